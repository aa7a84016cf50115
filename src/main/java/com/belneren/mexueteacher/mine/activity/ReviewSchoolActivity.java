/*
 * Shows the review state of a school request. newIntent packs a school name and a status code into
 * extras, and onCreate shows the name and either an under-review or a completed label. Tapping the
 * call row opens a confirm dialog, and its confirm action opens the dialer with the customer
 * service number filled in.
 */
package com.belneren.mexueteacher.mine.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.util.DialogUtils;
import com.belneren.mexueteacher.util.SimCardUtils;
import com.belneren.mexueteacher.util.ToastUtils2;

public class ReviewSchoolActivity extends BaseActivity {

    public static final String EXTRA_SCHOOL_NAME = "transschoolname";
    public static final String EXTRA_SCHOOL_STATUS = "transschoolstatus";
    /**
     * Status 0, which is also the default when the extra is missing; any other value is shown as
     * completed.
     */
    public static final int STATUS_UNDER_REVIEW = 0;
    @BindView(R.id.tv_review_country)
    TextView tvReviewCountry;
    @BindView(R.id.tv_review_school)
    TextView tvReviewSchool;
    @BindView(R.id.tv_review_status)
    TextView tvReviewStatus;
    @BindView(R.id.tv_review_phone)
    TextView tvReviewPhone;
    @BindView(R.id.ll_review_call)
    LinearLayout llReviewCall;

    public static Intent newIntent(Context context,String schoolName,int schoolStatus){
        Intent intent=new Intent(context, ReviewSchoolActivity.class);
        intent.putExtra(EXTRA_SCHOOL_NAME,schoolName);
        intent.putExtra(EXTRA_SCHOOL_STATUS,schoolStatus);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_school);
        setTitle(R.string.class_adjustment);
        int schoolStatus=getIntent().getIntExtra(EXTRA_SCHOOL_STATUS,STATUS_UNDER_REVIEW);
        String schoolName=getIntent().getStringExtra(EXTRA_SCHOOL_NAME);
        if(schoolStatus==STATUS_UNDER_REVIEW){
            tvReviewStatus.setText(getResources().getString(R.string.under_review));
        }else {
            tvReviewStatus.setText(getResources().getString(R.string.completed));
        }
        // A null or empty name leaves the layout's own text in place.
        if (!TextUtils.isEmpty(schoolName)){
            tvReviewSchool.setText(schoolName);
        }

    }

    @OnClick(R.id.ll_review_call)
    public void onViewClicked() {
        String title = "";
        String phoneNumber = getResources().getString(R.string.customer_service_phone_text);
        // The phone number is the dialog message, and dialing happens only when the confirm button
        // runs the lambda.
        DialogUtils.showConfirmDialog(this, title, phoneNumber, getResources().getString(R.string.cancel), getResources().getString(R.string.call),
                () -> dialPhone(phoneNumber));
    }

    private void dialPhone(String mobile) {
        // The dialer opens only when getSimState returns 1; any other value shows the
        // no_install_sim toast instead.
        if (SimCardUtils.getSimState(this) == 1) {
            // ACTION_DIAL only puts the number into the dialer and does not place the call, so no
            // call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + mobile);
            intent.setData(data);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                ToastUtils2.showToastWithContext(this, getResources().getString(R.string.callphone_refuse));
            }
        } else {
            ToastUtils2.showToastWithContext(this, getResources().getString(R.string.no_install_sim));
        }

    }
}
