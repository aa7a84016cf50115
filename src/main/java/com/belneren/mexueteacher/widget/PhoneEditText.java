/*
 * An EditText that installs a PhoneWatcher when it is created. After each edit the watcher removes
 * spaces, puts them back after the 3rd and 7th character, writes the result and restores the
 * cursor behind the same character. It calls InputCompleteListener when 11 non-space characters
 * remain. The formatting flag keeps the watcher from reacting to its own rewrite. The static
 * getText strips the grouping again for callers that need the bare number.
 */
package com.belneren.mexueteacher.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 手机号输入框：输入时按 3-4-4 加空格显示（138 1234 5678），输满 11 位数字时通知 InputCompleteListener。
 * getText(Editable) 去掉空格，得到真正的号码。
 */
public class PhoneEditText extends EditText {

    public static final int PHONE_LENGTH = 11;

    private InputCompleteListener inputCompleteListener;
    /**
     * True only while afterTextChanged rewrites the text. The replace call fires afterTextChanged
     * again, and this flag makes that nested call return at once.
     */
    private boolean formatting;

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        // Uses the platform editTextStyle as the default attribute, so the view is styled like a
        // plain EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new PhoneWatcher());
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * The text without the spaces the formatting puts in; an absent text gives "".
     */
    public static String getText(Editable editable) {
        if (editable == null) {
            return "";
        }
        return editable.toString().replace(" ", "");
    }

    /**
     * Whether typed text is grouped as a phone number; always, here.
     */
    protected boolean formatsPhone() {
        // Protected hook: a subclass returning false leaves the text ungrouped and also disables
        // the completion callback, because afterTextChanged returns before reaching it.
        return true;
    }

    /**
     * Puts a space after the 3rd and the 7th digit. The cursor stays behind the same digit.
     */
    private class PhoneWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formatting || !formatsPhone()) {
                return;
            }
            String digits = s.toString().replace(" ", "");
            StringBuilder formatted = new StringBuilder();
            for (int i = 0; i < digits.length(); i++) {
                if (i == 3 || i == 7) {
                    formatted.append(' ');
                }
                formatted.append(digits.charAt(i));
            }
            if (!formatted.toString().equals(s.toString())) {
                int cursor = getSelectionStart();
                // Counts the non-space characters left of the cursor. A negative selection start
                // is treated as a cursor after the last character.
                int digitsBeforeCursor = cursor < 0 ? digits.length()
                        : s.subSequence(0, Math.min(cursor, s.length())).toString().replace(" ", "").length();
                formatting = true;
                s.replace(0, s.length(), formatted);
                formatting = false;
                // Maps the count back into the spaced text. Typing the 8th digit at the end gives
                // a count of 8, which is more than 7, so two spaces are added: position 10, the
                // end of "138 1234 5".
                int position = digitsBeforeCursor + (digitsBeforeCursor > 7 ? 2 : digitsBeforeCursor > 3 ? 1 : 0);
                setSelection(Math.min(position, s.length()));
            }
            // Fires on every user edit that leaves exactly 11 characters, not just when the 11th
            // arrives: deleting and retyping the last digit fires it again.
            if (digits.length() == PHONE_LENGTH && inputCompleteListener != null) {
                inputCompleteListener.onComplete();
            }
        }
    }

    public interface InputCompleteListener {
        void onComplete();
    }
}
