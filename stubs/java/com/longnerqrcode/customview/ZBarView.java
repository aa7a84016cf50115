/*
 * Stand-in for the longnerqrcode ZBar scanner view: the QRCodeView stand-in as placed in layouts.
 */
package com.longnerqrcode.customview;

import android.content.Context;
import android.util.AttributeSet;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context) {
        super(context, null);
    }

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
