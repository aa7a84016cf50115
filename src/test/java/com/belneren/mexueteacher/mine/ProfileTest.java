/*
 * Drives the teacher's profile screen under Robolectric. profile() walks from the Mine tab through
 * the my-message row to TeacherUserInfoActivity, and each test acts on that screen. It then polls
 * the main looper with idleMainUntil until the view or the userInfo lookup shows the change. The
 * avatar test plays both outside screens itself: it answers the picker's intent with a file path,
 * finds the crop intent among the started activities, writes a PNG where the crop was told to
 * write and answers that too.
 */
package com.belneren.mexueteacher.mine;

import static com.belneren.mexueteacher.mine.MineSteps.WAIT;
import static com.belneren.mexueteacher.mine.MineSteps.mineTab;
import static com.belneren.mexueteacher.mine.MineSteps.openStarted;
import static com.belneren.mexueteacher.mine.MineSteps.tapTextInDialog;
import static com.belneren.mexueteacher.mine.MineSteps.text;
import static com.belneren.mexueteacher.mine.MineSteps.userInfo;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Editing my profile on TeacherUserInfoActivity, opened from the Mine tab: the gender
 * is picked and saved; an avatar is picked, cropped, uploaded and becomes the teacher's photo.
 */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    /**
     * Runs after every test, because each test changes the teacher's gender or photo through the
     * app.
     */
    @After
    public void resetServer() throws Exception {
        Standin.reset();
    }

    /**
     * Clicking cl_my_message starts the screen, and openStarted is given the simple class name of
     * the screen expected from that click, so the two calls keep this order.
     */
    private static Activity profile() throws Exception {
        Activity main = mineTab();
        main.findViewById(R.id.cl_my_message).performClick();
        return openStarted("TeacherUserInfoActivity");
    }

    @Test
    public void genderIsPickedAndSaved() throws Exception {
        Activity a = profile();
        // The test needs the teacher to start as 女, so that choosing 男 is a visible change.
        assertEquals("女", text(a, R.id.tv_mychild_sex));
        a.findViewById(R.id.re_sex).performClick();
        assertTrue("the picker lists 男", tapTextInDialog("男"));
        // The save answers asynchronously, so the label is polled for up to WAIT rather than read
        // once; the stored gender is then checked through userInfo as well as on screen.
        assertTrue(idleMainUntil(() -> "男".equals(text(a, R.id.tv_mychild_sex)), WAIT));
        assertEquals("男", userInfo("getGender"));
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        Activity a = profile();
        // The picked picture is written into the app's cache directory, and writePng makes it a
        // real image rather than an empty file.
        File picked = new File(a.getCacheDir(), "picked.png");
        writePng(picked);
        // Granting these permissions before the tap keeps a permission request from standing
        // between the click and the picker.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.re_avater).performClick();
        // Idling the main looper lets posted work from the click run before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertNotNull("tapping the avatar opens the picture picker", picker);
        // The answer has the picker's shape: a select_result string list holding the one picked
        // path.
        Intent pickResult = new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(picked.getPath())));
        // The picker's answer starts the crop.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, pickResult);
        Intent crop = null;
        // Several activities may be started after the pick; the loop drains them all and keeps the
        // last one whose action is the CROP action, leaving crop null if there was none.
        for (Intent next; (next = shadowOf(a).getNextStartedActivity()) != null; ) {
            if ("com.android.camera.action.CROP".equals(next.getAction())) {
                crop = next;
            }
        }
        assertNotNull("the picked picture goes to the crop screen", crop);
        // The crop target comes as the output Uri; new File(URI) throws unless it is an absolute
        // file: URI, and its directory is created here before writing.
        Uri output = crop.getParcelableExtra("output");
        File cropped = new File(new java.net.URI(output.toString()));
        cropped.getParentFile().mkdirs();
        writePng(cropped);
        // An empty OK result is enough here, because the cropped file already sits at the output
        // location the app chose.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue("the uploaded picture becomes the photo",
                idleMainUntil(() -> {
                    // Any exception from userInfo counts as not done yet, so the poll ends only
                    // when the photo id starts with avatar/ or WAIT runs out.
                    try {
                        String id = userInfo("getPhotoId");
                        return id != null && id.startsWith("avatar/");
                    } catch (Exception e) {
                        return false;
                    }
                }, WAIT));
    }

    private static void writePng(File f) throws Exception {
        // An 8x8 ARGB bitmap compressed as PNG; the quality 100 is ignored because PNG is
        // lossless, and try-with-resources closes the stream even if compress fails.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
