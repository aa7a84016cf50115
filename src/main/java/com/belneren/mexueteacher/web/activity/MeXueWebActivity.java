/*
 * Hosts an in-app web page in a MexueWebView and connects it to native features. onCreate reads
 * the launch extras, applies orientation and toolbar visibility, and registers one listener per
 * JsConfig action key on a JsDispatcher. That dispatcher and the web view are wrapped in a
 * JsBridge and exposed to page scripts. A WebViewClient adjusts zoom per URL and intercepts some
 * URL schemes, while the chrome client suppresses alerts and closes the loading dialog. Results of
 * activities started for a result come back in onActivityResult and are handed to the page by
 * loading javascript: URLs. The back key follows backAction, which the page sets through
 * ResultJsListener.
 */
package com.belneren.mexueteacher.web.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.UpLoadFileBean;
import com.belneren.mexueteacher.login.activity.LoginActivity;
import com.belneren.mexueteacher.main.activity.MainActivity;
import com.belneren.mexueteacher.messages.activity.ChatActivity;
import com.belneren.mexueteacher.mine.activity.FeedRecordActivity;
import com.belneren.mexueteacher.network.IApiConfig;
import com.belneren.sdk.view.MexueWebView;
import com.belneren.sdk.webview.JsConfig;
import com.belneren.mexueteacher.web.BaseJsListener;
import com.belneren.mexueteacher.web.JsBridge;
import com.belneren.mexueteacher.web.JsDispatcher;
import com.belneren.mexueteacher.web.jslistener.AddressListListener;
import com.belneren.mexueteacher.web.jslistener.AliPayJsListener;
import com.belneren.mexueteacher.web.jslistener.CommentAudioJsListener;
import com.belneren.mexueteacher.web.jslistener.CourseCloseListener;
import com.belneren.mexueteacher.web.jslistener.CourseDetailVideoListener;
import com.belneren.mexueteacher.web.jslistener.DetailUrlListener;
import com.belneren.mexueteacher.web.jslistener.DownloadJsListener;
import com.belneren.mexueteacher.web.jslistener.FileJsListener;
import com.belneren.mexueteacher.web.jslistener.FinishJsListener;
import com.belneren.mexueteacher.web.jslistener.HandCopyJsListener;
import com.belneren.mexueteacher.web.jslistener.JsonCheckJsListener;
import com.belneren.mexueteacher.web.jslistener.MultiImageSelectJsListener;
import com.belneren.mexueteacher.web.jslistener.OrientationListener;
import com.belneren.mexueteacher.web.jslistener.PassThroughListener;
import com.belneren.mexueteacher.web.jslistener.PopupJsListener;
import com.belneren.mexueteacher.web.jslistener.PublishGrowthJsListener;
import com.belneren.mexueteacher.web.jslistener.PublishGrowthListener;
import com.belneren.mexueteacher.web.jslistener.ResultJsListener;
import com.belneren.mexueteacher.web.jslistener.ShareJsListener;
import com.belneren.mexueteacher.web.jslistener.StatisticListener;
import com.belneren.mexueteacher.web.jslistener.SubscribeJsListener;
import com.belneren.mexueteacher.web.jslistener.TeamFeedBackListener;
import com.belneren.mexueteacher.web.jslistener.TemplateJsListener;
import com.belneren.mexueteacher.web.jslistener.TopicDetailJsListener;
import com.belneren.mexueteacher.web.jslistener.UploadImageListener;
import com.belneren.mexueteacher.web.jslistener.UploadImageSecondListener;
import com.belneren.mexueteacher.web.jslistener.VideoPlayListener;
import com.belneren.mexueteacher.web.jslistener.WebviewTitleListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * application 内部统一跳转到webview的activity
 *
 */
public class MeXueWebActivity extends BaseActivity implements ResultJsListener.ResultCallback {
    @BindView(R.id.webView)
    MexueWebView mWebView;
    @BindView(R.id.bottom_btn)
    TextView bottomBtn;

    protected String url; //intent中获取的跳转的链接

    private String umengTag; //点击入口来源的umeng统计参数

    private String titleType;
    private String handlerType;
    private AliPayJsListener aliPayListener;

    public String advertId;
    public String moduleCode;
    public String entryCode;
    private PublishGrowthJsListener growthShareListener;
    private String title;

    private PublishGrowthListener sharePayListener;

