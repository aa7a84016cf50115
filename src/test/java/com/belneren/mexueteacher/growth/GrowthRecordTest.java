package com.belneren.mexueteacher.growth;

import static com.belneren.mexueteacher.growth.GrowthSteps.findText;
import static com.belneren.mexueteacher.growth.GrowthSteps.growthTab;
import static com.belneren.mexueteacher.growth.GrowthSteps.openStarted;
import static com.belneren.mexueteacher.growth.GrowthSteps.row;
import static com.belneren.mexueteacher.growth.GrowthSteps.until;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.MultiImageSelectorActivity;
import com.belneren.mexueteacher.growth.activity.PublishGrowthActivity;
import com.belneren.mexueteacher.growth.activity.PublishGrowthSelectClassActivity;
import com.belneren.mexueteacher.growth.activity.UserInfoOrtherActivity;
import com.belneren.mexueteacher.growth.activity.GrowthDetailCopyActivity;
import com.belneren.mexueteacher.main.activity.MainActivity;
import com.belneren.mexueteacher.main.adapter.HomeAdapter;
import com.belneren.mexueteacher.main.fragment.HomeFragment;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * What a growth record's detail (GrowthDetailCopyActivity) offers besides praise and comments:
 * deleting my record, a class teacher's removal of another's record with a reason, and the
 * list of who liked it; a record published to one class, and one in the home
 * tab's feed, opening its detail.
 */
@RunWith(AppTestRunner.class)
public class GrowthRecordTest {

    @Before
    public void setUp() throws Exception {
        Standin.reset();
    }

    /** My record's menu deletes it after the confirmation; the tab no longer lists it. */
    @Test
    public void deleteMyRecord() throws Exception {
        MainActivity main = growthTab("13800000005", "teach567");
        XRecyclerView list = GrowthSteps.growthList(main);
        assertTrue(until(() -> row(list, "札记第11篇") != null));
        tap(row(list, "札记第11篇").findViewById(R.id.content));
        GrowthDetailCopyActivity detail = openStarted(GrowthDetailCopyActivity.class);
        assertTrue(until(() -> findText(detail.getWindow().getDecorView(), "札记第11篇") != null));

        tap(header(detail, 0).findViewById(R.id.type_view));
        tapDialogRow("删除");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        assertTrue("the detail closes", until(detail::isFinishing));

        list.refresh();
        assertTrue(until(() -> row(list, "札记第10篇") != null && row(list, "札记第11篇") == null));
    }

