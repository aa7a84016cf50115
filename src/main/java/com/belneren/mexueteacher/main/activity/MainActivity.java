/*
 * Hosts the teacher app's five bottom tabs (home, growth, find, messages, mine) and drives the
 * startup work after login. onCreate checks the login, reads deep links, builds the tab fragments
 * once, then starts a chain of presenter calls: user info, then class info, and, once classes
 * exist, update check, report reasons, settings, home data and the message counts. Results come
 * back through the callback interfaces this activity implements. They fill shared singletons and
 * preferences, raise the update dialog and set the message red point. Tab switching hides and
 * shows the existing fragments instead of recreating them.
 */
package com.belneren.mexueteacher.main.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.callback.ReportReasonCallback;
import com.belneren.mexueteacher.callback.SettingInfoCallback;
import com.belneren.mexueteacher.main.callback.AdsView;
import com.belneren.mexueteacher.main.callback.AppUpdateView;
import com.belneren.mexueteacher.main.callback.ClassListView;
import com.belneren.mexueteacher.messages.callback.BadgeChangeListener;
import com.belneren.mexueteacher.messages.callback.MessageCountView;
import com.belneren.mexueteacher.login.view.UserInfoView;
import com.belneren.mexueteacher.util.AccountManager;
import com.belneren.mexueteacher.util.AppUtils;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.LoginManager;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.util.UrlUtils;
import com.belneren.mexueteacher.util.VersionUtil;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.dialog.UpdateAppDialog;
import com.belneren.mexueteacher.find.fragment.FindFragment;
import com.belneren.mexueteacher.login.activity.LoginActivity;
import com.belneren.mexueteacher.main.presenter.AccountSubmitter;
import com.belneren.mexueteacher.main.presenter.AdsPresenter;
import com.belneren.mexueteacher.main.presenter.AppUpdatePresenter;
import com.belneren.mexueteacher.main.presenter.ClassInfoLoader;
import com.belneren.mexueteacher.main.presenter.ReportReasonPresenter;
import com.belneren.mexueteacher.main.presenter.ResultCodePresenter;
import com.belneren.mexueteacher.main.bean.AppUpData;
import com.belneren.sdk.model.GetAdsList;
import com.belneren.mexueteacher.main.bean.ReportReasonBean;
import com.belneren.mexueteacher.main.growth.WelcomeAdLoader;
import com.belneren.mexueteacher.main.fragment.HomeFragment;
import com.belneren.mexueteacher.main.fragment.MyPrimaryFragment;
import com.belneren.mexueteacher.main.fragment.PrimaryGrowthCopyFragment;
import com.belneren.mexueteacher.messages.bean.NoticeHomeBean;
import com.belneren.mexueteacher.messages.bean.PushHomeBean;
import com.belneren.mexueteacher.messages.fragment.MessageFragment;
import com.belneren.mexueteacher.messages.presenter.MessageHomeService;
import com.belneren.mexueteacher.mine.presenter.MinePresenter;
import com.belneren.mexueteacher.network.IApiConfig;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.response.SettingInfoBean;
import com.belneren.mexueteacher.sharepreferences.ClassInfoItem;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.topic.activity.TopicDetailActity;
import com.belneren.mexueteacher.web.activity.HandCopyInfoActivity;
import com.belneren.mexueteacher.web.WebLauncher;
import com.belneren.sdk.utils.UrlUtil;
import com.mob.pushsdk.MobPush;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Each implemented interface is one presenter's callback; the presenters built in onCreate hold
 * this activity and report back through these methods.
 */
