/*
 * Drives the Growth tab end to end under Robolectric. Each test logs in through
 * GrowthSteps.growthTab, taps views, and waits with until for the asynchronous loads and
 * publishes. It opens each screen the app starts itself, from the awaited intent, through
 * openStarted or buildActivity. Where one built activity returns a result to another, the test
 * hands it over with receiveResult. Records are found by laying out a list and searching its rows
 * for a text, and the private helpers at the end read the detail screen's ListView the same way.
 */
package com.belneren.mexueteacher.growth;

import static com.belneren.mexueteacher.growth.GrowthSteps.findText;
import static com.belneren.mexueteacher.growth.GrowthSteps.gallery;
import static com.belneren.mexueteacher.growth.GrowthSteps.growthTab;
import static com.belneren.mexueteacher.growth.GrowthSteps.openStarted;
import static com.belneren.mexueteacher.growth.GrowthSteps.row;
import static com.belneren.mexueteacher.growth.GrowthSteps.until;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.MultiImageSelectorActivity;
import com.belneren.mexueteacher.growth.activity.GrowthDetailCopyActivity;
import com.belneren.mexueteacher.growth.activity.PublishGrowthActivity;
import com.belneren.mexueteacher.growth.bean.PublishGrowthBean;
import com.belneren.mexueteacher.main.activity.MainActivity;
import com.belneren.mexueteacher.main.activity.PicShowActivity;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Growth tab (main.fragment.PrimaryGrowthCopyFragment, the teacher's own growth page) and what
 * starts from it, from login on.
 */
@RunWith(AppTestRunner.class)
public class GrowthTabTest {

    /**
     * Runs before each test: Standin is reset, then the permissions the picker and camera paths
     * check are granted, so no permission prompt stops a flow.
     */
    @Before
    public void setUp() throws Exception {
        Standin.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The tab's publish button offers the album, whose picker sends two gallery
     * pictures on to the publisher; its "+" cell picks a third there (the picker hands it back);
     * the tab, refreshed, shows the record with the three pictures, and a picture opens the
     * full-screen viewer at that picture.
     */
    @Test
    public void publishWithPicturesShowsInTheTabAndItsViewer() throws Exception {
        // Three pictures go into the gallery; its provider returns them newest first, photo2,
        // photo1, photo0.
        gallery(3);
        MainActivity main = growthTab();
        MultiImageSelectorActivity picker = GrowthSteps.publishOption(main, R.id.ll_dialog_growth_phones,
                MultiImageSelectorActivity.class);
        GridView grid = (GridView) picker.findViewById(R.id.mis_grid);
        // The picker's grid holds the three pictures plus the camera cell at position 0, so 4
        // means the gallery has loaded.
        assertTrue("the gallery's pictures after the camera cell", until(() -> grid.getAdapter().getCount() == 4));
        // Positions 1 and 2 are the two newest pictures (photo2, photo1); position 0 would be the
        // camera cell.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        // base_desc is the picker's done button; it starts the publisher with the two picked
        // paths.
        tap(picker.findViewById(R.id.base_desc));

        PublishGrowthActivity publish = openStarted(PublishGrowthActivity.class);
        ((GridView) publish.findViewById(R.id.pic_view).findViewById(R.id.pic_gridview)).performItemClick(null, 2, 2);
        // The second picker is opened by hand from the intent the app started, because Robolectric
        // does not launch activities by itself.
        Intent more = awaitStarted(MultiImageSelectorActivity.class.getName(), GrowthSteps.WAIT);
        MultiImageSelectorActivity again = org.robolectric.Robolectric.buildActivity(MultiImageSelectorActivity.class,
                more).setup().get();
        GridView grid2 = (GridView) again.findViewById(R.id.mis_grid);
        assertTrue(until(() -> grid2.getAdapter().getCount() == 4));
        // Position 3 is the oldest picture, photo0, the one not yet chosen.
        grid2.performItemClick(null, 3, 3);
        tap(again.findViewById(R.id.base_desc));
        // The second picker must finish with a result rather than start another publisher.
        assertFalse("done hands the picture back, no second publisher", Standin.started(PublishGrowthActivity.class.getName()));
        // Robolectric does not route results between activities built by hand, so the picker's
        // result intent is handed to the publisher with receiveResult.
        shadowOf(publish).receiveResult(more, android.app.Activity.RESULT_OK, shadowOf(again).getResultIntent());
        ((EditText) publish.findViewById(R.id.content_edit)).setText("春游的照片");
        tap(publish.findViewById(R.id.base_desc));
        // The publisher finishing is taken as a finished publish.
        assertTrue("published", until(publish::isFinishing));

        XRecyclerView list = GrowthSteps.growthList(main);
        // The tab's list is refreshed so that it reloads from the server and includes the new
        // record.
        list.refresh();
        assertTrue("the tab shows the record", until(() -> row(list, "春游的照片") != null));
        GridView pics = (GridView) row(list, "春游的照片").findViewById(R.id.pic_gridview);
        assertEquals(3, pics.getAdapter().getCount());
        // Position 1 is the second of the three pictures, so the viewer's one-based title reads "2
        // / 3".
        pics.performItemClick(null, 1, 1);
        PicShowActivity viewer = openStarted(PicShowActivity.class);
        assertEquals("2 / 3", viewer.getTitle().toString());
    }

    /** The publisher refuses a picture record without pictures, and publishes nothing. */
    @Test
    public void aRecordWithoutPicturesIsRefused() throws Exception {
        // The tab is opened only to log in and to give the publisher a context.
        MainActivity main = growthTab();
        // An empty PublishGrowthBean carries no file paths, so the record is text only.
        PublishGrowthActivity publish = org.robolectric.Robolectric.buildActivity(PublishGrowthActivity.class,
                PublishGrowthActivity.createIntent(main, new PublishGrowthBean())).setup().get();
        ((EditText) publish.findViewById(R.id.content_edit)).setText("只有文字");
        tap(publish.findViewById(R.id.base_desc));
        // The refusal shows as the select_image toast, and the publisher stays open.
        assertEquals(publish.getString(R.string.select_image), Standin.lastToast());
        assertTrue(!publish.isFinishing());
    }

    /** The tab shows ten records a page; scrolling to the end loads the next page. */
    @Test
    public void theTabPagesTenRecordsAtATime() throws Exception {
        // This seeded teacher has notes numbered 1 to 11; newest first, the first page of ten is
        // 11 down to 2.
        MainActivity main = growthTab("13800000005", "teach567");
        XRecyclerView list = GrowthSteps.growthList(main);
        assertTrue("the first page", until(() -> row(list, "札记第11篇") != null));
        // The first page reaches note 2 but not note 1, so exactly ten records loaded.
        assertTrue(row(list, "札记第2篇") != null && row(list, "札记第1篇") == null);
        // The scroll to the last item is laid out, and an idle scroll state is sent, which is how
        // the list notices it reached the end and asks for more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        GrowthSteps.laidOut(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue("the second page is added", until(() -> row(list, "札记第1篇") != null));
        // The second page is appended: note 11 from the first page is still in the list.
        assertNotNull(row(list, "札记第11篇"));
    }

    /** A next page that failed to load (server down a moment) is asked for again by the next scroll. */
    @Test
    public void aFailedNextPageComesWithTheNextScroll() throws Exception {
        MainActivity main = growthTab("13800000005", "teach567");
        XRecyclerView list = GrowthSteps.growthList(main);
        assertTrue("the first page", until(() -> row(list, "札记第11篇") != null));
        // The next-page request to the growth API is refused, so the load set off by the first
        // scroll below fails.
        Standin.refuse("/mobile/api/growth", "pageByOtherId", 1);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        GrowthSteps.laidOut(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Each poll sends the idle scroll state again, so a later load of the page can only come
        // from a new scroll event and not by itself.
        assertTrue("the second page is added", until(() -> {
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            return row(list, "札记第1篇") != null;
        }));
    }

    /**
     * A record of the tab opens its detail; praise and a comment change it at once and
     * on the server (a detail opened again shows them).
     */
    @Test
    public void detailPraiseAndComment() throws Exception {
        MainActivity main = growthTab("13800000005", "teach567");
        XRecyclerView list = GrowthSteps.growthList(main);
        assertTrue(until(() -> row(list, "札记第11篇") != null));
        // Tapping the record's content view opens its detail.
        tap(row(list, "札记第11篇").findViewById(R.id.content));
        GrowthDetailCopyActivity detail = openStarted(GrowthDetailCopyActivity.class);
        assertTrue("the detail loads", until(() -> findText(detail.getWindow().getDecorView(), "札记第11篇") != null));

        // The record itself is the detail ListView's first child, its header.
        View header = detailHeader(detail);
        tap(header.findViewById(R.id.praise_container));
        // The praise count is read back from the header until it shows 1.
        assertTrue("liked", until(() -> "1".equals(text(header, R.id.praise_count))));

        tap(header.findViewById(R.id.comment_container));
        // The main looper is idled so the comment dialog opened by the tap is shown before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("the comment box", d);
        ((EditText) d.findViewById(R.id.dream_edit_view)).setText("写得真好");
        // sure_btn sends the comment typed into the dialog.
        tap(d.findViewById(R.id.sure_btn));
        assertTrue("the comment shows", until(() -> listShows(detail, "写得真好")));

        // A second detail built from the same intent loads afresh, so finding both the comment and
        // the count there shows the server kept them.
        GrowthDetailCopyActivity again = org.robolectric.Robolectric.buildActivity(GrowthDetailCopyActivity.class,
                detail.getIntent()).setup().get();
        assertTrue("the server keeps both", until(() -> listShows(again, "写得真好")
                && "1".equals(text(detailHeader(again), R.id.praise_count))));
    }

    /**
     * The tab's photo strip (PrimaryGrowthCameraView) opens the class album
     * (ClassPhotosActivity), which shows my classes' photos by month.
     */
    @Test
    public void thePhotoStripOpensTheClassAlbumByMonth() throws Exception {
        // The default seeded teacher is used here, whose class album has photos in a single month.
        MainActivity main = growthTab();
        XRecyclerView list = GrowthSteps.growthList(main);
        // The list is laid out so that its header strip has views, which findViewById needs to
        // find ll_camera_more.
        GrowthSteps.laidOut(list);
        tap(list.findViewById(R.id.ll_camera_more));
        com.belneren.mexueteacher.growth.activity.ClassPhotosActivity album =
                openStarted(com.belneren.mexueteacher.growth.activity.ClassPhotosActivity.class);
        RecyclerView months = (RecyclerView) album.findViewById(R.id.recyclerView);
        assertTrue("the month of the seeded photo", until(() -> row(months, "2024-08") != null));
        // Exactly one month row, so no other month is listed.
        assertEquals(1, months.getAdapter().getItemCount());
    }

    /** The detail's record (GrowthDetailHeader, the list's first header). */
    private static View detailHeader(android.app.Activity detail) {
        // The ListView is laid out at the tall size laidOut uses, so that its first child exists.
        android.widget.ListView lv = (android.widget.ListView) detail.findViewById(R.id.listview);
        GrowthSteps.laidOut(lv);
        return lv.getChildAt(0);
    }

    /** Whether the detail's list, laid out whole (rows below the screen have no views), shows text. */
    private static boolean listShows(android.app.Activity detail, String text) {
        // Rows are only created for the laid-out height, and 20000 pixels leaves room for the
        // comments to be built.
        View list = detail.findViewById(R.id.listview);
        GrowthSteps.laidOut(list);
        return findText(list, text) != null;
    }

    /**
     * Reads a TextView's text by id under root; it fails if the view is missing or is not a
     * TextView.
     */
    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
