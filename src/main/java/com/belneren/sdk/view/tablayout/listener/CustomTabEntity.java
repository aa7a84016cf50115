/*
 * Supplies one tab's title and its selected and unselected icon values.
 */
package com.belneren.sdk.view.tablayout.listener;

/**
 * 自定义tab实体接口
 */
public interface CustomTabEntity {

    public String getTabTitle();

    public int getTabSelectedIcon();

    public int getTabUnselectedIcon();
}
