/*
 * Holds one AddressBean in its result field, with a plain getter and setter.
 */
package com.belneren.mexueteacher.messages.bean;

public class AddressListBean {
    private AddressBean result;

    public AddressBean getResult() {
        return result;
    }

    public void setResult(AddressBean result) {
        this.result = result;
    }
}
