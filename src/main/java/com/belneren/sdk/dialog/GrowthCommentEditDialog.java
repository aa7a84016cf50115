/*
 * Full-screen comment editor in a DialogFragment, with a live character counter and a submit
 * button. onCreate restores text, hint and the limit from the arguments. onCreateView builds the
 * editor and counter, installs touch, key and text listeners, and raises the soft keyboard. The
 * text watcher trims overflow and refreshes the counter and button state on each edit. onClick
 * sends the trimmed text to the DialogListener and dismisses. onSaveInstanceState and onResume set
 * and clear the shared bundle field, which the back-key handler checks.
 */
package com.belneren.sdk.dialog;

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
 * Takes its arguments through the constructor, which also keeps the texts and the limit in the
 * fragment's arguments, so a dialog the system makes again after a rotation or a restore still has
 * them; the listener is not kept, so that dialog submits nothing. text must be non-null, because
 * onCreateView reads its length.
 */
@SuppressLint("ValidFragment")
public class GrowthCommentEditDialog extends DialogFragment implements View.OnClickListener {
	private EditText comm_et;
	private TextView commBtn;
	private TextView countView;
	private View mLayout;
	private Context mContext;
	/**
	 * Default limit. The constructor also falls back to 100 for zero or negative values, so the
	 * stored argument is always positive.
	 */
	int maxLenth = 100;
	
	public GrowthCommentEditDialog() {
	}

	@SuppressLint("ValidFragment")
	public GrowthCommentEditDialog(Context context,String text, String hint, int maxLength, DialogListener listener) {
		this.mContext = context;
		this.text = text;
		this.hint = hint;
		this.listener = listener;
		this.maxLenth = maxLength;
		if (maxLength <= 0) {
		    this.maxLenth = 100;
		}
		Bundle args = new Bundle();
		args.putString("text", text);
		args.putString("hint", hint);
		args.putInt("maxLength", this.maxLenth);
		setArguments(args);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (mContext == null) {
			mContext = context;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the arguments written by the full constructor; the no-arg constructor sets
		// none.
		text = getArguments().getString("text");
		hint = getArguments().getString("hint");
		maxLenth = getArguments().getInt("maxLength");
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
	}

	/**
	 * 切换输入法显示,自动弹出输入法
	 */
	private void autoFocus() {
		InputMethodManager method = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so
		// this opens it only if it is hidden at this point.
		method.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mLayout = inflater.inflate(R.layout.growth_comment_dialog, container);
		commBtn = (TextView) mLayout.findViewById(R.id.sure_btn);
		countView = (TextView) mLayout.findViewById(R.id.count_view);
		comm_et = (EditText) mLayout.findViewById(R.id.dream_edit_view);
		// An empty initial text starts with the submit button disabled.
		if (text.length() > 0) {
            commBtn.setEnabled(true);
		} else {
            commBtn.setEnabled(false);
		}
		int textNum = text.length();
		// 已有文本超过上限时,以已有文本长度为限
		if (textNum > maxLenth) {
		    // For example, a 150-character initial text with a limit of 100 gets a 150-character
		    // filter, so setText below does not cut the existing text.
		    comm_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(textNum) });
		} else {
		    comm_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLenth) });
		}
		comm_et.setText(text);
		if (!TextUtils.isEmpty(hint)) {
		    comm_et.setHint(hint);
		}
		// The counter reads count/limit with only the count in red; for example, 12 characters and
		// a limit of 100 give "12/100", with the span covering "12".
		SpannableString spannableString = new SpannableString(String.valueOf(textNum) + "/" + maxLenth);
		int endColorLeng = spannableString.toString().indexOf("/");
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff3333"));
		spannableString.setSpan(colorSpan, 0, endColorLeng, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		countView.setText(spannableString);
		// A fully transparent window background leaves all drawing to the inflated layout.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
		comm_et.requestFocus();
		autoFocus();
		commBtn.setOnClickListener(this);

		// 触摸消失
		mLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Measured on each touch from the current top of the bottom panel. Lifting a
				// finger above it closes the dialog, and every touch is consumed.
				int height = mLayout.findViewById(R.id.sl_comm_bot).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		// 返回键关闭dialog
		comm_et.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean consumed = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// bundle is set once state has been saved and cleared on resume. Until then, back
					// closes the dialog only while the activity is finishing, yet the key is always
					// consumed.
					if (getActivity().isFinishing() || bundle == null) {
						dismiss();
					}
					consumed = true;
				}
				return consumed;
			}
		});
		comm_et.addTextChangedListener(new TextWatcher() {
			private CharSequence temp; // 监听前的文本
			private int beforeLength;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s;
				beforeLength = s.length();
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = comm_et.getSelectionStart();
				selectionEnd = comm_et.getSelectionEnd();
				// Applies when the text is over the limit, has grown and the caret is not at the
				// start. It deletes from one before the selection start to the selection end, sets
				// the text back and moves the caret to the end.
				if (s.length() > maxLenth && s.length() > beforeLength && selectionStart > 0) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					comm_et.setText(s);
					comm_et.setSelection(s.length());
				}
				// The counter uses the trimmed length, so leading and trailing spaces are not
				// counted; for example, "  hi " shows 2.
				String content = s.toString().trim();
				int count = content.length();
				StringBuffer sb = new StringBuffer();
				sb.append(String.valueOf(count)).append("/" + maxLenth);
				SpannableString spannableString = new SpannableString(sb.toString());
				int endColorLeng = spannableString.toString().indexOf("/");
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff3333"));
				spannableString.setSpan(colorSpan, 0, endColorLeng, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				countView.setText(spannableString);
				// temp is the sequence handed to beforeTextChanged, and the button stays enabled
				// while it is non-empty.
				if (temp.length() > 0) {
		            commBtn.setEnabled(true);
				} else {
		            commBtn.setEnabled(false);
				}
			}
		});
		return mLayout;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marks that the activity state has been saved; onResume clears the mark again.
		if (outState != null) {
			bundle = outState;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		bundle = null;
	}

	public String replaceBlank(String str) {
		// Replaces each tab, carriage return and line feed with a single space, so a CR LF pair
		// becomes two spaces. A null input gives an empty string.
		String des = "";
		if (str != null) {
			Pattern p = Pattern.compile("\t|\r|\n");
			Matcher m = p.matcher(str);
			des = m.replaceAll(" ");
		}
		return des;
	}

	private Bundle bundle;
	private String text;
	private String hint;

	public interface DialogListener {
		public void onConfigClick(String strContent);
	}

	private DialogListener listener;

	public void showKey(String str) {
		// Works only after onCreateView, because comm_et is null before then.
		comm_et.setHint(str);
	}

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
			// Checks the trimmed text. If it is longer than the limit, a toast is shown and the
			// dialog stays open; otherwise the text goes to the listener, the keyboard is hidden
			// and the dialog is dismissed.
			String aaString = comm_et.getText().toString().trim();
			if (!TextUtils.isEmpty(aaString) && listener != null) {
                if (aaString.length() > maxLenth) {
                    ToastUtil.showToast(mContext, "文字超过字数限制");
                } else {
                    listener.onConfigClick(aaString);
                    InputMethodManager imm = (InputMethodManager) comm_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(comm_et.getWindowToken(), 0);
                    dismiss();
                }
			} else {
			    // Reached for empty text or when no listener is set, and shows the same toast text
			    // as the over-limit case.
			    ToastUtil.showToast(mContext, "文字超过字数限制");
			}
		}
	}

	public void setDialogListener(DialogListener listener) {
		this.listener = listener;
	}

}
