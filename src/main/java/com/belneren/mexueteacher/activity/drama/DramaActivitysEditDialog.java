/*
 * A dialog form, styled with the DialogWhenLarge theme, for editing a club's logo, name, slogan,
 * instructor, expert, member count and expert introduction. Initial values come in through the
 * constructor or setData and are written into the EditTexts in onCreateView. Tapping the logo
 * opens DramaAssociationLogoChangeActivity, and onActivityResult keeps the returned photoUrl and
 * previews the picked file. Confirming checks that all six text fields are non-empty after
 * trimming, passes the trimmed values and the logo ids to OnDramaActivitysDialogListener, and
 * dismisses. The name field's text is also kept as a draft in an application-wide map, saved in
 * onPause and restored in onResume.
 */
package com.belneren.mexueteacher.activity.drama;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.util.CircleTransform;
import com.belneren.mexueteacher.util.CustomStaticsUtils;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.ToolCallPop;
import com.belneren.sdk.constants.Constants;
import com.belneren.sdk.utils.EditTextUtils;
import com.belneren.sdk.utils.FileUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DramaActivitysEditDialog extends DialogFragment implements View.OnClickListener {
    private Context mContext;
    private View mLayout;
    /**
     * Set in onSaveInstanceState and cleared in onResume. While it is set, the back key on the
     * name field does not dismiss unless the activity is finishing.
     */
    private Bundle bundle;
    private Button sureBtn,cancelBtn;
    private EditText nameEdit,sloganEdit,instructorEdit,expertEdit,countEdit,briefEdit;
    private LinearLayout contentContainer;
    /**
     * The last values given by the constructor or setData. onCreateView copies them into the
     * fields, and logoUrl is passed back unchanged as the listener's first argument.
     */
    private String name,slogan,instructor,expert,count,logoUrl,expertIntroduce;
    private ImageView logoView,logoViewc;
    public LoadControler mLoadControler = null;
    public RequestManager rmInstance;
    /*
     * 上次拿到的评论缓冲
     * */
    private Map<String, String> mCommentDraft = TsApplication.applicationContext.getmCommentDraft();
    /**
     * Draft key in the application-wide draft map, this form's own: the comment box's draft is
     * kept under "comment".
     */
    private String comment = "dramaName";
    /**
     * Public no-argument constructor used when the framework recreates the fragment. In that case
     * every preset value is null, and mContext is filled in by onAttach.
     */
    public DramaActivitysEditDialog(){
    }

    /**
     * Only stores the presets; they appear on screen once onCreateView runs.
     */
    public DramaActivitysEditDialog(Context context,String logoUrl,String name, String slogan,String instructor, String expert, String count, String expertIntroduce){
        this.mContext = context;
        this.logoUrl=logoUrl;
        this.name = name;
        this.slogan=slogan;
        this.instructor=instructor;
        this.expert=expert;
        this.count=count;
        this.expertIntroduce=expertIntroduce;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context given to the constructor is kept, and the attach context is used only as a
        // fallback, so a recreated dialog still has one.
        if (mContext == null) {
            mContext = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the style is in place before the dialog window is built.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    /**
     * Toggles the soft keyboard: shows it when hidden, hides it when shown.
     */
    private void autoFocus(){
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.dialog_drama_activitys_edit, container);
        logoView = (ImageView) mLayout.findViewById(R.id.logo);
        logoViewc = (ImageView) mLayout.findViewById(R.id.logoc);
        sureBtn = (Button) mLayout.findViewById(R.id.sure_btn);
        cancelBtn = (Button) mLayout.findViewById(R.id.cancel_btn);
        nameEdit = (EditText) mLayout.findViewById(R.id.name);
        briefEdit = (EditText) mLayout.findViewById(R.id.brief);
        sloganEdit = (EditText) mLayout.findViewById(R.id.slogan);
        instructorEdit = (EditText) mLayout.findViewById(R.id.instructor);
        expertEdit = (EditText) mLayout.findViewById(R.id.expert);
        countEdit = (EditText) mLayout.findViewById(R.id.count);
        contentContainer = (LinearLayout) mLayout.findViewById(R.id.content_container);

        logoView.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // Consumes every touch on the content area so none reaches the root listener below. As a
        // result, only touches outside the content close the dialog.
        contentContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // Any touch that reaches the root view and ends with ACTION_UP dismisses the dialog.
        mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int height = mLayout.findViewById(R.id.sl_comm_bot).getTop();
                int y=(int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });

        // The back key on the name field is always consumed. The dialog is dismissed only when the
        // activity is finishing or no state has been saved since the last onResume.
        nameEdit.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //back键盘
                if(keyCode== KeyEvent.KEYCODE_BACK){
                    if (getActivity().isFinishing() || bundle==null) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        // Rejects a member count that starts with 0: typing "0" or "05" clears the field and shows
        // a toast, while "50" is kept. Clearing the field fires this watcher again with empty
        // text, and the isEmpty check ends that call.
        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String contents;
                if (!TextUtils.isEmpty(charSequence)) {
                    contents=charSequence.toString();
                    if(!TextUtils.isEmpty(contents)){
                        String result=contents.substring(0,1);
                        if("0".equals(result)){
                            countEdit.setText("");
                            StaticClass.showToast2(mContext, "请输入正确的人数");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Fills the form from the stored presets each time the view is created. onResume may then
        // replace the name with a saved draft.
        PicassoHelp.loadFImage(mContext,logoUrl,logoView);
        nameEdit.setText(name);
        sloganEdit.setText(slogan);
        instructorEdit.setText(instructor);
        expertEdit.setText(expert);
        countEdit.setText(count);
        briefEdit.setText(expertIntroduce);
        return mLayout;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(null != outState){
            // bundle only marks that state was saved, for the back-key check. onResume resets it.
            bundle = outState;
        }
    }

    /**
     * Stores the new presets and, if the views already exist, writes them in straight away. Before
     * onCreateView only the fields change, and onCreateView shows them later. Here the logo is
     * loaded with a circle transform and falls back to the default avatar on error.
     */
    public void setData(String logoUrl,String name,String slogan,String instructor,String expert, String count, String expertIntroduce){
        this.logoUrl=logoUrl;
        if (logoView != null) {
            Picasso.with(mContext).load(logoUrl).config(Bitmap.Config.RGB_565).error(R.drawable.grow_up_default_avatar).transform(new CircleTransform()).into(logoView);
        }
        this.name = name;
        if (nameEdit != null) {
            nameEdit.setText(name);
        }
        this.slogan=slogan;
        if (sloganEdit != null) {
            sloganEdit.setText(slogan);
        }
        this.instructor=instructor;
        if (instructorEdit != null) {
            instructorEdit.setText(instructor);
        }
        this.expert=expert;
        if (expertEdit != null) {
            expertEdit.setText(expert);
        }
        this.count=count;
        if (countEdit != null) {
            countEdit.setText(count);
        }
        this.expertIntroduce=expertIntroduce;
        if (briefEdit != null) {
            briefEdit.setText(expertIntroduce);
        }
    }

    /**
     * 将Tab、回车、换行符替换为空格
     */
    public String replaceBlank(String str) {
        // Example: "a\tb\r\nc" becomes "a b  c", because \r and \n are each replaced by their own
        // space. A null input gives an empty string.
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll(" ");
        }
        return dest;
    }

    public void showKey(String key) {
        // Sets the name field's hint, so it works only after onCreateView has created nameEdit.
        nameEdit.setHint(key);
    }

    /**
     * 获取发送按钮
     */
    public Button getSendBtn() {
        return sureBtn;
    }

    /**
     * 获取输入框
     */
    public EditText getContentEdt() {
        // Returns the name field, which the draft logic also uses. It is null before onCreateView.
        return nameEdit;
    }

    /**
     * Replaces the sure button's listener set in onCreateView, so the six-field check and
     * OnDramaActivitysDialogListener no longer run. Instead, a non-empty trimmed name goes to
     * tool.contentString, the keyboard is hidden, the dialog is dismissed and the field is
     * cleared; an empty name does nothing. sureBtn must already exist when this is called.
     */
    public void setOnClickListener(final ToolCallPop tool) {
        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    InputMethodManager imm = (InputMethodManager) nameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
                    tool.contentString(nameEdit.getText().toString().trim());
                    dismiss();
                    nameEdit.setText("");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A save from an earlier pause no longer applies once the dialog is showing again.
        bundle = null;

        if (mCommentDraft!=null){
            String draft = mCommentDraft.get(comment);

            // A non-empty draft replaces the name set by onCreateView, and the cursor moves to its
            // end.
            if(!TextUtils.isEmpty(draft)){
                nameEdit.setText(draft);
                nameEdit.setSelection(draft.length());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mCommentDraft!=null){
            // A dialog that is closing (confirmed, cancelled or dismissed) or an empty trimmed name
            // removes the draft; otherwise the trimmed text is saved for the next onResume.
            if(isRemoving() || TextUtils.isEmpty(nameEdit.getText().toString().trim())){
                mCommentDraft.remove(comment);
            }else{//保存草稿
                mCommentDraft.put(comment, nameEdit.getText().toString().trim());
            }
        }
    }

    /**
     * Receives the confirmed form. logoUrl is the preset URL, logoId is the photoUrl from the logo
     * picker (null if no logo was picked in this instance), and the other arguments are the
     * trimmed field texts.
     */
    public interface OnDramaActivitysDialogListener {
        void onDramaActivitys(String logoUrl,String logoId,String name,String slogan,String instructor,String expert,String count,String brief);
    }

    private OnDramaActivitysDialogListener listener;
    public void setOnDramaActivitysListener(OnDramaActivitysDialogListener l){
        listener = l;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logo://头像
                // A click for which Utils.isFastClick returns true is ignored.
                if (!Utils.isFastClick()) {
                    // The logo picker opens only when FileUtils.isMounted is true. Otherwise a
                    // toast is shown and a statistic with the external storage state is sent.
                    if (FileUtils.isMounted()) {
                        Intent intent = DramaAssociationLogoChangeActivity.getIntent(getActivity());
                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult under the same 0X4006 code.
                        startActivityForResult(intent, 0X4006);
                    } else {
                        ToastUtil.showToast(getActivity().getApplicationContext(), getResources().getString(R.string.Insufficient_storage));
                        sendCustomStatstic(true,"log_header_image", "",  "",0,getResources().getString(R.string.Insufficient_storage)+" "+Environment.getExternalStorageState(), "");
                    }
                }
                break;
            case R.id.sure_btn:
                // Fields are checked in screen order. The first one that is empty after trimming
                // shows its toast and returns, leaving the dialog open with all input kept.
                EditTextUtils.hideSoftInput(mContext,nameEdit);
                if(TextUtils.isEmpty(nameEdit.getText().toString().trim())){
                    StaticClass.showToast2(mContext, "请填写社团名称");
                    return;
                }
                if(TextUtils.isEmpty(sloganEdit.getText().toString().trim())){
                    StaticClass.showToast2(mContext, "请填写口号信息");
                    return;
                }
                if(TextUtils.isEmpty(instructorEdit.getText().toString().trim())){
                    StaticClass.showToast2(mContext, "请填写辅导员信息");
                    return;
                }
                if(TextUtils.isEmpty(expertEdit.getText().toString().trim())){
                    StaticClass.showToast2(mContext, "请填写专家信息");
                    return;
                }
                if(TextUtils.isEmpty(countEdit.getText().toString().trim())){
                    StaticClass.showToast2(mContext, "请填写社团人数");
                    return;
                }
                if(TextUtils.isEmpty(briefEdit.getText().toString().trim())){
                    StaticClass.showToast2(mContext, "请填专家简介");
                    return;
                }
                // With no listener set, a valid form is simply closed.
                if(null != listener){
                    listener.onDramaActivitys(logoUrl,photoUrl,nameEdit.getText().toString().trim(),sloganEdit.getText().toString().trim(),instructorEdit.getText().toString().trim(),expertEdit.getText().toString().trim(),countEdit.getText().toString().trim(),briefEdit.getText().toString().trim());
                }
                // 提交后继续执行关闭
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    /**
     * @param on_off 判断发送统计是否打开
     * @param actionFunction  方法 方法的描述例如: inser_baby_photo,add_post
     * @param actionDo  查询 查询的描述
     * @param actionResult  错误时候的记录描述
     * @param actionId  错误的id
     * @param actionErrer  错误的信息
     * @param  requestJson 所请求数据的错误json
     * */
    public void sendCustomStatstic(Boolean on_off,String actionFunction,String actionDo,String actionResult,int actionId,String actionErrer,String requestJson ){
        // on_off is a Boolean unboxed here, so it must not be null. The RequestManager is fetched
        // once and reused. Each call posts a new request to Constants.LOGURL and keeps only the
        // latest LoadControler.
        if (on_off) {
            if(rmInstance==null){
                rmInstance = RequestManager.getInstance();
            }
            RequestMap requestMap = CustomStaticsUtils.getCustomStatstic(mContext, actionDo, actionResult, actionId + "", actionErrer, actionFunction,requestJson);
            mLoadControler=rmInstance.post(Constants.LOGURL, requestMap,null, false,  ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, 16385);
        }
    }

    /**
     * Set from the logo picker's result and passed to the listener as logoId.
     */
    private String photoUrl;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the logo request code is handled. A cancelled pick leaves
        // photoUrl and the shown logo unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0X4006:
                    if (data != null) {
                        // Overwritten even when the extra is missing, in which case it becomes
                        // null.
                        photoUrl = data.getStringExtra("photoUrl");
                        String filePath = data.getStringExtra("filePath");
                        Log.e("photoUrl", photoUrl + "");
                        Log.e("filePath", filePath + "");
                        // The preview loads the local file at filePath, not the uploaded URL. With
                        // no filePath, photoUrl is still updated but the image stays as it was.
                        if(!TextUtils.isEmpty(filePath)) {
                            if (new File(filePath) == null) {
                                logoViewc.setVisibility(View.VISIBLE);
                            } else {
                                logoViewc.setVisibility(View.GONE);
                            }
                            Picasso.with(mContext).load(new File(filePath)).config(Bitmap.Config.RGB_565).error(R.drawable.grow_up_default_avatar).transform(new CircleTransform()).into(logoView);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
