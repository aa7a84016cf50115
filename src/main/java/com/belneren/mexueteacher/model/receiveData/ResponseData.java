/*
 * Empty abstract base type with no members; it only supplies a common supertype.
 */
package com.belneren.mexueteacher.model.receiveData;

public abstract class ResponseData {
}
