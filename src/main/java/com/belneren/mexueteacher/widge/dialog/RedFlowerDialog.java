/*
 * Inflates its layout in onCreate, so the views exist only once the dialog is shown; the callback
 * setter may be called before or after. The four point rows act as a single-choice group through
 * choose(), which records the index in mWhichNum and recolours them. OK and cancel both hide the
 * keyboard first and act through a Handler 500 ms later: cancel dismisses, and OK passes the
 * comment and index to the callback.
 */
package com.belneren.mexueteacher.widge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.redflower.bean.EvaluatPoint;
import com.belneren.mexueteacher.util.StaticClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Red flower (praise) dialog: the title names who gets the flower, up to four evaluation points
 * are offered (the first chosen at start) and a comment is required. OK hides the keyboard and
 * passes the trimmed comment and the chosen point's index to the callback; cancel closes the
 * dialog. The caller dismisses it once the flower was sent.
 */
public class RedFlowerDialog extends Dialog implements View.OnClickListener {
	/**
	 * Cast from the constructor's Context, so the dialog must be built with an Activity. It is
	 * used for resources, the toast and the input method service.
	 */
	private Activity mContext;
	private String mTitleName = "";
	private List<EvaluatPoint> mFlowerTitles;
	private EditText mContent;
	/**
	 * The four point rows in layout order; an index here is both the index reported to the
	 * callback and the index into mFlowerTitles.
	 */
	private List<TextView> mSubNames = new ArrayList<TextView>();
	private int mRedCol, mDarkCol;
	private RedFlowerOk mRedFlowerInteface;
	/**
	 * Created at construction on the constructing thread's Looper; the delayed dismiss and
	 * callback run there.
	 */
	private Handler mHand = new Handler();
	/**
	 * Index of the chosen row; set to 0 by onCreate.
	 */
	private int mWhichNum;

	public RedFlowerDialog(Context context, String titleName, List<EvaluatPoint> flowerTitles) {
		super(context, R.style.dialog_fullscreen);
		mContext = (Activity) context;
		mTitleName = titleName;
		mFlowerTitles = flowerTitles;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard starts hidden, and the window resizes while the keyboard is open.
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN | LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The red and the blue flower dialogs share one layout (its ids are the red ones).
		setContentView(R.layout.dialog_progress_blue_flower);
		((TextView) findViewById(R.id.red_flower_name)).setText(mTitleName);
		mContent = (EditText) findViewById(R.id.red_content);
		mSubNames.add((TextView) findViewById(R.id.red_sub_name1));
		mSubNames.add((TextView) findViewById(R.id.red_sub_name2));
		mSubNames.add((TextView) findViewById(R.id.red_sub_name3));
		mSubNames.add((TextView) findViewById(R.id.red_sub_name4));
		for (TextView subName : mSubNames) {
			subName.setOnClickListener(this);
		}
		findViewById(R.id.red_cancel).setOnClickListener(this);
		findViewById(R.id.red_ok).setOnClickListener(this);
		mRedCol = mContext.getResources().getColor(R.color.progress_red_dialog_contable_color);
		mDarkCol = mContext.getResources().getColor(R.color.progress_red_dialog_contable_nose);
		if (mFlowerTitles != null) {
			// Only as many rows as both lists allow are filled. For example, 2 points show rows 0
			// and 1 and hide rows 2 and 3, and points beyond the fourth are never offered. With a
			// null list, every row keeps the layout's own text and visibility.
			int count = Math.min(mFlowerTitles.size(), mSubNames.size());
			for (int x = 0; x < mSubNames.size(); x++) {
				TextView subName = mSubNames.get(x);
				if (x < count) {
					subName.setText(mFlowerTitles.get(x).getName());
					subName.setVisibility(View.VISIBLE);
				} else {
					subName.setVisibility(View.GONE);
				}
			}
		}
		// Row 0 is chosen even when it is hidden, so OK with no points reports index 0.
		choose(0);
	}

	private void choose(int which) {
		mWhichNum = which;
		for (int x = 0; x < mSubNames.size(); x++) {
			// Every row gets the same background; only the text colour marks the choice.
			mSubNames.get(x).setBackgroundResource(R.drawable.progress_dark_circle);
			mSubNames.get(x).setTextColor(x == which ? mRedCol : mDarkCol);
		}
	}

	public void onClick(View v) {
		// indexOf compares with equals, which for views is identity, so only the four rows give an
		// index here.
		int index = mSubNames.indexOf(v);
		if (index >= 0) {
			choose(index);
			return;
		}
		switch (v.getId()) {
		case R.id.red_cancel:
			inputDiss();
			mHand.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismiss();
				}
			}, 500);
			break;
		case R.id.red_ok:
			final String content = mContent.getText().toString().trim();
			// The text was trimmed first, so a comment of only spaces counts as empty; the dialog
			// then stays open.
			if (TextUtils.isEmpty(content)) {
				StaticClass.showToast2(mContext, mContext.getString(R.string.progress_flower_content));
				return;
			}
			inputDiss();
			// Captured now so that a row tapped during the 500 ms wait does not change the
			// reported index.
			final int which = mWhichNum;
			mHand.postDelayed(new Runnable() {
				@Override
				public void run() {
					// OK never dismisses the dialog here; without a callback, a tap on OK only
					// hides the keyboard.
					if (mRedFlowerInteface != null) {
						mRedFlowerInteface.success(content, which);
					}
				}
			}, 500);
			break;
		default:
			break;
		}
	}

	public interface RedFlowerOk {
		void success(String content, int whichNum);
	}

	public void setmRedFlowerInteface(RedFlowerOk mRedFlowerInteface) {
		this.mRedFlowerInteface = mRedFlowerInteface;
	}

	private void inputDiss() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the comment field's window token, so it acts on this dialog's window.
		imm.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
	}
}
