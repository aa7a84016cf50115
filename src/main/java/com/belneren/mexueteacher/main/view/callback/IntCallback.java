/*
 * Single-method callback that delivers one int value to the listener.
 */
package com.belneren.mexueteacher.main.view.callback;

public interface IntCallback {
    void onValue(int value);
}
