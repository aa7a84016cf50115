/*
 * Shows how one homework was completed, using the homework id and title read from the launching
 * Intent. initData starts a GET to the Mmath URL and then shows a loading dialog; the response
 * comes back through mListener. A body that validates as JSON is parsed into
 * SituationOfCompletionModel, and a successful result fills the title, the average-correct-rate
 * arc, a submission count with a coloured number, and the per-student list in
 * MmathCompletionAdapter. Every failure path swaps the content view for the no-network view, whose
 * reload button sends the same request again.
 */
package com.belneren.mexueteacher.mmath;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.webview.CommonWebViewActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.mmath.SituationOfCompletionModel;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.meters.ColorArcProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.io.StringReader;
import java.util.Map;

/**
 * Mmath模式完成情况页面
 */
public class MmathCompletioinActivity extends BaseActivity {

    private final static String PARAMETER_HOMEWORK_ID = "homeworkId";

    private final static String PARAMETER_HOMEWORK_TITLE = "homeworkTitle";

    /**
     * The ordinal of this enum constant tags the request, and onSuccess uses it to filter
     * responses.
     */
    private final static int VOLLEY_ACTION = ConstulInfo.ActionNet.homeworkCompletion.ordinal();

    /**
     * Label text placed before the counts; its length is where the coloured span starts.
     */
    private String mSubmissionCountBase;

    private String homeworkId;

    private String homeworkTitle;

    private TextView mBackButton;

    private TextView mHomeworkOverview;

    private TextView mHomeworkTitle;

    private TextView mSubmissionCount;

    private ColorArcProgressBar mCorrentRate;

    private ListView mListView;

    private MmathCompletionAdapter mAdapter;

    /**
     * Null until the first parsed response. After that it holds the last parse, even one whose
     * isSuccess() was false.
     */
    private SituationOfCompletionModel result;

    private View mNoNetView;

    private View mContentView;

    private Button mReloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView passes mAdapter to setAdapter and
        // initData is where it is created.
        initData();
        setContentView(R.layout.activity_completion_situation);
        mSubmissionCountBase = getResources().getString(R.string.submission_count);
        initView();
    }

    private void volleyData() {
        // The dialog is dismissed in both onSuccess and onError.
        ShowDialog.showDialog(this, "SituationOfCompletionActivity");
        RequestMap requestParameter = new RequestMapChild(this);
        requestParameter.put(PARAMETER_HOMEWORK_ID, homeworkId);
        requestParameter.put("m", "homeworkCompletion");
        // Sends homeworkId and the method name "m" as parameters, with the configured timeout and
        // retry count. The action tag comes back in the callback.
        rmInstance.get(TsApplication.getAppInstance().getMmathUrl(), requestParameter, mListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, VOLLEY_ACTION);
    }

    private void initData() {
        Intent intent = getIntent();
        homeworkId = intent.getStringExtra(PARAMETER_HOMEWORK_ID);
        homeworkTitle = intent.getStringExtra(PARAMETER_HOMEWORK_TITLE);
        mAdapter = new MmathCompletionAdapter(this);
        volleyData();
    }

    private void initView() {
        mBackButton = (TextView) findViewById(R.id.title_return);
        mHomeworkOverview = (TextView) findViewById(R.id.title_overview);
        mHomeworkTitle = (TextView) findViewById(R.id.homework_title);
        mSubmissionCount = (TextView) findViewById(R.id.submission_count);
        mCorrentRate = (ColorArcProgressBar) findViewById(R.id.correct_rate);
        mListView = (ListView) findViewById(R.id.listContent);
        mNoNetView = findViewById(R.id.include_no_network);
        mContentView = findViewById(R.id.content);
        mReloadButton = (Button) findViewById(R.id.btn_reload);
        mListView.setAdapter(mAdapter);
        mReloadButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mHomeworkOverview.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.title_overview:
                // The overview page opens only when a parsed result supplies a URL, but the
                // analytics event is sent on every tap.
                if (result != null && result.getHomeworkOverviewUrl() != null) {
                    WebViewLauncher.of(this).setStartClass(CommonWebViewActivity.class).setUrl(result.getHomeworkOverviewUrl()).startCommonActivity();
                }
                MobclickAgent.onEvent(this, "misuan_homework_click_check_34");
                break;
            case R.id.btn_reload:
                volleyData();
                break;
        }
    }

    private RequestManager.RequestListener mListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String string, Map<String, String> headers, String url, int action) {
            ShowDialog.dismissDialog();
            // A response with another action code is ignored after the dialog has already been
            // dismissed, so the view state stays as it was.
            if (action == VOLLEY_ACTION) {
                JsonValidator validator = new JsonValidator();
                // Only text the validator accepts reaches Gson; anything else shows the error
                // view.
                boolean flag = validator.validate(string);
                if (flag) {
                    Gson gson = new Gson();
                    StringReader strRedaer = new StringReader(string);
                    JsonReader sreader = new JsonReader(strRedaer);
                    result = gson.fromJson(sreader, SituationOfCompletionModel.class);
                    if (result != null && result.isSuccess()) {
                        volleyDataSuccess();
                    } else {
                        volleyDataError();
                    }
                } else {
                    volleyDataError();
                }
            }
        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onError(String string, String url, int action) {
            ShowDialog.dismissDialog();
            volleyDataError();
        }
    };

    private void volleyDataSuccess() {
        mNoNetView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
        mHomeworkTitle.setText(homeworkTitle);
        mCorrentRate.setCurrentValues(result.getAverageCorrectRate());
        // Example: with a 4-character label, 18 submissions and 30 students, the text is
        // label+"18/30". The span runs from 4 to the length of label+"18" (6), so only "18" is
        // coloured.
        SpannableString sString = new SpannableString(new StringBuilder(String.valueOf(mSubmissionCountBase)).append(result.getSubmissionCount())
                .append("/").append(result.getStudentCount()).toString());
        sString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_content)), mSubmissionCountBase.length(),
                new StringBuilder(String.valueOf(mSubmissionCountBase)).append(result.getSubmissionCount()).toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSubmissionCount.setText(sString);
        // Replaces the adapter's list with the per-student entries from this result.
        mAdapter.updateData(result.getResult());
    }

    /**
     * Used for network errors, rejected JSON and unsuccessful results alike, so the reload button
     * is the single recovery path.
     */
    private void volleyDataError() {
        mNoNetView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
    }
}
