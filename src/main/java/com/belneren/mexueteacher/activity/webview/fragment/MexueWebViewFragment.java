/*
 * Hosts a web page in a MexueWebView and bridges it to native screens, payment and result
 * callbacks. initView configures the WebView once the layout exists: registJSListener maps each
 * JsConfig code to a handler inside jsHandlerComposite, which the page reaches through the
 * "js_invoke" object. Handlers that need a reply start an activity for a request code, and
 * onActivityResult turns the returned extras into a javascript: call back into the page. Two
 * broadcast receivers, registered in onCreate and unregistered in onDestroy, feed payment outcomes
 * to the active payUtils and hand-copy completion to the page. isPay, orderId and payUtils are
 * shared between the handlers and these callbacks.
 */
package com.belneren.mexueteacher.activity.webview.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.mexue.videoview.MexueVideoView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.UploadImageActivity;
import com.belneren.mexueteacher.mine.activity.MyCourseActivity;
import com.belneren.mexueteacher.activity.growup.HairGrowth;
import com.belneren.mexueteacher.activity.growup.MultiImageSelectorH5Activity;
import com.belneren.mexueteacher.activity.growup.MviewPager;
import com.belneren.mexueteacher.activity.growup.teacherjiyu.TeacherBjiyu;
import com.belneren.mexueteacher.activity.message.AccountFlieActivity;
import com.belneren.mexueteacher.activity.schedule.ScheduleActivity;
import com.belneren.mexueteacher.activity.springfestival.HandCopyInfoActivity;
import com.belneren.mexueteacher.activity.springfestival.UserInfoActivity;
import com.belneren.mexueteacher.activity.webview.listener.WebViewFragmentListener;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.jsListener.BackActionListener;
import com.belneren.mexueteacher.jsListener.CommonShareJsListener;
import com.belneren.mexueteacher.jsListener.DownloadImageByUrl;
import com.belneren.mexueteacher.jsListener.FinishCurrentActivity;
import com.belneren.mexueteacher.jsListener.GreetingCardToChat;
import com.belneren.mexueteacher.jsListener.GrowthRecordSendGrouthUp;
import com.belneren.mexueteacher.jsListener.OpenMyCourseActivityListener;
import com.belneren.mexueteacher.jsListener.OpenQuanPinCourseListener;
import com.belneren.mexueteacher.jsListener.PlayAudioListener;
import com.belneren.mexueteacher.jsListener.PlayVideoListener;
import com.belneren.mexueteacher.jsListener.UMengStatisticListener;
import com.belneren.mexueteacher.jsListener.WebViewTitleChangeListener;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.main.member.LongnerScanActivity;
import com.belneren.mexueteacher.main.reader.LibrarySignUpActivity;
import com.belneren.mexueteacher.model.growup.PhotoUrl;
import com.belneren.mexueteacher.model.sendData.GrowthData;
import com.belneren.mexueteacher.publisher.activity.DramaUploadCredentialsActivity;
import com.belneren.mexueteacher.publisher.activity.PublishGrowthActivity;
import com.belneren.mexueteacher.sendQueue.sendmanager.TeamH5PicBean;
import com.belneren.mexueteacher.topic.TopicDetailActity;
import com.belneren.mexueteacher.util.AliPayUtils;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.NoNetwork;
import com.belneren.mexueteacher.util.PayAbstructClass;
import com.belneren.mexueteacher.util.ReceiveSuccessMessageUtil;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.WeiXinPayUtils;
import com.belneren.sdk.model.ShareToGrowUpParameter;
import com.belneren.sdk.utils.InstallUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.view.MexueWebView;
import com.belneren.sdk.webview.JSHandlerComposite;
import com.belneren.sdk.webview.JSObject;
import com.belneren.sdk.webview.JsBaseHandler;
import com.belneren.sdk.webview.JsConfig;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IPayListener so that WeiXinPayUtils and AliPayUtils can report through onResult, and
 * OnClickListener so the reload button can be handled here.
 */
public class MexueWebViewFragment extends BaseFragment implements View.OnClickListener, ReceiveSuccessMessageUtil.IPayListener {

    /**
     * Request code for the share-to-growth screen; its RESULT_OK makes onActivityResult pass the
     * saved orderId to shareGrowthSuccessCallBack.
     */
    public static final int MILI_TO_GROWTHUP_REQUEST_CODE = 0x1001;

    /**
     * Set in onAttach and used as the Context for receivers, intents and toasts, so everything
     * that uses it depends on onAttach having run first.
     */
    private Activity mActivity;

    //Fragment自己销毁时需要注销
    private WeiXinPaySuccessBroadcastReceiver mReceiver;

