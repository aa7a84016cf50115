/*
 * Collects a performance or lecture record for one receipt and uploads it through the send-manager
 * queue. The record holds name, address and time fields, a review, a seat number, labels and
 * pictures. onCreate reads receiptId, type and classid from the intent, relabels the form for type
 * 3 or 4, and binds the text, label and picture publisher elements. On submit, the form is
 * validated, sendTask arms a 90-second timeout, and volleyUploadFile packs the fields into
 * DramaCredentialsData for the send manager; its listener cancels the timeout and either reports
 * failure or finishes the screen with RESULT_OK. The time comes from a linked day, hour and minute
 * picker whose data getData builds once, covering thirteen months around today.
 */
package com.belneren.mexueteacher.publisher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.PreviewPicture;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.CommonResult;
import com.belneren.mexueteacher.model.DateBean;
import com.belneren.mexueteacher.model.GetDramaArticleModel;
import com.belneren.mexueteacher.model.ReleaseGetIntegral;
import com.belneren.mexueteacher.model.carnival.HomePageModel;
import com.belneren.mexueteacher.model.sendData.DramaCredentialsData;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.publisher.PublisherLanuchUtils;
import com.belneren.mexueteacher.publisher.element.PublisherElement;
import com.belneren.mexueteacher.publisher.elementView.EditTextElementView;
import com.belneren.mexueteacher.publisher.elementView.LabelElementView;
import com.belneren.mexueteacher.publisher.elementView.PicElementView;
import com.belneren.mexueteacher.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexueteacher.sendQueue.sendmanager.SendManagerConfig;
import com.belneren.mexueteacher.sendQueue.utils.SendConstants;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.JsonParse;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.KeyBoardUtils;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.Calendar.CalendarUtils;
import com.belneren.mexueteacher.view.pickerview.OptionsPickerView;
import com.belneren.mexueteacher.view.pickerview.listener.OnDismissListener;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.dialog.ConfirmDialog;
import com.belneren.sdk.utils.EditTextUtils;
import com.belneren.sdk.utils.SoftInputChangeListener;
import com.belneren.sdk.utils.ToastUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * Implements OnDismissListener so the time picker can take this activity as its dismiss listener;
 * View clicks for the return arrow, time button and submit button all arrive in onClick.
 */
