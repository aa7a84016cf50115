package com.belneren.mexueteacher.messages.callback;

/**
 * Told the total of new notices, new pushes and unread chat messages (the messages tab badge).
 */
public interface BadgeChangeListener {

    void OnChangeEvent(int num);
}
