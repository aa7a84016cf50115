/*
 * Builds the whole view in the constructor, so the input and both buttons exist before show() and
 * the setters can run at any time. The buttons start with no text and no listener; each setter
 * replaces both. A listener that should close the dialog has to call dismiss itself. The owner
 * reads the entered text through getInputText.
 */
package com.belneren.mexueteacher.widge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

/**
 * Dialog asking for the text of an application (to join a class as its subject teacher): a
 * title, a text field and two buttons whose texts and actions the owner sets.
 */
public class SubmitEvaluationDialog extends Dialog {
	/**
	 * Final and assigned in the constructor, so callers never see it null.
	 */
	private final EditText input;
	private final TextView leftButton;
	private final TextView rightButton;

	public SubmitEvaluationDialog(Activity context) {
		super(context, R.style.custom_dialog);
		float density = context.getResources().getDisplayMetrics().density;
		// 16 dp of padding, e.g. 48 px at density 3; the buttons use half of it above and below
		// their text.
		int pad = (int) (16 * density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(pad, pad, pad, pad);

		TextView title = new TextView(context);
		title.setText(R.string.submit_evaluation_text1);
		title.setTextSize(16f);
		title.setTextColor(Color.parseColor("#333333"));
		title.setGravity(Gravity.CENTER);
		layout.addView(title);

		input = new EditText(context);
		// At least three lines tall even when empty, with the text starting at the top left.
		input.setMinLines(3);
		input.setGravity(Gravity.TOP | Gravity.START);
		layout.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		leftButton = button(context, pad);
		rightButton = button(context, pad);
		// Zero width with weight 1 gives each button half the row.
		buttons.addView(leftButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(rightButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(buttons);
		setContentView(layout);
	}

	/**
	 * Shared styling for both buttons; their text and listener come later from the setters.
	 */
	private static TextView button(Activity context, int pad) {
		TextView b = new TextView(context);
		b.setGravity(Gravity.CENTER);
		b.setTextSize(16f);
		b.setTextColor(Color.parseColor("#31B4F5"));
		b.setPadding(0, pad / 2, 0, pad / 2);
		return b;
	}

	public void setLeftButton(String text, View.OnClickListener listener) {
		leftButton.setText(text);
		// A click only runs this listener; nothing here closes the dialog.
		leftButton.setOnClickListener(listener);
	}

	public void setRightButton(String text, View.OnClickListener listener) {
		rightButton.setText(text);
		rightButton.setOnClickListener(listener);
	}

	/** The text entered, trimmed. */
	public String getInputText() {
		return input.getText().toString().trim();
	}
}