    /**
     * Holds the isScaled query value of the most recent non-empty URL; checkWebviewSetting enables
     * zoom only when it equals "true".
     */
    private String isScaled = "";
    /**
     * Initial scale as a percentage, taken from a URL's scale parameter times 100; it keeps its
     * last value when a URL has no scale parameter.
     */
    private int scale = 50;
    /**
     * Once true it stays true, because onResult ORs in each new result; onPageFinished then clears
     * history, cache and form data after every later page load.
     */
    private boolean isPay;//是否付款过
    /**
     * Order id of the latest share-to-growth request, kept until the share screen returns so it
     * can be echoed to the page.
     */
    private String orderId;
    /**
     * Built in registJSListener and handed to the JSObject that the page calls through; each
     * JsConfig code is looked up here to reach its handler.
     */
    private JSHandlerComposite jsHandlerComposite = null;

    private MexueWebView mWebView;
    private View mNoNetworkInclude;
    private Button mReloadButton;
    private WebViewFragmentListener mWebViewFragmentListener;
    private LinearLayout mRootView;

    /**
     * The listener is stored directly on the new instance and may be null; most paths that use it
     * check for null first.
     */
    public static MexueWebViewFragment getInstance(WebViewFragmentListener listener) {
        MexueWebViewFragment resulut = new MexueWebViewFragment();
        resulut.mWebViewFragmentListener = listener;
        return resulut;
    }

