/*
 * A SideBar with a fixed index of 27 entries, A to Z then "#", set through setB at construction.
 * It passes SideBar's onLetterTouched and onTouchEnd callbacks on to an optional OnSelectListener
 * as onSelect and onMoveUp.
 */
package com.belneren.mexueteacher.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belneren.mexueteacher.view.SideBar;

/**
 * 字母索引条（A-Z 和 #）：手指滑到某个字母时 OnSelectListener.onSelect，抬起时 onMoveUp，
 * 都给出该字母。
 */
public class SideBarView extends SideBar {

    private OnSelectListener onSelectListener;

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setB(new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
                "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"});
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onLetterTouched(String letter) {
        // The parent's handling runs before the listener is told.
        super.onLetterTouched(letter);
        if (onSelectListener != null) {
            onSelectListener.onSelect(letter);
        }
    }

    @Override
    protected void onTouchEnd(String letter) {
        // A touch that ends with a null letter is not passed on to the listener.
        if (onSelectListener != null && letter != null) {
            onSelectListener.onMoveUp(letter);
        }
    }

    public interface OnSelectListener {
        void onSelect(String letter);

        void onMoveUp(String letter);
    }
}
