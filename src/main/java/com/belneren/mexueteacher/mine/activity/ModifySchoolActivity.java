/*
 * Lets the user type a new school name and submit a transfer request. A watcher keeps the submit
 * button enabled and blue only while the trimmed name is non-empty. Submitting shows a progress
 * dialog and hands the name to TransferSchoolPresenter. onModifySuccess closes that dialog and
 * shows a confirmation whose confirm button opens ReviewSchoolActivity with the same name and
 * finishes this screen. schoolName is the shared state that carries the name from the submit step
 * to that last step.
 */
package com.belneren.mexueteacher.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.mine.view.ModifySchoolView;
import com.belneren.mexueteacher.mine.presenter.TransferSchoolPresenter;

public class ModifySchoolActivity extends BaseActivity implements ModifySchoolView {

    @BindView(R.id.tv_modifyschool_country)
    TextView tvModifyschoolCountry;
    @BindView(R.id.cl_modifyschool_country)
    ConstraintLayout clModifyschoolCountry;
    @BindView(R.id.et_modifyschool_name)
    EditText etModifyschoolName;
    @BindView(R.id.bt_modifyschool_submit)
    Button btModifyschoolSubmit;

    private TransferSchoolPresenter modifySchoolPresenter;

    /**
     * Last trimmed name, written by the watcher and by the submit click; onTipButtonClicked reads
     * it after the server reply.
     */
    private String schoolName;//学校名称
    private String originalName;

    public static Intent createIntent(Context context) {
        return new Intent(context, ModifySchoolActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_school);
        setTitle(R.string.class_adjustment);

        modifySchoolPresenter = new TransferSchoolPresenter(this);
        bindNameWatcher();
    }

    private void bindNameWatcher() {
        etModifyschoolName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                schoolName = etModifyschoolName.getText().toString().trim();
                // Whitespace-only input trims to empty, so "   " keeps the button disabled and
                // grey.
                if (!TextUtils.isEmpty(schoolName)) {
                    btModifyschoolSubmit.setBackgroundResource(R.drawable.so4a90ea25);
                    btModifyschoolSubmit.setEnabled(true);
                } else {
                    btModifyschoolSubmit.setBackgroundResource(R.drawable.sodedede25);
                    btModifyschoolSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.cl_modifyschool_country, R.id.bt_modifyschool_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_modifyschool_country:

                break;
            case R.id.bt_modifyschool_submit:
                // Re-reads the field at click time instead of relying on the watcher's copy, and
                // checks again for empty text before the dialog is shown.
                schoolName = etModifyschoolName.getText().toString().trim();
                if (!TextUtils.isEmpty(schoolName)) {
                    showSmallDialog();
                    modifySchoolPresenter.transferSchool(schoolName);
                }
                break;
        }
    }

    private void showModifyTip() {
        // The dialog forwards each button click to onTipButtonClicked.
        new ConfirmDialog(ModifySchoolActivity.this, v -> {
            ModifySchoolActivity.this.onTipButtonClicked(v);
        })
                .title(R.string.reminder)
                .message(R.string.modify_school_tip)
                .cancelText("")
                .cancelable(false)
                .show();

    }

    private void onTipButtonClicked(View v) {
        int viewId = v.getId();
        // Only the confirm button acts; clicks from any other view id do nothing here.
        if (viewId == R.id.sure_btn) {

            // Finishing after the start removes this form from the back stack, so going back from
            // the review screen skips it.
            startActivity(ReviewSchoolActivity.newIntent(ModifySchoolActivity.this, schoolName, 0));
            finish();

        }
    }

    @Override
    public void onModifySuccess() {
        // Called by the presenter on success; the dialog shown at submit is dismissed before the
        // tip appears.
        dismissSmallDialog();
        showModifyTip();
    }
}
