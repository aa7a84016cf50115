/*
 * Tests the publisher's media paths under Robolectric: reviewing and unselecting picked pictures,
 * the review's selection limits, saving a picture from the full-screen viewer, and recording,
 * playing and publishing a short video. Pictures come from the gallery that GrowthSteps registers,
 * and each screen the app starts is built by hand from its awaited intent. A result returned to a
 * built activity is handed over with receiveResult. Because the host recorder writes no file, the
 * video test writes bytes to the path the app put in the publisher's intent before building the
 * publisher.
 */
package com.belneren.mexueteacher.growth;

import static com.belneren.mexueteacher.growth.GrowthSteps.WAIT;
import static com.belneren.mexueteacher.growth.GrowthSteps.gallery;
import static com.belneren.mexueteacher.growth.GrowthSteps.growthTab;
import static com.belneren.mexueteacher.growth.GrowthSteps.openStarted;
import static com.belneren.mexueteacher.growth.GrowthSteps.row;
import static com.belneren.mexueteacher.growth.GrowthSteps.until;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.belneren.mexueteacher.main.activity.PicShowActivity;
import com.belneren.mexueteacher.activity.ShortVideoActivity;
import com.belneren.mexueteacher.widget.playvideo.VideoPlayActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.MultiImageSelectorActivity;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.growth.activity.PublishGrowthActivity;
import com.belneren.mexueteacher.growth.bean.PublishGrowthBean;
import com.belneren.mexueteacher.main.activity.MainActivity;
import com.belneren.mexueteacher.main.activity.PicEditActivity;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The publisher's media from the program's start: reviewing the picked pictures, saving a picture
 * from the full-screen viewer, recording a short video and playing it. The gallery
 * is the host's media store (GrowthSteps); the camera and recorder are the host's devices, whose
 * recording the test writes where the app told the recorder to.
 */
@RunWith(AppTestRunner.class)
public class PublisherMediaTest {

