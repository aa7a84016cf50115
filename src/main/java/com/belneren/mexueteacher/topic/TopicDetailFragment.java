/*
 * Shows one topic's page: a header built from the topic detail response, and a paged, sortable
 * list of growth posts under that topic. load() sends two independent POSTs to the topic endpoint.
 * Both answer through the shared requestListener, which uses actionId to route each response
 * either to getTopicDetailSuccess, which adds header views and decides whether the calendar button
 * shows, or to growTeacherSuccess, which merges a page into dynamicItemAll and hands it to
 * GrowAdapter. The XListView callbacks, the listener and resetXListViewState share the paging
 * state pageNum, isLoading, loadbility, refreshbility and isStopLoad. A receiver registered in
 * onCreate updates the loaded posts in place when posts are deleted, liked, commented on or
 * published elsewhere.
 */
package com.belneren.mexueteacher.topic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.GrowAdapter;
import com.belneren.mexueteacher.activity.growup.GrowBaseFragment;
import com.belneren.mexueteacher.activity.growup.GrowUpTeacherHome;
import com.belneren.mexueteacher.activity.growup.ReportReason;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.model.growup.Comment;
import com.belneren.mexueteacher.model.growup.DynamicItem;
import com.belneren.mexueteacher.model.growup.PraisePeople;
import com.belneren.mexueteacher.model.growup.TagChildList;
import com.belneren.mexueteacher.model.growup.TopicGrowthList;
import com.belneren.mexueteacher.model.registration.GeneralMsg;
import com.belneren.mexueteacher.publisher.PublisherLanuchUtils;
import com.belneren.mexueteacher.util.BlurTransformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.DateUtil;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.mexueteacher.util.SharedPreUtil;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.DelectGrowthPop;
import com.belneren.mexueteacher.view.NoDataAndErrorPage;
import com.belneren.mexueteacher.view.TopicCalenderDialog;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.adapter.OnScrollAdapter;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.sdk.dialog.TopicFilterDialog;
import com.belneren.sdk.model.GrowupRagne;
import com.belneren.mexueteacher.mine.bean.ShareParameter;
import com.belneren.sdk.model.topic.TopicDetail;
import com.belneren.sdk.model.topic.TopicDetailItem;
import com.belneren.sdk.utils.BroadcastReceiverUtils;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.TopicUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * The fragment is the sort handler for TopicFilterDialog and the avatar-tap handler for
 * GrowAdapter. It is also the click listener for the send button, the calendar button and the
 * share icon, which all reach onClick(View) below.
 */
