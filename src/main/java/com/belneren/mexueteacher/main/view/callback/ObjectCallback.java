/*
 * Single-method callback delivering an untyped Object, so receivers must cast it.
 */
package com.belneren.mexueteacher.main.view.callback;

public interface ObjectCallback {
    void onResult(Object obj);
}
