/*
 * Carries only listOrder, a boxed Integer that is null when unset.
 */
package com.belneren.mexueteacher.main.bean;

public class HomeWorkUploadImageBean {
    private Integer listOrder;

    public Integer getListOrder() {
        return listOrder;
    }
}
