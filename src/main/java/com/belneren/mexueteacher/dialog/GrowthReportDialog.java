/*
 * A prompt dialog built on BaseDialog with a full-area container, an inner content block and a
 * sure button. Tapping the container around the content, or the sure button, closes it. The
 * content block has its own empty click handler, so taps on it stop there and do not reach the
 * container.
 */
package com.belneren.mexueteacher.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseDialog;

/**
 * 描述：成长报告提示框
 */
public class GrowthReportDialog extends BaseDialog implements View.OnClickListener {

    private LinearLayout container;
    private LinearLayout contentContainer;
    private TextView sureBtn;
    private TextView subtitleView;
    private String reportTitle;

    public GrowthReportDialog(Context context) {
        super(context);
        this.reportTitle = reportTitle;
        // Must run before the listener lines below, which use the views it looks up.
        initViews();
        container.setOnClickListener(this);
        contentContainer.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    private void initViews() {
        setContentView(R.layout.growth_report_dialog);
        container = (LinearLayout) findViewById(R.id.container);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        sureBtn = (TextView) findViewById(R.id.sure_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.content_container:
                // Empty handler: a tap inside the content area is consumed here instead of closing
                // the dialog.
                break;
            case R.id.sure_btn:
                dismiss();
                break;
        }
    }

}
