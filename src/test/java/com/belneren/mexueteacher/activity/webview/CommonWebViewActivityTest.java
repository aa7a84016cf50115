/*
 * Drives the old web container screens through their bridge. open asks WebViewLauncher, through
 * launchOldWeb, for the intent built from named setter calls, checks that it names the expected
 * screen and builds that screen. A test then has the page fire a bridge method (pageCalls, or
 * invoke on the jsInvoke object with a JSON argument) or presses back. It reads the outcome from
 * the next started intent, the latest dialog, the download manager or the WebView's last loaded
 * URL; results handed back with receiveResult reach the page as javascript: URLs. The head teacher
 * words tests share classStudents and tapStudent and begin with Standin.reset and an old-app
 * log-in.
 */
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

import android.graphics.Bitmap;
import android.net.Uri;

import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.Standin;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The old generation's web pages: activity/webview/CommonWebViewActivity and its relatives hosting
 * MexueWebViewFragment, opened through WebViewLauncher:
 * the page's script calls window.js_invoke.&lt;method&gt;(json) on the fragment's WebView.
 */
@RunWith(AppTestRunner.class)
public class CommonWebViewActivityTest {

    /**
     * Screens are named by fully qualified class name and resolved with screen, so started intents
     * are compared through getComponent().getClassName().
     */
    static final String COMMON = "com.belneren.mexueteacher.activity.webview.CommonWebViewActivity";
    static final String GUIDANCE = "com.belneren.mexueteacher.activity.webview.GuidanceWebViewActivity";
    static final String ADVERT = "com.belneren.mexueteacher.activity.webview.AdvertisementWebView";
    static final String SCAN = "com.belneren.mexueteacher.main.member.LongnerScanActivity";
    static final String HAIR_GROWTH = "com.belneren.mexueteacher.activity.growup.HairGrowth";
    static final String FEED_RECORD = "com.belneren.mexueteacher.activity.setting.FeedRecordActivity";

