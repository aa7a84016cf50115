package com.belneren.mexueteacher.messages;

import static com.belneren.mexueteacher.messages.NoticeSteps.ATTACHMENT;
import static com.belneren.mexueteacher.messages.NoticeSteps.NOTICE_INFO;
import static com.belneren.mexueteacher.messages.NoticeSteps.NOTICE_LIST;
import static com.belneren.mexueteacher.messages.NoticeSteps.OTHER_PHONE;
import static com.belneren.mexueteacher.messages.NoticeSteps.PHONE;
import static com.belneren.mexueteacher.messages.NoticeSteps.PUBLISH;
import static com.belneren.mexueteacher.messages.NoticeSteps.PUSH;
import static com.belneren.mexueteacher.messages.NoticeSteps.UNREAD;
import static com.belneren.mexueteacher.messages.NoticeSteps.WAIT;
import static com.belneren.mexueteacher.messages.NoticeSteps.awaitText;
import static com.belneren.mexueteacher.messages.NoticeSteps.idle;
import static com.belneren.mexueteacher.messages.NoticeSteps.open;
import static com.belneren.mexueteacher.messages.NoticeSteps.publish;
import static com.belneren.mexueteacher.messages.NoticeSteps.rowOf;
import static com.belneren.mexueteacher.messages.NoticeSteps.tokenOf;
import static com.belneren.mexueteacher.messages.NoticeSteps.type;
import static com.belneren.mexueteacher.messages.NoticeSteps.upload;
import static com.belneren.mexueteacher.testutil.AppSteps.openStarted;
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
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

/**
 * Class notices and the push inbox on the stand-in. Each test logs the
 * seeded teacher (王丽, t1001, class c101) in through the login screen, then opens the notice screen
 * as the messages tab's notice row does. Notices from another teacher (张华, t1003, also teaching
 * c101) are published through the stand-in's operations, as that teacher's app would.
 */
@RunWith(AppTestRunner.class)
public class NoticeTest {

    @Before
    public void freshServer() throws Exception {
        Standin.reset();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The notice screen with its sent page shown. */
    private static Activity sentPage() throws Exception {
        Activity list = open(NOTICE_LIST, null);
        View tab = awaitText(root(list), list.getString(R.string.notice_sent));
        assertNotNull("the notice screen has a sent page", tab);
        tap(tab);
        idle();
        return list;
    }

    /** A notice published on the publish screen shows in the sent list. */
    @Test
    public void aPublishedNoticeShowsInTheSentList() throws Exception {
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        Activity list = open(NOTICE_LIST, null);
        screen(PUBLISH);
        tap(list.findViewById(R.id.base_desc));
        Intent request = awaitStarted(PUBLISH, WAIT);
        assertNotNull("发通知 opens the publish screen", request);
        Activity pub = open(PUBLISH, request);
        type(pub, R.id.publisher_editbox, "春游通知");
        type(pub, R.id.et_content, "本周五春游，请带好午餐。");
        tap(pub.findViewById(R.id.base_desc));
        assertTrue("the screen closes once the server took the notice", idleMainUntil(pub::isFinishing, WAIT));
        assertEquals(Activity.RESULT_OK, shadowOf(pub).getResultCode());

        shadowOf(list).receiveResult(request, Activity.RESULT_OK, null);
        View title = awaitText(root(list), "春游通知");
        assertNotNull("the sent list shows the new notice", title);
        assertNotNull(NoticeSteps.findText(rowOf(title), "本周五春游，请带好午餐。"));
        // It goes to all the teacher's classes (c101, c102) until others are picked.
        assertNotNull("nobody has read it yet: 10 recipients (8 parents, 2 teachers)", NoticeSteps.findText(rowOf(title), "10"));
    }

    /** After a rotation: a notice published from the recreated screen shows in its sent list. */
    @Test
    public void aNoticePublishedAfterARotationShowsInTheSentList() throws Exception {
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(screen(NOTICE_LIST)).setup();
        tap(awaitText(root(screen.get()), screen.get().getString(R.string.notice_sent)));
        idle();
        Activity list = screen.recreate().get();
        screen(PUBLISH);
        tap(list.findViewById(R.id.base_desc));
        Intent request = awaitStarted(PUBLISH, WAIT);
        publish(tokenOf(PHONE), "秋游通知", "下周三秋游。", "");
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, null);
        assertNotNull("the sent list shows the new notice", awaitText(root(list), "秋游通知"));
    }

    /** Deleting a sent notice (confirmed) takes it off the list. */
    @Test
    public void deletingASentNoticeTakesItOffTheList() throws Exception {
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        publish(tokenOf(PHONE), "作业提醒", "请检查孩子的作业。", "");
        Activity list = sentPage();
        View title = awaitText(root(list), "作业提醒");
        assertNotNull(title);
        tap(rowOf(title).findViewById(R.id.iv_delete));
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("delete asks first", d);
        tap(d.findViewById(R.id.sure_btn));
        assertTrue(idleMainUntil(() -> NoticeSteps.findText(root(list), "作业提醒") == null, WAIT));
    }