    /**
     * Holds the isScaled value read from the last non-empty intercepted URL; scalePercent keeps
     * its previous value (initially 50, a 50% initial scale) whenever a URL carries no scale
     * value.
     */
    private String isScaled = "";
    private int scalePercent = 50;
    private HandCopyJsListener handCopyListener;
    /**
     * Together with visibleFlag this is read by switchScreen, and 0 and 1 are the only values it
     * acts on.
     */
    public int orientation;
    public int visibleFlag;
    /**
     * Created in registerJsListeners, which must run before the JsBridge is built from it.
     */
    private JsDispatcher jsDispatcher = null;
    private int activityType;
    private boolean isStartMain;//判断是否需要开启启动页

    private MeXueWebChromeClient chromeClient;

    /**
     * Sets no extras, so the caller must add the keys read in readIntentExtras; without
     * PARAMETER_URL, url stays null.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MeXueWebActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acltivity_mexue_web);
        // Extras must be read first because setTitle and switchScreen use title, orientation and
        // visibleFlag.
        readIntentExtras();
        setTitle(StringUtils.isEmpty(title) ? "" : title);
        switchScreen();
        registerJsListeners(this);
        JsBridge jaBridge = new JsBridge(mWebView, jsDispatcher);
        // Page scripts see the bridge, which wraps mWebView and jsDispatcher, under the name
        // js_invoke.
        mWebView.addJavascriptInterface(jaBridge, "js_invoke");

        setupWebViewClient();
        setupChromeClient();
        showDefaultView(true);
    }

    /**
     * Applies orientation and visibleFlag (the intent's, or what a page's switchScreen gives).
     */
    public void switchScreen() {
        // Values other than 0 and 1 leave the requested orientation unchanged.
        switch (orientation) {
            case 0://默认
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 1://强制横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
        }
        // 0 passes false and 1 passes true to setGoneToobar; any other value changes nothing.
        switch (visibleFlag) {
            case 0:
                setGoneToobar(false);
                break;
            case 1:
                setGoneToobar(true);
                break;
        }
    }

    /**
     * Also takes javascript: URLs, the same way the page callbacks elsewhere in this class are
     * sent.
     */
    public void loadUrl(String uri) {
        mWebView.loadUrl(uri);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        url = intent.getStringExtra("PARAMETER_URL");
        title = intent.getStringExtra("PARAMETER_TITLE");
        umengTag = intent.getStringExtra("PARAMETER_UMENG_TAG");
        titleType = intent.getStringExtra("PARAMETER_TITLE_TYPE");
        handlerType = intent.getStringExtra("PARAMETER_HANDLER_TYPE");
        // Missing int extras default to 0, so a plain launch is portrait, uses visibleFlag 0 and
        // takes the ordinary loading path in onReloadDate.
        orientation = intent.getIntExtra("orientation", 0);
        visibleFlag = intent.getIntExtra("visible", 0);
        moduleCode = intent.getStringExtra("moduleCode");
        entryCode = intent.getStringExtra("entryCode");
        advertId = intent.getStringExtra("advertId");
        activityType = intent.getIntExtra("activityType", 0);
        isStartMain = intent.getBooleanExtra("isStartMain", false);
    }

