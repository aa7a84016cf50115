/*
 * A TextView whose setText regroups a text of exactly 11 digits as 3-4-4 before handing it to
 * TextView.
 */
package com.belneren.mexueteacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a phone number grouped 3-4-4 ("138 1234 5678"); other texts are shown as given.
 */
public class PhoneTextView extends TextView {

    public PhoneTextView(Context context) {
        super(context);
    }

    public PhoneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // matches requires the whole text to be 11 digits, so "13812345678" becomes "138 1234
        // 5678". A 12-digit text or an already spaced text is left alone.
        if (text != null && text.toString().matches("\\d{11}")) {
            String s = text.toString();
            text = s.substring(0, 3) + " " + s.substring(3, 7) + " " + s.substring(7);
        }
        super.setText(text, type);
    }
}
