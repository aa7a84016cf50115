/*
 * Declares no fields or methods; an instance carries only its type.
 */
package com.belneren.mexueteacher.model.carnival;

public class GetTimeLimitSaleTabItem {
}
