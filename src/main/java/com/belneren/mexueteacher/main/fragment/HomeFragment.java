/*
 * Drives the teacher home screen: a pull-to-refresh list with a banner, a notice strip, a
 * core-entry grid and a filter bar as headers, followed by a paged feed of growth records. Loading
 * runs as a chain of callbacks: showHomePoints stores per-entry badge data and feature switches,
 * then asks for home info; showHome fills the headers and asks for the feed; showHomeItems and
 * showItems put the page into the adapter. Clicks in the feed record the row in currentPosition
 * (and currentCommentPosition), and the later praise, delete, report and comment callbacks read
 * those fields to find the row they act on. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, applies posts, deletions, likes, comments and favourites made on
 * other screens to the same adapter rows.
 */
package com.belneren.mexueteacher.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.callback.GrowthAnExcuseCallback;
import com.belneren.mexueteacher.util.BroadcastActions;
import com.belneren.mexueteacher.util.NetworkUtil;
import com.belneren.mexueteacher.util.TextFormatUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.bean.ScreeningBean;
import com.belneren.mexueteacher.dialog.ActivePushDialog;
import com.belneren.mexueteacher.growth.activity.GrowthDetailCopyActivity;
import com.belneren.mexueteacher.growth.activity.UserInfoOrtherActivity;
import com.belneren.mexueteacher.main.activity.MainActivity;
import com.belneren.mexueteacher.main.adapter.HomeAdapter;
import com.belneren.mexueteacher.main.presenter.TeacherInfoPresenter;
import com.belneren.mexueteacher.main.presenter.GrowthCommentPresenter;
import com.belneren.mexueteacher.main.presenter.GrowthListPresenter;
import com.belneren.mexueteacher.main.presenter.ActionPresenter;
import com.belneren.mexueteacher.main.bean.BirthdayAndPushMessageInfo;
import com.belneren.mexueteacher.main.bean.GrowthCommentPraiseBean;
import com.belneren.sdk.model.HomeCoreInfo;
import com.belneren.mexueteacher.main.bean.HomeInfoBean;
import com.belneren.mexueteacher.main.bean.HomeItemBean;
import com.belneren.mexueteacher.main.bean.HomeItemResponse;
import com.belneren.mexueteacher.main.bean.HomeOtherData;
import com.belneren.mexueteacher.main.bean.HomePointBean;
import com.belneren.mexueteacher.main.bean.HomePointItem;
import com.belneren.mexueteacher.main.growth.GrowthCommentActions;
import com.belneren.mexueteacher.main.growth.GrowthReportMenu;
import com.belneren.mexueteacher.main.callback.BirthdayPushView;
import com.belneren.mexueteacher.main.callback.GrowthCommentView;
import com.belneren.mexueteacher.main.callback.CommonView;
import com.belneren.mexueteacher.main.callback.HomeView;
import com.belneren.mexueteacher.main.widget.HeaderBannerView;
import com.belneren.mexueteacher.main.widget.HeaderCoreView;
import com.belneren.mexueteacher.main.widget.HeaderNoticeView;
import com.belneren.mexueteacher.main.widget.HomeScreeningHeaderView;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.response.GrowthAnExcuseResponse;
import com.belneren.mexueteacher.response.HomeResponse;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.web.WebLauncher;

import java.util.List;

/**
 * Acts as the view for four presenters and as the listener for the list, the adapter rows and both
 * filter bars, so nearly every public method here is a callback from one of them.
 */
