/*
 * Callback contract that hands a single integer request code to its implementer.
 */
package com.belneren.mexueteacher.publisher.listener;

public interface ElementEventListener {
    void onEvent(int requestCode);
}
