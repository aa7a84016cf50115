package com.belneren.mexueteacher.publisher.elementView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The text of a homework (element 36865): the text view without the growth record's topic and
 * activity bar.
 */
public class HWEditTextElementView extends EditTextElementView {

    public HWEditTextElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGrowth(false);
    }

    public HWEditTextElementView(Context context) {
        super(context);
        setGrowth(false);
    }
}