    /**
     * Keeps the activity before onCreate runs, because onCreate registers both receivers on it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Both receivers are registered here and unregistered in onDestroy, so each registration is
     * paired with exactly one unregistration over the fragment's life.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReceiver = new WeiXinPaySuccessBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belneren.mexueteacher.weixinPaySuccessReceiver");
        // The permission argument restricts delivery to senders that hold that permission; the
        // null Handler makes onReceive run on the main thread.
        mActivity.registerReceiver(mReceiver, intentFilter, "com.belneren.mexueteacher.permission.PAY_RESULT", null);

        // The field is declared near the end of the class; it is assigned here before registration
        // so onDestroy can unregister the same instance.
        handCopyReceiver = new HandCopyReceiver();
        IntentFilter handCopyFilter = new IntentFilter();
        handCopyFilter.addAction("complete_notify");
        mActivity.registerReceiver(handCopyReceiver, handCopyFilter);

    }

    /**
     * Inflates the root layout only once and reuses it when the view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mRootView == null) {
            mRootView = (LinearLayout) inflater.inflate(R.layout.fragment_webview, container, false);
        } else {
            // A reused root may still sit in its previous container; a View can have only one
            // parent, and returning it without detaching would make the new container throw when
            // it adds the view.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    /**
     * initView runs on every onViewCreated, including when the cached root is handed back again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The WebView is detached and its clients cleared before destroy() so no callback reaches the
     * fragment after teardown; the receivers are unregistered on the same activity they were
     * registered on in onCreate.
     */
    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mRootView.removeView(mWebView);
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        if (mReceiver != null) {
            mActivity.unregisterReceiver(mReceiver);
        }
        if (handCopyReceiver != null) {
            mActivity.unregisterReceiver(handCopyReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Views are looked up in mRootView, so onCreateView must have inflated it first.
        mWebView = (MexueWebView) mRootView.findViewById(R.id.webView);
        mNoNetworkInclude = mRootView.findViewById(R.id.include_no_network);
        mReloadButton = (Button) mRootView.findViewById(R.id.btn_reload);

        mReloadButton.setOnClickListener(this);
        initWebView();
        // The listener is told about the WebView only after initWebView has configured it, so it
        // sees the bridge and clients already in place.
        if (mWebViewFragmentListener != null) {
            mWebViewFragmentListener.onWebViewCreated(mWebView);
        }


    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // The composite must exist before the JSObject wraps it; calling these in the other order
        // would hand JSObject a null composite.
        registJSListener();
        JSObject jsInvoke = new JSObject(mWebView, jsHandlerComposite);
        // Pages reach the native handlers by calling methods on the global object named js_invoke.
        mWebView.addJavascriptInterface(jsInvoke, "js_invoke");
        setWebViewClient();
        setWebChromeClient();
    }

    /**
     * 注册WebView js事件监听器
     */
    private void registJSListener() {
        // The Handler binds to the looper of the calling thread, which is the main thread here
        // because lifecycle callbacks run on it.
        jsHandlerComposite = new JSHandlerComposite(new Handler());
        JsBaseHandler internalJSListener = new InternalJSListener();
        jsHandlerComposite.put(JsConfig.JS_GET_WEBVIEW_TITLE,new WebViewTitleChangeListener(mWebViewFragmentListener));
        jsHandlerComposite.put(JsConfig.JS_SHARE_TO_GROUTHUP_MILI, internalJSListener);
        jsHandlerComposite.put(JsConfig.JS_SHARE_COMMON, new CommonShareJsListener(this));
        jsHandlerComposite.put(JsConfig.JS_PAY,new AliPayJsListener());

        jsHandlerComposite.put(JsConfig.JS_BACK_ACTION,new BackActionListener(mWebViewFragmentListener));
        //贺卡分享
        jsHandlerComposite.put(JsConfig.JS_GTEETINGCARD_TO_CHAT,new GreetingCardToChat(mActivity));

        jsHandlerComposite.put(JsConfig.JS_FINISHCURRENTACTIVITY,new FinishCurrentActivity(mActivity));
        jsHandlerComposite.put(JsConfig.JS_UMENG_ACTION_STATISTIC,new UMengStatisticListener(mActivity));
        jsHandlerComposite.put(JsConfig.JS_SHARE_TO_GROUTHUP,new GrowthRecordSendGrouthUp(this));
        jsHandlerComposite.put(JsConfig.JS_UPLOAD_IMAGE, new UploadImageListener());
        jsHandlerComposite.put(JsConfig.JS_UPLOAD_IMAGE_NEW, new UploadImageNewListener());

        jsHandlerComposite.put(JsConfig.JS_JUMP_TO_MY_COURSE_NATIVE, new OpenMyCourseActivityListener(mActivity));
        jsHandlerComposite.put(JsConfig.JS_JUMP_TO_QUANPIN_COURSE_NATIVE,new OpenQuanPinCourseListener(this));
        jsHandlerComposite.put(JsConfig.JS_PLAY_COURSE_VIDEO,new PlayVideoListener(this));
        jsHandlerComposite.put(JsConfig.JS_PLAY_COURSE_AUDIO,new PlayAudioListener(this));
        jsHandlerComposite.put(JsConfig.JS_DRAMA_CREDENTIALS,new DramaCredentialsListener());

        jsHandlerComposite.put(JsConfig.JS_WISDOM_TEAM_BUILT,new WindowsTeamBuiltListener());
        jsHandlerComposite.put(JsConfig.JS_WISDOM_TEAM_BUILT_PUBLISH_GROWTH,new WindowsTeamBuiltPublishGrowthListener());

        // The response is used directly as the URL of a new web screen; an empty response opens
        // nothing.
        jsHandlerComposite.put(JsConfig.JS_JUMP_TO_NEW_WEBVIEW_NATIVE, new JsBaseHandler() {
            @Override
            public void onResponseWebJs(int jsCode, String onResponse) {
                if (!TextUtils.isEmpty(onResponse)) {
                    WebViewLauncher.of(mActivity).setUrl(onResponse).startCommonActivity();
                }
            }
        });

        jsHandlerComposite.put(JsConfig.JS_DOWNLOAD_IMAGE,new DownloadImageByUrl(mActivity));

        jsHandlerComposite.put(JsConfig.JS_HIDE_TOP_CLOSE, new JsBaseHandler() {
            @Override
            public void onResponseWebJs(int jsCode, String onResponse) {
                if (mWebViewFragmentListener != null) {
                    mWebViewFragmentListener.hideTopClose();
                }
            }
        });

        jsHandlerComposite.put(JsConfig.JS_ARTICLE_TOPIC, new ArticleTopicListener());
        jsHandlerComposite.put(JsConfig.JS_GET_AUDIO_URL, new GetAudioUrlListener());
        jsHandlerComposite.put(JsConfig.JS_SPRING_VOTE_DETAIL,new SpringVoteDetail());
        jsHandlerComposite.put(JsConfig.JS_OPEN_GOODS_SCAN,new GoodsScan());
        jsHandlerComposite.put(JsConfig.JS_PARTICIPATEREADER,new pariticipateReader());

        // Expects JSON with webUrl, orientation and visible; missing numbers become 0 through
        // optInt, and malformed JSON is only logged.
        jsHandlerComposite.put(JsConfig.JS_START_TO_NEW_WEBVIEW, new JsBaseHandler() {
            @Override
            public void onResponseWebJs(int jsCode, String onResponse) {
                if (!TextUtils.isEmpty(onResponse)){
                    try {
                        JSONObject jsonObject = new JSONObject(onResponse);
                        String webUrl = jsonObject.optString("webUrl");
                        int orientation = jsonObject.optInt("orientation");
                        int visible = jsonObject.optInt("visible");
                        WebViewLauncher.of(mActivity).setUrl(webUrl).setOrientation(orientation).setVisible(visible).startCommonActivity();
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        jsHandlerComposite.put(JsConfig.JS_NOTIFY_SUBSCRIBE,new notifySubscribe());
        jsHandlerComposite.put(JsConfig.JS_RECORD_HISTORY,new recordHistory());

        jsHandlerComposite.put(JsConfig.JS_OPEN_ANNEX_DOCUMENT,new openAnnexDocument());
        jsHandlerComposite.put(JsConfig.JS_CHOOSE_A_NUMBER_OF_PIC,new chooseNumberOfPic());
    }



    /**
     * 设置WebView Client
     */
    private void setWebViewClient() {
        // Every in-page navigation passes through shouldOverrideUrlLoading, which updates the
        // offline view, applies zoom settings and decides whether the URL is handled natively.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Updates the offline view before each navigation, so a successful load after an
                // error brings the page back into view.
                NoNetwork.haveNetwork(mWebView, mNoNetworkInclude);

                // Zoom settings are reapplied per navigation from the target URL's query string.
                checkWebviewSetting(view, url);

                // Returning true stops the WebView from loading the URL; otherwise the default
                // decision applies.
                return webviewIntercept(url) ? true : super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After a payment the back stack is emptied, so canGoBack and goBack no longer
                // reach pages loaded before this point.
                if (isPay) {
                    mWebView.clearHistory();
                    mWebView.clearCache(true);
                    mWebView.clearFormData();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Failures of URLs containing the custom scheme tested here leave the page as it
                // is; any other failure, or one with no URL, stops loading and shows the offline
                // view.
                if(TextUtils.isEmpty(failingUrl) || !failingUrl.contains("tmall://")) {
                    view.stopLoading();
                    view.removeAllViews();
                    NoNetwork.noNetworkNoData(mWebView, mNoNetworkInclude);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler makes any page with a certificate error stop loading
                // instead of continuing.
                if (handler != null){
                    handler.cancel();
                }
            }
        });
    }

    /**
     * 设置WebChromeClient
     */
    private void setWebChromeClient() {
        // Progress, alerts and console output are handled here; title changes are ignored and come
        // instead through JS_GET_WEBVIEW_TITLE.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Closes the loading dialog that onClick opens on reload, once the page reports
                // full progress.
                if (newProgress == 100) {
                    ShowDialog.dismissDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                // Cancelling and returning true means no alert dialog appears and the page's
                // alert() returns at once.
                result.cancel();
                return true;
            }
            @Override
            public void onConsoleMessage(String message, int lineNumber,
                                         String sourceID) {
                Log.d("webview", message + " -- From line " + lineNumber
                        + " of " + sourceID);
            }
        });
    }


    // js监听，分享到成长记录
    private class InternalJSListener extends JsBaseHandler {

        /**
         * Share-to-growth request: the response must be valid JSON that Gson maps to
         * ShareToGrowUpParameter with both imageId and viewImgId set; otherwise the request is
         * silently dropped.
         */
        @Override
        public void onResponseWebJs(int jsCode, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                JsonValidator jsonValidator = new JsonValidator();
                boolean isJson = jsonValidator.validate(onResponse);
                Gson gson = new Gson();
                if (isJson) {
                    JsonReader reader = new JsonReader(new StringReader(onResponse));
                    ShareToGrowUpParameter result = gson.fromJson(reader, ShareToGrowUpParameter.class);
                    if (result != null && !TextUtils.isEmpty(result.getImageId()) && !TextUtils.isEmpty(result.getViewImgId())) {
                        UMengUtils.onEvent(mActivity, "share_click_mallShare_33");
                        // Saved so that onActivityResult can pass it back when the share screen
                        // returns RESULT_OK.
                        orderId = result.getOrderId();
                        Intent intent = HairGrowth.shareIntent(mActivity, "share_card", result);
                        startActivityForResult(intent, MILI_TO_GROWTHUP_REQUEST_CODE);
                    }
                }

            }
        }
    }

    /**
     * 传递数据到本地图片选择上传界面
     */
    private class UploadImageListener extends JsBaseHandler {
        @Override
        public void onResponseWebJs(int jsCode, String onResponse) {
            // Forwards the page's JSON unchanged to UploadImageActivity, along with the host's
            // current title; the uploaded URL returns through onActivityResult under
            // REQUEST_CODE_UPLOAD_IMAGE.
            if (!TextUtils.isEmpty(onResponse)) {
                JsonValidator jsonValidator = new JsonValidator();
                boolean isJson = jsonValidator.validate(onResponse);
                if (isJson) {
                    Intent intent = new Intent(mActivity, UploadImageActivity.class);
                    intent.putExtra("PARAMETER_JSON_VALUE", onResponse);
                    intent.putExtra("PARAMETER_TITLE", mWebViewFragmentListener.getTitleName());
                    startActivityForResult(intent, REQUEST_CODE_UPLOAD_IMAGE);
                    mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        }
    }

    /**
     * Pairs UploadImageListener with the onUploadImageResult callback; it must stay distinct from
     * the other request codes checked in onActivityResult.
     */
    private final int REQUEST_CODE_UPLOAD_IMAGE = 0x1003;

    /**
     * Opens the same upload screen as UploadImageListener but with its own request code, so the
     * result is read from the all_date extra and sent to onUploadImageNewResult instead.
     */
    private class UploadImageNewListener extends JsBaseHandler{

        @Override
        public void onResponseWebJs(int jsCode, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                JsonValidator jsonValidator = new JsonValidator();
                boolean isJson = jsonValidator.validate(onResponse);
                if (isJson) {
                    Intent intent = new Intent(mActivity, UploadImageActivity.class);
                    intent.putExtra("PARAMETER_JSON_VALUE", onResponse);
                    intent.putExtra("PARAMETER_TITLE", mWebViewFragmentListener.getTitleName());
                    startActivityForResult(intent, REQUEST_CODE_UPLOAD_IMAGE_NEW);
                    mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        }
    }

    /**
     * Pairs UploadImageNewListener with the onUploadImageNewResult callback.
     */
    private final int REQUEST_CODE_UPLOAD_IMAGE_NEW = 0x1004;

    /**
     * The reload button shows the loading dialog, lets the listener reload the page and hides the
     * offline view; onProgressChanged closes the dialog at 100 percent.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reload) {
            ShowDialog.showDialog(mActivity, "BaseWebViewActivity");
            if(mWebViewFragmentListener != null) {
                mWebViewFragmentListener.onReload(mWebView);
            }
            NoNetwork.haveNetwork(mWebView, mNoNetworkInclude);
        }
    }


    /**
     * Only RESULT_OK results are handled; each request code selects the JavaScript function that
     * receives the returned data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MILI_TO_GROWTHUP_REQUEST_CODE) {
                ToastUtil.showToast(mActivity, getString(R.string.sharegrowth_success));
                if (!TextUtils.isEmpty(orderId)) {
                    // The order id goes through toJsStringLiteral so that any quote or symbol in
                    // it stays inside a single JavaScript string argument.
                    mWebView.loadUrl(String.format("javascript:shareGrowthSuccessCallBack(%s)", toJsStringLiteral(orderId)));
                }
            } else if (requestCode == INIT_REQUESTCODE) {
                mWebView.loadUrl("javascript:msgGrowthHandler()");
            } else if (requestCode == REQUEST_CODE_UPLOAD_IMAGE) {
                // A null extra still produces a call, because toJsStringLiteral turns null into
                // the string 'null'.
                String result = data.getStringExtra("RESULT_URL_KEY");
                String method = String.format("javascript:onUploadImageResult(%s)", toJsStringLiteral(result));
                mWebView.loadUrl(method);
            }else if (requestCode == REQUEST_CODE_UPLOAD_IMAGE_NEW){
                String result = data.getStringExtra("all_date");
                String method = String.format("javascript:onUploadImageNewResult(%s)", toJsStringLiteral(result));
                mWebView.loadUrl(method);
            } else if (requestCode == INIT_REQUESTCODE_PROOF) {
                mWebView.loadUrl("javascript:proofReloadData()");
            } else if (requestCode == REQUESTCODE_SHORTHAND_VOICE) {
                String audioUrl = data.getStringExtra("webAudio");
                mWebView.loadUrl(String.format("javascript:reUploadVoice()", audioUrl));
            } else if (requestCode == INIT_REQUESTCODE_GOODS_SCAN) {
                String goodsinfo = data.getStringExtra("member");
                mWebView.loadUrl(String.format("javascript:getScanData(%s)",toJsStringLiteral(goodsinfo)));
            } else if (requestCode == 4){
                mWebView.loadUrl("javascript:wisdomTeamBuiltPublishGrowthResult()");
            } else if (requestCode == 28673) {
                // Builds a JSON array of {fileId, viewImgId} objects from the picker's selection
                // and passes its text to chooseNumberOfPicResult as one escaped string.
                ArrayList<TeamH5PicBean> pics = (ArrayList<TeamH5PicBean>) data.getSerializableExtra("select_result");
                new Gson().toJson(pics);
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i<pics.size();i++){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("fileId",pics.get(i).getFileId());
                        jsonObject.put("viewImgId",pics.get(i).getViewImgId());
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mWebView.loadUrl(String.format("javascript:chooseNumberOfPicResult(%s)", toJsStringLiteral(jsonArray.toString())));
            }
        }
    }

    private static String toJsStringLiteral(String value) {
        // String.valueOf maps null to the text null, so a missing value reaches the page as the
        // string 'null' and not as JavaScript null.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only this ASCII range passes through unchanged; accented letters, spaces and
            // punctuation are all escaped.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    /**
     * Called by the pay utilities with the outcome and a follow-up action chosen by returnType.
     */
    @Override
    public void onResult(boolean paySuccess, String returnUrl, int returnType) {
        // The flag only ever moves from false to true, so a later failed payment does not clear an
        // earlier success.
        isPay = isPay || paySuccess;
        // Types 0 and 2 load returnUrl in this WebView when it is non-empty; type 1 opens
        // MyCourseActivity and finishes the host activity; any other value does nothing beyond
        // updating isPay.
        switch (returnType) {
            case 0:
            case 2:
                if (!TextUtils.isEmpty(returnUrl)) {
                    mWebView.loadUrl(returnUrl);
                }
                break;
            case 1:
                Intent intent = new Intent(mActivity, MyCourseActivity.class);
                startActivity(intent);
                mActivity.finish();
                break;
        }
    }

    /**
     * These pass-throughs act on mWebView, which initView assigns, so they need the view to have
     * been created first.
     */
    public String getUrl() {
        return mWebView.getUrl();
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Shows the offline view on request, using the same helper as onReceivedError.
     */
    public void noData() {
        NoNetwork.noNetworkNoData(mWebView, mNoNetworkInclude);
    }

    /**
     * Reads isScaled and scale from the URL's query: with scale=1.5 the field becomes 150, so
     * setInitialScale(150) sets 150 percent; an empty URL keeps the values from the previous
     * navigation.
     */
    private void checkWebviewSetting(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            isScaled = UrlUtil.getValueByName(url, "isScaled");
            String scaleStr = UrlUtil.getValueByName(url, "scale");
            if (!TextUtils.isEmpty(scaleStr)) {
                try {
                    // A non-numeric scale is logged and leaves the previous scale in place.
                    scale = (int) (Float.parseFloat(scaleStr) * 100);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }


            }
        }

        // Zoom is enabled only when isScaled is exactly "true"; the on-screen zoom buttons stay
        // hidden even then.
        if ("true".equals(isScaled)) {
            view.getSettings().setBuiltInZoomControls(true); // 设置支持缩放
            view.setInitialScale(scale); // 初始缩放比例
            view.getSettings().setDisplayZoomControls(false);
            view.setHorizontalScrollBarEnabled(false); // 不使用水平滚动条
            view.setVerticalScrollBarEnabled(false);// 不使用垂直滚动条
        } else {
            view.getSettings().setBuiltInZoomControls(false); // 设置不支持缩放
            // An initial scale of 0 hands the choice of scale back to the WebView's default
            // behaviour.
            view.setInitialScale(0); // 默认缩放
        }
    }

    /**
     * Decides which URLs are handled outside the WebView: the two play schemes are swallowed, .apk
     * links go to an external viewer, and tel: links place a call; every other URL returns false
     * and loads normally.
     */
    private boolean webviewIntercept(String url){
        // The two play schemes are checked first and are blocked without opening anything.
        if (!TextUtils.isEmpty(url) && (url.contains("youku://play?") || url.contains("intent://play?"))) {
            return true;
        }else if (url.endsWith(".apk")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
            return true;
        }else if (url.startsWith("tel:")) {
            //处理电话拨打
            Uri uri = Uri.parse(url);
            // ACTION_CALL dials straight away instead of opening the dialer; if nothing resolves
            // the intent a toast is shown, and true is returned in both cases so the WebView never
            // loads the tel: URL.
            Intent intent = new Intent(Intent.ACTION_CALL, uri); //直接拨打电话
            if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                startActivity(intent);
            }else {
                ToastUtil.showToast(mActivity, "未获取打电话权限");
            }
            return true;
        }
        return false;
    }

    //结束界面时需要注销
    private class WeiXinPaySuccessBroadcastReceiver extends BroadcastReceiver {

        /**
         * Receives the payment result broadcast and routes it to the pay utility created by the
         * last JS_PAY request.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a current pay utility there is nothing to notify, so the broadcast is
            // dropped.
            if (payUtils == null){
                return;
            }
            // 0 means success and is passed to the pay utility, -2 means the user cancelled, and
            // every other code, including the default -100 when the extra is missing, is shown as
            // a failure.
            int code = intent.getIntExtra("code",-100);
            if (code == 0){
                payUtils.mReceiveSuccessMessageUtil.receivePaySuccess();
            }else if (code == -2){
                ToastUtil.showToast(mActivity, "您取消了支付");
            }else {
                ToastUtil.showToast(mActivity, "支付失败，错误代码：" + code);
            }
        }
    }

    /**
     * Set by AliPayJsListener for each payment and read by the payment result receiver.
     */
    private PayAbstructClass<?> payUtils = null;
    /**
     * Parses a comma-separated payment request in which field 3 is the order number, field 4 the
     * pay type and an optional field 5 the business type; for example "a,b,c,ORD1,wx,vip" pays
     * ORD1 through WeiXinPayUtils with business type vip.
     */
    public class AliPayJsListener extends JsBaseHandler {

        @Override
        public void onResponseWebJs(int jsCode, String onResponse) {
            boolean isWx = false;
            if (!TextUtils.isEmpty(onResponse)){
                String[] info = onResponse.split(",");
                // Requests with fewer than five fields are ignored.
                if (info.length >= 5) {
                    String payOrderNo = info[3];
                    String payType = info[4];
                    if ("wx".equals(payType)) {
                        isWx = true;
                    }
                    // Cleared before the install check, so if it returns early the receiver will
                    // not report to a utility from an earlier payment.
                    payUtils = null;
                    if (isWx){
                        if (!InstallUtils.isAppInstalled(mActivity, "com.tencent.mm")){
                            ToastUtil.showToast(mActivity,"没有安装微信");
                            return;
                        }
                        payUtils = new WeiXinPayUtils(mActivity,MexueWebViewFragment.this);
                    }else {
                        payUtils = new AliPayUtils(mActivity,MexueWebViewFragment.this);
                    }
                    //设置业务类型
                    if (info.length > 5) {
                        // The business type is set before pay() so the utility has it when the
                        // payment starts.
                        payUtils.setBussinessType(info[5]);
                    }
                    payUtils.pay(payOrderNo);
                }
            }
        }
    }

    //文章话题详情
    private class ArticleTopicListener extends JsBaseHandler {

        /**
         * The trimmed response is taken as the topic identifier; the two empty strings fill the
         * remaining parameters of getIntent.
         */
        @Override
        public void onResponseWebJs(int jsCode, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                startActivity(TopicDetailActity.getIntent(mActivity, onResponse.trim(),"",""));
            }
        }
    }

    /**
     * 凭证上传
     */
    private class DramaCredentialsListener extends JsBaseHandler {
        /**
         * Needs receiptId and type in the JSON; if either is missing, JSONObject.get throws and
         * the screen is not opened. Its result triggers proofReloadData in the page.
         */
        @Override
        public void onResponseWebJs(int jsCode, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(onResponse);
                    startActivityForResult(DramaUploadCredentialsActivity.getIntent(mActivity, String.valueOf(jsonObject.get("receiptId")),
                            String.valueOf(jsonObject.get("type")),""),INIT_REQUESTCODE_PROOF);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 语音重新上传
     */
    private class GetAudioUrlListener extends JsBaseHandler {
        /**
         * Needs all four keys classId, queries, teacherId and termId; a missing key throws, so the
         * recording screen is not opened. A RESULT_OK reply calls reUploadVoice in the page.
         */
        @Override
        public void onResponseWebJs(int jsCode, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(onResponse);
                    startActivityForResult(TeacherBjiyu.getIntent(mActivity,String.valueOf(jsonObject.get("classId")),
                            String.valueOf(jsonObject.get("queries")),String.valueOf(jsonObject.get("teacherId")),String.valueOf(jsonObject.get("termId"))), REQUESTCODE_SHORTHAND_VOICE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 打开日程界面
     */
    private class WindowsTeamBuiltListener extends JsBaseHandler {
        /**
         * Opens the schedule screen whatever the response, including an empty one.
         */
        @Override
        public void onResponseWebJs(int jsCode, String onResponse) {
            Intent intent = new Intent(mActivity, ScheduleActivity.class);
            startActivity(intent);

        }
    }

    /**
     * 发布成长
     */
    private class WindowsTeamBuiltPublishGrowthListener extends JsBaseHandler {
        /**
         * Opens the growth publisher in picture mode for the given activitysId and activitysName;
         * its RESULT_OK, under request code 4, calls wisdomTeamBuiltPublishGrowthResult in the
         * page.
         */
        @Override
        public void onResponseWebJs(int jsCode, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(onResponse);
                    startActivityForResult(PublishGrowthActivity.getIntent(mActivity,"",GrowthData.PIC,"", false,String.valueOf(jsonObject.get("activitysId")),
                            String.valueOf(jsonObject.get("activitysName"))), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Each request code here must differ from the others and from 4 and 28673, because
     * onActivityResult picks a branch by code alone.
     */
    private final int INIT_REQUESTCODE = 0x1002;
    private final int INIT_REQUESTCODE_GOODS_SCAN = 0x1010;
    private final int INIT_REQUESTCODE_PROOF = 0x1006;
    private final int REQUESTCODE_SHORTHAND_VOICE = 4105;
    /**
     * Used when starting the library sign-up screen.
     */
    private final int INIT_REQUESTCODE_GOODS_LIBRARYSIGNUP = 4113;  //图书报名返回码


    /**
     * 扫码
     */
    private class GoodsScan extends JsBaseHandler {
        /**
         * Opens the scanner with mode 2 whatever the response; the scanned member extra returns to
         * the page through getScanData.
         */
        @Override
        public void onResponseWebJs(int jsCode, String onResponse) {
            startActivityForResult(LongnerScanActivity.getIntent(mActivity,2),INIT_REQUESTCODE_GOODS_SCAN);
        }
    }


    /**
     * 投票详情
     */
    private class SpringVoteDetail extends JsBaseHandler {
        /**
         * The type field picks the screen: "1" opens a person's profile by otherId, "2" opens a
         * work with otherId, activityId, opusId and isList, and any other type opens nothing.
         */
        @Override
        public void onResponseWebJs(int jsCode, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(onResponse);
                    String type = String.valueOf(jsonObject.optString("type"));
                    //type 1.个人  2.作品
                    if ("1".equals(type)) {
                        // This branch uses get, so a missing otherId throws and is only logged,
                        // whereas the type "2" branch falls back to empty strings through
                        // optString.
                        startActivity(UserInfoActivity.getIntent(mActivity,String.valueOf(jsonObject.get("otherId"))));
                    } else if ("2".equals(type)){
                        startActivity(HandCopyInfoActivity.getIntent(mActivity,String.valueOf(jsonObject.optString("otherId")),
                                String.valueOf(jsonObject.optString("activityId")),String.valueOf(jsonObject.optString("opusId")),jsonObject.optBoolean("isList")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 图书报名
     */
    private class pariticipateReader extends JsBaseHandler {
        /**
         * Missing fields become empty strings through optString, so only malformed JSON stops the
         * screen from opening.
         */
        @Override
        public void onResponseWebJs(int jsCode, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(onResponse);
                    startActivityForResult(LibrarySignUpActivity.getIntent(mActivity,String.valueOf(jsonObject.optString("activityId")),
                            String.valueOf(jsonObject.optString("activityName"))),INIT_REQUESTCODE_GOODS_LIBRARYSIGNUP);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 专辑订阅
     */
    private class notifySubscribe extends JsBaseHandler {
        /**
         * Re-broadcasts the page's subscription change as notify_subscribe_album for other parts
         * of the app to pick up.
         */
        @Override
        public void onResponseWebJs(int jsCode, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(onResponse);
                    Intent intent = new Intent();
                    intent.setAction("notify_subscribe_album");
                    intent.putExtra("subscribeState" ,jsonObject.optBoolean("subscribeState"));
                    // get throws when albumId is missing, so in that case no broadcast is sent at
                    // all.
                    intent.putExtra("albumId" ,String.valueOf(jsonObject.get("albumId")));
                    mActivity.sendBroadcast(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 打开专辑内容详情
     */
    private class recordHistory extends JsBaseHandler {
        /**
         * Opens detailUrl in a new web screen; a missing key throws and is only logged.
         */
        @Override
        public void onResponseWebJs(int jsCode, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(onResponse);
                    WebViewLauncher.of(mActivity).setUrl(String.valueOf(jsonObject.get("detailUrl"))).startCommonActivity();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 打开附件文档
     */
    private class openAnnexDocument extends JsBaseHandler {
        /**
         * Chooses a viewer from fileStyle: anything containing jpg or png goes to the image pager
         * as a single image, anything containing mp4 goes to the video player, and every other
         * style goes to the file screen with all the fields.
         */
        @Override
        public void onResponseWebJs(int jsCode, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(onResponse);
                    //fileName  fileStyle  fileUrl fileId  fileSize
                    String fileName = jsonObject.optString("fileName") ;
                    String fileStyle = jsonObject.optString("fileStyle") ;
                    String fileUrl = jsonObject.optString("fileUrl") ;
                    String fileId = jsonObject.optString("fileId") ;
                    String fileSize = jsonObject.optString("fileSize") ;
                    Intent intent = new Intent();
                    // The checks use contains, so a style such as "jpeg" does not match and falls
                    // through to the file screen.
                    if (fileStyle.contains("jpg") || fileStyle.contains("png")) {
                        List<PhotoUrl> images = new ArrayList<PhotoUrl>();
                        PhotoUrl photoUrl = new PhotoUrl();
                        photoUrl.setPhotoUrl(fileUrl);
                        photoUrl.setImgId(fileId);
                        photoUrl.setIndex(0);
                        images.add(photoUrl);
                        intent.setClass(mActivity, MviewPager.class);
                        intent.putParcelableArrayListExtra("urls", (ArrayList<? extends Parcelable>) images);
                        intent.putExtra("position", 0);
                        intent.putExtra("canDownLoaderImage", false);
                        startActivity(intent);
                    } else if (fileStyle.contains("mp4")){
                        // The video path passes only the URL; name, id and size are not needed
                        // there.
                        startActivity(MexueVideoView.getIntent(mActivity, fileUrl));
                    } else {
                        intent.setClass(mActivity, AccountFlieActivity.class);
                        intent.putExtra("fileName", fileName);
                        intent.putExtra("fileStyle", fileStyle);
                        intent.putExtra("fileUrl", fileUrl);
                        intent.putExtra("fileId", fileId);
                        // An empty fileSize is sent as 0; otherwise the text is parsed as a
                        // decimal int.
                        int fileSizeNum = 0;
                        if (!TextUtils.isEmpty(fileSize)) {
                            fileSizeNum = Integer.valueOf(fileSize);
                        }
                        intent.putExtra("fileSize", fileSizeNum);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 选择图片
     */
    private class chooseNumberOfPic extends JsBaseHandler {
        /**
         * Opens the multi-image picker limited to the number of images still allowed; for example,
         * maxCount 9 with selectedCount 3 gives a limit of 6, and missing keys count as 0.
         */
        @Override
        public void onResponseWebJs(int jsCode, String onResponse) {
            try {
                JSONObject jsonObject = new JSONObject(onResponse);
                int maxCount = jsonObject.optInt("maxCount");
                int existCount = jsonObject.optInt("selectedCount");
                ArrayList<String> imagePaths = new ArrayList<String>();
                Intent intent = new Intent(mActivity, MultiImageSelectorH5Activity.class);
                // 多选模式，不显示相机
                intent.putExtra("select_count_mode", MultiImageSelectorH5Activity.MODE_MULTI);
                intent.putExtra("show_camera", false);
                // The limit is a plain subtraction, so it can be 0 or negative when selectedCount
                // is at least maxCount.
                intent.putExtra("max_select_count", maxCount - existCount);
                // 默认选择
                intent.putStringArrayListExtra("default_list", imagePaths);
                // 28673 is the code onActivityResult checks to turn the selection into a fileId
                // and viewImgId array for chooseNumberOfPicResult.
                startActivityForResult(intent, 28673);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Registered in onCreate with no permission and unregistered in onDestroy.
     */
    private HandCopyReceiver handCopyReceiver;
    public class HandCopyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any complete_notify broadcast makes the page's handCopyNotify function run, with no
            // arguments.
            if(intent != null && "complete_notify".equals(intent.getAction())){
                mWebView.loadUrl("javascript:"+ String.format("handCopyNotify()"));
            }
        }
    }
}
