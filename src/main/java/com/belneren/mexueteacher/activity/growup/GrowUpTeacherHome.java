/*
 * Shows one user's growth feed as a paged list under a profile header and a tag tab bar, for
 * either the signed-in user or someone else. onCreate reads the intent extras, builds the list
 * headers and the adapter, then posts two requests: a paged feed request ("pageByOtherId") and a
 * profile request ("getIndex"). Both go to the single requestListener, which picks a branch by the
 * integer request code passed as the last argument of rmInstance.post. The paging flags pageNum,
 * isRefresh, isLoad and isStopLoad are shared by the pull-to-refresh and load-more callbacks and
 * by that listener. Broadcasts from other screens and results from the detail and report screens
 * change items in place, and closing the page hands deletion and detail results back to the
 * caller.
 */
package com.belneren.mexueteacher.activity.growup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.growup.GrowUpTeacherAdapter;
import com.belneren.mexueteacher.media.ShortTetVideoActivity;
import com.belneren.mexueteacher.model.StudentInfo;
import com.belneren.mexueteacher.model.growup.Comment;
import com.belneren.mexueteacher.model.growup.Dynamic;
import com.belneren.mexueteacher.model.growup.DynamicItem;
import com.belneren.mexueteacher.model.growup.PersonalHonorModel;
import com.belneren.mexueteacher.model.growup.PraisePeople;
import com.belneren.mexueteacher.model.growup.TagChildList;
import com.belneren.mexueteacher.model.growup.TagGroupList;
import com.belneren.mexueteacher.model.growup.TagList;
import com.belneren.mexueteacher.model.registration.GeneralMsg;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.publisher.PublisherLanuchUtils;
import com.belneren.mexueteacher.util.Communal;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.LabelData;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.VersionUtil;
import com.belneren.mexueteacher.view.DelectGrowthPop;
import com.belneren.mexueteacher.view.GrowUpSendPopu;
import com.belneren.mexueteacher.view.NoDataAndErrorPage;
import com.belneren.mexueteacher.view.SelectLabelPopupWindow;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.adapter.OnScrollAdapter;
import com.belneren.sdk.utils.BroadcastReceiverUtils;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * Acts as the listener for both tab headers and for the XListView's pull callbacks. A tab
 * selection and a pull-down both end in onRefresh, so the same isRefresh gate covers both.
 */
