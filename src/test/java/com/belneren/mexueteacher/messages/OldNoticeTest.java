package com.belneren.mexueteacher.messages;

import static com.belneren.mexueteacher.messages.NoticeSteps.OTHER_PHONE;
import static com.belneren.mexueteacher.messages.NoticeSteps.WAIT;
import static com.belneren.mexueteacher.messages.NoticeSteps.awaitText;
import static com.belneren.mexueteacher.messages.NoticeSteps.open;
import static com.belneren.mexueteacher.messages.NoticeSteps.publish;
import static com.belneren.mexueteacher.messages.NoticeSteps.tokenOf;
import static com.belneren.mexueteacher.messages.NoticeSteps.type;
import static com.belneren.mexueteacher.testutil.AppSteps.openStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.message.ArticleNoticeActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.messsage.SelectClassModer;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The old generation's notice screens on the stand-in, the teacher logged
 * in on the old login screen, each opened with the intent its caller builds: the old publish screen (CircularizeActivity) hands over to the old
 * notices screen (HistoryNoticeActivity), which the home tile opens on its received page when a
 * notice is new; the article-comment reminders (ArticleNoticeActivity) open from the old mine tab.
 */
@RunWith(AppTestRunner.class)
public class OldNoticeTest {

    static final String A = "com.belneren.mexueteacher.activity.message.";

    @Before
    public void freshServer() throws Exception {
        Standin.reset();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** A notice sent to all the teacher's classes lands on the old sent page. */
    @Test
    public void anOldPublishedNoticeShowsOnTheSentPage() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity pub = open(A + "CircularizeActivity", null);
        assertNotNull("the teacher's classes are loaded and all chosen",
                awaitText(root(pub), "一年级(1)班,一年级(2)班"));
        type(pub, R.id.send_inform_title, "秋游通知");
        type(pub, R.id.send_inform_content, "下周三秋游，请穿运动鞋。");
        tap(pub.findViewById(R.id.send_inform));
        Activity history = openStarted(A + "HistoryNoticeActivity");
        assertEquals("sendInfo", history.getIntent().getStringExtra("type"));
        assertNotNull("the sent page lists it", awaitText(root(history), "秋游通知"));
    }

