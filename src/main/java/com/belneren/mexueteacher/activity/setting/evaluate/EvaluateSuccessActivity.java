/*
 * Shows the page that follows a successful flower evaluation and offers three ways out: the
 * history list, another evaluation, or a return to the main screen. The shared state is the school
 * grade start date held by the TsApplication instance. The history link only works when that date
 * is non-empty, and it passes the date on as the "SchoolGradeStartDate" extra. Ending the
 * evaluation clears the date to an empty string, which leaves the history link inert on later
 * visits until the date is set again.
 */
package com.belneren.mexueteacher.activity.setting.evaluate;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.main.MainActivity;

/**
 * 鲜花评价成功页
 */
public class EvaluateSuccessActivity extends BaseActivity {

    private Resources resources;
    /**
     * Holds the start date last read from the application object. Only the history branch of
     * onClick writes it.
     */
    private String schoolGradeStartDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_success);
        initView();
    }

    private void initView() {
        resources = getResources();
        TextView titleNameTv = (TextView) findViewById(R.id.title_name);
        titleNameTv.setText(resources.getString(R.string.evaluate_success));
        titleNameTv.setVisibility(View.VISIBLE);

        // All three targets share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.tv_check_all_history_record).setOnClickListener(this);
        findViewById(R.id.btn_continue_evaluate).setOnClickListener(this);
        findViewById(R.id.btn_end_evaluate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity sees every click first, before the branches below.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_check_all_history_record: /*查看历史(评价进展)*/
                if (TsApplication.getInstance() != null) {
                    schoolGradeStartDate = TsApplication.getInstance().getSchoolGradeStartDate();
                    // A null or empty date makes the tap do nothing at all, and no analytics event
                    // is logged.
                    if (!TextUtils.isEmpty(schoolGradeStartDate)) {
                        UMengUtils.onEvent(EvaluateSuccessActivity.this,"flower_click_history_33");
                        intent = new Intent(EvaluateSuccessActivity.this, ProcessInfoListActivity.class);
                        intent.putExtra("SchoolGradeStartDate", schoolGradeStartDate);
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                }
                break;
            case R.id.btn_continue_evaluate:/* 继续评价*/
                UMengUtils.onEvent(EvaluateSuccessActivity.this,"flower_click_continue_33");
                intent = new Intent(EvaluateSuccessActivity.this, EvaluateGradeActivity.class);
                startActivity(intent);
                // Continuing and ending both use the left-to-right animations, while history
                // slides in from the right.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                // finish() removes this page, so pressing back from the grade screen does not come
                // back here.
                finish();
                break;
            case R.id.btn_end_evaluate: /*结束评价*/
                UMengUtils.onEvent(EvaluateSuccessActivity.this,"flower_click_finish_33");
                // Clearing the date before returning to the main screen switches the history link
                // off until a new date is stored.
                TsApplication.getInstance().setSchoolGradeStartDate("");
                intent = new Intent(EvaluateSuccessActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
        }
    }
}
