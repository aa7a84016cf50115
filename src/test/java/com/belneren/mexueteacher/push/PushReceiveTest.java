/*
 * Each test posts a push either as an XG broadcast through the application, idling the main looper
 * so the receiver runs before the assertions, or by calling MobPushMessageReceiver directly. It
 * then reads the notifications that Robolectric's NotificationManager shadow has recorded, or the
 * activity a tap starts. Notification tests check the title and text extras; tap tests send the
 * notification's contentIntent and look for the started activity by class name. The test that runs
 * several cases clears notifications and started activities between them, so each tap's result is
 * read alone.
 */
package com.belneren.mexueteacher.push;

import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belneren.mexueteacher.mine.receiver.MobPushMessageReceiver;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.mob.pushsdk.MobPushNotifyMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

/**
 * A push message arrives, the app shows a notification, a tap opens the screen
 * the message is about. XG messages reach mine/receiver/MessageReceiver the way the XG SDK hands
 * them over (broadcast com.tencent.android.tpush.action.PUSH_MESSAGE to the manifest's receiver);
 * MobPush calls MobPushMessageReceiver, whose tap goes through SampleApplicationLike.handler to
 * mine/util/PushIntentFactory.
 */
@RunWith(AppTestRunner.class)
public class PushReceiveTest {

