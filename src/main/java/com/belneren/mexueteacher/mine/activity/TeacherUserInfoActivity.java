/*
 * Shows the signed-in teacher's avatar, name, gender and school from the stored UserInformation,
 * and lets the teacher change the avatar or the gender. An avatar change runs from a permission
 * dialog to a one-image selector, then the system crop action writing to a file URI, then an
 * upload through FeedFileUploader, then ReportPresenter.submitReport with the new photo id. A
 * gender change is picked from a popup and submitted directly. Each submission carries a request
 * code that comes back to handleUpdateResult, which refreshes the view and saves the value, or to
 * getNetFail, which restores the stored gender. The photoId, realName and gender fields hold the
 * pending values shared across these callbacks.
 */
package com.belneren.mexueteacher.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.MultiImageSelectorActivity;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.MultiImageSelectorBean;
import com.belneren.mexueteacher.bean.UpLoadFileBean;
import com.belneren.mexueteacher.bean.UploadAvaterBean;
import com.belneren.mexueteacher.growth.presenter.FeedFileUploader;
import com.belneren.mexueteacher.growth.view.UploadCallback;
import com.belneren.mexueteacher.main.bean.PopuItemBean;
import com.belneren.mexueteacher.messages.permission.PermissionDialog;
import com.belneren.mexueteacher.mine.presenter.ReportPresenter;
import com.belneren.mexueteacher.mine.view.ReportView;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.widget.popu.NormalManagerPopu;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TeacherUserInfoActivity extends BaseActivity implements UploadCallback, ReportView{

    /**
     * REQUEST_PICK_PHOTO and REQUEST_UPDATE_SEX are also passed to submitReport and come back in
     * handleUpdateResult, so they must stay distinct from each other and from REQUEST_CROP_PHOTO.
     */
    public static final int REQUEST_PICK_PHOTO = 102;
    public static final int REQUEST_UPDATE_SEX = 103;
    public static final int REQUEST_CROP_PHOTO = 104;

    private FeedFileUploader uploader;
    private UserInformation userInformation;
    private ReportPresenter infoPresenter;
    /**
     * Working copies loaded in onCreate; photoId and gender are changed before a submission and
     * are written back to UserInformation only in handleUpdateResult.
     */
    private String photoId, realName, gender, schoolName;

    public static Intent createIntent(Context context){
        return new Intent(context, TeacherUserInfoActivity.class);
    }


    @BindView(R.id.iv_relative_avater)
    ImageView ivRelativeAvater;
    @BindView(R.id.tv_relative_name)
    TextView tvRelativeName;
    @BindView(R.id.tv_mychild_sex)
    TextView tvMychildSex;
    @BindView(R.id.tv_mychild_school)
    TextView tvMychildSchool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_userinfo);
        setTitle(R.string.basic_info);

        // The stored values are read once here; this screen does not reread them later.
        userInformation = UserInformation.getInstance();
        photoId = userInformation.getPhotoId();
        realName = userInformation.getRealName();
        gender = userInformation.getGender();
        schoolName = userInformation.getSchoolName();

        uploader = new FeedFileUploader(this);
        infoPresenter = new ReportPresenter(this);
        showUserInfo();
    }

    /**
     * A null or empty value leaves the layout's default text or image in place.
     */
    private void showUserInfo() {
        if (!TextUtils.isEmpty(photoId)) {
            loadAvatar(photoId, ivRelativeAvater);
        }
        if (!TextUtils.isEmpty(realName)) {
            tvRelativeName.setText(realName);
        }
        if (!TextUtils.isEmpty(gender)) {
            tvMychildSex.setText(gender);
        }
        if (!TextUtils.isEmpty(schoolName)) {
            tvMychildSchool.setText(schoolName);
        }
    }

    /**
     * The argument is a photo id turned into a URL by UrlHelper.getPhotoUrl;
     * teacher_avatar_default is passed to the loader along with it.
     */
    private void loadAvatar(String url, ImageView iv) {
        ImageLoader.loadCircleImage(UrlHelper.getPhotoUrl(url), iv, R.drawable.teacher_avatar_default);
    }

    @OnClick({R.id.re_avater, R.id.re_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.re_avater:
                // The selector opens only from onPermissionGranted, so nothing starts if the
                // permission is not granted.
                requestCameraPerssion(new PermissionDialog(this) {
                    @Override
                    public void onPermissionGranted() {
                        openImageSelector();
                    }
                });
                break;
            case R.id.re_sex:
                showSexPicker();
                break;
        }
    }

    private void openImageSelector() {
        MultiImageSelectorBean multiImageSelectorBean = new MultiImageSelectorBean();
        // One image at most, so the first entry of the returned list is the only pick.
        multiImageSelectorBean.setMaxSelectedCount(1);
        startActivityForResult(MultiImageSelectorActivity.createIntent(this, multiImageSelectorBean), REQUEST_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // This branch does not check resultCode; when the selector returns no data or an empty
            // list, the exception ends in the generic catch below.
            if (requestCode == REQUEST_PICK_PHOTO) {
                ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                String path = pathList.get(0);
                cropImage(path);
            } else if (requestCode == REQUEST_CROP_PHOTO && resultCode == RESULT_OK) {
                // cropOutputUri was set in cropImage before the crop activity started;
                // java.net.URI turns the file URI into a File, and a malformed URI ends in the
                // URISyntaxException catch.
                File file = new File(new URI(cropOutputUri.toString()));
                String path = file.getPath();
                // The progress dialog stays up until onAvatarUploaded fails, or until
                // handleUpdateResult or getNetFail answers the later report.
                showSmallDialog();
                if(!TextUtils.isEmpty(path)){
                    // onAvatarUploaded is the callback here that continues the chain;
                    // onUploadComplete is empty.
                    uploader.uploadFile("uploadImg", path);
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // a missing or unusable result is ignored
        }
    }

    private void showSexPicker() {
        // Each popup item gets its array index as its id and the array text as its title, so a
        // two-entry array yields ids "0" and "1"; updateSex compares titles only.
        String[] strings = getResources().getStringArray(R.array.base_message_sex);
        List<PopuItemBean> gradeList = new ArrayList<>();
        for(int i=0; i<strings.length; i++){
            gradeList.add(new PopuItemBean(String.valueOf(i),strings[i], false));
        }
        // updateSex receives the chosen item and its position.
        new NormalManagerPopu<>(this, gradeList, this::updateSex).show();
    }

    private void updateSex(PopuItemBean item, int position){
        // Picking the value already shown (compared after trimming) sends no request.
        if (! item.getTitle().equals(tvMychildSex.getText().toString().trim())) {
            // gender changes before the request; getNetFail resets it from UserInformation, and
            // handleUpdateResult displays and stores it.
            gender = item.getTitle();
            showSmallDialog();
            // photoId and realName are resent unchanged with the new gender.
            infoPresenter.submitReport(photoId, realName, gender, REQUEST_UPDATE_SEX);
        }
    }

    @Override
    public void onUploadComplete(LinkedList<UpLoadFileBean> result, boolean isSuccess) {

    }

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {
        // On success the server's photo id replaces photoId before it is submitted; the view and
        // stored value wait for handleUpdateResult. A null or failed response just closes the
        // dialog.
        if (response!=null && response.isSuccess()){
            photoId = response.getData().getPhotoId();
            infoPresenter.submitReport(photoId, realName, gender, REQUEST_PICK_PHOTO);
        } else {
            dismissSmallDialog();
        }
    }

    @Override
    public void getNetFail(int requestCode, String msg) {
        // Any failed request resets gender from the stored value, so a rejected choice is not
        // carried into later submissions.
        gender = userInformation.getGender();
        dismissSmallDialog();
    }

    public void notifyUserInfoUpdated(){
        // The broadcast has no extras; only the action string "updateuserinfo" signals the change,
        // and the shown code sends it after an avatar update alone.
        Intent updateInfo = new Intent("updateuserinfo");
        sendBroadcast(updateInfo);
    }

    @Override
    public void handleUpdateResult(int requestCode){
        // The dialog is closed first for every request code.
        dismissSmallDialog();
        switch (requestCode){
            case REQUEST_PICK_PHOTO:
                // photoId here is the id set from the upload response in onAvatarUploaded.
                loadAvatar(photoId, ivRelativeAvater);
                userInformation.setPhotoId(photoId);
                notifyUserInfoUpdated();
                break;
            case REQUEST_UPDATE_SEX:
                tvMychildSex.setText(gender);
                userInformation.setGender(gender);
                break;
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    /**
     * Null until cropImage runs; read when the REQUEST_CROP_PHOTO result returns.
     */
    private Uri cropOutputUri;
    /**
     * Asks the "com.android.camera.action.CROP" activity to crop the picked file at a 1:1 aspect
     * to 200x200 and write a JPEG to cropOutputUri. The millisecond timestamp gives each crop a
     * new file name. An IOException from getCanonicalPath reaches the generic catch in
     * onActivityResult.
     */
    private void cropImage(String uri) throws IOException {
        File pickedImage = new File(uri);
        Intent cropIntent = new Intent("com.android.camera.action.CROP");

        cropIntent.setDataAndType(Uri.fromFile(pickedImage), "image/*");

        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 200);
        cropIntent.putExtra("outputY", 200);

        cropIntent.putExtra("return-data", true);
        String cropFileName = getImageDir().getCanonicalPath() + "/" + System.currentTimeMillis() + ".jpg";
        cropOutputUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath()+ "/mexueteacher/downImage/" + System.currentTimeMillis() + ".jpg");
        cropIntent.putExtra("output", cropOutputUri);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropIntent.putExtra("noFaceDetection", true);
        startActivityForResult(cropIntent, REQUEST_CROP_PHOTO);
    }

    /**
     * Creates <storage>/mexueteacher/downImage when absent and returns the File either way.
     */
    public static File getImageDir() {
        File file = new File(FileUtil.getStoragePath() + "/mexueteacher" + "/downImage");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
