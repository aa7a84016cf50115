package com.belneren.mexueteacher.messages.listener;

/**
 * Told by the notice list adapters which row's delete icon was tapped.
 */
public interface OnDeleteListener {

    void onDelete(int position);
}
