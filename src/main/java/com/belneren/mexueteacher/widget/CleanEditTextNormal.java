/*
 * A plain EditText that adds a clear icon in the right compound-drawable slot and adds no spaces.
 * The icon is visible only while the field has focus and text. onFocusChange, registered as its
 * own focus listener, and onTextChanged both route through setClearIconVisible. onTouchEvent
 * empties the field when a touch is released over the icon, and the resulting text change hides
 * the icon.
 */
package com.belneren.mexueteacher.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.belneren.mexueteacher.R;

/**
 * 带清除按钮的普通输入框（密码、姓名等，不加空格）：有焦点且有内容时右侧显示清除图标，点击图标清空内容。
 */
public class CleanEditTextNormal extends EditText implements View.OnFocusChangeListener {

    /**
     * Taken from the right drawable set in XML, or edit_clear when there is none.
     */
    private Drawable clearDrawable;
    /**
     * The focus state last reported to onFocusChange; starts false.
     */
    private boolean hasFocus;

    public CleanEditTextNormal(Context context) {
        this(context, null);
    }

    public CleanEditTextNormal(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CleanEditTextNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, R.drawable.edit_clear);
        }
        // Bounds must be set because setCompoundDrawables uses them as they are; a freshly loaded
        // drawable would otherwise draw at zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
    }

    /**
     * A touch released on the clear icon empties the field.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is the strip the icon occupies: from width minus the total right
            // padding up to width minus the plain right padding. With width 500, padding 10 and a
            // 40 px icon, that is x between 450 and 490.
            boolean onIcon = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (onIcon) {
                // Clearing fires onTextChanged with length 0, which removes the icon while
                // focused.
                setText("");
            }
        }
        // Passed on to the base class in every case, so normal editing touches still work.
        return super.onTouchEvent(event);
    }

    /**
     * Callers that set their own focus listener forward to this, so the icon follows the focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (hasFocus) {
            // Ignored without focus, so text set while unfocused, e.g. from XML during
            // construction, never shows the icon.
            setClearIconVisible(text.length() > 0);
        }
    }
}
