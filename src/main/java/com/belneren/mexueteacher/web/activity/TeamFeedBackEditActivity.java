/*
 * Lets a teacher fill in a team reflection for a class and publish it with optional pictures. On
 * create it shows a progress dialog and asks FeedbackPresenter for the class name, which arrives
 * in onFeedBackLoaded and fills the object field. A submit tap checks the fields, then either
 * uploads the picked pictures through FeedFileUploader, whose onUploadComplete callback calls
 * submitFeedBack, or submits at once when a finished upload can be reused. onSubmitSuccess returns
 * RESULT_OK and closes the screen. Picking new pictures in onActivityResult clears the reuse flag,
 * and back always asks for confirmation first.
 */
package com.belneren.mexueteacher.web.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.bean.UpLoadFileBean;
import com.belneren.mexueteacher.bean.UploadAvaterBean;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.growth.view.UploadCallback;
import com.belneren.mexueteacher.growth.presenter.FeedFileUploader;
import com.belneren.mexueteacher.growth.widget.PublishPicView;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.util.ImageUtils;
import com.belneren.mexueteacher.util.KeyboardUtils;
import com.belneren.mexueteacher.util.PickerDialogs;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.web.bean.TeamFeedBackBean;
import com.belneren.mexueteacher.web.bean.TeamFeedBackResponse;
import com.belneren.mexueteacher.web.contract.FeedBackContract;
import com.belneren.mexueteacher.web.presenter.FeedbackPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

/**
 * 创建反思页面
 */
public class TeamFeedBackEditActivity extends BaseActivity implements UploadCallback, FeedBackContract {

    /**
     * A picker result must carry this request code for onActivityResult to append its pictures.
     */
    public  static final int	REQUEST_PICK_IMAGE		=1;
    private static final int	DEFAULT_REQUEST_CODE	=2	;
    public static final String FEED_BACK_ID = "feed_back_id";

    /**
     * Class id from the launching intent; it is sent to loadClassName and stored on the submitted
     * bean.
     */
    String classId;

    @BindView(R.id.theme_edit)
    EditText themeEdit;
    @BindView(R.id.object_view)
    TextView objectView;
    @BindView(R.id.record_edit)
    EditText recordEdit;
    @BindView(R.id.feedback_edit)
    EditText feedbackEdit;

    @BindView(R.id.start_time_container)
    RelativeLayout startTimeContainer;
    @BindView(R.id.end_time_container)
    RelativeLayout endTimeContainer;

    @BindView(R.id.start_time_view)
    TextView startTimeView;
    @BindView(R.id.end_time_view)
    TextView endTimeView;

    @BindView(R.id.pic_view)
    PublishPicView picView;

    /**
     * Puts the class id under the "classId" key that onCreate reads back.
     */
    public static Intent createIntent(Context context,String classId){
        Intent intent = new Intent(context,TeamFeedBackEditActivity.class);
        intent.putExtra("classId",classId);
        return intent;
    }

    private boolean		isDirty		;
    /** 是否选择原图  */
    private boolean		original;

    /**
     * Created in onCreate with this activity and released in onDestroy; its results come back
     * through onUploadComplete.
     */
    private FeedFileUploader uploader;
    /**
     * Set by onUploadFinished. Once true, a later submit tap skips the upload and reuses
     * uploadedFiles, until new pictures are picked.
     */
    private boolean uploadFinished;
    /**
     * Files reported by the last upload, turned into image ids in submitFeedBack; null until an
     * upload has completed.
     */
    private LinkedList<UpLoadFileBean> uploadedFiles;

