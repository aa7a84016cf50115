/*
 * Receives the int index of the item a wheel settles on.
 */
package com.belneren.mexueteacher.view.pickerview.listener;

/**
 * WheelView 滚动监听器
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
