/*
 * Robolectric tests for the in-app web screen, driven the way a page drives it. Each test builds
 * the screen from the Intent that WebLauncher produces. It then fires a script call, either as the
 * loaded page makes it (pageCalls) or directly on the js_invoke bridge object with a JSON or plain
 * argument (invoke), and runs the main looper. Checks then read what the screen did: its title,
 * result code, toasts and dialogs, the last URL loaded into the WebView, and the activities it
 * started. getNextStartedActivity removes an entry from a screen's started-activity queue and
 * peekNextStartedActivity does not, so the order of those calls decides which Intent a later check
 * sees. Tests whose screens send requests for a user log in through AppSteps first.
 */
package com.belneren.mexueteacher.web;

import static com.belneren.mexueteacher.testutil.Standin.tap;
import static com.belneren.mexueteacher.testutil.WebPages.SITE;
import static com.belneren.mexueteacher.testutil.WebPages.idleMainUntil;
import static com.belneren.mexueteacher.testutil.WebPages.invoke;
import static com.belneren.mexueteacher.testutil.WebPages.jsInvoke;
import static com.belneren.mexueteacher.testutil.WebPages.lastLoaded;
import static com.belneren.mexueteacher.testutil.WebPages.launchWeb;
import static com.belneren.mexueteacher.testutil.WebPages.pageCalls;
import static com.belneren.mexueteacher.testutil.WebPages.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.belneren.mexueteacher.web.bean.TeamFeedBackBean;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The new generation's in-app web page, web/activity/MeXueWebActivity opened through web/WebLauncher:
 * the page's script calls window.js_invoke.&lt;method&gt;(json) and the
 * screen answers (title, share, close, back, share to growth, upload, download).
 */
@RunWith(AppTestRunner.class)
public class MeXueWebActivityTest {

    /**
     * Screens are named as strings. screen() turns one into a class to build, and assertions
     * compare these names with an Intent's component class name.
     */
    static final String WEB = "com.belneren.mexueteacher.web.activity.MeXueWebActivity";
    static final String UPLOAD = "com.belneren.mexueteacher.web.activity.UploadImageActivity";
    static final String PUBLISH_GROWTH = "com.belneren.mexueteacher.growth.activity.PublishGrowthActivity";
    static final String FEED_RECORD = "com.belneren.mexueteacher.mine.activity.FeedRecordActivity";
    static final String CHAT = "com.belneren.mexueteacher.messages.activity.ChatActivity";
    static final String LOGIN = "com.belneren.mexueteacher.login.activity.LoginActivity";
    static final String PICKER = "com.belneren.mexueteacher.activity.MultiImageSelectorActivity";
    static final String TEAM_FEEDBACK = "com.belneren.mexueteacher.web.activity.TeamFeedBackActivity";
    static final String TEAM_FEEDBACK_EDIT = "com.belneren.mexueteacher.web.activity.TeamFeedBackEditActivity";
    /**
     * Upper bound in milliseconds for idleMainUntil, which keeps running the main looper until its
     * condition holds or this much time passes.
     */
    static final long WAIT = 20_000;

    /** Opens a page the way the app's callers do (WebLauncher from a screen), and returns the screen. */
    static Activity open(Object... setters) throws Exception {
        // A plain Activity acts as the caller so launchWeb can build the Intent. The callers here
        // pass setters as name and value pairs, such as "setUrl", url, "setOrientation", 1.
        Class<? extends Activity> web = screen(WEB);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = launchWeb(host, setters);
        // Fails here if the launcher stops targeting the web screen, before any behaviour is
        // checked.
        assertEquals(WEB, intent.getComponent().getClassName());
        return Robolectric.buildActivity(web, intent).setup().get();
    }

    static WebView webView(Activity a) {
        return a.findViewById(R.id.webView);
    }

