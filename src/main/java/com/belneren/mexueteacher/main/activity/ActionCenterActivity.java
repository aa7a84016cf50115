/*
 * Shows a horizontal strip of recommended adverts above a pull-to-refresh list of activities, and
 * routes taps to web pages or native screens. ActivityPresenter does the loading and reports back
 * through showRecommend, showActivityCenter and getNetFail. Two fields of shared state tie these
 * together. refreshing tells the callbacks whether to end a refresh or a load-more, and whether to
 * clear the list. page is the number sent to loadHomeAdvert: it is reset to 1 on refresh, raised
 * on load-more and lowered again on failure. The first load runs through onReloadDate.
 */
package com.belneren.mexueteacher.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.adapter.ActionCenterAdapter;
import com.belneren.mexueteacher.main.adapter.ActionRecommendAdapter;
import com.belneren.mexueteacher.main.bean.ActionCenterListBean;
import com.belneren.mexueteacher.main.bean.ActionRecommendBean;
import com.belneren.mexueteacher.main.presenter.ActivityPresenter;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.topic.activity.TopicDetailActity;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.web.WebLauncher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ActionCenterActivity extends BaseActivity implements ActivityPresenter.ActivityView {

    Context context;
    ActivityPresenter presenter;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recommend_action_recycerview)
    RecyclerView recommendRecyclerView;
    @BindView(R.id.action_center_recyclerview)
    RecyclerView actionRecyclerView;

    ActionRecommendAdapter recommendAdapter;
    ActionCenterAdapter actionAdapter;

    /**
     * True when the latest request came from a pull-to-refresh, false after a load-more. It starts
     * true, so the first load clears the list and ends a refresh.
     */
    boolean refreshing = true;
    int page = 1;
    /**
     * A page shorter than this is taken as the last one and disables load-more.
     */
    int pageSize = 10;

    /**
     * These lists are passed to the adapters and indexed by the click handlers. The callbacks fill
     * them in place rather than replacing them.
     */
    List<ActionRecommendBean.AdvertsBean> adverts = new ArrayList<ActionRecommendBean.AdvertsBean>();
    List<ActionCenterListBean.ActionCenterBean> actions = new ArrayList<ActionCenterListBean.ActionCenterBean>();

    public static Intent newIntent(Context context) {
        return new Intent(context, ActionCenterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_center);
        StatisticsHelper.reportEventWithTime("activityCenter_activityList");
        context = this;
        presenter = new ActivityPresenter(this);
        initRefreshLayout();
        initRecyclerViews();
        showDefaultView(true);
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();
        showSmallDialog();
        // Loads the activity list and the advert page for the current value of page.
        presenter.loadActivityCentral();
        presenter.loadHomeAdvert(page);
    }

    private void initRefreshLayout() {
        setTitleContainerBg(R.color.white);
        setTitle(R.string.action_center);
        setTextColor(titleView, R.color.rgb000000);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
    }


    private void initRecyclerViews() {
        recommendAdapter = new ActionRecommendAdapter(context);
        LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(context);
        recommendLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecyclerView.setLayoutManager(recommendLayoutManager);
        recommendRecyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener((holder, position) -> onRecommendClick(holder, position));

        actionAdapter = new ActionCenterAdapter(context);
        LinearLayoutManager actionLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        actionLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        actionRecyclerView.setLayoutManager(actionLayoutManager);
        actionRecyclerView.setAdapter(actionAdapter);
        actionAdapter.setOnItemClickListener((holder, position) -> onActionClick(holder, position));
    }

    private void onRecommendClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        // Ignores taps for a position the list no longer holds, for example after a refresh
        // returned fewer adverts.
        if (adverts == null || adverts.size() == 0 || adverts.size() <= position) {
            return;
        }
        ActionRecommendBean.AdvertsBean advertBean = adverts.get(position);
        // Any code other than the listed ones opens the advert's link in the web view. Code "61"
        // passes the tap position as text, so a tap on item 2 sends "2".
        switch (advertBean.getTargetCode()) {
            case "61"://开放校园
                StatisticsHelper.reportEventWithTime("activityCenter_openCampus");
                context.startActivity(ActivitysSpecialActivity.newIntent(context, "banner", position + ""));
                break;
            case "119"://传统文化
                StatisticsHelper.reportEventWithTime("activityCenter_traditional");
                WebLauncher.create(context).setUrl(advertBean.getLinkUrl()).launch();
                break;
            case "121"://微教育话题
                context.startActivity(TopicDetailActity.createIntent(context, advertBean.getLinkUrl(), position));
                break;
            default:
                WebLauncher.create(context).setUrl(advertBean.getLinkUrl()).launch();
                break;
        }
    }

    private void onActionClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        if (actions == null || actions.size() == 0 || actions.size() <= position) {
            return;
        }
        ActionCenterListBean.ActionCenterBean actionBean = actions.get(position);
        // An empty or null target code goes straight to the web page, since switching on a null
        // string would throw.
        if (TextUtils.isEmpty(actionBean.getTargetCode())) {
            WebLauncher.create(this).setUrl(actionBean.getConUrl()).launch();
        } else {
            switch (actionBean.getTargetCode()) {
                case "121"://微教育话题
                    context.startActivity(TopicDetailActity.createIntent(context, actionBean.getConUrl(), position));
                    break;
                default:
                    WebLauncher.create(this).setUrl(actionBean.getConUrl()).launch();
                    break;
            }
        }
    }

    OnRefreshListener refreshListener = layout -> onRefresh(layout);

    OnLoadMoreListener loadMoreListener = layout -> onLoadMore(layout);


    /**
     * Resets to the first page and reloads both lists. Setting refreshing here makes
     * showActivityCenter clear the old items before adding new ones.
     */
    private void onRefresh(RefreshLayout layout) {
        refreshing = true;
        page=1;
        presenter.loadActivityCentral();
        presenter.loadHomeAdvert(page);
    }

    private void onLoadMore(RefreshLayout layout) {
        refreshing = false;
        // page is raised before the request, and getNetFail lowers it again if the request fails.
        page++;
        presenter.loadHomeAdvert(page);
    }

    @Override
    public void showRecommend(Response<ActionRecommendBean> response) {
        // The strip is replaced only when a non-empty advert list arrives. An empty or failed
        // answer keeps the previous adverts on screen.
        if (response.isSuccess()) {
            if (response.getData().getAdverts() != null){
                if(response.getData().getAdverts().size() > 0){
                    if(adverts != null){
                        adverts.clear();
                    }
                    adverts.addAll(response.getData().getAdverts());
                    recommendAdapter.setList(adverts);
                }
            }
        }
    }

    @Override
    public void showActivityCenter(Response<ActionCenterListBean> listDate) {
        dismissSmallDialog();
        // Ends whichever gesture started the request, as recorded in refreshing.
        if (refreshing) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (listDate.isSuccess()) {
            if (listDate.getData().getResult() != null && listDate.getData().getResult().size() > 0) {
                if (refreshing) {//刷新清空旧数据重新加载
                    actions.clear();
                }
                // Load-more is switched on for every non-empty page, then off again if the page is
                // short. For example, 10 items leave it on and 7 turn it off.
                refreshLayout.setEnableLoadMore(true);
                actions.addAll(listDate.getData().getResult());
                actionAdapter.setList(actions);
                if(listDate.getData().getResult().size() < pageSize){//返回的数据不足10条，禁用上拉加载
                    refreshLayout.setEnableLoadMore(false);
                }
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            // A failed answer disables load-more and shows the server's message.
            refreshLayout.setEnableLoadMore(false);
            ToastUtils2.showToastText(listDate.getMsg());
        }
    }

    @Override
    public void getNetFail(String url) {
        super.getNetFail(url);
        if (refreshing) {
            refreshLayout.finishRefresh();
        } else {
            // Undoes the increment from onLoadMore. Page 2 falls back to 1, so the next load-more
            // asks for page 2 again.
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches this view from the presenter before the base class teardown runs.
        presenter.detachView();
        super.onDestroy();
    }
}
