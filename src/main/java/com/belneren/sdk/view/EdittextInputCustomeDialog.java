/*
 * Collects one edited text in a dialog and hands its trimmed form to DialogListener.onConfigClick
 * when confirmed. The constructor normalizes the limit and stores the values as arguments, and
 * onCreate reads them back before onCreateView builds the views. onCreateView sizes the input
 * filter, fills the text and counter, and wires the button, touch, key and text-change handlers. A
 * TextWatcher keeps the counter and the confirm button's enabled state in step with each edit.
 * onResume and onSaveInstanceState set and clear the bundle field, which the Back-key handler
 * checks before it dismisses.
 */
package com.belneren.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.sdk.R;
import com.belneren.sdk.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dialog for editing one text with a length limit and a live "count/max" counter. All state comes
 * in through the constructor, which also keeps the title, texts and limit in the fragment's
 * arguments, so a dialog the system makes again after a rotation or a restore still has them; the
 * listener is not kept, so that dialog submits nothing.
 */
@SuppressLint("ValidFragment")
public class EdittextInputCustomeDialog extends DialogFragment implements
		View.OnClickListener {
	public interface DialogListener {
		public void onConfigClick(String content);
	}

	
	private String dialogTitle;

	private String text;
	private String hint;
	private TextView cancleBtn, commBtn;
	private EditText comm_et;
	private TextView countView;
	private TextView title;
	private View mLayout;
	private Bundle bundle;
	private Context mContext;
	/**
	 * Default limit; the constructor also swaps any value of zero or below for 100, so arguments
	 * never hold a non-positive limit.
	 */
	int maxLenth = 100;

	private DialogListener listener;

	/**
	 * With this constructor no fields are set, so onCreate fills them from whatever arguments the
	 * fragment carries.
	 */
	public EdittextInputCustomeDialog() {
	}

	public EdittextInputCustomeDialog(Context mContext, String dialogTitle,
			String text, String hint, int maxLenth, DialogListener listener) {
		super();
		this.mContext = mContext;
		this.dialogTitle = dialogTitle;
		this.text = text;
		this.hint = hint;
		this.listener = listener;
		this.maxLenth = maxLenth;
		if (maxLenth <= 0) {
			this.maxLenth = 100;
		}
		Bundle args = new Bundle();
		args.putString("dialogTitle", dialogTitle);
		args.putString("text", text);
		args.putString("hint", hint);
		args.putInt("maxLenth", this.maxLenth);
		setArguments(args);
	}

	/**
	 * Falls back to the attached context only when the constructor gave none, so the toast in
	 * onClick has a context.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (mContext == null) {
			mContext = context;
		}
	}

	/**
	 * Overwrites the constructor's fields with the stored arguments, so constructed and re-created
	 * dialogs read the same values.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogTitle = getArguments().getString("dialogTitle");
		text = getArguments().getString("text");
		hint = getArguments().getString("hint");
		maxLenth = getArguments().getInt("maxLenth");
		this.setStyle(DialogFragment.STYLE_NORMAL,
				android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);

	}

	/**
	 * Toggles the soft keyboard, so it must run after the edit box has requested focus.
	 */
	private void autoFocus() {
		InputMethodManager inputMgr = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mLayout = inflater
				.inflate(R.layout.growth_student_dream_dialog, container);
		commBtn = (TextView) mLayout.findViewById(R.id.sure_btn);
		cancleBtn = (TextView) mLayout.findViewById(R.id.cancle_btn);
		countView = (TextView) mLayout.findViewById(R.id.count_view);
		title = (TextView) mLayout.findViewById(R.id.dialog_title);
		if (!TextUtils.isEmpty(this.dialogTitle)) {
			title.setText(dialogTitle);
		}

		// EditText

		comm_et = (EditText) mLayout.findViewById(R.id.dream_edit_view);

		// The confirm button starts enabled only when there is initial text.
		if (text.length() > 0) {
			commBtn.setEnabled(true);
		} else {
			commBtn.setEnabled(false);
		}
		// The filter must be set before setText, because filters also apply to setText: a 120-char
		// initial text with a limit of 100 gets a 120 filter and is shown whole.
		final int textNum = text.length();
		if (textNum > maxLenth) {
			comm_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					textNum) });
		} else {
			comm_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					maxLenth) });
		}
		comm_et.setText(text);
		if (!TextUtils.isEmpty(hint))
			comm_et.setHint(hint);
		// Builds the counter as "count/limit", e.g. "12/100", with the part before "/" coloured by
		// the span.
		SpannableString spanStr = new SpannableString(
				new StringBuilder(String.valueOf(textNum)).append("/")
						.append(maxLenth).toString());
		int endColorLeng = spanStr.toString().indexOf("/");
		ForegroundColorSpan span = new ForegroundColorSpan(
				Color.parseColor("#ff3333"));
		spanStr.setSpan(span, 0, endColorLeng,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		countView.setText(spanStr);

		// A fully transparent window background leaves only the inflated layout visible.
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.argb(0, 255, 255, 255)));
		comm_et.requestFocus();
		autoFocus();

		commBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
		// On ACTION_UP above the top edge of sl_comm_bot the dialog closes; every touch on the
		// layout is consumed because the handler returns true.
		mLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int top = mLayout.findViewById(R.id.sl_comm_bot).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				return true;
			}
		});

		comm_et.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back is always consumed. It only dismisses once the activity is finishing or
				// while no state has been saved into bundle since the last resume.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (getActivity().isFinishing() || bundle == null) {
						dismiss();
					}
					return true;
				}
				return false;
			}
		});

		// beforeTextChanged records the length before each edit so afterTextChanged can tell an
		// insertion from a deletion.
		comm_et.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;// 监听前的文本
			private int selectionStart;
			private int selectionEnd;
			private int beforeLength;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
				beforeLength = s.length();
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = comm_et.getSelectionStart();
				selectionEnd = comm_et.getSelectionEnd();
				// When an insertion leaves the text over the limit, the text from one char before
				// the cursor up to the selection end is deleted, and the cursor is moved to the end.
				if (temp.length() > maxLenth && s.length() > beforeLength) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					comm_et.setText(s);
					comm_et.setSelection(s.length());
				}
				// The counter counts trimmed text, so "  ab " shows 2/100.
				String stringName = s.toString().trim();
				int count = stringName.length();
				StringBuffer textInt = new StringBuffer();
				textInt.append(String.valueOf(count)).append(
						"/" + maxLenth);
				SpannableString spanStr = new SpannableString(
						textInt.toString());
				int endColorLeng = spanStr.toString().indexOf("/");
				ForegroundColorSpan span = new ForegroundColorSpan(
						Color.parseColor("#ff3333"));
				spanStr.setSpan(span, 0, endColorLeng,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				countView.setText(spanStr);

				if (temp.length() > 0) {
					commBtn.setEnabled(true);
				} else {
					commBtn.setEnabled(false);
				}

			}
		});
		return mLayout;

	}

	/**
	 * Clears the saved-state marker, so after resuming the Back key may dismiss again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		bundle = null;
	}

	/**
	 * Keeps the outgoing state bundle as a marker that state was saved; the Back-key handler then
	 * stops dismissing.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			bundle = outState;
		}
	}

	/**
	 * Replaces each tab, CR and LF by a space, e.g. "a\r\nb" becomes "a  b"; null gives an empty
	 * string.
	 */
	public String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			Pattern p = Pattern.compile("\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll(" ");
		}
		return dest;
	}

	/**
	 * Sets only the hint; comm_et exists only after onCreateView.
	 */
	public void showKey(String hint) {
		comm_et.setHint(hint);
	}

	/**
	 * Like getContentEdt, returns null until onCreateView has run.
	 */
	public TextView getSendBtn() {
		return commBtn;
	}


	public EditText getContentEdt() {
		return comm_et;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.sure_btn) {
			// Trimmed, so the length checked here matches the counter's count.
			String aaString = comm_et.getText().toString().trim();
			if (!TextUtils.isEmpty(aaString) && listener != null
					&& aaString.length() <= maxLenth) {
				listener.onConfigClick(aaString);
				InputMethodManager imm = (InputMethodManager) comm_et
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(comm_et.getWindowToken(), 0);
				dismiss();
			} else {
				// Reached when the trimmed text is empty, no listener is set, or the length is
				// over the limit.
				ToastUtil.showToast(mContext, "文字超过字数限制");
			}
		} else if (id == R.id.cancle_btn) {
			InputMethodManager imm = (InputMethodManager) comm_et.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(comm_et.getWindowToken(), 0);
			dismiss();
		}
	}

	/**
	 * Lets a dialog built without a listener, such as through the no-argument constructor, submit
	 * again.
	 */
	public void setDialogListener(DialogListener listener) {
		this.listener = listener;
	}

}
