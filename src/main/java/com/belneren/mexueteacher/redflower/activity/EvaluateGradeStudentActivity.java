/*
 * Lets a teacher choose students of one class to evaluate. It embeds EvaluateGradeFragment with
 * the class id from the intent and shows a loading dialog until the fragment reports loaded data
 * or a failure. The fragment reports selection changes through onSelectCountChanged, and the
 * select-all toggle drives the fragment the other way. Both paths update the toggle label and the
 * title-bar "complete" button, which shows selected/total and is enabled only with a selection.
 * Pressing complete asks the fragment to show its evaluation popup for the chosen students and
 * points.
 */
package com.belneren.mexueteacher.redflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.redflower.fragment.EvaluateGradeFragment;

import java.util.ArrayList;

public class EvaluateGradeStudentActivity extends BaseActivity implements EvaluateGradeFragment.EvaluateGradeListener {

    @BindView(R.id.select_container)
    LinearLayout selectContainer;
    @BindView(R.id.select_num_view)
    TextView selectNumView;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    private EvaluateGradeFragment fragment;

    public static Intent newIntent(Context context, String classId) {
        Intent intent = new Intent(context, EvaluateGradeStudentActivity.class);
        intent.putExtra("classId", classId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_grade_student);
        setTitle(R.string.select_send_object);
        // The "complete" button is shown but disabled until a selection exists.
        setVisibility(descView, View.VISIBLE);
        descView.setEnabled(false);
        setDescText(R.string.complete);
        fragment = new EvaluateGradeFragment();
        fragment.setListener(this);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Bundle arguments = new Bundle();
        // Arguments the fragment reads: edit mode and the class id from this screen's intent.
        arguments.putBoolean("editAble", true);
        arguments.putString("classId", getIntent().getStringExtra("classId"));
        fragment.setArguments(arguments);
        // Dialog closed by the fragment's onDataLoaded or onLoadFail callback.
        showSmallDialog();
        transaction.replace(R.id.fragment_container, fragment);
        // commitAllowingStateLoss does not throw when the activity state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    @OnClick({R.id.select_container})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_container:
                // Toggle: when marked, a tap clears all and resets the labels; otherwise it
                // selects all and the button reads complete(n/n), e.g. "(25/25)" for 25 students.
                if (selectContainer.isSelected()) {
                    fragment.selectAll(false);
                    selectContainer.setSelected(false);
                    selectNumView.setText(getResources().getString(R.string.select_all));
                    setDescText(R.string.complete);
                    descView.setEnabled(false);
                } else {
                    fragment.selectAll(true);
                    selectContainer.setSelected(true);
                    selectNumView.setText(String.format(getResources().getString(R.string.select_count),
                            fragment.getStudentCount()));
                    StringBuffer buffer = new StringBuffer();
                    setDescText(buffer.append(getResources().getString(R.string.complete))
                            .append("(").append(fragment.getStudentCount()).append("/").append(fragment.getStudentCount()).append(")").toString());
                    descView.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public void onSelectCountChanged(int count) {
        // A count at or above the total marks the toggle; a partial count unmarks the toggle but
        // marks the number label. With 3 of 25 chosen the button reads complete(3/25), its first
        // number taken from the fragment's selected list size.
        if (count > 0) {
            if (count >= fragment.getStudentCount()) {
                selectContainer.setSelected(true);
            } else {
                selectContainer.setSelected(false);
                selectNumView.setSelected(true);
            }
            selectNumView.setText(String.format(getResources().getString(R.string.select_count),count));
            StringBuffer buffer = new StringBuffer();
            setDescText(buffer.append(getResources().getString(R.string.complete))
                    .append("(").append(fragment.getSelectedContacts().size()).append("/").append(fragment.getStudentCount()).append(")").toString());
            descView.setEnabled(true);
        } else {
            // Zero selected: reset both labels and disable complete.
            selectContainer.setSelected(false);
            selectNumView.setSelected(false);
            selectNumView.setText(getResources().getString(R.string.select_all));
            descView.setEnabled(false);
            setDescText(R.string.complete);
        }
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // Does nothing without a selection; the popup gets a copy of the selected list.
        if (fragment.getSelectedContacts() != null && fragment.getSelectedContacts().size() > 0) {
            fragment.showEvaluatePopup(new ArrayList(fragment.getSelectedContacts()), fragment.getPoints());
        }
    }

    @Override
    public void onDataLoaded(int filterMax, boolean isStudentListEmpty) {
        dismissSmallDialog();
    }

    @Override
    public void onLoadFail() {
        dismissSmallDialog();
    }

}
