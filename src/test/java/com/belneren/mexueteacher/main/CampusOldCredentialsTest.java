package com.belneren.mexueteacher.main;

import static com.belneren.mexueteacher.testutil.AppSteps.row;
import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.Button;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.sendData.DramaCredentialsData;
import com.belneren.mexueteacher.sendQueue.sendmanager.ISendManager;
import com.belneren.mexueteacher.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexueteacher.sendQueue.sendmanager.SendManagerConfig;
import com.belneren.mexueteacher.sendQueue.utils.SendConstants;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 112, old side: the credentials form of a receipt (publisher DramaUploadCredentialsActivity,
 * opened from the old receipts page) goes through the send queue (SEND_DRAMA_CREDENTIALS →
 * SendDramaCredentialsManager): its photos are uploaded, then the form; the receipt then shows them.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class CampusOldCredentialsTest {

    static final String FORM = "com.belneren.mexueteacher.publisher.activity.DramaUploadCredentialsActivity";

    final List<Object[]> answers = new ArrayList<>();
    final ISendManagerListener listener = new ISendManagerListener() {
        @Override
        public void onListenerSendMangerResponse(boolean isSuccess, int type, String response, String failturedJson,
                String errorMessage) {
            answers.add(new Object[] {isSuccess, type, response});
        }
    };

    @Before
    public void setUp() throws Exception {
        Standin.reset();
    }

    /** The old receipts page of the activity. */
    private static Activity receipts() throws Exception {
        return CampusOldJobsTest.open(CampusOldJobsTest.TRADITIONAL, new Intent().putExtra("activityId", "drama01"));
    }

    /** The intent the upload button of a receipt's row starts the old credentials form with. */
    private static Intent formIntent(Activity receipts, String receipt) throws Exception {
        AbsListView list = receipts.findViewById(R.id.traditional_listview);
        assertTrue(idleMainUntil(() -> row(list, receipt) != null, AppSteps.WAIT));
        tap(row(list, receipt).findViewById(R.id.tra_button));
        Intent form = Standin.awaitStarted(FORM, AppSteps.WAIT);
        assertNotNull("the row's button opens the old credentials form", form);
        return form;
    }

    /** What the form hands to the queue (DramaUploadCredentialsActivity.volleyUploadFile), with photos. */
    private ISendManager queue(Activity host, Intent form, int photos) throws Exception {
        DramaCredentialsData data = new DramaCredentialsData();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < photos; i++) {
            File photo = new File(host.getCacheDir(), "credential" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(photo.getPath());
        }
        data.setListSrcPicPath(paths);
        data.setImgSrcNumnber(photos);
        data.setReceiptId(form.getStringExtra("receiptId"));
        data.setName("儿童艺术剧院");
        data.setTime("2026-06-01 09:30:00");
        data.setReview("粽叶飘香人人动手");
        data.setAddress("小红帽");
        data.setIsSynchronized(true);
        data.setType(form.getIntExtra("type", 0));
        data.setClassid(form.getStringExtra("classid"));
        data.setSeatNumber("");
        return SendManagerConfig.getClassInstance(SendManagerConfig.SEND_DRAMA_CREDENTIALS, host, data, listener,
                new Handler(Looper.getMainLooper()), DramaCredentialsData.class);
    }

    /** The queue's answer for the form, or its first failure. */
    private Object[] awaitForm() throws InterruptedException {
        idleMainUntil(() -> answers.stream().anyMatch(a -> !(Boolean) a[0] || (int) a[1] == SendConstants.HairGrowText),
                AppSteps.WAIT);
        return answers.stream().filter(a -> !(Boolean) a[0] || (int) a[1] == SendConstants.HairGrowText)
                .findFirst().orElse(null);
    }

    @Test
    public void queuedCredentialsAreShownOnTheReceipt() throws Exception {
        Activity receipts = receipts();
        queue(receipts, formIntent(receipts, "端午包粽子"), 3).send();
        Object[] form = awaitForm();
        assertNotNull(form);
        assertTrue("sent: " + form[2], (Boolean) form[0]);
        assertEquals(SendConstants.HairGrowText, (int) form[1]);
        assertEquals("the photos went first", 3, answers.stream().filter(a -> (int) a[1] == SendConstants.uplodeFile).count());

        Activity again = receipts();
        assertTrue(shows(again, "粽叶飘香人人动手"));
        AbsListView list = again.findViewById(R.id.traditional_listview);
        assertEquals("重新上传", ((Button) row(list, "端午包粽子").findViewById(R.id.tra_button)).getText().toString());
    }

    /** The server refuses the credentials of a receipt of a class one doesn't head: the queue tells the form why. */
    @Test
    public void credentialsOfAnotherClassAreRefused() throws Exception {
        Activity receipts = receipts();
        Intent form = formIntent(receipts, "端午包粽子").putExtra("classid", "c102").putExtra("receiptId", "r3");
        queue(receipts, form, 1).send();
        Object[] answer = awaitForm();
        assertNotNull(answer);
        assertFalse((Boolean) answer[0]);
        assertTrue(String.valueOf(answer[2]), String.valueOf(answer[2]).contains("只有班主任可以上传凭证"));
    }
}
