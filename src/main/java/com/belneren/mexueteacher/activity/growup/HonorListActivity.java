/*
 * Shows a teacher's honor list as a tab strip over a ViewPager, one page per range the server
 * returns, and also fetches a congratulations-card point value that callers read through
 * getCardPoint. onCreate builds the views and then sends two POST requests to the same endpoint.
 * Both requests share one listener, which tells the replies apart by the action code passed with
 * each call. A good type-list reply fills the shared tab list, builds a new pager adapter and
 * loads the first page, chosen from a "viewId" intent extra or from the saved page index. Empty,
 * unparsable or failed replies replace the content with a no-data page, whose retry asks for the
 * type list again.
 */
package com.belneren.mexueteacher.activity.growup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.setting.HonorRuleWebView;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.NoDataAndErrorPage;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.model.CardPoint;
import com.belneren.sdk.model.GrowupRagne;
import com.belneren.sdk.model.GrowupType;
import com.belneren.sdk.utils.Utils;
import com.belneren.sdk.view.RedTipTextView;
import com.belneren.sdk.view.tablayout.SlidingTabLayout;
import com.belneren.sdk.view.tablayout.listener.OnMyPageChangedListener;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HonorListActivity extends BaseActivity implements OnMyPageChangedListener{
    private LinearLayout mRootView;
    private LinearLayout.LayoutParams mRootParams;
    private LinearLayout mSuccesView;//成功的View
    private NoDataAndErrorPage errorPage;

    private SlidingTabLayout mIndicator;
    private ViewPager mViewPager;
    private TextView mTvReturn,mTvTitle,mTvRules;//返回、标题、规则
    private List<RedTipTextView> tabTextViews;
    private HonorListFragmentPagerAdater honorListFragmentPagerAdater;
    /**
     * Index of the selected tab. It is saved across recreation, replaced by the index of the tab
     * matching the viewId extra, and updated on every page or tab selection.
     */
    private int currentPage;
    /**
     * True from onStop until the next onStart; other code reads it through isStoped().
     */
    private boolean isStoped;

    private Intent intent;
    private String viewId;
    private UserInformation mUserInfo;
    /**
     * Fragment of the pager's current item, found by tag in getCurrentFrag; it stays null when no
     * fragment with that tag is attached yet.
     */
    private HonorListPagerFragment currentFrag;
    /**
     * Enum ordinals passed as the action argument of each request and handed back to the listener,
     * so one listener can dispatch both replies.
     */
    private static final int FindGrowthHonorTypeList = ConstulInfo.ActionNet.FindGrowthHonorTypeList.ordinal();
    private static final int GetCongratulationsCardIntegral = ConstulInfo.ActionNet.GetCongratulationsCardIntegral.ordinal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mRootView == null) {//设置RootView
            mRootView = (LinearLayout) View.inflate(this, R.layout.activity_honor_list, null);
            mRootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The root must be the content view before initView runs, because initTitle finds the
        // title bar views through findViewById.
        setContentView(mRootView);

        if (mSuccesView == null){//设置内容布局
            mSuccesView = (LinearLayout) View.inflate(this, R.layout.layout_honor_list_success, null);
        }
        // initData must run before the requests, because requestHonorListType reads the term and
        // user type from mUserInfo.
        initView();//初始化
        initData();//初始化数据
        // Both requests go out at once and may answer in either order. Each one shows the loading
        // dialog, and each JSON reply dismisses it.
        requestHonorListType();
        requestCardPoint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends a statistics broadcast on every destroy, with end converted to a string as the
        // number.
        Intent intent = new Intent();
        intent.setAction("com.statistics");
        intent.putExtra("moduleCode", "growth-class_group");
        intent.putExtra("entryCode", "growth_star");
        intent.putExtra("number", end + "");
        sendBroadcast(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // setCurrentPage uses the restored index when the viewId extra is empty or matches no
            // tab.
            currentPage = savedInstanceState.getInt("currentPage");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPage", currentPage);
    }
    /**
     * The pager adapter holds this same list by reference. redTabs clears it in place and
     * processGrowupType refills it, so the adapter's count and titles always come from here.
     */
    private List<GrowupRagne> growupPagerTabs = new ArrayList<GrowupRagne>();


    /**
     * 初始化
     */
    private void initView() {
        initTitle();
        initContent();
        initErrorPage();
    }

    /**
     * 初始化intent与用户信息
     */
    private GrowupType growupType;
    private CardPoint cardPoint;
    private void initData()  {
        intent = getIntent();
        mUserInfo = new UserInformation(this);

    }

    /**
     * 获取列表数据
     */
    private void requestHonorListType(){
        ShowDialog.showDialog(this, getClass().getSimpleName());
        RequestMap params = new RequestMapChild(this);
        params.put("m", "findGrowthHonorTypeList");  //荣誉列表类型
        params.put("termId", mUserInfo.getTermId());
        params.put("userType", mUserInfo.getUserType());
        params.put("version",Utils.getVersionName(this));
        // FindGrowthHonorTypeList comes back as the action argument of the listener callbacks.
        rmInstance.post(ConstulInfo.URL_API + "medal", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, FindGrowthHonorTypeList);
    }
    private void requestCardPoint(){
        ShowDialog.showDialog(this, getClass().getSimpleName());
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getCongratulationsCardIntegral");//恭贺卡积分
        rmInstance.post(ConstulInfo.URL_API + "medal", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, GetCongratulationsCardIntegral);
    }

    /**
     * 初始化 标题栏
     */
    private void initTitle(){
        mTvReturn = (TextView)findViewById(R.id.title_return);
        mTvReturn.setVisibility(View.VISIBLE);
        mTvReturn.setOnClickListener(this);
        mTvTitle = (TextView)findViewById(R.id.title_name);
        mTvTitle.setText(R.string.honor_list_title);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvRules = (TextView)findViewById(R.id.title_right_tv);
        mTvRules.setText(R.string.honor_rule);
        mTvRules.setVisibility(View.VISIBLE);
        mTvRules.setOnClickListener(this);
    }
    /**
     * 初始化 内容视图
     */
    private void initContent(){
        mIndicator = (SlidingTabLayout) mSuccesView.findViewById(R.id.indicator_growup_teacher);
        mViewPager = (ViewPager) mSuccesView.findViewById(R.id.vp_growup_teacher);
        mIndicator.setOnMyPageChangedListener(this);
        // Added before the error page, so the content sits above it in the vertical root layout.
        mRootView.addView(mSuccesView,mRootParams);
    }
    /**
     * 初始化 网络错误后 刷新按钮
     */
    private void initErrorPage(){
        errorPage = new NoDataAndErrorPage(this);//网络错误后的刷新页
        // Retry repeats only the type-list request; the card-point value is not fetched again.
        errorPage.setListenerAdapter(new MyListenerAdapter());
        errorPage.setVisibility(View.GONE);
        mRootView.addView(errorPage,mRootParams);
    }

    public class MyListenerAdapter implements NoDataAndErrorPage.ListenerAdapter{
        public void listenAdapter() {
            requestHonorListType();
        }
    }
    /**
     * 处理 rank type
     * @param growupType
     */
    private void processGrowupType(GrowupType growupType){
        // There are three outcomes. A non-empty result rebuilds the tabs and shows them. An empty
        // list, a null reply or a null result hides the content and shows the no-data view.
        if (growupType != null && growupType.getResult() != null) {
            List<GrowupRagne> growupRanges = growupType.getResult();
            if(growupRanges.size() > 0){
                // Clears the old tabs before adding the new ones, so a second successful reply
                // does not duplicate pages.
                redTabs();
                growupPagerTabs.addAll(growupType.getResult());
                // Each call builds a new adapter over the refilled list and re-attaches the
                // indicator.
                setAdapterForViewPager();
                mSuccesView.setVisibility(View.VISIBLE);
                errorPage.setVisibility(View.GONE); //隐藏 nodataview
            }else{
                mSuccesView.setVisibility(View.GONE);
                errorPage.setViewNoDataVisible(View.VISIBLE);//显示 nodataview
            }
        }else{
            mSuccesView.setVisibility(View.GONE);
            errorPage.setViewNoDataVisible(View.VISIBLE);
        }
    }

    /**
     * 刷新view tabs
     */
    private void redTabs() {
        if (growupPagerTabs != null) {
            growupPagerTabs.clear();
        }else{
            growupPagerTabs = new ArrayList<GrowupRagne>();
        }
    }

    /**
     * 为Pager 设置Adapter
     */
    private void setAdapterForViewPager(){
        FragmentManager mSupportFragmentManager = getSupportFragmentManager();
        honorListFragmentPagerAdater = new HonorListFragmentPagerAdater(this, mSupportFragmentManager, growupPagerTabs);
        mViewPager.setAdapter(honorListFragmentPagerAdater);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnTabSelectListener(onTabSelectListener);
        // setCurrentPage may change currentPage from the viewId extra, so it must run before the
        // indicator is told which tab to show.
        setCurrentPage();
        mIndicator.setCurrentTab(currentPage);
    }
    /**
     *  初始化当前Fragment ,在加载前初始化;使用 currentPage 参数，后续直接使用该对象调用方法
     */
    private void  setCurrentPage(){
        // Example: tabs with view ids A, B and C and an extra of B give currentPage 1.
        // setCurrentTab then moves the pager, and onMyPageSelected loads that page. An extra of A
        // gives 0, so no page change fires and the first fragment is loaded here directly.
        viewId = intent.getStringExtra("viewId");
        if (!TextUtils.isEmpty(viewId) && growupPagerTabs != null) {
            for (int i=0;i < growupPagerTabs.size();i++){
                GrowupRagne growupRange = growupPagerTabs.get(i);
                if(growupRange != null && TextUtils.equals(growupRange.getViewId(),viewId)){
                    currentPage = i;
                    break;
                }
            }
            // If no tab matched, currentPage keeps its old value, which is 0 or the restored
            // index.
            if (currentPage > 0) {
                mIndicator.setCurrentTab(currentPage);
            }else if (currentPage == 0) {
                currentFrag = getCurrentFrag();
                if (currentFrag != null){
                    currentFrag.load();
                }
            }
        }else {
            // Without a viewId, only the fragment of the pager's current item is loaded, and only
            // if it can already be found by tag.
            currentFrag = getCurrentFrag();
            if (currentFrag != null) {
                currentFrag.load();
            }
        }
    }


    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {

        @Override
        public void onTabSelect(int position) {
            // A tab tap only records the page and fragment; loading happens in onMyPageSelected.
            currentPage = position;
            try {
                currentFrag = getCurrentFrag();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTabReselect(int position) {

        }
    };


    /**
     * 网络请求失败处理
     */
    private void messageFail() {
        // Also hides the content. The callers show the no-data view before calling this.
        ShowDialog.dismissDialog();
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");
        mSuccesView.setVisibility(View.GONE);
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_return:
                finish();
                break;
            case R.id.title_right_tv://荣誉规则
                startHonorRuleActivity();
                break;
        }
    }

    /**
     * 启动荣誉规则 webview
     */
    private void startHonorRuleActivity() {
        WebViewLauncher.of(this).setTitleName(getString(R.string.honor_rule_exalpin))
                .setStartClass(HonorRuleWebView.class)
                .startCommonActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtils.onActivityResume(this);
        UMengUtils.onPageStart("honor.list");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onActivityPause(this);
        UMengUtils.onPageEnd("honor.list");
    }

    public boolean isStoped() {
        return isStoped;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStoped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStoped = true;
    }
    @Override
    public void onMyPageSelected(int position) {
        System.out.println("HonorListActivity.onMyPageSelected() : "+position);
        // Clears the tab's red tip before the page is recorded and loaded.
        hideRedPoint(position);
        currentPage = position;
        try {
            // Posting defers the fragment lookup to a later message on the main thread, after this
            // selection callback has returned.
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    currentFrag = getCurrentFrag();
                    if (currentFrag != null) {
                        currentFrag.load();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HonorListPagerFragment getCurrentFrag() {
        // FragmentPagerAdapter tags its fragments as android:switcher:<container id>:<item id>,
        // and the item id defaults to the position. So this finds the fragment of the pager's
        // current item, or returns null if that fragment is not added yet.
        return (HonorListPagerFragment) getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.vp_growup_teacher + ":" + mViewPager.getCurrentItem());
    }

    /**
     * 隐藏 tab 的红点
     */
    private void hideRedPoint(int position) {
        mIndicator.hideMsg(position);
    }

    public CardPoint getCardPoint() {
        // Null until a card-point reply has been parsed.
        return cardPoint;
    }

    private void honorListNetError(){
        // Used for errors from either request, so a failed card-point call also hides the honor
        // list.
        errorPage.setViewNoDataVisible(View.VISIBLE);
        messageFail();
    }
    /**
     * 请求回调对象
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        Gson gson = new Gson();

        @Override
        public void onRequest() {
        }

        @Override
        public void onError(String errorMsg, String url, int action) {
            honorListNetError();
        }

        @Override
        public void onSuccess(String result, Map<String, String> headers, String url, int action) {
            Log.i("http response", result);
            JsonValidator jsonValidator = new JsonValidator();
            boolean isJson = jsonValidator.validate(result);
            // Only a valid JSON reply dismisses the dialog here. Other text goes to
            // honorListNetError, which dismisses it in messageFail.
            if (isJson) {
                ShowDialog.dismissDialog();
                JsonReader reader = new JsonReader(new StringReader(result));
                if (action == FindGrowthHonorTypeList){//模块list 返回
                    try {
                        // If parsing fails, growupType keeps its previous value, which is null
                        // before the first success. processGrowupType then shows that null as no
                        // data.
                        growupType = gson.fromJson(reader, GrowupType.class);
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    processGrowupType(growupType);//处理荣誉列表
                }else if (action == GetCongratulationsCardIntegral){//恭贺卡积分
                    try {
                        // If parsing fails, cardPoint keeps its previous value, and nothing is
                        // shown to the user.
                        cardPoint = gson.fromJson(reader, CardPoint.class);
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any reply that is not JSON, from either request, ends in the no-data page and a
                // toast.
                honorListNetError();
            }
        }
    };

    private class HonorListFragmentPagerAdater extends FragmentPagerAdapter{
        /**
         * Points to the activity's growupPagerTabs list, so changes made there show up in getCount
         * and getPageTitle.
         */
        private List<GrowupRagne> growupPagerTab; // 模块tabs

        public HonorListFragmentPagerAdater(Context context, FragmentManager fm, List<GrowupRagne> growupPagerTab) {
            super(fm);
            this.growupPagerTab = growupPagerTab;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no stored fragment for the
            // position. The new fragment receives that tab's range.
            return HonorListPagerFragment.newInstance(getGrowupRange(position));
        }

        private GrowupRagne getGrowupRange(int position){
            return growupPagerTab.get(position);
        }

        @Override
        public int getCount() {
            return growupPagerTab.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the range's name at the same index as its page.
            return getGrowupRange(position).getName();
        }
    }
}
