package com.belneren.mexueteacher.mine;

import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.AppSteps.text;
import static com.belneren.mexueteacher.mine.MineSteps.LOGIN;
import static com.belneren.mexueteacher.mine.MineSteps.MAIN;
import static com.belneren.mexueteacher.mine.MineSteps.PASSWORD;
import static com.belneren.mexueteacher.mine.MineSteps.PHONE;
import static com.belneren.mexueteacher.mine.MineSteps.WAIT;
import static com.belneren.mexueteacher.mine.MineSteps.login;
import static com.belneren.mexueteacher.mine.MineSteps.mineTab;
import static com.belneren.mexueteacher.mine.MineSteps.openStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.permission.PermissionHelper;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.belneren.mexueteacher.testutil.WebPages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Courses and paying for them, on the stand-in's catalogue: the
 * seeded teacher has bought the image-text course ci01 ("作业设计十讲") and subscribed to the album
 * al01; the video course cv01 and the audio course ca01 are not bought. The payment services answer
 * "not paid" (the Alipay stand-in; WeChat is not installed under Robolectric), so no purchase
 * completes: a course opens as bought only where the server records it.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class CourseTest {

    static final String MINE = "com.belneren.mexueteacher.mine.activity.";
    static final String WEB = "com.belneren.mexueteacher.web.activity.MeXueWebActivity";
    static final String ORDER_PAGE = "https://www.edu-platform.example/mobile/h5/course/order?codeId=";

    @Before
    public void seededServer() throws Exception {
        // Recently viewed is kept by the server: other tests' opened courses must not show here.
        Standin.reset();
    }

    @After
    public void resetServer() throws Exception {
        // Lets ButterKnife re-enable taps (its debounce re-enables them from the main looper).
        shadowOf(Looper.getMainLooper()).idle();
        Standin.reset();
    }

    // ---- helpers ----


    static boolean showsNow(Activity a, String part) {
        return text(a.getWindow().getDecorView(), part) != null;
    }

    /** The list row that shows the text. */
    static View row(RecyclerView list, String part) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), part) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Logs the seeded teacher in through the app's login screen (the state the app then reads). */
    static void loggedIn() throws Exception {
        screen(MAIN);
        login(PHONE, PASSWORD);
        assertNotNull("logged in", awaitStarted(MAIN, WAIT));
    }

    /** A course detail screen started as its callers start it: codeId as the only extra. */
    static Activity courseScreen(String simpleName, String codeId) {
        Class<? extends Activity> cls = screen(MINE + simpleName);
        Intent intent = new Intent();
        intent.setClassName("com.belneren.mexueteacher", MINE + simpleName);
        intent.putExtra("codeId", codeId);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The order page of a course as the stand-in serves it to the teacher. */
    static String orderPage(String codeId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ORDER_PAGE + codeId + "&userId=t1001").openConnection();
        try {
            assertEquals(200, c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            c.disconnect();
        }
    }

    /** What the order page hands to window.js_invoke.pay for the pay type. */
    static String payArgument(String html, String payType) {
        Matcher m = Pattern.compile("window\\.js_invoke\\.pay\\('([^']*," + payType + ")'\\)").matcher(html);
        assertTrue("the order page pays by " + payType, m.find());
        return m.group(1);
    }

    /** The order page open in the app's web screen, as the buy button opens it. */
    static Activity orderScreen(String codeId) throws Exception {
        Class<? extends Activity> web = screen(WEB);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = WebPages.launchWeb(host, "setUrl", ORDER_PAGE + codeId + "&userId=t1001");
        return Robolectric.buildActivity(web, intent).setup().get();
    }

    // ---- my courses ----

    /** My courses list the bought course (free), then the subscribed album with its sale and original price. */
    @Test
    public void myCoursesFromTheMineTabListBoughtThenSubscribedCourses() throws Exception {
        Activity main = mineTab();
        main.findViewById(R.id.cl_my_course).performClick();
        Activity a = openStarted("MyCourseActivity");
        assertTrue("the bought course is listed", shows(a, "作业设计十讲"));
        assertFalse(showsNow(a, "如何上好一堂公开课"));
        assertEquals("免费", price(a, "作业设计十讲", R.id.course_current_price));

        tap(a.findViewById(R.id.cl_my_subscription));
        assertTrue("the subscribed album is listed", shows(a, "新教师成长专辑"));
        assertFalse(showsNow(a, "作业设计十讲"));
        assertEquals("49.00", price(a, "新教师成长专辑", R.id.course_current_price));
        assertEquals("99.00", price(a, "新教师成长专辑", R.id.course_original_price));
    }

    /** The price (view id) the course list's row of the course shows. */
    static String price(Activity a, String course, int id) {
        return ((TextView) row(a.findViewById(R.id.course_recyclerview), course).findViewById(id)).getText().toString();
    }

    @Test
    public void recentlyViewedIsEmptyUntilACourseIsOpenedThenListsIt() throws Exception {
        Activity main = mineTab();
        main.findViewById(R.id.cl_my_course).performClick();
        Activity list = openStarted("MyCourseActivity");
        assertTrue("the bought courses load first", shows(list, "作业设计十讲"));
        tap(list.findViewById(R.id.cl_recently_viewed));
        assertTrue("nothing viewed yet", shows(list, list.getString(R.string.no_recently_viewed)));

        tap(list.findViewById(R.id.cl_purchased_course));
        assertTrue(shows(list, "作业设计十讲"));
        row(list.findViewById(R.id.course_recyclerview), "作业设计十讲").performClick();
        Activity detail = openStarted("CourseDetailImageContentActivity");
        assertTrue("the bought course shows its whole text", shows(detail, "第二讲：作业评价"));
        assertEquals("no buy bar on a bought course", View.GONE, detail.findViewById(R.id.fl_buy).getVisibility());

        tap(list.findViewById(R.id.cl_recently_viewed));
        assertTrue("the opened course is listed as recently viewed", shows(list, "作业设计十讲"));
    }

    // ---- open a course and buy it ----

    @Test
    public void unboughtVideoCourseShowsItsFreePartAndABuyBarThatOpensTheOrderPage() throws Exception {
        loggedIn();
        Activity a = courseScreen("CourseDetailVideoActivity", "cv01");
        assertTrue(idleMainUntil(() -> a.findViewById(R.id.fl_buy).getVisibility() == View.VISIBLE, WAIT));
        assertEquals("19.90", ((TextView) a.findViewById(R.id.bm_price)).getText().toString());
        assertTrue("the free part is shown", shows(a, "公开课前的准备（试看）"));
        assertFalse("the rest is not", showsNow(a, "第三节：课后复盘"));

        a.findViewById(R.id.bm_buy).performClick();
        Intent next = awaitStarted(WEB, WAIT);
        assertNotNull("buying opens the order page", next);
        String url = next.getStringExtra("PARAMETER_URL");
        assertTrue(url, url.contains("/mobile/h5/course/order?") && url.contains("codeId=cv01"));
    }

    @Test
    public void aCoursesShareSheetListsWhereItCanBeShared() throws Exception {
        loggedIn();
        Activity a = courseScreen("CourseDetailVideoActivity", "cv01");
        assertTrue(idleMainUntil(() -> a.findViewById(R.id.fl_buy).getVisibility() == View.VISIBLE, WAIT));
        shadowOf(a.getApplication()).grantPermissions(PermissionHelper.PERMISSIONS_STORAGE);
        tap(a.findViewById(R.id.iv_share));
        GridView[] sheet = new GridView[1];
        assertTrue("the share sheet opens", idleMainUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.gv_dialog_share_config) != null) {
                    sheet[0] = d.findViewById(R.id.gv_dialog_share_config);
                }
            }
            return sheet[0] != null;
        }, WAIT));
        // WeChat, Moments, QQ, Qzone and the link (the sheet was empty without its platforms).
        assertEquals(5, sheet[0].getAdapter().getCount());
    }

    @Test
    public void unboughtAudioCourseKeepsItsLessonBehindTheBuyBar() throws Exception {
        loggedIn();
        Activity a = courseScreen("CourseDetailAudioActivity", "ca01");
        assertTrue(idleMainUntil(() -> a.findViewById(R.id.fl_buy).getVisibility() == View.VISIBLE, WAIT));
        assertEquals("9.90", ((TextView) a.findViewById(R.id.bm_price)).getText().toString());
        assertTrue(shows(a, "开篇（试听）"));
        assertFalse(showsNow(a, "第一讲：倾听"));

        // The lesson's link is only sent for a bought course, so the play icon opens nothing.
        tap(a.findViewById(R.id.iv_cover_icon));
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void aCourseTheServerDoesNotKnowShowsItsRefusal() throws Exception {
        loggedIn();
        courseScreen("CourseDetailImageContentActivity", "nosuch");
        assertTrue(awaitToast("课程不存在", WAIT));
    }

    // ---- pay from the order page ----

    @Test
    public void payingTheOrderWithAlipayEndsNotPaidAndTheCourseStaysUnbought() throws Exception {
        loggedIn();
        String pay = payArgument(orderPage("cv01"), "ali");
        Activity web = orderScreen("cv01");
        WebView page = web.findViewById(R.id.webView);
        WebPages.invoke(WebPages.jsInvoke(page), "pay", pay);
        assertTrue("the payment service reports not paid", awaitToast("支付未完成", WAIT));
        assertNull("a paid order would open my courses", shadowOf(web).peekNextStartedActivity());

        Activity detail = courseScreen("CourseDetailVideoActivity", "cv01");
        assertTrue("the course is still for sale",
                idleMainUntil(() -> detail.findViewById(R.id.fl_buy).getVisibility() == View.VISIBLE, WAIT));
    }

    @Test
    public void payingWithWeChatWithoutWeChatInstalledStartsNoPayment() throws Exception {
        loggedIn();
        String pay = payArgument(orderPage("ca01"), "wx");
        Activity web = orderScreen("ca01");
        WebPages.invoke(WebPages.jsInvoke(web.findViewById(R.id.webView)), "pay", pay);
        assertTrue(awaitToast("没有安装微信", WAIT));
        assertNull(shadowOf(web).peekNextStartedActivity());
    }
}