public class DramaUploadCredentialsActivity extends BasePublisherActivity implements View.OnClickListener, OnDismissListener {
    public static final int DRAMACREDENTIALS = 4102;
    /**
     * Action type that requestListener switches on; a successful reply of this type closes the
     * screen two seconds after its message toast.
     */
    public static final int DRAMA_PHONE_UPLOAD = 4103;
    /**
     * Action type used by volleyGetUploadContent so that requestListener parses the reply as
     * GetDramaArticleModel.
     */
    private static final int GET_DRAMA_PHONE_UPLOAD = 4104;
    private LabelElementView mLabelElementView;
    private EditTextElementView editTextElementView;
    private EditText edit_seat_number;
    private PicElementView mPicElementView;
    private EditText nameView;
    private EditText addressView;
    private TextView timeView;
    private EditText reviewView;
    /**
     * Day count of the month that getData is filling, overwritten on each month pass.
     */
    protected int mNumCells;
    private ConfirmDialog mConfirmDialog = null;
    private MySendManagerListener mySendManagerListener = null;
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread, where it can show a
     * toast and call finish().
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Upload timeout: sendTask posts it 90000 ms ahead, and it is removed on failure, on a
     * HairGrowText success, when no send manager exists and in onDestroy. If it still fires, it
     * shows the network error and closes the screen.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            ToastUtil.showToast(DramaUploadCredentialsActivity.this, getResources().getString(R.string.net_exception));
            finish();
        }
    };
    private View mRootView;
    private CheckBox mCheckBox;
    private Button mSubmitButton;
    /**
     * A non-empty receiptId pre-checks the agreement box in onCreate, and the same value is copied
     * into the upload data and the article request.
     */
    private String receiptId;
    private String classid;
    private int type;
    private String activityTime;
    private TextView nameTitleView;
    private TextView addressTitleView;
    private TextView timeTitleView;
    private ImageView timeBtn;
    private TextView reviewTitleView;

    /**
     * Builds the launch intent. The type argument is parsed to an int here, so a null or
     * non-numeric type throws NumberFormatException in the caller. This static method takes
     * arguments, so the no-argument getIntent() calls in onCreate still reach Activity's own
     * method.
     */
    public static Intent getIntent(Context context,String id,String type,String classid) {
        Intent intent = new Intent(context, DramaUploadCredentialsActivity.class);
        intent.putExtra("receiptId", id);
        intent.putExtra("type", Integer.parseInt(type));
        intent.putExtra("classid",classid);
        return intent;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_upload_credentials);
        receiptId = getIntent().getStringExtra("receiptId");
        classid = getIntent().getStringExtra("classid");
        // A missing type extra defaults to 0, which matches neither switch case, so the layout's
        // default titles stay and submit checks only the review.
        type = getIntent().getIntExtra("type", 0);
        Log.e("tga", "type:" + type + "++receiptId:" + receiptId);
        userInformation = TokUseriChSingle.getUserUtils(this);
        // Uses the first class of the signed-in user; with no user or an empty class list,
        // userInfoItem stays null.
        if (userInformation != null && userInformation.getClassList() != null && userInformation.getClassList().size() > 0){
            userInfoItem = userInformation.getClassList().get(0);
        }
        findViewById(R.id.growth_return_finish).setOnClickListener(this);

        nameTitleView = (TextView) findViewById(R.id.name_title);
        addressTitleView = (TextView) findViewById(R.id.address_title);
        timeTitleView = (TextView) findViewById(R.id.time_title);
        timeBtn = (ImageView) findViewById(R.id.time_btn);
        reviewTitleView = (TextView) findViewById(R.id.review_title);
        timeBtn.setOnClickListener(this);
        // Only types 3 and 4 set their own three titles; any other type keeps the text from the
        // layout.
        switch (type) {
            case 3:
                nameTitleView.setText("演出院团名称");
                addressTitleView.setText("剧目名称");
                timeTitleView.setText("演出时间");
                break;
            case 4:
                nameTitleView.setText("讲座名称");
                addressTitleView.setText("讲座地点");
                timeTitleView.setText("讲座时间");
                break;
        }
        editTextElementView = (EditTextElementView) findViewById(R.id.troupes_name);
        // text content element
        PublisherElement editTextElement = mPublisherManager
                .getELement(36865);
        // The ids 36865, 36867 and 36866 pick the text, label and picture elements from
        // mPublisherManager; 36866 is also the event type for a picture tap and the element
        // updated by photo results.
        editTextElementView.bindElement(editTextElement);

        nameView = (EditText) findViewById(R.id.name);
        addressView = (EditText) findViewById(R.id.address);
        timeView = (TextView) findViewById(R.id.time);
        reviewView = (EditText) findViewById(R.id.review);
        EditTextUtils.hideSoftInput(this, addressView);
        edit_seat_number = (EditText) findViewById(R.id.edit_seat_number);
        mLabelElementView = (LabelElementView) findViewById(R.id.label_elementView);
        mLabelElementView.addElementViewEventListener(mElementViewListener);
        // label content element
        PublisherElement mLabelElement = mPublisherManager
                .getELement(36867);
        mLabelElementView.bindElement(mLabelElement);

        mPicElementView = (PicElementView) findViewById(R.id.pic_elementView);
        mPicElementView.addElementViewEventListener(mElementViewListener);
        // picture content element
        PublisherElement mPicElement = mPublisherManager
                .getELement(36866);
        mPicElementView.bindElement(mPicElement);
        mPicElementView.setColumnNumber(4, 9);
        mCheckBox = (CheckBox) findViewById(R.id.uplaod_read_agreement);
        mSubmitButton = (Button) findViewById(R.id.btn_submit);
        mSubmitButton.setOnClickListener(this);
        // Editing an existing receipt starts with the agreement box checked; the box's state is
        // later sent as isSynchronized.
        if (!TextUtils.isEmpty(receiptId)) {
            mCheckBox.setChecked(true);
        }

        mRootView = findViewById(R.id.publisher_base);
        SoftInputChangeListener softInputChangeListener = new SoftInputChangeListener(mRootView);
        softInputChangeListener.setInputStatusListener(new SoftInputChangeListener.SoftInputStatusListener() {

            // The submit button is shown only while the soft keyboard is hidden (status 1) and is
            // removed from the layout otherwise.
            @Override
            public void softInputStatusChanged(int softInputStatus) {
                // 1: soft input hidden
                if (softInputStatus == 1) {
                    mSubmitButton.setVisibility(View.VISIBLE);
                } else {
                    mSubmitButton.setVisibility(View.GONE);
                }
            }
        });

        // The same object serves as the global layout listener, so keyboard status is re-evaluated
        // on each layout pass of the root view.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(softInputChangeListener);
    }

    private UserInfoItem userInfoItem;
    private UserInformation userInformation;
    @Override
    protected void onElementViewEvent(int eventType, Bundle bundle) {
        // The keyboard is hidden before handling any element event, so the album or preview screen
        // opens without it.
        KeyBoardUtils.hideKeyboard(this);
        switch (eventType) {
            // add picture
            case 16389:
                // The 9 is the album's selection limit and matches the second argument given to
                // setColumnNumber in onCreate.
                PublisherLanuchUtils.lanuchPhotoAlbum(bundle, this, 9);
                break;
            // picture content clicked
            case 36866:
                PublisherLanuchUtils.lanuchPreviewPicture(bundle, this,
                        PreviewPicture.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored entirely, so a cancelled picker leaves
        // pictures and time unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both 28673 and 28674 feed picture results into element 36866; 28674 also passes
                // its own request code to update.
                case 28673:
                    mPublisherManager.update(
                            36866, data);
                    break;
                case 28674:
                    mPublisherManager
                            .update(36866,
                                    28674, data);
                    break;
                // 28675 carries a time string chosen elsewhere; it overwrites timeView just as the
                // picker does, and submit validation reads only timeView.
                case 28675:
                    if (data != null) {
                        activityTime = data.getStringExtra("time");
                        timeView.setText(activityTime);
                    }
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.growth_return_finish:
                showConfirmDialog();
                break;
            case R.id.time_btn:
                // A new picker is created on every tap, but the date lists and the last selected
                // indexes live in fields, so they carry over between pickers.
                EditTextUtils.hideSoftInput(this,addressView);
                pvOptions = new OptionsPickerView<>(this);
                pvOptions.setOnDismissListener(this);
                // The picker data is built only on the first tap, because getData appends to the
                // three lists and a second run would duplicate every day.
                if (options1Items.size() == 0) {
                    getData();
                }
                sanjiLianDong();
                break;
            case R.id.btn_submit:
                // Types 3 and 4 require name, address and time; any other type goes straight to
                // the review check, which applies to every type.
                switch (type) {
                    case 3:
                        if (TextUtils.isEmpty(nameView.getText().toString().trim())) {
                            ToastUtil.showToast(this, "请输入演出院名称");
                            return;
                        }
                        if (TextUtils.isEmpty(addressView.getText().toString().trim())) {
                            ToastUtil.showToast(this, "请输入剧目名称");
                            return;
                        }
                        if (TextUtils.isEmpty(timeView.getText().toString().trim())) {
                            ToastUtil.showToast(this, "请输入演出时间");
                            return;
                        }
                        break;
                    case 4:
                        if (TextUtils.isEmpty(nameView.getText().toString().trim())) {
                            ToastUtil.showToast(this, "请输入讲座名称");
                            return;
                        }
                        if (TextUtils.isEmpty(addressView.getText().toString().trim())) {
                            ToastUtil.showToast(this, "请输入讲座地址");
                            return;
                        }
                        if (TextUtils.isEmpty(timeView.getText().toString().trim())) {
                            ToastUtil.showToast(this, "请输入讲座时间");
                            return;
                        }
                        break;
                }
                if (TextUtils.isEmpty(reviewView.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入回顾信息");
                    return;
                }
                // The sign-up flag is set on the application before send(), so it stays set even
                // if the upload later fails.
                TsApplication.getInstance().setSignUp(true);
                send();
                break;
            default:
                break;
        }
    }

    private void showConfirmDialog() {
        // The dialog is built once and reused: OK finishes the screen and Cancel only dismisses
        // it.
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this, R.string.drama_upload_back, true);
            mConfirmDialog.setOkButton(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            }, "确定");
            mConfirmDialog.setCancaleButton(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissConfirmDialog();
                }
            }, "取消");
        }
        // Showing is skipped while finishing or while already visible, so repeated back presses do
        // not stack dialogs.
        if (this != null && !this.isFinishing() && !mConfirmDialog.isShowing()) {
            mConfirmDialog.show();
        }
    }

    private void dismissConfirmDialog() {
        if (this != null && !this.isFinishing() && mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
    }

    /**
     * A failure while clearing the mexue cache folder is only logged, so the upload still starts.
     * The timeout is armed before volleyUploadFile, so a send manager that never answers still
     * ends the screen after 90 seconds.
     */
    @Override
    protected void sendTask() {
        try {
            FileUtil.deleteDirFiles(FileUtil.getInternalSdCardPath(this) + "/mexue/cache");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showDialog(this);
        mHandler.postDelayed(runnable, 90000);
        volleyUploadFile();
    }

    @Override
    protected void volleyUploadFile() {
        // This local type is the sender kind passed to SendManagerConfig, and it hides the field.
        // this.type below is the type taken from the intent.
        int type = SendManagerConfig.SEND_DRAMA_CREDENTIALS;
        // Text fields are trimmed before copying, matching the trimmed emptiness checks in
        // onClick; the seat number is copied without any check.
        DramaCredentialsData currentData = (DramaCredentialsData) mPublisherManager.getDramaCredentialsData();
        currentData.setReceiptId(receiptId);
        currentData.setName(nameView.getText().toString().trim());
        currentData.setTime(timeView.getText().toString().trim());
        currentData.setReview(reviewView.getText().toString().trim());
        currentData.setAddress(addressView.getText().toString().trim());
        currentData.setIsSynchronized(mCheckBox.isChecked());
        currentData.setType(this.type);
        currentData.setClassid(classid);
        currentData.setSeatNumber(edit_seat_number.getText().toString().trim());

        mySendManagerListener = new MySendManagerListener();
        sendGrowthManager = SendManagerConfig.getClassInstance(type, DramaUploadCredentialsActivity.this,
                currentData, mySendManagerListener, mHandler, DramaCredentialsData.class);
        // When SendManagerConfig returns no manager for this kind, the timeout is cancelled and
        // the failure path runs with a null message.
        if (sendGrowthManager != null) {
            sendGrowthManager.send();
        } else {
            mHandler.removeCallbacks(runnable);
            failturedProcess(null);
        }
    }

    /**
     * Parses a success reply as ReleaseGetIntegral; empty text or a parse error shows nothing.
     * When a reward is flagged, the toast shows the action and the amount with a plus sign
     * (integral 5 shows +5) for 3000 ms.
     */
    public void showRewardToast(String jsonRes){
        if (!TextUtils.isEmpty(jsonRes)) {
            ReleaseGetIntegral rewardIntegral = null;
            try {
                rewardIntegral = JsonParse.jsonToObject(jsonRes, ReleaseGetIntegral.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (rewardIntegral != null){
                if (rewardIntegral.isIntegralReward()){ //是否有积分奖励
                    // The application context is used because switchInterface has already called
                    // finish() on this activity before this toast runs.
                    StaticClass.ShowIntegralToast(getApplicationContext(),rewardIntegral.getAction(),"+"+rewardIntegral.getIntegral(),3*1000);
                }
            }
        }
    }

    /**
     * Reports RESULT_OK to the caller and closes with a left-to-right slide;
     * overridePendingTransition takes effect when called right after finish().
     */
    private void switchInterface() {
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Receives the send manager's result. A failure reports itself, cancels the timeout and
     * records a statistic. A success is acted on only when sendType equals
     * SendConstants.HairGrowText; a success with any other type leaves the dialog and the timeout
     * in place.
     */
    private class MySendManagerListener implements ISendManagerListener {

        @Override
        public void onListenerSendMangerResponse(boolean isSuccess, int sendType, String successMessage,
                                                 String requestJson, String status) {
            if (!isSuccess) {
                failturedProcess(successMessage);
                mHandler.removeCallbacks(runnable);
                // The statistic joins the message and the status into one string; for example,
                // message err with status 500 becomes err500.
                mPublisherManager.sendCustomStatstic("", isSuccess + "", sendType, successMessage + status, requestJson, "sendDrama");
            } else {
                if (sendType == SendConstants.HairGrowText) {
                    disMissDialog();
                    mHandler.removeCallbacks(runnable);
                    processForSuccessSend();
                    switchInterface();
                    showRewardToast(successMessage);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
		// Cancels a pending timeout so it cannot toast or call finish() after the activity is
		// destroyed.
		if (mHandler != null) {
			mHandler.removeCallbacks(runnable);
		}
        dismissConfirmDialog();
        super.onDestroy();
    }

    /**
     * Handles replies for the two request action types; the small progress dialog is dismissed
     * first on every success and every error.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onRequest() {
        }

        @Override
        public void onSuccess(String result, Map<String, String> headMap, String key, int actionType) {
            dismissSmallDialog();
            JsonValidator jsonValidator = new JsonValidator();
            // Only text that JsonValidator accepts is parsed. Otherwise, a generic toast shows for
            // DRAMA_PHONE_UPLOAD replies, and GET_DRAMA_PHONE_UPLOAD replies are dropped without
            // notice.
            boolean isOk = jsonValidator.validate(result);
            if (isOk) {
                Gson gson = new Gson();
                JsonReader jsonReader = new JsonReader(new StringReader(result));
                // DRAMA_PHONE_UPLOAD replies are read as CommonResult, and their message is
                // toasted whether or not they succeeded.
                if (actionType == DRAMA_PHONE_UPLOAD) {
                    CommonResult creatResult = gson.fromJson(jsonReader, CommonResult.class);
                    if (creatResult.isSuccess()) {
                        ToastUtil.showToast(DramaUploadCredentialsActivity.this,creatResult.getMsg());
                        // The close waits 2000 ms so the success message stays readable before the
                        // screen finishes with RESULT_OK.
                        mRootView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, 2000);

                    } else {
                    	ToastUtil.showToast(DramaUploadCredentialsActivity.this,creatResult.getMsg());

                    }

                } else if (actionType == GET_DRAMA_PHONE_UPLOAD) {
                    GetDramaArticleModel creatResult = gson.fromJson(jsonReader, GetDramaArticleModel.class);
                    if (creatResult != null) {
                        creatResult.isSuccess();
                    }

                }
            } else {
                if(actionType == DRAMA_PHONE_UPLOAD){
                    StaticClass.showToast(DramaUploadCredentialsActivity.this);

                }
            }
        }

        @Override
        public void onError(String result, String key, int actionType) {
            // Network errors show the same generic toast for either action type.
            dismissSmallDialog();
            StaticClass.showToast(DramaUploadCredentialsActivity.this);
        }
    };

    /**
     * Requests the article for receiptId from the drama endpoint with method signUpArticleInfo.
     * The small dialog shown here is closed by requestListener, and GET_DRAMA_PHONE_UPLOAD routes
     * the reply there.
     */
    private void volleyGetUploadContent() {
        showSomallDialog();
        RequestMap params = new RequestMapChild(this);
        params.put("m", "signUpArticleInfo");
        params.put("articleId", receiptId);
        RequestManager.getInstance().get(ConstulInfo.URL_API + "drama", params, requestListener,
                false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, GET_DRAMA_PHONE_UPLOAD);
    }

    /**
     * Copies the result's title into nameView; a null result or a missing view leaves the form
     * unchanged.
     */
    private void updateView(HomePageModel.Result results) {
        if (results != null) {
            if (nameView != null) {
                nameView.setText(results.getTitle());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to the same confirmation as the return arrow, so back
        // never closes the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picker data in three linked levels. options1Items has one entry per day, and options2Items
     * and options3Items share that index, holding each day's 24 hours and each hour's 60 minutes.
     */
    private OptionsPickerView<DateBean> pvOptions;
    private ArrayList<DateBean> options1Items = new ArrayList();
    private ArrayList<ArrayList<DateBean>> options2Items = new ArrayList();
    private ArrayList<ArrayList<ArrayList<DateBean>>> options3Items = new ArrayList();
    private String time;
    /**
     * Last picked day, hour and minute indexes. getData sets oriProv to today's index and the
     * other two start at 0, so the first picker opens at today, 0:00.
     */
    private int oriProv;
    private int oriCity;
    private int oriArea;

    /**
     * Sets up the picker for linked, non-cyclic levels with no title, selects the stored indexes
     * and shows it. A selection stores the indexes back and writes the formatted time to timeView.
     */
    private void sanjiLianDong() {
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setTitle("");
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(oriProv, oriCity, oriArea);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                //返回的分别是三个级别的选中位置
                oriProv = options1;
                oriCity = options2;
                oriArea = options3;
                // The output format is year-month-day hour:minute:00. Month, day, hour and minute
                // are zero-padded, so month 3, day 5, 9:07 gives "-03-05 09:07:00"
                // after the year.
                StringBuffer buffer = new StringBuffer();
                // Each level is bounds-checked, and timeView changes only when all three indexes
                // are in range; otherwise the previous time stays.
                if (options1Items.size() > options1) {
                    buffer.append(options1Items.get(options1).getYear()).append("-");
                    if (options1Items.get(options1).getMonth() < 10) {
                        buffer.append("0");
                    }

                    buffer.append(options1Items.get(options1).getMonth()).append("-");
                    if (options1Items.get(options1).getDay() < 10) {
                        buffer.append("0");
                    }
                    buffer.append(options1Items.get(options1).getDay()).append(" ");
                    if (options2Items.get(options1).size() > options2) {
                        if (options2Items.get(options1).get(options2).getHour() < 10) {
                            buffer.append("0");
                        }
                        buffer.append(options2Items.get(options1).get(options2).getHour()).append(":");
                        if (options3Items.get(options1).get(options2).size() > options3) {
                            if (options3Items.get(options1).get(options2).get(options3).getMinute() < 10) {
                                buffer.append("0");
                            }
                            buffer.append(options3Items.get(options1).get(options2).get(options3).getMinute()).append(":00");
                            time = buffer.toString().trim();
                            timeView.setText(time);
                        }
                    }

                }

            }
        });

        pvOptions.show();
    }

    /**
     * Nothing is done on dismiss: onOptionsSelect has already stored any selection, and dismissing
     * without selecting leaves timeView as it was.
     */
    @Override
    public void onDismiss(Object o) {

    }

    protected static final int MONTHS_IN_YEAR = 12; // 12 months in a year
    /**
     * Created with the activity, so "today" in getData means the moment this activity was created;
     * getData also changes this calendar's fields while it loops.
     */
    private Calendar calendar = Calendar.getInstance();
    private int firstMonth;
    private int currentMonth;
    private int currentDay;

    // Builds the day / hour / minute picker data
    private void getData() {
        // firstMonth is the zero-based month six months before today, which equals (month + 6) %
        // 12. For example, March (2) gives 8, September of the previous year, and September (8)
        // gives 2, March of the same year.
        switch (calendar.get(Calendar.MONTH)) {
            case 0:
                firstMonth = 6;
                break;
            case 1:
                firstMonth = 7;
                break;
            case 2:
                firstMonth = 8;
                break;
            case 3:
                firstMonth = 9;
                break;
            case 4:
                firstMonth = 10;
                break;
            case 5:
                firstMonth = 11;
                break;
            default:
                firstMonth = calendar.get(Calendar.MONTH) - 6;
                break;
        }
        // Today's year, month and day are read before the loop because the loop overwrites the month,
        // year and day of this same calendar.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentYear = calendar.get(Calendar.YEAR);
        int count = 0;
        // Thirteen passes run from firstMonth to the same month a year later; on the last pass i %
        // 12 is 0, so nowMonth is firstMonth again. For March, passes 0 to 3 give September to
        // December of last year and passes 4 to 12 give January to September of this year.
        for (int i = 0; i < MONTHS_IN_YEAR + 1; i++) {
            int nowMonth = ((firstMonth + i % MONTHS_IN_YEAR) % MONTHS_IN_YEAR);
            int nowYear = 0;
            // The year comes from today's month and year, read before the loop, and from whether
            // this pass has wrapped past December.
            if(currentMonth-1<6&&firstMonth+i<MONTHS_IN_YEAR){
                nowYear = currentYear-1;
            }else if(currentMonth-1>=6&&firstMonth+i>=MONTHS_IN_YEAR){
                nowYear = currentYear+1;
            }else{
                nowYear = currentYear;
            }
            calendar.set(Calendar.MONTH, nowMonth);
            calendar.set(Calendar.YEAR, nowYear);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // nowMonth is zero-based here, as Calendar months are; it becomes 1-based only in the
            // DateBean and its label.
            mNumCells = CalendarUtils.getDaysInMonth(nowMonth, nowYear);
            for (int j = 1; j < mNumCells + 1; j++) {
                DateBean date = new DateBean();
                date.setYear(nowYear);
                date.setMonth(nowMonth + 1);
                date.setDay(j);
                // count is the running index into options1Items, so oriProv ends up at today's
                // position. Today's month appears only once in the thirteen, so the month-and-day
                // test is enough.
                if (currentMonth == nowMonth+1 && currentDay == j) {
                    oriProv = count;
                }
                count++;
                StringBuffer sb = new StringBuffer();
                sb.append(String.valueOf(nowMonth + 1));
                sb.append("月");
                sb.append(String.valueOf(j));
                sb.append("日");
                date.setName(sb.toString());
                // Label example: May 7 becomes 5月7日, with no zero padding, unlike the time string
                // written on selection.
                options1Items.add(date);

                // Every day gets its own 24 hour beans and 24 lists of 60 minute beans, so
                // options2Items and options3Items stay aligned with options1Items by index. A
                // 31-day month adds 744 hour beans and 44640 minute beans.
                ArrayList<DateBean> hourArrayList = new ArrayList();
                ArrayList<ArrayList<DateBean>> minuteArrayList = new ArrayList();
                for (int k = 0; k < 24; k++) {
                    DateBean hourDate = new DateBean();
                    hourDate.setName(String.valueOf(k));
                    hourDate.setHour(k);
                    hourArrayList.add(hourDate);
                    ArrayList<DateBean> minutes = new ArrayList<>();
                    for (int l = 0; l < 60; l++) {
                        DateBean minuteDate = new DateBean();
                        minuteDate.setName(String.valueOf(l));
                        minuteDate.setMinute(l);
                        minutes.add(minuteDate);
                    }
                    minuteArrayList.add(minutes);
                }

                options2Items.add(hourArrayList);
                options3Items.add(minuteArrayList);
            }

        }

    }

}