    /**
     * Uses peek, so the queued Intent stays for a later getNextStartedActivity. Returns null when
     * nothing was started or the Intent has no component.
     */
    static String startedClass(Activity a) {
        Intent next = shadowOf(a).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void adPageLoadsTakesTheTitleOfThePageSharesAndCloses() throws Exception {
        String url = SITE + "ads/1.html";
        Activity a = open("setUrl", url);
        // The screen has loaded the given URL before any script call is simulated.
        assertEquals("the screen loads the page it was opened with", url, lastLoaded(webView(a)));

        // pageCalls makes the page at that path issue the named call, so the expected title is
        // whatever that page sends.
        pageCalls(webView(a), "ads/1.html", "getWebTitle");
        assertEquals("新学期亲子阅读活动", a.getTitle().toString());

        // The share panel asks for the storage before it shows: the user has allowed it.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pageCalls(webView(a), "ads/1.html", "showShareDialog");
        assertNotNull("the share panel opens", ShadowDialog.getLatestDialog());
        // The dialog class is not imported here, so it is matched by its simple name.
        assertEquals("ShareDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        pageCalls(webView(a), "ads/1.html", "closeCurrentWindow");
        // Closing from the page finishes the screen with RESULT_OK rather than a cancel.
        assertTrue("the page closes its screen", a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void launcherOrientationAndHiddenTitleBar() throws Exception {
        // Orientation 1 gives landscape and visible 1 hides the title bar. The second screen,
        // opened without these setters, shows the defaults: portrait with the title bar shown.
        Activity a = open("setUrl", SITE + "active/index.html", "setOrientation", 1, "setVisible", 1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.GONE, a.findViewById(R.id.base_title_view).getVisibility());

        Activity b = open("setUrl", SITE + "active/index.html");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, b.getRequestedOrientation());
        assertEquals(View.VISIBLE, b.findViewById(R.id.base_title_view).getVisibility());

        // The page's own switchScreen (横屏观看) turns the screen and hides the title bar.
        pageCalls(webView(b), "active/index.html", "switchScreen");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, b.getRequestedOrientation());
        assertEquals(View.GONE, b.findViewById(R.id.base_title_view).getVisibility());
    }

    @Test
    public void helpCentreHasFeedbackAndCustomerService() throws Exception {
        String url = SITE + "help/index.html";
        // a0() builds a separate Activity only to read the title resource before the web screen
        // exists. Activity type 1 adds the bottom feedback button and the customer service label
        // checked below.
        Activity a = open("setUrl", url, "setTitle", a0().getString(R.string.help_and_feed_record_title), "setActivityType", 1);
        assertEquals(url, lastLoaded(webView(a)));
        TextView feedback = a.findViewById(R.id.bottom_btn);
        TextView service = a.findViewById(R.id.base_desc);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        assertEquals(a.getString(R.string.mexue_kefu_title), service.getText().toString());

        pageCalls(webView(a), "help/index.html", "getWebTitle");
        assertEquals("帮助中心", a.getTitle().toString());

        // Each tap is checked with a peek, so feedback's Intent is still queued afterwards.
        tap(feedback);
        assertEquals("feedback opens the feedback records", FEED_RECORD, startedClass(a));
        // Drops feedback's Intent; without this, the peek after the service tap would still see
        // FEED_RECORD.
        shadowOf(a).getNextStartedActivity();
        tap(service);
        assertEquals("customer service opens the chat", CHAT, startedClass(a));
    }

    @Test
    public void shareToGrowthOpensPublishingAndTellsThePage() throws Exception {
        Activity a = open("setUrl", SITE + "active/index.html");
        pageCalls(webView(a), "active/index.html", "showShareGrowth");
        // Takes the Intent off the queue; the same Intent is handed back at 471 so the result
        // matches this request.
        Intent publish = shadowOf(a).getNextStartedActivity();
        assertNotNull(publish);
        assertEquals(PUBLISH_GROWTH, publish.getComponent().getClassName());

        shadowOf(a).receiveResult(publish, Activity.RESULT_OK, new Intent());
        // Lets the result handling run, which loads the success callback carrying the order id the
        // page sent, and then shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:shareGrowthSuccessCallBack('order-1001')", lastLoaded(webView(a)));
        assertEquals(a.getString(R.string.sharegrowth_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToGrowthWithoutThePageImageOpensNothing() throws Exception {
        Activity a = open("setUrl", SITE + "active/index.html");
        // The JSON has a title and an orderId but no picture, and with that input no screen is
        // started.
        invoke(jsInvoke(webView(a)), "showShareGrowth", "{\"title\":\"no picture\",\"orderId\":\"o-2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * The page's upload request opens the upload screen; the picture picked is cropped and
     * uploaded (logged in), and the stored picture's address (the answer's photoUrl) goes back to
     * the page.
     */
    @Test
    public void uploadImageOpensTheUploadScreenAndReturnsTheUrlToThePage() throws Exception {
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        Activity a = open("setUrl", SITE + "web/upload.html");
        // pageCalls returns the JSON the page sent; the upload screen must receive it unchanged in
        // PARAMETER_JSON_VALUE.
        String json = pageCalls(webView(a), "web/upload.html", "onJSUploadImage");
        Intent upload = shadowOf(a).getNextStartedActivity();
        assertNotNull(upload);
        assertEquals(UPLOAD, upload.getComponent().getClassName());
        assertEquals(json, upload.getStringExtra("PARAMETER_JSON_VALUE"));

        Activity u = Robolectric.buildActivity(screen(UPLOAD), upload).setup().get();
        // With valid parameters the upload screen stays open. Compare the test at 590, where a
        // missing upload address closes it at once.
        assertTrue("valid parameters keep the upload screen open", !u.isFinishing());
        u.findViewById(R.id.btn_submit).performClick();
        assertEquals("the picture is picked first", PICKER, startedClass(u));
        // A real 30 by 40 JPEG is written so that the cropping and upload steps have a readable
        // file.
        File picture = new File(u.getCacheDir(), "page-photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(picture.getPath()));
        // Answers the picker with a one-path select_result list. The screen then starts the UCrop
        // screen, checked at 512.
        shadowOf(u).receiveResult(shadowOf(u).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        Intent crop = shadowOf(u).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop answer points back at the same file, so the uploaded name ends in
        // page-photo.jpg, as checked at 518.
        shadowOf(u).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture)));
        // The upload goes over the network, so the test polls until the screen finishes, for at
        // most WAIT.
        assertTrue("the cropped picture is uploaded", idleMainUntil(u::isFinishing, WAIT));
        assertEquals("照片上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(u).getResultCode());
        String url = shadowOf(u).getResultIntent().getStringExtra("RESULT_URL_KEY");
        assertTrue(url, url.startsWith("https://media.schoolapp.example/") && url.endsWith("page-photo.jpg"));
        // Hands the upload screen's result to the web screen, which passes the URL back to the
        // page through onUploadImageResult.
        shadowOf(a).receiveResult(upload, Activity.RESULT_OK, shadowOf(u).getResultIntent());
        assertEquals("javascript:onUploadImageResult('" + url + "')", lastLoaded(webView(a)));
    }

    /** The class's team feedback list, opened from the page's team feedback (a principal). */
    private static Activity teamFeedbackList() throws Exception {
        // Logs in first because the feedback screens send their requests for a teacher. In the
        // JSON, role 2 and classId c101 select the principal's list for that class.
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        Activity a = open("setUrl", SITE + "active/index.html");
        invoke(jsInvoke(webView(a)), "wisdomTeamBuilt", "{\"role\":2,\"classId\":\"c101\"}");
        // openStarted builds the screen that the bridge call started, so the list is a live
        // activity.
        return AppSteps.openStarted(TEAM_FEEDBACK);
    }

    /** The list's add button opens the form, filled in here with theme, a record, a feedback and a start time. */
    private static Activity filledTeamFeedbackForm(Activity list, String theme) throws Exception {
        // The add button on the list opens the edit form, which shows the class as the feedback's
        // object.
        tap(list.findViewById(R.id.add_feedback_btn));
        Activity form = AppSteps.openStarted(TEAM_FEEDBACK_EDIT);
        assertTrue("the class is the feedback's object", AppSteps.shows(form, "一年级(1)班"));
        ((EditText) form.findViewById(R.id.theme_edit)).setText(theme);
        ((EditText) form.findViewById(R.id.record_edit)).setText("家长们轮流讲故事");
        ((EditText) form.findViewById(R.id.feedback_edit)).setText("下次多请几位家长");
        // Tapping the start time opens a picker dialog; its confirm button, found by the
        // R.string.determine text, sets the time.
        tap(form.findViewById(R.id.start_time_container));
        tap(AppSteps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.determine)));
        return form;
    }

    /**
     * The page's team feedback (wisdomTeamBuilt, a principal) opens the class's feedback list,
     * whose add button opens the form; a feedback saved there without photos is published.
     */
    @Test
    public void teamFeedbackWithoutPhotosIsPublished() throws Exception {
        Activity list = teamFeedbackList();
        Activity form = filledTeamFeedbackForm(list, "亲子阅读分享会");
        // Submits the form. On success the form finishes with RESULT_OK after a toast.
        tap(form.findViewById(R.id.feedback_btn));
        assertTrue("published", idleMainUntil(form::isFinishing, WAIT));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The list gets RESULT_OK with no data, and the new entry then shows in it.
        shadowOf(list).receiveResult(form.getIntent(), Activity.RESULT_OK, null);
        assertTrue("the list shows it", AppSteps.shows(list, "亲子阅读分享会"));
    }

    /** A picture added after a submit the server refused is uploaded and published with the retry. */
    @Test
    public void pictureAddedAfterARefusedSubmitIsPublished() throws Exception {
        Activity list = teamFeedbackList();
        Activity form = filledTeamFeedbackForm(list, "绘本共读分享会");
        Standin.refuse("/mobile/api/yp", "feedbackCourse", 1);
        tap(form.findViewById(R.id.feedback_btn));
        // Runs two seconds of main-looper time so the refusal is handled before checking that the
        // form is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("a refused submit keeps the form", !form.isFinishing());

        File picture = new File(form.getCacheDir(), "reading-photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Calls the form's onActivityResult directly, with request code 1 and a one-path
        // select_result list, as a picker answer would arrive. This adds the picture after the
        // failed submit.
        ReflectionHelpers.callInstanceMethod(Activity.class, form, "onActivityResult",
                ClassParameter.from(int.class, 1),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, new Intent()
                        .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picture.getPath())))));
        tap(form.findViewById(R.id.feedback_btn));
        assertTrue("published", idleMainUntil(form::isFinishing, WAIT));
        shadowOf(list).receiveResult(form.getIntent(), Activity.RESULT_OK, null);
        assertTrue(AppSteps.shows(list, "绘本共读分享会"));
        // Reads the list's adapter field by reflection; the row with this subject must carry
        // exactly one image, the one added before the retry.
        for (Object row : ((BaseRecyclerAdapter<?>) ReflectionHelpers.getField(list, "adapter")).getList()) {
            if ("绘本共读分享会".equals(((TeamFeedBackBean) row).getSubject())) {
                assertEquals("the picture is published with it", 1, ((TeamFeedBackBean) row).getImgs().size());
            }
        }
    }

    @Test
    public void uploadScreenWithoutUploadAddressClosesCancelled() throws Exception {
        Activity a = open("setUrl", SITE + "web/upload.html");
        // The JSON gives the upload method and the picture size but no upload address.
        invoke(jsInvoke(webView(a)), "onJSUploadImage", "{\"uploadM\":\"uploadImg\",\"imageWidth\":300,\"imageHigh\":400}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent upload = shadowOf(a).getNextStartedActivity();
        Activity u = Robolectric.buildActivity(screen(UPLOAD), upload).setup().get();
        // The screen finishes at creation with RESULT_CANCELED, so the page gets no URL.
        assertTrue(u.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(u).getResultCode());
    }

    @Test
    public void downloadSavesThePagesPictureOnce() throws Exception {
        // Marks external storage as mounted so the download has somewhere to save.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity a = open("setUrl", SITE + "web/download.html");
        pageCalls(webView(a), "web/download.html", "downloadImageByUrl");
        // The expected path is the download folder under external storage plus the picture's name
        // with .jpg added.
        File saved = new File(Environment.getExternalStorageDirectory(), "mexueteacher/downImage/banner1.png.jpg");
        assertTrue("the picture is saved", idleMainUntil(() -> saved.length() > 0, WAIT));

        // The same picture requested again is not saved a second time; the screen only shows the
        // already-exists toast.
        pageCalls(webView(a), "web/download.html", "downloadImageByUrl");
        assertEquals(a.getString(R.string.pic_already_exists), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFollowsThePagesBackAction() throws Exception {
        Activity a = open("setUrl", SITE + "active/index.html");
        // The page registers a script as its back action. Back then loads it as a javascript: URL
        // and keeps the screen open.
        invoke(jsInvoke(webView(a)), "getBackAction", "backPageHomeWork()");
        shadowOf(Looper.getMainLooper()).idle();
        a.onBackPressed();
        assertEquals("javascript:backPageHomeWork()", lastLoaded(webView(a)));
        assertTrue(!a.isFinishing());

        // The value close changes the back action so that back finishes the screen instead.
        invoke(jsInvoke(webView(a)), "getBackAction", "close");
        shadowOf(Looper.getMainLooper()).idle();
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void adOpenedFromTheSplashGoesOnToLoginWhenClosed() throws Exception {
        // Opened with setStartMain true and with no login in this test, closing the screen starts
        // the login screen.
        Activity a = open("setUrl", SITE + "ads/1.html", "setStartMain", true);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals("nobody is logged in: the app goes on to login", LOGIN, startedClass(a));
    }

    @Test
    public void hideTopCloseHidesTheCloseButton() throws Exception {
        Activity a = open("setUrl", SITE + "ads/1.html");
        // The close button is made visible first, so GONE afterwards can only come from
        // hideTopClose, called with a null argument.
        a.findViewById(R.id.base_web_close).setVisibility(View.VISIBLE);
        invoke(jsInvoke(webView(a)), "hideTopClose", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.base_web_close).getVisibility());
    }

    @Test
    public void redirectToNewPageOpensAnotherWebScreen() throws Exception {
        Activity a = open("setUrl", SITE + "ads/1.html");
        // The argument is a bare URL, not JSON. startsWith at 653 allows the screen to add
        // parameters to the next page's URL.
        invoke(jsInvoke(webView(a)), "redirectToNewPage", SITE + "notice/index.html");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WEB, next.getComponent().getClassName());
        assertTrue(next.getStringExtra("PARAMETER_URL").startsWith(SITE + "notice/index.html"));
    }

    /**
     * A separate Activity used only to read resources before a web screen has been opened.
     */
    private static Activity a0() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
