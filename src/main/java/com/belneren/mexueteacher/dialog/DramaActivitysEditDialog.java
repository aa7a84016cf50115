/*
 * Edits a club record in a dialog fragment: name, slogan, instructor, expert, head count, brief
 * and a logo image. fillForm keeps its values in fields and also writes them into the views when
 * those exist, and onCreateView writes the kept values in again, so fillForm works before or after
 * the view is built. Tapping the logo opens the image picker. The picked image is shown at once
 * and handed to FeedFileUploader, whose completion callback replaces fileId with the uploaded
 * file's id. The confirm button checks that every text field is filled, then passes fileId and the
 * field texts to the OnSubmitListener and dismisses.
 */
package com.belneren.mexueteacher.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.MultiImageSelectorActivity;
import com.belneren.mexueteacher.bean.MultiImageSelectorBean;
import com.belneren.mexueteacher.bean.UpLoadFileBean;
import com.belneren.mexueteacher.bean.UploadAvaterBean;
import com.belneren.mexueteacher.growth.callback.UploadCallback;
import com.belneren.mexueteacher.growth.presenter.FeedFileUploader;
import com.belneren.mexueteacher.main.growth.ResultCallback;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.ImageUtils;
import com.belneren.mexueteacher.util.KeyboardUtils;
import com.belneren.mexueteacher.util.ToastUtils2;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 社团编辑对话框
 */
@SuppressLint("ValidFragment")
public class DramaActivitysEditDialog extends DialogFragment implements View.OnClickListener, UploadCallback {

