/*
 * Shows a drama activity page to a teacher. onCreate reads the caller's module code and entry
 * position, builds a list with five header views and a footer, and requests the page info. The
 * info response fills the banner, the introduction, two entry sections and the tab strip, then
 * requests the first tab's article list, whose pages fill ActivitysSpecialAdapter. One
 * RequestListener handles both request kinds and tells them apart by action id. The selected tab,
 * the page number and the adapter's list are shared by the tab, paging and response code. On
 * destroy, a statistics broadcast carries the module code and the entry position.
 */
package com.belneren.mexueteacher.activity.drama;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.growup.HairGrowth;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.model.SpecialRecommend;
import com.belneren.mexueteacher.model.SpecialRecommendResponse;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.Communal;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.UMengShareStatisticsListener;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.mexueteacher.mine.bean.ShareParameter;
import com.belneren.xhuanxin.activity.ChatActivity;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class ActivitysSpecialActivity extends BaseActivity implements XListView.IXListViewListener,
        HotRecommendationHeader.OnRecommendListener, LoadFooder.OnLoadFooderListener,
        SpecialIntroductionHeader.OnSpecialIntroductionListener {
    /**
     * Size that a returned article page is compared against after a list response.
     */
    private static final int PAGESIZE = 10;
    
    /**
     * Action id of the page-info request; the list ids all end in 2, so 1 never collides with
     * them.
     */
    private static final int LOADINFO = 1;
    
    /**
     * Base action id of article-list requests; the tab index is added in tens, so tab 0 sends 2,
     * tab 1 sends 12 and tab 2 sends 22.
     */
    private static final int LOADLIST = 2;
    
    /**
     * Help URL from the page-info response, passed to the chat screen; it is null until that
     * response arrives.
     */
    private String help;

    /**
     * Entry position from the launching intent, sent back as the entry code in the destroy
     * broadcast.
     */
    private String position;

    private String moduleCode;

    /**
     * Share dialog created on the first share and reused afterwards, so its app list is fixed on
     * that first call.
     */
    private AndroidShare share;

    private UserInformation userInformation;

    /**
     * First class of the user, whose child id is sent with each request; it stays null when the
     * user has no classes.
     */
    private UserInfoItem userInfoItem;
    
    /**
     * Page number of the current tab's article list, starting at 1. It is reset to 1 on refresh
     * and stepped back when a later page comes back empty.
     */
    private int pageNum = 1;

    /**
     * Page info from the last successful info response; share, the rank button and the footer link
     * read it and skip their work while it is null.
     */
    private SpecialInfo specialInfo;
    
    private ActivitysSpecialAdapter mAdapter;

    private XListView mListView;

    private ImageView rankBtn;

    private SpecialBannerHeader bannerHeader;

    private SpecialIntroductionHeader introductionHeader;

    private SpecialContentHeader contentHeader;

    /**
     * Second entry-section header, filled from the second activity entry group with the same view
     * class as contentHeader.
     */
    private SpecialContentHeader informationHeader;

    private HotRecommendationHeader recommendHeader;

    private LoadFooder loadFooder;

    /**
     * Index of the selected article tab, used both to build and to check the list request's action
     * id.
     */
    private int currentTab;

    /**
     * Per-tab article lists for tabs 0, 1 and 2, read by onTabSelect; when the selected tab's list
     * is non-empty, it is shown instead of sending a request.
     */
    private List<SpecialRecommend> recommends1 = new ArrayList<SpecialRecommend>();

    private List<SpecialRecommend> recommends2 = new ArrayList<SpecialRecommend>();

    private List<SpecialRecommend> recommends3 = new ArrayList<SpecialRecommend>();

    /**
     * Builds the launch intent; onCreate reads both extras back under the same keys.
     */
    public static Intent getIntent(final Context context, final String moduleCode,
            final String position) {
        Intent intent = new Intent(context, ActivitysSpecialActivity.class);
        intent.putExtra("moduleCode", moduleCode);
        intent.putExtra("position", position);
        return intent;
    }

    /**
     * After the base class tears down, sends a com.statistics broadcast with the module code, the
     * entry position as entry code, and a count.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
        intent.setAction("com.statistics");
        intent.putExtra("moduleCode", moduleCode);
        intent.putExtra("entryCode", position);
        intent.putExtra("number", String.valueOf(end));
        sendBroadcast(intent);
    }

    /**
     * Order matters: the user and class are read before loadInfo uses them, and init must create
     * the headers before loadInfo, because the response handler writes into them.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitys_special);
        userInformation = TokUseriChSingle.getUserUtils(this);
        if (userInformation != null && userInformation.getClassList() != null
                && userInformation.getClassList().size() > 0) {
            userInfoItem = userInformation.getClassList().get(0);
        }
        position = getIntent().getStringExtra("position");
        moduleCode = getIntent().getStringExtra("moduleCode");
        init();
        setListener();
        loadInfo();
    }

    /**
     * Creates the list with pull refresh and pull load both off. Adds five headers in display
     * order (banner, introduction, two entry sections, tab strip) and the footer that opens the
     * tab's more link.
     */
    private void init() {
        rankBtn = (ImageView) findViewById(R.id.rank_btn);
        
        mListView = (XListView) findViewById(R.id.mlistview);
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);

        bannerHeader = new SpecialBannerHeader(this);

        introductionHeader = new SpecialIntroductionHeader(this);
        introductionHeader.setOnSpecialIntroductionListener(this);

        contentHeader = new SpecialContentHeader(this);

        informationHeader = new SpecialContentHeader(this);

        recommendHeader = new HotRecommendationHeader(this);
        recommendHeader.setOnRecommendListener(this);

        loadFooder = new LoadFooder(this);
        loadFooder.setOnLoadFooderListener(this);

        mListView.addHeaderView(bannerHeader);
        mListView.addHeaderView(introductionHeader);
        mListView.addHeaderView(contentHeader);
        mListView.addHeaderView(informationHeader);
        mListView.addHeaderView(recommendHeader);
        
        mListView.addFooterView(loadFooder);

        mAdapter = new ActivitysSpecialAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                    final long id) {
                // The click position counts headers, so only positions between the headers and the
                // footer map to adapter items. Example: five headers, three items and one footer
                // give a count of 9. Position 5 opens item 0, while position 8, the footer, fails
                // 9 - 1 > 8 and is ignored.
                final int headerCount = mListView.getHeaderViewsCount();
                final int footerCount = mListView.getFooterViewsCount();
                final int count = mListView.getCount();
                if (position >= headerCount && ((count - footerCount) > position)) {
                    WebViewLauncher.of(ActivitysSpecialActivity.this).setUrl(mAdapter.getItem(position - headerCount).getH5Url()).startCommonActivity();
                }
            }
        });
    }
    
    /**
     * Routes the three toolbar buttons and the rank button to onClick, and list pull events to
     * onRefresh and onLoadMore.
     */
    private void setListener(){
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.right_btn).setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);
        rankBtn.setOnClickListener(this);
        mListView.setXListViewListener(this);
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // Opens chat with a fixed service account, passing the help URL from the info
            // response, but only when Communal.isCanChat allows it.
            case R.id.right_btn:
                if (Communal.isCanChat(this)) {
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("userId", "xiqu_kefu");
                    intent.putExtra("chatType", 1);
                    intent.putExtra("whichPage", 1);
                    intent.putExtra("nickName", getString(R.string.mexue_kefu));
                    intent.putExtra("imageUrl", "");
                    intent.putExtra("helpUrl", help);
                    startActivity(intent);
                }
                break;
                
            case R.id.rank_btn:
                // Does nothing until page info has arrived with a non-empty class-rank URL.
                if(specialInfo!=null && !TextUtils.isEmpty(specialInfo.getClassRank())){
                    WebViewLauncher.of(this).setUrl(specialInfo.getClassRank()).startCommonActivity();
                }
                break;
            case R.id.share_btn:
                share();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Restarts paging at page 1 for the selected tab; the tab-count guard skips the request
        // before any tabs have arrived.
        pageNum =1;
        if(recommendHeader.getTabs().size()>currentTab){
            loadHotList(recommendHeader.getTabs().get(currentTab).getType());
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the next page; if it comes back empty, the response handler steps pageNum back,
        // so the same page is asked for again.
        pageNum++;
        if(recommendHeader.getTabs().size()>currentTab){
            loadHotList(recommendHeader.getTabs().get(currentTab).getType());
        }
    }
    
    /**
     * Posts the page-info request, handled under LOADINFO. User, child, term and school ids are
     * added only when the user and class were found in onCreate.
     */
    protected void loadInfo() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getDramaInfo");
        params.put("userType", "teacher");
        if (userInformation != null) {
            params.put("userId", userInformation.getUserId());
        }
        if (userInfoItem != null) {
            params.put("childId", userInfoItem.getChildId());
        }
        if (userInformation != null) {
            params.put("termId", userInformation.getTermId());
            params.put("schoolId", userInformation.getSchoolId());
        }
        RequestManager.getInstance().post( ConstulInfo.URL_API + "v3/drama", params,
                requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, LOADINFO);
    }
    
    /**
     * Posts an article-list request for one tab type and the current page. It is tagged with
     * LOADLIST + currentTab * 10, so a reply for a tab the user has since left is ignored.
     */
    protected void loadHotList(final String pushType) {
        RequestMap params = new RequestMapChild(this);
        params.put("userType", "teacher");
        params.put("pushType", pushType);
        if (userInformation != null) {
            params.put("userId", userInformation.getUserId());
        }
        if (userInfoItem != null) {
            params.put("childId", userInfoItem.getChildId());
        }
        if (userInformation != null) {
            params.put("schoolId", userInformation.getSchoolId());
        }
        params.put("page", String.valueOf(pageNum));
        RequestManager.getInstance().post(ConstulInfo.URL_API + "h5/activity/article/list", params,
                requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, LOADLIST + currentTab * 10);
    }
    
    /**
     * Shared handler for both requests. It parses only non-null text that JsonValidator accepts,
     * and JSON parse errors are caught and printed.
     */
    protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        Gson gson = new Gson();

        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            ShowDialog.dismissDialog();
            try {
                if (response != null) {
                    JsonValidator jsonValidator = new JsonValidator();
                    boolean isJson = jsonValidator.validate(response);
                    if (isJson) {
                        JsonReader reader = new JsonReader(new StringReader(response));
                        // Info response: stores the result, fills the headers and starts loading
                        // the first tab's list.
                        if(actionId == LOADINFO){
                            SpecialInfoResponse infoResponse = gson.fromJson(reader, SpecialInfoResponse.class);
                            if (infoResponse != null) {
                                if (infoResponse.getResult() != null) {
                                    specialInfo = infoResponse.getResult();
                                    // Shown when a class-rank URL exists, but the head-teacher
                                    // check below then sets the final visibility.
                                    if (specialInfo != null&&!TextUtils.isEmpty(specialInfo.getClassRank())) {
                                        rankBtn.setVisibility(View.VISIBLE);
                                    }
                                    help = infoResponse.getResult().getHelpUrl();
                                    
                                    // The rank button stays visible only for a head teacher of an
                                    // activity that allows joining; otherwise it is hidden even
                                    // when a rank URL exists.
                                    if(specialInfo.isHeadTeacher()&&specialInfo.isAllowJoin()){
                                        rankBtn.setVisibility(View.VISIBLE);
                                    }else{
                                        rankBtn.setVisibility(View.GONE);
                                    }
                                    
                                    recommendHeader.setData(specialInfo.getArticelTab());
                                    
                                    // Loads the first tab only if the tab strip received at least
                                    // one tab.
                                    if(recommendHeader.getTabs().size()>0){
                                        loadHotList(recommendHeader.getTabs().get(0).getType());
                                    }
                                    
                                    bannerHeader.setData(specialInfo.getHeadImgs());
                                    
                                    introductionHeader.setData(specialInfo.getIntroTitle(), specialInfo.getIntro());
                                    List<SpecialInfoActivitysEntrys> activityEntrys = specialInfo.getActivityEntrys();
                                    // The first entry group fills contentHeader and the second
                                    // fills informationHeader; groups beyond the second are not
                                    // shown.
                                    if(activityEntrys!=null){
                                        if(activityEntrys.size()>0){
                                            contentHeader.setData(activityEntrys.get(0).getTitle(), activityEntrys.get(0).getEntrys(), specialInfo.getTip(), specialInfo.getWarnTip(),specialInfo.isPublicRegister());
                                        }
                                        if(activityEntrys.size()>1){
                                            informationHeader.setData(activityEntrys.get(1).getTitle(), activityEntrys.get(1).getEntrys(), specialInfo.getTip(), specialInfo.getWarnTip(),specialInfo.isPublicRegister());
                                        }
                                    }
                                }
                            }
                            
                        }else if(actionId % 10 == LOADLIST && actionId / 10 == currentTab){
                            // Reached only when the id ends in 2 and its tens digit equals the
                            // current tab; for example, 12 is accepted only while tab 1 is
                            // selected.
                            SpecialRecommendResponse recommends = gson.fromJson(reader, SpecialRecommendResponse.class);
                            // An empty or missing page leaves the list as it is and moves pageNum
                            // back, so an empty page 3 leaves pageNum at 2; page 1 is never moved
                            // below 1.
                            if (recommends == null || recommends.getResult() == null || recommends.getResult().size() <= 0) {
                                if (pageNum > 1) {
                                    pageNum--;
                                }
                            } else {
                                List<SpecialRecommend> data = recommends.getResult();
                                // Page 1 replaces the list, and later pages append to it.
                                if (pageNum == 1) {
                                    mAdapter.getData().clear();
                                }
                                mAdapter.getData().addAll(data);
                                mAdapter.notifyDataSetChanged();
    
                                if (data.size() >= PAGESIZE) {
                                    mListView.setPullLoadEnable(false);
                                } else {
                                    mListView.setPullLoadEnable(false);
                                }
                            }
    
                            // The loading indicators are stopped for every matching list response,
                            // whether empty or not.
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                            mListView.setRefreshTime(new SimpleDateFormat().format(new Date()));
                        }
                    }
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            ShowDialog.dismissDialog(ActivitysSpecialActivity.this);
            StaticClass.showToast2(ActivitysSpecialActivity.this, "网络连接异常，请稍后重试");

            mListView.stopLoadMore();
            mListView.stopRefresh();
        }
    };

    @Override
    public void onTabSelect(final int position) {
        try {
            if (currentTab != position) {
                currentTab = position;
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();

                switch (position) {
                    case 0:
                        if (recommends1.size() > 0) {
                            mAdapter.getData().addAll(recommends1);
                            return;
                        }
                        break;
                    case 1:
                        if (recommends2.size() > 0) {
                            mAdapter.getData().addAll(recommends2);
                            return;
                        }
                        break;
                    case 2:
                        if (recommends3.size() > 0) {
                            mAdapter.getData().addAll(recommends3);
                            return;
                        }
                        break;

                    default:
                        break;
                }

                // The tab has no stored items, so its article list is requested.
                loadHotList(recommendHeader.getTabs().get(position).getType());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fills a teacher share parameter from the page info when it is present. The hand-off listener
     * opens HairGrowth with the parameter's title, content, image and tag fields for the
     * student-growth share.
     */
    private void share() {
        final ShareParameter parameter = new ShareParameter("teacher");
        final String source = parameter.getSource();
        if (specialInfo != null) {
            parameter.setUrl(specialInfo.getShareOutLink());
            parameter.setTitle(specialInfo.getShare_title());
            parameter.setContent(specialInfo.getShareOutDesc());
            parameter.setViewImgId(specialInfo.getViewImgId());
        }
        
        parameter.setShareToOtherListener(new ShareParameter.ShareToOtherListener() {

            @Override
            public void share() {
                Intent intent = new Intent(ActivitysSpecialActivity.this, HairGrowth.class);
                intent.putExtra("type", "share_studentgrowth");
                Bundle bundle = new Bundle();
                bundle.putString("title", parameter.getTagName());
                bundle.putString("content", parameter.getContent());
                bundle.putString("imageId", parameter.getImageId());
                bundle.putString("viewImgId", parameter.getViewImgId());
                bundle.putString("imageUrl", parameter.getImgUrl());
                bundle.putString("tagId", parameter.getTagId());
                bundle.putString("regularContent", parameter.getRegularContent());
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 4097);
            }
        });

        List<String> apps = new ArrayList<String>();
        if (share == null) {
            // The app list depends on isStudentRecord: student records put the growth and
            // copy-link entries first.
            if (!parameter.isStudentRecord()) {
                apps.add("weixinfriend");
                apps.add("weixincircle");
                apps.add("qqfriend");
                apps.add("qzone");
                apps.add("com.sina.weibo");
                apps.add("com.belneren.sdk.constants.copyUrl");
            } else {
                apps.add("com.belneren.sdk.constants.hairGrowth");
                apps.add("com.belneren.sdk.constants.copyUrl");
                apps.add("weixinfriend");
                apps.add("weixincircle");
                apps.add("qqfriend");
                apps.add("qzone");
                apps.add("com.sina.weibo");
            }
            share = new AndroidShare(this, apps, R.string.share_title);
            // Share clicks are reported through UMengShareStatisticsListener with the source,
            // business id and business type from the first call's parameter.
            share.setShareOnClickListener(new UMengShareStatisticsListener(this, source, parameter
                    .getBussinesId(), parameter.getBussinessType()));
        }
        share.showShareDialog(parameter);
    }

    @Override
    public void onLoadFooder() {
        if(specialInfo!=null && specialInfo.getArticelTab()!=null){
            switch (currentTab) {
                case 0:
                    if(specialInfo.getArticelTab().size()>0){
                        WebViewLauncher.of(this).setUrl(specialInfo.getArticelTab().get(0).getMoreUrl()).startCommonActivity();
                    }
                    break;
    
                case 1:
                    if(specialInfo.getArticelTab().size()>1){
                        WebViewLauncher.of(this).setUrl(specialInfo.getArticelTab().get(1).getMoreUrl()).startCommonActivity();
                    }
                    break;
    
                case 2:
                    if(specialInfo.getArticelTab().size()>2){
                        WebViewLauncher.of(this).setUrl(specialInfo.getArticelTab().get(2).getMoreUrl()).startCommonActivity();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSpecialIntroduction() {
        if (Build.VERSION.SDK_INT >= 8) {
            mListView.smoothScrollToPosition(1);
        } else {
            mListView.setSelection(1);
        }
    }
}