    private void registerJsListeners(Context ctx) {
        // The no-argument Handler is bound to the calling thread's looper, here the main thread
        // because onCreate runs on it.
        jsDispatcher = new JsDispatcher(new android.os.Handler());
        jsDispatcher.register(JsConfig.JS_GET_WEBVIEW_TITLE, new WebviewTitleListener(ctx, null));
        jsDispatcher.register(JsConfig.JS_BACK_ACTION, new ResultJsListener(ctx, this));

        // Hides the close view for the current page only; onPageFinished sets it again from
        // canGoBack when the next page finishes loading.
        jsDispatcher.register(JsConfig.JS_HIDE_TOP_CLOSE, new BaseJsListener(ctx) {
            @Override
            public void onCallback(int taskId, String params) {
                setVisibility(webCloseView, View.GONE);
            }
        });

        // Kept in a field, like handCopyListener, so that onDestroy can unregister its receiver.
        aliPayListener = new AliPayJsListener(this, mWebView);
        jsDispatcher.register(JsConfig.JS_PAY, aliPayListener);
        handCopyListener = new HandCopyJsListener(ctx, mWebView);
        jsDispatcher.register(JsConfig.JS_SPRING_VOTE_DETAIL, handCopyListener);
        jsDispatcher.register(JsConfig.JS_ARTICLE_TOPIC, new TopicDetailJsListener(ctx));
        jsDispatcher.register(JsConfig.JS_SUNSHINE_SPORTS, new PassThroughListener(ctx));
        jsDispatcher.register(JsConfig.JS_JUMP_TO_NEW_WEBVIEW_NATIVE, new PopupJsListener(ctx));
        jsDispatcher.register(JsConfig.JS_GROWTH_ARCHIVES, new TemplateJsListener(ctx));
        jsDispatcher.register(JsConfig.JS_OPEN_ANNEX_DOCUMENT, new FileJsListener(ctx));
        jsDispatcher.register(JsConfig.JS_NOTIFY_SUBSCRIBE, new SubscribeJsListener(ctx));
        jsDispatcher.register(JsConfig.JS_COLLCTION_WORDS, new AddressListListener(ctx));
        jsDispatcher.register(JsConfig.JS_RECORD_HISTORY, new DetailUrlListener(ctx));
        jsDispatcher.register(JsConfig.JS_SHARE_COMMON, new ShareJsListener(this));//分享
        // Kept so onActivityResult can read its order id for request code 2.
        growthShareListener = new PublishGrowthJsListener(this);
        jsDispatcher.register(JsConfig.JS_SHARE_TO_GROUTHUP_MILI, growthShareListener);//发布到成长档案和动态
        jsDispatcher.register(JsConfig.JS_DOWNLOAD_IMAGE, new DownloadJsListener(ctx));
        jsDispatcher.register(JsConfig.JS_GET_AUDIO_URL, new CommentAudioJsListener(ctx));
        jsDispatcher.register(JsConfig.JS_SWITCH_SCREEN, new OrientationListener(ctx));
        jsDispatcher.register(JsConfig.JS_DRAMA_CREDENTIALS, new JsonCheckJsListener(ctx));
        jsDispatcher.register(JsConfig.JS_WISDOM_TEAM_BUILT, new TeamFeedBackListener(ctx));//团队育儿反馈页
        sharePayListener = new PublishGrowthListener(this, mWebView);
        jsDispatcher.register(JsConfig.JS_WISDOM_TEAM_BUILT_PUBLISH_GROWTH, sharePayListener);//发布到成长档案和动态
        jsDispatcher.register(JsConfig.JS_JUMP_TO_QUANPIN_COURSE_NATIVE, new CourseDetailVideoListener(this));
        jsDispatcher.register(JsConfig.JS_JUMP_TO_MY_COURSE_NATIVE, new CourseCloseListener(this));
        jsDispatcher.register(JsConfig.JS_FINISHCURRENTACTIVITY, new FinishJsListener(this));
        jsDispatcher.register(JsConfig.JS_UPLOAD_IMAGE, new UploadImageListener(this));//图片上传
        jsDispatcher.register(JsConfig.JS_UPLOAD_IMAGE_NEW, new UploadImageSecondListener(this));//图片上传
        jsDispatcher.register(JsConfig.JS_UMENG_ACTION_STATISTIC, new StatisticListener(this));
        jsDispatcher.register(JsConfig.JS_CHOOSE_A_NUMBER_OF_PIC, new MultiImageSelectJsListener(this));
        jsDispatcher.register(JsConfig.JS_PLAY_COURSE_VIDEO, new VideoPlayListener(this));
    }

    private void setupWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Zoom is applied to every intercepted URL before the scheme check, including URLs
                // that are then handled natively.
                applyZoomSettings(view, url);
                if (handleSpecialUrl(url)) {
                    // Returning true stops the WebView from loading the URL itself.
                    return true;
                }

                // The default returns false, so the WebView loads the URL normally.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The close view shows only once there is history to return through, for example
                // after the first link is followed.
                if (mWebView.canGoBack()) {
                    webCloseView.setVisibility(View.VISIBLE);
                } else {
                    webCloseView.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(url)){
                    // The share icon follows the finished URL: shown when it contains
                    // isShare=true, hidden otherwise; an empty URL leaves it as it was.
                    if(url.contains("isShare="+"true")){
                        rightImage1.setVisibility(View.VISIBLE);
                    }else {
                        rightImage1.setVisibility(View.GONE);
                    }
                }
                // The chrome client also dismisses at progress 100; whichever comes first closes
                // the dialog that onReloadDate shows.
                dismissSmallDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // URLs containing this scheme return early and leave the view untouched.
                if (!TextUtils.isEmpty(failingUrl) && failingUrl.contains("tmall://")) {
                    //tmall链接跳转不做处理
                    return;
                }

