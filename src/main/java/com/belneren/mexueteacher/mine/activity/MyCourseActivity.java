/*
 * Shows three course lists, chosen by tabs, in one RecyclerView backed by a single CourseAdapter,
 * with pull-to-refresh and page-by-page load-more through a SmartRefreshLayout. A tab click sets
 * currentTab and courseType, clears the rows and asks MyCoursePresenter for page 1. The answer
 * comes back through the MyCourseView callbacks, which replace or append rows, switch load-more on
 * or off and show the empty view. pageNumber, isRefresh, currentTab and courseType are shared by
 * the loaders, the refresh listeners, the callbacks and the broadcast receiver, so each must be
 * set before the presenter call whose answer reads it. A registered receiver keeps the
 * subscription tab in step with subscribe changes sent as broadcasts.
 */
package com.belneren.mexueteacher.mine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.mine.adapter.CourseAdapter;
import com.belneren.mexueteacher.mine.bean.CourseListBean;
import com.belneren.mexueteacher.mine.bean.MyCourseItem;
import com.belneren.mexueteacher.mine.bean.MySubscriptionItem;
import com.belneren.mexueteacher.mine.view.MyCourseView;
import com.belneren.mexueteacher.mine.presenter.MyCoursePresenter;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.util.BroadcastActions;
import com.belneren.mexueteacher.web.WebLauncher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Implementing MyCourseView makes the result methods below (onPurchasedCoursesLoaded,
 * onSubscriptionsLoaded, getNetFail) the entry points for presenter answers.
 */
public class MyCourseActivity extends BaseActivity implements MyCourseView {
    @BindView(R.id.tv_purchased_course)
    TextView tvPurchasedCourse;
    @BindView(R.id.tv_purchased_course_line)
    View tvPurchasedCourseLine;
    @BindView(R.id.cl_purchased_course)
    ConstraintLayout clPurchasedCourse;
    @BindView(R.id.tv_my_subscription)
    TextView tvMySubscription;
    @BindView(R.id.tv_my_subscription_line)
    View tvMySubscriptionLine;
    @BindView(R.id.cl_my_subscription)
    ConstraintLayout clMySubscription;
    @BindView(R.id.tv_recently_viewed)
    TextView tvRecentlyViewed;
    @BindView(R.id.tv_recently_viewed_line)
    View tvRecentlyViewedLine;
    @BindView(R.id.cl_recently_viewed)
    ConstraintLayout clRecentlyViewed;
    @BindView(R.id.course_recyclerview)
    RecyclerView courseRecyclerview;
    @BindView(R.id.no_course_content)
    TextView noCourseContent;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private CourseAdapter adapter;
    private MyCoursePresenter presenter;
    /**
     * 1-based page last requested. Every first-page load resets it to 1, load-more raises it, and
     * an empty page steps it back. The callbacks compare it with 1 to choose between replacing and
     * appending rows.
     */
    private int pageNumber = 1;
    /**
     * Type code sent to the presenter and the adapter, and used to pick the empty message: "2" for
     * tab 1, "3" for tab 2, "1" for tab 3. The receiver acts only while it is "3".
     */
    private String courseType = "2";
    /**
     * Tells the callbacks and getNetFail whether to end the refresh or the load-more animation.
     * Only the two listeners and the receiver set it; tab loads leave it as it was.
     */
    private boolean isRefresh = true;
    /**
     * 1, 2 or 3. It is read only by the refresh and load-more listeners, to choose which presenter
     * method they call.
     */
    private int currentTab = 1;
    private BroadcastReceiverMyCourse receiver;