    /** Another teacher's notice shows in the received list and opens in full. */
    @Test
    public void aNoticeFromAnotherTeacherIsReceivedAndReadInFull() throws Exception {
        publish(tokenOf(OTHER_PHONE), "家长会安排", "周三下午三点在教室召开家长会。", "");
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        Activity list = open(NOTICE_LIST, null);
        View title = awaitText(root(list), "家长会安排");
        assertNotNull("the received page lists it", title);
        screen(NOTICE_INFO);
        tap(rowOf(title));
        Activity info = openStarted(NOTICE_INFO);
        assertEquals("家长会安排", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("周三下午三点在教室召开家长会。", ((TextView) info.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("张华", ((TextView) info.findViewById(R.id.tv_tea_name)).getText().toString());
    }

    /** The unread list of a sent notice names who has not read it, and shrinks as they read. */
    @Test
    public void theUnreadListShrinksAsRecipientsRead() throws Exception {
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        publish(tokenOf(PHONE), "运动会报名", "请在周五前报名。", "");
        Activity list = sentPage();
        View title = awaitText(root(list), "运动会报名");
        assertNotNull(title);
        screen(UNREAD);
        tap(rowOf(title).findViewById(R.id.status));
        Activity unread = openStarted(UNREAD);
        assertNotNull(awaitText(root(unread), "7人未阅"));
        assertNotNull(awaitText(root(unread), "张华"));
        assertNotNull(awaitText(root(unread), "张小明爸爸"));

        // 张华's app fetches his received notices: he has read it now.
        NoticeSteps.send("/mobile/api/inform?m=getReceiveInform&pageNum=1&pageSize=10", tokenOf(OTHER_PHONE),
                "application/x-www-form-urlencoded", new byte[0]);
        Intent again = new Intent().putExtra("itemId", unread.getIntent().getStringExtra("itemId")).putExtra("unreadCount", 7);
        Activity reopened = open(UNREAD, again);
        assertNotNull(awaitText(root(reopened), "6人未阅"));
        assertNull(NoticeSteps.findText(root(reopened), "张华"));
    }

    /** A notice's attachment opens its own screen, which downloads it. */
    @Test
    public void anAttachmentOpensAndDownloads() throws Exception {
        String other = tokenOf(OTHER_PHONE);
        String fileId = upload(other, "开学须知.pdf", "%PDF-1.4 notice".getBytes(StandardCharsets.UTF_8));
        publish(other, "开学须知", "请查看附件。", fileId + ";");
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        Activity list = open(NOTICE_LIST, null);
        View file = awaitText(root(list), "开学须知.pdf");
        assertNotNull("the received notice lists its attachment", file);
        screen(ATTACHMENT);
        tap(rowOf(file));
        Activity acc = openStarted(ATTACHMENT);
        assertEquals("开学须知.pdf", ((TextView) acc.findViewById(R.id.acc_file_name)).getText().toString());
        tap(acc.findViewById(R.id.down_again));
        assertTrue("once downloaded it offers to open the file",
                idleMainUntil(() -> acc.findViewById(R.id.acc_open_file).getVisibility() == View.VISIBLE, WAIT));
    }

    /** The push inbox lists the school's push and a new notice's, which opens the notices. */
    @Test
    public void thePushInboxListsPushesAndOpensTheNotices() throws Exception {
        publish(tokenOf(OTHER_PHONE), "期末考试安排", "期末考试定于下周一。", "");
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        Activity push = open(PUSH, null);
        assertNotNull("the seeded school push", awaitText(root(push), "寒假放假通知"));
        View item = awaitText(root(push), "期末考试安排");
        assertNotNull("the new notice's push", item);
        screen(NOTICE_LIST);
        tap(rowOf(item));
        assertNotNull("a notice push opens the notice screen", awaitStarted(NOTICE_LIST, WAIT));
    }

    /** After login, a tapped notice push (MobPush, as the SDK hands it over) opens the notices. */
    @Test
    public void aTappedNoticePushOpensTheReceivedNotice() throws Exception {
        publish(tokenOf(OTHER_PHONE), "体检通知", "周四上午体检，请空腹。", "");
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        java.util.HashMap<String, String> extras = new java.util.HashMap<>();
        extras.put("action", "new_inform_msg");
        extras.put("info_title", "体检通知");
        extras.put("info_content", "张华：周四上午体检，请空腹。");
        new com.belneren.mexueteacher.mine.receiver.MobPushMessageReceiver().onNotifyMessageOpenedReceive(
                org.robolectric.RuntimeEnvironment.getApplication(), new com.mob.pushsdk.MobPushNotifyMessage(extras));
        Activity list = openStarted(NOTICE_LIST);
        assertNotNull("the received page lists the notice", awaitText(root(list), "体检通知"));
    }

    /** The publish screen's checks: no title, or a title with neither text nor picture, is not sent. */
    @Test
    public void aNoticeNeedsATitleAndContent() throws Exception {
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        Activity pub = open(PUBLISH, null);
        type(pub, R.id.et_content, "只有内容");
        tap(pub.findViewById(R.id.base_desc));
        assertTrue(awaitToast(pub.getString(R.string.input_notice_dialog), 2_000));
        type(pub, R.id.et_content, "");
        type(pub, R.id.publisher_editbox, "只有标题");
        tap(pub.findViewById(R.id.base_desc));
        assertTrue(awaitToast(pub.getString(R.string.content_notice_dialog), 2_000));
        assertFalse(pub.isFinishing());
    }

    /** A refusal from the server (not the caller's notice) is reported on the unread screen. */
    @Test
    public void theUnreadListOfAnotherTeachersNoticeIsRefused() throws Exception {
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        Activity unread = open(UNREAD, new Intent().putExtra("itemId", "n-unknown").putExtra("unreadCount", 3));
        assertTrue(awaitToast(unread.getString(R.string.net_error), WAIT));
    }
}
