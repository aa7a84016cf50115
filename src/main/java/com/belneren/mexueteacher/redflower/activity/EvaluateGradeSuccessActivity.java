/*
 * Confirmation shown after an evaluation is published, given the class id and type (TYPE_FLOWER or
 * -1) by EvaluateGradeActivity. The body text follows the type, and any other value keeps the
 * layout's text. Each button logs a statistics event and opens the next screen for the same class:
 * a new student picker, or the evaluation record for this class and type. The screen then
 * finishes.
 */
package com.belneren.mexueteacher.redflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.base.BaseActivity;

public class EvaluateGradeSuccessActivity extends BaseActivity {

    @BindView(R.id.user_name)
    TextView userNameView;
    @BindView(R.id.content_view)
    TextView contentView;
    @BindView(R.id.again_btn)
    TextView againBtn;
    @BindView(R.id.class_report)
    TextView classReportView;
    private String classId;
    private int type;

    public static Intent newIntent(Context context, String classId, int type) {
        Intent intent = new Intent(context, EvaluateGradeSuccessActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_grade_success);
        setTitle(R.string.write_evaluate);
        Intent intent = getIntent();
        classId = intent.getStringExtra("classId");
        type = intent.getIntExtra("type", 0);
        String name = "";
        userNameView.setText(String.format(getResources().getString(R.string.evaluation_success), name));
        // Flower and reminder texts only; other type values leave contentView as laid out.
        switch (type) {
            case EvaluateGradeActivity.TYPE_FLOWER:
                contentView.setText(R.string.evaluation_success_flower_content);
                break;
            case -1:
                contentView.setText(R.string.evaluation_success_remind_content);
                break;
        }
    }

    @Override
    @OnClick({R.id.again_btn, R.id.class_report})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.again_btn:
                // Starts a fresh student selection for the same class.
                startActivity(EvaluateGradeStudentActivity.newIntent(this, classId));
                StatisticsHelper.reportEventWithTime("evaluateSucess_agingPraise");
                break;
            case R.id.class_report:
                // Record screen is opened for both this class and the type just sent.
                startActivity(RedFlowerEvaluationRecordActivity.createIntent(this, classId, type));
                StatisticsHelper.reportEventWithTime("evaluateSucess_SeeRecord");
                break;
        }
        // Runs after any click this method receives, so the success screen leaves the back stack
        // whichever button was used.
        finish();
    }
}
