/*
 * Hosts the main four-tab screen that a logged-in teacher sees, and sends them back to the login
 * screen when no stored user or login token exists. onCreate checks restored state and the stored
 * user, builds the tabs in initView, starts the update check and applies any launch intent. Every
 * request posted here reports to the single requestListener, which picks a branch by matching the
 * action id, an ordinal of ConstulInfo.ActionNet, given when the request was posted. Lifecycle
 * hooks keep the chat listener, the push binding, the growth-tag cache and the unread dot current,
 * and consume intents that arrive through onNewIntent. Conflict, removal and exit dialogs log the
 * user out before showing, and their OK buttons clear the push binding and open the login screen.
 */
package com.belneren.mexueteacher.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.springfestival.HandCopyInfoActivity;
import com.belneren.mexueteacher.activity.springfestival.UserInfoActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.activity.welcome.SelectLoginOrReg;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.common.net.VolleyUtils;
import com.belneren.mexueteacher.find.MyFindFragment;
import com.belneren.mexueteacher.growup.fragment.GrowupFragment;
import com.belneren.mexueteacher.model.AppUpData;
import com.belneren.mexueteacher.model.growup.TagList;
import com.belneren.mexueteacher.model.messsage.MessageInfo;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.publisher.PublisherLanuchUtils;
import com.belneren.mexueteacher.util.AdsUtil;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.SharedPreUtil;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.util.UserInfoSP;
import com.belneren.mexueteacher.util.XGPushUtils;
import com.belneren.mexueteacher.util.service.UpdateService;
import com.belneren.mexueteacher.view.FirstLoginRemindDialog;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.mexueteacher.widge.view.MeXueFragmentTabHost;
import com.belneren.sdk.model.GetAdsList;
import com.belneren.sdk.model.GetAdsListItem;
import com.belneren.sdk.utils.FileUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;
import com.belneren.xhuanxin.hxsdk.HXSDKHelper;
import com.tencent.android.tpush.XGPushConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Implements EMEventListener so new-message events can raise the home tab's dot, and
 * OnTabChangeListener so that each tab switch broadcasts how long the previous tab was shown.
 */
public class MainActivity extends BaseActivity implements EMEventListener, TabHost.OnTabChangeListener {
    /**
     * Set only on the normal onCreate path and reset to null in onDestroy, so it stays null when
     * onCreate redirects to login.
     */
    public static MainActivity instance = null;
    public static final int CARD_CODE = 1003;// 添加附属卡
    /**
     * Each request is posted with one of these ordinals, and onSuccess compares the returned
     * actionId against them to choose how to parse the body.
     */
    private static final int checkUpdata = ConstulInfo.ActionNet.checkUpdata.ordinal();
    private static final int getGrowthTag = ConstulInfo.ActionNet.getGrowthTag.ordinal();
    private static final int ALIYUN = ConstulInfo.ActionNet.ALIYUN.ordinal();//获取阿里云key
    private static final int GET_ADS_LIST = ConstulInfo.ActionNet.getAdsList.ordinal();// 获取广告列表
    /**
     * Starts as "created" and is set to "refresh" whenever this class moves to or re-selects the
     * growth tab after a post or a growth notification.
     */
    public static String Identification = "created";
    /**
     * Bundle key for the selected tab index; it is written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static String CURRENT_INDEX = "currentIndex";
    private static final int MessageInfo = ConstulInfo.ActionNet.MessageInfo.ordinal();
    private static final int UserClassInfo = ConstulInfo.ActionNet.UserClassInfo.ordinal();
    private AlertDialog.Builder accountRemovedBuilder;
    private AlertDialog.Builder conflictBuilder;
    /**
     * Tab titles from R.array.main_tab_name; they also serve as tab ids, and index i must line up
     * with mImageViewArray and the fragment classes in initView.
     */
    private String[] mTextviewArray;
    private String userType = "";
    private String aty;
    private MeXueFragmentTabHost mTabHost;
    private LayoutInflater layoutInflater;
    /**
     * One icon per tab index, read by getTabItemView, so it needs at least as many entries as
     * there are fragment classes in initView.
     */
    private int[] mImageViewArray = {R.drawable.tab_home, R.drawable.tab_grow_up, R.drawable.tab_message, R.drawable.tab_me};
    private AlphaAnimation animation;
    /**
     * Badge views taken from the indicators of tabs 1 and 2 in getTabItemView; they stay null
     * until initView has run.
     */
    private ImageView growthUnRead, msg_tab_uncount;
    /**
     * The "initXG_TEA" preferences whose "deviceAccount" entry JudgeXG uses to re-register push;
     * each logout path blanks it.
     */
    private SharedPreferences deviceAccountPre;
    /**
     * Id of the tab shown before the current switch, which onTabChanged uses to pick the
     * statistics codes; it starts as the first title.
     */
    private String oldTabId = "";
    /**
     * Once true, showConflictDialog does nothing, and onNewIntent skips its conflict branch;
     * showExitDialog also sets it, and nothing here resets it.
     */
    private boolean isConflictDialogShow;
    /**
     * Set after the conflict dialog is shown; onResume then stops resuming the chat manager.
     */
    public boolean isConflict = false;
    public boolean mHXLogin;
    private boolean isAccountRemovedDialogShow;
    public boolean isCurrentAccountRemoved = false;
    private Dialog dialog;
    /**
     * True when the server's upgrade type is "0", which hides the cancel button and makes back or
     * cancel finish this activity.
     */
    private boolean isForced = false;
    /**
     * The new version number, version URL and update notes are filled from the update response in
     * prepare4UmengUpdate and read by the update dialog.
     */
    private String new_version = "";
    private String update_log;
    private String url_teacher;
    /**
     * Intent saved by onNewIntent and consumed by startToInt in the next onResume, which then
     * clears it.
     */
    private Intent mStartIntent;
    /**
     * Value from TimeUtils.dataFormatLastStr computed in tagVolleyOne; it is stored as the tag
     * cache time when the tag list arrives.
     */
    private int mNowTime;
    private UserInformation user;