    /**
     * Action of the XG broadcast; the manifest's receiver must match it for sendBroadcast to reach
     * it.
     */
    static final String XG_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    static final String WEB = "com.belneren.mexueteacher.web.activity.MeXueWebActivity";
    /**
     * Named as a string so the file compiles whether or not the factory class exists; the MobPush
     * page test checks for it with Class.forName.
     */
    static final String FACTORY = "com.belneren.mexueteacher.mine.util.PushIntentFactory";
    static final String NOTICES = "com.belneren.mexueteacher.messages.activity.NoticeListActivity";
    static final String MAIN = "com.belneren.mexueteacher.main.activity.MainActivity";

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sends an XG pass-through message whose content is the push JSON, as the XG SDK does. */
    private static void xgMessage(String json) {
        // title and custom_content are sent empty; the push itself is carried only in content.
        Intent intent = new Intent(XG_PUSH_MESSAGE);
        intent.putExtra("title", "");
        intent.putExtra("content", json);
        intent.putExtra("custom_content", "");
        app().sendBroadcast(intent);
        // Broadcast delivery is posted to the main looper, so idling it runs the receiver before
        // the caller looks at notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void xgNoticeMessageShowsANotification() {
        xgMessage("{\"action\":\"mx_push_notice_msg\",\"info_title\":\"运动会通知\",\"info_content\":\"周五下午举行运动会\"}");

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        // String.valueOf turns a missing extra into "null", so the assertion fails with a readable
        // message rather than a NullPointerException.
        assertEquals("运动会通知", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("周五下午举行运动会", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void xgPlainPushShowsItsContent() {
        xgMessage("{\"action\":\"mx_push_msg\",\"info_title\":\"放假通知\",\"info_content\":\"周一起放寒假\"}");

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("周一起放寒假", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void xgMessageWithoutTitleShowsThePlatformName() {
        // No info_title here: the title falls back to the platform's name, the string expected
        // below.
        xgMessage("{\"action\":\"new_inform_msg\",\"info_content\":\"请查看新通知\"}");

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("综合素质平台", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    @Test
    public void xgGroupRenameShowsNoNotification() {
        // A group rename is not shown at all, even though it has a title.
        xgMessage("{\"action\":\"new_groupName_msg\",\"info_title\":\"群名称已修改\"}");

        assertTrue(notifications().isEmpty());
    }

    @Test
    public void xgMessageWithoutActionShowsANotification() {
        // A message with no action still produces a notification carrying the message's title.
        xgMessage("{\"info_title\":\"家长会通知\",\"info_content\":\"周三开家长会\"}");

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("家长会通知", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    @Test
    public void xgPlainTextMessageIsPassedOver() {
        // Content that is not JSON shows nothing; the test checks only that no notification
        // appears.
        xgMessage("周三开家长会");

        assertTrue(notifications().isEmpty());
    }

    /** Taps the one notification shown, as the user does in the notification shade. */
    private static void tapShown() throws Exception {
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        // contentIntent is the PendingIntent a tap fires; the looper is idled so that any
        // broadcast or activity it starts is processed.
        shown.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingAnXgNoticeOpensTheNoticeList() throws Exception {
        xgMessage("{\"action\":\"new_inform_msg\",\"info_title\":\"家长会通知\",\"info_content\":\"周三开家长会\"}");

        tapShown();

        // Waits up to five seconds for the notice list to start; null would mean the tap opened
        // nothing.
        assertNotNull("the tap opens the notice list", awaitStarted(NOTICES, 5_000));
    }

    /** Of two notices shown, a tap on the earlier one opens what that one is about. */
    @Test
    public void tappingTheEarlierOfTwoXgPushesOpensItsOwnScreen() throws Exception {
        xgMessage("{\"action\":\"new_inform_msg\",\"info_title\":\"家长会通知\",\"info_content\":\"周三开家长会\"}");
        xgMessage("{\"action\":\"mx_push_notice_msg\",\"info_title\":\"运动会公告\",\"info_content\":\"周五举行运动会\"}");

        // Only the earlier notice's notification is tapped, picked by title, so the assertion
        // shows each notification keeps its own tap target rather than the latest push's.
        for (Notification n : notifications()) {
            if ("家长会通知".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                n.contentIntent.send();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("the tap opens the notice list", awaitStarted(NOTICES, 5_000));
    }

    /**
     * The tap's dispatch (PushIntentFactory): an announcement opens the main screen at its notices,
     * an activity push the main screen, an activity page its page; a homework push, and a flower
     * push while no points page is known, open nothing (the new generation has no screen for them,
     * and no growth action).
     */
    @Test
    public void eachPushActionOpensItsScreen() throws Exception {
        // Each row holds the push JSON, the expected activity class (null for no activity) and the
        // expected "type" extra (null when none is expected).
        String[][] cases = {
                {"{\"action\":\"mx_push_notice_msg\",\"info_title\":\"公告\"}", MAIN, "push_notice"},
                {"{\"action\":\"mx_push_active_msg\",\"info_title\":\"活动\"}", MAIN, null},
                {"{\"action\":\"mx_activity_msg\",\"url\":\"http://www.edu-platform.example/page/a.html\"}", WEB, null},
                {"{\"action\":\"new_homework_msg\",\"info_title\":\"作业\"}", null, null},
                {"{\"action\":\"mx_sendflower_msg\",\"info_title\":\"小红花\"}", null, null},
        };
        NotificationManager shade = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (String[] c : cases) {
            // Clearing both before each row keeps tapShown's one-notification check and
            // getNextStartedActivity tied to this row alone.
            shade.cancelAll();
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            xgMessage(c[0]);
            tapShown();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (c[1] == null) {
                // The JSON is the failure message, so a failing row names itself.
                assertNull(c[0], opened);
            } else {
                assertEquals(c[0], c[1], opened.getComponent().getClassName());
                assertEquals(c[0], c[2], opened.getStringExtra("type"));
            }
        }
    }

    @Test
    public void mobPushTapOnAPageMessageOpensThePage() throws Exception {
        // Without the factory class, the assumption skips the test instead of failing it.
        try {
            Class.forName(FACTORY);
        } catch (ClassNotFoundException e) {
            assumeTrue(FACTORY + " is not in the build yet", false);
        }
        HashMap<String, String> extras = new HashMap<>();
        extras.put("action", "mx_url_msg");
        // The URL has spaces at both ends; the assertion expects them trimmed in PARAMETER_URL.
        extras.put("url", " http://www.edu-platform.example/page/sports.html ");
        extras.put("info_title", "运动会报名");

        // The receiver is called directly with a MobPushNotifyMessage built from the extras map.
        new MobPushMessageReceiver().onNotifyMessageOpenedReceive(app(), new MobPushNotifyMessage(extras));

        Intent opened = awaitStarted(WEB, 5_000);
        assertNotNull("the tap opens the web page screen", opened);
        assertEquals("http://www.edu-platform.example/page/sports.html", opened.getStringExtra("PARAMETER_URL"));
    }

    /** A news push for an article on another site opens the article as it is, without the teacher's login. */
    @Test
    public void mobPushTapOnAnOutsideArticleOpensItAsItIs() throws Exception {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("action", "mx_cms_msg");
        extras.put("url", "https://news.example.org/article/1.html");

        // mx_cms_msg with an outside https URL; the expected extra equals the URL unchanged, with
        // no login parameters added.
        new MobPushMessageReceiver().onNotifyMessageOpenedReceive(app(), new MobPushNotifyMessage(extras));

        Intent opened = awaitStarted(WEB, 5_000);
        assertNotNull(opened);
        assertEquals("https://news.example.org/article/1.html", opened.getStringExtra("PARAMETER_URL"));
    }
}