    /**
     * setters alternate a setter name and its value, as in "setUrl", url, "setTitleName", "活动"; a
     * bare Activity serves as the launching context. The class name check fails fast when these
     * setters send the launcher to a different screen than expected.
     */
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
        // Calls onKeyDown directly, so the screen's own key handling runs without dispatch through
        // the window.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so successive calls walk through the
     * started screens in order and give null once none is left.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void pageLoadsWithTitleTakesThePagesTitleSharesAndCloses() throws Exception {
        String url = SITE + "ads/1.html";
        Activity a = open(COMMON, "setUrl", url, "setTitleName", "活动");
        // The launcher's address is loaded unchanged, and title_name first shows the launcher's
        // title.
        assertEquals(url, lastLoaded(webView(a)));
        TextView title = a.findViewById(R.id.title_name);
        assertEquals("活动", title.getText().toString());

        // The page's own title, sent back through getWebTitle, replaces the launcher's.
        pageCalls(webView(a), "ads/1.html", "getWebTitle");
        assertEquals("新学期亲子阅读活动", title.getText().toString());

        pageCalls(webView(a), "ads/1.html", "showShareDialog");
        assertNotNull("the share panel opens", ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // closeCurrentWindow finishes the screen without any back press.
        pageCalls(webView(a), "ads/1.html", "closeCurrentWindow");
        assertTrue(a.isFinishing());
    }

    @Test
    public void orientationAndHiddenTitleFromTheLauncher() throws Exception {
        // With these setters, an orientation of 1 yields landscape and a visible value of 1 hides
        // the title bar.
        Activity a = open(COMMON, "setUrl", SITE + "active/index.html", "setOrientation", 1, "setVisible", 1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.GONE, a.findViewById(R.id.webview_title).getVisibility());
    }

    @Test
    public void switchScreenOpensTheNextPageInLandscape() throws Exception {
        Activity a = open(COMMON, "setUrl", SITE + "active/index.html");
        // The JSON carries the next page's address, orientation and visible flag, the same values
        // the launcher setters take.
        invoke(jsInvoke(webView(a)), "redirectToNewWeb",
                "{\"webUrl\":\"" + SITE + "notice/index.html\",\"orientation\":1,\"visible\":1}");
        // The next screen only shows up as started after the main looper has run its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = next(a);
        assertNotNull(page);
        assertEquals(COMMON, page.getComponent().getClassName());
        // The address travels as PARAMETER_URL and the orientation as an int extra, 1 here as
        // sent.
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
        // The page's image id reaches the publisher inside the bundle extra.
        assertEquals("img-active-1", publish.getBundleExtra("bundle").getString("imageId"));
    }

    @Test
    public void downloadHandsThePictureToTheDownloadManager() throws Exception {
        Activity a = open(COMMON, "setUrl", SITE + "web/download.html");
        // pageCalls returns the address the page passed, so the single queued download request
        // must point at exactly that address.
        String url = pageCalls(webView(a), "web/download.html", "downloadImageByUrl");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals(url, shadowOf(downloads.getRequest(0)).getUri().toString());
    }

    /**
     * The page's upload request opens the upload screen the bridge imports
     * (activity.UploadImageActivity); the picked, cropped picture is uploaded to the page's address
     * and the stored picture's address (the answer's photoUrl) goes back to the page.
     */
    @Test
    public void uploadImagePicksCropsUploadsAndReturnsThePictureToThePage() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity a = open(COMMON, "setUrl", SITE + "web/upload.html");
        pageCalls(webView(a), "web/upload.html", "onJSUploadImage");
        Intent upload = next(a);
        assertEquals("com.belneren.mexueteacher.activity.UploadImageActivity", upload.getComponent().getClassName());
        Activity u = Robolectric.buildActivity(screen(upload.getComponent().getClassName()), upload).setup().get();
        // A real 30 by 40 PNG in the cache directory gives the picker and the cropper a file to
        // hand on.
        File picture = new File(u.getCacheDir(), "page-photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        u.findViewById(R.id.btn_submit).performClick();
        // Submitting starts the picker; its result gives the file path under
        // select_result_for_header, and only then is the crop screen started.
        shadowOf(u).receiveResult(next(u), Activity.RESULT_OK, new Intent().putExtra("select_result_for_header", picture.getPath()));
        Intent crop = next(u);
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The cropper's answer points at the same file, so the uploaded address ends in
        // page-photo.png.
        shadowOf(u).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture)));
        // The upload finishes asynchronously; the screen closes itself once it has the answer, and
        // the address is then in its result intent under RESULT_URL_KEY.
        assertTrue(Standin.idleMainUntil(u::isFinishing, AppSteps.WAIT));
        Intent result = shadowOf(u).getResultIntent();
        String stored = result.getStringExtra("RESULT_URL_KEY");
        assertTrue(stored, stored.startsWith("https://media.schoolapp.example/growth-") && stored.endsWith("page-photo.png"));
        // Handing the upload screen's result to the web screen is what makes it call the page
        // back.
        shadowOf(a).receiveResult(upload, Activity.RESULT_OK, result);
        // The page gets the address as a script string literal (characters other than letters and digits escaped).
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\\\u([0-9a-f]{4})").matcher(lastLoaded(webView(a)));
        StringBuffer js = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(js, java.util.regex.Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(js);
        assertEquals("javascript:onUploadImageResult('" + stored + "')", js.toString());
    }

    /** Logs in to the old app and has a class page call upHeadTeacherSay; returns the intent it starts. */
    private static Intent classStudents() throws Exception {
        // Standin.reset runs first because the words chain depends on which students already have
        // saved words.
        Standin.reset();
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity a = open(COMMON, "setUrl", SITE + "active/index.html");
        // classId c101 and teacherId t1001 pick the class; queries and termId are sent empty.
        invoke(jsInvoke(webView(a)), "upHeadTeacherSay", "{\"classId\":\"c101\",\"queries\":\"\",\"teacherId\":\"t1001\",\"termId\":\"\"}");
        // Idling lets the bridge call start the students screen before next reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return next(a);
    }

    /**
     * The old words chain: a class page's upHeadTeacherSay opens the class's students
     * (TeacherBjiyu with its TeachersStuFragment); a student without words opens the words screen,
     * and once they are saved the same student opens their preview (Commentpreview) with them, whose
     * 修改 opens the words screen again.
     */
    @Test
    public void headTeacherWordsFromThePageAreWrittenThenPreviewed() throws Exception {
        Intent students = classStudents();
        assertEquals(OLD_WORDS + "TeacherBjiyu", students.getComponent().getClassName());

        // The first tap finds no words for the student, so the words screen opens rather than the
        // preview.
        tapStudent(students, "陈思雨");
        Intent write = Standin.awaitStarted(OLD_WORDS + "TeacherDianp", AppSteps.WAIT);
        assertNotNull("a student without words opens the words screen", write);
        Activity w = Robolectric.buildActivity(screen(OLD_WORDS + "TeacherDianp"), write).setup().get();
        TextView words = w.findViewById(R.id.dianp_content);
        // The template text arrives asynchronously; waiting until the field is non-empty avoids
        // reading it blank.
        assertTrue("a template fills the words", Standin.idleMainUntil(() -> words.getText().length() > 0, AppSteps.WAIT));
        String written = words.getText().toString();
        // Saving is confirmed by its toast before the second tap, which depends on the words being
        // stored.
        Standin.tap(w.findViewById(R.id.queding_button));
        assertTrue(Standin.awaitToast("保存成功", AppSteps.WAIT));

        // A fresh students screen is built from the same intent for each tap, so this second tap
        // sees the words saved in between.
        tapStudent(students, "陈思雨");
        Intent preview = Standin.awaitStarted(OLD_WORDS + "Commentpreview", AppSteps.WAIT);
        assertNotNull("a student with words opens their preview", preview);
        Activity p = Robolectric.buildActivity(screen(OLD_WORDS + "Commentpreview"), preview).setup().get();
        // The preview must show exactly the saved text along with the student's name.
        assertTrue(Standin.idleMainUntil(() -> written.equals(((TextView) p.findViewById(R.id.dianp_content)).getText().toString()), AppSteps.WAIT));
        assertEquals("陈思雨", ((TextView) p.findViewById(R.id.studentname)).getText().toString());
        AppSteps.touch(p, "修改");
        assertNotNull("修改 reopens the words screen", Standin.awaitStarted(OLD_WORDS + "TeacherDianp", AppSteps.WAIT));
    }

    /** The class's students (TeacherBjiyu) made again as after a rotation list them again, and a tap opens the words screen. */
    @Test
    public void theClassStudentsComeBackAfterARotation() throws Exception {
        Intent students = classStudents();
        org.robolectric.android.controller.ActivityController<? extends Activity> c =
                Robolectric.buildActivity(screen(students.getComponent().getClassName()), students).setup();
        // recreate destroys and rebuilds the activity as a configuration change would; the tap
        // goes to the new instance from c.get(), so its list must load again.
        c.recreate();
        tapStudent(c.get(), "陈思雨");
        assertNotNull(Standin.awaitStarted(OLD_WORDS + "TeacherDianp", AppSteps.WAIT));
    }

    /** The preview's voice button, tapped while its words could not be loaded, keeps the preview open. */
    @Test
    public void previewsVoiceButtonWithoutItsWordsKeepsThePreview() throws Exception {
        Standin.reset();
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        // Refusing the headTeacherCommentOne call on the evaluate path makes the preview's load
        // fail and show the network error toast.
        Standin.refuse("/mobile/api/evaluate/process", "headTeacherCommentOne", 1);
        java.util.ArrayList<com.belneren.mexueteacher.activity.growup.teacherjiyu.TeacherjiyuBean.Data> students =
                new java.util.ArrayList<>();
        // A one-student list built from JSON carrying just studentId and userName.
        students.add(new com.google.gson.Gson().fromJson("{\"studentId\":\"s10103\",\"userName\":\"陈思雨\"}",
                com.belneren.mexueteacher.activity.growup.teacherjiyu.TeacherjiyuBean.Data.class));
        Activity p = Robolectric.buildActivity(screen(OLD_WORDS + "Commentpreview"),
                com.belneren.mexueteacher.activity.growup.teacherjiyu.Commentpreview.getIntent(
                        RuntimeEnvironment.getApplication(), "c101", "words", students, "", "", "陈思雨", "t1001"))
                .setup().get();
        assertTrue(Standin.awaitToast("网络连接异常，请稍后重试", AppSteps.WAIT));
        Standin.tap(p.findViewById(R.id.dianp_button));
        assertTrue(!p.isFinishing());
    }

    /**
     * Package prefix of the old words screens; callers append the simple class name.
     */
    static final String OLD_WORDS = "com.belneren.mexueteacher.activity.growup.teacherjiyu.";

    /** Opens the students' list of intent and taps the student named once the list is loaded. */
    static void tapStudent(Intent intent, String name) throws Exception {
        // Each call builds a new students screen from the intent, so it reflects whatever is
        // stored at that moment.
        tapStudent(Robolectric.buildActivity(screen(intent.getComponent().getClassName()), intent).setup().get(), name);
    }

    /** Taps the student named on the students' list s once the list is loaded. */
    static void tapStudent(Activity s, String name) throws Exception {
        android.widget.ListView list = s.findViewById(R.id.lv);
        // A one-element array lets the lambda record the position it finds.
        int[] at = {-1};
        assertTrue(name + " is listed", Standin.idleMainUntil(() -> {
            // The null adapter check keeps the wait polling until the list has loaded; since the
            // loop has no break, the last row with a matching name wins if names repeat.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (name.equals(((com.belneren.mexueteacher.activity.growup.teacherjiyu.TeacherjiyuBean.Data)
                        list.getAdapter().getItem(i)).getUserName())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        }, AppSteps.WAIT));
        // The click passes no row view; the position alone picks the student.
        list.performItemClick(null, at[0], 0);
    }

    @Test
    public void scanFromThePageReturnsTheCodeToThePage() throws Exception {
        cls(SCAN);
        Activity a = open(COMMON, "setUrl", SITE + "web/scan.html");
        pageCalls(webView(a), "web/scan.html", "openScan");
        Intent scan = next(a);
        assertNotNull(scan);
        assertEquals(SCAN, scan.getComponent().getClassName());

        // The scanner answers with its code under member, and that code reaches the page as the
        // argument of getScanData.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("member", "6901234567892"));
        assertEquals("javascript:getScanData('6901234567892')", lastLoaded(webView(a)));
    }

    @Test
    public void backActionCloseFromThePageClosesOnBack() throws Exception {
        Activity a = open(COMMON, "setUrl", SITE + "active/index.html");
        // After the page sends close through getBackAction, the back key finishes the screen.
        invoke(jsInvoke(webView(a)), "getBackAction", "close");
        shadowOf(Looper.getMainLooper()).idle();
        pressBack(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void helpCentreHasFeedbackAndCustomerServiceButtons() throws Exception {
        String url = SITE + "help/index.html";
        // setStartClass with the guidance class and the PARAMETER_GUIDANCE_WEB_VIEW_TITLE title
        // type give the help layout, with its right button showing.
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
        // The advert page has no history to go back through, so back finishes the screen with
        // RESULT_OK set.
        Activity a = open(ADVERT, "setUrl", SITE + "ads/1.html", "setStartClass", cls(ADVERT));
        pressBack(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void advertisementReceivesItsAdvertId() throws Exception {
        Activity a = open(ADVERT, "setUrl", SITE + "ads/1.html", "setAdvertId", "ad1", "setStartClass", cls(ADVERT));
        // setAdvertId lands in the screen's intent as the advertId extra.
        assertEquals("ad1", a.getIntent().getStringExtra("advertId"));
    }
}
