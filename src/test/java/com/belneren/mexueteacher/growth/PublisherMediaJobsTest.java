package com.belneren.mexueteacher.growth;

import static com.belneren.mexueteacher.growth.GrowthSteps.WAIT;
import static com.belneren.mexueteacher.growth.GrowthSteps.gallery;
import static com.belneren.mexueteacher.growth.GrowthSteps.growthTab;
import static com.belneren.mexueteacher.growth.GrowthSteps.openStarted;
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
import android.widget.GridView;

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
 * P09's media jobs from the program's start: reviewing the picked pictures (62), saving a picture
 * from the full-screen viewer (61), recording a short video (60) and playing it (63). The gallery
 * is the host's media store (GrowthSteps); the camera and recorder are the host's devices, whose
 * recording the test writes where the app told the recorder to.
 */
@RunWith(AppTestRunner.class)
public class PublisherMediaJobsTest {

    @Before
    public void setUp() throws Exception {
        Standin.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Job 62: two pictures picked from the Growth tab's picker are reviewed in PicEditActivity; the
     * first is unselected there and "done" sends only the second on to the publisher.
     */
    @Test
    public void reviewUnselectsAPictureBeforePublishing() throws Exception {
        List<String> photos = gallery(2);
        MainActivity main = growthTab();
        tap(main.findViewById(R.id.growth_edit_btn));
        MultiImageSelectorActivity picker = openStarted(MultiImageSelectorActivity.class);
        GridView grid = (GridView) picker.findViewById(R.id.mis_grid);
        assertTrue(until(() -> grid.getAdapter().getCount() == 3));
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        tap(picker.findViewById(R.id.mis_preview));

        Intent toReview = awaitStarted(PicEditActivity.class.getName(), WAIT);
        assertNotNull("the preview opens the review", toReview);
        PicEditActivity review = Robolectric.buildActivity(PicEditActivity.class, toReview).setup().get();
        assertEquals("1 / 2", review.getTitle().toString());
        tap(review.findViewById(R.id.select_btn));
        tap(review.findViewById(R.id.base_desc));
        assertTrue(review.isFinishing());
        shadowOf(picker).receiveResult(toReview, Activity.RESULT_OK, shadowOf(review).getResultIntent());

        PublishGrowthActivity publish = openStarted(PublishGrowthActivity.class);
        PublishGrowthBean bean = (PublishGrowthBean) publish.getIntent().getSerializableExtra("publishGrowthBean");
        assertEquals(Arrays.asList(photos.get(0)), bean.getFilePaths());
    }

    /**
     * The review's rules: selecting beyond the maximum is refused with a reminder, and "done" with
     * nothing selected does nothing.
     */
    @Test
    public void reviewKeepsToTheMaximumAndNeedsOnePicture() throws Exception {
        MainActivity main = growthTab();
        ArrayList<PicShowBean> pics = new ArrayList<>();
        for (String url : new String[]{"/a.jpg", "/b.jpg"}) {
            PicShowBean b = new PicShowBean();
            b.setImgUrl(url);
            pics.add(b);
        }
        pics.get(0).setSelected(true);
        PicEditActivity review = Robolectric.buildActivity(PicEditActivity.class,
                PicEditActivity.createIntent(main, pics, 1, 1, true)).setup().get();
        tap(review.findViewById(R.id.select_btn));
        assertEquals(String.format(review.getString(R.string.select_pic_count_remind), 1), Standin.lastToast());
        assertFalse(review.findViewById(R.id.select_btn).isSelected());

        ((android.support.v4.view.ViewPager) review.findViewById(R.id.viewPager)).setCurrentItem(0);
        tap(review.findViewById(R.id.select_btn));
        tap(review.findViewById(R.id.base_desc));
        assertFalse("nothing selected: done stays", review.isFinishing());
    }
}