public class HomeFragment extends BaseLoadFragment implements
        XRecyclerView.LoadingListener, GrowthAnExcuseCallback, HomeAdapter.HomeActionListener,
        BirthdayPushView,GrowthCommentView, CommonView, HomeView, HomeScreeningHeaderView.OnScreeningHeaderListener{
    /**
     * Set in onAttach by a cast, so the fragment must be attached to a MainActivity or onAttach
     * throws ClassCastException; onRefresh relies on it to reach the activity's own presenter.
     */
    private MainActivity mainActivity;
    /**
     * One-based feed page. onLoadMore raises it before the request, and the result callbacks lower
     * it again when a later page comes back empty, so the next attempt asks for the same page.
     */
    private int pageIndex = 1;
    private HomeAdapter adapter;
    private HeaderBannerView bannerView;
    private HeaderNoticeView noticeView;
    private HeaderCoreView coreView;
    /**
     * Filter bar placed inside the list as its last header; screeningView below is a second copy
     * held in the fragment layout that is pinned on top while the header copy is scrolled away.
     */
    private HomeScreeningHeaderView screeningHeaderView;

    private GrowthListPresenter homePresenter;
    @BindView(R.id.recycleView)
    XRecyclerView mRecycleView;
    private GrowthCommentPresenter growthPresenter;
    private TeacherInfoPresenter activityPresenter;
    private ActionPresenter pushPresenter;
    /**
     * Adapter row of the last feed action. Result callbacks read it, so they act on whichever row
     * was clicked most recently.
     */
    private int currentPosition;
    /**
     * Index inside the comments of the row at currentPosition, set only by onCommentItemAction and
     * used when a comment is added or removed.
     */
    private int currentCommentPosition;

    @BindView(R.id.screening_view)
    HomeScreeningHeaderView screeningView;

    // 用于接收发布、删除、点赞、评论、删除评论、收藏的广播
    private BroadcastReceiverGrowth growthReceiver;

    @BindView(R.id.home_title_container)
    RelativeLayout titleContainer;

    /**
     * Filter chosen in either filter bar; null until the user picks one, and loadScreening then
     * falls back to the class feed.
     */
    private ScreeningBean screening;

    /**
     * Badge data per core entry from showHomePoints, matched to core entries by index in
     * fillCoreInfo. Whether it is null or empty also decides which path onRefresh takes.
     */
    private List<HomePointItem> points;
    private boolean refreshing;

    private GrowthReportMenu commentPresenter;
    private GrowthCommentActions praisePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every presenter receives this fragment as its view, and the two helpers below share
        // growthPresenter, so their requests report back through the same callbacks here.
        homePresenter = new GrowthListPresenter(this);
        growthPresenter = new GrowthCommentPresenter(this);
        activityPresenter = new TeacherInfoPresenter(this);
        pushPresenter = new ActionPresenter(this);
        commentPresenter = new GrowthReportMenu(getActivity(), this, growthPresenter);
        praisePresenter = new GrowthCommentActions(getActivity(), this, growthPresenter);
        growthReceiver = new BroadcastReceiverGrowth();
        // Registered here and removed in onDestroy; the two calls must stay paired to this
        // lifecycle, or the receiver would be registered twice or never released.
        getActivity().registerReceiver(growthReceiver, BroadcastActions.getIntentFilter());
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView(View view) {
        adapter = new HomeAdapter(getActivity());
        adapter.setActionListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setPullRefreshEnabled(true);
        // Load-more stays off until showItems sees a full page of ten or more items.
        mRecycleView.setLoadingMoreEnabled(false);
        mRecycleView.setLoadingListener(this);
        mRecycleView.setLoadingMoreProgressStyle(7);
        bannerView = new HeaderBannerView(getActivity());
        noticeView = new HeaderNoticeView(getActivity());
        coreView = new HeaderCoreView(getActivity());
        screeningHeaderView = new HomeScreeningHeaderView(getActivity());
        mRecycleView.addHeaderView(bannerView);
        mRecycleView.addHeaderView(noticeView);
        mRecycleView.addHeaderView(coreView);
        // The order of addHeaderView calls is the order of the headers on screen, with the filter
        // bar last, directly above the feed rows.
        mRecycleView.addHeaderView(screeningHeaderView);
        // 关闭条目变化动画
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecycleView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mRecycleView.setAdapter(adapter);
        // Both bars report to onScreeningSelected, which writes the new title into both, so they
        // always show the same filter.
        screeningView.setOnScreeningHeaderListener(this);
        screeningHeaderView.setOnScreeningHeaderListener(this);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (visibleItemPosition >= 4) {
                    if (bannerView.getTop() < 0) {
                        screeningView.setVisibility(View.VISIBLE);
                    } else {
                        screeningView.setVisibility(View.GONE);
                    }
                } else {
                    screeningView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showHomePoints(Response<HomePointBean> response) {
        if (response.getData() != null) {
            if (response.getData().getOther() != null) {
                saveOtherData(response.getData().getOther());
            }
            points = response.getData().getCore();
        }
        // Loads home info for the class held in UserInformation; this call links the points step
        // to the headers step.
        homePresenter.loadHomeInfo(UserInformation.getInstance().getClassId());
    }

    @Override
    public void showHome(Response<HomeResponse> response) {
        // Brings the list back near the top each time the headers are rebuilt.
        mRecycleView.smoothScrollToPosition(1);

        // The headers are shown only when at least one module arrives. Without modules the four
        // headers keep their earlier visibility and only the filter content of both bars is
        // hidden.
        if (response != null && response.getData() != null && response.getData().getHomeModules() != null && response.getData().getHomeModules().size() > 0) {
            bannerView.setVisibility(View.VISIBLE);
            noticeView.setVisibility(View.VISIBLE);
            coreView.setVisibility(View.VISIBLE);
            screeningHeaderView.setVisibility(View.VISIBLE);
            List<HomeInfoBean> homeModules = response.getData().getHomeModules();

            for (int i = 0; i < homeModules.size(); i++) {
                String moduleType = homeModules.get(i).getCode();
                // Dispatches on the module code: "banner", "inform" and "core" each feed one
                // header, and any other code is skipped without error.
                switch (moduleType) {
                    case "banner":
                        bannerView.setData(homeModules.get(i).getBannerInfo());
                        break;
                    case "inform":
                        noticeView.setData(homeModules.get(i).getInformInfo());
                        break;
                    case "core":
                        List<HomeCoreInfo> coreInfoList = homeModules.get(i).getCoreInfo();
                        // Core entries receive badge and enabled state from points before display,
                        // so showHomePoints has to have run first for badges to appear.
                        List<HomeCoreInfo> homeCoreInfo = fillCoreInfo(coreInfoList);
                        coreView.setData(homeCoreInfo);
                        break;
                }
            }
            screeningHeaderView.setScreeingVisibility(View.VISIBLE);
            screeningView.setScreeingVisibility(View.VISIBLE);
        } else {
            screeningHeaderView.setScreeingVisibility(View.GONE);
            screeningView.setScreeingVisibility(View.GONE);
        }

        // The feed is requested on every call, with or without modules, using the current filter
        // and page.
        loadScreening(screening, pageIndex);
    }

    @Override
    public void showHomeItems(Response<HomeItemResponse> response) {
        // Both refresh and load-more indicators are stopped, because this one callback serves
        // refreshes and load-more alike.
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        hideLoading();
        if (response.getData() != null) {
            // The page may arrive in either list or rows; list wins when both are non-null, and a
            // null list with null rows reaches showItems as null.
            if (response.getData().getList() != null) {
                showItems(response.getData().getList());
            } else {
                showItems(response.getData().getRows());
            }

        } else {
            // With no data the page counter steps back, for example from 3 to 2, so the next
            // load-more asks for page 3 again. Page 1 never drops lower.
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
        }

    }

    @Override
    public void onAvatarClick(int position) {
        currentPosition = position;
        String targetUserId = adapter.getItem(position).getUserId();
        // Tapping your own avatar does nothing; only other users open a profile screen.
        if (!UserInformation.getInstance().getUserId().equals(targetUserId)) {
            startActivity(UserInfoOrtherActivity.createIntent(getActivity(), targetUserId));
        }
    }

    /**
     * Persists the feature switches and URLs from the points response under fixed keys. Any code
     * reading them must use the same key strings, including the mix of camelCase and underscore
     * names.
     */
    private void saveOtherData(HomeOtherData other) {
        if (other != null) {
            SharedPreferenceUtil.putBoolean("isOpenMyCoupon", other.isOpenMyCoupon());
            SharedPreferenceUtil.putString("myCouponUrl", other.getMyCouponUrl());
            SharedPreferenceUtil.putBoolean("isOpenMyVr", other.isOpenMyVr());
            SharedPreferenceUtil.putBoolean("is_open_my_course", other.isOpenMyCourse());
            SharedPreferenceUtil.putBoolean("isOpenMyWallet", other.isOpenMyWallet());
            SharedPreferenceUtil.putString("MyWalletUrl", other.getMyWalletUrl());
            SharedPreferenceUtil.putBoolean("isCloseEasemob", other.isCloseEasemob());
            SharedPreferenceUtil.putString("closeEasemobMessage", other.getCloseEasemobMessage());
            SharedPreferenceUtil.putBoolean("isOpenMyVoice", other.isOpenMyVoice());
            SharedPreferenceUtil.putBoolean("isOpenPayMember", other.isOpenPayMember());
            SharedPreferenceUtil.putBoolean("isOpenMyNotice", other.isOpenMyNotice());
            SharedPreferenceUtil.putBoolean("hasNoticeRedDot", other.isHasNoticeRedDot());
            SharedPreferenceUtil.putBoolean("is_open_yp", other.isOpenYpBtn());
            SharedPreferenceUtil.putBoolean("isOpenGrowthTime",other.isOpenGrowthTime());
        }
    }

    /**
     * Overlays badge data on core entries by position and returns the same list, changed in place.
     * With 3 points and 5 entries, entries 0 to 2 get desc, red dot and enabled from points 0 to
     * 2, while entries 3 and 4 stay as received. The desc of a point is copied into both iconDesc
     * and desc.
     */
    private List<HomeCoreInfo> fillCoreInfo(List<HomeCoreInfo> meterials) {
        if (points != null && meterials != null && meterials.size() > 0) {
            for (int i = 0; i < meterials.size(); i++) {
                if (points.size() > i) {
                    HomePointItem item = points.get(i);
                    HomeCoreInfo materail = meterials.get(i);
                    materail.setIconDesc(item.getDesc());
                    materail.setDesc(item.getDesc());
                    materail.setShowRedPoint(item.isShowRedDot());
                    materail.setEnable(item.isEnable());
                }
            }
        }

        return meterials;
    }

    /**
     * The "class" type, and a null filter, load the record index; every other type loads the
     * growth list for that type. Both take the same page number.
     */
    private void loadScreening(ScreeningBean screeningBean, int page) {
        if (screeningBean!=null) {
            if ("class".equals(screeningBean.getType())) {
                homePresenter.loadRecordIndex(screeningBean.getType(), page);
            } else {
                homePresenter.loadGrowthList(screeningBean.getType(), page);
            }
        } else {
            homePresenter.loadRecordIndex("class", page);
        }
    }

    private void showItems(List<HomeItemBean> items) {
        if (items != null) {
            // Page 1 replaces the whole list. An empty first page is shown as one placeholder row
            // of type -1, which the broadcast receiver checks for before inserting a new post.
            if (pageIndex == 1) {
                adapter.getItems().clear();
                if (items.size() > 0) {
                    adapter.setItems(items);
                } else {
                    // 添加空数据
                    HomeItemBean emptyHomeItemBean = new HomeItemBean();
                    emptyHomeItemBean.setType(-1);
                    adapter.getItems().add(emptyHomeItemBean);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Later pages are appended to the rows already shown.
                adapter.addItems(items);
            }

            // A page of ten or more enables load-more; a shorter page is taken as the last. For
            // example, 10 items leave load-more on, 7 turn it off.
            if (items.size() >= 10) {
                mRecycleView.setLoadingMoreEnabled(true);
            } else {
                mRecycleView.setLoadingMoreEnabled(false);
            }
        } else {
            // A null page behaves like the null-data case: later pages step pageIndex back, and
            // page 1 shows the empty placeholder row.
            if (pageIndex > 1) {
                pageIndex -= 1;
            } else {
                adapter.getItems().clear();
                // 添加空数据
                HomeItemBean emptyHomeItemBean = new HomeItemBean();
                emptyHomeItemBean.setType(-1);
                adapter.getItems().add(emptyHomeItemBean);
                adapter.notifyDataSetChanged();
            }
            mRecycleView.setLoadingMoreEnabled(false);
        }
        hideLoading();
        ((BaseActivity) getActivity()).dismissSmallDialog();
        mRecycleView.setVisibility(View.VISIBLE);
    }

    public void setBannerFlipping(boolean flipping) {
        // Both views are created in initView, so this check covers calls made before the view
        // exists.
        if (bannerView != null && noticeView != null) {
            if (flipping) {
                bannerView.setAutoPlay(true);
                noticeView.setFlipping(true);
            } else {
                bannerView.setAutoPlay(false);
                noticeView.setFlipping(false);
            }
        }
    }

    @Override
    public void onPraiseResult(Response<GrowthCommentPraiseBean> response) {
        // Uses the row saved by onPraiseClick. togglePraise updates that row from the server data,
        // and the whole list is then redrawn.
        HomeItemBean homeBean = adapter.getItem(currentPosition);

        praisePresenter.togglePraise(homeBean, response.getData(), "growthHome");
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    @Override
    public void showCommentPraise(GrowthCommentPraiseBean praiseBean) {
        // Adds the comment to the row and comment position saved by the last comment action.
        HomeItemBean homeBean = adapter.getItem(currentPosition);
        praisePresenter.addComment(homeBean, currentCommentPosition, praiseBean, "growthHome");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteResult(Response<EmptyBean> response) {
        // The record id is read before the row is removed. The "growthHome" source tells this
        // fragment's own receiver to ignore the broadcast, so the row is removed only once, by the
        // line below.
        Intent intent=new Intent("teacher_delete_growth");
        intent.putExtra("growthId",adapter.getItem(currentPosition).getRecordId());
        intent.putExtra("growthSource","growthHome");
        getActivity().sendBroadcast(intent);
        adapter.getItems().remove(currentPosition);
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    @Override
    public void onReplyResult(Response<EmptyBean> response) {
        hideLoading();
        ToastUtils2.showToastText(response.getMsg());

        // Removes the row at currentPosition once the server message has been shown as a toast.
        adapter.getItems().remove(currentPosition);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelPraiseResult(Response<EmptyBean> response) {
        hideLoading();
        ToastUtils2.showToastText(response.getMsg());
    }

    @Override
    public void onReportResult(Response<EmptyBean> response) {
        // Removes the comment at currentCommentPosition from the saved row, using the positions
        // recorded by onCommentItemAction.
        HomeItemBean homeBean = adapter.getItem(currentPosition);
        praisePresenter.deleteComment(homeBean, currentCommentPosition, "growthHome");
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-play and notice flipping run only while the fragment is resumed, and onPause
        // stops them again.
        setBannerFlipping(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setBannerFlipping(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        getActivity().unregisterReceiver(growthReceiver);
    }

    /**
     * Starts the load chain. A refresh (reFresh true) skips the teacher-info request and reloads
     * only the volatile home data.
     */
    public void loadData(boolean reFresh) {
        homePresenter.loadHomeVolatile();
        if (!reFresh) {
            activityPresenter.loadTeacherInfo();
        }
    }

    public boolean isRefreshing() {
        // Flag stored for callers of the fragment.
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public void getNetFail() {
        super.getNetFail();
        // Stops both list indicators after the base failure handling, so a failed refresh or
        // load-more does not keep spinning.
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        ((BaseActivity) getActivity()).dismissSmallDialog();
    }

    @Override
    public void getNetFail(String errorMsg) {
        super.getNetFail(errorMsg);
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        ((BaseActivity) getActivity()).dismissSmallDialog();
    }

    @Override
    public void onRefresh() {
        // With points already loaded, a pull resets to page 1 and reloads the home data. With no
        // points, the request goes through the main activity's presenter with the stored user id
        // when the network is up; offline, the failure path only stops the spinners.
        if (points != null && points.size() > 0) {
            pageIndex = 1;
            loadData(true);
        } else {
            if (NetworkUtil.isNetworkAvailable(context)) {
                mainActivity.homePresenter.submit(SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID));
            } else {
                getNetFail();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Raises the page before the request; showHomeItems and showItems step it back if the page
        // comes back empty.
        pageIndex++;
        loadScreening(screening, pageIndex);
    }

    @Override
    public void onContentClick(int position) {
        currentPosition = position;
        HomeItemBean homeBean = adapter.getItem(position);
        // Opens the detail screen with request code 1 and passes the row position along with the
        // record id.
        startActivityForResult(GrowthDetailCopyActivity.newIntent(getActivity(), homeBean.getRecordId(), position, true), 1);
    }

    @Override
    public void onPraiseClick(int position) {
        currentPosition = position;
        HomeItemBean homeBean = adapter.getItem(position);
        // The action sent follows the current state of the row: a liked row sends "unlike", any
        // other sends "like".
        growthPresenter.likeComment(homeBean.getRecordId(), homeBean.isLiked() ? "unlike" : "like");
    }

    @Override
    public void onCommentClick(int action, int position) {
        currentPosition = position;
        HomeItemBean homeBean = adapter.getItem(position);
        // Only action 0 opens the reply dialog, with empty reply fields; other action values are
        // ignored.
        switch (action) {
            case 0:// 评论
                praisePresenter.showReplyDialog(homeBean.getRecordId(), action, "", "", "");
                break;
        }

    }

    @Override
    public void onTypeClick(int position) {
        currentPosition = position;
        // The author of a post gets the delete menu; anyone else gets the report menu.
        if (UserInformation.getInstance().getUserId().equals(adapter.getItem(position).getUserId())) {
            commentPresenter.showDeleteMenu(adapter.getItem(position));
        } else {
            commentPresenter.showReportMenu(adapter.getItem(position));
        }
    }

    @Override
    public void onCommentItemAction(int action, int position, int commentPosition) {
        currentPosition = position;
        currentCommentPosition = commentPosition;
        HomeItemBean homeBean = adapter.getItem(position);
        // Takes the comment straight from the row's list, so commentPosition must be a valid index
        // into that row's comments.
        GrowthCommentPraiseBean commentBean = homeBean.getComments().get(commentPosition);
        praisePresenter.handleCommentAction(homeBean, commentBean, action);
    }

    @Override
    public void onExcuseResponse(Response<GrowthAnExcuseResponse> response) {
        hideLoading();
    }

    @Override
    public void onScreeningSelected(ScreeningBean screeningBean) {
        // A new filter updates both bars' titles and restarts the feed at page 1.
        screening = screeningBean;
        screeningView.setTitle(screening);
        screeningHeaderView.setTitle(screening);
        pageIndex = 1;
        loadScreening(screening, pageIndex);
    }

    @Override
    public void onOffsetChanged(final int offSet) {
        // Waits 100 ms before scrolling by the offset the filter bar asks for, with an
        // accelerate-decelerate curve.
        mRecycleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecycleView.smoothScrollBy(0, offSet, new AccelerateDecelerateInterpolator());
            }
        }, 100);
    }

    @Override
    public void showBirthdayInfo(final BirthdayAndPushMessageInfo info) {
        if (info != null) {
            // Stored value has the form "pushId;userId[;userId...]". The dialog for a push id is
            // shown once per user. For example, with push "A7" and user "u1" and nothing stored,
            // the dialog shows and "A7;u1" is saved; later, user "u2" with the same push finds
            // "A7" but not "u2", so it is shown again and "A7;u1;u2" is saved.
            String saveUrl = SharedPreferenceUtil.getString("home_activitys_url_and_childid");
            final String id = info.getActivePushId();
            // Runs only when the server marks the push as a dialog with the value "1" and gives a
            // non-empty id.
            if ("1".equals(info.getIsActivityDlg()) && !TextUtils.isEmpty(id)) {
                // Both checks are substring searches on the stored string. A new push id clears
                // the stored list before the dialog is shown and then starts a new one.
                if (!saveUrl.contains(id)) {
                    SharedPreferenceUtil.putString("home_activitys_url_and_childid", "");
                    showActivityDialog(info);
                    SharedPreferenceUtil.putString("home_activitys_url_and_childid", id + ";" +
                            UserInformation.getInstance().getUserId());
                } else if (!saveUrl.contains(UserInformation.getInstance().getUserId())) {
                    showActivityDialog(info);
                    SharedPreferenceUtil.putString("home_activitys_url_and_childid", saveUrl + ";" +
                            UserInformation.getInstance().getUserId());
                }
            }
        }
    }

    /**
     * Inner class, so it reaches the fragment's adapter directly. Each action finds rows by record
     * id and changes the first match only.
     */
    public class BroadcastReceiverGrowth extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("growthSource");
            // Broadcasts sent by this fragment carry source "growthHome" and are skipped, since
            // their local change has already been made.
            if (intent == null || "growthHome".equals(intent.getStringExtra("growthSource"))) {
                return;
            }
            String growthId = intent.getStringExtra("growthId");
            HomeItemBean homeItemBean = (HomeItemBean) intent.getSerializableExtra("growthBean");
            String commentId = intent.getStringExtra("commentId");
            GrowthCommentPraiseBean praiseBean = (GrowthCommentPraiseBean) intent.getSerializableExtra("commentBean");
            // Index of the picture to favourite; it is 0 when the extra is missing.
            int index = intent.getIntExtra("growthPicIndex", 0);
            switch (intent.getAction()) {
                case "teacher_send_growth":
                    // Only public posts, where isPrivate is "0", are inserted, always at the top.
                    // A lone placeholder row of type -1 is cleared first, so the new post replaces
                    // the empty state.
                    if (homeItemBean != null && "0".equals(homeItemBean.getIsPrivate())) {
                        if (adapter.getItemCount() == 1 && adapter.getItemViewType(0) == -1) {
                            adapter.getItems().clear();
                        }
                        adapter.getItems().add(0, homeItemBean);
                        adapter.notifyDataSetChanged();
                        Log.i("发成长",adapter.getItemCount()+"");
                    }

                    break;
                case "teacher_delete_growth":
                    // Removes the first row whose record id matches and stops there.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            adapter.getItems().remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "teacher_collect_growth":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (!growthId.equals(adapter.getItem(i).getRecordId())) {
                            continue;
                        }
                        HomeItemBean item = adapter.getItem(i);
                        // Flips the favourite flag of the picture at index only when the row has
                        // that many images. This case does not call notifyDataSetChanged.
                        if (item.getImages()!=null && item.getImages().size()>index) {
                            if (item.getImages().get(index).isCollect()) {
                                item.getImages().get(index).setCollect(false);
                            } else {
                                item.getImages().get(index).setCollect(true);
                            }
                        }
                        break;
                    }
                    break;
                case "teacher_praise_growth":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            HomeItemBean item = adapter.getItem(i);
                            // Flips liked and moves the count by one in the same direction, for
                            // example 5 liked becomes 4 not liked.
                            if (item.isLiked()) {
                                item.setLiked(false);
                                item.setLikeCount(item.getLikeCount() - 1);
                            } else {
                                item.setLiked(true);
                                item.setLikeCount(item.getLikeCount() + 1);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "teacher_comment_growth":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            HomeItemBean item = adapter.getItem(i);
                            // New comments go to the front of the row's list, and the count rises
                            // by one.
                            item.getComments().add(0, praiseBean);
                            item.setCommentCount(item.getCommentCount() + 1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "teacher_delete_comment":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        HomeItemBean item = adapter.getItem(i);
                        if (growthId.equals(item.getRecordId())) {
                            List<GrowthCommentPraiseBean> comments = item.getComments();
                            // Removes the first comment with a matching id, then lowers the row's
                            // comment count by one.
                            for (int j = 0; j < comments.size(); j++) {
                                if (commentId.equals(comments.get(j).getCommentId())) {
                                    comments.remove(j);
                                    break;
                                }
                            }
                            item.setCommentCount(item.getCommentCount() - 1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
            }
        }
    }

    private void showActivityDialog(final BirthdayAndPushMessageInfo info) {
        // Shows the dialog only when the push has a title, has not been read and the activity is
        // still alive.
        final boolean activeIfRead = info.isActiveIfRead();
        if (!TextUtils.isEmpty(info.getActivePushTitle()) && !activeIfRead
                && getActivity() != null && !getActivity().isFinishing()) {
            final ActivePushDialog dialog = new ActivePushDialog(getContext(), new ActivePushDialog.OnActiveClickListener() {
                @Override
                public void onImageClick() {
                    // A tap does something only when the formatted link is non-empty: it reports
                    // action "3" for the push id when there is one, then opens the link in a web
                    // page with the activity title.
                    if (!TextUtils.isEmpty(TextFormatUtils.formatUrl(info.getActiveLink()))) {
                        if (!TextUtils.isEmpty(info.getActivePushId())) {
                            pushPresenter.submitAction(info.getActivePushId(), "3");
                        }
                        WebLauncher.create(mainActivity).setTitle(getString(R.string.mexue_active))
                                .setUrl(TextFormatUtils.formatUrl(info.getActiveLink())).launch();

                    }
                }
            });
            dialog.bindInfo(info);
            Handler handler = new Handler();
            // The dialog is shown one second later, and the activity is checked again at that
            // moment, because it may have finished during the delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        dialog.show();
                    }
                }
            }, 1000);
        }
    }
}