public class MainActivity extends BaseActivity implements ReportReasonCallback, SettingInfoCallback,
        UserInfoView, AdsView,
        ClassListView,
        AppUpdateView, MessageCountView, BadgeChangeListener {

    /**
     * Static handle set in onCreate and cleared in onDestroy, so it is null whenever no
     * MainActivity is alive.
     */
    public static MainActivity instance;
    @BindView(R.id.home_tab)
    LinearLayout homeTabView;
    @BindView(R.id.growth_tab)
    LinearLayout growthTabView;
    @BindView(R.id.find_tab)
    LinearLayout findTabView;
    @BindView(R.id.message_tab)
    RelativeLayout messageTabView;
    @BindView(R.id.message_red_point)
    ImageView messageRedPoint;
    @BindView(R.id.mine_tab)
    LinearLayout mineTabView;
    @BindView(R.id.mine_text)
    TextView mineTextView;
    /**
     * Bound to the main content view but not read anywhere in this class.
     */
    @BindView(R.id.main_content)
    LinearLayout right;

    public HomeFragment homeFragment;
    private PrimaryGrowthCopyFragment growthFragment;
    private FindFragment findFragment;
    private MessageFragment messageFragment;
    private MyPrimaryFragment myPrimaryFragment;
    /**
     * The fragment currently shown; onClick passes it to switchFragment as the one to hide before
     * it is reassigned.
     */
    public Fragment currentFragment;
    /**
     * Holds "1" to "5" for home, growth, find, message and mine, as set in onCreate and onClick.
     */
    public String currentTab;
    private AppUpdatePresenter classPresenter;
    private MinePresenter minePresenter;
    private AdsPresenter countPresenter;
    private ReportReasonPresenter unreadPresenter;
    public AccountSubmitter homePresenter;
    private ClassInfoLoader userInfoPresenter;
    private ResultCodePresenter settingPresenter;
    private MessageHomeService chatManager;
    /**
     * Copied from the "type" extra that createIntent writes; onCreate uses it to choose its first
     * network call and whether the home fragment starts refreshing.
     */
    private String launchType;

    /**
     * Kept because on API 23 and above the dialog opens only after the permission callback, which
     * receives no arguments.
     */
    private AppUpData upgradeInfo;
    private LoginManager.ChatConnectionListener connectionListener;

    /**
     * The latest notice and push results are cached so whichever arrives second can add both
     * counts for the badge.
     */
    private NoticeHomeBean noticeInfo;
    private PushHomeBean pushInfo;

    /**
     * Index constants for four tab positions; the mine tab has no entry.
     */
    public interface TabIndex {
        int HOME_TAB = 0;
        int GROWTH_TAB = 1;
        int FIND_TAB = 2;
        int MESSAGE_TAB = 3;
    }

    /**
     * The launch type goes under the "type" key, which onCreate reads back into launchType.
     */
    public static Intent createIntent(Context context, String launchType) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", launchType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks the hot-patch service for a patch and for dynamic config at startup; the config
        // callback only logs the result.
        TinkerPatch.with().fetchPatchUpdate(true);

        TinkerPatch.with().fetchDynamicConfig(new ConfigRequestCallback() {
            public static final String TAG = "main-tinker";

            @Override
            public void onSuccess(HashMap<String, String> configs) {
                TinkerLog.w(TAG, "request config success, config:" + configs);
            }

            @Override
            public void onFail(Exception e) {
                TinkerLog.w(TAG, "request config failed, exception:" + e);
            }
        }, true);

        setContentView(R.layout.activity_main);
        setGoneToobar(true);
        // The static instance is published before handleIntent, so code reached from here can
        // already see it.
        instance = this;

        Intent intent = getIntent();
        launchType = intent.getStringExtra("type");

        // If the user is not logged in, handleIntent opens the login screen and calls finish(),
        // but the rest of onCreate still runs.
        handleIntent(intent);

        // Sets the red point from the chat SDK's local unread count at once; onNoticeLoaded and
        // onPushLoaded later replace it with the full total.
        int unreadCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
        if (unreadCount > 0) {
            messageRedPoint.setVisibility(View.VISIBLE);
        } else {
            messageRedPoint.setVisibility(View.GONE);
        }

        homeFragment = new HomeFragment();
        // A normal launch shows home already refreshing; login and register launches skip this
        // because they load data along a different path.
        if (!"login".equals(launchType)
                && !"register".equals(launchType)) {
            homeFragment.setRefreshing(true);
        }
        findFragment = new FindFragment();
        messageFragment = new MessageFragment();
        myPrimaryFragment = new MyPrimaryFragment();
        growthFragment = new PrimaryGrowthCopyFragment();
        currentFragment = homeFragment;

        // from is null because nothing is shown yet, so the transaction only adds the home
        // fragment.
        switchFragment(null, currentFragment, false, false);
        currentTab = "1";

        classPresenter = new AppUpdatePresenter(this);
        minePresenter = new MinePresenter(this);
        unreadPresenter = new ReportReasonPresenter(this);
        homePresenter = new AccountSubmitter(this);
        settingPresenter = new ResultCodePresenter(this);
        userInfoPresenter = new ClassInfoLoader(this);
        chatManager = new MessageHomeService();
        countPresenter = new AdsPresenter(this);

        // This loading dialog is dismissed in showClasses when no classes come back.
        showSmallDialog();
        // A null type becomes "" and falls into default, which submits the stored user id;
        // showUserInfo then loads classes after a 500 ms delay. "register" starts no request.
        // "add_class" loads classes at once, and "login" loads them after the same 500 ms delay.
        switch (launchType == null ? "" : launchType){
            default:
                homePresenter.submit(SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID));
                break;
            case "register":
                break;
            case "mx_xi_qu_msg":
                startActivity(ActivitysSpecialActivity.newIntent(MainActivity.this, "banner", ""));
                break;
            case "add_class":
                userInfoPresenter.loadClassInfo(UserInformation.getInstance().getUserId());
                break;
            case "login":
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        userInfoPresenter.loadClassInfo(UserInformation.getInstance().getUserId());
                    }
                }, 500);
                break;
        }
        // The ad list comes back in showAds, which caches or clears the welcome ad.
        countPresenter.loadAds("1", "1_1");

        // The message fragment reports its count here; OnChangeEvent shows the red point only for
        // a count above zero.
        messageFragment.setBadgeListener(this::OnChangeEvent);
        // The listener is removed again in onDestroy; without that the chat SDK would keep a
        // reference to this finished activity.
        connectionListener = new LoginManager.ChatConnectionListener(this);
        EMClient.getInstance().addConnectionListener(connectionListener);
        updateTabSelection(true, false, false, false, false);

        // These keys are written by the welcome ad flow and cleared by showAds2 when the ad list
        // is empty. When the launch carries webUrl=true, the cached ad page opens with
        // setStartMain(true).
        String url = SharedPreferenceUtil.getString("WELCOME_ADS_TITLE");
        String jumpUrl = SharedPreferenceUtil.getString("WELCOME_ADS_JUMP_URL");
        String id = SharedPreferenceUtil.getString("WELCOME_ADS_ID");
        if (intent.getBooleanExtra("webUrl", false)) {
            WebLauncher.create(this).setTitle(url).setUrl(UrlUtils.formatUrl(jumpUrl)).setAdvertId(id).setStartMain(true).start();
        }
    }

    /**
     * Every tab turns off banner flipping except home. Each tab also sets currentTab, updates the
     * highlight, shows its fragment through switchFragment and records a timed statistics event.
     */
    @OnClick({R.id.home_tab, R.id.growth_tab, R.id.find_tab, R.id.message_tab, R.id.mine_tab})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_tab:
                currentTab = "1";
                homeFragment.setBannerFlipping(true);
                updateTabSelection(true, false, false, false, false);
                homeTabView.setSelected(true);
                // switchFragment runs before currentFragment is reassigned, so the old fragment is
                // the one hidden.
                switchFragment(currentFragment, homeFragment, false, false);
                currentFragment = homeFragment;
                StatisticsHelper.reportEventWithTime("tabbar_home");
                break;
            case R.id.growth_tab:
                currentTab = "2";
                homeFragment.setBannerFlipping(false);
                updateTabSelection(false, true, false, false, false);
                switchFragment(currentFragment, growthFragment, false, false);
                currentFragment = growthFragment;
                StatisticsHelper.reportEventWithTime("tabbar_growth");
                break;
            case R.id.find_tab:
                currentTab = "3";
                homeFragment.setBannerFlipping(false);
                updateTabSelection(false, false, true, false, false);
                switchFragment(currentFragment, findFragment, false, false);
                currentFragment = findFragment;
                StatisticsHelper.reportEventWithTime("tabbar_find");
                break;
            case R.id.message_tab:
                currentTab = "4";
                homeFragment.setBannerFlipping(false);
                updateTabSelection(false, false, false, true, false);
                switchFragment(currentFragment, messageFragment, false, false);
                currentFragment = messageFragment;
                StatisticsHelper.reportEventWithTime("tabbar_communication");
                break;
            case R.id.mine_tab:
                homeFragment.setBannerFlipping(false);
                updateTabSelection(false, false, false, false, true);
                currentTab = "5";
                switchFragment(currentFragment, myPrimaryFragment, false, false);
                currentFragment = myPrimaryFragment;
                StatisticsHelper.reportEventWithTime("tabbar_me");
                break;
        }
    }

    public void resetState() {
    }

    /**
     * The back key sends the task to the background instead of destroying the activity, so the tab
     * fragments and their state survive.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(false);
    }

    /**
     * With clearTask the target replaces everything in the container. Otherwise from is hidden and
     * to is added on first use or shown later. Hidden fragments keep their views, so a tab
     * revisited through onClick comes back as it was left.
     */
    public void switchFragment(Fragment from, Fragment to, boolean backStack, boolean clearTask) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (clearTask) {
            transaction.replace(R.id.activity_main_content, to);
        } else {
            if (from != null) {
                transaction.hide(from);
            }

            if (!to.isAdded()) {
                transaction.add(R.id.activity_main_content, to);
            } else {
                transaction.show(to);
            }
        }
        if (backStack) {
            transaction.addToBackStack(null);
        }
        // Allowing state loss lets a switch that runs after onSaveInstanceState commit without
        // throwing, at the cost that the change may not be restored with the saved state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // minePresenter is created in onCreate, so the null check only matters if a lifecycle call
        // comes in before that point.
        if (minePresenter != null) {
            minePresenter.onResume();
        }
        // Push delivery is restarted each time the screen resumes if it was stopped.
        if (MobPush.isPushStopped()) {
            MobPush.restartPush();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (minePresenter != null) {
            minePresenter.onPause();
        }
    }

    @Override
    public void showAppUpdate(AppUpData updata) {
        upgradeInfo = updata;
        String versionNum = updata.getCurrentVersion().getVersionNum();
        String value = updata.getNewVersion().getVersionNum();

        if (VersionUtil.compareVersions(versionNum, value) < 0) {
            // From API 23 a runtime file permission is requested first, and requestGranted opens
            // the dialog with the stored upgradeInfo. Older releases open it directly.
            if (Build.VERSION.SDK_INT >= 23) {
                permissionsFile(this, false);
            } else {
                showUpgradeDialog(updata);
            }
        }
    }

    @Override
    public void requestGranted() {
        super.requestGranted();
        showUpgradeDialog(upgradeInfo);
    }

    /**
     * Upgrade type "0" forces the update; "1", any other value, or a missing current version lets
     * the user dismiss it.
     */
    private void showUpgradeDialog(final AppUpData updata) {
        String updateType = null;
        if (updata.getCurrentVersion() != null) {
            updateType = updata.getCurrentVersion().getUpgradeType();
        }
        boolean isForceUpgrade;
        if ("0".equals(updateType)) {
            isForceUpgrade = true;
        } else if ("1".equals(updateType)) {
            isForceUpgrade = false;
        } else {
            isForceUpgrade = false;
        }

        // Empty tips mean no dialog at all, even for a forced update. Tips are split on CRLF into
        // one list entry per line, so "Fix A\r\nFix B" gives two entries.
        String upgradeInfo = updata.getNewVersion().getTips();
        if (TextUtils.isEmpty(upgradeInfo)) {
            return;
        }
        String newVersion = updata.getNewVersion().getVersionNum();
        List<String> updateTips = Arrays.asList(upgradeInfo.split("\r\n"));

        UpdateAppDialog dialog = new UpdateAppDialog(this);
        ArrayList<String> list = new ArrayList<String>(updateTips);
        dialog.setVersion(newVersion)
                .setAppList(list)
                .setForceUpdate(isForceUpgrade)
                .setListener(new UpdateAppDialog.UpdateAppListener() {
                    @Override
                    public void onForceClose() {
                        // Closing a forced update ends this activity.
                        finish();
                    }

                    @Override
                    public void onStartDownload() {
                        String url = updata.getNewVersion().getVersionUrl();
                        // A download starts only with a non-empty URL; otherwise the dialog button
                        // does nothing.
                        if (!TextUtils.isEmpty(url)) {
                            ToastUtils2.showToast(R.string.has_entered_background_download);
                            minePresenter.download(url, getResources().getString(R.string.app_name), "版本更新");
                        }
                    }
                }).show();
    }

    @Override
    public void showAds(GetAdsList bean) {
        showAds2(bean);
    }

    /**
     * Reason names are joined with commas and stored, so ["Spam", "Abuse"] becomes "Spam,Abuse".
     * An empty list stores an empty string.
     */
    @Override
    public void onReasonsLoaded(List<ReportReasonBean> reasons) {
        StringBuffer reasonBuffer = new StringBuffer();
        for (int i = 0; i < reasons.size(); i++) {
            reasonBuffer.append(reasons.get(i).getReason());
            if (i != reasons.size() - 1) {
                reasonBuffer.append(",");
            }
        }
        SharedPreferenceUtil.putString(SharedPreferenceUtil.REPORTREASON, reasonBuffer.toString());
    }

    @Override
    public void showUserInfo(Response<UserInformation> response) {
        // The singleton is filled before the result code is checked. Only code "0" persists the
        // user id and JSON and moves on to the class list after 500 ms.
        UserInformation.getInstance().putData(response.getData());
        String value = new Gson().toJson(response.getData());
        if ("0".equals(response.getCode())) {
            SharedPreferenceUtil.putString(SharedPreferenceUtil.USERID, response.getData().getUserId());
            SharedPreferenceUtil.putString("userInfo", value);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    userInfoPresenter.loadClassInfo(UserInformation.getInstance().getUserId());
                }
            }, 500);
        }
    }

    @Override
    public void onResponse(Response<SettingInfoBean> response) {
        // As with user info, the singleton takes the data whatever the code; only code "0" caches
        // the JSON under "setting".
        SettingInfoBean.getInstance().putData(response.getData());
        String value = new Gson().toJson(response.getData());
        if ("0".equals(response.getCode())) {
            SharedPreferenceUtil.putString("setting", value);
        }
    }

    @Override
    public void showClasses(List<ClassInfoItem> classInfoItems) {
        if (classInfoItems != null && classInfoItems.size() > 0) {
            UserInformation.getInstance().setClassList(classInfoItems);
            classPresenter.checkUpdate(0);
            unreadPresenter.loadReportReasons();
            settingPresenter.loadResultCode();
            homeFragment.loadData(false);
            chatManager.loadNoticeHome(this);
            chatManager.loadPushHome(this);
        } else {
            dismissSmallDialog();
        }
    }

    @Override
    public void OnChangeEvent(int num) {
        if (num > 0) {
            messageRedPoint.setVisibility(View.VISIBLE);
        } else {
            messageRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNoticeLoaded(NoticeHomeBean noticeInfo) {
        this.noticeInfo = noticeInfo;
        if (noticeInfo != null && noticeInfo.getNotice() != null) {
            int num;
            if (pushInfo != null && pushInfo.getPush() != null) {
                num = noticeInfo.getNotice().getNewInformCount() + pushInfo.getPush().getNewPushCount() + EMClient.getInstance().chatManager().getUnreadMessageCount();
            } else {
                num = noticeInfo.getNotice().getNewInformCount() + EMClient.getInstance().chatManager().getUnreadMessageCount();
            }
            OnChangeEvent(num);
        }
    }

    @Override
    public void onPushLoaded(PushHomeBean pushInfo) {
        this.pushInfo = pushInfo;
        if (pushInfo != null && pushInfo.getPush() != null) {
            int num;
            if (noticeInfo != null && noticeInfo.getNotice() != null) {
                num = pushInfo.getPush().getNewPushCount() + noticeInfo.getNotice().getNewInformCount() + EMClient.getInstance().chatManager().getUnreadMessageCount();
            } else {
                num = pushInfo.getPush().getNewPushCount() + EMClient.getInstance().chatManager().getUnreadMessageCount();
            }
            OnChangeEvent(num);
        }
    }

    /**
     * Only the first ad in the list is handed to the welcome ad loader. An empty or missing list
     * deletes the cached "ads" file and the four WELCOME_ADS keys, so onCreate finds no cached ad
     * on a later launch.
     */
    private void showAds2(GetAdsList result) {
        if (result != null && result.getResult() != null && result.getResult().size() > 0) {
            new WelcomeAdLoader().execute(result.getResult().get(0));
        } else if (result.getResult() == null || result.getResult().size() == 0) {
            File newfile2 = FileUtil.getAdsDirectory(this);
            new File(newfile2, "ads").delete();
            SharedPreferenceUtil.removeString("WELCOME_ADS_TITLE");
            SharedPreferenceUtil.removeString("WELCOME_ADS_JUMP_URL");
            SharedPreferenceUtil.removeString("WELCOME_ADS_ID");
            SharedPreferenceUtil.removeString("WELCOME_ADS_PICTYPE");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key the same way as onBackPressed and consumes it so the default finish
        // never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Arguments go by position: the first highlights home, the second growth, the third find, the
     * fourth message and the fifth mine.
     */
    private void updateTabSelection(boolean semester, boolean app, boolean message, boolean find, boolean mine) {
        homeTabView.setSelected(semester);
        growthTabView.setSelected(app);
        findTabView.setSelected(message);
        messageTabView.setSelected(find);
        mineTabView.setSelected(mine);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // started the activity.
        setIntent(intent);

        // A subscription message opens its album URL in the web view; any other intent goes
        // through login and deep-link handling.
        if (getIntent().getBooleanExtra("mx_subscribe_msg", false)){
            WebLauncher.create(this).setUrl(getIntent().getStringExtra("albumUrl")).start();
        }else{
            handleIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectionListener != null) {
            // Undoes the registration made in onCreate.
            EMClient.getInstance().removeConnectionListener(connectionListener);
        }
        instance = null;
    }

    /**
     * Runs on every launch and new intent. A missing login clears stored account data, logs out
     * and sends the user to the login screen. Otherwise only an intent with an action and a data
     * URI with a query is handled as a deep link.
     */
    private void handleIntent(Intent intent) {
        if (!isLogin()) {
            AccountManager.clearLoginInfo(this);
            LoginManager.logout2(this);

            startActivity(LoginActivity.getStartIntent(this));
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            finish();
            return;
        }

        if (intent == null || intent.getAction() == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null || uri.getQuery() == null) {
            return;
        }
        // Any parse error here, such as a segment with no "=", is caught and only printed.
        try {
            String scheme = "schemeUrl";
            // Drops the "schemeUrl=" prefix, which is the name's nine characters plus one for "=".
            // The query schemeUrl=abc&userId=7 becomes abc&userId=7.
            String url = uri.getQuery().substring(scheme.length() + 1);
            String path = uri.getPath();
            if ("/campus/showDetail".equals(path)) {
                String userId = "";
                String otherId = "";
                String activityId = "";
                String opusId = "";
                String type = "";
                String voteStatus = "";

                // Each &-separated segment is tested for each key name as a substring and takes
                // the text after its first "=". A segment whose text contains several names is
                // assigned to all of them.
                String[] mStringArray = url.split("&");
                for (int i = 0; i < mStringArray.length; i++) {
                    if (mStringArray[i].contains("userId")) {
                        userId = mStringArray[i].split("=")[1];
                    }
                    if (mStringArray[i].contains("otherId")) {
                        otherId = mStringArray[i].split("=")[1];
                    }
                    if (mStringArray[i].contains("activityId")) {
                        activityId = mStringArray[i].split("=")[1];
                    }
                    if (mStringArray[i].contains("opusId")) {
                        opusId = mStringArray[i].split("=")[1];
                    }
                    if (mStringArray[i].contains("openVote")) {
                        voteStatus = mStringArray[i].split("=")[1];
                    }
                    if (mStringArray[i].contains("activityType")) {
                        type = mStringArray[i].split("=")[1];
                    }
                }

                // Activity type "1" opens nothing. Type "2" opens the hand-copy detail when
                // openVote is "1"; otherwise it opens the link in the web view.
                if ("1".equals(type)) {
                    // nothing is opened for this activity type
                } else if ("2".equals(type)) {
                    if ("1".equals(voteStatus)) {
                        startActivity(HandCopyInfoActivity.newIntent(this, otherId, activityId, opusId, false));
                    } else {
                        // Only https links on the app's own host are opened. The user id, token,
                        // term, school, app version, protocol version and user type are added to
                        // the URL before it loads.
                        if (!TextUtils.isEmpty(url) && url.startsWith("https://") && UrlUtil.isMexueHost(url)) {
                            UserInformation userInfo = UserInformation.getInstance();
                            url = IApiConfig.setUrlParameter(url, "userId", userInfo.getUserId());
                            url = IApiConfig.setUrlParameter(url, "token", userInfo.getToken());
                            url = IApiConfig.setUrlParameter(url, "termId", userInfo.getTermId());
                            url = IApiConfig.setUrlParameter(url, "schoolId", userInfo.getSchoolId());
                            url = IApiConfig.setUrlParameter(url, "appVersion", AppUtils.getAppVersion(this));
                            url = IApiConfig.setUrlParameter(url, "protocolVersion", "1.6");
                            url = IApiConfig.setUrlParameter(url, "userType", "teacher");
                            WebLauncher.create(this).setUrl(url).launch();
                        }
                    }
                }
            } else if ("/campus/topic".equals(path)) {
                // A missing topicName still opens the topic screen with an empty name.
                String topicName = "";
                String[] mStringArray = url.split("&");
                for (int i = 0; i < mStringArray.length; i++) {
                    if (mStringArray[i].contains("topicName")) {
                        topicName = mStringArray[i].split("=")[1];
                    }
                }
                startActivity(TopicDetailActity.createIntent(this, topicName, 0));
            } else {
                // Any other path takes the same https and host check and the same added parameters
                // as the type 2 branch before it opens the web view.
                if (!TextUtils.isEmpty(url) && url.startsWith("https://") && UrlUtil.isMexueHost(url)) {
                    UserInformation userInfo = UserInformation.getInstance();
                    url = IApiConfig.setUrlParameter(url, "userId", userInfo.getUserId());
                    url = IApiConfig.setUrlParameter(url, "token", userInfo.getToken());
                    url = IApiConfig.setUrlParameter(url, "termId", userInfo.getTermId());
                    url = IApiConfig.setUrlParameter(url, "schoolId", userInfo.getSchoolId());
                    url = IApiConfig.setUrlParameter(url, "appVersion", AppUtils.getAppVersion(this));
                    url = IApiConfig.setUrlParameter(url, "protocolVersion", "1.6");
                    url = IApiConfig.setUrlParameter(url, "userType", "teacher");
                    WebLauncher.create(this).setUrl(url).launch();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
