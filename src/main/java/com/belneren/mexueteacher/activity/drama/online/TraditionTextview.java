/*
 * A LinearLayout holding one padded TextView for the notice. setData sets the text and shows the
 * view only when the text is non-empty, so a null or empty notice takes no space.
 */
package com.belneren.mexueteacher.activity.drama.online;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * List header with the receipts' notice: the text the server sends, hidden while there is none.
 */
public class TraditionTextview extends LinearLayout {

    private TextView notice;

    public TraditionTextview(Context context) {
        super(context);
        // 12 dp converted to pixels, e.g. 36 px at density 3.0, used as padding on all four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        notice = new TextView(context);
        notice.setPadding(pad, pad, pad, pad);
        addView(notice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts hidden until setData brings a non-empty text.
        notice.setVisibility(View.GONE);
    }

    public void setData(String text) {
        notice.setText(text);
        notice.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
