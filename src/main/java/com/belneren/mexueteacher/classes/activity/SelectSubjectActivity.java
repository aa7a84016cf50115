/*
 * First step of adding classes: it shows the subject list in a two-column grid, remembers the
 * tapped subject, and on next starts SelectSubjClassActivity for a result. The flags and user id
 * come in through createIntent's extras, and the subjects come from SubjectListPresenter through
 * onSubjectsLoaded. A RESULT_OK from the class screen closes this screen with RESULT_OK. The
 * continue-adding code instead resets the selection and clears masterAddable, and the back
 * handling later uses that flag to decide whether to open MainActivity.
 */
package com.belneren.mexueteacher.classes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.classes.presenter.SubjectListPresenter;
import com.belneren.mexueteacher.classes.adapter.SubjectAdapter;
import com.belneren.mexueteacher.classes.bean.Subject;
import com.belneren.mexueteacher.classes.bean.SubjectList;
import com.belneren.mexueteacher.classes.callback.SubjectListView;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.main.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectSubjectActivity extends BaseActivity implements SubjectListView {

    @BindView(R.id.gridview_select_subject)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Id and name of the tapped subject, passed on as extras to SelectSubjClassActivity.
     */
    private String subjectId = "";
    private String subjectName = "";
    /**
     * Set by a subject tap and cleared after the continue-adding result. The next button does
     * nothing while it is false.
     */
    boolean subjectSelected = false;
    private SubjectAdapter subjectAdapter;
    Context context;
    private boolean isMaster;
    private boolean noClassList;
    private boolean isLoginOpen;
    private String userId;
    SubjectListPresenter presenter;
    /**
     * Starts as an empty list so the adapter has data before the load, and is replaced by the
     * loaded list.
     */
    List<Subject> subjects = new ArrayList<>();
    private String alreadyMasterMessage;

    /**
     * Request code for SelectSubjClassActivity. The result code 10009 below must match that
     * activity's resultCode.
     */
    private final int selectClassRequestCode = 10008;
    private final int addMasterResultCode = 10009;

    /**
     * Becomes false once the class screen returns the continue-adding code. With noClassList set,
     * going back then opens MainActivity.
     */
    boolean masterAddable = true;

    /**
     * The extra keys written here are the same ones initData reads back.
     */
    public static Intent createIntent(Context context, boolean isMaster, boolean noClassList, boolean isLoginOpen, String userId) {
        Intent intent = new Intent(context,SelectSubjectActivity.class);
        intent.putExtra("isMaster", isMaster);
        intent.putExtra("noClassList", noClassList);
        intent.putExtra("isLoginOpen", isLoginOpen);
        intent.putExtra("userId", userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_subject);
        context = this;
        presenter = new SubjectListPresenter(this);
        initData();
        initRecyclerView();
        // Hidden until a subject is tapped.
        btnNext.setVisibility(View.GONE);
        showDefaultView(true);
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        presenter.loadSubjects(this);
    }

    private void initData() {
        setTitle(R.string.select_subject);
        Intent intent = getIntent();
        if(intent != null) {
            isMaster = intent.getBooleanExtra("isMaster", false);
            noClassList = intent.getBooleanExtra("noClassList", false);
            isLoginOpen = intent.getBooleanExtra("isLoginOpen", false);
            userId = intent.getStringExtra("userId");
        }
        // Reminder text with the my_class_master string placed between angle brackets.
        alreadyMasterMessage = getString(R.string.already_master_other_operation) + "<"+getString(R.string.my_class_master)+">" + getString(R.string.down_operation);
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The first item spans the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);

        subjectAdapter = new SubjectAdapter(context);
        mRecyclerView.setAdapter(subjectAdapter);
        subjectAdapter.setList(subjects);
        subjectAdapter.setOnItemClickListener((holder,position) -> onSubjectClick(holder, position));
    }

    /**
     * Moves the highlight by redrawing both the previous and the new position, so the old row
     * clears. Taps out of range or before the load are ignored.
     */
    private void onSubjectClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        if(subjects == null || subjects.size() == 0
                || position >= subjects.size()) {
            return;
        }
        int currentPos = subjectAdapter.getSelectedPosition();
        subjectAdapter.setSelectedPosition(position);
        subjectAdapter.notifyItemChanged(currentPos);
        subjectAdapter.notifyItemChanged(position);

        subjectId = subjects.get(position).getSubjectId();
        subjectName = subjects.get(position).getSubjectName();
        subjectSelected = true;
        btnNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubjectsLoaded(SubjectList response) {
        dismissSmallDialog();
        // The loaded list replaces the field, so onSubjectClick checks positions against the list
        // the adapter now shows.
        subjects = response.getSubject();
        subjectAdapter.setList(subjects);
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        if(subjectSelected == false) {
            return;
        }
        // A user who is already master and picks the subject named by class_sub_jec_name gets a
        // reminder with no cancel button instead of the class screen.
        if(isMaster && getString(R.string.class_sub_jec_name).equals(subjectName)) {
            new ConfirmDialog(context, null)
                    .setTitle(R.string.reminder)
                    .setMessage(alreadyMasterMessage)
                    .setCancelText("").setConfirmText(R.string.confirm)
                    .show();
        } else {
            Intent intent = new Intent(this, SelectSubjClassActivity.class);
            intent.putExtra("selectSubjectId", subjectId);
            intent.putExtra("selectSubjectName", subjectName);
            intent.putExtra("noClassList", noClassList);
            intent.putExtra("userId", userId);
            startActivityForResult(intent, selectClassRequestCode);
        }
        // The event is reported whether the reminder or the class screen was shown.
        StatisticsHelper.reportEventWithTime("chooseClass_chooseSubject");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == selectClassRequestCode) {
            if(resultCode == RESULT_OK) {
                // Passes success on to the screen that opened this one.
                setResult(RESULT_OK);
                finish();
            } else if(resultCode == addMasterResultCode) {
                if(subjectAdapter != null) {
                    int currentPos = subjectAdapter.getSelectedPosition();
                    // -1 clears the highlight. The old row is redrawn and next is hidden, so the
                    // user must pick a subject again.
                    subjectAdapter.setSelectedPosition(-1);
                    subjectAdapter.notifyItemChanged(currentPos);
                    btnNext.setVisibility(View.GONE);
                    masterAddable = false;
                    subjectSelected = false;
                    if(data.getBooleanExtra("addMasterSuccess", false)) {
                        // Once a master subject has been added, picking it again shows the
                        // reminder in onViewClicked.
                        isMaster = true;
                    }
                }

            }
        }
    }

    @Override
    protected void onClickBack() {
        // With noClassList, MainActivity opens only after the continue-adding result. With
        // isLoginOpen, MainActivity always opens. Otherwise the screen just closes.
        if (noClassList) {
            if(masterAddable == false) {
                startActivity(MainActivity.createIntent(context,"login"));
            }
            finish();
        } else if(isLoginOpen) {
            startActivity(MainActivity.createIntent(context,"login"));
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same routing as onClickBack. Returning true stops the default back handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if (noClassList) {
                if(masterAddable == false) {
                    startActivity(MainActivity.createIntent(context,"login"));
                }
                finish();
            } else if(isLoginOpen) {
                startActivity(MainActivity.createIntent(context,"login"));
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
