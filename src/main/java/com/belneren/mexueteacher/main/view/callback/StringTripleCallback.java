/*
 * Callback that delivers three strings at once: up, down and description.
 */
package com.belneren.mexueteacher.main.view.callback;

/**
 * 基于3个参数的回调
 */

public interface StringTripleCallback {
    void onResult(String up, String down, String description);
}
