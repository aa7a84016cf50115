/*
 * Screen where a teacher writes a notice with a title, body text and optional pictures, and sends
 * it to a set of classes. Text watchers and updateSendButton decide whether sending is allowed.
 * Tapping the title bar's send view runs onClickDescView, which either starts an image upload
 * through FeedFileUploader or sends at once through InformService. Upload results arrive in
 * onUploadComplete, which sends the notice with the uploaded file ids, and the server's reply
 * arrives in onSendResult or getNetFail. The target classes start as all of the user's classes and
 * are replaced by the result of PublishNoticeSelectClassActivity, which is started from the class
 * list label.
 */
package com.belneren.mexueteacher.messages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.util.ImageUtils;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.bean.UpLoadFileBean;
import com.belneren.mexueteacher.bean.UploadAvaterBean;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.growth.presenter.FeedFileUploader;
import com.belneren.mexueteacher.growth.view.UploadCallback;
import com.belneren.mexueteacher.growth.widget.PublishPicView;
import com.belneren.mexueteacher.main.bean.CreateGroup;
import com.belneren.mexueteacher.main.bean.PopuItemBean;
import com.belneren.mexueteacher.messages.bean.GroupKind;
import com.belneren.mexueteacher.messages.bean.GroupKindJson;
import com.belneren.mexueteacher.messages.presenter.InformService;
import com.belneren.mexueteacher.messages.presenter.GroupService;
import com.belneren.mexueteacher.messages.view.GroupKindView;
import com.belneren.mexueteacher.messages.view.AddressView;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.ClassInfoItem;
import com.belneren.mexueteacher.sharepreferences.UserInformation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 发布通知Activity
 */
