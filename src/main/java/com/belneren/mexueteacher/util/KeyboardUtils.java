/*
 * Asks the input method manager to hide the keyboard tied to the field's window. hideSoftInput is
 * only another name for hideKeyboard.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard of an edit field.
 */
public class KeyboardUtils {

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void hideSoftInput(Context context, EditText editText) {
        hideKeyboard(context, editText);
    }
}
