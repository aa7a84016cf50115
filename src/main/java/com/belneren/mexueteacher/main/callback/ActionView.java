/*
 * View callback, extending BaseView2, that receives a single argument-free action notification.
 */
package com.belneren.mexueteacher.main.callback;

import com.belneren.mexueteacher.base.BaseView2;

public interface ActionView extends BaseView2 {
    void onAction();
}
