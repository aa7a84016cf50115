/*
 * Draws the letters of mLetters in equal horizontal bands from top to bottom and maps the touch y
 * to a band index. Moving onto a new band records it in choose, repaints it highlighted and calls
 * onLetterTouched, which notifies the listener and shows the letter in the hint TextView. Lifting
 * or cancelling clears the choice through clearView and hands the last letter to onTouchEnd, an
 * empty hook that subclasses can override.
 */
package com.belneren.mexueteacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的字母索引条：手指按下或滑过某个字母时，把该字母交给 OnTouchingLetterChangedListener，
 * 并在 setTextView 给的 TextView 中放大显示；抬起手指后提示消失。
 * 字母表默认是 "↑" 加 A-Z，setB 可换成别的。
 */
public class SideBar extends View {

    /**
     * Public and replaceable through setB; onDraw and the touch handling both read its length on
     * every call.
     */
    public String[] mLetters = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * Index into mLetters of the highlighted letter, or -1 when none is chosen.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The letters to show, top to bottom. */
    public void setB(String[] letters) {
        mLetters = letters;
        invalidate();
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /** Back to the untouched look: no letter chosen, hint hidden. */
    public void clearView() {
        choose = -1;
        setBackgroundColor(Color.TRANSPARENT);
        if (textDialog != null) {
            textDialog.setVisibility(View.INVISIBLE);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters == null || mLetters.length == 0) {
            return;
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division: 27 letters in 540 px give 20 px bands, and any remainder is left blank
        // at the bottom.
        int singleHeight = height / mLetters.length;
        for (int i = 0; i < mLetters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#4a90e2") : Color.parseColor("#666666"));
            float x = width / 2f - paint.measureText(mLetters[i]) / 2;
            // y is the text baseline at the bottom of band i, so with 20 px bands letter i sits
            // between 20i and 20i + 20.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(mLetters[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Before the first layout, or with no letters, touches take the normal View path.
        if (mLetters == null || mLetters.length == 0 || getHeight() == 0) {
            return super.dispatchTouchEvent(event);
        }
        // With 27 letters and a height of 540, y = 100 gives 100 / 540 * 27 = 5.0, index 5, "E";
        // the cast truncates toward zero, so y slightly above the top still maps to 0, while
        // larger misses fall outside the range checked below.
        int index = (int) (event.getY() / getHeight() * mLetters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before clearView resets choose to -1.
                String last = choose >= 0 && choose < mLetters.length ? mLetters[choose] : null;
                clearView();
                onTouchEnd(last);
                break;
            default:
                // Any down or move tints the bar translucent black until the finger lifts.
                setBackgroundColor(0x22000000);
                // Only a change of band fires, so moving within one letter does not repeat the
                // callback.
                if (index != choose && index >= 0 && index < mLetters.length) {
                    choose = index;
                    onLetterTouched(mLetters[index]);
                    invalidate();
                }
                break;
        }
        // Every touch is consumed once letters and a height exist, so the bar keeps receiving the
        // whole gesture.
        return true;
    }

    /**
     * A new letter is under the finger.
     */
    protected void onLetterTouched(String letter) {
        if (listener != null) {
            listener.onTouchingLetterChanged(letter);
        }
        if (textDialog != null) {
            textDialog.setText(letter);
            textDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The finger left the bar; letter is the last one touched, or null.
     */
    protected void onTouchEnd(String letter) {
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
