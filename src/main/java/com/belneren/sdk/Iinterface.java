package com.belneren.sdk;

/**
 * Callbacks of the old sdk screens.
 */
public interface Iinterface {

    /** Hands back the text entered in a dialog and the id the dialog was opened with. */
    interface Callback {
        void getDialogMessage(String mesString, int id);
    }
}
