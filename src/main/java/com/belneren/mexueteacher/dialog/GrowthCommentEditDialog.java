/*
 * Collects a short text comment in a dialog fragment with a live character counter, and passes the
 * trimmed text to an OnCommentSubmitListener. The constructor stores the prefilled text, hint and
 * length limit in the fragment arguments; onCreate reads them back, and onCreateView uses them to
 * set the input filter, the counter and the confirm button state. A text watcher keeps the counter
 * and the button in step with each edit, and the confirm click submits only text within the limit.
 * Back presses and taps above the input panel close the dialog; back obeys the saved-state check.
 */
package com.belneren.mexueteacher.dialog;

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

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ToastUtils2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dialog to input growth comment.
 */
@SuppressLint("ValidFragment")
public class GrowthCommentEditDialog extends DialogFragment implements View.OnClickListener {
    private TextView countView;
    private TextView sureButton;
    private EditText inputView;
    private Bundle savedState;//记录现场
    private View rootView;
    private Context context;
    private OnCommentSubmitListener listener;//事件监听
    private String initialText;
    private String hintText;
    /**
     * Default limit of 100 characters, also used when the constructor is given zero or a negative
     * limit.
     */
    int maxLength = 100;

    public GrowthCommentEditDialog(){
    }

    /**
     * The texts and the limit are also kept in the arguments, so a dialog the system makes again
     * after a rotation or a restore still has them; the listener is not, so that dialog submits
     * nothing.
     */
    @SuppressLint("ValidFragment")
    public GrowthCommentEditDialog(Context context, String initialText, String hintText,int maxLength, OnCommentSubmitListener listener){
        this.context = context;
        this.initialText = initialText;
        this.hintText = hintText;
        this.listener = listener;
        this.maxLength = maxLength;
        // Any limit of 0 or less falls back to 100. A call with maxLength -5 stores 100 in both
        // the field and the arguments.
        if(maxLength <= 0 ){
            this.maxLength = 100;
        }
        Bundle args = new Bundle();
        args.putString("initialText", initialText);
        args.putString("hintText", hintText);
        args.putInt("maxLength", this.maxLength);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are reloaded from the arguments, so a freshly built dialog and a restored one
        // take their values from the same place.
        initialText = getArguments().getString("initialText");
        hintText = getArguments().getString("hintText");
        maxLength = getArguments().getInt("maxLength");
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.growth_comment_dialog, container);
        sureButton = (TextView) rootView.findViewById(R.id.sure_btn);
        countView = (TextView) rootView.findViewById(R.id.count_view);
        inputView = (EditText) rootView.findViewById(R.id.dream_edit_view);

        // initialText must not be null here. An empty prefill starts with the confirm button
        // disabled.
        if(initialText.length() > 0) {
            sureButton.setEnabled(true);
        } else {
            sureButton.setEnabled(false);
        }
        int inputLength = initialText.length();
        // The filter allows whichever is longer, the prefill or the limit, so a prefilled text is
        // never cut. With 120 prefilled characters and a limit of 100, the filter is 120.
        if(inputLength > maxLength){
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLength)});
        }else{
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        inputView.setText(initialText);
        if(!TextUtils.isEmpty(hintText)){
            inputView.setHint(hintText);
        }
        // The counter reads like "120/100", with the part before the slash in red. It counts the
        // untrimmed prefill, while later updates count trimmed text.
        String countText = inputLength + "/" + maxLength;
        SpannableString ss = new SpannableString(countText);
        int index = ss.toString().indexOf("/");
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rgbff3333)), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        countView.setText(ss);

        // Transparent window background, so only the layout's own drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
        // Focus goes to the input before the keyboard is toggled, so the keyboard opens for it.
        inputView.requestFocus();
        toggleKeyboard();
        sureButton.setOnClickListener(this);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a release above the top of the sl_comm_bot view dismisses the dialog; every
                // touch is consumed either way.
                int top = rootView.findViewById(R.id.sl_comm_bot).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();

                    }
                }
                return true;
            }
        });

        inputView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Same rule as the other dialog: back is consumed, and it dismisses only if the
                // activity is finishing or state has not been saved since the last resume.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    if (getActivity().isFinishing() || savedState==null) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

        inputView.addTextChangedListener(new TextWatcher() {

            // Holds the text handed to beforeTextChanged, which afterTextChanged reads for its
            // length checks.
            private CharSequence tem;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tem = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = inputView.getSelectionStart();
                selectionEnd = inputView.getSelectionEnd();
                // Runs only when the text is longer than maxLength and than the prefilled text. The
                // character before the cursor, through the selection end, is removed, then the
                // cursor moves to the end.
                if(tem.length()> Math.max(maxLength, initialText.length())){
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    inputView.setText(s);
                    inputView.setSelection(s.length());
                }
                // Counts the trimmed text: "  ab " shows 2/100 with a limit of 100.
                int current = s.toString().trim().length();
                StringBuffer countBuffer = new StringBuffer();
                countBuffer.append(String.valueOf(current)).append("/" + maxLength);
                SpannableString ss = new SpannableString(countBuffer.toString());
                int index = ss.toString().indexOf("/");
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3333")), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                countView.setText(ss);
                // The button follows the text length, so clearing the field disables it again.
                if(tem.length() > 0){
                    sureButton.setEnabled(true);
                }else{
                    sureButton.setEnabled(false);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Marks that state was saved since the last resume, which stops the back key from
            // dismissing.
            savedState = outState;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on resume, when dismissing is allowed again.
        savedState = null;
    }


    /**
     * Replaces each tab, carriage return and line feed with one space; null returns an empty
     * string.
     */
    public String replaceLineBreaks(String text) {
        if (text != null) {
            Pattern p = Pattern.compile("\t|\r|\n");
            Matcher m = p.matcher(text);
            String rs = m.replaceAll(" ");
            return rs;
        }
        return "";
    }

    /**
     * 设置输入提示
     */
    public void setHint(String hint) {
        // Works only after onCreateView has found inputView.
        this.inputView.setHint(hint);
    }
    /**
     * 获取 发送 按钮
     */
    public TextView getSureButton() {
        return sureButton;
    }

    public EditText getInputEdit() {
        return inputView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                String content = inputView.getText().toString().trim();
                // Submitting needs non-empty trimmed text, a listener and a length within
                // maxLength; a dialog rebuilt by the system has no listener. Every failed check
                // shows the same over-limit toast and keeps the dialog open, so a 120-character
                // prefill with a limit of 100 must be shortened before it can be sent.
                if(!TextUtils.isEmpty(content) && listener != null && content.length() <= maxLength){
                    listener.onCommentSubmit(content);
                    InputMethodManager imm = (InputMethodManager) inputView.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0); // 强制隐藏键盘
                    dismiss();
                } else {
                    ToastUtils2.showToastWithContext(context, "文字超过字数限制");
                }
                break;
        }
    }

    public interface OnCommentSubmitListener {
        void onCommentSubmit(String comment);
    }

    /**
     * Sets or replaces the submit listener. This is the only way to give one to a dialog built
     * with the empty constructor or rebuilt by the system.
     */
    public void setListener(OnCommentSubmitListener listener) {
        this.listener = listener;
    }
}
