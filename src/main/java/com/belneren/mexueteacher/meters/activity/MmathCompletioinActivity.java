/*
 * Shows the completion summary of one homework. It reads the homework id and title from the
 * launching intent, asks HomeworkApi for the completion data and passes this activity as the
 * callback. On success it fills in the title, an arc gauge of the average correct rate, a
 * submitted/total count and a list of per-item results. A load starts from the base-class hook
 * onReloadDate or from the reload button; both show the small dialog, which onCompletionSuccess
 * dismisses before storing the model. Tapping the desc view opens the model's overview URL once
 * data has arrived.
 */
package com.belneren.mexueteacher.meters.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.meters.ColorArcProgressBar;
import com.belneren.mexueteacher.meters.model.HomeworkApi;
import com.belneren.mexueteacher.meters.adapter.SituationOfCompletionAdapter;
import com.belneren.mexueteacher.meters.bean.SituationOfCompletionModel;
import com.belneren.mexueteacher.web.WebLauncher;
import com.umeng.analytics.MobclickAgent;

public class MmathCompletioinActivity extends BaseActivity implements HomeworkApi.CompletionCallback{

    /**
     * MmathHomeworkList.openCompletionPage writes these same literal keys, so a rename must be
     * made in both places.
     */
    private static final String EXTRA_HOMEWORK_ID = "homeworkId";
    private static final String EXTRA_HOMEWORK_TITLE = "homeworkTitle";

    @BindView(R.id.homework_title)
    TextView homeworkTitleView;
    @BindView(R.id.correct_rate)
    ColorArcProgressBar correctRate;
    @BindView(R.id.submission_count)
    TextView submissionCount;
    @BindView(R.id.listContent)
    ListView listContent;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.btn_reload)
    Button btnReload;

    private SituationOfCompletionAdapter completionAdapter;
    private HomeworkApi request;
    private SituationOfCompletionModel situationModel;
    /**
     * Label prefix read from resources in onCreate; its length marks where the highlighted count
     * starts.
     */
    private String submissionCountText;
    private String homeworkId;
    private String homeworkTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before setContentView because it touches only the intent and plain
        // objects, and initViews needs the adapter it creates.
        initData();

        setContentView(R.layout.activity_completion_situation);
        submissionCountText = getResources().getString(R.string.submission_count);

        initViews();
        showDefaultView(true);
    }

    private void initData() {
        request = new HomeworkApi();
        Intent intent = getIntent();
        homeworkId = intent.getStringExtra(EXTRA_HOMEWORK_ID);
        homeworkTitle = intent.getStringExtra(EXTRA_HOMEWORK_TITLE);
        completionAdapter = new SituationOfCompletionAdapter(this);
    }

    @Override
    public void onReloadDate(){
        super.onReloadDate();
        showSmallDialog();
        request.loadHomeworkCompletion(homeworkId, this);
    }

    @Override
    public void onCompletionSuccess(SituationOfCompletionModel model) {
        dismissSmallDialog();
        // The model is kept so a later desc-view tap can read its overview URL; until the first
        // success it is null and that tap only logs the event.
        situationModel = model;
        showCompletionData();
    }

    private void initViews() {
        setDescText("作业概括");
        setTitle("完成情况");
        setVisibility(descView, View.VISIBLE);
        listContent.setAdapter(completionAdapter);
        // The view binding also sets a click listener on this button, and a view keeps only one,
        // so whichever call runs last decides what a tap does.
        btnReload.setOnClickListener(this);
    }

    private void showCompletionData(){
        content.setVisibility(View.VISIBLE);
        homeworkTitleView.setText(homeworkTitle);
        // The average correct rate is passed through unchanged, so it must already be on the scale
        // ColorArcProgressBar expects.
        correctRate.setCurrentValues(situationModel.getAverageCorrectRate());
        // Example: with a 4-character prefix, 12 submissions and 30 students, the text is prefix +
        // "12/30" and the span below covers characters 4 to 6, which colours only "12".
        SpannableString text = new SpannableString(submissionCountText + situationModel.getSubmissionCount() + "/" + situationModel.getStudentCount());
        // highlight the submitted count
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rgb4a90e2)), submissionCountText.length(), (submissionCountText + situationModel.getSubmissionCount()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        submissionCount.setText(text);
        // Replaces all list rows with the model's result list.
        completionAdapter.setItems(situationModel.getResult());

    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        if(situationModel != null && situationModel.getHomeworkOverviewUrl() != null){
            WebLauncher.create(this).setUrl(situationModel.getHomeworkOverviewUrl()).start();
        }
        // The event is logged on every tap, even when no URL is opened.
        MobclickAgent.onEvent(this, "misuan_homework_click_check_34");
    }

    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        showSmallDialog();
        request.loadHomeworkCompletion(homeworkId, this);
    }
}
