/*
 * Wraps a single UnReadOrAlReadBean under result, which stays null when unset.
 */
package com.belneren.mexueteacher.main.bean;

public class UnReadListBean {
    private UnReadOrAlReadBean result;

    public UnReadOrAlReadBean getResult() {
        return result;
    }
}
