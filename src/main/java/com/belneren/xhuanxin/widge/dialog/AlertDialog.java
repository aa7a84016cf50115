/*
 * Builds its whole view in code: a white vertical layout padded on three sides, the message, then
 * a row of buttons that share the width. One helper dispatches button clicks by view id, so ok and
 * cancel are the only ways the activity finishes itself.
 */
package com.belneren.xhuanxin.widge.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

/**
 * 提示（对话框样式的页面，不带标题）：显示 intent 的 "msg"；
 * 确定以 RESULT_OK 关闭；"cancel" 为 true 时另有取消按钮，直接关闭。
 */
public class AlertDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp in pixels; it is also the base for the button height, three times this value,
        // which is 48 dp.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // No bottom padding, so the button row sits at the bottom edge.
        layout.setPadding(padding, padding, padding, 0);
        TextView message = new TextView(this);
        message.setId(R.id.content);
        message.setText(getIntent().getStringExtra("msg"));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        layout.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(this);
        // Cancel is added first, so when shown it sits to the left of confirm.
        if (getIntent().getBooleanExtra("cancel", false)) {
            buttons.addView(button(R.id.cancel_btn, getString(R.string.cancel)), new LinearLayout.LayoutParams(0, padding * 3, 1));
        }
        buttons.addView(button(R.id.sure_btn, getString(R.string.confirm)), new LinearLayout.LayoutParams(0, padding * 3, 1));
        layout.addView(buttons);
        setContentView(layout);
    }

    private TextView button(final int id, String text) {
        TextView button = new TextView(this);
        button.setId(id);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm id leads to ok; any other id, here the cancel button, just
                // finishes.
                if (id == R.id.sure_btn) {
                    ok(v);
                } else {
                    cancel(v);
                }
            }
        });
        return button;
    }

    public void ok(View view) {
        // The caller's onActivityResult sees RESULT_OK with no data intent.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Without a setResult call, the caller gets the default canceled result.
     */
    public void cancel(View view) {
        finish();
    }
}
