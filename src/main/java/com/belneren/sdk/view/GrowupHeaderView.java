/*
 * Builds a student growth header by inflating its layout into this LinearLayout and caching
 * references to its text views, avatar image and RelativeLayout rows. Only the single-argument
 * constructor exists, so the view can be created only from code, because XML inflation needs a
 * constructor that takes an AttributeSet.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.sdk.R;
import com.belneren.sdk.model.StudentInfo;

public class GrowupHeaderView extends LinearLayout {
    private ImageView ivAvater;
    private TextView tvChildName;
    private TextView tvChildDate;
    private TextView tvClassNumber;
    private TextView tvGradeNumber;
    private TextView tvSchoolNumber;
    private TextView tvSafflowerNumber;
    private TextView tvRunDate;
    private TextView tvRecordSemester;
    private TextView tvReportMonth;

    private RelativeLayout rlSafflower;
    private RelativeLayout rlRun;
    private RelativeLayout rlRecord;
    private RelativeLayout rlReport;
    private RelativeLayout rlMili;

    private Context context;
    private View view;
    private TextView tvMiliNumber;

    public GrowupHeaderView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated layout as children of this view and
        // returns this view. As a result, view and this are the same object, and the lookups below
        // search this header's own hierarchy.
        view = LayoutInflater.from(context).inflate(R.layout.growup_header_view, this);

        // Each lookup casts to the type the layout is expected to use; a mismatch in
        // growup_header_view would throw ClassCastException during construction.
        ivAvater = (ImageView) view.findViewById(R.id.iv_growup_avater);
        tvChildName = (TextView) view.findViewById(R.id.tv_growup_name);
        tvChildDate = (TextView) view.findViewById(R.id.tv_growup_date);
        tvClassNumber = (TextView) view.findViewById(R.id.tv_growup_banji);
        tvGradeNumber = (TextView) view.findViewById(R.id.tv_growup_nianji);
        tvSchoolNumber = (TextView) view.findViewById(R.id.tv_growup_xuexiao);
        tvSafflowerNumber = (TextView) view.findViewById(R.id.tv_growup_safflower_number);
        tvRunDate = (TextView) view.findViewById(R.id.tv_growup_run_number);
        tvRecordSemester = (TextView) view.findViewById(R.id.tv_growup_record_number);
        tvReportMonth = (TextView) view.findViewById(R.id.tv_growup_report_number);

        rlMili = (RelativeLayout) view.findViewById(R.id.rl_mili_click);
        rlSafflower = (RelativeLayout) view.findViewById(R.id.rl_growup_safflower);
        rlRun = (RelativeLayout) view.findViewById(R.id.rl_growup_run);
        rlRecord = (RelativeLayout) view.findViewById(R.id.rl_growup_record);
        rlReport = (RelativeLayout) view.findViewById(R.id.rl_growup_report);


    }

    public void setUserMessage(StudentInfo userInfo){
    }
}
