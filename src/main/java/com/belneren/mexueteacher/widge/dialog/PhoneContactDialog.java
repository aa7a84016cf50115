/*
 * The constructor builds the whole view in code on the custom_dialog style: a white vertical
 * layout with the hint text, and below it a text view acting as the button.
 */
package com.belneren.mexueteacher.widge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

/**
 * One-time hint on the contact lists: a tap on a contact's avatar calls them. "知道了" closes it.
 */
public class PhoneContactDialog extends Dialog {

    public PhoneContactDialog(Activity activity) {
        super(activity, R.style.custom_dialog);
        // 16 dp in pixels, e.g. 32 at density 2, is used for the side and top padding and,
        // tripled, for the button height.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // There is no bottom padding, so the button row sits on the bottom edge.
        layout.setPadding(padding, padding, padding, 0);
        TextView message = new TextView(activity);
        message.setText(R.string.phone_contact_hint);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        layout.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView ok = new TextView(activity);
        ok.setId(R.id.sure_btn);
        ok.setText(R.string.i_know);
        ok.setGravity(Gravity.CENTER);
        ok.setTextColor(0xff4a90e2);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The button is three paddings high, 48 dp, which is 96 px at density 2.
        layout.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 3));
        setContentView(layout);
    }
}