    /**
     * These views are bound by ButterKnife in onCreateView and set back to null by unbind in
     * onDestroyView. They are null before the view exists and after it is destroyed.
     */
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.slogan)
    EditText slogan;
    @BindView(R.id.comm_bt)
    TextView commBt;
    @BindView(R.id.instructor)
    EditText instructor;
    @BindView(R.id.expert)
    EditText expert;
    @BindView(R.id.count)
    EditText count;
    @BindView(R.id.brief)
    EditText brief;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.content_container)
    LinearLayout contentContainer;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.growup_comment_edit_rela)
    RelativeLayout growupCommentEditRela;
    @BindView(R.id.sl_comm_bot)
    ScrollView slCommBot;
    @BindView(R.id.share_content_layout)
    LinearLayout shareContentLayout;
    Unbinder unbinder;
    /**
     * Set by the one-argument constructor. When the system recreates the fragment through the
     * empty constructor, it stays null until onAttach fills it.
     */
    private Context context;
    private Bundle savedState;//记录现场
    private View rootView;
    private OnSubmitListener submitListener;//事件监听
    public com.bumptech.glide.RequestManager requestManager;
    /**
     * Form values held between fillForm and onCreateView, so a form filled before the view exists
     * still shows them.
     */
    String nameText, sloganText, instructorText, expertText, countText, briefText;
    /**
     * Logo file reference. It starts as the value given to fillForm, then becomes the id from the
     * last completed upload. It is what onSubmit receives as the logo.
     */
    private String fileId;
    private FeedFileUploader uploadPresenter;//上传Presenter
    private LinkedList<UpLoadFileBean> uploadFiles;
    private boolean uploadFlag;
    private List<String> selectedImages;
    private boolean showFlag;

    public DramaActivitysEditDialog(){
    }

    public DramaActivitysEditDialog(Context context){
        this.context = context;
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
        // Light Holo theme without an action bar, applied before the dialog window is created.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_drama_activitys_edit, container);
        // Binding must come first, because every listener and setText below uses the bound fields.
        unbinder = ButterKnife.bind(this,rootView);
        //阻断对话框触摸事件向外传递
        contentContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The dialog itself is the upload callback, so results and failures come back to
        // onUploadComplete and the getNetFail methods.
        uploadPresenter = new FeedFileUploader(this);
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        logo.setOnClickListener(this);
        // An ACTION_UP that reaches the root view dismisses the dialog. Touches inside the content
        // container never get here, because that container's listener consumes them.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = rootView.findViewById(R.id.sl_comm_bot).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
        // Back is always consumed. The dialog is dismissed only if the activity is finishing or no
        // state has been saved since the last resume. dismiss() commits a fragment transaction, which cannot run
        // after state is saved.
        name.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    if (getActivity().isFinishing() || savedState==null) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text returns at once. This also covers the call caused by the setText("")
                // below.
                if(TextUtils.isEmpty(s)){
                    return;
                }
                String num = s.toString();
                if(!TextUtils.isEmpty(num)){
                    // A leading zero is refused: typing "0" or pasting "05" clears the whole field
                    // and shows the head-count hint, so the count never starts with 0.
                    if("0".equals(num.substring(0,1))){
                        DramaActivitysEditDialog.this.count.setText("");
                        ToastUtils2.showToastText(getContext().getString(R.string.number_of_people));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Applies the values kept by fillForm. The logo is requested with the current fileId,
        // using the default avatar as placeholder.
        ImageLoader.loadImageWithTransformPlaceholder(fileId, logo, R.drawable.teacher_avatar_default, new ImageLoader.CircleTransformation());
        name.setText(nameText);
        slogan.setText(sloganText);
        instructor.setText(instructorText);
        expert.setText(expertText);
        count.setText(countText);
        brief.setText(briefText);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // A non-null savedState means state has been saved since the last resume. The back-key
            // handler reads it to decide whether it may dismiss.
            savedState = outState;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a resume, fragment transactions are allowed again, so the flag is cleared.
        savedState = null;
    }

    /**
     * Each value is stored first and shown only if its view is bound. This lets it be called
     * before onCreateView or after onDestroyView without touching a null view.
     */
    public void fillForm(final String fileId, String nameText, String sloganText, String instructorText, String expertText, String countText, String briefText) {
        this.fileId = fileId;
        if (logo != null) {
            // Uses the circular loader with the generic default image, not the avatar placeholder
            // used in onCreateView.
            ImageLoader.loadCircleImage(fileId, logo, R.drawable.default_image);
        }
        this.nameText = nameText;
        if (name != null) {
            name.setText(nameText);
        }
        this.sloganText = sloganText;
        if (slogan != null) {
            slogan.setText(sloganText);
        }
        this.instructorText = instructorText;
        if (instructor != null) {
            instructor.setText(instructorText);
        }
        this.expertText = expertText;
        if (expert != null) {
            expert.setText(expertText);
        }
        this.countText = countText;
        if (count != null) {
            count.setText(countText);
        }
        this.briefText = briefText;
        if (brief != null) {
            brief.setText(briefText);
        }
    }


    /**
     * Turns every tab, carriage return and line feed into one space each, so "a\r\nb" becomes "a
     * b" with two spaces. Null gives an empty string.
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
    public void setNameHint(String hint) {
        // Needs the bound view, so call it only after onCreateView; before that, name is null.
        this.name.setHint(hint);
    }
    
    /**
     * 获取 发送 按钮
     */
    public Button getSureButton() {
        return sureBtn;
    }

    public EditText getNameEdit() {
        return name;
    }

    /**
     * 设置 内容输入提交监听事件
     */
    public void setNameSubmitListener(final ResultCallback listener) {

        // Replaces the click listener set in onCreateView. After this call the confirm button
        // skips the full-form checks and the OnSubmitListener, and only the name is required. Call
        // it only after onCreateView, since sureBtn is bound there.
        this.sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(name.getText().toString().trim())) {

                    InputMethodManager imm = (InputMethodManager) name.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(name.getWindowToken(), 0); // 强制隐藏键盘

                    // The trimmed name reaches the callback before the dialog closes. The field is
                    // cleared afterwards, so a reused dialog starts empty.
                    listener.onResult(DramaActivitysEditDialog.this.name.getText().toString().trim());
                    DramaActivitysEditDialog.this.dismiss();
                    DramaActivitysEditDialog.this.name.setText("");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cancel breaks to the dismiss at the end. The logo and unknown ids return without
        // dismissing, so the picker result can still come back to this dialog.
        switch (v.getId()) {
            case R.id.cancel_btn:
                break;
            case R.id.logo:
                MultiImageSelectorBean bean =  new MultiImageSelectorBean();
                // Only one image may be picked, and onActivityResult reads just the first entry.
                bean.setMaxSelectedCount(1);
                Intent intent = MultiImageSelectorActivity.createIntent(context, bean);
                // onActivityResult matches on request code 101. The fragment's own
                // startActivityForResult is used, so the result is delivered to this fragment.
                startActivityForResult(intent, 101);
                return;
            case R.id.sure_btn:
                KeyboardUtils.hideKeyboard(context,name);
                // Fields are checked in form order. The first empty one stops the submit with its
                // own toast and leaves the dialog open.
                if(TextUtils.isEmpty(name.getText().toString().trim())){
                    ToastUtils2.showToastText("请填写社团名称");
                    return;
                }
                if(TextUtils.isEmpty(slogan.getText().toString().trim())){
                    ToastUtils2.showToastText("请填写口号信息");
                    return;
                }
                if(TextUtils.isEmpty(instructor.getText().toString().trim())){
                    ToastUtils2.showToastText("请填写辅导员信息");
                    return;
                }
                if(TextUtils.isEmpty(expert.getText().toString().trim())){
                    ToastUtils2.showToastText("请填写专家信息");
                    return;
                }
                if(TextUtils.isEmpty(count.getText().toString().trim())){
                    ToastUtils2.showToastText("请填写社团人数");
                    return;
                }
                if(TextUtils.isEmpty(brief.getText().toString().trim())){
                    ToastUtils2.showToastText("请填专家简介");
                    return;
                }
                if (submitListener != null) {
                    // Every field except brief is trimmed before it is sent. fileId still holds
                    // the fillForm value if no upload has completed.
                    submitListener.onSubmit(fileId, name.getText().toString().trim(), slogan.getText().toString().trim(),
                            instructor.getText().toString().trim(), expert.getText().toString().trim(),
                            count.getText().toString().trim(), brief.getText().toString());
                }
                dismiss();
                break;
            default:
                return;
        }
        dismiss();
    }

    /**
     * Submit listener for callbacks.
     */
    public interface OnSubmitListener {
        void onSubmit(String logo, String name, String slogan, String instructor, String expert, String count, String brief);
    }

    public void setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the compressed images made for upload before the views are unbound.
        ImageUtils.deleteRecursively(ImageUtils.getCompressDir());
        // Nulls every bound view; from here on, later calls such as fillForm depend on their null
        // checks.
        unbinder.unbind();
    }
    @Override
    public void getNetFail(int code,String serverResultMsg) {
        // Every failure overload ends in onUploadFailed. Only the ones that carry a server message
        // pass it on for the toast.
        onUploadFailed(serverResultMsg);
    }
    public void getNetFail(int code, int statusCode) {
        onUploadFailed(null);
    }
    public void getNetFail(int code) {
        onUploadFailed(null);
    }
    @Override
    public void getNetFail() {
        onUploadFailed(null);
    }
    @Override
    public void getNetFail(String serverResultMsg) {
        onUploadFailed(serverResultMsg);
    }
    /**
     * Puts back the logo for the current fileId, replacing the picked preview. Then it shows the
     * server message, or a default upload-failed text when there is none.
     */
    private void onUploadFailed(String msg) {
        if (logo != null) {
            ImageLoader.loadCircleImage(fileId, logo, R.drawable.default_image);
        }
        ToastUtils2.showToastText(TextUtils.isEmpty(msg) ? "图片上传失败" : msg);
    }
    /**
     * Passed to the uploader on the next upload started from onActivityResult.
     */
    public void setShowFlag(boolean show) {
        showFlag = show;
    }
    @Override
    public void onUploadComplete(LinkedList<UpLoadFileBean> result, boolean flag) {
        // Only the first uploaded file's id is kept as the logo. The compressed copies are deleted
        // as soon as the upload finishes.
        uploadFiles = result;
        uploadFlag = flag;
        ImageUtils.deleteRecursively(ImageUtils.getCompressDir());
        fileId = result.get(0).getFileId();

    }

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 with returned data is handled. The first path in "select_result" is
        // shown right away as a preview, and fileId changes only when the upload completes.
        if (requestCode == 101 && data != null) {
            selectedImages = data.getStringArrayListExtra("select_result");
            ImageLoader.loadCircleImage(selectedImages.get(0),logo,R.drawable.default_image);
            uploadPresenter.upload(context,"/mobile/api/drama","uploadImg",selectedImages,showFlag);
        }
    }
}
