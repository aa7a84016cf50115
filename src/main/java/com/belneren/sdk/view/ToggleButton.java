package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An on/off switch for the chat settings (setChecked, a tap toggles it, the checked-change
 * listener hears both).
 */
public class ToggleButton extends android.widget.ToggleButton {

    public ToggleButton(Context context) {
        super(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