                // For any other failure, loading stops and the WebView's child views are removed.
                view.stopLoading();
                view.removeAllViews();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时不继续加载
                if (handler != null) {
                    handler.cancel();
                }
            }
        });
    }

    private void setupChromeClient() {
        // Held in a field because the same instance is also handed to the statistics tracker
        // below.
        chromeClient = new MeXueWebChromeClient();
        mWebView.setWebChromeClient(chromeClient);
        StatService.trackWebView(this, mWebView, chromeClient);
    }

    public class MeXueWebChromeClient extends WebChromeClient {

        /**
         * Left empty, so page titles never replace the toolbar title taken from the intent.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            //屏蔽系统自带的alert
            result.cancel();
            // cancel() closes the alert as if dismissed, and returning true tells the WebView the
            // client handled it, so no native dialog appears.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            if (progress == 100) {
                dismissSmallDialog();
            }
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            // Page console output goes to logcat under the tag webview.
            Log.d("webview", message + " -- From line " + lineNumber + " of " + sourceID);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, including a user cancel.
        if (resultCode != RESULT_OK)
            return;
        // Each request code maps to a page JavaScript function, called by loading a javascript:
        // URL.
        switch (requestCode) {
            case 1:
                int workGameShareType = data.getIntExtra("work_game_share_type", 0);
                // The share type is sent as a quoted string: 2 becomes
                // InvokeTraditionalCulturecCallBack('2'), and a missing extra sends '0'.
                mWebView.loadUrl("javascript:InvokeTraditionalCulturecCallBack('" + workGameShareType + "')");
                break;
            case 2:
                //requestCode=2为发布到成长档案返回成功后调用
                if (!TextUtils.isEmpty(growthShareListener.getOrderId())) {
                    ToastUtils2.showToast(R.string.sharegrowth_success);
                    mWebView.loadUrl(String.format("javascript:shareGrowthSuccessCallBack('%s')" , growthShareListener.getOrderId()));
                }
                break;
            case 3:
                mWebView.loadUrl("javascript:msgGrowthHandler()");
                break;
            case 6:
                //图片上传
                String urlKey = data.getStringExtra("RESULT_URL_KEY");
                // The key is placed inside single quotes; a missing extra is formatted as the text
                // null.
                mWebView.loadUrl(String.format("javascript:onUploadImageResult('%s')" , urlKey));
                break;

            case 8:
                //团队育儿,发布成长档案回调
                mWebView.loadUrl("javascript:wisdomTeamBuiltPublishGrowthResult()");
                break;
            case 4:
                if (data == null)
                        return;
                String path = data.getStringExtra("webAudio");
                mWebView.loadUrl(String.format("javascript:reUploadVoice()" , path));
                break;
            case 10://多图上传
                ArrayList<UpLoadFileBean> resultList = (ArrayList<UpLoadFileBean>) data.getSerializableExtra("select_result");
                // An absent or empty selection sends nothing to the page.
                if (resultList == null || resultList.size() <= 0)
                    break;
                // Builds, for example, [{"fileId":"a","viewImgId":"b"}] for one picked image; an
                // entry whose put throws is left out of the array.
                JSONArray jsonFileId = new JSONArray();
                for (int i=0; i<resultList.size(); i++) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("fileId" , resultList.get(i).getFileId());
                        object.put("viewImgId" , resultList.get(i).getViewImgId());
                        jsonFileId.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The whole array's JSON text goes to the page as one single-quoted string
                // argument.
                mWebView.loadUrl(String.format("javascript:chooseNumberOfPicResult('%s')" , jsonFileId.toString()));
                break;
            default:
        }
    }

    /***
     * 处理一些跳转scheme,返回true，表示拦截url处理
     * @param url url链接
     * @return 返回是否处理
     */
    private boolean handleSpecialUrl(final String url) {
        // These URLs are consumed with no action, so the WebView never opens them.
        if (!TextUtils.isEmpty(url) && (url.contains("youku://play?") || url.contains("intent://play?"))) {
            return true;//优酷(广告播放)暂不处理
        } else if (url.endsWith(".apk")) {
            //用浏览器调用下载
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
            return true;
        } else if (url.startsWith("tel:")) {
            //打电话
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            // A call is placed only when some activity handles ACTION_CALL and CALL_PHONE is
            // already granted; this method does not request the permission, it only shows a toast.
            if (intent.resolveActivity(getPackageManager()) != null) {
                //已有权限时直接拨打电话
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    ToastUtils2.showToastText("未获取打电话权限");
                }
            }

            // tel: URLs are always consumed, even when no call is placed.
            return true;
        }

        return false;
    }

    /**
     * Reads the isScaled and scale values that IApiConfig.getValueByName extracts from the URL,
     * then applies or clears zoom.
     */
    private void applyZoomSettings(WebView webView, String url) {
        if (!TextUtils.isEmpty(url)) {
            isScaled = IApiConfig.getValueByName(url, "isScaled");
            String scale = IApiConfig.getValueByName(url, "scale");
            if (!TextUtils.isEmpty(scale)) {
                try {
                    // The factor becomes a percentage: scale=0.75 gives 75, and 0.333 truncates to
                    // 33; text that cannot be parsed keeps the old percentage.
                    scalePercent = (int) (Float.parseFloat(scale) * 100);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        }
        // Only the exact string true enables pinch zoom, and its on-screen zoom buttons and both
        // scrollbars are hidden.
        if ("true".equals(isScaled)) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setInitialScale(scalePercent);
            webView.getSettings().setDisplayZoomControls(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
        } else {
            webView.getSettings().setBuiltInZoomControls(false);
            // An initial scale of 0 returns the WebView to its default scaling.
            webView.setInitialScale(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only signup and edit trigger page callbacks; any other type, or none, is ignored.
        String type = intent.getStringExtra("type");
        if ("signup".equals(type)) {
            mWebView.loadUrl("javascript:dramaPhoneSignUpSuccess()");
        } else if ("edit".equals(type)) {
            mWebView.loadUrl("javascript:dramaArtitleEditSuccess()");
        }
    }

    /**
     * Back behaviour set by the page through onResult. It is assigned nowhere else in this class,
     * so it stays in force across later pages until the page sends a new value.
     */
    private String backAction;

    @OnClick(R.id.bottom_btn)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bottom_btn://文章反馈
                startActivity(FeedRecordActivity.createIntent(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Empty or back steps back through history, leaving when none is left; close leaves at
        // once; any other value runs as page script, for example goHome() loads
        // javascript:goHome() and the activity stays open.
        if (TextUtils.isEmpty(backAction)) {
            goBackOrFinish(isStartMain);
        } else if ("back".equals(backAction)) {
            goBackOrFinish(isStartMain);
        } else if ("close".equals(backAction)) {
            finishAndRoute(isStartMain);
        } else {
            mWebView.loadUrl("javascript:" + backAction);
        }
    }

    private void goBackOrFinish(boolean isStartMain) {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finishAndRoute(isStartMain);
        }
    }

    private void finishAndRoute(boolean isStartMain) {
        // With isStartMain, the main screen (when logged in) or the login screen opens before
        // finishing, so the user returns to the app.
        if (isStartMain) {//需要重新回到程序
            if (isLogin()) {
                startActivity(MainActivity.createIntent(this, "login"));
            } else {
                startActivity(LoginActivity.getStartIntent(this));
            }
        }
        finish();
    }

    @Override
    protected void onWebClose() {
        super.onWebClose();
        finish();
        // Plays the left-in, right-out transition after finishing.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        startActivity(ChatActivity.createChatIntent(this,"support_desk",getString(R.string.mexue_kefu),"","support_desk"));
    }

    @Override
    protected void onClickRightBtn1() {
        super.onClickRightBtn1();
        // The right icon, shown on isShare=true pages, asks the page to open its own share dialog.
        mWebView.loadUrl("javascript:showShareDialog()");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through onBackPressed and is consumed, so backAction governs it
        // as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Clients are detached before destroy, so later WebView callbacks do not reach this
            // activity.
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        // The two listeners kept in fields release their receivers here.
        if (handCopyListener != null) {
            handCopyListener.unregisterReceiver();
        }
        if (aliPayListener != null) {
            aliPayListener.unregisterReceiver();
        }
        super.onDestroy();
    }

    @Override
    public void onResult(String result) {
        // Called by the ResultJsListener registered for JS_BACK_ACTION, with this activity as its
        // callback.
        backAction = result;
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        // activityType 1 also shows the feedback button and the support title text before loading
        // the same url. Tapping that text opens the support chat.
        if(activityType!=1) {
            loadUrl(url);
        }else{
            bottomBtn.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            descView.setText(R.string.mexue_kefu_title);
            loadUrl(url);
        }
     }
}