public class TopicDetailFragment extends GrowBaseFragment implements TopicFilterDialog.ViewItemClick,
        GrowAdapter.OnGrowListener {

    public static final int COLLECT_DYNAMIC = 1003;

    /**
     * Request code for a growth detail screen; its result is read from the "type", "isRemove" and
     * "position" extras in onActivityResult.
     */
    protected static final int GROWTH_TO_DETAIL = 1001;

    /**
     * Request code for ReportReason; its result carries the chosen "reasonName", which drives the
     * delete request.
     */
    protected static final int REPORT_REASON = 1002;

    /**
     * User type written into the PraisePeople entry that is added when the current user likes a
     * post.
     */
    private static final String TEACHER_USER_TYPE = "1";

    private static final String PARENT_USER_TYPE = "3";

    /**
     * Each action id is an ordinal of one enum, so the ids are distinct. The id is passed as the
     * last argument of post() and comes back as actionId in the listener, which is how the
     * responses are told apart.
     */
    protected static final int STUDENT_GROW_REPORT = ConstulInfo.ActionNet.studentGrowReport.ordinal();

    protected static final int GrowParent = ConstulInfo.ActionNet.GrowParent.ordinal();

    protected static final int getTopicGrowthList = ConstulInfo.ActionNet.getTopicGrowthList.ordinal();

    protected static final int getTopicDetail = ConstulInfo.ActionNet.getTopicDetail.ordinal();

    /**
     * Every page loaded so far, in list order. It is the same list handed to GrowAdapter, so
     * adapter positions are indexes into it.
     */
    protected ArrayList<DynamicItem> dynamicItemAll = new ArrayList<>();

    protected XListView dynamicList;

    /**
     * Only the most recent page from the growth list response; its size decides whether more pages
     * can be pulled.
     */
    protected List<DynamicItem> dynamicItem;

    /**
     * Index into dynamicItemAll of the post picked in the delete/report popup, or -1 when none is
     * picked. It is saved across recreation and cleared after the delete response.
     */
    protected int reportPosition = -1;

    protected String classId = "";

    /**
     * Set once a later page comes back empty. While set, resetXListViewState keeps loadbility
     * closed and noMoreContent shows its toast.
     */
    protected boolean isStopLoad;

    protected String version;

    /**
     * 1-based page sent as pageNum. Load-more increments it, a failed load-more decrements it, and
     * a sort change, a send_growth broadcast or onRefresh puts it back to 1.
     */
    protected int pageNum = 1;

    /**
     * A page with at least this many items turns pull-to-load on; a shorter page turns it off.
     */
    protected int pageSize = 10;

    protected GrowAdapter growUpApater;

    /**
     * True only while a load-more request is in flight. onError uses it to decide whether to undo
     * the pageNum increment.
     */
    protected boolean isLoading;

    protected RequestManager rmInstance;

    protected boolean isChild = false;

    /**
     * Gates that block repeated pull actions until a response or error arrives;
     * resetXListViewState reopens them.
     */
    protected boolean refreshbility = true, loadbility = true;

    /**
     * Either "personal" or "growth", chosen in initGrowthType and passed to GrowAdapter.
     */
    protected String growthType;

    protected FragmentActivity mActivity;

    protected RelativeLayout mRootView;

    /**
     * Filled with an empty GrowupRagne by newInstance. Its value chooses growthType, and its name
     * must equal the "type" extra before a GROWTH_TO_DETAIL result is applied.
     */
    protected GrowupRagne mData;

    protected String current_selection = "";

    /**
     * Request code for the author home screen opened from onGrow; 0x03ec is 1004.
     */
    public final int HOME_PAGE = 0x03ec;

    protected int preTagId = 0;

    protected DelectGrowthPop delectGrowthPop = null;

    protected String reasonName;

    /**
     * Resource text appended to the current user's real name when that user is added to a post's
     * praise list.
     */
    private String mTea;

    protected int groupPosition = -1;

    protected int childPosition = -1;

    private AndroidShare mAndroidShare;

    /**
     * Stays true until the first successful growth list response. Until then onResume skips
     * refreshing the adapter.
     */
    protected boolean isCreate = true;

    /**
     * Overlay made visible when the topic detail response reports failure.
     */
    private FrameLayout fl_default_content;

    /**
     * Returned by getPosition and sent to the author screen as "fromWitchFrag". Restored from
     * saved state only while still -1, and set to 0 on send_growth.
     */
    protected int position = -1;

    public static TopicDetailFragment newInstance(String topice) {
        // The topic title passed here is the topicTitle sent by both requests and stashed by the
        // send button. A fragment built any other way keeps mTopic null and mData null.
        TopicDetailFragment frag = new TopicDetailFragment();
        frag.mTopic = topice;
        frag.mData = new GrowupRagne();
        return frag;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = (FragmentActivity) activity;
        mAndroidShare = getShareInstance();
    }

    /**
     * Builds the share dialog once and reuses it afterwards. The string list names the share
     * targets AndroidShare offers, with R.string.share_title as its heading.
     */
    private AndroidShare getShareInstance() {
        if (mAndroidShare == null) {
            List<String> strings = new ArrayList<>();
            strings.add("com.belneren.sdk.constants.copyUrl");
            strings.add("weixinfriend");
            strings.add("weixincircle");
            strings.add("qqfriend");
            strings.add("qzone");
            strings.add("com.sina.weibo");
            mAndroidShare = new AndroidShare(mActivity, strings, R.string.share_title);
        }
        return mAndroidShare;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // position comes back from saved state only when nothing set it earlier, and
        // reportPosition is always restored. The receiver is registered on the host activity, and
        // onDestroy unregisters it from the cached mActivity.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (position == -1) {
                position = savedInstanceState.getInt("position");
            }
            reportPosition = savedInstanceState.getInt("reportPosition");
        }
        // 初始化
        rmInstance = RequestManager.getInstance();
        initGrowthType();
        broadcastReceiver = new BroadcastReceiverGrowth();
        getActivity().registerReceiver(broadcastReceiver, BroadcastReceiverUtils.registerGrowthFilter());
    }

    private void initGrowthType() {
        // TextUtils.equals accepts a null value. So "personal" maps to "personal", while any other
        // value, null, or a null mData maps to "growth".
        if (mData != null) {
            if (TextUtils.equals("personal", mData.getValue())) {
                growthType = mData.getValue();
            } else {
                growthType = "growth";
            }
        } else {
            growthType = "growth";
        }
    }

    /**
     * 加载话题详情和话题成长列表
     */
    public  void load() {
        // Clears any progress dialog, then fires the detail and growth list requests back to back.
        // Their responses may arrive in either order, and each one updates only its own part of
        // the screen.
        ShowDialog.dismissDialog(getActivity());
        volleyGetTopicDetail(mTopic);
        volleyGetTopicGrowthList(mTopic);
    }

    private TopicGrowthList mTopicGrowthList;// 话题列表数据

    private TopicDetail mTopicDetail;// 话题详细数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root must be a RelativeLayout; it is kept because later lookups and the popup
        // anchor search from it.
        mRootView = (RelativeLayout) inflater.inflate(R.layout.frag_topic_detail, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The order matters. initView must create dynamicList and the adapter before load(),
        // because the response handlers use both.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        load();
    }

    private View mViewHeaderClassCircle;

    private TextView tv_fillters_text2;// 排序tv

    private ImageView iv_topic_grow_sort2;// 排序按钮

    /**
     * init the view
     */
    protected void initView() {
        // The pinned fix_layout holds a second copy of the sort label and icon. onScroll shows it
        // once the sort header inside the list scrolls away, and itemClick keeps both labels in
        // sync.
        fl_default_content = (FrameLayout) mRootView.findViewById(R.id.fl_default_content);
        fl_default_content.setOnClickListener(onClickListener);

        mFixHeaderClassCircle = mRootView.findViewById(R.id.fix_layout);
        tv_fillters_text2 = (TextView) mFixHeaderClassCircle.findViewById(R.id.tv_fillters_text);
        iv_topic_grow_sort2 = (ImageView) mFixHeaderClassCircle.findViewById(R.id.iv_topic_grow_sort);
        iv_topic_grow_sort2.setOnClickListener(onClickListener);

        dynamicList = (XListView) mRootView.findViewById(R.id.grow_up_parant_list);
        // Both pull gestures start disabled; growTeacherSuccess turns pull-to-load on once a full
        // page arrives.
        dynamicList.setPullLoadEnable(false);
        dynamicList.setPullRefreshEnable(false);
        dynamicList.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onLoadMore() {
                // With the gate open, it requests the next page, marks it in flight and closes the
                // gate until resetXListViewState runs. For example, after a full first page of 10,
                // a pull sends pageNum 2. With the gate closed and nothing in flight, the pull is
                // treated as the end of the list.
                if (loadbility) {
                    pageNum++;
                    volleyGetTopicGrowthList(mTopic);
                    isLoading = true;
                    loadbility = false;
                } else {
                    if (!isLoading) {
                        noMoreContent();
                    }
                }
            }

            @Override
            public void onRefresh() {
                // Only resets the page and closes the refresh gate; this callback sends no request
                // itself.
                if (refreshbility) {
                    pageNum = 1;
                    refreshbility = false;
                }
            }
        });
        // The adapter is built with dynamicItemAll itself, so later setData calls pass the same
        // list object back in.
        growUpApater = new GrowAdapter(this, mActivity, dynamicItemAll, growthType, "");
        MyListenerAdapter myListenerAdapter = new MyListenerAdapter();
        growUpApater.setListenerAdapter(myListenerAdapter);
        growUpApater.setOnGrowListener(this);

        // Computed before getTopicDetailSuccess adds the detail and sort headers, so it only
        // counts headers the list has at this point. onScroll compares list positions against
        // this index.
        mViewHeaderClassCircleIndex = dynamicList.getHeaderViewsCount() - 1;

        dynamicList.setAdapter(growUpApater);

        dynamicList.setOnScrollListener(new OnScrollAdapter() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Picasso requests tagged with the activity are paused while the list flings and
                // resumed when it is idle or touch scrolling.
                super.onScrollStateChanged(view, scrollState);
                if (growUpApater != null) {
                    Picasso picasso = Picasso.with(getActivity());
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                            || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        picasso.resumeTag(getActivity());
                    } else {
                        picasso.pauseTag(getActivity());
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                if (mViewHeaderClassCircle != null) {
                    // The in-list sort header's top is converted to dp. A negative value means it
                    // has started to scroll above the list's top edge.
                    mViewHeaderClassCircleMarginTop = ConvertUtils.px2dp(mActivity, mViewHeaderClassCircle.getTop());
                }
                // The pinned copy shows only when the sort header is partly off screen and the
                // first visible row is past the recorded header index. Otherwise it is hidden.
                if (mViewHeaderClassCircleMarginTop < 0 && firstVisibleItem > mViewHeaderClassCircleIndex) {
                    mFixHeaderClassCircle.setVisibility(View.VISIBLE);
                } else {
                    mFixHeaderClassCircle.setVisibility(View.GONE);
                }
            }
        });
        // Both buttons go to this fragment's onClick(View), which switches on the view id.
        mSendGrowthButton = mRootView.findViewById(R.id.send_growth);
        calenderBtn = mRootView.findViewById(R.id.calender_btn);

        mSendGrowthButton.setOnClickListener(this);
        calenderBtn.setOnClickListener(this);
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs a second time here. The "updata_growth" preference is reset to false so
        // growth is refreshed on each visit, and after a restore the root view is invalidated.
        initData();
        // 标识每次可见又更新成长
        PrefUtil.saveUpdataGrowth(TsApplication.getInstance(), "updata_growth", false);
        if (savedInstanceState != null) {// 页面消毁并复原时处理
            mRootView.invalidate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UMengUtils.onPageStart("grow.pager.fragment");
        // Redraws rows only once real data is loaded, so items changed in place by broadcasts
        // while the page was hidden show up on return.
        if (!isCreate && growUpApater != null) {
            growUpApater.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("grow.pager.fragment");
    }

    /**
     * 数据已无更多
     */
    protected void noMoreContent() {
        // The toast appears only when a later page came back empty; the pull indicators stop
        // either way.
        if (isStopLoad) {
            StaticClass.showToast2(getActivity(), "已无更多内容");
        }
        onStopLoadXListView();
    }

    /**
     * 停止刷新列表
     */
    public void onStopLoadXListView() {
        if (dynamicList != null) {
            // Both the refresh and the load-more indicators are stopped together, 200 ms later on
            // the list's message queue rather than immediately.
            dynamicList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dynamicList.stopRefresh();
                    dynamicList.stopLoadMore();
                }
            }, 200);
        }
    }

    private String mTopic;

    /**
     * The caller must set pageNum before calling. Both sort flags go out as "true" or "false", and
     * the response reaches requestListener with the getTopicGrowthList id.
     */
    protected void volleyGetTopicGrowthList(String topicTitle) {
        RequestMap mRequestMap = new RequestMapChild(mActivity);
        mRequestMap.put("m", "getTopicGrowthList");
        mRequestMap.put("version", "3.9.4");
        mRequestMap.put("topicTitle", topicTitle);
        mRequestMap.put("pageNum", String.valueOf(pageNum));
        mRequestMap.put("pageSize", String.valueOf(pageSize));
        mRequestMap.put("timeSort", String.valueOf(mTimeSort));
        mRequestMap.put("hotSort", String.valueOf(mHotSort));
        RequestManager.getInstance().post(ConstulInfo.URL_API + "topic", mRequestMap, requestListener, false,
                ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, getTopicGrowthList);
    }

    /**
     * A single detail request per call; its response builds the headers and may open the calendar
     * dialog.
     */
    protected void volleyGetTopicDetail(String topicTitle) {
        RequestMap mRequestMap = new RequestMapChild(mActivity);
        mRequestMap.put("m", "getTopicDetail");
        mRequestMap.put("version", "3.9.4");
        mRequestMap.put("topicTitle", topicTitle);
        RequestManager.getInstance().post(ConstulInfo.URL_API + "topic", mRequestMap, requestListener, false,
                ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, getTopicDetail);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These two keys are the ones onCreate reads back.
        outState.putInt("reportPosition", reportPosition);
        outState.putInt("position", position);
    }


    protected TsApplication tp;

    /**
     * http request messag is error
     *
     * @param result
     * @return 0 is true 1:notlogin,error ,2:notlogin,error,enable
     */
    protected int isConflig(String result) {
        // Plain substring checks anywhere in the text. For example, "notlogin ... error ...
        // enabled" gives 2, "notlogin error" gives 1, and "error" alone, empty text or null gives
        // 0.
        int flag = 0;
        if (!TextUtils.isEmpty(result)) {
            String ss1 = "notlogin";
            String ss2 = "error";
            String ss3 = "enabled";
            if (result.contains(ss1)
                    && result.contains(ss2) && result.contains(ss3)) {

                flag = 2;
            } else if (result.contains(ss1) && result.contains(ss2)) {

                flag = 1;
            }
        }
        return flag;
    }

    /**
     * 初始化版本号和教师称谓
     **/
    protected void initData() {
        // Reads the app version name and the teacher suffix resource; getResources needs the
        // fragment to be attached.
        version = getVersionName();
        mTea = getResources().getString(R.string.grow_is_tea);
    }

    /**
     * handling HTTP request callback
     */
    protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        // One Gson instance is shared by every response this listener parses.
        Gson gson = new Gson();

        @Override
        public void onSuccess(String result, Map<String, String> headers, String requestUrl, int actionId) {
            ShowDialog.dismissDialog(getActivity());
            // A null body, or one that fails the JSON check, goes to growUpNoData before any
            // parsing is tried.
            if (result != null) {

                JsonValidator jv = new JsonValidator();
                Log.d("http response", result);
                boolean isJson = jv.validate(result);
                if (isJson) {
                    JsonReader reader = new JsonReader(new StringReader(result));
                    // This branch parses nothing and re-runs growTeacherSuccess on the last stored
                    // growth list. tp must be assigned before a GrowParent response arrives, or
                    // the call fails.
                    if (actionId == GrowParent) {

                        isLoading = false;
                        tp.setReleaseType(0);
                        growTeacherSuccess();

                    } else if (actionId == STUDENT_GROW_REPORT) {
                        try {

                            // A parse failure is only logged; the progress dialog was already
                            // dismissed above.
                            GeneralMsg info = gson.fromJson(reader, GeneralMsg.class);
                            deleGrowSuccess(info);
                        } catch (JsonIOException | JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    } else if (actionId == getTopicGrowthList) {
                        try {
                            // A parse failure leaves mTopicGrowthList null, so growTeacherSuccess
                            // falls through to the no-data state instead of showing the previous
                            // page.
                            mTopicGrowthList = gson.fromJson(reader, TopicGrowthList.class);
                        } catch (JsonIOException | JsonSyntaxException e) {
                            e.printStackTrace();
                            mTopicGrowthList = null;
                        }
                        isLoading = false;
                        growTeacherSuccess();
                    } else if (actionId == getTopicDetail) {
                        try {
                            mTopicDetail = gson.fromJson(reader, TopicDetail.class);
                            // An unusable detail body returns straight away, so
                            // resetXListViewState at the end of onSuccess is skipped for this
                            // response.
                            if (mTopicDetail == null || mTopicDetail.getResult() == null) {
                                return;
                            }
                            Boolean success = mTopicDetail.isSuccess();
                            if (success) {
                                // When dateFlag is 1, the calendar button shows. The dialog opens
                                // by itself at most once per day: only when the stored last-shown
                                // day is not contained in today's day string, after which today is
                                // stored.
                                if (1 == mTopicDetail.getResult().getTopic().getDateFlag()) {
                                    calenderBtn.setVisibility(View.VISIBLE);
                                    String currentTimeDay = DateUtil.currentTimeDay();
                                    if (!currentTimeDay.contains(SharedPreUtil.getInstance().getLastTime())) {
                                        if (topicCalenderDialog == null) {
                                            topicCalenderDialog = new TopicCalenderDialog(getActivity(), null);
                                        }
                                        topicCalenderDialog.show();
                                        topicCalenderDialog.setData(String.valueOf(mTopicDetail.getResult().getContinueDay()), mTopicDetail.getResult().getDayMap());
                                        SharedPreUtil.getInstance().setLastTime(DateUtil.currentTimeDay());
                                    }
                                } else {
                                    calenderBtn.setVisibility(View.GONE);
                                }
                                // The headers are built only for a successful response with a
                                // result; getTopic() must be non-null here.
                                getTopicDetailSuccess(mTopicDetail.getResult().getTopic());
                            } else {
                                // When the server reports failure, the default overlay is shown
                                // and no headers are added.
                                if (null != fl_default_content) {
                                    fl_default_content.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JsonIOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    growUpNoData();
                }

            } else {
                growUpNoData();

            }

            // Every handled response reopens the pull gates; the load gate stays shut once
            // isStopLoad is set.
            resetXListViewState();
        }

        @Override
        public void onError(String result, String requestUrl, int actionId) {
            ShowDialog.dismissDialog(getActivity());
            // Only a failed load-more undoes its page increment. For example, a pull moves pageNum
            // from 2 to 3, the error brings it back to 2, and the next pull asks for 3 again.
            if (actionId == getTopicGrowthList && isLoading) {
                pageNum--;
                isLoading = false;
            }
            resetXListViewState();
            ShowDialog.dismissDialog(mActivity);
            onStopLoadXListView();
        }

        @Override
        public void onRequest() {

        }

    };


    /**
     * 获取当前app的版本号
     *
     * @return 当前版本号
     */
    protected String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getApplication().getPackageManager();
        // getPackageName()是当前应用的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the package lookup fails, the version is an empty string rather than null.
            return "";
        }
        String version = packInfo.versionName;
        return version;
    }


    private void volleyDelectDynamic() {
        // reportPosition must be a valid index and reasonName must be set; the REPORT_REASON
        // branch of onActivityResult checks both before calling. The response comes back under
        // STUDENT_GROW_REPORT.
        ShowDialog.showSomallDialog(mActivity);
        RequestMap mRequestMap = new RequestMapChild(getActivity());
        mRequestMap.put("m", "remove");
        mRequestMap.put("recordId", dynamicItemAll.get(reportPosition).getRecordId());
        mRequestMap.put("reason", reasonName);
        rmInstance.post(ConstulInfo.URL_API + "growth", mRequestMap, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
                STUDENT_GROW_REPORT);

    }

    protected void growTeacherSuccess() {
        ShowDialog.dismissDialog(mActivity);
        onStopLoadXListView();
        // A null list or a missing dynamicList goes to the no-data state. Otherwise the response's
        // success flag chooses between merging the page and showing the no-data view.
        if (mTopicGrowthList != null && dynamicList != null) {
            if (mTopicGrowthList.isSuccess()) {
                isCreate = false;
                if (dynamicItem != null) {
                    // Clearing the previous page list does not touch dynamicItemAll, because
                    // addAll copied its items there.
                    dynamicItem.clear();
                }
                dynamicItem = mTopicGrowthList.getResult();

                if (dynamicItem == null || dynamicItem.size() == 0) {
                    // For example, with pageSize 10: page 1 with 10 items enables pull-to-load and
                    // replaces the list, and page 2 with 4 items disables it and appends, giving
                    // 14. Page 3 with 0 items shows no-data and sets isStopLoad.
                    growUpNoData();
                } else if (dynamicItem.size() >= pageSize) {
                    // 显示加载更多按钮
                    dynamicList.setPullLoadEnable(true);

                } else {

                    dynamicList.setPullLoadEnable(false);

                }
                if (dynamicItem != null) {
                    // On page 1 both branches replace the whole list, so a refresh or a re-sort
                    // drops earlier pages. Later pages are appended.
                    if (pageNum == 1 && dynamicItem.size() == 0) {
                        dynamicItemAll.clear();

                        dynamicItemAll.addAll(dynamicItem);
                    } else if (pageNum == 1) {
                        dynamicItemAll.clear();

                        dynamicItemAll.addAll(dynamicItem);

                    } else {
                        dynamicItemAll.addAll(dynamicItem);
                    }
                    if (dynamicItemAll.size() == 0) {
                        // 没有数据不可加载更多
                        dynamicList.setPullLoadEnable(false);
                    }
                    // The sort header is added last in getTopicDetailSuccess, so it is the final
                    // header index. A page-1 reload scrolls back to it when the list is scrolled
                    // past it.
                    int sortHeaderIndex = dynamicList.getHeaderViewsCount() - 1;
                    if (dynamicList.getFirstVisiblePosition() > sortHeaderIndex && pageNum == 1) {
                        // listview目前滑到了和刷新前不同的位置
                        dynamicList.smoothScrollToPositionFromTop(sortHeaderIndex, 0);
                    }
                    if (growUpApater != null) {
                        growUpApater.setData(dynamicItemAll);
                    }

                    // Only an empty page after the first one stops further loading; an empty first
                    // page is handled by the no-data state.
                    if (pageNum != 1 && dynamicItem.size() == 0) {
                        isStopLoad = true;
                        noMoreContent();
                    } else {
                        isStopLoad = false;
                    }

                }
            } else {
                if (growUpApater != null) {
                    // On an unsuccessful response, the loaded items stay in place, the no-data
                    // view is turned on and pull-to-load is disabled.
                    growUpApater.setViewNoDataVisible(1);
                    growUpApater.setData(dynamicItemAll);
                    dynamicList.setPullLoadEnable(false);

                }
            }
        } else {
            growUpNoData();
        }
    }

    protected void messageFail() {
        ShowDialog.dismissDialog(mActivity);
        onStopLoadXListView();
    }

    @Override
    public void showDelectPop(int position) {
        // Records which post was picked, so the REPORT_REASON result knows which item to delete. A
        // new popup is created on each call and anchored to the bottom of root_my_class.
        reportPosition = position;
        delectGrowthPop = new DelectGrowthPop(mActivity, itemsOnClick);
        if (!delectGrowthPop.isShowing()) {
            delectGrowthPop.showAtLocation((View) mRootView.findViewById(R.id.root_my_class),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    protected View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup closes on any tap. Only the delete/report item goes on, opening
            // ReportReason for a result under REPORT_REASON.
            delectGrowthPop.dismiss();
            switch (v.getId()) {

                case R.id.delect_or_report_growth:
                    Intent intent = new Intent();
                    intent.setClass(mActivity, ReportReason.class);
                    intent.putExtra("title", getResources().getString(R.string.report_title));
                    intent.putExtra("content", getResources().getString(R.string.please_choose_to_report_the_reason));
                    startActivityForResult(intent, REPORT_REASON);
                    break;

                default:
                    break;
            }
        }
    };

    protected void deleGrowSuccess(GeneralMsg info) {
        if (info != null) {
            ShowDialog.dismissDialog(mActivity);
            // The success flag is compared as the string "true". On success only the server
            // message is shown, and dynamicItemAll is left as is. reportPosition is cleared in
            // every case.
            if ("true".equals(info.getSuccess())) {

                if (dynamicItemAll != null) {
                    StaticClass.showToast2(getActivity(), info.getMsg());
                } else {
                    growUpNoData();
                }

            } else {
                StaticClass.showToast2(getActivity(), info.getMsg());
            }

        } else {
            growUpNoData();
        }
        reportPosition = -1;
    }

    /***
     * 将制定位置下的内容序列中的状态设为非选中
     *
     * @param tagChildList2
     * @param tagId
     */
    protected void setUnselected(List<TagChildList> tagChildList2, int tagId) {
        // 判断是否当前序列内容是否存在
        if (tagChildList2.get(tagId) != null) {
            // tagId is used as a list index, so it must be within range or get() throws. A null
            // entry is skipped, and only a selected entry is changed.
            boolean isSelect = tagChildList2.get(tagId).isSelection();
            if (isSelect) {// 如果之前有选中
                tagChildList2.get(tagId).setSelection(false);
            }
        }
    }

    /**
     * get application
     *
     * @return TsApplication
     */
    protected TsApplication getApplication() {
        return TsApplication.getInstance();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The progress dialog is kept open only while the application flags a dynamic deletion as
        // under way.
        if (getApplication() != null && !getApplication().isDelectDynamic()) {
            ShowDialog.dismissDialog(mActivity);
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GROWTH_TO_DETAIL:
                    // A RESULT_OK for this code is assumed to carry a non-null Intent. The result
                    // applies only when its "type" equals mData's name and the position is inside
                    // the loaded list.
                    String type = data.getStringExtra("type");
                    if (mData != null && TextUtils.equals(mData.getName(), type)) {
                        boolean isRemove = data.getBooleanExtra("isRemove", false);
                        int position = data.getIntExtra("position", 0);
                        if (dynamicItemAll != null && dynamicItemAll.size() > 0 && dynamicItemAll.size() > position) {
                            if (!isRemove) {
                                // An edited post is handed back through the application's dynamic
                                // item slot, which is cleared after use. A removal deletes the row
                                // and sets pageNum to 0.
                                DynamicItem bean = getApplication().getDynamicItem();
                                if (bean != null) {
                                    dynamicItemAll.set(position, bean);
                                }
                                getApplication().setDynamicItem(null);
                            } else {
                                dynamicItemAll.remove(position);
                                pageNum = 0;
                            }
                            if (growUpApater != null) {
                                growUpApater.setData(dynamicItemAll);
                            }
                            dynamicList.setSelection(position + 1);
                        }
                    }
                    break;
                case REPORT_REASON:
                    if (data != null) {
                        reasonName = data.getStringExtra("reasonName");
                        // Checks that the index, the reason and the record id are all present,
                        // which volleyDelectDynamic needs before it reads
                        // dynamicItemAll.get(reportPosition).
                        if (dynamicItemAll != null && reportPosition != -1
                                && dynamicItemAll.size() > reportPosition && !TextUtils.isEmpty(reasonName) && dynamicItemAll.get(reportPosition) != null && !TextUtils.isEmpty(dynamicItemAll.get(reportPosition).getRecordId())) {
                            volleyDelectDynamic();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * 重置listview的状态
     */
    private void resetXListViewState() {
        // The refresh gate always reopens. The load gate reopens only while the end of the list
        // has not been reached.
        refreshbility = true;
        if (!isStopLoad) {
            loadbility = true;
        }
    }

    private View mViewHeaderClassBase;// 头部topic详情

    private int mTopicType;

    protected void getTopicDetailSuccess(TopicDetailItem result) {
        if (result != null) {
            // Type 1 uses the layout with participant avatars, a participant count and a plain
            // cover image. Any other type uses the layout with a rounded thumbnail, a creator name
            // and a blurred background.
            mTopicType = result.getType();
            if (mTopicType == 1) {
                mViewHeaderClassBase = LayoutInflater.from(mActivity).inflate(R.layout.layout_topic_detail_header_type1, dynamicList, false);
                // 参与者的头像列表
                LinearLayout ll_topic_partake = (LinearLayout) mViewHeaderClassBase.findViewById(R.id.ll_topic_partake);
                List<String> parterPhotos = result.getParterPhotos();
                showTopicPartake(ll_topic_partake, parterPhotos);
                // 参与人数
                TextView tv_topic_partake_num = (TextView) mViewHeaderClassBase.findViewById(R.id.tv_topic_partake_num);
                tv_topic_partake_num.setText(String.valueOf(result.getPartakeUserCount()) + "人参与");

                ImageView iv_img1242 = (ImageView) mViewHeaderClassBase.findViewById(R.id.iv_img1242);
                Picasso.with(mActivity).load(result.getImg1242()).error(R.drawable.topic_avatar_default).into(iv_img1242);
            } else {
                mViewHeaderClassBase = LayoutInflater.from(mActivity).inflate(R.layout.layout_topic_detail_header_type2, dynamicList, false);
                // type2不需要参与者和参与人数
                RoundedCornersTransformation mRoundedCornersTransformation = new RoundedCornersTransformation(ConvertUtils.dp2px(getActivity(), 6), 0);

                ImageView iv_img696 = (ImageView) mViewHeaderClassBase.findViewById(R.id.iv_img696);// 圆角
                Picasso.with(mActivity).load(result.getImg696()).transform
                        (mRoundedCornersTransformation).resize(ConvertUtils.dp2px(getActivity(), 90),
                        ConvertUtils.dp2px(getActivity(), 90)).centerCrop().placeholder(R.drawable
                        .topic_avatar_default).error(R.drawable.topic_avatar_default).into(iv_img696);
                // 题目
                final TextView tv_title2 = (TextView) mViewHeaderClassBase.findViewById(R.id.tv_title2);
                tv_title2.setText(result.getTitle());
                // 发起人
                TextView tv_create_user = (TextView) mViewHeaderClassBase.findViewById(R.id.tv_create_user);
                tv_create_user.setText("发起人：" + result.getCreateUser());
                // 参与数
                TextView tv_partakeCount = (TextView) mViewHeaderClassBase.findViewById(R.id.tv_partakeCount);
                tv_partakeCount.setText(String.valueOf(result.getPartakeCount()));
                // 背景图片
                final ImageView iv_img1242 = (ImageView) mViewHeaderClassBase.findViewById(R.id.iv_img1242);
                final BlurTransformation blurTransformation = new BlurTransformation(getActivity());
                Picasso.with(mActivity).load(result.getImg1242()).error(R.drawable.topic_avatar_default).into
                        (iv_img1242, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                                // If the background fails to load, the bundled logo is blurred and
                                // shown in place of the error drawable.
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable
                                        .topic_detail_big_logo);
                                iv_img1242.setImageBitmap(blurTransformation.setBitmap(bitmap));
                            }
                        });
            }
            RelativeLayout top_container = (RelativeLayout) mViewHeaderClassBase.findViewById(R.id.top_container);
            // top_container's parent must be a LinearLayout in both layouts for this cast. Its
            // height is width × 9 / 16 in integer math, so a 1080 px wide screen gives 607 px.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) top_container.getLayoutParams();
            // 重置布局的高度
            params.height = DeviceUtils.getScreenWidth(getActivity()) * 9 / 16;
            top_container.setLayoutParams(params);

            // Each successful detail response adds two more header views: this one and the sort
            // header below.
            dynamicList.addHeaderView(mViewHeaderClassBase);

            if (mTopicType == 1) {
                TextView tv_title = (TextView) mViewHeaderClassBase.findViewById(R.id.tv_title);
                tv_title.setText(result.getTitle());
            }
            ImageView iv_left = (ImageView) mViewHeaderClassBase.findViewById(R.id.iv_left);
            iv_left.setOnClickListener(onClickListener);
            // 播放量/浏览量
            TextView tv_viewCount = (TextView) mViewHeaderClassBase.findViewById(R.id.tv_viewCount);
            tv_viewCount.setText(String.valueOf(result.getViewCount()));
            // 内容
            tv_content = (TextView) mViewHeaderClassBase.findViewById(R.id.tv_content);
            // The watcher is attached before setText, so topic mentions in the title and content
            // are coloured as soon as the text is set.
            tv_content.addTextChangedListener(textWatcher);
            tv_content.setText(result.getTitle() + " " + result.getContent());
            ImageView iv_right = (ImageView) mViewHeaderClassBase.findViewById(R.id.iv_right);
            // The share icon goes to onClick(View), which builds the share data from mTopicDetail.
            iv_right.setOnClickListener(this);

            // 添加排序头部
            mViewHeaderClassCircle = LayoutInflater.from(mActivity).inflate(R.layout.layout_topic_detail_filters_header, dynamicList, false);
            tv_fillters_text = (TextView) mViewHeaderClassCircle.findViewById(R.id.tv_fillters_text);
            iv_topic_grow_sort = (ImageView) mViewHeaderClassCircle.findViewById(R.id.iv_topic_grow_sort);
            iv_topic_grow_sort.setOnClickListener(onClickListener);
            // Added after the detail header, so getHeaderViewsCount() - 1 points at this sort
            // header.
            dynamicList.addHeaderView(mViewHeaderClassCircle);
        }

    }

    private void showTopicPartake(LinearLayout ll, List<String> list) {
        // At most three avatars are added, plus a "more" icon when there are three or more photos.
        // For example, 5 photos give 3 avatars and the icon, 3 photos give 3 and the icon, and 2
        // photos give just 2.
        if (list == null || list.isEmpty()) {
            return;
        }
        // 参与用户头像操作
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        int end = list.size();
        int max = 3;
        if (end > max) {
            end = max;
        }
        ImageView i;
        for (int j = 0; j < end; j++) {
            i = (ImageView) inflater.inflate(R.layout.item_class_mate, ll, false);
            ll.addView(i);
            PicassoHelp.loadImage(getActivity(), list.get(j), i);
        }

        if (list.size() >= 3) {
            i = (ImageView) inflater.inflate(R.layout.item_class_mate, ll, false);
            ll.addView(i);
            i.setImageResource(R.drawable.class_head_more);
        }
    }

    protected void growUpNoData() {
        // growUpApater must already exist here, unlike in growUpNetError, which checks it for
        // null.
        growUpApater.setViewNoDataVisible(1);
        messageFail();
    }

    protected void growUpNetError() {

        if (growUpApater != null) {
            // Passes 0 to the adapter where growUpNoData passes 1, then shows a connection-error
            // toast.
            growUpApater.setViewNoDataVisible(0);
        }
        messageFail();
        try {
            StaticClass.showToast2(mActivity, "网络连接异常，请稍后重试");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its callback is empty, so actions on the no-data page trigger nothing in this fragment.
     */
    public class MyListenerAdapter implements NoDataAndErrorPage.ListenerAdapter {

        @Override
        public void listenAdapter() {

        }
    }

    @Override
    public void resetPageNum() {
        // The next growth list request asks for the first page again.
        pageNum = 1;
    }

    public class BroadcastReceiverGrowth extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("growthSource");
            // Broadcasts whose growthSource is "topicDetail" are ignored; every other one is
            // handled by its action. growthId must be non-null for the actions that call equals on
            // it.
            if (intent != null && !"topicDetail".equals(intent.getStringExtra("growthSource"))) {
                String growthId = intent.getStringExtra("growthId");
                DynamicItem growthBean = (DynamicItem) intent.getSerializableExtra("growthBean");
                String commentId = intent.getStringExtra("commentId");
                Comment commentBean = (Comment) intent.getSerializableExtra("commentBean");
                String action = intent.getAction();
                DynamicItem itemBean;
                switch (action) {
                    case "delete_growth":
                        // Adapter positions match dynamicItemAll indexes because setData is given
                        // that same list. Only the first post with the matching record id is
                        // removed.
                        for (int i = 0; i < growUpApater.getData().size(); i++) {
                            if (growthId.equals(growUpApater.getItem(i).getRecordId())) {
                                dynamicItemAll.remove(i);
                                growUpApater.setData(dynamicItemAll);
                                break;
                            }
                        }
                        break;
                    case "updateuserinfo":
                        // Reloads the current user and puts the new photo on every loaded post
                        // written by that user.
                        user = TokUseriChSingle.getUserUtils(getActivity());
                        String photoUrl = user.getPhotoUrl();
                        for (int j = 0; j < growUpApater.getData().size(); j++) {
                            itemBean = growUpApater.getItem(j);
                            if (!TextUtils.isEmpty(itemBean.getUserId()) && itemBean.getUserId().
                                    equals(user.getUserId())) {
                                itemBean.setPhotoUrl(photoUrl);
                            }
                        }
                        growUpApater.notifyDataSetChanged();
                        break;
                    case "praise_growth":
                        for (int j = 0; j < growUpApater.getData().size(); j++) {
                            if (growthId.equals(growUpApater.getItem(j).getRecordId())) {
                                itemBean = growUpApater.getItem(j);
                                // Toggles the like locally. A liked post loses one from its count
                                // and the user's praise entries; otherwise the user is added as a
                                // teacher and the count rises by one. For example, a liked count
                                // of 4 becomes 3 and liked becomes false.
                                if (itemBean.isLiked()) {// 取消点赞
                                    int likeCount2 = Integer.valueOf(itemBean.getLikeCount()) - 1;
                                    itemBean.setLiked(false);
                                    itemBean.setLikeCount(likeCount2);
                                    List<PraisePeople> praisePeoples = itemBean.getPraisePeoples();
                                    if (praisePeoples != null) {
                                        for (int i = 0; i < praisePeoples.size(); i++) {
                                            if (praisePeoples.get(i) != null && praisePeoples.get(i).getUserId() !=
                                                    null && praisePeoples.get(i).getUserId().equals(user.getUserId
                                                    ())) {
                                                // 在点赞者中删除自己
                                                itemBean.getPraisePeoples().remove(i);
                                            }
                                        }
                                    }
                                } else {// 赞
                                    PraisePeople people = new PraisePeople();
                                    people.setUserId(user.getUserId());
                                    people.setName(user.getRealName() + mTea);
                                    people.setPhotoUrl(user.getPhotoUrl());
                                    people.setUserType(TEACHER_USER_TYPE);
                                    int likeCount2 = Integer.valueOf(itemBean.getLikeCount()) + 1;
                                    itemBean.setLiked(true);
                                    itemBean.setLikeCount(likeCount2);
                                    itemBean.getPraisePeoples().add(people);
                                }
                                growUpApater.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    case "comment_growth":
                        for (int i = 0; i < growUpApater.getData().size(); i++) {
                            if (growthId.equals(growUpApater.getItem(i).getRecordId())) {
                                itemBean = growUpApater.getItem(i);
                                List<Comment> comments = itemBean.getComments();
                                // The new comment goes to the front of the post's comment list,
                                // and the count rises by one.
                                comments.add(0, commentBean);
                                itemBean.setCommentCount(itemBean.getCommentCount() + 1);
                                growUpApater.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    case "send_growth":
                        // A new post is not inserted locally. The first page is fetched again in
                        // the current sort.
                        position = 0;
                        pageNum = 1;
                        volleyGetTopicGrowthList(mTopic);
                        break;
                    case "delete_comment":
                        for (int i = 0; i < growUpApater.getData().size(); i++) {
                            itemBean = growUpApater.getItem(i);
                            // Removes the first comment with the matching id from the matching
                            // post and lowers its count by one; the rest of the list is left
                            // alone.
                            if (growthId.equals(itemBean.getRecordId())) {
                                List<Comment> comments = itemBean.getComments();
                                for (int j = 0; j < comments.size(); j++) {
                                    if (commentId.equals(comments.get(j).getCommentId())) {
                                        comments.remove(j);
                                        itemBean.setCommentCount(itemBean.getCommentCount() - 1);
                                        growUpApater.notifyDataSetChanged();
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                }
            }
        }
    }

    private BroadcastReceiverGrowth broadcastReceiver;

    private TextView tv_fillters_text;// 排序tv

    private ImageView iv_topic_grow_sort;// 排序按钮

    private View mSendGrowthButton;// 发送成长按钮

    private View calenderBtn;// 台历按钮

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Besides logging the event and opening the photo picker, it stores the topic in the
            // application's temp topic; onDestroy clears it.
            case R.id.send_growth:
                MobclickAgent.onEvent(getActivity(), "growth_click_pub_33");
                PublisherLanuchUtils.lanuchPhotoAlbum(getActivity(), "sendGrow");
                TsApplication.getInstance().setTempTopic(mTopic);
                break;
            case R.id.calender_btn:
                // The calendar opens only when a day map with at least one entry has been loaded.
                // The same dialog is reused by the automatic once-a-day display.
                if (mTopicDetail == null || mTopicDetail.getResult() == null ||
                        mTopicDetail.getResult().getDayMap() == null || mTopicDetail.getResult().getDayMap().size
                        () == 0) {
                    return;
                }
                if (topicCalenderDialog == null) {
                    topicCalenderDialog = new TopicCalenderDialog(getActivity(), null);
                }
                topicCalenderDialog.setData(String.valueOf(mTopicDetail.getResult().getContinueDay()), mTopicDetail
                        .getResult().getDayMap());
                topicCalenderDialog.show();
                break;

            case R.id.iv_right:
                // Sharing waits until a detail response has been parsed, and it uses the topic's
                // title and content with the result's share URL.
                if (mTopicDetail != null) {
                    ShareParameter parameter = new ShareParameter("teacher");
                    TopicDetail.Result result = mTopicDetail.getResult();
                    parameter.setTitle(result.getTopic().getTitle());
                    parameter.setContent(result.getTopic().getContent());
                    parameter.setUrl(result.getShareUrl());
                    mAndroidShare.showShareDialog(parameter);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration done in onCreate and clears the temp topic set by the send
        // button.
        if (broadcastReceiver != null && mActivity != null) {
            mActivity.unregisterReceiver(broadcastReceiver);
        }
        TsApplication.getInstance().setTempTopic(null);
    }

    /**
     * itemClick keeps exactly one of the two sort flags true; time sort is the default.
     */
    private boolean mTimeSort = true;// 根据最新发布时间查询

    private boolean mHotSort;// 根据发布热度时间查询

    @Override
    public void itemClick(int position) {
        pageNum = 1;
        // Position 0 picks time sort and any other position picks hot sort. Both the in-list and
        // the pinned labels are updated, then page 1 is requested again.
        if (position == 0) {
            mTimeSort = true;
            mHotSort = false;
            tv_fillters_text.setText("按发布时间排序");
            tv_fillters_text2.setText("按发布时间排序");
        } else {
            mTimeSort = false;
            mHotSort = true;
            tv_fillters_text.setText("按热度排序");
            tv_fillters_text2.setText("按热度排序");
        }
        volleyGetTopicGrowthList(mTopic);
    }

    private View mFixHeaderClassCircle;

    /**
     * mViewHeaderClassCircle距离顶部的高度，即mViewHeaderClassCircle的top值
     */
    private int mViewHeaderClassCircleMarginTop = 0;

    /**
     * mViewHeaderClassCircle在listview ( + headerView) 中的索引
     */
    private int mViewHeaderClassCircleIndex = 1;

    /**
     * Created lazily and shared by the automatic once-a-day display and the calendar button.
     */
    private TopicCalenderDialog topicCalenderDialog;

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both sort icons, in-list and pinned, open the filter dialog with this fragment
            // handling the choice. The back arrow in the header finishes the host activity.
            switch (v.getId()) {
                case R.id.iv_topic_grow_sort:
                    TopicFilterDialog topicFilterDialog = TopicFilterDialog.newInstance();
                    topicFilterDialog.setViewItemClick(TopicDetailFragment.this);
                    topicFilterDialog.show(getChildFragmentManager(), "topicFilter");
                    break;
                case R.id.iv_left:
                    getActivity().finish();
                    break;
            }
        }
    };

    @Override
    public void onGrow(int position) {
        // Logs the avatar-tap event, then opens the post author's home screen with the author's
        // id, photo, name and user type.
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("headsculpture", "成长");// 当前页面
        UMengUtils.onEvent(getActivity(), "click_headsculpture_34", kv);
        DynamicItem item = growUpApater.getItem(position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), GrowUpTeacherHome.class);
        intent.putExtra("userId", item.getUserId());
        intent.putExtra("photoUrl", item.getPhotoUrl());
        intent.putExtra("publisher", item.getTitleName());
        intent.putExtra("isTeacher", item.getUserType());
        intent.putExtra("fromWitchFrag", getPosition());
        startActivityForResult(intent, HOME_PAGE);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private TextView tv_content;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change rebuilds mTopicList from the topic mentions found in the text. Each
            // mention is searched from where the previous match ended, so repeated mentions get
            // successive spans. For example, matches ["x","x"] in "x y x" colour 0–1, then 4–5.
            if (!TextUtils.isEmpty(s)) {
                String text = s.toString();
                mTopicList.clear();
                mTopicList.addAll(TopicUtils.findTopic(s.toString()));
                Editable edi = tv_content.getEditableText();
                int start2 = 0;
                for (int i = 0, size = mTopicList.size(); i < size; i++) {
                    String item = mTopicList.get(i);
                    start2 = text.indexOf(item, start2);
                    // A miss leaves start2 at -1. indexOf treats a negative start as 0, so the
                    // next mention is searched from the beginning of the text.
                    if (start2 == -1) {
                        continue;
                    }
                    ForegroundColorSpan red = new ForegroundColorSpan(-13909260);
                    int end2 = start2 + item.length();
                    // The colour is set as a raw int, and the span excludes text typed at either
                    // edge.
                    edi.setSpan(red, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start2 = end2;
                }

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Scratch list, cleared and refilled on every text change.
     */
    private List<String> mTopicList = new ArrayList<>();

}
