/*
 * Shows a paged list of red-flower process records for one student, filtered by an evaluation
 * point picked from a drop-down. onCreate reads the student, the point list and the selected point
 * from the intent extras. findProcessList then sends a GET with the current page number and a page
 * size of 10. requestListener parses the reply and hands it to findProcessListSuccess, which
 * replaces the rows on page 1 and appends them on later pages. Every request disables loading
 * until its reply re-enables it, and every stored page advances currentPageNum, so these fields
 * carry the paging state between calls.
 */
package com.belneren.mexueteacher.activity.setting.evaluate;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.evaluate.FindProcessList;
import com.belneren.mexueteacher.model.evaluate.FindProcessListResult;
import com.belneren.mexueteacher.model.evaluate.RedFlowersPoints;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.CircleTransform;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.DateUtil;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.NoNetwork;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.widge.dialog.ProcessPintPop;
import com.belneren.sdk.base.BaseViewHolder;
import com.belneren.sdk.base.MexueBaseAdapter;
import com.belneren.sdk.utils.PrefUtil;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 红花流程信息列表界面
 */
public class StuProcessInfoListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, XListView.IXListViewListener {

    /**
     * Adapter actually bound to the list; once a page is stored it holds totalList itself, because
     * its setData keeps the passed reference.
     */
    private StuProcessInfoListAdapter mAdapter;

    /**
     * Rows received so far across pages; cleared when page 1 is reloaded and appended to for later
     * pages.
     */
    private ArrayList<FindProcessListResult> totalList = new ArrayList<FindProcessListResult>();

    private UserInformation userInfo;

    /**
     * 获取教师端红花流程列表的动态请求
     */
    private static final int findProcessList = ConstulInfo.ActionNet.FindProcessList.ordinal();
    private XListView xList;

    private String studentId;
    /**
     * Last parsed reply; findProcessListSuccess reads it, so it must be assigned before that call.
     */
    private FindProcessList originalData;

    /**
     * Becomes true after the first reply that carries rows; until then a reply whose process has
     * not started shows the no-data layout instead of the list.
     */
    private boolean isFirstRequestSuccess;

    private TextView mNoDataTv;
    private Button mReloadBtn;

    public RequestManager rmInstance;

    private ImageView mNoDataImage;
    private boolean isOp;
    private TextView processPointTv;
    private View mTitleLine;

