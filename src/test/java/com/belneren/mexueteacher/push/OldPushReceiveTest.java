package com.belneren.mexueteacher.push;

import static com.belneren.mexueteacher.testutil.AppSteps.OLD_LOGIN;
import static com.belneren.mexueteacher.testutil.AppSteps.OLD_MAIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.util.service.CustomPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Push messages, old generation: the XG receiver util/service/CustomPushReceiver shows a
 * message as a notification whose tap opens the screen of its action; taps on page messages go
 * through receiver/NotificationBroadcastReceiver (the manifest's). The old receiver is handed the
 * XG broadcast PUSH_MESSAGE with the extras the SDK sets, as the platform hands it to a receiver
 * (XG's own broadcasts reach the new generation's MessageReceiver), after the old login.
 */
@RunWith(AppTestRunner.class)
public class OldPushReceiveTest {

    static final String TAP_RECEIVER = "com.belneren.mexueteacher.receiver.NotificationBroadcastReceiver";
    static final String WEB = "com.belneren.mexueteacher.activity.webview.CommonWebViewActivity";
    static final String START = "com.belneren.mexueteacher.activity.welcome.WelCome";

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The XG SDK's pass-through message to the old receiver; taps the notification it shows. */
    private static Intent pushAndTap(String json) throws Exception {
        NotificationManager shade = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        shade.cancelAll();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent message = new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE");
        message.putExtra("title", "");
        message.putExtra("content", json);
        message.putExtra("custom_content", "");
        new CustomPushReceiver().onReceive(app(), message);
        idle();
        List<Notification> shown = shadowOf(shade).getAllNotifications();
        assertEquals(json, 1, shown.size());
        shown.get(0).contentIntent.send();
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A tap on a page message's notification, as its PendingIntent delivers it. */
    private static Intent tapPage(String action, String url) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent tap = new Intent().setClassName(app(), TAP_RECEIVER);
        tap.putExtra("push_action", action);
        tap.putExtra("push_url", url);
        tap.putExtra("push_id", "push1");
        app().sendBroadcast(tap);
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * CustomPushReceiver's dispatch while the old main screen runs: an announcement and an
     * activity open the main screen, a plain push opens it at its first tab, a page message's tap
     * reaches the tap receiver, which opens the page.
     */
    @Test
    public void eachOldPushOpensItsScreenWhileTheAppRuns() throws Exception {
        AppSteps.oldMainScreen();

        Intent notice = pushAndTap("{\"action\":\"mx_push_notice_msg\",\"info_title\":\"公告\",\"info_content\":\"放假\"}");
        assertEquals(OLD_MAIN, notice.getComponent().getClassName());
        assertEquals("push_notice", notice.getStringExtra("type"));

        Intent active = pushAndTap("{\"action\":\"mx_push_active_msg\",\"info_title\":\"活动\",\"info_content\":\"报名\"}");
        assertEquals(OLD_MAIN, active.getComponent().getClassName());

        Intent plain = pushAndTap("{\"action\":\"mx_push_msg\",\"info_title\":\"提醒\",\"info_content\":\"交材料\"}");
        assertEquals(OLD_MAIN, plain.getComponent().getClassName());
        assertEquals(1, plain.getIntExtra("whictToMain", 0));

        Intent page = pushAndTap("{\"action\":\"mx_url_msg\",\"info_title\":\"报名\",\"info_content\":\"运动会\","
                + "\"url\":\"http://www.edu-platform.example/page/sports.html\",\"pushEntityId\":\"p9\"}");
        assertEquals(WEB, page.getComponent().getClassName());
        assertEquals("http://www.edu-platform.example/page/sports.html", page.getStringExtra("PARAMETER_URL"));
    }

    /** A message without content or without an action is dropped: no notification, no crash. */
    @Test
    public void aMessageWithoutAnActionShowsNothing() throws Exception {
        for (String json : new String[] {"", "{\"info_title\":\"提醒\"}"}) {
            Intent message = new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE");
            message.putExtra("content", json);
            new CustomPushReceiver().onReceive(app(), message);
            idle();
        }
        NotificationManager shade = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(shade).getAllNotifications().size());
    }

    /**
     * NotificationBroadcastReceiver's dispatch: before the main screen runs a tap starts the app;
     * then a page opens as sent, a community page of the app's own site with the teacher's school, id
     * and token added (another site's page as sent),
     * a start message the main screen; an action it doesn't know opens nothing.
     */
    @Test
    public void aPageTapOpensThePageOnceTheMainScreenRuns() throws Exception {
        Intent main = AppSteps.logIn(OLD_LOGIN, OLD_MAIN);
        String url = "http://www.edu-platform.example/page/a.html";

        Intent early = tapPage("mx_url_msg", url);
        assertEquals(START, early.getComponent().getClassName());
        assertEquals(4352, early.getIntExtra("type", 0));

        AppSteps.open(main);
        assertEquals(url, tapPage("mx_activity_msg", url).getStringExtra("PARAMETER_URL"));
        String community = tapPage("mx_community_msg", url + "?t=1").getStringExtra("PARAMETER_URL");
        assertTrue(community, community.startsWith(url + "?t=1&schoolId=") && community.contains("&token="));
        String outside = "https://www.elsewhere.example/page/a.html?t=1";
        assertEquals(outside, tapPage("mx_community_msg", outside).getStringExtra("PARAMETER_URL"));
        assertEquals(OLD_MAIN, tapPage("mx_start_msg", null).getComponent().getClassName());
        assertNull(tapPage("mx_unknown_msg", url));
    }
}
