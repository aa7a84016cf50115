/*
 * Shows a pull-to-refresh list of feedback entries for one lochusId. The list is paged through
 * FeedbackPresenter, whose replies arrive in the FeedBackEditContract methods. onRefresh and
 * onLoadMore set pageIndex and request that page, and onEditFeedBack replaces or appends rows and
 * decides whether loading more stays enabled. Only ypRole 2 gets the add button, which refreshes
 * the list after a successful add. Role 2 also gets long-press delete: the row position is stored,
 * a confirm dialog calls deleteCourse, and onEditEmpty removes that row.
 */
package com.belneren.mexueteacher.web.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.web.adapter.TeamFeedBackAdapter;
import com.belneren.mexueteacher.web.presenter.FeedbackPresenter;
import com.belneren.mexueteacher.web.bean.TeamFeedBackBean;
import com.belneren.mexueteacher.web.bean.TeamFeedBackResponse;
import com.belneren.mexueteacher.web.contract.FeedBackEditContract;

/**
 * @description：团队育儿反馈详情页面，
 */
public class TeamFeedBackActivity extends BaseActivity
        implements XRecyclerView.LoadingListener, TeamFeedBackAdapter.OnItemLongClickListener, FeedBackEditContract {

    private final static int REQUEST_ADD_FEEDBACK = 1;
    /**
     * The ypRole value that unlocks the add button and long-press delete.
     */
    private final static int ROLE_PRINCIPAL = 2;

    @BindView(R.id.recyclerView)
    XRecyclerView mRecycleView;
    @BindView(R.id.add_feedback_btn)
    TextView feedBacKBtn;
    private TeamFeedBackAdapter adapter;

    private FeedbackPresenter presenter;
    private String lochusId;
    /**
     * The 1-based page last requested; onEditFeedBack steps it back when a later page comes back
     * empty.
     */
    private int pageIndex = 1;
    private String classId; //班级ID
    private int ypRole;
    /**
     * The row recorded at long press, removed by onEditEmpty once the delete reply arrives.
     */
    private int pendingPosition;


    public static Intent newIntent(Context context, String classId, int ypRole, String lochusId) {
        Intent intent = new Intent(context, TeamFeedBackActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("ypRole", ypRole);
        intent.putExtra("lochusId", lochusId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_feedback);
        setTitle(R.string.feed_back_title);
        lochusId = getIntent().getStringExtra("lochusId");
        classId = getIntent().getStringExtra("classId");
        // A missing ypRole defaults to 0, which gives the read-only list.
        ypRole = getIntent().getIntExtra("ypRole", 0);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setPullRefreshEnabled(true);
        // Loading more starts off and is switched on only after a page of at least 10 items
        // arrives.
        mRecycleView.setLoadingMoreEnabled(false);
        mRecycleView.setLoadingListener(this);
        mRecycleView.setLoadingMoreProgressStyle(7);
        adapter = new TeamFeedBackAdapter(this);
        mRecycleView.setAdapter(adapter);

        if (ypRole == ROLE_PRINCIPAL) {
            adapter.setListener(this);
        }

        showSmallDialog();
        if (ypRole == ROLE_PRINCIPAL) {
            feedBacKBtn.setVisibility(View.VISIBLE);
        } else {
            feedBacKBtn.setVisibility(View.GONE);
        }
        // Only the second argument is supplied; this activity receives the presenter's replies as
        // its FeedBackEditContract.
        presenter = new FeedbackPresenter(null, this, null, null);
        showDefaultView(true);
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes onEditFeedBack replace the list rather than append to it.
        pageIndex = 1;
        presenter.loadCourseList(lochusId, pageIndex);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; an empty reply undoes the step.
        pageIndex++;
        presenter.loadCourseList(lochusId, pageIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_ADD_FEEDBACK:
                //添加反馈返回刷新列表
                onRefresh();
                break;
            default:
        }
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        // Retries the current pageIndex rather than page 1.
        presenter.loadCourseList(lochusId, pageIndex);
    }

    @OnClick(R.id.add_feedback_btn)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_feedback_btn://添加
                startActivityForResult(TeamFeedBackEditActivity.createIntent(this, classId), REQUEST_ADD_FEEDBACK);
                break;
            default:
        }
    }

    /**
     * 显示删除提示框
     *
     * @param cfId 要删除的反馈ID
     */
    private void showDeleteConfirm(final String cfId) {
        new ConfirmDialog(this, new ConfirmDialog.OnRemindListener() {

            @Override
            public void onRemind(View view) {
                // Only the confirm button starts the delete.
                if (view.getId() == R.id.sure_btn) {
                    showSmallDialog();
                    presenter.deleteCourse(cfId);
                }
            }
        }).setContent(R.string.delete_remind).setSureText(R.string.determine).show();
    }

    @Override
    public void onEditFeedBack(TeamFeedBackResponse bean) {
        // Both indicators are stopped, whichever kind of load this reply answers.
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        dismissSmallDialog();
        if (bean.getData() != null && bean.getData().size() > 0) {
            if (pageIndex == 1) {
                adapter.setList(bean.getData());
            } else {
                adapter.addAll(bean.getData());
            }

            // A full page suggests more may follow: 10 items enable loading more, 7 disable it.
            if (bean.getData().size() >= 10) {
                mRecycleView.setLoadingMoreEnabled(true);
            } else {
                mRecycleView.setLoadingMoreEnabled(false);
            }
        } else {
            // An empty first page clears the list and adds a single placeholder item of type -1.
            if (pageIndex == 1) {
                adapter.clear();
                TeamFeedBackBean drBean = new TeamFeedBackBean();
                drBean.setType(-1);
                adapter.add(drBean);
            }
            // An empty later page steps back; if page 3 is empty, pageIndex returns to 2, so the
            // next load more asks for page 3 again.
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    @Override
    public void onEditEmpty(EmptyBean bean) {
        dismissSmallDialog();
        adapter.remove(pendingPosition);
        ToastUtils2.showToastText("\u5df2\u5220\u9664");
    }

    @Override
    public void onItemLongClick(int position) {
        pendingPosition = position;

        // pendingPosition is stored first, but only role 2 goes on to the confirm dialog.
        if (ypRole != ROLE_PRINCIPAL) return;
        // The item's cfId is the id passed to deleteCourse on confirmation.
        TeamFeedBackBean bean = (TeamFeedBackBean) adapter.getItem(position);
        showDeleteConfirm(bean.getCfId());
    }
}
