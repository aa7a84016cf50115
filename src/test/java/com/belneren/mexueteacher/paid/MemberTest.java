/*
 * Starts each old-generation screen directly through open(), after logging in via the old login
 * where the screen needs that state, and checks what it shows, starts or hands back. The course
 * list is searched for the cv01 row. The payment test fetches the order page over HTTP, pulls the
 * pay argument out of its HTML and passes it to the web view's js_invoke bridge. The goods-code
 * tests type into the member screen, or hand a decoded string to the scanner, and read the member
 * result extra. The qualifier sets a tall screen so long content and list rows are laid out.
 */
package com.belneren.mexueteacher.paid;

import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.AppSteps.text;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.belneren.mexueteacher.testutil.WebPages;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The old generation's course and paid-member screens, each started by the host: paying a course's
 * order from the old web page (AliPayUtils: the Alipay stand-in answers not paid), the
 * paid-member page with the old login's state, and the member goods code, typed in or
 * scanned, against the stand-in's goods (seed.json courses.goods: VR001).
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class MemberTest {

    static final String PAID_MEMBER = "com.belneren.mexueteacher.paid.member.PaidMemberActivity";
    static final String MEMBER = "com.belneren.mexueteacher.main.member.MemberActivity";
    static final String SCAN = "com.belneren.mexueteacher.main.member.LongnerScanActivity";
    static final String COURSE_LIST = "com.belneren.mexueteacher.activity.course.CourseListActivity";
    static final String VIDEO_COURSE = "com.belneren.mexueteacher.mine.activity.CourseDetailVideoActivity";
    static final String OLD_WEB = "com.belneren.mexueteacher.activity.webview.CommonWebViewActivity";
    /**
     * The codeId value and a userId parameter are appended to this prefix.
     */
    static final String ORDER_PAGE = "https://www.edu-platform.example/mobile/h5/course/order?codeId=";
    /**
     * Timeout in milliseconds for the polling helpers.
     */
    static final long WAIT = 20_000;

    @After
    public void resetServer() throws Exception {
        // Runs after each test, since a test may change server-side state through the app.
        Standin.reset();
    }


    /**
     * Resolves the class with screen(), sets the component on the caller's intent, which changes
     * that intent, and runs create, start and resume through setup().
     */
    static Activity open(String className, Intent intent) {
        Class<? extends Activity> cls = screen(className);
        intent.setClassName("com.belneren.mexueteacher", className);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Types the goods code into the code boxes of the member screen. */
    static void typeCode(Activity member, String code) {
        // The icv view is a group whose first EditText child takes the typed characters; the test
        // fails if it has none.
        ViewGroup boxes = member.findViewById(R.id.icv);
        EditText input = null;
        for (int i = 0; i < boxes.getChildCount() && input == null; i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                input = (EditText) boxes.getChildAt(i);
            }
        }
        assertNotNull("the code boxes take input", input);
        // Characters are appended one at a time, as typing would add them, and a later call adds
        // to what is already there, which the four-then-one test relies on.
        for (char c : code.toCharArray()) {
            input.append(String.valueOf(c));
        }
    }


    // ---- the course list opens a course ----

    @Test
    public void theCourseListShowsTheCoursesOnSaleAndOpensOne() throws Exception {
        screen(COURSE_LIST);
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity a = open(COURSE_LIST, new Intent());
        assertTrue(shows(a, "如何上好一堂公开课"));
        assertTrue(shows(a, "班主任沟通的艺术"));
        // The list is found by walking the view tree rather than by an id.
        ListView list = findList(a.getWindow().getDecorView());
        int row = -1;
        // The row is chosen by codeId, not position, so the listing order does not matter; if cv01
        // appeared twice, the last match would be used.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("cv01".equals(((com.belneren.sdk.model.MyCourseItem) list.getAdapter().getItem(i)).getCodeId())) {
                row = i;
            }
        }
        assertTrue("the video course is listed", row >= 0);
        // getChildAt(row) returns a view only for rows that are laid out, which the tall screen
        // makes room for.
        list.performItemClick(list.getChildAt(row), row, row);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VIDEO_COURSE, next.getComponent().getClassName());
        assertEquals("cv01", next.getStringExtra("codeId"));
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when there is
     * none.
     */
    static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    // ---- pay from the old web page ----

    @Test
    public void payingAnOrderFromTheOldWebPageEndsNotPaid() throws Exception {
        Class<? extends Activity> web = screen(OLD_WEB);
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        // The same URL is fetched here and loaded in the web view, so the extracted pay argument
        // matches the loaded page.
        String url = ORDER_PAGE + "cv01&userId=t1001";
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        String html;
        try (InputStream in = c.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
        // Group 1 captures the quoted argument of the page's js_invoke.pay call, which must end
        // with ,ali, and it is passed to the bridge unchanged.
        Matcher m = Pattern.compile("window\\.js_invoke\\.pay\\('([^']*,ali)'\\)").matcher(html);
        assertTrue("the order page pays by Alipay", m.find());

        // A plain host activity is built only because WebPages.launchOldWeb takes one to build the
        // launch intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Activity a = Robolectric.buildActivity(web, WebPages.launchOldWeb(host, "setUrl", url)).setup().get();
        // Calls the bridge's pay handler directly with the captured argument instead of running
        // the page's script.
        WebPages.invoke(WebPages.jsInvoke(a.findViewById(R.id.webView)), "pay", m.group(1));
        assertTrue("the payment service reports not paid", awaitToast("您的订单支付失败", WAIT));
    }

    // ---- the paid-member page ----

    @Test
    public void paidMemberPageShowsTheTeacherTheMealsAndThePrivileges() throws Exception {
        screen(PAID_MEMBER);
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);

        Activity a = open(PAID_MEMBER, new Intent());
        assertTrue(shows(a, "王丽"));
        assertTrue(shows(a, "超级会员套餐"));
        assertTrue(shows(a, "年度会员"));
        assertTrue(shows(a, "精品课程免费学"));
    }

    // ---- a member goods code ----

    @Test
    public void aTypedGoodsCodeIsLookedUpAndHandedBack() throws Exception {
        Activity member = open(MEMBER, new Intent());
        View confirm = member.findViewById(R.id.button);
        // Four characters leave the confirm button disabled; the fifth, appended to the same box,
        // enables it.
        typeCode(member, "VR00");
        assertFalse("four characters are not a code", confirm.isEnabled());
        typeCode(member, "1");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertTrue(idleMainUntil(member::isFinishing, WAIT));
        assertEquals(Activity.RESULT_OK, shadowOf(member).getResultCode());
        // The result is a ^-separated record that starts with the code, name and price, and only
        // that prefix is checked.
        String goods = shadowOf(member).getResultIntent().getStringExtra("member");
        assertTrue(goods, goods.startsWith("VR001^VR 安全教育体验卡^29.90^"));
    }

    @Test
    public void aGoodsCodeTheServerDoesNotKnowShowsItsMessageAndStays() throws Exception {
        Activity member = open(MEMBER, new Intent());
        // ZZ999 is five characters long like VR001, so the refusal comes after submitting and the
        // screen stays open.
        typeCode(member, "ZZ999");
        member.findViewById(R.id.button).performClick();
        assertTrue(awaitToast("商品码无效，请核对后重新输入", WAIT));
        assertFalse(member.isFinishing());
    }

    @Test
    public void theGoodsScannerRefusesACodeWithoutGoodsAndOffersTypingIt() throws Exception {
        Intent intent = new Intent();
        // The scanner is started with scanType 2, and in that mode input_coding_btn must be
        // visible.
        intent.putExtra("scanType", 2);
        Activity scan = open(SCAN, intent);
        assertEquals(View.VISIBLE, scan.findViewById(R.id.input_coding_btn).getVisibility());

        // What the camera decodes reaches the screen through QRCodeView.Delegate.
        Method decoded = scan.getClass().getMethod("onScanQRCodeSuccess", String.class);
        // A URL is refused with scan_errow_remind and the scanner stays open; the goods record
        // below is returned unchanged as the member extra and closes it.
        decoded.invoke(scan, "https://example.invalid/not-goods");
        assertEquals(scan.getString(R.string.scan_errow_remind), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        decoded.invoke(scan, "VR001^VR 安全教育体验卡^29.90^x.jpg");
        assertTrue(scan.isFinishing());
        assertEquals("VR001^VR 安全教育体验卡^29.90^x.jpg", shadowOf(scan).getResultIntent().getStringExtra("member"));
    }

    @Test
    public void typingTheCodeOnTheScannerOpensTheCodeScreen() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("scanType", 2);
        Activity scan = open(SCAN, intent);
        scan.findViewById(R.id.input_coding_btn).performClick();
        // The code screen is started for a result, so it appears in the for-result queue, whose
        // intent names MEMBER.
        Intent next = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(MEMBER, next.getComponent().getClassName());
    }
}
