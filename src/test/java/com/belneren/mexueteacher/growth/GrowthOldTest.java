package com.belneren.mexueteacher.growth;

import static com.belneren.mexueteacher.growth.GrowthSteps.findText;
import static com.belneren.mexueteacher.growth.GrowthSteps.until;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.GrowUpTeacherHome;
import com.belneren.mexueteacher.activity.growup.GrowthHeadLineActivity;
import com.belneren.mexueteacher.activity.growup.ReportReason;
import com.belneren.mexueteacher.activity.growup.ShowGrowthDetails;
import com.belneren.mexueteacher.activity.webview.CommonWebViewActivity;
import com.belneren.mexueteacher.activity.welcome.SelectLoginOrReg;
import com.belneren.mexueteacher.media.ShortTetVideoActivity;
import com.belneren.mexueteacher.publisher.activity.PublishGrowthActivity;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The old generation's growth screens (activity/growup), each started by the host as its caller
 * starts it, after a login on the old login screen.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class GrowthOldTest {

    @Before
    public void logIn() throws Exception {
        Standin.reset();
        logIn("13800000001", "teach123");
    }

    private static void logIn(String phone, String password) throws Exception {
        Activity a = Robolectric.buildActivity(SelectLoginOrReg.class).setup().get();
        ((EditText) a.findViewById(R.id.login_user_name)).setText(phone);
        ((EditText) a.findViewById(R.id.login_user_password)).setText(password);
        a.findViewById(R.id.login_login).performClick();
        assertNotNull("logged in", awaitStarted("com.belneren.mexueteacher.main.MainActivity", GrowthSteps.WAIT));
    }

    /**
     * The old home's growth headlines (findGrowthList, what the app sends for a growth list) list
     * the records of my classes; one opens the old detail (ShowGrowthDetails), where a like
     * raises its count.
     */
    @Test
    public void headlinesOpenARecordWhichIsLiked() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GrowthHeadLineActivity h = Robolectric.buildActivity(GrowthHeadLineActivity.class,
                GrowthHeadLineActivity.getIntent(home)).setup().get();
        assertTrue("the records of my classes", until(() -> findText(h.getWindow().getDecorView(), "认识了植物") != null
                && findText(h.getWindow().getDecorView(), "运动会") != null));
        View row = findText(h.getWindow().getDecorView(), "认识了植物");
        ListView lv = (ListView) row.getParent();
        lv.performItemClick(row, lv.getPositionForView(row), 0);
        Intent detailIntent = awaitStarted(ShowGrowthDetails.class.getName(), GrowthSteps.WAIT);
        assertEquals("r0001", detailIntent.getStringExtra("recordId"));

        ShowGrowthDetails detail = Robolectric.buildActivity(ShowGrowthDetails.class, detailIntent).setup().get();
        assertTrue("the detail", until(() -> findText(list(detail), "认识了植物") != null
                && "1".equals(likes(detail))));
        tap(list(detail).findViewById(R.id.zan_rela));
        assertTrue("liked", until(() -> "2".equals(likes(detail))));
    }

    /** A like the server failed to take can be tapped again on the old detail, and then counts. */
    @Test
    public void aFailedLikeCanBeTappedAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowGrowthDetails.class);
        intent.putExtra("recordId", "r0001");
        ShowGrowthDetails detail = Robolectric.buildActivity(ShowGrowthDetails.class, intent).setup().get();
        assertTrue(until(() -> findText(list(detail), "认识了植物") != null && "1".equals(likes(detail))));
        Standin.refuse("/mobile/api/growth", "like", 1);
        tap(list(detail).findViewById(R.id.zan_rela));
        assertTrue(Standin.awaitToast("网络连接异常，请稍后重试", GrowthSteps.WAIT));
        tap(list(detail).findViewById(R.id.zan_rela));
        assertTrue("liked", until(() -> "2".equals(likes(detail))));
    }

    /**
     * A teacher's growth page (GrowUpTeacherHome), started as the group members'
     * list starts it, shows that teacher's records I may see and not the others'.
     */
    @Test
    public void aTeachersPageShowsTheirRecords() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowUpTeacherHome.class);
        intent.putExtra("userId", "t1003");
        intent.putExtra("publisher", "张华");
        GrowUpTeacherHome page = Robolectric.buildActivity(GrowUpTeacherHome.class, intent).setup().get();
        View list = page.findViewById(R.id.children_grow_up_list);
        assertTrue(until(() -> {
            GrowthSteps.laidOut(list);
            return findText(list, "认识了植物") != null;
        }));
        assertNull(findText(list, "运动会"));
    }

    /**
     * The old detail's "more" menu opens ReportReason, which lists the server's
     * reasons; OK without a reason does nothing, with one the detail removes the record of my
     * class with that reason and the server no longer has it.
     */
    @Test
    public void theOldDetailRemovesARecordWithAReason() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowGrowthDetails.class);
        intent.putExtra("recordId", "r0001");
        ShowGrowthDetails detail = Robolectric.buildActivity(ShowGrowthDetails.class, intent).setup().get();
        assertTrue(until(() -> findText(list(detail), "认识了植物") != null));
        tap(list(detail).findViewById(R.id.grow_up_more));
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(pop.getContentView().findViewById(R.id.delect_or_report_growth));
        Intent reasonIntent = awaitStarted(ReportReason.class.getName(), GrowthSteps.WAIT);
        ReportReason reasons = Robolectric.buildActivity(ReportReason.class, reasonIntent).setup().get();
        ListView lv = (ListView) reasons.findViewById(R.id.report_reason_list);
        assertTrue("the server's reasons", until(() -> {
            GrowthSteps.laidOut(lv);
            return findText(lv, "发错班级") != null;
        }));
        tap(reasons.findViewById(R.id.title_right_tv));
        assertTrue("no reason, no answer", !reasons.isFinishing());
        View row = findText(lv, "发错班级");
        while (row.getParent() != lv) {
            row = (View) row.getParent();
        }
        lv.performItemClick(row, lv.getPositionForView(row), 0);
        tap(reasons.findViewById(R.id.title_right_tv));
        assertTrue(reasons.isFinishing());

        org.robolectric.Shadows.shadowOf(detail).receiveResult(reasonIntent, Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(reasons).getResultIntent());
        assertTrue("removed", until(detail::isFinishing));
        ShowGrowthDetails again = Robolectric.buildActivity(ShowGrowthDetails.class, intent).setup().get();
        assertTrue("the server no longer has it", Standin.awaitToast("该成长已被删除", GrowthSteps.WAIT));
    }

    /**
     * My like on 张华's record is a growth message for 张华: logged in as 张华, the
     * growth messages (GrowthMessage, as the teacher's growth page opens it) show it, from me.
     */
    @Test
    public void aLikeIsAGrowthMessageForTheAuthor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowGrowthDetails.class);
        intent.putExtra("recordId", "r0001");
        ShowGrowthDetails detail = Robolectric.buildActivity(ShowGrowthDetails.class, intent).setup().get();
        assertTrue(until(() -> "1".equals(likes(detail))));
        tap(list(detail).findViewById(R.id.zan_rela));
        assertTrue("liked", until(() -> "2".equals(likes(detail))));

        logIn("13800000003", "teach345");
        Intent messages = new Intent(RuntimeEnvironment.getApplication(),
                com.belneren.mexueteacher.activity.growup.GrowthMessage.class);
        messages.putExtra("classId", "");
        messages.putExtra("isNew", "0");
        Activity page = Robolectric.buildActivity(com.belneren.mexueteacher.activity.growup.GrowthMessage.class,
                messages).setup().get();
        View list = page.findViewById(R.id.growth_message_list);
        assertTrue("the like, from 王丽", until(() -> {
            GrowthSteps.laidOut(list);
            return findText(list, "王丽") != null;
        }));
    }

    /**
     * The honour list (HonorListActivity, as the old growth page's badge button
     * starts it) has a tab per range of mine; the first, my first class, ranks who published
     * there by likes; the school's tab ranks the whole school.
     */
    @Test
    public void theHonourListRanksMyClassAndTheSchool() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.belneren.mexueteacher.activity.growup.HonorListActivity.class);
        Activity honours = Robolectric.buildActivity(
                com.belneren.mexueteacher.activity.growup.HonorListActivity.class, intent).setup().get();
        View root = honours.getWindow().getDecorView();
        assertTrue("my class's roll", until(() -> {
            GrowthSteps.laidOut(root);
            return findText(root, "一年级(1)班") != null && findText(root, "张华") != null;
        }));
        assertEquals("only my class's publisher", 1, rollSize(root));
        tap(findText(root, "全校"));
        assertTrue("the school's two public publishers", until(() -> rollSize(root) == 2));
    }

    /**
     * The old main screen's growth tab sends a video (GrowUpSendPopu's 视频): the
     * recorder (ShortTetVideoActivity) goes on to the old publisher, which uploads and publishes it.
     */
    @Test
    public void theOldGrowthTabRecordsAndPublishesAVideo() throws Exception {
        Activity main = com.belneren.mexueteacher.testutil.AppSteps.oldMainScreen();
        tap(((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1));
        assertTrue("the growth tab", until(() -> main.findViewById(R.id.send_growth) != null));
        tap(main.findViewById(R.id.send_growth));
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(pop.getContentView().findViewById(R.id.video_container));
        GrowthSteps.record(GrowthSteps.openStarted(ShortTetVideoActivity.class));

        Intent next = awaitStarted(PublishGrowthActivity.class.getName(), GrowthSteps.WAIT);
        String video = next.getStringExtra("videoPath");
        java.nio.file.Files.write(new java.io.File(video).toPath(), new byte[4096]);
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888));
        PublishGrowthActivity publish = Robolectric.buildActivity(PublishGrowthActivity.class, next).setup().get();
        tap(publish.findViewById(R.id.growth_send));
        assertTrue("published", until(publish::isFinishing));
    }

    /**
     * The old publisher given a portrait video from the phone (no ratio) whose picture can't be
     * read: it opens with the default picture in a box taller than wide.
     */
    @Test
    public void theOldPublisherShowsAPortraitVideoWithoutAPicture() throws Exception {
        java.io.File video = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[4096]);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "480");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "640");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PublishGrowthActivity publish = Robolectric.buildActivity(PublishGrowthActivity.class,
                PublishGrowthActivity.getIntent(home, video.getPath(), 1, "", false, null, null)).setup().get();
        android.view.ViewGroup.LayoutParams box = publish.findViewById(R.id.video_container).getLayoutParams();
        assertTrue(box.width + "x" + box.height, box.height > box.width);
    }

    /**
     * The old main screen's growth tab: its header shows my 米粒 count (user/mili/get); 米粒记录
     * opens my 米粒 history page, which the server has.
     */
    @Test
    public void theOldGrowthTabShowsMyMiliAndItsHistory() throws Exception {
        Activity main = com.belneren.mexueteacher.testutil.AppSteps.oldMainScreen();
        tap(((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1));
        assertTrue("my 米粒", until(() -> {
            TextView count = (TextView) main.findViewById(R.id.tv_growup_mili_number);
            return count != null && "86".contentEquals(count.getText());
        }));
        tap(main.findViewById(R.id.ll_growup_mili));
        Intent page = awaitStarted(CommonWebViewActivity.class.getName(), GrowthSteps.WAIT);
        String url = page.getStringExtra("PARAMETER_URL");
        assertTrue(url, url.startsWith("https://www.edu-platform.example/h5/mili/history?") && url.endsWith("#/scoreList"));
        assertTrue("the server has the page", Standin.servesPage(url));
    }

    /** The most rows an honour roll page (lv_honor_list) holds, not counting its title row. */
    private static int rollSize(View v) {
        int most = -1;
        if (v instanceof ListView && v.getId() == R.id.lv_honor_list && ((ListView) v).getAdapter() != null) {
            most = ((ListView) v).getAdapter().getCount() - 1;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                most = Math.max(most, rollSize(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return most;
    }

    /** The detail's list (the record is its header), laid out. */
    private static View list(ShowGrowthDetails detail) {
        View lv = detail.findViewById(R.id.xlist_detail);
        GrowthSteps.laidOut(lv);
        return lv;
    }

    private static String likes(ShowGrowthDetails detail) {
        TextView count = (TextView) list(detail).findViewById(R.id.grow_up_like_tex);
        return count == null ? null : count.getText().toString();
    }
}
