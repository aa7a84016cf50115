/*
 * Sets the base SideBar's entries to the 26 capital letters and forwards each touched letter to an
 * optional listener.
 */
package com.belneren.mexueteacher.activity.growup.teacherjiyu;

import android.content.Context;
import android.util.AttributeSet;

import com.belneren.mexueteacher.view.SideBar;

/**
 * 学生列表右侧的字母索引（A-Z）：手指按下或滑到某个字母时交给 onTouchLetterListenner。
 */
public class QuickIndexBar extends SideBar {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private onTouchLetterListenner letterListenner;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors pass through here, so the letters are always set.
        setB(LETTERS);
    }

    public void setOnTouchLetterListenner(onTouchLetterListenner listenner) {
        this.letterListenner = listenner;
    }

    @Override
    protected void onLetterTouched(String letter) {
        // The base class handles the touch first. With no listener set, that handling is all that
        // happens.
        super.onLetterTouched(letter);
        if (letterListenner != null) {
            letterListenner.onTouchLetter(letter);
        }
    }

    public interface onTouchLetterListenner {
        void onTouchLetter(String letter);
    }
}
