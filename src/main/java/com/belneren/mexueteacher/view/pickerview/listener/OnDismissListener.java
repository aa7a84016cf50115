/*
 * Callback run when a picker view is dismissed, passing an untyped object.
 */
package com.belneren.mexueteacher.view.pickerview.listener;

/**
 * PickerView 消失回调接口
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