    /**
     * Gets this activity as its fourth argument; results come back in onFeedBackLoaded and
     * onSubmitSuccess.
     */
    private FeedbackPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_edit);
        setTitle(R.string.create_feed_back_title);

        classId = getIntent().getStringExtra("classId");

        picView.setData(null,4,9);

        // The dialog is dismissed in onFeedBackLoaded once the class name arrives.
        showSmallDialog();

        uploader = new FeedFileUploader(this);

        presenter = new FeedbackPresenter(null,null,null,this);

        // The submit check rejects an empty objectView, so sending the form depends on this load
        // having filled it.
        presenter.loadClassName(classId);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @OnClick({R.id.start_time_container, R.id.end_time_container, R.id.feedback_btn})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Runs for every bound click, so the keyboard is closed before a picker or toast appears.
        KeyboardUtils.hideKeyboard(this, themeEdit);
        switch (view.getId()) {
            case R.id.start_time_container:
                // The picked Date is formatted into the text view, and validation and
                // submitFeedBack later read that text. The view's current trimmed text is passed
                // in.
                PickerDialogs.showDatePickerWithYearRange(this, 1, 1, startTimeView.getText().toString().trim(),date->{
                    showStartTime(date);
                });
                break;
            case R.id.end_time_container:
                PickerDialogs.showDatePickerWithYearRange(this, 1, 1, endTimeView.getText().toString().trim(),date->{
                    showEndTime(date);
                });
                break;

            case R.id.feedback_btn:// 确定

                // The checks run in screen order and stop at the first empty field with a toast,
                // so one tap shows at most one message.
                KeyboardUtils.hideKeyboard(this,recordEdit);

                if (TextUtils.isEmpty(themeEdit.getText().toString().trim())) {
                    ToastUtils2.showToastText("请填写活动主题");
                    return;
                }

                if (TextUtils.isEmpty(objectView.getText().toString().trim())) {
                    ToastUtils2.showToastText("请获取活动对象");
                    return;
                }

                if (TextUtils.isEmpty(startTimeView.getText().toString().trim())) {
                    ToastUtils2.showToastText("请选择时间");
                    return;
                }

                if (TextUtils.isEmpty(startTimeView.getText().toString().trim())) {
                    ToastUtils2.showToastText("请选择时间");
                    return;
                }

                if (TextUtils.isEmpty(recordEdit.getText().toString().trim())) {
                    ToastUtils2.showToastText("请填写记录信息");
                    return;
                }

                if (TextUtils.isEmpty(feedbackEdit.getText().toString().trim())) {
                    ToastUtils2.showToastText("请填写反思信息");
                    return;
                }


                // The dialog stays up through upload and submit; onSubmitSuccess dismisses it.
                showSmallDialog();
                if (uploadFinished) {
                    submitFeedBack();
                } else {
                    // Every picture now in picView is uploaded, not only the ones added since the
                    // last upload, so a new pick leads to a full re-upload.
                    List<String> filePahts = new ArrayList<>();
                    for (int i = 0; i < picView.getData().size(); ++i) {
                        filePahts.add(picView.getData().get(i).getImgUrl());
                    }

                    // original is passed as it stands; each new pick resets it to false, and
                    // setOriginal can set it.
                    uploader.upload(this, "/mobile/api/growth", "uploadImg", filePahts, original);
                }


                break;

            default:
        }
    }

    private void showStartTime(Date date){
        startTimeView.setText(TimeUtils.formatDate(date));
    }

    private void showEndTime(Date date){
        endTimeView.setText(TimeUtils.formatDate(date));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no intent, changes nothing.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                original = false;
                ArrayList<String> selectPictures = data.getStringArrayListExtra("select_result");
                // A missing or empty "select_result" list leaves the pictures and uploadFinished
                // unchanged.
                if (selectPictures != null && selectPictures.size() > 0) {
                    List<PicShowBean> picList = new ArrayList<>();
                    for (int i = 0; i < selectPictures.size(); i++) {
                        PicShowBean bean = new PicShowBean();
                        bean.setImgUrl(selectPictures.get(i));
                        picList.add(bean);
                    }
                    // appendData adds to the pictures already shown rather than replacing them.
                    picView.appendData(picList);
                    uploadFinished = false;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Only the start date is sent, as courseTime; endTimeView's text is not put into the bean.
     */
    private void submitFeedBack(){
        TeamFeedBackBean bean = new TeamFeedBackBean();
        bean.setSubject(themeEdit.getText().toString().trim());
        bean.setTarget(objectView.getText().toString().trim());
        bean.setCourseTime(startTimeView.getText().toString().trim());
        bean.setRecord(recordEdit.getText().toString().trim());
        bean.setReflect(feedbackEdit.getText().toString().trim());
        bean.setClassId(classId);
        bean.setNativeImgIds(uploader.toNativeImgIds(uploadedFiles));

        // Success comes back in onSubmitSuccess.
        presenter.submitFeedback(bean);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and goes to the same confirmation as onBackPressed, so the
        // screen closes only when sure_btn in that dialog is tapped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Holds the last date picked through showDatePicker, with month zero-based as DatePicker gives
     * it. It becomes the start date when the target view already has text.
     */
    public  int		year;

    public  int		month;

    public  int		day;

    private void showDatePicker(final TextView textView) {
        final Calendar c = Calendar.getInstance();
        final int currentYear = c.get(Calendar.YEAR);
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                // A year outside the current year ±1 clears the view instead of filling it;
                // createDatePickerDialog limits the picker to the same span.
                if (year < currentYear - 1 || year > currentYear + 1) {
                    ToastUtils2.showToastText("请选择正确时间");
                    textView.setText("");
                    return;
                }
                TeamFeedBackEditActivity.this.year = year;
                TeamFeedBackEditActivity.this.month = month;
                TeamFeedBackEditActivity.this.day = dayOfMonth;
                // month is zero-based, so index 0 becomes "01" and day 5 becomes "05", giving
                // year-01-05.
                selectedDate = year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", dayOfMonth);
                textView.setText(selectedDate);

            }
        };

        DatePickerDialog dialog = null;
        try {
            if (!isFinishing()) {
                // A view that already has text reopens on the stored year, month and day; an empty
                // view opens on today.
                if (null != textView && !textView.getText().toString().equals("")) {
                    dialog = createDatePickerDialog(dateListener, year, month, day);
                } else {
                    int defaultYear = c.get(Calendar.YEAR);
                    dialog = createDatePickerDialog(dateListener, defaultYear, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                }
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DatePickerDialog createDatePickerDialog(final DatePickerDialog.OnDateSetListener dateListener, int year, int month, int day) {
        DatePickerDialog dialog = new DatePickerDialog(this, dateListener, year, month, day);
        // setMinDate and setMaxDate exist from Honeycomb on; older versions get an unbounded
        // picker and rely on the check in onDateSet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            DatePicker datePicker = dialog.getDatePicker();
            GregorianCalendar calendar = new GregorianCalendar();
            int minYear = calendar.get(Calendar.YEAR) - 1;
            int maxYear = calendar.get(Calendar.YEAR) + 1;
            // Calendar months are zero-based, so this is January 1 of last year, and (11, 31)
            // below is December 31 of next year.
            calendar = new GregorianCalendar(minYear, 0, 1);
            datePicker.setMinDate(calendar.getTimeInMillis());
            calendar.set(maxYear, 11, 31);
            datePicker.setMaxDate(calendar.getTimeInMillis());
        }
        return dialog;
    }



    /**
     * The last text written by showDatePicker's listener.
     */
    private String	selectedDate		= "";


    private void confirmExit() {
        new ConfirmDialog(this, v -> {
            // Only sure_btn finishes the screen; any other button leaves the form as it is.
            if (v.getId() == R.id.sure_btn) {
                finish();
            }
        }).setMessage("确认不上传？").show();
    }

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> result) {

    }

    @Override
    public void onFeedBackLoaded(TeamFeedBackResponse result) {

        dismissSmallDialog();

        // The lochus name becomes the object text that submitFeedBack later sends as target.
        objectView.setText(result.getLochusName());

    }

    @Override
    public void onSubmitSuccess() {
        dismissSmallDialog();
        ToastUtils2.showToastText("发布成功");
        // RESULT_OK lets a caller that started this screen for a result react;
        // TeamFeedBackRankActivity reloads its list on RESULT_OK for request code 1.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Sets the flag passed to the next upload; the next picture pick resets it to false.
     */
    public void setOriginal(boolean original) {
        this.original = original;
    }

    @Override
    public void onUploadComplete(LinkedList<UpLoadFileBean> pathList, boolean isFinish) {
        // Submits even when isFinish is false; uploadFinished then stays false, so the next tap
        // uploads again.
        uploadedFiles = pathList;
        uploadFinished = isFinish;

        submitFeedBack();
    }

    @Override
    protected void onDestroy() {
        // Compressed copies are deleted before teardown; the uploader and presenter are released
        // after super.onDestroy.
        ImageUtils.deleteRecursively(ImageUtils.getCompressDir());
        super.onDestroy();
        uploader.release();
        presenter.onDestroy();
    }
}