    public static Intent newIntent(Context context) {
        return new Intent(context, MyCourseActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        setTitle(getResources().getString(R.string.mexue_mycourse));

        adapter = new CourseAdapter(this);
        adapter.setAlbumType(courseType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        courseRecyclerview.setLayoutManager(layoutManager);
        courseRecyclerview.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        //注册接收订阅状态变化广播
        receiver = new BroadcastReceiverMyCourse();
        IntentFilter filter = new IntentFilter();
        // Only the notify_subscribe_album action is registered, and the receiver's switch handles
        // only that action.
        filter = BroadcastActions.withAction(filter, "notify_subscribe_album");
        registerReceiver(receiver, filter);

        presenter = new MyCoursePresenter(this);
        // onCreate itself requests no data; rows arrive only after onReloadDate or a tab click
        // starts a load.
        showDefaultView(true);

        adapter.setOnItemClickListener((holder, position) -> onItemClick(holder, position));
    }

    @Override
    protected void onDestroy() {
        // Setting the receiver to null after unregistering prevents a second unregister, which
        // Android rejects with IllegalArgumentException.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    private void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        // Only channel 2 items with courseType 1 open a native screen. mediaType 1, 2 and 3 pick
        // the video, audio and image-content detail activities, and any other mediaType does
        // nothing. Every other item opens in WebLauncher.
        CourseListBean item = (CourseListBean) adapter.getItem(position);
        if (item.getChannel() == 2) {
            if (item.getCourseType() == 1) {
                if (item.getMediaType() == 1) {
                    startActivity(CourseDetailVideoActivity.newIntent(MyCourseActivity.this, item.getCodeId()));
                } else if (item.getMediaType() == 2) {
                    startActivity(CourseDetailAudioActivity.newIntent(MyCourseActivity.this, item.getCodeId()));
                } else if (item.getMediaType() == 3) {
                    startActivity(CourseDetailImageContentActivity.newIntent(MyCourseActivity.this, item.getCodeId()));
                }
            } else {
                // dispatchUrl is preferred; shareOutLink is used only when dispatchUrl is null or
                // empty.
                WebLauncher.create(MyCourseActivity.this).setUrl(TextUtils.isEmpty(item.getDispatchUrl()) ? item.getShareOutLink() : item.getDispatchUrl()).start();
            }
        } else {
            WebLauncher.create(MyCourseActivity.this).setUrl(TextUtils.isEmpty(item.getDispatchUrl()) ? item.getShareOutLink() : item.getDispatchUrl()).start();
        }
    }

    @Override
    public void onReloadDate() {
        // Reload hook: restarts page 1 through loadCourses with the current courseType.
        loadCourses();
    }

    private void loadCourses() {
        // First-page load for tabs 1 and 3. It shows the small dialog, which the callbacks
        // dismiss, resets to page 1, and hides both the list and the empty view until the answer
        // arrives. The page size is fixed at 10, which matches the < 10 last-page check in the
        // callbacks.
        showSmallDialog();
        pageNumber = 1;
        updateEmptyView(false);
        presenter.loadMyCourses(courseType, pageNumber + "", "10");
    }

    private void loadSubscriptions() {
        // Same steps as loadCourses but for the subscription list, which takes no courseType.
        showSmallDialog();
        pageNumber = 1;
        updateEmptyView(false);
        presenter.loadMySubscribes(pageNumber + "", "10");
    }

    // 下拉刷新，重新加载第一页
    OnRefreshListener refreshListener = refreshLayout -> {
        isRefresh = true;
        pageNumber = 1;
        switch (currentTab) {
            case 1:
            case 3:
                presenter.loadMyCourses(courseType, pageNumber + "", "10");
                break;
            case 2:
                presenter.loadMySubscribes(pageNumber + "", "10");
                break;
        }
    };
    // 上拉加载下一页
    OnLoadMoreListener loadMoreListener = refreshLayout -> {
        isRefresh = false;
        pageNumber += 1;
        switch (currentTab) {
            case 1:
            case 3:
                presenter.loadMyCourses(courseType, pageNumber + "", "10");
                break;
            case 2:
                presenter.loadMySubscribes(pageNumber + "", "10");
                break;
        }
    };

    @OnClick({R.id.cl_purchased_course, R.id.cl_my_subscription, R.id.cl_recently_viewed})
    public void onViewClicked(View view) {
        // Each case sets currentTab and courseType before selectTab, because the load it starts
        // and the later callbacks read both fields.
        switch (view.getId()) {
            case R.id.cl_purchased_course:
                currentTab = 1;
                courseType = "2";
                selectTab(0);
                break;
            case R.id.cl_my_subscription:
                currentTab = 2;
                courseType = "3";
                selectTab(1);
                break;
            case R.id.cl_recently_viewed:
                currentTab = 3;
                courseType = "1";
                selectTab(2);
                break;
        }
    }

    public void selectTab(int index) {
        // Rows are cleared without notifying the adapter. The load right after hides the
        // RecyclerView, and the callback later sets a new list or calls notifyDataSetChanged.
        clearList();
        switch (index) {
            case 0:
                loadCourses();
                updateTabStyle(0);
                break;
            case 1:
                loadSubscriptions();
                updateTabStyle(1);
                break;
            case 2:
                loadCourses();
                updateTabStyle(2);
                break;
        }

    }

    private void clearList() {
        adapter.getList().clear();
    }

    public void updateTabStyle(int index) {
        // The chosen tab gets the rgb333333 text color and the so4a90e2ra6 drawable as its
        // underline. The other two get rgb999999 text and a transparent line.
        switch (index) {
            case 0:
                tvPurchasedCourse.setTextColor(getResources().getColor(R.color.rgb333333));
                tvPurchasedCourseLine.setBackground(getResources().getDrawable(R.drawable.so4a90e2ra6));
                tvMySubscription.setTextColor(getResources().getColor(R.color.rgb999999));
                tvMySubscriptionLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvRecentlyViewed.setTextColor(getResources().getColor(R.color.rgb999999));
                tvRecentlyViewedLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 1:
                tvPurchasedCourse.setTextColor(getResources().getColor(R.color.rgb999999));
                tvPurchasedCourseLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvMySubscription.setTextColor(getResources().getColor(R.color.rgb333333));
                tvMySubscriptionLine.setBackground(getResources().getDrawable(R.drawable.so4a90e2ra6));
                tvRecentlyViewed.setTextColor(getResources().getColor(R.color.rgb999999));
                tvRecentlyViewedLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 2:
                tvPurchasedCourse.setTextColor(getResources().getColor(R.color.rgb999999));
                tvPurchasedCourseLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvMySubscription.setTextColor(getResources().getColor(R.color.rgb999999));
                tvMySubscriptionLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvRecentlyViewed.setTextColor(getResources().getColor(R.color.rgb333333));
                tvRecentlyViewedLine.setBackground(getResources().getDrawable(R.drawable.so4a90e2ra6));
                break;
        }
    }

    @Override
    public void onPurchasedCoursesLoaded(Response<MyCourseItem> response) {
        dismissSmallDialog();
        // Only a refresh re-enables load-more at this point; a load-more just stops its animation.
        // The row count checked below then decides the final state.
        if (isRefresh){
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(true);
        }else {
            refreshLayout.finishLoadMore();
        }
        // A null response, or a null or empty course list, goes to the else branch.
        if (response != null && response.getData().getCourseList() != null && response.getData().getCourseList().size() > 0) {
            courseRecyclerview.setVisibility(View.VISIBLE);
            adapter.setAlbumType(courseType);
            if (pageNumber == 1) {//刷新或进入页面重新加载数据
                adapter.setList(response.getData().getCourseList());
            } else {
                adapter.addAll(response.getData().getCourseList());
            }
            updateEmptyView(true);
            // Fewer than 10 rows marks the last page. For example, 7 rows on page 2 are appended
            // and load-more is switched off.
            if (response.getData().getCourseList().size() < 10){
                refreshLayout.setEnableLoadMore(false);
            }else {
                refreshLayout.setEnableLoadMore(true);
            }
        } else {
            // On an empty page, pageNumber goes back by one so that a later load-more asks for the
            // same page again. On page 1 the old rows are also cleared and the adapter notified,
            // so the empty message can show.
            if (pageNumber == 1) {
                clearList();
                adapter.notifyDataSetChanged();
            }
            --pageNumber;
            refreshLayout.setEnableLoadMore(false);
            updateEmptyView(true);
        }
    }

    @Override
    public void onSubscriptionsLoaded(Response<MySubscriptionItem> response) {
        dismissSmallDialog();
        if (isRefresh){
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
        }
        if (response != null && response.getData().getCourseList() != null && response.getData().getCourseList().size() > 0) {
            courseRecyclerview.setVisibility(View.VISIBLE);
            adapter.setAlbumType(courseType);
            if (pageNumber == 1) {//刷新或进入页面重新加载数据
                adapter.setList(response.getData().getCourseList());
            } else {
                adapter.addAll(response.getData().getCourseList());
            }
            updateEmptyView(true);
            if (response.getData().getCourseList().size() < 10){
                refreshLayout.setEnableLoadMore(false);
            }else {
                refreshLayout.setEnableLoadMore(true);
            }
        } else {
            if (pageNumber == 1) {
                clearList();
                adapter.notifyDataSetChanged();
            }
            --pageNumber;
            refreshLayout.setEnableLoadMore(false);
            updateEmptyView(true);
        }
    }

    /**
     * false hides both the list and the empty view, as while loading. true shows the empty view
     * with a courseType-specific message when the adapter has no rows, otherwise the list. A
     * courseType outside "1" to "3" leaves the message text unchanged.
     */
    public void updateEmptyView(boolean needShow){
        if (needShow){
            if (adapter.getList().size() == 0) {
                switch (courseType) {
                    case "1":
                        noCourseContent.setText(getResources().getString(R.string.no_recently_viewed));
                        break;
                    case "2":
                        noCourseContent.setText(getResources().getString(R.string.no_purchased_course));
                        break;
                    case "3":
                        noCourseContent.setText(getResources().getString(R.string.no_subscription_course));
                        break;
                }
                courseRecyclerview.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
            } else {
                courseRecyclerview.setVisibility(View.VISIBLE);
                llEmptyView.setVisibility(View.GONE);
            }
        }else {
            courseRecyclerview.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNetFail() {
        // Stops whichever animation isRefresh says is running; pageNumber is not changed.
        super.getNetFail();
        if (isRefresh){
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
        }
    }

    public class BroadcastReceiverMyCourse extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored unless courseType is "3", which only the subscription tab
            // sets.
            if (!"3".equals(courseType)) {
                return;
            }
            if (intent != null) {
                boolean isSubscribe = intent.getBooleanExtra("subscribeState", false);
                String albumId = intent.getStringExtra("albumId");

                switch (intent.getAction()) {
                    case "notify_subscribe_album":
                        // A new subscription reloads page 1 of subscriptions from the presenter.
                        // An unsubscribe removes, without any network call, the first row whose id
                        // equals albumId.
                        if (isSubscribe) {
                            pageNumber = 1;
                            presenter.loadMySubscribes(pageNumber + "", "10");
                            isRefresh = true;
                        } else {
                            if (adapter != null) {
                                for (int i = 0; i < adapter.getList().size(); i++) {
                                    // Stopping after the first match also keeps the loop from
                                    // skipping the row that shifts into index i after the removal.
                                    if (((CourseListBean) adapter.getItem(i)).getId().equals(albumId)) {
                                        adapter.getList().remove(i);
                                        adapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }
    }
}
