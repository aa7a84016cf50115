package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The old screens' phone field: com.belneren.mexueteacher.widget.PhoneEditText (digits grouped
 * 3-4-4, getText(Editable) without the spaces, InputCompleteListener on the 11th digit).
 */
public class PhoneEditText extends com.belneren.mexueteacher.widget.PhoneEditText {

    public PhoneEditText(Context context) {
        super(context);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