public class PublishNotificationActivity extends BaseActivity implements View.OnClickListener, UploadCallback
        , GroupKindView, AddressView {
    /**
     * Request code for the class picker; picked images come back under request code 1 instead.
     */
    public static final int REQUEST_SELECT_CLASS = 4;//选择班级
    @BindView(R.id.publisher_editbox)
    EditText publisherEditbox;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.pic_elementView)
    PublishPicView picElementView;
    @BindView(R.id.tv_classlist)
    TextView tvClasslist;
    UserInformation userInfo;
    GroupKindJson groupKindJson;
    GroupService presenter;
    InformService noticeSender;
    /**
     * uploading mirrors onUploadStateChanged and gates starting a new image upload.
     * hasUploadedFiles holds whether the last upload succeeded.
     */
    private boolean uploading, hasUploadedFiles;
    private boolean canSend = false;
    private List<String> imageUrls;
    /**
     * Files returned by the last upload; their ids are joined into the notice when onClickDescView
     * sends it.
     */
    private LinkedList<UpLoadFileBean> uploadedFiles;
    private FeedFileUploader fileUploader;
    private PopuItemBean selectedGroup;
    /**
     * Classes the notice is sent to. onCreate replaces this empty list with the user's whole class
     * list.
     */
    private List<ClassInfoItem> selectedClasses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publisher_notification_layout);
        setTitle(R.string.send_notice);
        setDescText(R.string.sends);
        descView.setTextColor(getResources().getColor(R.color.rgb999999));
        picElementView.setData(null, 4, 9);
        userInfo = UserInformation.getInstance();
        presenter = new GroupService();
        selectedClasses = UserInformation.getInstance().getClassList();
        presenter.loadGroups(userInfo.getPhone(), this);
        noticeSender = new InformService();
        fileUploader = new FeedFileUploader(this);
        // Both text fields recheck the send state on each change, so the send view's colour
        // follows the input.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        publisherEditbox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. This covers leaving the class picker without
        // confirming, because that picker calls setResult only on confirm.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_SELECT_CLASS:
                        // Replaces the whole selection and shows it as grade and class names
                        // joined by ';'.
                        selectedClasses = (List<ClassInfoItem>) data.getSerializableExtra(PublishNoticeSelectClassActivity.EXTRA_CLASS_INFO_ITEMS);
                        tvClasslist.setText(joinClassNames(selectedClasses));
                        break;
                    // Each returned path becomes a picture entry appended after those already
                    // shown. uploading is cleared so the next send starts a new upload.
                    case 1:
                        ArrayList<String> list = data.getStringArrayListExtra("select_result");
                        uploading = false;
                        if (list != null && list.size() > 0) {
                            List<PicShowBean> beanList = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                PicShowBean bean = new PicShowBean();
                                bean.setImgUrl(list.get(i));
                                beanList.add(bean);
                            }
                            picElementView.appendData(beanList);
                        }
                        updateSendButton();
                        break;
                }
            }
        }

    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // canSend is recomputed on every tap, so it matters only within this call.
        canSend = updateSendButton();
        if (canSend) {
            canSend = false;
            // The progress dialog stays up until a failed onUploadComplete, getNetFail or
            // onSendResult dismisses it.
            showSmallDialog();
            // With pictures present and no upload under way, their paths go to fileUploader and
            // this call ends; the notice is sent later from onUploadComplete.
            if (!uploading && picElementView.getData().size()>0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < picElementView.getData().size(); i++) {
                    list.add(((PicShowBean) picElementView.getData().get(i)).getImgUrl());
                }
                fileUploader.uploadImages(this, "/mobile/api/inform", "uploadInformFile", list, uploading);
                return;
            }

            // This is reached with pictures only while uploading is true. If no upload has
            // succeeded yet, the files under "/compressImage" are uploaded instead, and the send
            // again waits for onUploadComplete.
            if (!hasUploadedFiles && picElementView.getData().size() > 0) {
                fileUploader.uploadCompressedFiles("/mobile/api/inform", "uploadInformFile", ImageUtils.listImagePaths("/compressImage"));
                return;
            }

            // Each file id is followed by ';', so ids 7 and 9 give "7;9;". A notice without
            // uploads sends an empty string.
            StringBuffer fileIds = new StringBuffer();
            if (uploadedFiles != null && uploadedFiles.size() > 0) {
                for (int i = 0; i < uploadedFiles.size(); i++) {
                    fileIds.append(uploadedFiles.get(i).getFileId()).append(";");
                }
            }
            noticeSender.addInform(publisherEditbox.getText().toString(), "3", etContent.getText().toString(),
                    fileIds.toString(), joinClassIds(selectedClasses), this);

        } else {
            // The title is checked before the content. With a title but neither content nor
            // pictures, the content prompt is shown.
            if (StringUtils.isEmpty(publisherEditbox.getText().toString())) {
                ToastUtils2.showToast(R.string.input_notice_dialog);
            } else if (StringUtils.isEmpty(etContent.getText().toString())) {
                ToastUtils2.showToast(R.string.content_notice_dialog);
            }
        }
    }

    /**
     * Upload state reported by the uploader; true blocks the first upload branch in
     * onClickDescView.
     */
    public void onUploadStateChanged(boolean enable) {
        uploading = enable;
    }

    @Override
    public void onUploadComplete(LinkedList<UpLoadFileBean> uploadedFiles, boolean uploadResult) {
        // The temporary compressed images are deleted whether or not the upload succeeded.
        this.uploadedFiles = uploadedFiles;
        hasUploadedFiles = uploadResult;
        ImageUtils.deleteRecursively(ImageUtils.getCompressDir());
        // On success the notice goes out at once with the new file ids. On failure
        // hasUploadedFiles stays false, so the next tap tries to upload again.
        if (uploadResult) {
            StringBuffer fileIds = new StringBuffer();
            for (int i = 0; i < uploadedFiles.size(); i++) {
                fileIds.append(uploadedFiles.get(i).getFileId()).append(";");
            }
            noticeSender.addInform(publisherEditbox.getText().toString(), "3", etContent.getText().toString(),
                    fileIds.toString(), joinClassIds(selectedClasses), this);
        } else {
            dismissSmallDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also removes the compressed images if the screen closes before an upload finished.
        ImageUtils.deleteRecursively(ImageUtils.getCompressDir());
    }

    @OnClick(R.id.tv_classlist)
    public void onViewClicked() {
        // The picker always opens preselected with every class the user has, joined by ';'.
        startActivityForResult(PublishNoticeSelectClassActivity.createIntent(this, joinClassIds(UserInformation.getInstance().getClassList())), REQUEST_SELECT_CLASS);
    }

    @Override
    public void onGroupsLoaded(GroupKindJson groupKindJson) {
        this.groupKindJson = groupKindJson;
        // Only a non-empty group list updates the label, to all of the user's classes, and stores
        // the first group as selectedGroup.
        if (groupKindJson != null) {
            if (groupKindJson.getGroupList() != null && groupKindJson.getGroupList().size() > 0) {
                tvClasslist.setText(joinClassNames(UserInformation.getInstance().getClassList()));
                selectedGroup = new PopuItemBean(((GroupKind) groupKindJson.getGroupList().get(0)).getClassId(), ((GroupKind) groupKindJson.getGroupList().get(0)).getName(), false);
            }
        }
    }

    @Override
    public void onGroupCreated(CreateGroup result) {

    }


    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> data) {

    }

    @Override
    public void getNetFail() {
        // Dismisses the dialog and shows a failure toast. The entered title, text and pictures
        // stay in place, so the user can send again.
        dismissSmallDialog();
        ToastUtils2.showToastText("发布通知失败");
    }

    @Override
    public void onSendResult(Response data) {
        dismissSmallDialog();
        canSend = false;
        StatisticsHelper.reportEventWithTime("newNotice_send");
        // Only a successful reply closes the screen with RESULT_OK. Otherwise the dialog is
        // dismissed and the screen stays open without a message.
        if (data.isSuccess()) {
            setResult(RESULT_OK);
            finish();
            ToastUtils2.showToastText("发布通知成功");
        }
    }

    @Override
    public void onNoData() {

    }

    /**
     * Sending needs a title plus either at least one picture or non-empty body text. The send
     * view's colour switches between two resources to show whether sending is allowed.
     */
    private boolean updateSendButton() {
        String text = publisherEditbox.getText().toString();
        String content = etContent.getText().toString();
        if (picElementView.getData() != null && picElementView.getData().size() > 0
                && !StringUtils.isEmpty(text)) {
            descView.setTextColor(getResources().getColor(R.color.rgb4a90e2));
            return true;
        } else if (!StringUtils.isEmpty(text) && !StringUtils.isEmpty(content)) {
            descView.setTextColor(getResources().getColor(R.color.rgb4a90e2));
            return true;
        } else {
            descView.setTextColor(getResources().getColor(R.color.rgb666666));
            return false;
        }
    }

    /**
     * 退出对话框接管
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed here, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        new ConfirmDialog(this, new ConfirmDialog.OnRemindListener() {
            @Override
            public void onRemind(View v) {
                // Only the confirm button finishes the screen; any other button leaves the draft
                // in place.
                if (R.id.sure_btn == v.getId()) {
                    finish();
                }
            }
        })
                .setTitleRes(R.string.reminder)
                .setContentRes(R.string.cancel_send)
                .show();
    }

    /**
     * 选中班级id，不包含全部
     */
    private String joinClassIds(List<ClassInfoItem> selectedClasses) {
        // Ids are joined with ';' and no trailing separator, so ids 11 and 12 give "11;12", the
        // form the class picker splits on.
        StringBuffer categoryIds = new StringBuffer();
        for (int i = 0; i < selectedClasses.size(); i++) {
            ClassInfoItem item = selectedClasses.get(i);
            categoryIds.append(item.getId());
            if (i != selectedClasses.size() - 1) {
                categoryIds.append(";");
            }
        }
        return categoryIds.toString().trim();
    }

    private String joinClassNames(List<ClassInfoItem> selectedClasses) {
        // Each entry is the grade name directly followed by the class name, and entries are
        // separated by ';'.
        StringBuffer categoryNames = new StringBuffer();
        for (int i = 0; i < selectedClasses.size(); i++) {
            ClassInfoItem item = selectedClasses.get(i);
            categoryNames.append(item.getGradeName());
            categoryNames.append(item.getClassName());
            if (i != selectedClasses.size() - 1) {
                categoryNames.append(";");
            }
        }
        return categoryNames.toString().trim();
    }

}
