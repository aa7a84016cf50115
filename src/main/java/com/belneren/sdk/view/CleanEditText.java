package com.belneren.sdk.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * The old login screen's fields: com.belneren.mexueteacher.widget.CleanEditText (clear icon, phone
 * grouping), except that a password field (password input type) is left as typed.
 */
public class CleanEditText extends com.belneren.mexueteacher.widget.CleanEditText {

    public CleanEditText(Context context) {
        super(context);
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean formatsPhone() {
        int variation = getInputType() & InputType.TYPE_MASK_VARIATION;
        return variation != InputType.TYPE_TEXT_VARIATION_PASSWORD
                && variation != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                && variation != InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }
}
