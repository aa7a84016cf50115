/*
 * Checks a drama association's feed against the server on the new and the old association page.
 * The tests cover the topic head and its records, records posted from each page's add button
 * through the picker and publisher, a logo upload saved with the association, the page's receivers
 * after destroy, and reloads after a deletion or an empty sort. Pages come from CampusTest.entry
 * and CampusOldTest.entry. The photo helper writes a small JPEG for the pickers. growth posts
 * straight to the growth API with the logged-in token, and feed reads the page's adapter by
 * reflection.
 */
package com.belneren.mexueteacher.main;

import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.MultiImageSelectorActivity;
import com.belneren.mexueteacher.main.adapter.HomeAdapter;
import com.belneren.mexueteacher.main.api.DramaApi;
import com.belneren.mexueteacher.main.bean.HomeItemBean;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;
import com.belneren.mexueteacher.util.FileUtil;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A drama association's feed is the topic of its activity (looked up by
 * activityId) with the growth records published under it, on the new and the old association page;
 * the add button of either page publishes into it.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class CampusDramaFeedTest {

    /**
     * Standin.reset runs before every test, since the tests publish, delete and edit records.
     */
    @Before
    public void setUp() throws Exception {
        Standin.reset();
    }

    @Test
    public void theAssociationsFeedShowsItsTopicsRecords() throws Exception {
        Activity drama = CampusTest.entry("微剧社团", CampusTest.DRAMA);
        // The page must show the topic's head text and the record published under it.
        assertTrue("the topic's head", shows(drama, "#班级微剧社#"));
        assertTrue("the record published under it", shows(drama, "小蝌蚪找妈妈"));
    }

    @Test
    public void theOldAssociationsFeedShowsItsTopicsRecords() throws Exception {
        // On the old page only the record is checked.
        Activity drama = CampusOldTest.entry("微剧社团", CampusOldTest.DRAMA);
        assertTrue("the record published under it", shows(drama, "小蝌蚪找妈妈"));
    }

    /** The page's add button leads through the picker to the publisher with the topic; the record published shows in the feed. */
    private static File photo(Activity a, String name) throws Exception {
        // Writes a 40x30 ARGB bitmap as a quality-90 JPEG into the activity's cache directory, so
        // the pickers get a real image file.
        File photo = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    @Test
    public void aRecordPostedFromThePageShowsInItsFeed() throws Exception {
        Activity drama = CampusTest.entry("微剧社团", CampusTest.DRAMA);
        assertTrue(shows(drama, "#班级微剧社#"));
        // Camera and storage are granted before the add button is tapped, so its permission check
        // passes.
        shadowOf(drama.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(drama.findViewById(R.id.add_btn));
        // The started picker is built and cast, so onImageSelected can be called without browsing
        // the gallery.
        MultiImageSelectorActivity picker = (MultiImageSelectorActivity) AppSteps.openStarted(
                "com.belneren.mexueteacher.activity.MultiImageSelectorActivity");
        picker.onImageSelected(photo(picker, "rehearsal.jpg"));
        Activity publish = AppSteps.openStarted("com.belneren.mexueteacher.growth.activity.PublishGrowthActivity");
        // The new publisher must show the topic head from the start.
        assertTrue("the publisher carries the topic", shows(publish, "#班级微剧社#"));
        ((EditText) publish.findViewById(R.id.content_edit)).setText("第二场彩排");
        tap(publish.findViewById(R.id.base_desc));
        // base_desc sends here; publish finishing is taken as the sign that the record was
        // accepted.
        assertTrue("published", idleMainUntil(publish::isFinishing, AppSteps.WAIT));
        // The page is neither paused nor resumed before this check, unlike the old page below.
        assertTrue("the feed shows it", shows(drama, "第二场彩排"));
        // Opening the page's Intent anew checks that the server keeps the record, not only this
        // page's list.
        assertTrue("the topic keeps it", shows(AppSteps.open(drama.getIntent()), "第二场彩排"));
    }

    /** The old page's add button leads through the old album to the old publisher, which carries the topic; the record shows in the old feed. */
    @Test
    public void aRecordPostedFromTheOldPageShowsInItsFeed() throws Exception {
        Activity drama = CampusOldTest.entry("微剧社团", CampusOldTest.DRAMA);
        assertTrue(shows(drama, "小蝌蚪找妈妈"));
        // Registers free space for the internal storage path, 100,000 blocks each of total, free
        // and available, so a space check by the old album passes.
        ShadowStatFs.registerStats(FileUtil.getInternalSdCardPath(drama), 100_000, 100_000, 100_000);
        tap(drama.findViewById(R.id.add_btn));
        com.belneren.mexueteacher.activity.growup.MultiImageSelectorActivity album =
                (com.belneren.mexueteacher.activity.growup.MultiImageSelectorActivity) AppSteps.openStarted(
                        "com.belneren.mexueteacher.activity.growup.MultiImageSelectorActivity");
        // The old album takes a path string; title_right_tv confirms the choice.
        album.onImageSelected(photo(album, "rehearsal.jpg").getPath());
        tap(album.findViewById(R.id.title_right_tv));
        Activity publish = AppSteps.openStarted("com.belneren.mexueteacher.publisher.activity.PublishGrowthActivity");
        EditText content = publish.findViewById(R.id.publisher_edit_content);
        // The old publisher prefills the topic, so the text is appended rather than replacing it.
        assertTrue("the publisher carries the topic", content.getText().toString().contains("#班级微剧社#"));
        content.append("第二场彩排");
        tap(publish.findViewById(R.id.growth_send));
        assertTrue("published", idleMainUntil(publish::isFinishing, AppSteps.WAIT));
        // Pausing and resuming the old page is what brings the new record into its feed.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(drama);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(drama);
        assertTrue("the feed shows it", shows(drama, "第二场彩排"));
        assertTrue("the topic keeps it", shows(AppSteps.open(drama.getIntent()), "第二场彩排"));
    }

    /** A logo picked in the association's edit form is uploaded, and the saved association keeps its address. */
    @Test
    public void aLogoPickedInTheEditFormIsKept() throws Exception {
        Activity drama = CampusTest.entry("微剧社团", CampusTest.DRAMA);
        // The edit dialog is opened and its six fields are typed with CampusEditTest's helpers.
        View form = CampusEditTest.editForm(drama);
        CampusEditTest.fill(form, "星星剧社", "人人都是主角", "李老师", "王教授", "12", "儿童戏剧研究者");
        tap(form.findViewById(R.id.logo));
        Intent pick = Standin.awaitStarted("com.belneren.mexueteacher.activity.MultiImageSelectorActivity", AppSteps.WAIT);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo(drama, "logo.jpg").getPath());
        // The picked path goes back to the page as the picker's result, without the picker
        // running.
        shadowOf(drama).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) drama).getSupportFragmentManager().findFragmentByTag("editDialog");
        // fileId of the edit dialog is read by reflection; saving waits until it is non-null and
        // non-empty, so the upload has finished before sure is tapped.
        Field fileId = dialog.getClass().getDeclaredField("fileId");
        fileId.setAccessible(true);
        assertTrue("the picked logo is uploaded", idleMainUntil(() -> {
            try {
                return fileId.get(dialog) != null && !"".equals(fileId.get(dialog));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, AppSteps.WAIT));
        tap(form.findViewById(R.id.sure_btn));
        assertTrue(shows(drama, "星星剧社"));
        // The saved association is fetched straight through DramaApi; blockingFirst waits for the
        // reply, whose logo must be an http address containing "drama/".
        String logo = NetWorkManager.getRestAPI(DramaApi.class)
                .getDramaOrganizationInfo("getDramaOrganizationInfo", "drama01").blockingFirst().getData().getData().getLogoId();
        assertTrue(logo, logo.startsWith("http") && logo.contains("drama/"));
    }

    /** The association page, once closed, no longer takes the growth broadcasts. */
    @Test
    public void aClosedAssociationPageStopsListening() throws Exception {
        // A controller is kept so that the test can drive pause, stop and destroy itself.
        ActivityController<? extends Activity> drama = Robolectric.buildActivity(Standin.screen(CampusTest.DRAMA),
                CampusTest.entryIntent("微剧社团", CampusTest.DRAMA)).setup();
        assertTrue(shows(drama.get(), "小蝌蚪找妈妈"));
        drama.pause().stop().destroy();
        for (android.content.BroadcastReceiver r : shadowOf(drama.get().getApplication())
                .getReceiversForIntent(new Intent("teacher_send_growth"))) {
            // No receiver for "teacher_send_growth" may be an inner class of the page (a name
            // starting with DRAMA + "$") after destroy.
            assertFalse(r.getClass().getName(), r.getClass().getName().startsWith(CampusTest.DRAMA + "$"));
        }
    }

    /** A growth operation of the logged-in teacher, as her other phone sends it. */
    private static void growth(String m, String params) throws Exception {
        // Posts the form-encoded token and params to the growth API with operation m, and asserts
        // HTTP 200.
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.edu-platform.example/mobile/api/growth?m=" + m)
                .openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The token is read from SharedPreferences and URL-encoded; it is empty when none is
        // stored.
        String body = "token=" + URLEncoder.encode(SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, ""), "UTF-8") + "&" + params;
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** The records the association page lists. */
    @SuppressWarnings("unchecked")
    private static List<HomeItemBean> feed(Activity drama) throws Exception {
        // Reads the page's private adapter field; aDeletionOnTheSecondPageReloadsTheFirst polls
        // the size of the list returned here while pages load.
        Field adapter = drama.getClass().getDeclaredField("adapter");
        adapter.setAccessible(true);
        return ((HomeAdapter) adapter.get(drama)).getItems();
    }

    /** A record deleted after the feed's second page came: the feed is loaded again from its first page, each record once. */
    @Test
    public void aDeletionOnTheSecondPageReloadsTheFirst() throws Exception {
        Intent intent = CampusTest.entryIntent("微剧社团", CampusTest.DRAMA);
        // Eleven new records plus the association's existing one make 12: a first page of 10, and
        // 12 after the second page.
        for (int i = 1; i <= 11; i++) {
            growth("publish", "classIds=c101&content=" + URLEncoder.encode("#班级微剧社#彩排第" + i + "场", "UTF-8"));
        }
        Activity drama = AppSteps.open(intent);
        List<HomeItemBean> feed = feed(drama);
        assertTrue(shows(drama, "彩排第11场"));
        ((com.jcodecraeer.xrecyclerview.XRecyclerView.LoadingListener) drama).onLoadMore();
        assertTrue("the second page", idleMainUntil(() -> feed.size() == 12, AppSteps.WAIT));
        RecyclerView list = drama.findViewById(R.id.mlistview);
        // The row's type_view opens a menu dialog; idling the main looper lets it show before the
        // delete item is tapped.
        tap(AppSteps.rowShown(list, "彩排第11场").findViewById(R.id.type_view));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap((View) AppSteps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        // After the deletion 11 records remain, but the feed holds 10, the first page only; each
        // recordId must then be unique, so the reload replaced the list rather than appending to
        // it.
        assertTrue("the first page again", idleMainUntil(() -> feed.size() == 10, AppSteps.WAIT));
        HashSet<String> ids = new HashSet<>();
        for (HomeItemBean record : feed) {
            assertTrue("listed once: " + record.getContent(), ids.add(record.getRecordId()));
        }
    }

    /** A sort whose first page comes back empty (the topic's record was removed meanwhile) empties the feed. */
    @Test
    public void aSortThatFindsNothingEmptiesTheFeed() throws Exception {
        Activity drama = CampusTest.entry("微剧社团", CampusTest.DRAMA);
        assertTrue(shows(drama, "小蝌蚪找妈妈"));
        // Record r0004 is removed on the server after the page has shown it, so the hot sort's
        // first page comes back empty.
        growth("remove", "recordId=r0004&reason=1");
        RecyclerView list = drama.findViewById(R.id.mlistview);
        tap(list.findViewById(R.id.topic_sort));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView sorts = ShadowDialog.getLatestDialog().findViewById(R.id.mlistview);
        // Choosing the hot sort must show the no-data toast and leave the adapter's list empty.
        tap(AppSteps.rowShown(sorts, drama.getString(R.string.hot_sort)));
        assertTrue(Standin.awaitToast("暂无数据！", AppSteps.WAIT));
        assertTrue(feed(drama).isEmpty());
    }
}
