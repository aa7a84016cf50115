/*
 * Drives the new feedback screen under Robolectric. Each test calls AppSteps.mainScreen for the
 * logged-in state, builds FeedRecordActivity directly with MineSteps.open, types into
 * fb_send_content and taps base_desc to send. The picture test writes a small PNG into the
 * screen's cache directory and grants camera and storage. It then answers the grid's picker intent
 * with that file's path under select_result, and expects the success toast and the screen
 * finishing. The short-text test expects the screen to stay open.
 */
package com.belneren.mexueteacher.mine;

import static com.belneren.mexueteacher.mine.MineSteps.WAIT;
import static com.belneren.mexueteacher.mine.MineSteps.open;
import static com.belneren.mexueteacher.mine.MineSteps.type;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Feedback with text and pictures on mine FeedRecordActivity. The help page that
 * opens it is a web page, so the screen is started as that page's button starts it, after the
 * teacher logged in through the login screen.
 */
@RunWith(AppTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackWithAPictureIsSent() throws Exception {
        AppSteps.mainScreen();
        Activity a = open("FeedRecordActivity");
        // The file sits in the activity's own cache directory, so it exists on the test file
        // system and its path can be returned as the picker's answer.
        File picture = new File(a.getCacheDir(), "feedback.png");
        // An 8 by 8 ARGB bitmap compressed as PNG is enough for a readable picture; no assertion
        // looks at its pixels.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both permissions are granted before the add slot is tapped, and the assertion below
        // expects the picker as the next started activity.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The add slot of the picture grid opens the picker; its answer adds the picture.
        GridView grid = a.findViewById(R.id.pic_gridview);
        // Position and id 0 with a null view send the click to the grid's item listener without a
        // row view; with no picture yet, slot 0 is the add slot.
        grid.performItemClick(null, 0, 0);
        // Idling the main looper runs whatever the click posted before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertNotNull("the add slot opens the picture picker", picker);
        Intent picked = new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(picture.getPath())));
        // receiveResult delivers RESULT_OK and the picked path to the activity against the
        // picker's request, as if the picker had returned.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, picked);
        type(a, R.id.fb_send_content, "成长记录的图片有时加载很慢");
        a.findViewById(R.id.base_desc).performClick();
        assertTrue(awaitToast(a.getString(R.string.feed_success), WAIT));
        assertTrue(a.isFinishing());
    }

    @Test
    public void tooShortFeedbackIsNotSent() throws Exception {
        AppSteps.mainScreen();
        Activity a = open("FeedRecordActivity");
        type(a, R.id.fb_send_content, "太慢");
        a.findViewById(R.id.base_desc).performClick();
        // The condition never holds, so this idles the main looper for the full second, giving a
        // send time to happen before checking that the screen is still open.
        idleMainUntil(() -> false, 1_000);
        assertFalse(a.isFinishing());
    }
}
