/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.belneren.mexueteacher.bean;

public class EmptyBean {
}