    public boolean getCurrentAccountRemoved() {
        return isCurrentAccountRemoved;
    }

    /**
     * Holds only the most recently posted request, so onDestroy can cancel only that one.
     */
    private LoadControler mLoadControler = null;
    /**
     * TabSpecs in the order they were added, so tabSpecs.get(i) is the spec of tab i when asking
     * the host for its fragment.
     */
    private List<TabHost.TabSpec> tabSpecs = new ArrayList<TabHost.TabSpec>();
    /**
     * The three guide flags are loaded from preferences in onCreate and saved as true before a
     * guide is shown, so each guide appears once.
     */
    private boolean isShowGuideChat;
    private boolean isShowGuideGrow;
    private boolean isShowGuideMy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Dropping the saved fragment state stops the support fragment manager from recreating the
        // old tab fragments; initView adds fresh ones to the tab host.
        if(savedInstanceState != null) { // 存储异常数据的修复
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }


        setContentView(R.layout.activity_main);

        // A restored bundle whose account_removed flag is true logs out and opens the login
        // screen; one whose isConflict flag is true opens it without the logout call.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            TsApplication.getInstance().logout(null);
            finish();
            startActivity(new Intent(this, SelectLoginOrReg.class));
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            finish();
            startActivity(new Intent(this, SelectLoginOrReg.class));
        } else {
            // These must be set before anything below runs, because SharedPreUtil and the user
            // object are read by the login checks and the requests.
            rmInstance = RequestManager.getInstance();
            instance = this;
            SharedPreUtil.initSharedPreference(instance);
            deviceAccountPre = getSharedPreferences("initXG_TEA", Context.MODE_PRIVATE);
            user = new UserInformation(this);
            userType = user.getUserType();
            // An empty user type means no stored user, so the login screen opens instead of the
            // tabs.
            if (TextUtils.isEmpty(userType)) {
                startActivity(new Intent(this, SelectLoginOrReg.class));
                finish();
            } else {
                Intent intent = getIntent();
                // processOutSchemeAction first checks the stored token and auto-login flag and may
                // itself finish and open the login screen before handling a scheme link.
                processOutSchemeAction(intent);
                aty = intent.getStringExtra("aty");
                initView();
                // Cleared on each start; updateDialog sets it back to true whenever an update
                // prompt is shown.
                PrefUtil.savePref(this, "isNewVersion", false);
                checkAppUpData();
                // A saved tab index overrides the tab that initView chose from the "aty" extra.
                if(savedInstanceState != null) {
                    int currentIndex = savedInstanceState.getInt(CURRENT_INDEX, -1);
                    if(currentIndex != -1) {
                        mTabHost.setCurrentTab(currentIndex);
                    }
                }
                isShowGuideChat = PrefUtil.getBooleanPref(this, "is_show_guide_chat", false);
                isShowGuideGrow = PrefUtil.getBooleanPref(this, "is_show_guide_grow", false);
                isShowGuideMy = PrefUtil.getBooleanPref(this, "is_show_guide_my", false);
                VolleyUtils.volleyPointOnce(this);
                VolleyUtils.volleyUserClassInfo(this);
                // A launch intent with the "register" extra set shows the first-login reminder
                // once the tabs are built.
                if (intent.getBooleanExtra("register", false)) {
                    showFirstLoginDialog();
                }
            }
        }
    }

    //获取网络请求广告列表启动页图片
    private void volleyWelcomeAdvertisement() {
        // Asks for the ad list with position arguments "1" and "1_1", passing the shared listener;
        // a response carrying the GET_ADS_LIST id is parsed in onSuccess.
        AdsUtil.volleyGetAdsList("1", "1_1", requestListener);
    }

    //处理广告列表结果
    private void volleyWelcomeAdvertisment(GetAdsList result) {
        if(result != null && result.getResult() != null && result.getResult().size() > 0) {
            MainActivity.DownloadAsyncTask downloadAsyncTask = new MainActivity.DownloadAsyncTask();
            downloadAsyncTask.execute(result.getResult().get(0));
        } else if(result.getResult() == null || result.getResult().size() == 0) {
            File path = FileUtil.getAppFileDir(this);
            File file = new File(path, "ads");
            file.delete();
            PrefUtil.removePref(this, "WELCOME_ADS_TITLE");
            PrefUtil.removePref(this, "WELCOME_ADS_JUMP_URL");
            PrefUtil.removePref(this, "WELCOME_ADS_ID");
        }
    }

    /**
     * Builds the tab host; it must run before any tab switch, badge lookup or fragment lookup,
     * since those use mTabHost and tabSpecs.
     */
    private void initView() {
        mTextviewArray = getResources().getStringArray(R.array.main_tab_name);
        oldTabId = mTextviewArray[0];
        // Fragment class for each tab index: home, growth, find and settings.
        Class<?> fragme2[] = {NewHomeFragment.class, GrowupFragment.class, MyFindFragment.class, SettingActivity.class};
        layoutInflater = LayoutInflater.from(this);
        mTabHost = (MeXueFragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(R.color.white);
        mTabHost.setOnTabChangedListener(this);
        int count = fragme2.length;
        // For each index i, the tab id is title i and the indicator comes from getTabItemView(i),
        // and the spec is appended to tabSpecs in the same order.
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
            tabSpecs.add(tabSpec);
            mTabHost.addTab(tabSpec, fragme2[i], null);
        }
        // An aty of "login" or no aty selects tab 0 and "growth" selects tab 1; any other value
        // leaves the host's own default selection.
        if (!TextUtils.isEmpty(aty)) {
            if (aty.equals("login")) {
                mTabHost.setCurrentTab(0);
            } else if (aty.equals("growth")) {
                mTabHost.setCurrentTab(1);
            }
        } else {
            mTabHost.setCurrentTab(0);
        }

        fromWelcomeInt() ;
    }

    /**
     * Reads the "type" extra of the launching intent and opens the flower page only for
     * "push_sendflower".
     */
    private void fromWelcomeInt() {
        Intent intent = getIntent() ;
        String type = intent.getStringExtra("type") ;
        if(!TextUtils.isEmpty(type)){
            if("push_sendflower".equals(type)){
                startSendFlowerPoint();
            }
        }
    }
    //开启送小花
    private void startSendFlowerPoint() {
        mTabHost.setCurrentTab(0);
        String myIntlUrl = PrefUtil.getStringPref(this, "myIntegralUrl");
        String setPointNmae = PrefUtil.getStringPref(this, "myIntegralText");
        if(!TextUtils.isEmpty(myIntlUrl) && !TextUtils.isEmpty(setPointNmae)){
            WebViewLauncher.of(this)
                    .setTitleName(setPointNmae)
                    .setUmengTag("mine.mili")
                    .setUrl(myIntlUrl)
                    .startAppendVersionUrlActivity();
        }
    }

    /**
     * The intent argument is not read; the photo album opens with the tag "sendGrow".
     */
    public void sendGrow(Intent intent) {
        PublisherLanuchUtils.lanuchPhotoAlbum(this, "sendGrow");
    }

    /**
     * Inflates one indicator with the icon and title for the index, and keeps the badge view of
     * the growth tab (index 1) and of the third tab (index 2).
     */
    private View getTabItemView(int index) {
        View view = layoutInflater.inflate(R.layout.tab_item_view, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.tab_imageview);
        imageView.setImageResource(mImageViewArray[index]);

        TextView tabText = (TextView) view.findViewById(R.id.tab_textview);
        tabText.setText(mTextviewArray[index]);

        if (index == 1) {
            growthUnRead = (ImageView) view.findViewById(R.id.tab_uncount);
        }
        if (index == 2) {
            msg_tab_uncount = (ImageView) view.findViewById(R.id.tab_uncount);
        }
        return view;
    }

    public void setGrowthRedPointVisibility(int visibility) {
    }

    // 判断成长值饼图小红点是否显示，显示为true，否则为false
    public boolean isGrowthRedPointVisible() {
        return growthUnRead.getVisibility() == View.VISIBLE;
    }

    /**
     * Back moves the whole task to the background instead of finishing, so the main screen stays
     * alive; returning true consumes the key, and other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The shared progress dialog is dismissed unless the application's delete flag is set, in
        // which case the flag is only cleared.
        if (TsApplication.getInstance() != null && !TsApplication.getInstance().isDelectDynamic()) {
            ShowDialog.dismissDialog();
        } else {
            TsApplication.getInstance().setDelectDynamic(false);
        }
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    // Request code 32769 with RESULT_OK stores the returned releaseType, default
                    // 0, and then updates the tab selection.
                    case 32769:
                        TsApplication.getInstance().setReleaseType(data.getIntExtra("releaseType", 0));
                        // 判断当前为成长页面，还是主页面，或者退出了
                        onResultCurrent();
                        break;
                    default:
                        break;
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled result typed "interface_erro" picks a dialog by its action:
                // homepage_dialog1 shows the conflict dialog with the grade-up message,
                // homepage_dialog2 the plain conflict dialog, homepage_dialog3 the account-removed
                // dialog.
                String resultType = data.getType();
                if ("interface_erro".equals(resultType)) {
                    if ("homepage_dialog1".equals(data.getAction())) {
                        showConflictDialog(1);
                    } else if ("homepage_dialog2".equals(data.getAction())) {
                        showConflictDialog();
                    } else if ("homepage_dialog3".equals(data.getAction())) {
                        showAccountRemovedDialog();
                    }
                }
            }
        }
    }

    /**
     * From the home tab it marks a refresh and switches to the growth tab; on the growth tab it
     * marks a refresh and sets the application's group-intent flag; other tabs are left alone.
     */
    private void onResultCurrent() {
        int currentTab = mTabHost.getCurrentTab();
        if (currentTab == 0) {
            Identification = "refresh";
            mTabHost.setCurrentTab(1);
        } else if (currentTab == 1) {
            Identification = "refresh";
            TsApplication.getInstance().setGroupIntent(true);
            GrowupFragment fragmentByTab = (GrowupFragment) mTabHost.getFragmentByTab(tabSpecs.get(currentTab));
        }
    }

    /**
     * Holds only the dialog built by showExitDialog, so that method can tell whether it is still
     * showing.
     */
    AlertDialog alertDialog = null;
    private RequestManager rmInstance;//加载数据源
    /**
     * The shared callback for every request posted from this class; onRequest and onError do
     * nothing, so a failed request leaves all cached state as it was.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String data, Map<String, String> headers, String url, final int actionId) {
            Log.v("http result", data);
            // 校验是否为一个标准的json
            JsonValidator jsonVal = new JsonValidator();
            // Bodies that fail the JSON check are dropped without parsing or any reply to the
            // user.
            boolean isJson = jsonVal.validate(data);
            if (isJson) {
                Gson gson = new Gson();
                // One reader per response; only the branch that matches actionId consumes it.
                JsonReader reader = new JsonReader(new StringReader(data));
                try {
                    if (actionId == MessageInfo) {
                        // A term id from the message info goes to saveTermId, which refetches
                        // class info only when the term has changed.
                        MessageInfo msgInfo = gson.fromJson(reader, MessageInfo.class);
                        if (msgInfo != null) {
                            String termId = msgInfo.getTermId();
                            saveTermId(termId);
                        }
                    } else if (actionId == UserClassInfo) {
                        // The raw body is handed to UserInfoSP, and the logged-in flag makes later
                        // volleyUserClassInfo calls send requestType "1".
                        UserInfoSP.pullUserClassInfo(MainActivity.this, data) ;
                        TsApplication.getInstance().setLogined(true);
                    } else if (actionId == checkUpdata) {
                        AppUpData appUpData = gson.fromJson(reader, AppUpData.class);
                        if (appUpData != null) {
                            prepare4UmengUpdate(appUpData);
                        }
                    } else if (actionId == getGrowthTag) {
                        // Tags are cached only when the reply succeeds with a non-empty list; the
                        // cache time is stored under the phone number plus "tag_time", so
                        // tagVolleyOne skips the request until mNowTime is larger.
                        TagList tagList = gson.fromJson(reader, TagList.class);
                        if (tagList != null && tagList.isSuccess()) {
                            if (tagList.getResult() != null && tagList.getResult().size() != 0) {
                                PrefUtil.savePref(MainActivity.this, "groeth_tag", data);
                                PrefUtil.savePref(MainActivity.this, user.getPhone() + "tag_time", mNowTime);
                            }
                        }
                    } else if (actionId == ALIYUN) {
                    } else if(actionId == GET_ADS_LIST) {
                        final GetAdsList model = gson.fromJson(reader, GetAdsList.class);
                        if(model.isSuccess()) {
                            volleyWelcomeAdvertisment(model);
                        }
                    }

                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(String error, String url, int actionId) {
        }
    };

    @Override
    protected void onResume() {
        // Order matters: the pending intent is applied before the chat state and badges are
        // refreshed, and the chat manager is resumed only while no conflict or removal has been
        // shown.
        super.onResume();
        UMengUtils.onActivityResume(this);
        startToInt(mStartIntent);
        if(!isConflict && !isCurrentAccountRemoved){
            EMChatManager.getInstance().activityResumed();
        }
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper)DemoHXSDKHelper.getInstance();
        // Pairs with popActivity in onStop, so the helper's activity stack holds this screen only
        // while it is visible.
        sdkHelper.pushActivity(this);
        JudgeXG();
        tagVolleyOne();
        visibilityMsgPoint();
        // A successful grow post moves the tabs exactly as a returned 32769 result does.
        if(TsApplication.getInstance().isSendGrowSuccess()){
            onResultCurrent();
        }
    }
    /**
     * Does nothing until the chat SDK reports a successful init; the home fragment's dot follows
     * isMsgUnReader, and a missing fragment is skipped.
     */
    public void visibilityMsgPoint(){
        if (TsApplication.getInstance().isHXInitSucess()) {
            NewHomeFragment fragmentByTab = (NewHomeFragment) mTabHost.getFragmentByTab(tabSpecs.get(0));
            if(isMsgUnReader()){
                if(fragmentByTab != null){
                    fragmentByTab.setVisible(View.VISIBLE);
                }
            }else{
                if(fragmentByTab != null){
                    fragmentByTab.setVisible(View.GONE);
                }
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed and the static instance cleared, notification id 0 is cancelled,
        // and only the latest request is cancelled.
        ShowDialog.dismissDialog();
        super.onDestroy();
        instance = null;
        if (TsApplication.notificationManager != null) {
            TsApplication.notificationManager.cancel(0);
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }

    }

    // 设置viewgroup淡入的动画
    private void setAnim(int animDuration, int animStartOffset, LinearLayout view) {
        animation = new AlphaAnimation(0, 1);
        animation.setDuration(animDuration);
        animation.setStartOffset(animStartOffset);
        view.setAnimation(animation);
        animation.startNow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Only new-message events are registered, and only after a successful chat init; an
            // exception from the chat manager is printed rather than stopping the start.
            if (TsApplication.getInstance().isHXInitSucess()) {
                EMChatManager.getInstance().registerEventListener(this,
                        new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper)DemoHXSDKHelper.getInstance();
        // Unregistration is gated on the same init check as in onStart, so registration and
        // removal stay paired.
        sdkHelper.popActivity(this);
        super.onStop();
        if (TsApplication.getInstance().isHXInitSucess()) {
            EMChatManager.getInstance().unregisterEventListener(this);
        }
    }

    public void showConflictDialog() {
        // Count 0 selects the plain conflict message.
        showConflictDialog(0);
    }
    public void showConflictDialog(final int count) {
        // The logout runs before the dialog is built, so the session is cleared even when the
        // activity is finishing or showing the dialog throws.
        if (!isConflictDialogShow) {
            isConflictDialogShow = true;
            SharedPreUtil.getInstance().putAutomatic(false);
            // 退出账号
            TsApplication.getInstance().logout(null);
            TokUseriChSingle.destroyUser();

            String st = MainActivity.this.getResources().getString(R.string.Logoff_notification);
            MainActivity context = MainActivity.this;
            if (!context.isFinishing()) {
                try {
                    // The builder is reused between calls and set to null in the OK handler, so
                    // each login cycle gets a fresh one.
                    if (conflictBuilder == null)
                        conflictBuilder = new AlertDialog.Builder(context);
                    conflictBuilder.setTitle(st);
                    // Count 0 shows the connect_conflict text; any other count shows
                    // connect_grade_up.
                    if (count == 0) {
                        conflictBuilder.setMessage(R.string.connect_conflict);
                    } else {
                        conflictBuilder.setMessage(R.string.connect_grade_up);
                    }
                    // OK turns off auto-login, unregisters push, blanks deviceAccount, drops the
                    // user singleton and builder, then opens login and finishes.
                    conflictBuilder.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreUtil.getInstance().putAutomatic(false);
                            XGPushUtils.unregisterPush(getApplicationContext());
                            deviceAccountPre.edit().putString("deviceAccount", "").commit();
                            TokUseriChSingle.destroyUser();
                            conflictBuilder = null;
                            startActivity(new Intent(MainActivity.this, SelectLoginOrReg.class));
                            finish();
                        }
                    });

                    // Not cancellable, so only the OK button can close the dialog and lead to
                    // login.
                    conflictBuilder.setCancelable(false);
                    conflictBuilder.create().show();
                    isConflict = true;
                } catch (Exception e) {
                }
            }
        }

    }
    //退出提示框
    public void showExitDialog(String msg){
        if(alertDialog == null || !alertDialog.isShowing()){

            SharedPreUtil.getInstance().putAutomatic(false);
            isConflictDialogShow = true;
            // 退出账号
            TsApplication.getInstance().logout(null);
            TokUseriChSingle.destroyUser();

            MainActivity context = MainActivity.this;
            if (!context.isFinishing()) {
                try {
                    if (conflictBuilder == null)
                        conflictBuilder = new AlertDialog.Builder(context);
                    conflictBuilder.setTitle(null);
                    conflictBuilder.setMessage(msg);
                    conflictBuilder.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            jumpToLoginPage();
                        }
                    });

                    conflictBuilder.setCancelable(false);
                    alertDialog = conflictBuilder.create();
                    alertDialog.show();
                } catch (Exception e) {
                }
            }
        }
    }

    public void showAccountRemovedDialog() {
        // Runs at most once per activity instance; the user is logged out before the dialog is
        // built, as in showConflictDialog.
        if (!isAccountRemovedDialogShow) {
            isAccountRemovedDialogShow = true;
            // 退出账号
            TsApplication.getInstance().logout(null);
            TokUseriChSingle.destroyUser();

            String st5 = MainActivity.this.getResources().getString(R.string.Remove_the_notification);
            MainActivity context = MainActivity.this;
            if (!context.isFinishing()) {
                try {
                    if (accountRemovedBuilder == null)
                        accountRemovedBuilder = new AlertDialog.Builder(context);
                    accountRemovedBuilder.setTitle(st5);
                    accountRemovedBuilder.setMessage(R.string.delected_user_self);
                    accountRemovedBuilder.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            jumpToLoginPage();
                        }
                    });

                    accountRemovedBuilder.setCancelable(false);
                    accountRemovedBuilder.create().show();
                    // Once set, onResume no longer resumes the chat manager.
                    isCurrentAccountRemoved = true;
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Clears auto-login, the push binding, the stored device account, the user singleton and the
     * removal builder before finishing and opening the login screen.
     */
    private void jumpToLoginPage() {
        SharedPreUtil.getInstance().putAutomatic(false);
        XGPushUtils.unregisterPush(getApplicationContext());
        deviceAccountPre.edit().putString("deviceAccount", "").commit();
        TokUseriChSingle.destroyUser();
        accountRemovedBuilder = null;
        finish();
        startActivity(new Intent(MainActivity.this, SelectLoginOrReg.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent for the checks below.
        setIntent(intent);
        // Checked in this order: conflict, then account removal, then a subscription message that
        // opens albumUrl, and otherwise the scheme-link handling; in every case the intent is kept
        // for startToInt in onResume.
        if (getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow) {
            showConflictDialog();
        } else if (getIntent().getBooleanExtra("account_removed", false) && !isAccountRemovedDialogShow) {
            showAccountRemovedDialog();
        } else if (getIntent().getBooleanExtra("mx_subscribe_msg", false)) {
            WebViewLauncher.of(this).setUrl(getIntent().getStringExtra("albumUrl")).startCommonActivity();
        }else{
            processOutSchemeAction(intent);
        }
        mStartIntent = intent;

    }

    /**
     * 来自通知消息框张贴
     */
    private void startToInt(Intent intent) {
        // A null intent does nothing. Type "growth" goes to tab 1 with a refresh mark,
        // "push_notice" to tab 0, "chat" to tab 2 and "push_sendflower" opens the flower page; the
        // intent is then cleared so a later resume does not apply it again.
        if (intent != null) {
            String type = intent.getStringExtra("type");
            if (type != null && type.equals("growth")) {
                Identification = "refresh";
                int currentTab = mTabHost.getCurrentTab();
                if (currentTab != 1) {
                    mTabHost.setCurrentTab(1);
                } else {
                    GrowupFragment fragmentByTab = (GrowupFragment) mTabHost.getFragmentByTab(tabSpecs.get(currentTab));
                }
            } else if (type != null && type.equals("push_notice")) {
                mTabHost.setCurrentTab(0);
            }else if ("chat".equals(type)) {
                mTabHost.setCurrentTab(2);
            }else if(!TextUtils.isEmpty(type)){
                if(type.equals("push_sendflower"))
                    startSendFlowerPoint();
            }
            mStartIntent = null;
        }
    }

    /**
     * 检测应用版本更新
     */
    private void checkAppUpData() {
        // Posts m=checkUpdate and appType=teacher to the versionInfo endpoint; the reply is
        // handled under checkUpdata.
        RequestMap params = new RequestMapChild(this);
        params.put("m", "checkUpdate");
        params.put("appType", "teacher");
        mLoadControler = rmInstance.post(ConstulInfo.HTTTPS_URL_API + "versionInfo", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, checkUpdata);
    }

    private void prepare4UmengUpdate(AppUpData appUpData) {
        String upgradeType = null;
        // Needs the success field to equal the string "true"; the new-version fields are then
        // saved for the dialog even when no prompt follows.
        if (appUpData.getSuccess() != null && "true".equals(appUpData.getSuccess())) {
            if (appUpData.getNewVersion() != null) {
                url_teacher = appUpData.getNewVersion().getVersionUrl();
                update_log = appUpData.getNewVersion().getTips();
                new_version = appUpData.getNewVersion().getVersionNum();
            }
            // No prompt on first login. Upgrade type "0" gives a forced dialog and "1" an optional
            // one, while any other value, such as "2", shows nothing.
            if (!TsApplication.getAppInstance().isFirstLogin()) {
                if (appUpData.getCurrentVersion() != null) {
                    upgradeType = appUpData.getCurrentVersion().getUpgradeType();
                }
                if (upgradeType != null && !TextUtils.isEmpty(upgradeType)) {
                    if (upgradeType.equals("0")) {
                        isForced = true;
                        updateDialog(isForced);
                    } else if (upgradeType.equals("1")) {
                        isForced = false;
                        updateDialog(isForced);
                    }
                }
            }
        }
    }

    private void updateDialog(final boolean isForced) {
        // The dialog object is reused across calls, while a fresh layout replaces its content and
        // gets its listeners each time.
        PrefUtil.savePref(this, "isNewVersion", true);
        View diaView = View.inflate(this, R.layout.upgrade_dialog, null);
        if (dialog == null)
            dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(diaView);
        dialog.setCanceledOnTouchOutside(false);
        initDialogView(diaView, isForced);

        if (!dialog.isShowing()) {
            dialog.show();
        }

        // On a forced update, cancel shows a toast and finishes this activity; otherwise it only
        // closes the dialog.
        diaView.findViewById(R.id.reminder_delect_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isForced) {
                    // 强制退出
                    StaticClass.showToast2(MainActivity.this, getResources().getString(R.string.sorry_you_need_update_version));
                    MainActivity.this.finish();
                    dialog.dismiss();
                } else if (!isForced) {
                    dialog.dismiss();
                }
            }
        });

        diaView.findViewById(R.id.reminder_delect_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = url_teacher;
                // The URL must be non-empty, pass StringUtils.isUrl and contain the expected
                // domain string, or no download starts.
                if (!TextUtils.isEmpty(url) && StringUtils.isUrl(url)) {
                    // for check domain whether is mexue.
                    if (url_teacher.contains("mexue.com")) {
                        // Takes the last path segment without its last four characters; for
                        // ".../dl/app.apk" the segment "app.apk" gives "app", which names the
                        // local file "app" plus ".apk".
                        String appName = url.substring(url.lastIndexOf("/") + 1, url.length() - 4);
                        File appFile = new File(FileUtil.initfile(appName, MainActivity.this) + ".apk");
                        // An already downloaded package opens the system installer; otherwise
                        // UpdateService downloads it with the URL, version and names.
                        if (appFile.exists()) {
                            Uri uri = Uri.fromFile(appFile);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                            MainActivity.this.startActivity(intent);
                        } else {
                            Intent intent = new Intent(MainActivity.this, UpdateService.class);
                            intent.putExtra("app_url", url);
                            intent.putExtra("app_version", new_version);
                            intent.putExtra("fixed_app_name", getResources().getString(R.string.app_name));
                            intent.putExtra("app_name", appName);
                            MainActivity.this.startService(intent);
                        }

                        // A forced dialog stays open after the download starts, so the user cannot
                        // dismiss it.
                        if (!isForced) {
                            dialog.dismiss();
                        }
                    } else {
                        // A URL outside the expected domain only shows a toast and leaves the
                        // dialog open.
                        ToastUtil.showToast(MainActivity.this, getString(R.string.update_nonormal_url_prompt));
                    }
                } else if (!isForced) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back press, with repeat count 0, acts: a forced dialog finishes
                // this activity, and both kinds close; returning true consumes every key, so no
                // other key reaches the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (isForced) {
                        // 强制退出
                        StaticClass.showToast2(MainActivity.this, getResources().getString(R.string.sorry_you_need_update_version));
                        MainActivity.this.finish();
                    }
                    dialog.dismiss();
                }
                return true;
            }
        });
    }

    /**
     * Shows the update section with the notes and button label, and hides the cancel button when
     * the update is forced.
     */
    private void initDialogView(View diaView, boolean isForced) {
        RelativeLayout rel = (RelativeLayout) diaView.findViewById(R.id.reminder_delect_update_rel);
        rel.setVisibility(View.VISIBLE);
        TextView tv2 = (TextView) diaView.findViewById(R.id.dialog_text_update);
        tv2.setVisibility(View.VISIBLE);
        tv2.setText(update_log);
        ImageButton cancel = (ImageButton) diaView.findViewById(R.id.reminder_delect_cancel);
        Button update = (Button) diaView.findViewById(R.id.reminder_delect_update);
        update.setText(getResources().getString(R.string.now_update));
        if (isForced) {
            cancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * 获取消息提醒
     */
    public void volleyMessage() {
        // Posts m=getTeacherIHInfo to the inform endpoint; the reply is handled under the
        // MessageInfo id.
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getTeacherIHInfo");
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "inform", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, MessageInfo);

    }

    /**
     * 获取班级年级等信息
     */
    private void volleyUserClassInfo() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getUserInfo");
        // requestType is "1" once a class-info reply has set the logged-in flag, and "0" before
        // that.
        if(TsApplication.getInstance().isLogined()){
            params.put("requestType", "1");
        }else{
            params.put("requestType", "0") ;
        }
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "userInfo", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, UserClassInfo);
    }

    /**
     * 处理学期Id
     */
    private void saveTermId(String termId) {
        // An empty term id is ignored. When stored "12" differs from new "13", "13" is written to
        // the user_TEA preferences and class info is fetched again; an equal id does nothing.
        if (!TextUtils.isEmpty(termId)) {
            UserInformation userSelf = new UserInformation(this);
            String oldTermId = userSelf.getTermId();
            if (!termId.equals(oldTermId)) {
                SharedPreferences userShare = getSharedPreferences("user_TEA", Context.MODE_PRIVATE);
                userShare.edit().putString("termId", termId).commit();
                volleyUserClassInfo();
            }
        }
    }

    /**
     * 推送账号的绑定
     */
    private void JudgeXG() {
        // Re-registers push only when the push config returns no access key and a non-empty device
        // account is stored.
        String accessKey = XGPushConfig.getAccessKey(TsApplication.getInstance());
        if (accessKey == null) {
            // 推送账号的绑定
            String deviceAccount = deviceAccountPre.getString("deviceAccount", "");
            if (!deviceAccount.equals("")) {
                XGPushUtils.registerPush(getApplicationContext(), deviceAccount);
            }
        }
    }

    //获取标签库
    private void volleyGrowthTag() {
        // The school id comes from the user singleton and is sent with m=getGrowthTag.
        UserInformation userUtils = TokUseriChSingle.getUserUtils(this);
        String schoolId = userUtils.getSchoolId();

        RequestMap params = new RequestMapChild(this);
        params.put("m", "getGrowthTag");
        params.put("schoolId", schoolId);
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, getGrowthTag);
    }

    private void tagVolleyOne() {
        // Requests tags only when mNowTime is strictly larger than the stored time; with nothing
        // stored the stored value is 0, so the first positive value triggers a request.
        mNowTime = TimeUtils.dataFormatLastStr(new Date());
        int lastTime = PrefUtil.getIntPref(this, user.getPhone() + "tag_time", 0);
        if (mNowTime > lastTime) {
            volleyGrowthTag();
        }
    }

    private void getAliyunToken() {
        // The reply arrives under the ALIYUN id, where onSuccess stores nothing.
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getAccessKey");
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "aliyun", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, ALIYUN);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The index is saved only when the tab host exists and reports a selection, and onCreate
        // restores it.
        if(mTabHost != null && mTabHost.getCurrentTab() != -1) {
            outState.putInt(CURRENT_INDEX, mTabHost.getCurrentTab());
        }
    }

    /**
     * 获取未读环信消息
     */
    private boolean  isMsgUnReader(){
        // Returns false unless the chat helper is logged in; otherwise it stops at the first
        // conversation whose unread count is above zero.
        if (null != HXSDKHelper.getInstance() && HXSDKHelper.getInstance().isLogined()) {
            Hashtable<String,EMConversation> allConversations = EMChatManager.getInstance().getAllConversations();
            Enumeration<EMConversation> elements = allConversations.elements();
            while (elements.hasMoreElements()) {
                EMConversation nextElement = elements.nextElement();
                if(nextElement.getUnreadMsgCount() > 0){
                    return true ;
                }
            }
        }
        return false ;
    }


    @Override
    public void onEvent(EMNotifierEvent event) {
        // When the third tab's badge is not visible, the home fragment's dot is raised through
        // runOnUiThread, since its views must be touched on the main thread.
        if(msg_tab_uncount.getVisibility() != View.VISIBLE){
            runOnUiThread(new Runnable() {
                public void run() {
                    NewHomeFragment fragmentByTab = (NewHomeFragment) mTabHost.getFragmentByTab(tabSpecs.get(0));
                    if(fragmentByTab != null){
                        fragmentByTab.setVisible(View.VISIBLE);
                    }
                }
            });
        }
    }
    @Override
    public void onTabChanged(String tabId) {
        // Leaving the home tab cancels the home fragment's activity dialog.
        if (mTextviewArray != null && mTextviewArray.length > 0) {
            if (tabId != null && !tabId.equals(mTextviewArray[0])) {
                NewHomeFragment fragmentByTab = (NewHomeFragment) mTabHost.getFragmentByTab(tabSpecs.get(0));
                if (fragmentByTab != null) {
                    fragmentByTab.cancleActivityDialog();
                }
            }
            // Seconds spent on the previous tab; a switch 95000 ms after start reports "95".
            end = (System.currentTimeMillis() - start) / 1000;
            try {
                Intent intent = new Intent();
                intent.setAction("com.statistics");
                // The codes describe the tab being left: index 0 is home, 1 growth, 2 chat, 3 user
                // center.
                if (TextUtils.equals(oldTabId, mTextviewArray[0])) {
                    intent.putExtra("moduleCode", "home");
                    intent.putExtra("entryCode", "home");
                } else if (TextUtils.equals(oldTabId, mTextviewArray[1])) {
                    intent.putExtra("moduleCode", "growth-class_group");
                    intent.putExtra("entryCode", "growth");
                } else if (TextUtils.equals(oldTabId, mTextviewArray[2])) {
                    intent.putExtra("moduleCode", "chat");
                    intent.putExtra("entryCode", "chat");
                } else if (TextUtils.equals(oldTabId, mTextviewArray[3])) {
                    intent.putExtra("moduleCode", "user_center");
                    intent.putExtra("entryCode", "user_center");
                }
                intent.putExtra("number", end + "");
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The timer restarts for the newly shown tab after the broadcast.
            start = System.currentTimeMillis();
        }
        // Updated even when no titles are loaded, so the next switch compares against this tab.
        oldTabId = tabId;
    }

    public int getCurrentTabIndex() {
        return mTabHost.getCurrentTab();
    }

    public void showGuideGrow() {
        // The flag is saved before the overlay appears, so the growth guide shows at most once
        // even if the app closes while it is up.
        if(!isShowGuideGrow) {
            isShowGuideGrow = true;
            PrefUtil.savePref(this, "is_show_guide_grow", isShowGuideGrow);
            showGuideView(R.layout.guide_grow);
        }
    }

    public void showGuideChat() {
        if(!isShowGuideChat) {
            isShowGuideChat = true;
            PrefUtil.savePref(this, "is_show_guide_chat", isShowGuideChat);
            showGuideView(R.layout.guide_chat);
        }
    }

    public void showGuideMy() {
        if(!isShowGuideMy) {
            isShowGuideMy = true;
            PrefUtil.savePref(this, "is_show_guide_my", isShowGuideMy);
            showGuideView(R.layout.guide_my);
        }
    }

    /**
     * The overlay is added on top of the content root and removed only by tapping imageView1.
     */
    private void showGuideView(int layoutId) {
        final ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        final View inflate = LayoutInflater.from(getApplicationContext()).inflate(layoutId,root,false);
        root.addView(inflate);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imageView1);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                root.removeView(inflate);
            }
        });
        // 拦截引导层的点击，避免穿透到下层
        inflate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }
    /**
     * Logged in means a non-empty token and verified value in the user_TEA preferences, plus
     * auto-login switched on.
     */
    private boolean checkIsLogin() {
        SharedPreferences sharedPreferences = getSharedPreferences("user_TEA", Context.MODE_PRIVATE);
        String token = "";
        String verified = "";
        if (sharedPreferences != null) {

            token = sharedPreferences.getString("token", "");
            verified = sharedPreferences.getString("verified", "");
        }
        //是否登录和自动登录
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(verified) || !SharedPreUtil.getInstance().getAutomatic()) {
            return false;
        }
        return true;
    }
    private void processOutSchemeAction(final Intent schemeIntent) {

        // Not logged in opens the login screen with a slide transition and finishes, skipping all
        // link handling.
        if (!checkIsLogin()) {
            Intent intent = new Intent(this, SelectLoginOrReg.class);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            finish();
            return;
        }

        // Only intents with an action, data and a query string are treated as scheme links.
        if (schemeIntent == null || schemeIntent.getAction() == null) {
            return;
        }

        Uri uri = schemeIntent.getData();

        if (uri == null || uri.getQuery() == null) {
            return;
        }
        String padding = null;
        try {
            padding = uri.getQuery().substring("schemeUrl".length() + 1);
            String path = uri.getPath();
            // 区分不同的url
            if("/campus/showDetail".equals(path)){
                String[] imppar = padding.split("&");
                String userId = "";
                String otherId = "" ;
                String activityId = "" ;
                String opusId = "" ;
                String openVote = "";
                String activityType = "" ;
                for (int i = 0; i < imppar.length; i++) {

                    String par = imppar[i];
                    if (par.contains("userId")) {
                        userId = par.split("=")[1];
                    }
                    if (par.contains("otherId")) {
                        otherId = par.split("=")[1];
                    }
                    if(par.contains("activityId")){
                        activityId = par.split("=")[1];
                    }
                    if(par.contains("opusId")){
                        opusId = par.split("=")[1];
                    }
                    if (par.contains("openVote")) {
                        openVote = par.split("=")[1];
                    }
                    if(par.contains("activityType")){
                        activityType = par.split("=")[1];
                    }
                }
                // Type "1" opens the user info page for otherId; type "2" with openVote "1" opens
                // the hand-copy page; other type "2" links open in a web view; any other type does
                // nothing.
                if ("1".equals(activityType)) {
                    startActivity(UserInfoActivity.getIntent(this, otherId));
                } else if ("2".equals(activityType)) {
                    if ("1".equals(openVote)) {
                        startActivity(HandCopyInfoActivity.getIntent(this, otherId, activityId, opusId,false));
                    } else {
                        // Only https URLs whose host passes UrlUtil.isMexueHost open, after the
                        // user id, token, term id, school id and app version are set as
                        // parameters.
                        if (!TextUtils.isEmpty(padding) && padding.startsWith("https://") && UrlUtil.isMexueHost(padding)) {
                            UserInformation userInformation = TokUseriChSingle.getUserUtils(this);
                            padding = UrlUtil.setUrlParameter(padding, "userId", userInformation.getUserId());
                            padding = UrlUtil.setUrlParameter(padding, "token", userInformation.getToken());
                            padding = UrlUtil.setUrlParameter(padding, "termId", userInformation.getTermId());
                            padding = UrlUtil.setUrlParameter(padding, "schoolId", userInformation.getSchoolId());
                            padding = UrlUtil.setUrlParameter(padding, "appVersion", Utils.getPagckVersion(this));
                            WebViewLauncher.of(this).setUrl(padding).startAppendVersionUrlActivity();
                        }
                    }
                }
            }else{
                // Any other path gets the same https and host check and the same parameters before
                // opening in a web view.
                if (!TextUtils.isEmpty(padding) && padding.startsWith("https://") && UrlUtil.isMexueHost(padding)) {
                    UserInformation userInformation = TokUseriChSingle.getUserUtils(this);
                    padding = UrlUtil.setUrlParameter(padding, "userId", userInformation.getUserId());
                    padding = UrlUtil.setUrlParameter(padding, "token", userInformation.getToken());
                    padding = UrlUtil.setUrlParameter(padding, "termId", userInformation.getTermId());
                    padding = UrlUtil.setUrlParameter(padding, "schoolId", userInformation.getSchoolId());
                    padding = UrlUtil.setUrlParameter(padding, "appVersion", Utils.getPagckVersion(this));
                    WebViewLauncher.of(this).setUrl(padding).startAppendVersionUrlActivity();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Downloads the ad picture off the main thread and returns the item only when the file was
     * written, so onPostExecute saves title, jump URL and id only next to a real file.
     */
    private class DownloadAsyncTask extends AsyncTask<GetAdsListItem, Void, GetAdsListItem> {
        @Override
        protected GetAdsListItem doInBackground(GetAdsListItem... params) {
            if(startDownloadPicture(params[0].getAdsPicUrl())) {
                return params[0];
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(GetAdsListItem result) {
            super.onPostExecute(result);
            if(result != null) {
                PrefUtil.savePref(MainActivity.this,"WELCOME_ADS_TITLE",result.getTitle());
                PrefUtil.savePref(MainActivity.this,"WELCOME_ADS_JUMP_URL",result.getAdsTypeValue());
                PrefUtil.savePref(MainActivity.this,"WELCOME_ADS_ID",result.getId());
            }
        }
    }

    //文件写入
    private boolean startDownloadPicture(String adsUrl) {
        try {
            URL uri = new URL(adsUrl);

            HttpURLConnection connection = (HttpURLConnection) uri.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(30000);

            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                final InputStream is = connection.getInputStream();
                File path = FileUtil.getAppFileDir(this);
                File file = new File(path, "ads");
                FileUtils.writeFile(file, is);
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The reminder's callback does nothing; the dialog is only shown.
     */
    private void showFirstLoginDialog() {
        FirstLoginRemindDialog dialog = new FirstLoginRemindDialog(this, new FirstLoginRemindDialog.OnFirstLoginRemindListener() {
            @Override
            public void onFirstLoginRemind(View view) {

            }
        });
        dialog.show();
    }
}