    private Resources mResources;
    private View noNetwork;
    private static final String TAG = "StuProcessInfoListActivity";
    /**
     * Page the first request asks for; currentPageNum starts here, and onRefresh and point changes
     * reset it to 1.
     */
    private static int PAGE_NUM = 1;
    /**
     * True from the moment a request is sent until its reply re-enables loading; onRefresh does
     * nothing while it is set.
     */
    private boolean cantRefresh;
    private int currentPageNum = PAGE_NUM;
    /**
     * Set when a later page returns fewer than 10 rows; onLoadMore then only shows a toast instead
     * of requesting.
     */
    private boolean noMoreData;
    private String mNoMoreData;
    private boolean isAlreadyPullLoad;
    /**
     * Evaluation points passed in the intent and shown in the drop-down; the entry whose name
     * matches the name extra is marked selected.
     */
    private ArrayList<RedFlowersPoints> pointsdata = new ArrayList<RedFlowersPoints>();
    /**
     * Point filter sent as the quality parameter; starts from the intent and is replaced by the
     * quality of the point picked in the drop-down.
     */
    private String pointId = "";
    /**
     * Returned by onTouch; while it is false the list's touch events are not consumed and it
     * scrolls normally.
     */
    private boolean mCanRefresh;
    /**
     * Handle of the in-flight request, kept so it can be cancelled on back or when another point
     * is chosen.
     */
    public LoadControler mLoadControler = null;
    private String mPointName;
    /**
     * Placeholder view, inflated hidden and made visible once a non-empty page arrives;
     * FlowerAndRemindAdapter returns it when it holds no rows.
     */
    private View mViewNoFlowers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_process_info_list);
        iniData();
        iniView();
        ShowDialog.showDialog(this, "StuProcessInfoListActivity");
        // iniData must run before the request because it supplies studentId and pointId, and
        // iniView must run first because the reply handler uses xList and the adapter.
        findProcessList();
    }

    /**
     * 初始化数据
     */
    private void iniData() {
        rmInstance = RequestManager.getInstance();
        mResources = getResources();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            studentId = bundle.getString("studentId");
            ArrayList<RedFlowersPoints> lists = bundle.getParcelableArrayList("pointsdata");
            pointId = bundle.getString("pointId");
            mPointName = bundle.getString("name");
            pointsdata.addAll(lists);
        }
        // Selection is matched by display name, so every point with that name is marked, and none
        // is if no name matches.
        for (int i = 0; i < pointsdata.size(); i++) {
            if (pointsdata.get(i).getName().equals(mPointName)) {
                pointsdata.get(i).setSelect(true);
            }
        }

    }

    /**
     * 初始化
     */
    private void iniView() {
        mViewNoFlowers = View.inflate(this, R.layout.layout_have_no_flowers, null);
        mViewNoFlowers.setVisibility(View.GONE);
        isOp = PrefUtil.getBooleanPref(this, "isopen_integal", false);
        findViewById(R.id.title_return).setOnClickListener(this);
        processPointTv = (TextView) findViewById(R.id.evaluate_point);
        mTitleLine = findViewById(R.id.title_view);
        mNoDataTv = (TextView) findViewById(R.id.tv_process_info_no);
        mNoDataImage = (ImageView) findViewById(R.id.iv_process_info_no);
        xList = (XListView) findViewById(R.id.xlist_process_info);
        mAdapter = new StuProcessInfoListAdapter(this);
        xList.setAdapter(mAdapter);
        xList.setXListViewListener(this);
        xList.setOnTouchListener(this);
        // Pull-to-refresh is off; only loading more at the bottom is offered, and
        // enableRefreshOrLoad turns that on once enough rows exist.
        xList.setPullRefreshEnable(false);
        userInfo = new UserInformation(this);

        mNoMoreData = getString(R.string.xlist_load_no_data);
        processPointTv.setOnClickListener(this);
        processPointTv.setText(mPointName);
        noNetwork = findViewById(R.id.include_no_network);
        mReloadBtn = (Button) noNetwork.findViewById(R.id.btn_reload);
        mReloadBtn.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is in flight; otherwise restarts at page 1 and clears the
        // end-of-data flag so paging can go on.
        if (!cantRefresh) {
            currentPageNum = 1;
            noMoreData = false;
            findProcessList();
        }
    }

    @Override
    public void onLoadMore() {
        // Once the end is reached, this only ends the footer's loading state and sends no request;
        // otherwise it fetches currentPageNum, which already points at the next page.
        if (noMoreData) {
            noMoreData();
            stopRequestAction();
        } else {
            findProcessList();
        }

    }

    /**
     * 禁止下拉刷新加载
     */
    private void forbiddenRefreshOrLoad() {
        // Called before every request so a second pull cannot start a parallel fetch of the same
        // page.
        cantRefresh = true;
        xList.setPullLoadEnable(false);
    }

    /**
     * 允许下拉刷新加载
     */
    private void enableRefreshOrLoad() {
        cantRefresh = false;
        // Pull-to-load turns on only when at least one full page of 10 rows is held; e.g. a first
        // page of 7 rows leaves it off, since a short page means the end was reached.
        if (totalList.size() >= 10) {
            xList.setPullLoadEnable(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_return:
                finishActivity();
                break;

            case R.id.evaluate_point://显示红花积分标准

                showPop();
                break;

            case R.id.btn_reload://重新加载数据

                // Reload keeps currentPageNum as it is, so it asks again for the page whose
                // request last failed.
                ShowDialog.showDialog(this, "StuProcessInfoListActivity");
                findProcessList();
                break;

            default:
                break;
        }
    }

    private void finishActivity() {
        if (TsApplication.getInstance() != null) {
            // Sets a flag on the application object that this screen was left, then finishes with
            // a slide-out animation.
            TsApplication.getInstance().setStuProInfo(true);
        }
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * 显示红花积分标准
     */
    private void showPop() {
        ProcessPintPop menuWindow = new ProcessPintPop(this, pointsdata);
        //选中某项后按该项重新请求列表
        menuWindow.setmItemClick(new ProcessPintPop.ClassItemInt() {
            @Override
            public void onClassItem(Object obj, int position) {
                ShowDialog.showDialog(StuProcessInfoListActivity.this, "StuProcessInfoListActivity");
                // Cancels any request still running for the old point so its reply cannot mix rows
                // into the new list.
                if (mLoadControler != null) {
                    mLoadControler.cancel();
                }
                // The server filter uses the item's quality value, while the title shows its name.
                pointId = pointsdata.get(position).getQuality();
                currentPageNum = 1;
                noMoreData = false;
                findProcessList();
                processPointTv.setText(pointsdata.get(position).getName());
            }
        });
        // Anchored below the title divider, offset 1 pixel to the right.
        menuWindow.showAsDropDown(mTitleLine, 1, 0); //显示窗口
    }

    /**
     * 获取教师端红花流程列表或家长端流程列表
     */
    private void findProcessList() {
        // Blocks further refresh and load until the reply handler re-enables them.
        forbiddenRefreshOrLoad();
        RequestMap params = new RequestMapChild(this);
        params.put("m", "findNewProcessList");
        params.put("studentId", studentId);
        // currentPageNum is the page to fetch next; it advances only after a reply with rows is
        // stored, so a failed request is retried for the same page.
        params.put("pageNum", String.valueOf(currentPageNum));
        params.put("pageSize", "10");
        params.put("quality", pointId);
        params.put("userId", userInfo.getUserId());
        params.put("termId", userInfo.getTermId());
        params.put("schoolId", userInfo.getSchoolId());
        // The last argument tags the request, and the listener handles only replies whose actionId
        // matches it; the returned controller is kept for cancelling.
        mLoadControler = rmInstance.get(ConstulInfo.URL_API + "evaluate/process", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, findProcessList);
    }

    /**
     * 监听服务器接口
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String response, Map<String, String> headers,String url, int actionId) {

            Log.d(TAG, "onSuccess : actionId = " + actionId + ", response = " + response);
            System.out.println("response = " + response);
            ShowDialog.dismissDialog();
            JsonValidator jsonVal = new JsonValidator();
            // A reply that is not JSON is treated like a network failure: a toast plus the
            // no-network layout.
            boolean isJson = jsonVal.validate(response);
            if (isJson) {
                // When this check returns true, the reply is not parsed and the list only ends its
                // loading state.
                if (ReqUiifQu.isGradeUping(response, StuProcessInfoListActivity.this)) {
                    ShowDialog.dismissDialog();
                    stopRequestAction();
                    return;
                }
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(response));
                if (actionId == findProcessList) {
                    try {
                        originalData = gson.fromJson(reader, FindProcessList.class);
                        NoNetwork.haveNetwork(xList, noNetwork);
                        if (originalData != null && originalData.isSuccess()) {
                            mAdapter.setStudentName(originalData.getStudentName());
                            // An empty page 1 replaces the adapter's rows with one blank result,
                            // whose empty id makes StuProcessInfoListAdapter show its empty
                            // container; getData returns the list last passed to setData, so this
                            // can also change totalList.
                            if (originalData.getResult() == null || originalData.getResult().size() <= 0) {
                                if (currentPageNum == 1) {
                                    mAdapter.getData().clear();
                                    mAdapter.getData().add(new FindProcessListResult());
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                findProcessListSuccess();
                                // Set after findProcessListSuccess, so its not-started check
                                // applies only up to the first page with rows.
                                isFirstRequestSuccess = true;
                                mViewNoFlowers.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A reply reporting failure hides the list and shows the no-data
                            // layout.
                            notLaunchEvaluate();
                        }
                        stopRequestAction();
                        // SimpleDateFormat() formats with the default locale pattern for the
                        // refresh label.
                        xList.setRefreshTime(new SimpleDateFormat().format(new Date()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse or UI errors fall back to the no-network layout, without the toast
                        // that transport errors show.
                        noNetwork();
                    }
                }
            } else {
                getInfoFail();
                noNetwork();
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            Log.d(TAG, "onError : actionId = " + actionId + ", errorMsg = " + errorMsg);
            System.out.println("errorMsg = " + errorMsg);
            ShowDialog.dismissDialog();
            // Errors for other action ids only dismiss the dialog.
            if (actionId == findProcessList) {
                getInfoFail();
                noNetwork();
            }
        }

        @Override
        public void onRequest() {

        }

    };

    /**
     * 服务器接口无响应
     */
    private void noNetwork() {
        // Picks the NoNetwork variant by whether any rows are already loaded.
        if (totalList.size() > 0) {
            NoNetwork.noNetworkHaveData(this, xList, noNetwork);
        } else {
            NoNetwork.noNetworkNoData(xList, noNetwork);
        }
    }

    /**
     * 停止下拉刷新加载
     */
    protected void stopRequestAction() {
        if (xList != null) {
            xList.stopLoadMore();
            xList.stopRefresh();
        }
    }

    /**
     * 获取红花流程列表或家长端流程列表失败
     */
    private void getInfoFail() {
        stopRequestAction();
        StaticClass.showToast2(StuProcessInfoListActivity.this, "网络连接异常，请稍后重试");
    }

    /**
     * 教师端红花流程列表  和 家长端流程列表 数据成功
     */
    private void findProcessListSuccess() {
        FindProcessList localOriginalData = originalData;
        List<FindProcessListResult> localTotalList = totalList;
        int size = localTotalList.size();

        //首次请求且未启动流程时显示无数据布局
        if (!isFirstRequestSuccess && !localOriginalData.isStartProcess()) {
            // Checked only until the first page with rows has been stored; a process that has not
            // started shows the no-data layout.
            notLaunchEvaluate();
        } else {
            boolean responseNoData = localOriginalData.getResult() == null || localOriginalData.getResult().size() == 0;
            if (responseNoData && size == 0) {
                isDataShow();
                mAdapter.setData(localTotalList);
                cantRefresh = false;
                return;
            }

            List<FindProcessListResult> newReceList = localOriginalData.getResult();

            int localCurrentPageNum = currentPageNum;
            // Page 1 replaces the list and later pages append; e.g. after a first page of 10 rows
            // currentPageNum is 2, so the next reply is appended.
            if (localCurrentPageNum == 1) {
                refreshData(newReceList);

            } else if (localCurrentPageNum > 1) {
                loadMoreData(newReceList);
            }
        }
    }

    /**
     * 刷新数据
     *
     * @param newReceList
     */
    protected void refreshData(List<FindProcessListResult> newReceList) {
        // Clears first so a refresh or a point change keeps no rows from the previous filter.
        totalList.clear();
        requestMoreDataSuccess(newReceList);
        isDataShow();
        enableRefreshOrLoad();
    }

    private void requestMoreDataSuccess(List<FindProcessListResult> newReceList) {
        // setData receives totalList itself, so the adapter and this screen share one list from
        // here on; the page counter advances only here, after rows are stored.
        totalList.addAll(newReceList);
        mAdapter.setData(totalList);
        incrementPageNum();
    }

    /**
     * 页码加一
     */
    private void incrementPageNum() {
        currentPageNum++;
    }

    /**
     * 加载数据
     *
     * @param newReceList
     */
    protected void loadMoreData(List<FindProcessListResult> newReceList) {

        // A page shorter than 10 rows is the last: e.g. page 2 with 4 rows brings the total to 14,
        // moves currentPageNum to 3 and sets noMoreData, so the next load-more only shows a toast.
        if (newReceList == null || newReceList.size() == 0) {
            noMoreData();
            noMoreData = true;
        } else if (newReceList.size() > 0 && newReceList.size() < 10) {
            noMoreData = true;
            requestMoreDataSuccess(newReceList);
        } else {
            requestMoreDataSuccess(newReceList);
        }
        // Loading is re-enabled even at the end of data; onLoadMore then answers with the toast.
        enableRefreshOrLoad();
    }

    /**
     * 提示已经加载到底部了
     */
    private void noMoreData() {
        StaticClass.showToast2(this, "已无更多内容");
    }

    /**
     * Second adapter over the same row type, built on the shared base adapter with
     * FlowerAndRemindHolder rows.
     */
    private class FlowerAndRemindAdapter extends MexueBaseAdapter<FindProcessListResult> {

        public FlowerAndRemindAdapter(Context context, List<FindProcessListResult> mData) {
            super(context, mData);
        }

        public void setData(List<FindProcessListResult> totalList2) {
            mData.clear();
            mData.addAll(totalList2);
            notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder<FindProcessListResult> getHolder(int position) {
            return new FlowerAndRemindHolder();
        }

        @Override
        public int getCount() {
            // Reports one row when empty so that getView can return the placeholder view.
            return mData.size() > 0 ? super.getCount() : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // An empty list shows mViewNoFlowers; a recycled view with no tag is not passed on for
            // reuse, so the base adapter builds a new row, and the placeholder has no tag set
            // here.
            return mData.size() == 0 ? mViewNoFlowers : super.getView(position, convertView != null && convertView.getTag() == null ? null : convertView, parent);
        }
    }

    private class FlowerAndRemindHolder extends BaseViewHolder<FindProcessListResult> {

        private ImageView mIvPortrait;
        private View mDotLine;
        private View bottomLine;
        private TextView mTvThankx;
        private TextView mTvShare;
        private ImageView mIvTag;
        private TextView mTvName;
        private TextView mTvContent;
        private TextView mTvDate;
        private TextView mTvCourseName;

        @Override
        protected View initView() {
            // Inflates the same item layout that StuProcessInfoListAdapter uses.
            View itemView = View.inflate(StuProcessInfoListActivity.this, R.layout.xlist_item_process_info_prepare, null);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_process_info_date);
            mIvTag = (ImageView) itemView.findViewById(R.id.iv_flower_tag);
            mIvPortrait = (ImageView) itemView.findViewById(R.id.iv_teacher_portrait);
            mTvName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            mTvCourseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            mTvShare = (TextView) itemView.findViewById(R.id.tv_share);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_process_info_content);
            mDotLine = itemView.findViewById(R.id.view_dotted_line);
            mTvThankx = (TextView) itemView.findViewById(R.id.tv_gratitude);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            return itemView;
        }

        @Override
        protected void refreshData() {
            mTvDate.setText(DateUtil.friendlyTime2(mData.getDate()));
            // propertyType 1 picks the flower icon and any other value the notice icon; a failed
            // load falls back to the flower icon.
            Picasso.with(StuProcessInfoListActivity.this).load(mData.getPropertyType() == 1 ? R.drawable.red_flower_list : R.drawable.red_flower_notic_list).error(R.drawable.red_flower_list).into(mIvTag);
            // The portrait is cropped by CircleTransform, with the default avatar shown while
            // loading and on error.
            Picasso.with(StuProcessInfoListActivity.this).load(mData.getTeacherPhotoUrl()).placeholder(R.drawable.grow_up_default_avatar).error(R.drawable.grow_up_default_avatar).transform(new CircleTransform()).into(mIvPortrait);

            mTvName.setText(mData.getTeacherName());
            mTvCourseName.setText("#" + mData.getPointName());
            mTvContent.setText(mData.getContent());
            // First-time and repeat thanks differ in text and colour, blue versus orange.
            mTvThankx.setText(mData.isIfFirstThanks() ? mResources.getString(R.string.thanks_for_teacher) : mResources.getString(R.string.thanks_again));
            mTvThankx.setTextColor(mData.isIfFirstThanks() ? Color.parseColor("#2bc2f4") : Color.parseColor("#ffae3a"));
        }
    }

    /**
     * 隐藏流程列表，显示无数据布局
     */
    private void noDataShow() {
        // INVISIBLE keeps the list's space in the layout, while isDataShow uses GONE for the
        // no-data views.
        xList.setVisibility(View.INVISIBLE);
        mNoDataImage.setVisibility(View.VISIBLE);
        mNoDataTv.setVisibility(View.VISIBLE);
    }

    /**
     * 未启动流程列表
     */
    private void notLaunchEvaluate() {
        noDataShow();
        stopRequestAction();
    }

    /**
     * 显示流程列表，隐藏无数据布局
     */
    private void isDataShow() {
        xList.setVisibility(View.VISIBLE);
        mNoDataTv.setVisibility(View.GONE);
        mNoDataImage.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mCanRefresh;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Cancels the request after the default back handling has begun finishing the screen.
        super.onBackPressed();
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so it cancels the request and leaves through
        // finishActivity, with its flag and animation, instead of the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLoadControler != null) {
                mLoadControler.cancel();
            }
            finishActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
