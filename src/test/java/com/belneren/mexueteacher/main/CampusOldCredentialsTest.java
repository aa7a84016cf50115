package com.belneren.mexueteacher.main;

import static com.belneren.mexueteacher.testutil.AppSteps.row;
import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.publisher.elementView.PicElementView;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.belneren.mexueteacher.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Old side: the credentials form of a receipt (publisher DramaUploadCredentialsActivity,
 * opened by the upload button of the receipt's row on the old receipts page) sends through the send
 * queue (SEND_DRAMA_CREDENTIALS, SendDramaCredentialsManager): its photos are uploaded, then the
 * form; the receipt then shows them.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class CampusOldCredentialsTest {

    static final String FORM = "com.belneren.mexueteacher.publisher.activity.DramaUploadCredentialsActivity";

    @Before
    public void setUp() throws Exception {
        Standin.reset();
        // The device has room: the publisher checks the free space of its storage before it sends.
        ShadowStatFs.registerStats(FileUtil.getInternalSdCardPath(RuntimeEnvironment.getApplication()), 100_000, 100_000, 100_000);
    }

    /** The old receipts page of the activity. */
    private static Activity receipts() throws Exception {
        return CampusOldTest.open(CampusOldTest.TRADITIONAL, new Intent().putExtra("activityId", "drama01"));
    }

    /** The old credentials form, opened with the upload button of a receipt's row, filled in with 3 photos from the album. */
    private static Activity filledForm(String receipt) throws Exception {
        Activity receipts = receipts();
        AbsListView list = receipts.findViewById(R.id.traditional_listview);
        assertTrue(idleMainUntil(() -> row(list, receipt) != null, AppSteps.WAIT));
        tap(row(list, receipt).findViewById(R.id.tra_button));
        Intent opened = Standin.awaitStarted(FORM, AppSteps.WAIT);
        assertNotNull("the row's button opens the old credentials form", opened);
        Activity form = AppSteps.open(opened);
        ((EditText) form.findViewById(R.id.name)).setText("儿童艺术剧院");
        ((EditText) form.findViewById(R.id.address)).setText("小红帽");
        ((TextView) form.findViewById(R.id.time)).setText("2026-06-01 09:30:00");
        ((EditText) form.findViewById(R.id.review)).setText("粽叶飘香人人动手");
        ((PicElementView) form.findViewById(R.id.pic_elementView)).takenPhone();
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        assertNotNull("the add cell opens the album", album);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File photo = new File(form.getCacheDir(), "credential" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(photo.getPath());
        }
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        return form;
    }

    @Test
    public void credentialsSentThroughTheQueueShowOnTheReceipt() throws Exception {
        Activity form = filledForm("端午包粽子");
        tap(form.findViewById(R.id.btn_submit));
        assertTrue("sent and closed", idleMainUntil(form::isFinishing, AppSteps.WAIT));

        Activity again = receipts();
        assertTrue(shows(again, "粽叶飘香人人动手"));
        AbsListView list = again.findViewById(R.id.traditional_listview);
        View receipt = row(list, "端午包粽子");
        assertEquals("重新上传", ((Button) receipt.findViewById(R.id.tra_button)).getText().toString());
        assertEquals("its 3 photos", 3, ((AbsListView) receipt.findViewById(R.id.tra_evidencePic)).getAdapter().getCount());
    }

    /** The form's review is required: nothing is sent without it. */
    @Test
    public void theFormAsksForTheReview() throws Exception {
        Activity form = filledForm("端午包粽子");
        ((EditText) form.findViewById(R.id.review)).setText("");
        tap(form.findViewById(R.id.btn_submit));
        assertTrue(awaitToast("请输入回顾信息", AppSteps.WAIT));
        assertFalse(form.isFinishing());
    }

    /** Credentials the server refuses are told with its message; the form stays open. */
    @Test
    public void refusedCredentialsKeepTheForm() throws Exception {
        Activity form = filledForm("端午包粽子");
        Standin.refuse("/mobile/api/drama/evidence", "uploadEvidence", 1);
        tap(form.findViewById(R.id.btn_submit));
        assertTrue(awaitToast("网络连接异常，请稍后重试", AppSteps.WAIT));
        assertFalse(form.isFinishing());
        assertEquals("粽叶飘香人人动手", ((EditText) form.findViewById(R.id.review)).getText().toString());
    }
}
