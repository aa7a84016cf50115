/*
 * Shows the teacher's classes grouped by subject in a pull-to-refresh list, and lets the teacher
 * submit an evaluation text for an entry or go on to add classes. ClassPresenter fetches the data
 * and calls back onClassesLoaded. That callback rebuilds the subject list, may put a head-teacher
 * entry first, feeds the adapter and switches between the list and the empty view. A tap reported
 * by the adapter through onApply opens an input dialog. Confirmed non-empty text is sent through
 * the presenter, and the answer arrives in onApplied.
 */
package com.belneren.mexueteacher.classes.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.classes.presenter.ClassPresenter;
import com.belneren.mexueteacher.classes.adapter.ClassListAdapter;
import com.belneren.mexueteacher.classes.bean.MyClassItem;
import com.belneren.mexueteacher.classes.bean.MyClassModel;
import com.belneren.mexueteacher.classes.bean.MySubject;
import com.belneren.mexueteacher.dialog.InputDialog;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ClassListActivity extends BaseActivity implements ClassPresenter.MyClassView, ClassListAdapter.ApplyListener {

    @BindView(R.id.cl_my_list)
    RecyclerView clMyList;
    private ClassListAdapter adapter;
    private boolean flag;
    @BindView(R.id.no_data)
    RelativeLayout noData;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private ClassPresenter classPresenter;
    private List<MySubject> classList = new ArrayList<>();
    boolean isMaster = false;
    /**
     * One list kept for the activity's lifetime and handed to the adapter on each load; it is
     * cleared and refilled rather than replaced.
     */
    List<MySubject> subjects = new ArrayList<>();
    /**
     * Stays true until the first onClassesLoaded, so onResume does not fetch before any load has
     * returned; after that, every resume fetches again.
     */
    boolean loadPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        setTitle(R.string.my_class);
        setDescText(R.string.add_classes);
        setTextColor(descView,R.color.rgb4a90e2);
        classPresenter = new ClassPresenter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        clMyList.setLayoutManager(layoutManager);
        adapter = new ClassListAdapter(this);
        adapter.setApplyListener(this);
        clMyList.setAdapter(adapter);
        // Only pull-down refresh is used, because the classes arrive in one request with no
        // paging.
        refreshLayout.setEnableLoadMore(false);
        // A pull reloads without the small progress dialog; onClassesLoaded stops the refresh
        // animation when the data comes back.
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::refresh);
        showDefaultView(true);
    }

    private void refresh(RefreshLayout refreshLayout) {
        classPresenter.loadClasses(this);
    }

    @Override
    public void onReloadDate() {
        // The small dialog shown here is dismissed in onClassesLoaded.
        showSmallDialog();
        classPresenter.loadClasses(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadPending == false) {
            classPresenter.loadClasses(this);
        }
    }

    @Override
    public void onClassesLoaded(MyClassModel data) {
        dismissSmallDialog();
        loadPending = false;
        // Called on every load, whether or not a pull started it, so the refresh header never
        // stays open.
        refreshLayout.finishRefresh();
        isMaster = data.isMaster();
        // Clearing before addAll makes a reload replace the entries instead of adding to them. For
        // example, two subjects from the server plus a valid master class give three entries, with
        // the master entry at index 0.
        subjects.clear();
        subjects.addAll(data.getWorkInfo());
        if (isMaster) {
            String masterClassCode = data.getMasterClassCode();
            int masterPersonTotal = data.getMasterPersonTotal();
            String masterClassName = data.getMasterClassName();
            String masterClassId = data.getMasterClassId();
            // The head teacher's own class is shown as the first entry
            if (!TextUtils.isEmpty(masterClassCode) && !TextUtils.isEmpty(masterClassName) && !TextUtils.isEmpty(masterClassId)) {
                // All three of code, name and id must be non-empty, but the person total is not
                // checked, so a total of zero still adds the entry. The single class is wrapped in
                // a MySubject whose subId is the fixed marker "isHeadTeacher", inserted before the
                // server's subjects.
                List<MyClassItem> maList = new ArrayList<>();
                MyClassItem classItem = new MyClassItem();
                classItem.setClassId(masterClassId);
                classItem.setClassName(masterClassName);
                classItem.setCode(masterClassCode);
                classItem.setPersonTotal(masterPersonTotal);
                maList.add(classItem);
                MySubject mySubject = new MySubject();
                mySubject.setSubId("isHeadTeacher");
                mySubject.setSubName("班主任");
                mySubject.setClassInfo(maList);
                subjects.add(0,mySubject);
            }
        }
        if (adapter != null) {
            adapter.setList(subjects);
        }
        // An empty result shows the no-data view and hides the list; otherwise the reverse.
        if (subjects == null || subjects.size()==0) {
            noData.setVisibility(View.VISIBLE);
            clMyList.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.GONE);
            clMyList.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onApplied(Response responce) {
        dismissSmallDialog();
        // Feedback is given only on success; an unsuccessful response just closes the progress
        // dialog.
        if (responce.isSuccess()) {
            ToastUtils2.showToast(R.string.submit_success);
        }
    }

    @Override
    public void onApply(MySubject subject) {
        showSubmitDialog(subject);
        StatisticsHelper.reportEventWithTime("myclass_submitEvaluation");
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // isMaster is the value from the last load, so it is false until a load completes; the
        // user id comes from shared preferences.
        startActivity(SelectSubjectActivity.createIntent(this, isMaster, false, false,
                SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID)));
        StatisticsHelper.reportEventWithTime("myClass_addClass");
    }


    private void showSubmitDialog(MySubject classItem) {
        InputDialog dialog = new InputDialog(this);
        // Not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false);
        dialog.setNegativeButton(getString(R.string.cancel), view -> dismissDialog(dialog, view));
        dialog.setPositiveButton(getString(R.string.confirm), view -> submitFromDialog(dialog, classItem, view));
        dialog.show();
    }

    private static void dismissDialog(InputDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Empty text keeps the dialog open and shows a prompt toast. Non-empty text shows progress,
     * sends the request and closes the input dialog at once without waiting for onApplied.
     */
    private void submitFromDialog(InputDialog dialog, MySubject classItem, View view) {
        String content = dialog.getInputText();
        if (!TextUtils.isEmpty(content)) {
            showSmallDialog();
            classPresenter.addPointApplication(classItem, content, this);
            dialog.dismiss();
        } else {
            ToastUtils2.showToast(R.string.submit_evaluation_text1);
        }
    }
}