    /**
     * Runs before each test: Standin is reset, then the permissions for the camera, the microphone
     * and storage are granted, so the recorder and the save can run without a prompt.
     */
    @Before
    public void setUp() throws Exception {
        Standin.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Two pictures picked from the Growth tab's picker are reviewed in PicEditActivity; the
     * first is unselected there and "done" sends only the second on to the publisher.
     */
    @Test
    public void reviewUnselectsAPictureBeforePublishing() throws Exception {
        // Two pictures; the picker lists them newest first, after its camera cell.
        List<String> photos = gallery(2);
        MainActivity main = growthTab();
        MultiImageSelectorActivity picker = GrowthSteps.publishOption(main, R.id.ll_dialog_growth_phones,
                MultiImageSelectorActivity.class);
        GridView grid = (GridView) picker.findViewById(R.id.mis_grid);
        // Three cells: the camera cell plus the two pictures.
        assertTrue(until(() -> grid.getAdapter().getCount() == 3));
        // Positions 1 and 2 pick photo1 and then photo0.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        // mis_preview opens the review of the picked pictures rather than going on to the
        // publisher.
        tap(picker.findViewById(R.id.mis_preview));

        Intent toReview = awaitStarted(PicEditActivity.class.getName(), WAIT);
        assertNotNull("the preview opens the review", toReview);
        PicEditActivity review = Robolectric.buildActivity(PicEditActivity.class, toReview).setup().get();
        // The review opens at the first picked picture, photo1, so its title reads "1 / 2".
        assertEquals("1 / 2", review.getTitle().toString());
        // select_btn toggles the picture shown, so this unselects photo1; done then finishes the
        // review with only photo0 selected.
        tap(review.findViewById(R.id.select_btn));
        tap(review.findViewById(R.id.base_desc));
        assertTrue(review.isFinishing());
        // The review's result is handed to the picker by hand, and the picker then starts the
        // publisher.
        shadowOf(picker).receiveResult(toReview, Activity.RESULT_OK, shadowOf(review).getResultIntent());

        PublishGrowthActivity publish = openStarted(PublishGrowthActivity.class);
        PublishGrowthBean bean = (PublishGrowthBean) publish.getIntent().getSerializableExtra("publishGrowthBean");
        // Only photo0, the second one picked, reaches the publisher, since photo1 was unselected
        // in the review.
        assertEquals(Arrays.asList(photos.get(0)), bean.getFilePaths());
    }

    /**
     * The review's rules: selecting beyond the maximum is refused with a reminder, and "done" with
     * nothing selected does nothing.
     */
    @Test
    public void reviewKeepsToTheMaximumAndNeedsOnePicture() throws Exception {
        // The two picture beans use paths with no files behind them; only their selection state is
        // tested.
        ArrayList<PicShowBean> pics = new ArrayList<>();
        for (String url : new String[]{"/a.jpg", "/b.jpg"}) {
            PicShowBean b = new PicShowBean();
            b.setImgUrl(url);
            pics.add(b);
        }
        // /a.jpg starts selected, and the arguments give a maximum of 1, the count the reminder
        // below is formatted with; the review opens on /b.jpg.
        pics.get(0).setSelected(true);
        PicEditActivity review = Robolectric.buildActivity(PicEditActivity.class,
                PicEditActivity.createIntent(RuntimeEnvironment.getApplication(), pics, 1, 1, true)).setup().get();
        // Selecting /b.jpg would make two, which is over the maximum, so it is refused with the
        // reminder and the button stays unselected.
        tap(review.findViewById(R.id.select_btn));
        assertEquals(String.format(review.getString(R.string.select_pic_count_remind), 1), Standin.lastToast());
        assertFalse(review.findViewById(R.id.select_btn).isSelected());

        ((android.support.v4.view.ViewPager) review.findViewById(R.id.viewPager)).setCurrentItem(0);
        // Back on /a.jpg, this tap unselects it, which leaves nothing selected.
        tap(review.findViewById(R.id.select_btn));
        tap(review.findViewById(R.id.base_desc));
        assertFalse("nothing selected: done stays", review.isFinishing());
    }

    /** The picker's pictures come through the preference already selected: "done" counts them. */
    @Test
    public void reviewCountsThePicturesSelectedInThePicker() throws Exception {
        // The preference holds two comma-separated paths, each marked with SELECTED_SUFFIX, so
        // both come in already selected even though the intent's list is empty.
        com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil.putString("native_pic_file_url",
                "/a.jpg" + PicEditActivity.SELECTED_SUFFIX + ",/b.jpg" + PicEditActivity.SELECTED_SUFFIX);
        PicEditActivity review = Robolectric.buildActivity(PicEditActivity.class, PicEditActivity.createIntent(
                RuntimeEnvironment.getApplication(), new ArrayList<PicShowBean>(), 0, 9, true)).setup().get();
        // The done button shows the count over the maximum, here 2 of 9.
        assertEquals(review.getString(R.string.complete) + "(2/9)",
                ((android.widget.TextView) review.findViewById(R.id.base_desc)).getText().toString());
    }

    /**
     * A published record's picture opens the full-screen viewer; a swipe moves to the next
     * picture and "下载" saves it to the phone once (a second save is refused: it exists).
     */
    @Test
    public void theViewerSavesTheShownPictureOnce() throws Exception {
        // External storage is reported as mounted, which the viewer's save needs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<String> photos = gallery(2);
        MainActivity main = growthTab();
        // The bean carries both gallery paths, so the publisher is opened directly and the picker
        // is skipped.
        PublishGrowthBean bean = new PublishGrowthBean();
        bean.setFilePaths(new ArrayList<>(photos));
        PublishGrowthActivity publish = Robolectric.buildActivity(PublishGrowthActivity.class,
                PublishGrowthActivity.createIntent(main, bean)).setup().get();
        ((EditText) publish.findViewById(R.id.content_edit)).setText("运动会照片");
        tap(publish.findViewById(R.id.base_desc));
        assertTrue("published", until(publish::isFinishing));

        XRecyclerView list = GrowthSteps.growthList(main);
        // The list is refreshed to reload from the server and show the new record.
        list.refresh();
        assertTrue(until(() -> row(list, "运动会照片") != null));
        ((GridView) row(list, "运动会照片").findViewById(R.id.pic_gridview)).performItemClick(null, 0, 0);
        PicShowActivity viewer = openStarted(PicShowActivity.class);
        // Position 0 opens the viewer at the first of the two pictures.
        assertEquals("1 / 2", viewer.getTitle().toString());
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The title follows the pager: item 1 reads "2 / 2".
        assertEquals("2 / 2", viewer.getTitle().toString());

        tap(viewer.findViewById(R.id.base_desc));
        // The save goes under external storage in mexueteacher/downImage; the test checks for
        // exactly one non-empty file there.
        File dir = new File(Environment.getExternalStorageDirectory(), "mexueteacher/downImage");
        assertTrue("saved", until(() -> dir.listFiles() != null && dir.listFiles().length == 1
                && dir.listFiles()[0].length() > 0));
        tap(viewer.findViewById(R.id.base_desc));
        // The second save of the same picture is refused with the pic_already_exists toast.
        assertEquals(viewer.getString(R.string.pic_already_exists), Standin.lastToast());
    }

    /**
     * The Growth tab's publish button offers the recorder (GrowthConfigDialog); holding
     * the shutter records (the camera and recorder are Robolectric's, the file the test's), "send"
     * opens the publisher with the recording, which plays it and publishes it.
     */
    @Test
    public void aShortVideoIsRecordedPlayedAndPublished() throws Exception {
        MainActivity main = growthTab();
        // ll_dialog_growth_camera is the recorder option; record holds the shutter for a full take
        // and then taps send.
        GrowthSteps.record(GrowthSteps.publishOption(main, R.id.ll_dialog_growth_camera, ShortVideoActivity.class));

        Intent next = awaitStarted(PublishGrowthActivity.class.getName(), WAIT);
        assertNotNull("send opens the publisher", next);
        // The path comes from the bean in the publisher's intent, which is where the app expects
        // the recording.
        String video = ((PublishGrowthBean) next.getSerializableExtra("publishGrowthBean")).getVideoNativePath();
        // Robolectric's recorder writes no file, so 4096 bytes are written to that path before the
        // publisher is built.
        Files.write(new File(video).toPath(), new byte[4096]);
        PublishGrowthActivity publish = Robolectric.buildActivity(PublishGrowthActivity.class, next).setup().get();

        // Tapping the video opens the player on the recorded file.
        tap(publish.findViewById(R.id.video_container));
        VideoPlayActivity player = openStarted(VideoPlayActivity.class);
        // The VideoView is the first child of the content view's first child, and its URI must be
        // the file URI of the recording.
        assertEquals(Uri.fromFile(new File(video)).toString(), shadowOf((android.widget.VideoView) ((android.view.ViewGroup) ((android.view.ViewGroup)
                player.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getVideoURIString());

        ((EditText) publish.findViewById(R.id.content_edit)).setText("小视频");
        tap(publish.findViewById(R.id.base_desc));
        // The publisher finishing is taken as a finished publish of the video.
        assertTrue("published", until(publish::isFinishing));
    }

    /** A take cancelled in its preview, then a shutter let go while still growing: no send is offered. */
    @Test
    public void aShortPressAfterACancelledTakeOffersNoSend() throws Exception {
        // take holds the shutter for 3.4 s and then lets go, so its preview is shown; cancel then
        // discards that take.
        ShortVideoActivity recorder = GrowthSteps.publishOption(growthTab(), R.id.ll_dialog_growth_camera, ShortVideoActivity.class);
        GrowthSteps.take(recorder);
        tap(recorder.findViewById(R.id.cancel_btn));

        View shutter = recorder.findViewById(R.id.video_shutter_container);
        // Here the shutter is let go straight after the long click, far short of take's 3.4 s, and
        // 600 ms of idling lets any timers run.
        shutter.performLongClick();
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // manager_container, which holds send, must stay GONE, because the cancelled take must not
        // make the short press look like a finished one.
        assertEquals("no send is offered", View.GONE, recorder.findViewById(R.id.manager_container).getVisibility());
    }
}
