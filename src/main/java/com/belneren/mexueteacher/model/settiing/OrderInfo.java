/*
 * Generic reply envelope of a message, a T result and a success string; because T is erased at
 * runtime, result's real type must come from the declared generic type.
 */
package com.belneren.mexueteacher.model.settiing;

public class OrderInfo<T> {
    private String msg;
    private T result;
    private String success;

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    public String getSuccess() {
        return success;
    }
}
