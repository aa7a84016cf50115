/*
 * Shows a pull-to-refresh list of hot activities and returns the one the user taps to the caller.
 * TeamFeedBackHotPresenter does the loading, triggered by onReloadDate or a pull, and reports back
 * through onHotActivitysLoaded or getNetFail. The activity id passed to createIntent is the one
 * already chosen. Tapping that same activity closes the screen without a result; if none is
 * chosen, a tap returns at once; otherwise a confirm dialog asks before replacing it.
 */
package com.belneren.mexueteacher.growth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.growth.adapter.TeamFeedBackHotActivitysAdapter;
import com.belneren.mexueteacher.growth.bean.TeamFeedBackHotActivitysBean;
import com.belneren.mexueteacher.growth.bean.TeamFeedBackHotActivitysResponse;
import com.belneren.mexueteacher.growth.view.TeamFeedBackHotView;
import com.belneren.mexueteacher.growth.presenter.TeamFeedBackHotPresenter;
import com.belneren.mexueteacher.network.response.Response;

public class TeamFeedBackHotActivitysActivity extends BaseActivity implements XRecyclerView.LoadingListener, TeamFeedBackHotActivitysAdapter.OnActivityClickListener, TeamFeedBackHotView {


    @BindView(R.id.recycleView)
    XRecyclerView mRecyclerView;

    /**
     * Type set on the placeholder row shown when the response holds no activities.
     */
    private static final int TYPE_EMPTY = 1;

    /**
     * Result extra key for the chosen TeamFeedBackHotActivitysBean.
     */
    public static final String EXTRA_BEAN_KEY = "beankey";

    private TeamFeedBackHotActivitysAdapter adapter;

    private TeamFeedBackHotPresenter presenter;

    private String activityId;

    public static Intent createIntent(Context context, String activityId) {
        Intent intent = new Intent(context, TeamFeedBackHotActivitysActivity.class);
        intent.putExtra("activitysId", activityId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_feedback_hot_activitys);
        setTitle(R.string.hot_action);

        adapter = new TeamFeedBackHotActivitysAdapter(this);
        adapter.setListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnabled(true);
        // Only pull-to-refresh is used; load-more is off, and onLoadMore is left empty.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLoadingMoreProgressStyle(7);

        presenter = new TeamFeedBackHotPresenter(this);

        activityId = getIntent().getStringExtra("activitysId");

        showDefaultView(true);
    }

    @Override
    public void onHotActivitysLoaded(Response<TeamFeedBackHotActivitysResponse> response) {

        // Both list indicators are stopped and the dialog shown by onReloadDate is dismissed
        // before the data is inspected, so they also end on the empty branch.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        dismissSmallDialog();

        // A null data object, a null list or an empty list all lead to a single TYPE_EMPTY row
        // that replaces whatever was shown before.
        if (response.getData() == null || response.getData().getList() == null || response.getData().getList().size() <= 0) {
            TeamFeedBackHotActivitysBean bean = new TeamFeedBackHotActivitysBean();
            bean.setType(TYPE_EMPTY);
            adapter.clear();
            adapter.add(bean);
        } else {
            adapter.setList(response.getData().getList());
        }
    }

    @Override
    public void getNetFail(String msg) {
        super.getNetFail(msg);

        // Stops the list indicators so that a failed pull does not leave the refresh header
        // running.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears the screen down.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        presenter.loadHotActivitys();
    }

    @Override
    public void onActivityClick(final int position) {

        if (((TeamFeedBackHotActivitysBean)adapter.getItem(position)).getActivityId().equals(activityId)) {
            finish();
        } else {
            if (TextUtils.isEmpty(activityId)) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_BEAN_KEY, (TeamFeedBackHotActivitysBean) adapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            } else {
                new ConfirmDialog(this, new ConfirmDialog.OnRemindListener() {
                    @Override
                    public void onRemind(View v) {
                        // Only the sure button returns the bean; any other button returns nothing
                        // and does not finish the screen.
                        if (v.getId() == R.id.sure_btn) {
                            Intent intent = new Intent();
                            intent.putExtra(EXTRA_BEAN_KEY, (TeamFeedBackHotActivitysBean) adapter.getItem(position));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }).setRemindText(R.string.hot_activitys_replace_remind).setSureText(R.string.replace).show();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Unlike onReloadDate, shows no progress dialog; the callbacks end the list's refresh
        // state.
        presenter.loadHotActivitys();
    }

    @Override
    public void onLoadMore() {

    }
}
