package com.belneren.mexueteacher.activity.message.contarecons;

/**
 * A contact page with a search box: it filters its list by the key typed, goes back to the whole
 * list, and hears from its screen when the soft keyboard shows or hides.
 */
public interface ISearchContact {
    void search(String key);

    void revert();

    void softInputChanged(int inputStatus, boolean searchStatus);
}
