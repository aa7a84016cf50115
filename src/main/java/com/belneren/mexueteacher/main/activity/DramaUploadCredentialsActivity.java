/*
 * Collects proof for a receipt: a name, an address, a time and a review, plus 3 to 9 photos, and
 * then sends it in two stages. createIntent packs the receipt id, a numeric type and a class id.
 * onCreate reads them and relabels the form for type 3 or 4. Submitting validates the form and
 * uploads the photos through FeedFileUploader with this activity as callback. When the upload
 * succeeds, onUploadComplete passes the returned ids and the form text to
 * DramaRequester.uploadEvidence. onUploaded then closes the progress dialog, and on success it
 * finishes the activity. The loading dialog shown on submit is dismissed in either the
 * upload-failure branch or onUploaded.
 */
package com.belneren.mexueteacher.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ImageUtils;
import com.belneren.mexueteacher.util.PickerDialogs;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.bean.UpLoadFileBean;
import com.belneren.mexueteacher.bean.UploadAvaterBean;
import com.belneren.mexueteacher.growth.presenter.FeedFileUploader;
import com.belneren.mexueteacher.growth.view.UploadCallback;
import com.belneren.mexueteacher.growth.widget.PublishPicView;
import com.belneren.mexueteacher.main.presenter.DramaRequester;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.ClassInfoItem;
import com.belneren.mexueteacher.sharepreferences.UserInformation;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DramaUploadCredentialsActivity extends BaseActivity implements UploadCallback, DramaRequester.EvidenceCallback {

    public static final int REQUEST_CODE_CAPTURE = 4102;
    public static final int REQUEST_CODE_PICK = 4103;
    private static final int REQUEST_CODE_PREVIEW = 4104;

    @BindView(R.id.name_title)
    TextView nameTitle;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.address_title)
    TextView addressTitle;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.time_title)
    TextView timeTitle;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.time_btn)
    ImageView timeBtn;
    @BindView(R.id.text_seat_number)
    TextView textSeatNumber;
    @BindView(R.id.edit_seat_number)
    EditText editSeatNumber;
    @BindView(R.id.review_title)
    TextView reviewTitle;
    @BindView(R.id.review)
    EditText review;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.uplaod_read_agreement)
    CheckBox uplaodReadAgreement;
    @BindView(R.id.publisher_base)
    RelativeLayout publisherBase;
    @BindView(R.id.pic_elementView)
    PublishPicView picElementView;
    @BindView(R.id.troupes_name)
    EditText troupesName;

    /**
     * The type string must hold a decimal integer, because Integer.parseInt throws
     * NumberFormatException otherwise. onCreate reads it back as the int extra "type".
     */
    public static Intent createIntent(Context context, String receiptId, String type, String classId) {
        Intent intent = new Intent(context, DramaUploadCredentialsActivity.class);
        intent.putExtra("receiptId", receiptId);
        intent.putExtra("type", Integer.parseInt(type));
        intent.putExtra("classid", classId);
        return intent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same call on the compress directory is repeated after a successful evidence upload
        // and in onDestroy.
        ImageUtils.decodeSampledBitmap(ImageUtils.getCompressDir());
        setContentView(R.layout.activity_drama_upload_credentials);
        ButterKnife.bind(this);
        setTitle(R.string.upload_voucher);

        receiptId = getIntent().getStringExtra("receiptId");
        classId = getIntent().getStringExtra("classid");
        type = getIntent().getIntExtra("type", 0);
        Log.e("tga", "type:" + type + "++receiptId:" + receiptId);
        userInfo = UserInformation.getInstance();
        // classInfo stays null unless the user has at least one class, and then it holds the first
        // one.
        if (null != userInfo && null != userInfo.getClassList() && userInfo.getClassList().size() > 0) {

            classInfo = userInfo.getClassList().get(0);
        }
        // Only types 3 and 4 change the field titles; any other type keeps the layout's labels.
        switch (type) {
//                表演汇
            case 3:
                nameTitle.setText("演出院团名称");
                addressTitle.setText("剧目名称");
                timeTitle.setText("演出时间");
                break;
//                讲座
            case 4:
                nameTitle.setText("讲座名称");
                addressTitle.setText("讲座地点");
                timeTitle.setText("讲座时间");
                break;
        }
        // The picture widget starts with no images.
        picElementView.setData(null, 4, 9);
        uploadPresenter = new FeedFileUploader(this);
        presenter = new DramaRequester();
        // An existing receipt id pre-checks the agreement box, and its state is later sent with
        // the evidence.
        if (!TextUtils.isEmpty(receiptId)) {
            uplaodReadAgreement.setChecked(true);
        }
    }

    @OnClick({R.id.time_btn, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.time_btn:
                // The keyboard is hidden before the picker opens. The chosen date is written into
                // the time field in the same pattern that submit later sends.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                PickerDialogs.showDatePicker(DramaUploadCredentialsActivity.this,
                        "yyyy-MM-dd HH:mm:ss", new PickerDialogs.OnDateSelectListener() {
                            @Override
                            public void onSelectClick(Date date) {
                                time.setText(TimeUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
                            }
                        });
                break;
            case R.id.btn_submit:
                // For a type other than 3 or 4 the name, address and time checks are skipped, and
                // validation starts at the review.
                switch (type) {
//                表演汇
                    case 3:
                        if (TextUtils.isEmpty(name.getText().toString().trim())) {
                            ToastUtils2.showToastWithContext(this, "请输入演出院名称");
                            return;
                        }
                        if (TextUtils.isEmpty(address.getText().toString().trim())) {
                            ToastUtils2.showToastWithContext(this, "请输入剧目名称");
                            return;
                        }
                        if (TextUtils.isEmpty(time.getText().toString().trim())) {
                            ToastUtils2.showToastWithContext(this, "请输入演出时间");
                            return;
                        }
                        break;
//                讲座
                    case 4:
                        if (TextUtils.isEmpty(name.getText().toString().trim())) {
                            ToastUtils2.showToastWithContext(this, "请输入讲座名称");
                            return;
                        }
                        if (TextUtils.isEmpty(address.getText().toString().trim())) {
                            ToastUtils2.showToastWithContext(this, "请输入讲座地址");
                            return;
                        }
                        if (TextUtils.isEmpty(time.getText().toString().trim())) {
                            ToastUtils2.showToastWithContext(this, "请输入讲座时间");
                            return;
                        }
                        break;
                }
                if (TextUtils.isEmpty(review.getText().toString().trim())) {
                    ToastUtils2.showToastWithContext(this, "请输入回顾信息");
                    return;
                }

                // At least 3 photos are needed before anything is sent. For example, 2 photos stop
                // here with a toast, and no dialog or upload is started.
                if (picElementView.getData().size() < 3) {
                    ToastUtils2.showToastWithContext(this, "请拍摄添加3-9张学生上课照片上传");
                    return;

                }
                // The dialog stays open until onUploadComplete reports a failure or onUploaded
                // receives the evidence response.
                showSmallDialog();
                List<String> list = new ArrayList<>();
                for (int i = 0; i < picElementView.getData().size(); i++) {
                    list.add(picElementView.getData().get(i).getImgUrl());
                }
                // Only the local image URLs are uploaded here; the form text is sent later from
                // onUploadComplete.
                uploadPresenter.uploadImages(this, "/mobile/api/growth", "uploadImg", list, agreement);
                break;
        }
    }

    /**
     * Passed to uploadImages, set by setAgreementChecked, and reset to false whenever photos are
     * picked.
     */
    private boolean agreement;
    private FeedFileUploader uploadPresenter;
    DramaRequester presenter;
    private String receiptId;
    private int type;
    private UserInformation userInfo;
    private String classId;
    private ClassInfoItem classInfo;

    public void setAgreementChecked(boolean checked) {
        agreement = checked;
    }

    /**
     * Last result from onUploadComplete, kept along with its success flag.
     */
    private LinkedList<UpLoadFileBean> uploadedFiles;
    private boolean uploadSucceeded;

    @Override
    public void onUploadComplete(LinkedList<UpLoadFileBean> uploadedFiles, boolean succeeded) {

        this.uploadedFiles = uploadedFiles;
        this.uploadSucceeded = succeeded;


        if (succeeded) {
            // Each id is followed by a comma, so the strings end with one. For example, files with
            // view ids a and b give "a,b,".
            StringBuffer imageIds = new StringBuffer();
            StringBuffer fileIds = new StringBuffer();

            for (int i = 0; i < uploadedFiles.size(); i++) {
                imageIds.append(uploadedFiles.get(i).getViewImgId());
                imageIds.append(",");
                fileIds.append(uploadedFiles.get(i).getFileId());
                fileIds.append(",");
            }
            // The agreement argument is read from the checkbox at this moment, not from the
            // agreement field.
            presenter.uploadEvidence(imageIds.toString(), uplaodReadAgreement.isChecked(), receiptId, name.getText().toString(), time.getText().toString(), address.getText().toString(), fileIds.toString(), review.getText().toString(), classId, DramaUploadCredentialsActivity.this);

        } else {
            dismissSmallDialog();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored. Request code 1 carries the picked paths under
        // "select_result", and each path becomes a PicShowBean appended to the existing photos.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case 1:
                ArrayList<String> resultPics = data.getStringArrayListExtra("select_result");

                agreement = false;
                if (resultPics != null && resultPics.size() > 0) {
                    List<PicShowBean> mlist = new ArrayList<>();
                    for (int i = 0; i < resultPics.size(); i++) {
                        PicShowBean data1 = new PicShowBean();
                        data1.setImgUrl(resultPics.get(i));
                        mlist.add(data1);
                    }
                    picElementView.appendData(mlist);
                }
                break;
        }
    }


    @Override
    public void onUploaded(Response response) {
        dismissSmallDialog();
        // On a failed response only the dialog closes, so the form stays filled for another
        // submit.
        if (response.isSuccess()) {
            ImageUtils.decodeSampledBitmap(ImageUtils.getCompressDir());
            ToastUtils2.showToastText("上传成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageUtils.decodeSampledBitmap(ImageUtils.getCompressDir());
    }

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {

    }
}
