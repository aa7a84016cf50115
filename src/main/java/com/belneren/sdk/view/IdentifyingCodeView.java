/*
 * Wraps a single centred, single-line EditText capped at MAX_LENGTH characters. It turns the
 * field's text changes into two callbacks by comparing the length before and after each edit. The
 * listener may be set or replaced at any time; with none set, changes are simply not reported.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 兑换码输入框（最多 5 位）：每输入一位通知 InputCompleteListener.inputComplete，每删除一位通知
 * deleteContent；getTextContent 给出已输入的内容。
 */
public class IdentifyingCodeView extends LinearLayout {

    public static final int MAX_LENGTH = 5;

    private final EditText editText;
    private InputCompleteListener inputCompleteListener;

    public IdentifyingCodeView(Context context) {
        this(context, null);
    }

    public IdentifyingCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setGravity(Gravity.CENTER);
        // The length filter drops characters past the fifth, so a sixth keystroke leaves the
        // length unchanged and reports nothing.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        editText.setSingleLine();
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Remembers the length before the edit, for afterTextChanged to compare against.
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputCompleteListener == null) {
                    return;
                }
                // There is one call per edit, whatever its size. Pasting three characters into an
                // empty field gives a single inputComplete, and replacing text with text of the
                // same length gives no call at all.
                if (s.length() > before) {
                    inputCompleteListener.inputComplete();
                } else if (s.length() < before) {
                    inputCompleteListener.deleteContent();
                }
            }
        });
    }

    public String getTextContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }
}
