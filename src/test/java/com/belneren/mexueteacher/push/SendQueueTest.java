/*
 * Each test first logs in through the old login screen and waits for the old main screen. It then
 * builds a GrowthData or NotificationData, obtains a manager from SendManagerConfig with a
 * main-looper Handler and the shared listener, and calls send(). The listener stores every answer
 * in order, and awaitText idles the main looper until a text answer or any failure appears, then
 * returns the first such answer. Published records are confirmed by a separate legacy list request
 * through RequestManager. Tests that call Standin.refuse undo it with Standin.reset in a finally
 * block, so the next test starts without it even when an assertion fails.
 */
package com.belneren.mexueteacher.push;

import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.sendData.GrowthData;
import com.belneren.mexueteacher.model.sendData.NotificationData;
import com.belneren.mexueteacher.sendQueue.sendmanager.ISendManager;
import com.belneren.mexueteacher.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexueteacher.sendQueue.sendmanager.SendManagerConfig;
import com.belneren.mexueteacher.sendQueue.utils.SendConstants;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.belneren.mexueteacher.util.ConstulInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Old generation: a growth record with a picture is handed to the background
 * send queue (SendManagerConfig → SynchronizedSendGrowthManager): the picture is compressed and
 * uploaded, then the text is published with the picture's id, and the record is in the growth list.
 * The teacher is logged in on the old login screen first (SelectLoginOrReg), which leaves the
 * session the queue's requests carry. A class notice goes through the queue's other manager
 * (SendNotificationManager) the same way, and its error paths are reported to the screen.
 */
@RunWith(AppTestRunner.class)
public class SendQueueTest {

    static final String OLD_LOGIN = "com.belneren.mexueteacher.activity.welcome.SelectLoginOrReg";
    static final String OLD_MAIN = "com.belneren.mexueteacher.main.MainActivity";
    /**
     * Twenty seconds, used for the login, for each queue answer and for each list request.
     */
    static final long WAIT = 20_000;

    /** One answer of the queue to the screen. */
    static final class Answer {
        final boolean success;
        final int type;
        final String response;

        Answer(boolean success, int type, String response) {
            this.success = success;
            this.type = type;
            this.response = response;
        }
    }

    /**
     * Appended in arrival order, so index 0 is the queue's first answer, which the picture tests
     * expect to be the upload.
     */
    final List<Answer> answers = new ArrayList<>();
    final ISendManagerListener listener = new ISendManagerListener() {
        @Override
        public void onListenerSendMangerResponse(boolean isSuccess, int type, String response, String failturedJson,
                String errorMessage) {
            // Only the success flag, answer type and response are kept; the failed JSON and error
            // message are dropped.
            answers.add(new Answer(isSuccess, type, response));
        }
    };
    Activity host;

    @Before
    public void logIn() throws Exception {
        // screen(OLD_LOGIN) gives the activity class to build; the credentials below are typed
        // into its fields and the login button is clicked.
        host = Robolectric.buildActivity(screen(OLD_LOGIN)).setup().get();
        ((EditText) host.findViewById(R.id.login_user_name)).setText("13800000001");
        ((EditText) host.findViewById(R.id.login_user_password)).setText("teach123");
        host.findViewById(R.id.login_login).performClick();
        // Login counts as done when the old main screen starts; null here means it did not start
        // within WAIT.
        assertNotNull("the old login succeeds", awaitStarted(OLD_MAIN, WAIT));
    }

    /** A class notice with a picture, handed to the queue as PublishNotificationActivity does. */
    private ISendManager notice(String title, String picture) {
        NotificationData data = new NotificationData();
        data.setTitle(title);
        data.setContent("请家长签字");
        data.setClassIds("c101");
        ArrayList<String> pictures = new ArrayList<>();
        // The picture list is the file path followed by a "picture_phone" entry, with the image
        // count set to 1, the same shape growth() builds.
        pictures.add(picture);
        pictures.add("picture_phone");
        data.setListSrcPicPath(pictures);
        data.setImgSrcNumnber(1);
        // SEND_NOTIFCATION selects the notice manager; the main-looper Handler and the listener
        // are the same as for the growth manager.
        return SendManagerConfig.getClassInstance(SendManagerConfig.SEND_NOTIFCATION, host, data, listener,
                new Handler(Looper.getMainLooper()), NotificationData.class);
    }

    private ISendManager queue(GrowthData data) {
        ISendManager manager = SendManagerConfig.getClassInstance(SendManagerConfig.SEND_GROWTH_SYNC, host, data,
                listener, new Handler(Looper.getMainLooper()), GrowthData.class);
        // A null manager skips the test through an assumption instead of failing it.
        assumeTrue("SynchronizedSendGrowthManager is not in the build yet", manager != null);
        return manager;
    }

    private Answer awaitText() throws InterruptedException {
        // Stops at the first text answer or at any failure, whatever its type, so a failed upload
        // also ends the wait.
        idleMainUntil(() -> {
            for (Answer a : answers) {
                if (a.type == SendConstants.HairGrowText || !a.success) {
                    return true;
                }
            }
            return false;
        }, WAIT);
        // The scan is repeated after the wait; if nothing matched it returns null, which the
        // callers' assertNotNull reports.
        for (Answer a : answers) {
            if (a.type == SendConstants.HairGrowText || !a.success) {
                return a;
            }
        }
        return null;
    }

