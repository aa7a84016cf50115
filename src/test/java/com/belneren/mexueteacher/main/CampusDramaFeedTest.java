package com.belneren.mexueteacher.main;

import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.MultiImageSelectorActivity;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 110, first half: a drama association's feed is the topic of its activity (looked up by
 * activityId) with the growth records published under it, on the new and the old association page;
 * the new page's add button publishes into it.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class CampusDramaFeedTest {

    @Before
    public void setUp() throws Exception {
        Standin.reset();
    }

    @Test
    public void theAssociationsFeedShowsItsTopicsRecords() throws Exception {
        Activity drama = CampusJobsTest.entry("微剧社团", CampusJobsTest.DRAMA);
        assertTrue("the topic's head", shows(drama, "#班级微剧社#"));
        assertTrue("the record published under it", shows(drama, "小蝌蚪找妈妈"));
    }

    @Test
    public void theOldAssociationsFeedShowsItsTopicsRecords() throws Exception {
        Activity drama = CampusOldJobsTest.entry("微剧社团", CampusOldJobsTest.DRAMA);
        assertTrue("the record published under it", shows(drama, "小蝌蚪找妈妈"));
    }

    /** The page's add button leads through the picker to the publisher with the topic; the record published shows in the feed. */
    @Test
    public void aRecordPostedFromThePageShowsInItsFeed() throws Exception {
        Activity drama = CampusJobsTest.entry("微剧社团", CampusJobsTest.DRAMA);
        assertTrue(shows(drama, "#班级微剧社#"));
        shadowOf(drama.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(drama.findViewById(R.id.add_btn));
        MultiImageSelectorActivity picker = (MultiImageSelectorActivity) AppSteps.openStarted(
                "com.belneren.mexueteacher.activity.MultiImageSelectorActivity");
        File photo = new File(picker.getCacheDir(), "rehearsal.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        picker.onImageSelected(photo);
        Activity publish = AppSteps.openStarted("com.belneren.mexueteacher.growth.activity.PublishGrowthActivity");
        assertTrue("the publisher carries the topic", shows(publish, "#班级微剧社#"));
        ((EditText) publish.findViewById(R.id.content_edit)).setText("第二场彩排");
        tap(publish.findViewById(R.id.base_desc));
        assertTrue("published", idleMainUntil(publish::isFinishing, AppSteps.WAIT));
        assertTrue("the feed shows it", shows(drama, "第二场彩排"));
        assertTrue("the topic keeps it", shows(AppSteps.open(drama.getIntent()), "第二场彩排"));
    }
}