public class GrowUpTeacherHome extends BaseActivity implements GroupUpHomeTabHeader.OnGrowUpTabListener,
        XListView.IXListViewListener {
    /**
     * Request code for the profile request. The listener compares the returned method against it
     * to choose the StudentInfo branch.
     */
    private static final int VOLLEY_INFO = 10000;
    // action of Http----------
    public static boolean isDelectGrowth = false;
    // isDelectGrowth as this page found it; put back when the page closes.
    private final boolean delectGrowthBefore = isDelectGrowth;
    /**
     * Request codes taken from enum ordinals. They are passed as the last argument of
     * rmInstance.post and come back as the method parameter of the listener callbacks.
     */
    private static final int FLOEWRS_SPORTS = ConstulInfo.ActionNet.GetStuTermGrowFlowerSports.ordinal();
    private static final int otherGrow = ConstulInfo.ActionNet.otherGrow.ordinal();
    private static final int STUDENT_GROW_REPORT = ConstulInfo.ActionNet.studentGrowReport.ordinal();

    /**
     * other_userId is the profile being viewed. It falls back to the specifyId extra when the
     * intent has no userId, and isMyselfe compares it with the signed-in user.
     */
    private String other_userId, photoUrl, publisher, mTitleName;
    private boolean isTeacher;
    private SelectLabelPopupWindow menuWindow;
    private PersonalHonorModel mPersonalHonorModel;

    /**
     * Edited item returned by the detail screen. closeActivity passes it back to the caller under
     * "dynamicItem".
     */
    private DynamicItem resultDynamicItem;
    private int local; // 主页中显示内容点击时item的位置

    private int clickPosition; // 传递给主页页面点击时item的位置
    private GrowUpTeacherAdapter growUpApater;
    // ----点击标签的变量--------------------
    private int tagId = 0, IdentyTagId = 0;
    /**
     * groupPosition and childPosition hold the last tag cell whose request succeeded.
     */
    private int groupPosition = -1; // 标签组位置
    private int childPosition = -1; // 某一点击组里面的标签位置

    /**
     * Pending tag cell set by tagClick. growTeacherSuccess commits it into groupPosition and
     * childPosition, and the failure paths restore it from them.
     */
    private int groupPosition_index = -1;
    private int childPosition_index = -1;
    // ------------------------------------------------------------------------
    private UserInformation userInfo;
    private TextView back;
    private TextView classNameTv;
    private XListView dynamicList;
    private ImageView select_label;
    /**
     * Feed page number, 1-based for requests. Page 1 replaces the list and any other page appends
     * to it.
     */
    private int pageNum = 1;
    /**
     * isRefresh and isLoad gate onRefresh and onLoadMore so only one request of each kind is
     * started at a time. Each callback clears its flag, and the listener sets the flags again.
     */
    private boolean isRefresh = true;
    private boolean isLoad = true;
    private String termId;
    private Dynamic dynamic;
    private TagList tags;
    private String easeNo, photoId, alias; // 聊天对方的易信号、头像id、昵称
    private GroupUpHomeInfoHeader infoHeader;
    private List<DynamicItem> dynamicItem;
    private List<DynamicItem> dynamicItemAll;
    private GeneralMsg info;
    private RequestManager rmInstance;
    /**
     * Becomes true when a page after the first returns fewer than 10 items. While it is true, a
     * successful response does not re-enable load-more.
     */
    private boolean isStopLoad;
    /**
     * Holds only the most recent request started through volleyInfo or volleyOtherGrowUp. In
     * onCreate the profile request is sent second, so this ends up pointing at it.
     */
    private LoadControler mLoadControler = null;
    private TextView title_name;
    /**
     * tabHeader is a list header that scrolls with the rows. tabView is the fixed copy in the
     * layout that the scroll listener shows once the header has moved out of view.
     */
    private GroupUpHomeTabHeader tabHeader;
    private GroupUpHomeTabHeader tabView;
    private String from;
    private boolean isToDetail;
    private String girl;
    private String boy;
    private DelectGrowthPop delectGrowthPop;
    private int reportPosition = -1;
    private ImageView mSendGrowthOrChatButton;
    private boolean isGroup;

    /**
     * Caller-supplied value from the "fromWitchFrag" extra, returned unchanged with a deletion
     * result.
     */
    private int mFromWitchFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the activity is being recreated. isRecycled then makes
        // onActivityResult ignore the first detail result.
        if (savedInstanceState != null) {
            isRecycled = true;
        }
        setContentView(R.layout.children_grow_up);

        // Cached tags, which can be null. Every use checks for null before reading them.
        tags = LabelData.getTagList(this); // 加载缓存的-标签数据 ---> GrowUpTeacherHome
        rmInstance = RequestManager.getInstance();
        dynamicItemAll = new ArrayList<DynamicItem>();
        userInfo = new UserInformation(this);
        termId = userInfo.getTermId();
        Intent intent = getIntent();
        mSpecifyId = intent.getStringExtra("specifyId");
        other_userId = intent.getStringExtra("userId");// 他人界面习惯参数命名
        photoUrl = intent.getStringExtra("photoUrl");
        publisher = intent.getStringExtra("publisher");
        from = intent.getStringExtra("from");
        isGroup = intent.getBooleanExtra("isGroup", false);
        clickPosition = intent.getIntExtra("clickPosition", 0);
        mFromWitchFrag = intent.getIntExtra("fromWitchFrag", -1);
        // Lets a caller identify the profile by the "specifyId" extra alone.
        if (TextUtils.isEmpty(other_userId)) {
            other_userId = mSpecifyId;
        }
        mSendGrowthOrChatButton = (ImageView) findViewById(R.id.send_growth_or_chat);
        mSendGrowthOrChatButton.setOnClickListener(this);
        /**
         * 得到标题名字 判断是否老师
         */
        int pingSign = publisher.lastIndexOf("(");
        int zhankuoSign = publisher.lastIndexOf(")");
        // Both a '(' and a ')' must be present, but their order is not checked.
        if (pingSign != -1 && zhankuoSign != -1) {
            String studentName = publisher.substring(0, pingSign);
            mTitleName = studentName + "(师)";
            isTeacher = true;
        } else {
            mTitleName = publisher;
            isTeacher = false;
        }

        /**
         * 初始化view
         */
        initView();
        // The signed-in user's own page gets the send-post button and no message badge; anyone
        // else's page gets a chat button and a flower icon.
        if (isMyselfe()) {
            // This runs after initView, so the literal here replaces the resource-string title set
            // there.
            tabHeader.setGrowthTitle("我的成长");
            infoHeader.setMessageState(0);
            mSendGrowthOrChatButton.setImageResource(R.drawable.send_growth);
        } else {
            mSendGrowthOrChatButton.setImageResource(R.drawable.profile_chat);
            tabHeader.setGrowthTitle("TA的成长");
            infoHeader.setFlowerDrawable(R.drawable.profile_flower);
            infoHeader.setSport();
        }
        // The adapter is given dynamicItemAll itself, and the later setData calls pass the same
        // list back to it.
        growUpApater = new GrowUpTeacherAdapter(null, this, dynamicItemAll, "personal", other_userId);
        growUpApater.setListenerAdapter(new MyListenerAdapter());
        dynamicList.setAdapter(growUpApater);

        dynamicList.setOnScrollListener(new OnScrollAdapter() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                if (null != growUpApater) {
                    final Picasso p = Picasso.with(GrowUpTeacherHome.this);
                    // Image loads tagged with this activity pause only while the list is flinging,
                    // and resume when it is idle or being dragged.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                            || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        p.resumeTag(GrowUpTeacherHome.this);
                    } else {
                        p.pauseTag(GrowUpTeacherHome.this);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // tabHeader's top edge, converted to dp, goes negative once the header starts
                // scrolling above the list. That, or moving past the first three positions, shows
                // the fixed tabView.
                int paddingTop = 0;
                if (null != tabHeader) {
                    paddingTop = ConvertUtils.px2dp(GrowUpTeacherHome.this, tabHeader.getTop());
                }
                if (paddingTop < 0 || firstVisibleItem > 2) {
                    tabView.setVisibility(View.VISIBLE);
                } else {
                    tabView.setVisibility(View.GONE);
                }
            }
        });
        /**
         * 联网获取数据显示
         */
        tagId = IdentyTagId;
        // This dialog is dismissed either by growTeacherSuccess or by messageFail.
        ShowDialog.showDialog(this, "growUpOfTea"); // 用于老师--->查看--->孩子成长
        volleyOtherGrowUp();
        volleyInfo();
        // Load-more stays off until a response brings the list to at least 10 items.
        dynamicList.setPullLoadEnable(false);
        dynamicList.setXListViewListener(this);
        // The receiver registered here is unregistered in onDestroy.
        broadcastReceiver = new BroadcastReceiverGrowth();
        registerReceiver(broadcastReceiver, BroadcastReceiverUtils.registerGrowthFilter());
    }

    /**
     * Needs mTitleName to be computed first. It loads the cached tags into both tab headers and
     * wires the click listeners.
     */
    private void initView() {
        title_name = (TextView) findViewById(R.id.title_name);
        select_label = (ImageView) findViewById(R.id.title_right_image);
        tabView = (GroupUpHomeTabHeader) findViewById(R.id.fix_layout);

        title_name.setVisibility(View.VISIBLE);
        if (isMyselfe()) {
            title_name.setText(mTitleName);

            select_label.setImageResource(R.drawable.profile_message);
            select_label.setVisibility(View.VISIBLE);
        } else {
            title_name.setText("个人主页");
            select_label.setVisibility(View.GONE);
        }

        back = (TextView) findViewById(R.id.title_return);
        back.setVisibility(View.VISIBLE);

        dynamicList = (XListView) findViewById(R.id.children_grow_up_list);
        infoHeader = new GroupUpHomeInfoHeader(this);
        tabHeader = new GroupUpHomeTabHeader(this);
        tabHeader.setOnGrowUpTabListener(this);

        // infoHeader is added before tabHeader, so the profile block sits above the tab row and
        // both come before the data rows.
        dynamicList.addHeaderView(infoHeader);
        dynamicList.addHeaderView(tabHeader);
        tabView.setOnGrowUpTabListener(this);

        if (tags != null) {
            tabHeader.setData(tags.getResult());
            tabView.setData(tags.getResult());
        }
        if (isMyselfe()) {
            tabHeader.setGrowthTitle(this.getResources().getString(R.string.my_grow_up));
        } else {
            tabHeader.setGrowthTitle(this.getResources().getString(R.string.his_grow_up));
        }

        back.setOnClickListener(this);
        select_label.setOnClickListener(this);
        boy = this.getResources().getString(R.string.boy);
        girl = this.getResources().getString(R.string.girl);
    }

    /**
     * One Intent is built up front and reused by the cases that open GrowthMessage.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_return:
                closeActivity();
                break;
            case R.id.send_growth_or_chat:
                // On one's own page this opens a picker for posting a photo or a video; on anyone
                // else's page it starts a chat.
                if (isMyselfe()) {
                    //lanuch send growth
                    GrowUpSendPopu selectPopu = new GrowUpSendPopu(GrowUpTeacherHome.this, new GrowUpSendPopu.IListener() {

                        @Override
                        public void onClicked(View v) {
                            switch (v.getId()) {
                                case R.id.pic_container:
                                    PublisherLanuchUtils.lanuchPhotoAlbum(GrowUpTeacherHome.this, "sendGrow");
                                    break;
                                case R.id.video_container:
                                    startActivity(ShortTetVideoActivity.getIntent(GrowUpTeacherHome.this, 10,
                                            true, true, false));
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                    selectPopu.show();
                } else {
                    //lanuch chat
                    startChat();
                }
                break;
            case R.id.ll_grow_star:
                startMyMdeal();
                break;
            // The message badge and the title's right image open the same GrowthMessage screen
            // with the same extras.
            case R.id.children_growth_message:
                intent.setClass(this, GrowthMessage.class);
                intent.putExtra("classId", "");
                intent.putExtra("isNew", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.children_growth_chat:
                startChat();
                break;
            case R.id.title_right_image: // 信件
                intent.setClass(this, GrowthMessage.class);
                intent.putExtra("classId", "");
                intent.putExtra("isNew", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }
    }

    /**
     * Requests profile details for other_userId from the child endpoint. The response is parsed
     * into StudentInfo and shown in infoHeader.
     */
    private void volleyInfo() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getIndex");
        params.put("userType", "teacher");
        params.put("otherId", other_userId);
        params.put("version", VersionUtil.getVersionName(this));
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "child", params, requestListener, false, 30 * 1000, 1,
                VOLLEY_INFO);
    }

    private void startMyMdeal() {
        Intent intent = new Intent(GrowUpTeacherHome.this, MyMedalActivity.class);
        intent.putExtra("userId", other_userId);
        startActivity(intent);
    }

    /**
     * 老师---点击班级---查看孩子成长(个人成长也用到该方法) 按照标签类型显示数据
     */
    private void volleyOtherGrowUp() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "pageByOtherId");
        params.put("tagId", tagId + "");
        if (!TextUtils.isEmpty(mSpecifyId)) {
            params.put("specifyId", mSpecifyId);
        } else {
            params.put("specifyId", other_userId);
        }

        params.put("pageSize", "10");
        params.put("pageNum", pageNum + "");
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false, 30 * 1000, 1,
                otherGrow);
    }

    /**
     * 举报成长
     */
    private void volleyDelectDynamic() {
        ShowDialog.showSomallDialog(GrowUpTeacherHome.this);
        RequestMap params = new RequestMapChild(this);
        params.put("m", "remove");
        params.put("recordId", dynamicItemAll.get(reportPosition).getRecordId());
        params.put("reason", reasonName);

        // Recreates the manager reference if it was cleared.
        if (null == rmInstance) {
            rmInstance = RequestManager.getInstance();
        }
        rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false, 30 * 1000, 1,
                STUDENT_GROW_REPORT);
    }

    private String reasonName;
    /**
     * Request codes for the report-reason screen and the detail screen. onActivityResult tells the
     * two results apart by these values.
     */
    private final int REPORT_REASON = 1001;
    private static final int HOME_PAGE_TO_DETAIL = 1002;
    private String mSpecifyId = null;

    /**
     * 联网数据，回显页面——举报成长
     *
     * @param info
     */
    private void reportGrowSuccess(GeneralMsg info) {
        if (info != null) {
            ShowDialog.dismissDialog();
            if ("true".equals(info.getSuccess())) {
                if (dynamicItemAll != null) {
                    // Guards against the list having shrunk since the report popup recorded the
                    // index.
                    if (dynamicItemAll.size() > 0 && reportPosition < dynamicItemAll.size()) {
                        dynamicItemAll.remove(reportPosition);
                        resetPageNum();
                    }
                    isDelectGrowth = true;
                    if (growUpApater != null) {
                        growUpApater.setData(dynamicItemAll);
                    }
                    // With nothing left in the list, load-more is switched off.
                    if (dynamicItemAll.size() == 0) {
                        dynamicList.setPullLoadEnable(false);
                    }
                } else {
                    growupNoData();
                }
            } else {
                isDelectGrowth = false;
                StaticClass.showToast2(this, info.getMsg());
            }
        } else {
            growupNoData();
        }
    }

    /**
     * 联网数据，回显页面——成长主页
     */
    private void growTeacherSuccess() {
        ShowDialog.dismissDialog();
        onStopLoadXListView();
        if (dynamic != null) {
            if ("true".equals(dynamic.getSuccess())) {
                easeNo = dynamic.getEaseNo();
                photoId = dynamic.getPhotoId();
                alias = dynamic.getAlias();
                groupPosition = groupPosition_index;
                childPosition = childPosition_index;
                IdentyTagId = tagId;
                // Empties the previous response's list before its reference is replaced.
                // dynamicItemAll holds copies of the elements, not this list.
                if (dynamicItem != null) {
                    dynamicItem.clear();
                }
                dynamicItem = dynamic.getDynamicItem(); // 数据收集
                // An empty first page shows the empty view. growupNoData also runs messageFail,
                // which clears the tag selection flags.
                if (dynamicItem.size() == 0 && pageNum == 1) {
                    growupNoData();
                }
                if (pageNum == 1) {
                    dynamicItemAll.clear();
                    dynamicItemAll.addAll(dynamicItem);
                } else {
                    dynamicItemAll.addAll(dynamicItem);
                }
                growUpApater.setData(dynamicItemAll);
                if (pageNum != 1) {
                    // Scrolls to where the new rows start. For example, with 10 items already
                    // shown and 10 new ones, the total is 20 and the selection is 20 + 1 − 10 =
                    // 11.
                    dynamicList.setSelection(dynamicItemAll.size() + 1 - dynamicItem.size());
                }
                // 10 is the page size, so fewer items in total means there is no further page.
                if (dynamicItemAll.size() >= 10) {
                    dynamicList.setPullLoadEnable(true);
                } else {
                    dynamicList.setPullLoadEnable(false);
                }
                // A short later page marks the end of the feed. For example, page 3 returning 4
                // items sets isStopLoad and shows the "no more content" toast.
                if (pageNum != 1 && dynamicItem.size() < 10) {
                    isStopLoad = true;
                    noMoreContent();
                } else {
                    isStopLoad = false;
                }

            } else {
                // An errorType of "0" shows the server message and closes the page. Any other
                // error puts back the last successful tag and cell, empties the list and shows the
                // empty view.
                if ("0".equals(dynamic.getErrorType())) {
                    StaticClass.showToast2(this, dynamic.getMsg());
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                } else {
                    tagId = IdentyTagId;
                    groupPosition_index = groupPosition;
                    childPosition_index = childPosition;
                    if (growUpApater != null) {
                        dynamicItemAll.clear();
                        growUpApater.setViewNoDataVisible(1);
                        growUpApater.setData(dynamicItemAll);
                        dynamicList.setPullLoadEnable(false);
                    }
                    StaticClass.showToast2(this, dynamic.getMsg());
                    // Compared against the exact server message. When the chosen tag has no
                    // records, every tag selection flag is cleared.
                    if ("选择的标签下没有成长记录".equals(dynamic.getMsg())) {
                        clearTags();
                    }
                }
            }
        } else {
            growupNoData();
        }
    }

    /**
     * The toast appears only after the end has been reached, but the refresh and load spinners are
     * always stopped.
     */
    private void noMoreContent() {
        if (isStopLoad) {
            StaticClass.showToast2(this, "已无更多内容");
        }
        onStopLoadXListView();
    }

    /**
     * 清空标签位置
     */
    public void clearPostion() {
        groupPosition = -1;
        childPosition = -1;
        groupPosition_index = -1;
        childPosition_index = -1;
    }

    /**
     * 清空标签数据
     */
    public void clearLabel() {
        tagId = 0;
        clearTags();
    }

    /**
     * Unselects every tag cell in the cached TagList. Each group is expected to have a non-null
     * content array.
     */
    private void clearTags() {
        if (null != tags) {
            List<TagGroupList> tagGroupList = tags.getResult();
            if (null != tagGroupList) {
                for (int i = 0; i < tagGroupList.size(); i++) {
                    List<TagChildList> tagChildList = tagGroupList.get(i).getContentArray();
                    for (int j = 0; j < tagChildList.size(); j++) {
                        tagChildList.get(j).setSelection(false);
                    }
                }
            }
        }
    }

    /**
     * Shared failure path. It re-enables load-more, rolls the tag and cell back to the last
     * successful request, clears the selection flags and stops the dialog and spinners.
     */
    private void messageFail() {
        isLoad = true;
        tagId = IdentyTagId; // //选择的标签任然是上次的 标签
        groupPosition_index = groupPosition;
        childPosition_index = childPosition;
        clearTags();
        ShowDialog.dismissDialog();
        onStopLoadXListView();
    }

    private void onStopLoadXListView() {
        dynamicList.stopRefresh();
        dynamicList.stopLoadMore();
        // Sets the list's last-refresh label to the current local time.
        dynamicList.setRefreshTime(new Date().toLocaleString());
    }

    /**
     * 网络请求监听事件
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int method) {
            Log.v("http result", response);
            Gson gson = new Gson();
            // 校验json
            JsonValidator jsonValidator = new JsonValidator();
            // A response that is not valid JSON takes the empty-data path whichever request it
            // belongs to.
            boolean isJson = jsonValidator.validate(response);
            if (isJson) {
                if (method == otherGrow) {
                    if (response != null) {
                        JsonReader reader = new JsonReader(new StringReader(response));
                        try {
                            // A parse exception is only printed. dynamic then keeps the value it
                            // held before, and growTeacherSuccess still runs.
                            dynamic = gson.fromJson(reader, Dynamic.class);
                        } catch (JsonIOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        growTeacherSuccess();
                    } else {
                        growupNoData();
                    }
                } else if (method == STUDENT_GROW_REPORT) {
                    JsonReader reader = new JsonReader(new StringReader(response));
                    try {
                        info = gson.fromJson(reader, GeneralMsg.class);
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    reportGrowSuccess(info);
                } else if (method == FLOEWRS_SPORTS) { // 鲜花数据不在此处理
                } else if (method == VOLLEY_INFO) {
                    JsonReader reader = new JsonReader(new StringReader(response));
                    try {
                        mStudentInfo = gson.fromJson(reader, StudentInfo.class);
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The header is only updated when parsing produced an object.
                    if (null != mStudentInfo) {
                        infoHeader.setData(mStudentInfo);
                    }
                }
            } else {
                growupNoData();
            }
            // 恢复可刷新、可加载状态
            isRefresh = true;
            if (!isStopLoad) {
                isLoad = true;
            }
        }

        @Override
        public void onRequest() {

        }

        // A failed load-more puts the page number back so the next attempt asks for the same page;
        // for example, pageNum 3 becomes 2. isLoad is false only while a load-more is in flight,
        // and it is read before growUpNetError sets it again.
        @Override
        public void onError(String error, String url, int method) {
            if (method == otherGrow && !isLoad && !isStopLoad && pageNum > 1) {
                pageNum--;
            }
            growUpNetError();
            isRefresh = true;
            isLoad = true;
        }

    };

    private StudentInfo mStudentInfo;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (null != mLoadControler) {
            mLoadControler.cancel();
        }
    }

    /**
     * Unregisters the receiver and restores the shared deletion flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShowDialog.dismissDialog();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

        // isDelectGrowth is static and shared by every instance. A closing page puts back the value
        // it found, so a deletion on the page it was opened from is still reported there.
        isDelectGrowth = delectGrowthBefore;

    }

    /**
     * 点击标签
     *
     * @param tagGroups
     * @param groupPosition
     * @param childPosition
     */
    public void tagClick(List<TagGroupList> tagGroups, int groupPosition, int childPosition) {
        // This local tagId hides the field; getGrowthData copies it into the field.
        int tagId = 0;
        String tagName = "";
        groupPosition_index = groupPosition;
        childPosition_index = childPosition;

        // 取消点击
        TagChildList child = tagGroups.get(groupPosition).getContentArray().get(childPosition);
        child.setSelection(false);

        // 点击效果
        for (int m = 0; m < tagGroups.size(); m++) {
            List<TagChildList> tagChildList = tagGroups.get(m).getContentArray();
            if (m == groupPosition) {
                for (int i = 0; i < tagChildList.size(); i++) {
                    if (i == childPosition) {
                        tagChildList.get(i).setSelection(true);
                        tagId = Integer.parseInt(tagChildList.get(i).getRowTagId());
                        tagName = tagChildList.get(i).getRowTagName();
                    } else {
                        boolean selected = tagChildList.get(i).isSelection();
                        if (selected) {
                            tagChildList.get(i).setSelection(false);
                        }
                    }
                }
            } else {
                for (int i = 0; i < tagChildList.size(); i++) {
                    boolean selected = tagChildList.get(i).isSelection();
                    if (selected) {
                        tagChildList.get(i).setSelection(false);
                    }
                }
            }
        }
        if (menuWindow.labelAdapter != null) {
            menuWindow.labelAdapter.notifyDataSetChanged();
        }
        menuWindow.dismiss();
        getGrowthData(tagId, tagName);
    }

    /**
     * Starts a fresh page-1 feed request for the given tag. It does not check or change isRefresh.
     */
    public void getGrowthData(int tagId, String tagName) {
        this.tagId = tagId;
        pageNum = 1;
        ShowDialog.showDialog(this, "growUpOfTea");
        volleyOtherGrowUp();
    }

    /**
     * Reloads page 1 whenever the application-wide flag reports that a post was sent. The flag is
     * not reset here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UMengUtils.onPageStart("growth.personal");
        UMengUtils.onActivityResume(this);
        // 判断是否发布成长成功
        if (TsApplication.getInstance() != null && TsApplication.getInstance().isSendGrowSuccess()) {
            pageNum = 1;
            volleyOtherGrowUp();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("growth.personal");
        UMengUtils.onActivityPause(this);
    }

    /**
     * Chatting needs easeNo, alias and photoId, which are only filled in by a successful feed
     * response. Until then it shows a toast instead.
     */
    private void startChat() {
        if (Communal.isCanChat(GrowUpTeacherHome.this)) {
            if (TextUtils.isEmpty(easeNo) || TextUtils.isEmpty(alias) || TextUtils.isEmpty(photoId)) {
                String mChatNotLOgin = getString(R.string.chat_can_use);
                StaticClass.showToast2(GrowUpTeacherHome.this, mChatNotLOgin);
            } else {
                Intent intent = new Intent();
                intent.setClass(GrowUpTeacherHome.this, ChatActivity.class);// 启动chat对话界面
                // 参数为聊天对象的信息
                intent.putExtra("userId", easeNo);
                intent.putExtra("chatType", 1);
                intent.putExtra("whichPage", 1);
                intent.putExtra("nickName", alias);
                intent.putExtra("imageUrl", photoId);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }

        }

    }

    /**
     * Both results can apply. The second setResult reuses the same Intent, so it then carries the
     * deletion extras and the detail extras together.
     */
    private void closeActivity() {
        Intent intent = new Intent();
        if (isDelectGrowth) {
            intent.putExtra("isDelectGrowth", isDelectGrowth);
            intent.putExtra("fromWitchFrag", mFromWitchFrag);
            setResult(Activity.RESULT_OK, intent);
        }
        if (isToDetail) {
            intent.putExtra("position", local);
            intent.putExtra("clickPosition", clickPosition);
            Bundle bundle = new Bundle();
            bundle.putSerializable("dynamicItem", resultDynamicItem);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
        }
        this.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isTrue = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isTrue = true;
            closeActivity();
        } else {
            isTrue = super.onKeyDown(keyCode, event);
        }
        return isTrue;

    }

    private BroadcastReceiverGrowth broadcastReceiver;

    /**
     * Keeps the list in step with changes made on other screens. Each case finds the item by
     * growthId and stops at the first match. Broadcasts whose growthSource is "growthUserInfo" are
     * skipped.
     */
    public class BroadcastReceiverGrowth extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null && !"growthUserInfo".equals(intent.getStringExtra("growthSource"))) {

                /**
                 * 跟新成长
                 */
                String growthId = intent.getStringExtra("growthId");
                DynamicItem networkGrowth = (DynamicItem) intent.getSerializableExtra("growthBean");
                String commentId = intent.getStringExtra("commentId");
                Comment comment = (Comment) intent.getSerializableExtra("commentBean");
                switch (intent.getAction()) {
                    case "send_growth":
                        break;
                    case "delete_growth":
                        // Removes the deleted post and redraws the list.
                        for (int i = 0; i < growUpApater.getData().size(); i++) {
                            if (growthId.equals(growUpApater.getItem(i).getRecordId())) {
                                growUpApater.getData().remove(i);
                                growUpApater.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    case "comment_growth"://成长评论
                        for (int i = 0; i < growUpApater.getData().size(); i++) {
                            if (growthId.equals(growUpApater.getItem(i).getRecordId())) {
                                DynamicItem td = growUpApater.getItem(i);
                                // Adds the new comment at the front and raises the comment count
                                // by one.
                                td.getComments().add(0, comment);
                                td.setCommentCount(td.getCommentCount() + 1);
                                growUpApater.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    case "delete_comment"://删除评论
                        for (int i = 0; i < growUpApater.getData().size(); i++) {
                            DynamicItem td = growUpApater.getItem(i);
                            if (growthId.equals(td.getRecordId())) {
                                List<Comment> list = td.getComments();
                                // Removes the comment whose id matches and lowers the count by
                                // one.
                                for (int j = 0; j < list.size(); j++) {
                                    if (commentId.equals(list.get(j).getCommentId())) {
                                        list.remove(j);
                                        td.setCommentCount(td.getCommentCount() - 1);
                                        growUpApater.notifyDataSetChanged();
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    case "praise_growth"://点赞\消除点赞
                        for (int i = 0; i < growUpApater.getData().size(); i++) {
                            if (growthId.equals(growUpApater.getItem(i).getRecordId())) {
                                DynamicItem td = growUpApater.getItem(i);
                                // Toggles the current user's like. Unliking lowers the count and
                                // drops this user's entries from the likers list. Liking raises
                                // the count and appends an entry whose name has the grow_is_tea
                                // suffix and whose userType is "1".
                                if (td.isLiked()) {
                                    //消除点赞
                                    td.setLiked(false);
                                    td.setLikeCount(td.getLikeCount() - 1);
                                    List<PraisePeople> praiseList = td.getPraisePeoples();
                                    if (null != praiseList) {
                                        for (int j = 0; j < praiseList.size(); j++) {
                                            if (null != praiseList.get(j)) {
                                                if (null != praiseList.get(j).getUserId()) {
                                                    if (praiseList.get(j).getUserId()
                                                            .equals(GrowUpTeacherHome.this.userInfo.getUserId())) {
                                                        td.getPraisePeoples().remove(j);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    PraisePeople model = new PraisePeople();
                                    model.setUserId(userInfo.getUserId());
                                    model.setName(
                                            userInfo.getRealName() + GrowUpTeacherHome.this.getResources().getString(R.string.grow_is_tea));
                                    model.setPhotoUrl(userInfo.getPhotoUrl());
                                    model.setUserType("1");
                                    int likeCounts = Integer.valueOf(td.getLikeCount()) + 1;
                                    td.setLiked(true);
                                    td.setLikeCount(likeCounts);
                                    td.getPraisePeoples().add(model);
                                }
                                growUpApater.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                }


            }
        }

    }

    /**
     * other_userId must be non-null here; it comes from the userId or specifyId extra.
     */
    private boolean isMyselfe() {
        boolean isMySelfe = false;
        if (other_userId.equals(userInfo.getUserId())) {
            isMySelfe = true;
        } else {
            isMySelfe = false;
        }
        return isMySelfe;
    }

    /**
     * Set when onCreate receives a saved state, and cleared by the first detail result after that.
     */
    private boolean isRecycled;

    /**
     * Handles results from the detail screen and the report-reason screen. The dialog is dismissed
     * unless the application-wide delete flag is set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (TsApplication.getInstance() != null && !TsApplication.getInstance().isDelectDynamic()) {
            ShowDialog.dismissDialog();
        }
        System.out.println("GrowUpTeacherHome.onActivityResult()");
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == HOME_PAGE_TO_DETAIL) {
                System.out.println("HOME_PAGE_TO_DETAIL");
                if (isRecycled) {
                    isRecycled = false;
                    return;
                }
                if (TsApplication.getInstance() != null) {
                    // This branch expects the detail screen to return a result Intent. It either
                    // replaces the item at "position" with the edited copy held by TsApplication
                    // or removes that item.
                    boolean isRemove = data.getBooleanExtra("isRemove", false);
                    int i = data.getIntExtra("position", 0);
                    if (!isRemove) {
                        resultDynamicItem = TsApplication.getInstance().getDynamicItem();
                        if (resultDynamicItem != null) {
                            dynamicItemAll.set(i, resultDynamicItem);
                        }
                        // Clears the shared copy so it cannot be applied to a later result.
                        TsApplication.getInstance().setDynamicItem(null);
                    } else {
                        dynamicItemAll.remove(i);
                        // With pageNum at 0, the next load-more refetches page 1 and rebuilds the
                        // list.
                        resetPageNum();
                    }
                    if (growUpApater != null) {
                        if (dynamicItemAll.size() == 0) {
                            growUpApater.setViewNoDataVisible(1);
                        }
                        growUpApater.setData(dynamicItemAll);
                    }
                    // Scrolls back to the item, adding 2 to its index.
                    dynamicList.setSelection(i + 2);
                }
            }
            // 举报删除成长
            if (requestCode == REPORT_REASON && data != null) {
                reasonName = data.getStringExtra("reasonName");
                if (dynamicItemAll != null && reportPosition != -1) {
                    if (dynamicItemAll.size() > reportPosition && !TextUtils.isEmpty(reasonName)) {
                        if (dynamicItemAll.get(reportPosition) != null) {
                            if (!TextUtils.isEmpty(dynamicItemAll.get(reportPosition).getRecordId())) {
                                volleyDelectDynamic();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Records which item the popup is for. The REPORT_REASON result later reads this index.
     */
    public void showDelectPop(int i) {
        reportPosition = i;
        delectGrowthPop = new DelectGrowthPop(this, itemsOnClick);
        delectGrowthPop.showAtLocation((View) findViewById(R.id.children_grow_up_lin),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 为弹出窗口实现监听类 popWindow点击事件
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // Every click closes the popup. Only the report item opens the reason screen, whose result
        // comes back under REPORT_REASON.
        public void onClick(View v) {
            delectGrowthPop.dismiss();
            switch (v.getId()) {
                case R.id.delect_or_report_growth:
                    Intent intent = new Intent();
                    intent.setClass(GrowUpTeacherHome.this, ReportReason.class);
                    startActivityForResult(intent, REPORT_REASON);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    break;
            }
        }
    };

    /**
     * Records the row's position and sets isToDetail, so closeActivity returns the edited item
     * along with that position.
     */
    public void intentDetail(String id, int i) {
        local = i;
        isToDetail = true;
        Intent intent = new Intent(GrowUpTeacherHome.this, ShowGrowthDetails.class);
        intent.putExtra("recordId", id);
        intent.putExtra("classId", "");
        intent.putExtra("position", i);
        startActivityForResult(intent, HOME_PAGE_TO_DETAIL);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Shows the network-error view (0) rather than the empty view (1), then runs the shared
     * failure path.
     */
    private void growUpNetError() {
        growUpApater.setViewNoDataVisible(0); // 设置无网络异常页面
        messageFail();
        try {
            StaticClass.showToast2(this, "网络连接异常，请稍后重试");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void growupNoData() {
        growUpApater.setViewNoDataVisible(1); // 设置数据为空视图
        messageFail();
    }

    /**
     * 页码置零
     */
    public void resetPageNum() {
        pageNum = 0;
    }

    /**
     * Keeps both tab headers in step. Tab 0 means no filter, and tab n uses the tag of group n −
     * 1. onRefresh does nothing while a refresh is in flight, although tagId has already changed.
     */
    @Override
    public void onTabSelect(int position) {
        tabHeader.seletedState(position);
        tabView.seletedState(position);
        if (position == 0) {
            tagId = 0;
        } else if (tags != null && tags.getResult() != null && tags.getResult().size() > 0 && tags.getResult().get(position - 1) != null) {
            tagId = Integer.parseInt(tags.getResult().get(position - 1).getSectionTagId());
        }
        onRefresh();
    }

    /**
     * Starts both requests from page 1 and blocks further refreshes until a response or an error
     * arrives.
     */
    @Override
    public void onRefresh() {
        if (isRefresh) {
            pageNum = 1;
            volleyOtherGrowUp();
            volleyInfo();
            isRefresh = false;
        }
    }

    /**
     * The page number is raised before the request is sent; onError lowers it again if the request
     * fails. While isLoad is false, this only runs noMoreContent.
     */
    @Override
    public void onLoadMore() {
        if (isLoad) {
            pageNum++;
			volleyOtherGrowUp();
            isLoad = false;
        } else {
            noMoreContent();
        }
    }

    /**
     * The retry action on the empty or error page sends both requests again with the current
     * pageNum and tagId.
     */
    public class MyListenerAdapter implements NoDataAndErrorPage.ListenerAdapter {
        @Override
        public void listenAdapter() {
            volleyOtherGrowUp();
            volleyInfo();
        }

    }



}
