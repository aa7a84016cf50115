/*
 * Shows right-aligned text in the same switcher as its parent class. Its next() and setText pair
 * behaves the same way, so it scrolls up in step with a left-aligned neighbour.
 */
package com.belneren.mexueteacher.main.gardenertask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The coin value beside the scrolling task message: right-aligned, scrolling in step with it.
 */
public class AutoVerticalScrollTextView2 extends AutoVerticalScrollTextView {

	public AutoVerticalScrollTextView2(Context context) {
		this(context, null);
	}

	public AutoVerticalScrollTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View makeView() {
		// Reuses the parent's single-line TextView, changing only its alignment.
		TextView textView = (TextView) super.makeView();
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		return textView;
	}

	/**
	 * Delegates unchanged; call next() first for the text to scroll.
	 */
	public void setText(String text) {
		super.setText(text);
	}
}
