/*
 * Switch-like control made of a label and a lock area. Clicking the lock flips the checked flag,
 * and dispaly shows the left or right lock image and a blue or grey background to match. The
 * initial text and state come from the MexueCheckBox styleable attributes. The state is reapplied
 * in onDraw, and it is saved to and restored from a Bundle across instance-state saves.
 */
package com.belneren.mexueteacher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

public class MexueCheckBox extends RelativeLayout {

    /**
     * Keys for the parent state and the checked flag inside the saved Bundle.
     */
    private static final String STATE_INSTANCE = "STATE_INSTANCE";
    private static final String STATE_CHECKED = "STATE_CHECKED";

    private String mText;
    private boolean isChecked;

    private TextView mTextView;
    private ImageView mLeftLock;
    private ImageView mRightLock;
    private RelativeLayout mLock;

    public MexueCheckBox(Context context) {
        this(context, null);
    }

    public MexueCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read before inflation so mText is ready to set on the inflated label.
        initAttrs(attrs);
        initView();

        mTextView.setText(mText);
        invalidate();

        // A ViewGroup skips onDraw by default; enabling it lets onDraw reapply the checked state,
        // including after a restore.
        setWillNotDraw(false);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mexue_check_box, this);

        mTextView = (TextView) findViewById(R.id.mexue_checkbox_textview);
        mLeftLock = (ImageView) findViewById(R.id.mexue_checkbox_left_lock);
        mRightLock = (ImageView) findViewById(R.id.mexue_checkbox_right_lock);
        mLock = (RelativeLayout) findViewById(R.id.mexue_checkbox_lock);

        mLock.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                check();
            }
        });
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MexueCheckBox);

        if (typedArray != null) {
            // Values are read by raw index into the MexueCheckBox styleable array, so they follow
            // its attribute order; with no attributes, the text is null and checked is false.
            mText = typedArray.getString(1);
            isChecked = typedArray.getBoolean(0, false);
        }

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        dispaly();
    }

    /**
     * Public setter for code callers, while the private no-argument check() toggles the flag for
     * clicks on the lock.
     */
    public void check(boolean isChecked) {
        this.isChecked = isChecked;
        dispaly();
    }

    private void check() {
        this.isChecked = !this.isChecked;
        dispaly();
    }

    private void dispaly() {
        if (isChecked) {
            mLeftLock.setVisibility(View.GONE);
            mRightLock.setVisibility(View.VISIBLE);
            mLock.setBackgroundResource(R.drawable.alert_btn_blue_bg);
        } else {
            mLeftLock.setVisibility(View.VISIBLE);
            mRightLock.setVisibility(View.GONE);
            mLock.setBackgroundResource(R.drawable.alert_btn_gray_bg);
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();

        bundle.putParcelable(STATE_INSTANCE, super.onSaveInstanceState());
        bundle.putBoolean(STATE_CHECKED, isChecked);

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            super.onRestoreInstanceState(((Bundle) state).getParcelable(STATE_INSTANCE));

            // Only the flag is restored here; the lock images catch up on the next onDraw.
            isChecked = bundle.getBoolean(STATE_CHECKED);
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