    /** The old publish screen's checks: a title over 12 characters, or no text and no picture, is not sent. */
    @Test
    public void theOldPublishScreenChecksTitleAndContent() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity pub = open(A + "CircularizeActivity", null);
        assertNotNull(awaitText(root(pub), "一年级(1)班,一年级(2)班"));
        type(pub, R.id.send_inform_title, "关于下周三全校秋游活动的安排");
        type(pub, R.id.send_inform_content, "请穿运动鞋。");
        tap(pub.findViewById(R.id.send_inform));
        assertTrue(awaitToast(pub.getString(R.string.up_notic_title_maxleng), 2_000));
        type(pub, R.id.send_inform_title, "秋游通知");
        type(pub, R.id.send_inform_content, "");
        Thread.sleep(900); // the screen ignores a second tap within 800 ms (Utils.isFastClick)
        tap(pub.findViewById(R.id.send_inform));
        assertTrue(awaitToast(pub.getString(R.string.up_content_not_null), 2_000));
        assertFalse(pub.isFinishing());
    }

    /** The old received-notices screen lists another teacher's notice. */
    @Test
    public void anotherTeachersNoticeIsOnTheOldReceivedScreen() throws Exception {
        publish(tokenOf(OTHER_PHONE), "校服征订", "请在周五前登记校服尺码。", "");
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity received = open(A + "HistoricalReceivedNoticeTeaAty", null);
        assertNotNull(awaitText(root(received), "校服征订"));
    }

    /** A received notice of more than six lines is cut, and its read-more shows it whole. */
    @Test
    public void aLongReceivedNoticeIsReadInFull() throws Exception {
        String content = "一\n二\n三\n四\n五\n六\n七\n八";
        publish(tokenOf(OTHER_PHONE), "运动会安排", content, "");
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity received = open(A + "HistoricalReceivedNoticeTeaAty", null);
        View row = awaitText(root(received), "运动会安排");
        while (!(row.getParent() instanceof android.widget.AbsListView)) {
            row = (View) row.getParent();
        }
        View more = row.findViewById(R.id.tv_read_more);
        View shown = received.getWindow().getDecorView();
        assertTrue("the read-more shows once the text is laid out", idleMainUntil(() -> {
            shown.layout(0, 0, 1080, 1920);
            return more.isShown();
        }, WAIT));
        tap(AppSteps.labelled(row, R.id.tv_read_more, "查看全文"));
        Activity full = openStarted(A + "ReceivedReadMoreActivity");
        assertEquals(content, ((android.widget.TextView) full.findViewById(R.id.tv_content)).getText().toString());
    }

    /** The replies to the teacher's article comments are listed. */
    @Test
    public void articleRemindersAreListed() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity a = open(A + "ArticleNoticeActivity", ArticleNoticeActivity.getIntent(org.robolectric.RuntimeEnvironment.getApplication()));
        assertNotNull(awaitText(root(a), "写得很好，学习了！"));
        assertNotNull(awaitText(root(a), "李明"));
    }

    /**
     * An announcement push page (NotictionDetailActivity, address in "mPushIdNotict") and
     * an activity push page (ActivePushActivity, address in "htmlUrl") load their page with the
     * app's version and the user type appended, under their own titles.
     */
    @Test
    public void announcementAndActivityPagesLoadTheirPage() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        String page = "http://www.edu-platform.example/page/notice.html?id=7";
        Activity notice = open(A + "NotictionDetailActivity",
                new android.content.Intent().setClassName(app, A + "NotictionDetailActivity").putExtra("mPushIdNotict", page));
        Activity active = open(A + "ActivePushActivity",
                new android.content.Intent().setClassName(app, A + "ActivePushActivity").putExtra("htmlUrl", page));
        for (Activity a : new Activity[] {notice, active}) {
            String loaded = org.robolectric.Shadows.shadowOf((android.webkit.WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith(page + "&appVersion=") && loaded.endsWith("&protocolVersion=1.6&userType=teacher"));
        }
        assertEquals(notice.getString(R.string.gonggao), ((android.widget.TextView) notice.findViewById(R.id.title_name)).getText().toString());
        assertEquals(active.getString(R.string.huodong), ((android.widget.TextView) active.findViewById(R.id.title_name)).getText().toString());
    }

    /** The class's join link is shown, copied to the clipboard, and shared with the welcome line. */
    @Test
    public void theClassJoinLinkIsCopiedAndShared() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Activity a = open(A + "ShareCode", new android.content.Intent().setClassName(app, A + "ShareCode")
                .putExtra("classCode", "A7K2Q9").putExtra("className", "一年级(1)班"));
        String link = ((android.widget.TextView) a.findViewById(R.id.share_code_link)).getText().toString();
        assertTrue(link, link.endsWith("/join/class/A7K2Q9"));
        tap(a.findViewById(R.id.share_code_copy_link));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
        tap(a.findViewById(R.id.btn_share));
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_SEND, send.getAction());
        assertEquals("一年级(1)班" + a.getString(R.string.welcome_join_mexue) + link, send.getStringExtra(android.content.Intent.EXTRA_TEXT));
    }

    /**
     * The old publish screen's class picker (SelectClassActivity, type "notice") hands
     * back the one class left checked; with none checked it asks for a class and stays open.
     */
    @Test
    public void theOldClassPickerHandsBackTheChosenClass() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity pub = open(A + "CircularizeActivity", null);
        assertNotNull(awaitText(root(pub), "一年级(1)班,一年级(2)班"));
        tap(pub.findViewById(R.id.all_class_layout));
        android.content.Intent pick = Standin.awaitStarted(A + "SelectClassActivity", WAIT);
        assertEquals("notice", pick.getStringExtra("type"));
        Activity picker = open(A + "SelectClassActivity", pick);
        View row = awaitText(root(picker), "一年级(1)班");
        android.widget.ListView list = (android.widget.ListView) picker.findViewById(R.id.select_class_list);
        tap(list.findViewById(R.id.select_all_class));
        tap(picker.findViewById(R.id.title_right_tv));
        assertTrue(awaitToast(picker.getString(R.string.please_select_class), 2_000));
        assertFalse(picker.isFinishing());
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        tap(row);
        tap(picker.findViewById(R.id.title_right_tv));
        android.content.Intent result = org.robolectric.Shadows.shadowOf(picker).getResultIntent();
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(picker).getResultCode());
        assertEquals("一年级(1)班", result.getStringExtra("class_name"));
        assertEquals("c101", result.getStringExtra("select_classId"));
    }

    /**
     * The old class picker for a growth record (type "growth", as HairGrowth opens it) keeps the
     * record to the teacher with its 仅自己可见 row: the classes are dropped and it is private.
     */
    @Test
    public void theGrowthClassPickerKeepsTheRecordToOneself() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        SelectClassModer c101 = new SelectClassModer();
        c101.setId("c101");
        c101.setClassName("一年级(1)班");
        c101.setBool_satte("true");
        ((TsApplication) RuntimeEnvironment.getApplication()).setClassList(new ArrayList<>(List.of(c101)));
        Activity picker = open(A + "SelectClassActivity",
                new Intent().setClassName(RuntimeEnvironment.getApplication(), A + "SelectClassActivity").putExtra("type", "growth"));
        tap(AppSteps.labelled(root(picker), R.id.re_private_myself, "仅自己可见"));
        tap(picker.findViewById(R.id.title_right_tv));
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("1", result.getStringExtra("isprivate"));
        assertNull(result.getStringExtra("select_classId"));
    }

    /**
     * A sent notice read in full (SentReadMoreActivity, as the sent list builds it)
     * shows up to three classes by name, more as one link that lists them all.
     */
    @Test
    public void aSentNoticeInFullShowsItsClasses() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        java.util.ArrayList<String> classes = new java.util.ArrayList<>(java.util.Arrays.asList("一年级(1)班", "一年级(2)班"));
        android.content.Intent i = new android.content.Intent().setClassName(app, A + "SentReadMoreActivity")
                .putExtra("title", "秋游通知").putExtra("time", "刚刚").putExtra("content", "下周三秋游。")
                .putExtra("SentReadMoreActivity.From", 0);
        Activity two = open(A + "SentReadMoreActivity", new android.content.Intent(i).putStringArrayListExtra("className", classes));
        assertNotNull(awaitText(root(two), "一年级(1)班,一年级(2)班"));
        classes.addAll(java.util.Arrays.asList("二年级(1)班", "二年级(2)班"));
        Activity four = open(A + "SentReadMoreActivity", new android.content.Intent(i).putStringArrayListExtra("className", classes));
        android.widget.TextView some = (android.widget.TextView) four.findViewById(R.id.tv_class_name);
        assertEquals(four.getString(R.string.notice_tea_some_class), some.getText().toString());
        tap(some);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(4, ((android.widget.ListView) d.findViewById(R.id.show_class_listview)).getAdapter().getCount());
    }

    /**
     * From the old received screen the teacher's own sent notices
     * (HistoricalNoticeTeacherActivity, type "receivedInfo") list a notice the teacher published.
     */
    @Test
    public void theOldSentNoticesListTheTeachersNotice() throws Exception {
        publish(tokenOf(NoticeSteps.PHONE), "家长会通知", "周五下午家长会。", "");
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity received = open(A + "HistoricalReceivedNoticeTeaAty", null);
        tap(received.findViewById(R.id.contact_teacher_right));
        Activity sent = openStarted(A + "HistoricalNoticeTeacherActivity");
        assertEquals("receivedInfo", sent.getIntent().getStringExtra("type"));
        assertNotNull(awaitText(root(sent), "家长会通知"));
    }

    /** A sent notice's attachment on the old sent page opens the old attachment screen, which downloads it. */
    @Test
    public void anOldAttachmentOpensAndDownloads() throws Exception {
        String own = tokenOf(NoticeSteps.PHONE);
        String fileId = NoticeSteps.upload(own, "作息时间表.pdf", "%PDF-1.4 timetable".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        publish(own, "作息时间", "请查看附件。", fileId + ";");
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity sent = open(A + "HistoryNoticeActivity", new android.content.Intent()
                .setClassName(org.robolectric.RuntimeEnvironment.getApplication(), A + "HistoryNoticeActivity").putExtra("type", "sendInfo"));
        View file = awaitText(root(sent), "作息时间表.pdf");
        assertNotNull("the attachment is listed", file);
        View row = file;
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        tap(row);
        Activity acc = openStarted(A + "AccountFlieActivity");
        assertEquals("作息时间表.pdf", ((android.widget.TextView) acc.findViewById(R.id.acc_file_name)).getText().toString());
        assertTrue("once downloaded it offers to open the file", com.belneren.mexueteacher.testutil.Standin.idleMainUntil(
                () -> acc.findViewById(R.id.acc_open_file).getVisibility() == View.VISIBLE, WAIT));
    }

    /** A load-more of the sent notices that fails is asked again, so no page is skipped. */
    @Test
    public void aFailedLoadMoreOfTheOldSentNoticesIsAskedAgain() throws Exception {
        String own = tokenOf(NoticeSteps.PHONE);
        for (int i = 1; i <= 11; i++) {
            publish(own, "通知" + i, "内容" + i, "");
        }
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity sent = open(A + "HistoricalNoticeTeacherActivity", null);
        android.widget.ListView list = (android.widget.ListView) sent.findViewById(R.id.historical_notice_list);
        assertNotNull(awaitText(root(sent), "通知11"));
        Standin.refuse("/mobile/api/inform", "getSendInform", 1);
        list.setSelection(list.getCount() - 2); // the last notice, with the load-more footer below it
        tap((View) awaitText(root(sent), "查看更多").getParent());
        assertTrue(awaitToast("网络连接异常，请稍后重试", WAIT));
        tap((View) awaitText(root(sent), "查看更多").getParent());
        assertTrue("the page that failed is listed", idleMainUntil(
                () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 10, WAIT));
    }

    /** The old class picker with no class list ("notice", none handed over) asks for a class on 确定 and stays open. */
    @Test
    public void theOldClassPickerWithoutClassesAsksForOne() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        ((TsApplication) RuntimeEnvironment.getApplication()).setClassList(null);
        Activity picker = open(A + "SelectClassActivity",
                new Intent().setClassName(RuntimeEnvironment.getApplication(), A + "SelectClassActivity").putExtra("type", "notice"));
        tap(picker.findViewById(R.id.title_right_tv));
        assertTrue(awaitToast(picker.getString(R.string.please_select_class), 2_000));
        assertFalse(picker.isFinishing());
    }
}