    private static String picture() throws Exception {
        // A 64 by 48 green bitmap written as a JPEG at quality 90 into a temp file gives the queue
        // a real picture to compress and upload.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = File.createTempFile("sports", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    private static GrowthData growth(String content, String classIds, String picture) {
        GrowthData data = new GrowthData();
        data.setContent(content);
        data.setClassIds(classIds);
        // Private flag "0" and content type 0 are fixed for every record built here.
        data.setIsPrivate("0");
        data.setContentType(0);
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(picture);
        pictures.add("picture_phone");
        data.setListSrcPicPath(pictures);
        data.setImgSrcNumnber(1);
        return data;
    }

    /** The growth list as the app's legacy stack loads it (growth?m=findGrowthList). */
    private String growthList() throws Exception {
        return list("growth", "findGrowthList");
    }

    /** What the legacy operation group?m=m answers the teacher. */
    private String list(String group, String m) throws Exception {
        // RequestMapChild is loaded by name and constructed with the host activity as its Context;
        // the result is used as a RequestMap, and the operation name is added to it as m.
        RequestMap params = (RequestMap) Class.forName("com.belneren.mexueteacher.vollbean.RequestMapChild")
                .getConstructor(android.content.Context.class).newInstance(host);
        params.put("m", m);
        // A one-element array lets the anonymous listener store the response; an error is stored
        // as "error " plus its message, so either outcome ends the wait and the caller's contains
        // check then fails on an error.
        final String[] body = new String[1];
        RequestManager.getInstance().post(ConstulInfo.URL_API + group, params, new RequestManager.RequestListener() {
            @Override
            public void onRequest() {
            }

            @Override
            public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
                body[0] = response;
            }

            @Override
            public void onError(String errorMsg, String url, int actionId) {
                body[0] = "error " + errorMsg;
            }
        }, false, 30000, 0, 1);
        // body stays null until one of the callbacks runs.
        idleMainUntil(() -> body[0] != null, WAIT);
        return body[0];
    }

    @Test
    public void queuedGrowthWithAPictureIsPublishedAndListed() throws Exception {
        // One send() drives the whole chain: the upload first, then the text publish.
        queue(growth("运动会接力赛第一名", "c101", picture())).send();

        Answer text = awaitText();
        assertNotNull("the queue answers for the text", text);
        assertTrue("published: " + text.response, text.success);
        assertEquals(SendConstants.HairGrowText, text.type);
        // The first recorded answer must be a successful upload, which shows the upload came
        // before the text.
        assertTrue("the picture was uploaded first", answers.get(0).success && answers.get(0).type == SendConstants.uplodeFile);

        String list = growthList();
        assertTrue(list, list.contains("运动会接力赛第一名"));
    }

    /** A picture upload the server refuses (HTTP 503) is sent again, and the record is published. */
    @Test
    public void aRefusedUploadIsRetriedAndTheRecordPublished() throws Exception {
        // Refuses one uploadImg call on the growth API; the queue's retry must then succeed for
        // the record to be listed.
        Standin.refuse("/mobile/api/growth", "uploadImg", 1);
        try {
            queue(growth("拔河比赛重新上传", "c101", picture())).send();

            Answer text = awaitText();
            assertNotNull("the queue answers for the text", text);
            assertTrue("published: " + text.response, text.success);
            assertTrue(growthList().contains("拔河比赛重新上传"));
        } finally {
            Standin.reset();
        }
    }

    @Test
    public void aRefusedPublishIsReportedToTheScreen() throws Exception {
        // An empty class list makes the server refuse the publish; the failure's response carries
        // the refusal text checked below.
        queue(growth("没有选择班级", "", picture())).send();

        Answer text = awaitText();
        assertNotNull(text);
        assertFalse(text.success);
        assertTrue(text.response, text.response.contains("请选择发布范围"));
    }

    /** The queue's rule for a class notice: its picture is uploaded, then the notice is sent to the class. */
    @Test
    public void queuedNoticeWithAPictureIsSentToTheClass() throws Exception {
        notice("春游安排", picture()).send();

        Answer text = awaitText();
        assertNotNull(text);
        assertTrue("published: " + text.response, text.success);
        assertTrue(answers.get(0).success && answers.get(0).type == SendConstants.uplodeFile);
        // The notice is confirmed through the legacy inform?m=getSendInform list.
        assertTrue(list("inform", "getSendInform").contains("春游安排"));
    }

    /** An upload is sent again once only: refused twice, the queue reports it and sends no notice. */
    @Test
    public void anUploadRefusedTwiceIsReportedAndNothingSent() throws Exception {
        // Two refusals exceed the one resend the queue makes, so the upload fails and awaitText
        // returns that failure.
        Standin.refuse("/mobile/api/inform", "uploadInformFile", 2);
        try {
            notice("两次被拒的通知", picture()).send();

            Answer failed = awaitText();
            assertNotNull(failed);
            assertFalse(failed.success);
            // The failure is reported with the upload type, not the text type, because the text is
            // never sent.
            assertEquals(SendConstants.uplodeFile, failed.type);
            // The sent-notice list must not contain this title.
            assertFalse(list("inform", "getSendInform").contains("两次被拒的通知"));
        } finally {
            Standin.reset();
        }
    }
}
