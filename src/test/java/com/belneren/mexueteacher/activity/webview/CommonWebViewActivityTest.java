package com.belneren.mexueteacher.activity.webview;

import static com.belneren.mexueteacher.testutil.WebPages.SITE;
import static com.belneren.mexueteacher.testutil.WebPages.cls;
import static com.belneren.mexueteacher.testutil.WebPages.invoke;
import static com.belneren.mexueteacher.testutil.WebPages.jsInvoke;
import static com.belneren.mexueteacher.testutil.WebPages.lastLoaded;
import static com.belneren.mexueteacher.testutil.WebPages.launchOldWeb;
import static com.belneren.mexueteacher.testutil.WebPages.pageCalls;
import static com.belneren.mexueteacher.testutil.WebPages.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The old generation's web pages: activity/webview/CommonWebViewActivity and its relatives hosting
 * MexueWebViewFragment, opened through WebViewLauncher (issue 13, jobs 78 to 84, old equivalents):
 * the page's script calls window.js_invoke.&lt;method&gt;(json) on the fragment's WebView.
 */
@RunWith(AppTestRunner.class)
public class CommonWebViewActivityTest {

    static final String COMMON = "com.belneren.mexueteacher.activity.webview.CommonWebViewActivity";
    static final String GUIDANCE = "com.belneren.mexueteacher.activity.webview.GuidanceWebViewActivity";
    static final String ADVERT = "com.belneren.mexueteacher.activity.webview.AdvertisementWebView";
    static final String SCAN = "com.belneren.mexueteacher.main.member.LongnerScanActivity";
    static final String HAIR_GROWTH = "com.belneren.mexueteacher.activity.growup.HairGrowth";
    static final String FEED_RECORD = "com.belneren.mexueteacher.activity.setting.FeedRecordActivity";

    static Activity open(String screenName, Object... setters) throws Exception {
        Class<? extends Activity> target = screen(screenName);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = launchOldWeb(host, setters);
        assertEquals(screenName, intent.getComponent().getClassName());
        return Robolectric.buildActivity(target, intent).setup().get();
    }

    static WebView webView(Activity a) {
        return a.findViewById(R.id.webView);
    }

    /** The back key, as the device delivers it. */
    static void pressBack(Activity a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void pageLoadsWithTitleTakesThePagesTitleSharesAndCloses() throws Exception {
        String url = SITE + "ads/1.html";
        Activity a = open(COMMON, "setUrl", url, "setTitleName", "活动");
        assertEquals(url, lastLoaded(webView(a)));
        TextView title = a.findViewById(R.id.title_name);
        assertEquals("活动", title.getText().toString());

        pageCalls(webView(a), "ads/1.html", "getWebTitle");
        assertEquals("新学期亲子阅读活动", title.getText().toString());

        pageCalls(webView(a), "ads/1.html", "showShareDialog");
        assertNotNull("the share panel opens", ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        pageCalls(webView(a), "ads/1.html", "closeCurrentWindow");
        assertTrue(a.isFinishing());
    }

    @Test
    public void orientationAndHiddenTitleFromTheLauncher() throws Exception {
        Activity a = open(COMMON, "setUrl", SITE + "active/index.html", "setOrientation", 1, "setVisible", 1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.GONE, a.findViewById(R.id.webview_title).getVisibility());
    }

    @Test
    public void switchScreenOpensTheNextPageInLandscape() throws Exception {
        Activity a = open(COMMON, "setUrl", SITE + "active/index.html");
        invoke(jsInvoke(webView(a)), "redirectToNewWeb",
                "{\"webUrl\":\"" + SITE + "notice/index.html\",\"orientation\":1,\"visible\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = next(a);
        assertNotNull(page);
        assertEquals(COMMON, page.getComponent().getClassName());
        assertEquals(SITE + "notice/index.html", page.getStringExtra("PARAMETER_URL"));
        assertEquals(1, page.getIntExtra("orientation", 0));
    }

    @Test
    public void shareToGrowthOpensTheGrowthPublisher() throws Exception {
        Activity a = open(COMMON, "setUrl", SITE + "active/index.html");
        pageCalls(webView(a), "active/index.html", "showShareGrowth");
        Intent publish = next(a);
        assertNotNull(publish);
        assertEquals(HAIR_GROWTH, publish.getComponent().getClassName());
        assertEquals("img-active-1", publish.getBundleExtra("bundle").getString("imageId"));
    }

    @Test
    public void downloadHandsThePictureToTheDownloadManager() throws Exception {
        Activity a = open(COMMON, "setUrl", SITE + "web/download.html");
        String url = pageCalls(webView(a), "web/download.html", "downloadImageByUrl");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals(url, shadowOf(downloads.getRequest(0)).getUri().toString());
    }

    @Test
    public void scanFromThePageReturnsTheCodeToThePage() throws Exception {
        cls(SCAN);
        Activity a = open(COMMON, "setUrl", SITE + "web/scan.html");
        pageCalls(webView(a), "web/scan.html", "openScan");
        Intent scan = next(a);
        assertNotNull(scan);
        assertEquals(SCAN, scan.getComponent().getClassName());

        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("member", "6901234567892"));
        assertEquals("javascript:getScanData('6901234567892')", lastLoaded(webView(a)));
    }

    @Test
    public void backActionCloseFromThePageClosesOnBack() throws Exception {
        Activity a = open(COMMON, "setUrl", SITE + "active/index.html");
        invoke(jsInvoke(webView(a)), "getBackAction", "close");
        shadowOf(Looper.getMainLooper()).idle();
        pressBack(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void helpCentreHasFeedbackAndCustomerServiceButtons() throws Exception {
        String url = SITE + "help/index.html";
        Activity a = open(GUIDANCE, "setUrl", url, "setTitleName", "帮助与反馈",
                "setStartClass", cls(GUIDANCE), "setTitleType", "PARAMETER_GUIDANCE_WEB_VIEW_TITLE");
        assertEquals(url, lastLoaded(webView(a)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.right_btn).getVisibility());
        a.findViewById(R.id.bt_user_feedback).performClick();
        Intent feedback = next(a);
        assertNotNull(feedback);
        assertEquals(FEED_RECORD, feedback.getComponent().getClassName());
    }

    @Test
    public void advertisementClosesWithOkWhenThereIsNoEarlierPage() throws Exception {
        Activity a = open(ADVERT, "setUrl", SITE + "ads/1.html", "setStartClass", cls(ADVERT));
        pressBack(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