    /**
     * A teacher of the record's class picks a reason (the reasons the main screen loaded)
     * from the record's menu; the server removes the record and the detail closes.
     */
    @Test
    public void aClassTeacherRemovesARecordWithAReason() throws Exception {
        MainActivity main = growthTab();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the reasons are loaded", until(() -> !TextUtils.isEmpty(
                SharedPreferenceUtil.getString(SharedPreferenceUtil.REPORTREASON))));
        GrowthDetailCopyActivity detail = detail(main, "r0001");
        tap(header(detail, 0).findViewById(R.id.type_view));
        tapDialogRow("删除");
        tapDialogRow("发错班级");
        assertTrue("removed", Standin.awaitToast("删除成功", GrowthSteps.WAIT));
        assertTrue(until(detail::isFinishing));

        GrowthDetailCopyActivity again = detail(main, null);
        assertTrue("the server no longer has it", Standin.awaitToast("该成长已被删除", GrowthSteps.WAIT));
    }

    /** The detail's likes tab lists who liked the record. */
    @Test
    public void theLikesTabListsWhoLiked() throws Exception {
        MainActivity main = growthTab();
        GrowthDetailCopyActivity detail = detail(main, "r0001");
        tap(header(detail, 1).findViewById(R.id.praise_container));
        assertTrue(until(() -> findText(list(detail), "李明") != null && findText(list(detail), "孩子们真棒") == null));
    }

    /**
     * Another teacher's comment in the detail is tapped and answered; the reply shows
     * after the name it answers, there and in the detail opened again.
     */
    @Test
    public void aReplyToACommentShowsInTheDetail() throws Exception {
        MainActivity main = growthTab();
        GrowthDetailCopyActivity detail = detail(main, "r0001");
        ListView lv = list(detail);
        View comment = findText(lv, "孩子们真棒");
        while (comment.getParent() != lv) {
            comment = (View) comment.getParent();
        }
        lv.performItemClick(comment, lv.getPositionForView(comment), 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.dream_edit_view)).setText("谢谢夸奖");
        tap(box.findViewById(R.id.sure_btn));
        assertTrue("the reply shows", until(() -> findText(list(detail), "李明谢谢夸奖") != null));

        GrowthDetailCopyActivity again = detail(main, "r0001");
        assertTrue("and in the detail opened again", until(() -> findText(list(again), "李明谢谢夸奖") != null));
    }

    /** The reply box opened on the detail closes on back after the screen was away (turned off and on). */
    @Test
    public void theReplyBoxClosesOnBackAfterTheScreenWasAway() throws Exception {
        MainActivity main = growthTab();
        org.robolectric.android.controller.ActivityController<GrowthDetailCopyActivity> c = Robolectric.buildActivity(
                GrowthDetailCopyActivity.class, GrowthDetailCopyActivity.newIntent(main, "r0001", 0, true)).setup();
        GrowthDetailCopyActivity detail = c.get();
        assertTrue(until(() -> findText(list(detail), "孩子们真棒") != null));
        View comment = findText(list(detail), "孩子们真棒");
        while (comment.getParent() != list(detail)) {
            comment = (View) comment.getParent();
        }
        list(detail).performItemClick(comment, list(detail).getPositionForView(comment), 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog box = ShadowDialog.getLatestDialog();
        c.pause().saveInstanceState(new android.os.Bundle()).stop().restart().start().resume();
        box.findViewById(R.id.dream_edit_view).dispatchKeyEvent(
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("back closes the box", box.isShowing());
    }

    /** The reply box open on the detail while the screen is made again (a rotation) comes back with its hint and text. */
    @Test
    public void theReplyBoxComesBackAfterARotation() throws Exception {
        MainActivity main = growthTab();
        org.robolectric.android.controller.ActivityController<GrowthDetailCopyActivity> c = Robolectric.buildActivity(
                GrowthDetailCopyActivity.class, GrowthDetailCopyActivity.newIntent(main, "r0001", 0, true)).setup();
        assertTrue(until(() -> findText(list(c.get()), "孩子们真棒") != null));
        View comment = findText(list(c.get()), "孩子们真棒");
        while (comment.getParent() != list(c.get())) {
            comment = (View) comment.getParent();
        }
        list(c.get()).performItemClick(comment, list(c.get()).getPositionForView(comment), 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dream_edit_view)).setText("谢谢");
        c.recreate();
        EditText box = ((android.support.v4.app.DialogFragment) c.get().getSupportFragmentManager()
                .findFragmentByTag("commentDialog")).getView().findViewById(R.id.dream_edit_view);
        assertEquals("回复李明", box.getHint().toString());
        assertEquals("谢谢", box.getText().toString());
    }

    /**
     * The publisher's range screen, started with all my classes chosen, leaves one class
     * out; the record is published to the other class only: my tab shows it, a teacher of the
     * class left out does not see it on my page.
     */
    @Test
    public void aRecordShownToOneClassOnly() throws Exception {
        MainActivity main = growthTab();
        PublishGrowthActivity publish = publisher(main, "二班的手工课");

        tap(publish.findViewById(R.id.range_container));
        Intent rangeIntent = Standin.awaitStarted(PublishGrowthSelectClassActivity.class.getName(), GrowthSteps.WAIT);
        PublishGrowthSelectClassActivity range = Robolectric.buildActivity(PublishGrowthSelectClassActivity.class,
                rangeIntent).setup().get();
        RecyclerView rows = (RecyclerView) range.findViewById(R.id.recyclerView);
        tap(row(rows, "一年级(1)班").findViewById(R.id.item_container));
        tap(range.findViewById(R.id.base_desc));
        shadowOf(publish).receiveResult(rangeIntent, Activity.RESULT_OK, shadowOf(range).getResultIntent());
        assertEquals("the grade, then the class", "一年级(2)班",
                ((TextView) publish.findViewById(R.id.range_view)).getText().toString());
        tap(publish.findViewById(R.id.base_desc));
        assertTrue("published", until(publish::isFinishing));

        XRecyclerView mine = GrowthSteps.growthList(main);
        mine.refresh();
        assertTrue("my tab shows it", until(() -> row(mine, "二班的手工课") != null));
        assertFalse("a teacher of 一年级(1)班 only", headlinesOf("13800000003", "teach345", "二班的手工课"));
    }

    /**
     * A record I publish to my classes (the publisher says it was published) is in the home tab's
     * class feed when I log in again, and opens in full from there.
     */
    @Test
    public void myRecordIsInTheHomeFeedAndOpens() throws Exception {
        PublishGrowthActivity publish = publisher(growthTab(), "运动会的接力赛");
        tap(publish.findViewById(R.id.base_desc));
        assertTrue(Standin.awaitToast("发布成功", GrowthSteps.WAIT));

        MainActivity main = GrowthSteps.mainScreen("13800000001", "teach123");
        XRecyclerView home = GrowthSteps.recordList(main, HomeFragment.class);
        assertTrue("the class feed lists it", until(() -> row(home, "运动会的接力赛") != null));
        tap(row(home, "运动会的接力赛").findViewById(R.id.content));
        GrowthDetailCopyActivity detail = openStarted(GrowthDetailCopyActivity.class);
        assertTrue(until(() -> findText(detail.getWindow().getDecorView(), "运动会的接力赛") != null));
    }

    /** From the Growth tab, a picture picked for a new record and text typed: the publisher. */
    private static PublishGrowthActivity publisher(MainActivity main, String text) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        GrowthSteps.gallery(1);
        MultiImageSelectorActivity picker = GrowthSteps.publishOption(main, R.id.ll_dialog_growth_phones,
                MultiImageSelectorActivity.class);
        GridView grid = (GridView) picker.findViewById(R.id.mis_grid);
        assertTrue(until(() -> grid.getAdapter().getCount() == 2));
        grid.performItemClick(null, 1, 1);
        tap(picker.findViewById(R.id.base_desc));
        PublishGrowthActivity publish = openStarted(PublishGrowthActivity.class);
        ((EditText) publish.findViewById(R.id.content_edit)).setText(text);
        return publish;
    }

    /** Whether the teacher logged in sees text on 王丽's growth page (UserInfoOrtherActivity). */
    private static boolean headlinesOf(String phone, String password, String text) throws Exception {
        MainActivity main = GrowthSteps.mainScreen(phone, password);
        UserInfoOrtherActivity page = Robolectric.buildActivity(UserInfoOrtherActivity.class,
                UserInfoOrtherActivity.createIntent(main, "t1001")).setup().get();
        XRecyclerView list = (XRecyclerView) page.findViewById(R.id.recycleView);
        java.lang.reflect.Field f = UserInfoOrtherActivity.class.getDeclaredField("adapter");
        f.setAccessible(true);
        HomeAdapter rows = (HomeAdapter) f.get(page);
        assertTrue("the page loads", until(() -> !rows.getItems().isEmpty()));
        return row(list, text) != null;
    }

    /** The detail of record r0001 opened as the home feed opens it; null: the last one opened again. */
    private static GrowthDetailCopyActivity detail(MainActivity main, String recordId) throws Exception {
        GrowthDetailCopyActivity d = Robolectric.buildActivity(GrowthDetailCopyActivity.class,
                GrowthDetailCopyActivity.newIntent(main, recordId == null ? "r0001" : recordId, 0, true)).setup().get();
        if (recordId != null) {
            assertTrue("the detail loads", until(() -> findText(d.getWindow().getDecorView(), "认识了植物") != null));
        }
        return d;
    }

    private static ListView list(GrowthDetailCopyActivity detail) {
        ListView lv = (ListView) detail.findViewById(R.id.listview);
        GrowthSteps.laidOut(lv);
        return lv;
    }

    /** The detail's headers: 0 the record, 1 the comments/likes tabs. */
    private static View header(GrowthDetailCopyActivity detail, int index) {
        return list(detail).getChildAt(index);
    }

    /** Taps the row of the menu last shown (NormalManagerPopu) that reads text. */
    private static void tapDialogRow(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a menu is shown", d);
        View item = findText(d.getWindow().getDecorView(), text);
        assertNotNull("the menu holds " + text, item);
        tap(item);
    }
}
