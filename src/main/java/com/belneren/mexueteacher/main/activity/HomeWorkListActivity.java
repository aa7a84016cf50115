/*
 * Shows the teacher's published homework as a paged list with pull-to-refresh and load-more, and
 * lets each row be opened, shared, viewed on the web or deleted. Every load goes through
 * TeacherHomeworkPresenter.loadTeacherHomework. The shared fields refreshing and pageNumber decide
 * whether the next showHomeWorks call replaces the list or appends to it, and which refresh
 * indicator it stops. The presenter reports back through three methods. showHomeWorks delivers a
 * page of rows. showLoading takes the network-failure path and shows a toast. hideLoading removes
 * the row recorded in pendingDeletePosition and reloads the first page once the list is empty.
 */
package com.belneren.mexueteacher.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.main.adapter.HomeWorkListAdapter;
import com.belneren.mexueteacher.main.bean.HomeWorkBean;
import com.belneren.mexueteacher.main.bean.HomeWorkListRowsBean;
import com.belneren.mexueteacher.main.callback.HomeWorkListView;
import com.belneren.mexueteacher.main.presenter.TeacherHomeworkPresenter;
import com.belneren.mexueteacher.mine.bean.ShareParameter;
import com.belneren.mexueteacher.mine.util.ShareDialog;
import com.belneren.mexueteacher.mine.util.ShareHelper;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.web.WebLauncher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkListActivity extends BaseActivity implements HomeWorkListView {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ahw_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_homework)
    TextView noData;

    /**
     * Created in onCreate and detached in onDestroy; every list load and every delete request goes
     * through it.
     */
    TeacherHomeworkPresenter presenter;
    HomeWorkListAdapter adapter;
    Context context;

    /**
     * Request code for the assign-homework screen; an OK result from it reloads the first page.
     */
    private final int requestCode = 101;
    /**
     * True means the next response replaces homeworkList and ends the pull-to-refresh indicator;
     * false means it is appended and ends the load-more indicator.
     */
    boolean refreshing = true;
    /**
     * One-based page index sent to the presenter; reset to 1 for every refresh and increased only
     * by onLoadMore.
     */
    int pageNumber = 1;
    /**
     * Also the full-page threshold: a response with fewer rows than this turns load-more off.
     */
    int pageSize = 10;
    /**
     * The list the adapter shows, and the only source used to check positions passed back from row
     * actions.
     */
    List<HomeWorkListRowsBean> homeworkList = new ArrayList<>();
    /**
     * Index of the row whose delete request is in flight, read by hideLoading; -1 when no delete
     * is waiting.
     */
    int pendingDeletePosition = -1;

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeWorkListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_list);
        this.context = this;
        this.presenter = new TeacherHomeworkPresenter(this);

        initViews();
        initAdapter();
        showDefaultView(true);

    }

    @Override
    public void onReloadDate() {
        refreshing = true;
        pageNumber = 1;
        showSmallDialog();
        presenter.loadTeacherHomework(pageNumber, pageSize);
    }

    private void initViews() {
        setTitle(R.string.publish_homework);
        setDescText(R.string.teacher_name);
        setTextColor(descView, R.color.rgb4a90e2);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
    }

    /**
     * Both fields are initialized when the activity object is constructed, so they already exist
     * when onCreate calls initViews to attach them.
     */
    OnRefreshListener refreshListener = this::onRefresh;
    OnLoadMoreListener loadMoreListener = this::onLoadMore;

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // Opens the assign-homework screen for a result; onActivityResult reloads the list when it
        // returns OK.
        startActivityForResult(AssignHomeworkActivity.createIntent(context), requestCode);
    }

    private void initAdapter() {
        this.adapter = new HomeWorkListAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(new HomeWorkListAdapter.RowActionListener() {
            @Override
            public void onUnread(int position, HomeWorkListRowsBean data) {
                // Stale or out-of-range positions, for example after the list was replaced by a
                // refresh, are ignored.
                if (homeworkList == null || homeworkList.size() == 0 || position >= homeworkList.size()) {
                    return;
                }
                // Rows whose subject id is "operaActivity" or "signUpActivity" do not open the
                // detail screen, but the statistics event is still reported. The last argument is
                // true here and false in onUnCommit.
                if (!TextUtils.equals(data.getSubjectId(), "operaActivity")
                        && !TextUtils.equals(data.getSubjectId(), "signUpActivity"))
                    startActivity(HomeWorkDetailActivity.getStartIntent(context, homeworkList.get(position), true));
                StatisticsHelper.reportEventWithTime("sendHomeworkList_read");
            }

            @Override
            public void onUnCommit(int position, HomeWorkListRowsBean data) {
                if (homeworkList == null || homeworkList.size() == 0 || position >= homeworkList.size()) {
                    return;
                }
                if (!TextUtils.equals(data.getSubjectId(), "operaActivity")
                        && !TextUtils.equals(data.getSubjectId(), "signUpActivity"))
                    startActivity(HomeWorkDetailActivity.getStartIntent(context, homeworkList.get(position), false));
                StatisticsHelper.reportEventWithTime("sendHomeworkList_detail");
            }

            @Override
            public void onDelete(final int position, HomeWorkListRowsBean data) {
                if (homeworkList == null || homeworkList.size() == 0
                        || position >= homeworkList.size()) {
                    return;
                }
                // The dialog hands the clicked button to onDeleteConfirmed, which starts the
                // delete only for the confirm button.
                new ConfirmDialog(context, v -> onDeleteConfirmed(position, data, v))
                        .setTitle(R.string.reminder)
                        .setMessage(R.string.delete_homework_confirm)
                        .setLeftButtonText(R.string.cancel)
                        .setButtonTextColor("left_btn", R.color.rgb333333)
                        .setRightButtonText(R.string.confirm)
                        .setButtonTextColor("right_btn", R.color.rgb4a90e2)
                        .show();
            }

            private void onDeleteConfirmed(int position, HomeWorkListRowsBean data, View v) {
                if (v.getId() == R.id.sure_btn) {
                    // The position is saved before the request so hideLoading knows which row to
                    // drop when the presenter calls back.
                    pendingDeletePosition = position;
                    showSmallDialog();
                    presenter.removeHomework(data.getId());
                    StatisticsHelper.reportEventWithTime("sendHomeworkList_delete");
                }
            }

            @Override
            public void onShare(int position, HomeWorkListRowsBean data) {
                if (homeworkList == null || homeworkList.size() == 0 || position >= homeworkList.size()) {
                    return;
                }
                // The share dialog gets the row's title, content and share URL, together with the
                // platforms available on this device.
                ShareParameter shareParameter = new ShareParameter();
                shareParameter.setContent(data.getContent());
                shareParameter.setTitle(data.getTitle());
                shareParameter.setUrl(data.getShareUrl());
                new ShareDialog(context).setPlatforms(ShareHelper.getPlatforms(context)).setShareParameter(shareParameter).show();
                StatisticsHelper.reportEventWithTime("sendHomeworkList_share");
            }

            @Override
            public void onDetail(int position, HomeWorkListRowsBean data) {
                if (homeworkList == null || homeworkList.size() == 0 || position >= homeworkList.size()) {
                    return;
                }
                // Nothing happens for rows without a detail URL. Otherwise the page opens with the
                // teacher user type appended as an extra query parameter.
                if (!TextUtils.isEmpty(data.getDetailUrl())) {
                    WebLauncher.create(context).setTitle(data.getDetailText()).setUrl(data.getDetailUrl() + "&userType=teacher").launch();
                }
            }
        });

        this.adapter.setOnItemClickListener((holder, position) -> onItemClick(holder, position));
    }

    /**
     * A tap on the row body opens the detail screen with the last argument set to the opposite of
     * isIfOpenCommit. For example, a row with commits open gets false, just like onUnCommit. The
     * statistics event follows the same flag.
     */
    private void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        if (homeworkList == null || homeworkList.size() == 0 || position >= homeworkList.size()) {
            return;
        }
        HomeWorkListRowsBean data = homeworkList.get(position);
        if (!TextUtils.equals(data.getSubjectId(), "operaActivity")
                && !TextUtils.equals(data.getSubjectId(), "signUpActivity"))
            startActivity(HomeWorkDetailActivity.getStartIntent(context, homeworkList.get(position), !data.isIfOpenCommit()));

        if (!data.isIfOpenCommit()) {
            StatisticsHelper.reportEventWithTime("sendHomeworkList_read");
        } else {
            StatisticsHelper.reportEventWithTime("sendHomeworkList_detail");
        }
    }

    /**
     * Pull-to-refresh: resets to page 1 in replace mode. No dialog is shown because the refresh
     * header already shows progress.
     */
    private void onRefresh(RefreshLayout layout) {
        refreshing = true;
        pageNumber = 1;
        presenter.loadTeacherHomework(pageNumber, pageSize);
    }

    /**
     * The page number is advanced before the request. For example, after pages 1 and 2 are loaded
     * this asks for page 3 in append mode.
     */
    private void onLoadMore(RefreshLayout layout) {
        refreshing = false;
        pageNumber++;
        presenter.loadTeacherHomework(pageNumber, pageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return from the assign screen leaves the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == this.requestCode) {
            refreshing = true;
            pageNumber = 1;
            presenter.loadTeacherHomework(pageNumber, pageSize);
        }
    }

    @Override
    public void showHomeWorks(Response<HomeWorkBean> response) {
        // Only the indicator that matches the current mode is stopped, so a load-more response
        // never ends a pull-to-refresh and the reverse.
        dismissSmallDialog();
        if (refreshing) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (response.getData() != null && response.getData().getRows() != null) {
            // Load-more is switched on and then off again for a short page. With pageSize 10, a
            // page of 7 rows disables it and a page of 10 keeps it on.
            refreshLayout.setEnableLoadMore(true);
            if (response.getData().getRows().size() < pageSize)
                refreshLayout.setEnableLoadMore(false);
            // Replace mode clears the old rows first, so a refresh shows only page 1 instead of
            // repeating rows.
            if (refreshing)
                homeworkList.clear();
            homeworkList.addAll(response.getData().getRows());
            // The adapter receives the same list object this activity keeps changing, so later
            // removals in hideLoading reach the adapter through notifyDataSetChanged.
            adapter.setList(homeworkList);
        } else {
            // A response without data or rows leaves the current list untouched and stops further
            // paging.
            refreshLayout.setEnableLoadMore(false);
        }
        // The empty-state text and the list are shown in turn, based on the merged list rather
        // than on this one response.
        if (homeworkList != null && homeworkList.size() > 0) {
            noData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        dismissSmallDialog();
        if (refreshing) {
            refreshLayout.finishRefresh();
            // Only a refresh re-checks the empty state here; a failed load-more keeps the rows
            // already shown.
            if (homeworkList != null && homeworkList.size() > 0) {
                noData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                noData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore();
        }
        refreshLayout.setEnableLoadMore(false);
        ToastUtils2.showToast(R.string.network_anomalies);
    }

    @Override
    public void hideLoading() {
        dismissSmallDialog();
        // The row recorded in onDeleteConfirmed is removed from the shared list, and the adapter
        // is told to redraw.
        if (homeworkList != null && homeworkList.size() > pendingDeletePosition) {
            homeworkList.remove(pendingDeletePosition);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // When the last row has been removed, the first page is requested again, so the empty view
        // and paging state come from a fresh response.
        if (homeworkList.size() <= 0) {
            refreshing = true;
            pageNumber = 1;
            presenter.loadTeacherHomework(pageNumber, pageSize);
        }
        // Reset so that a later call cannot remove the same index twice.
        pendingDeletePosition = -1;
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity is torn down, so late responses are not
        // delivered to destroyed views.
        presenter.detach();
        super.onDestroy();
    }
}
