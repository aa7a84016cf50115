/*
 * Callback that hands one string result back to its caller.
 */
package com.belneren.mexueteacher.main.growth;

public interface ResultCallback {
    void onResult(String result);
}
