package com.belneren.mexueteacher.activity.message.contarecons;

/**
 * A contact page with a search box: it filters its list by the key typed, and hears from its
 * screen when the soft keyboard shows or hides.
 */
public interface ISearchContact {
    void search(String key);

    void softInputChanged(int inputStatus, boolean searchStatus);
}
