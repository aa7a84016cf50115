package com.belneren.mexueteacher.growth;

import static com.belneren.mexueteacher.growth.GrowthSteps.findText;
import static com.belneren.mexueteacher.growth.GrowthSteps.until;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.ChildrenGrowUp;
import com.belneren.mexueteacher.activity.growup.HairGrowth;
import com.belneren.mexueteacher.activity.growup.HonorListActivity;
import com.belneren.mexueteacher.activity.growup.LikePeoplesActivity;
import com.belneren.mexueteacher.activity.growup.MyMedalActivity;
import com.belneren.mexueteacher.activity.webview.CommonWebViewActivity;
import com.belneren.mexueteacher.activity.growup.ShowGrowthDetails;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The old generation's growth pages (activity/growup, growup/, main/GrowUpOfTeacher), each started
 * by the host as its caller starts it, after a login on the old login screen and its main screen
 * (which keeps the server's growth tags).
 */
@RunWith(com.belneren.mexueteacher.testutil.AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class GrowthOldPagesTest {

    @Before
    public void logIn() throws Exception {
        Standin.reset();
        AppSteps.oldMainScreen();
    }

    /**
     * A child's page (ChildrenGrowUp, with the intent a growth row builds for its author)
     * lists the author's records; a tag picked in the tag pop-up lists only that tag's records.
     */
    @Test
    public void aChildsPageFiltersByTag() throws Exception {
        ChildrenGrowUp page = childsPage();
        tag(page, "夏令营");
        View list = page.findViewById(R.id.children_grow_up_list);
        assertTrue("only the tag's record", until(() -> {
            GrowthSteps.laidOut(list);
            return findText(list, "认识了植物") == null && findText(list, "夏令营的合影") != null;
        }));
    }

    /**
     * The server has no records of the author under the tag picked: its refusal is shown and the
     * page keeps the records it had.
     */
    @Test
    public void aTagWithoutRecordsIsRefused() throws Exception {
        ChildrenGrowUp page = childsPage();
        tag(page, "运动会");
        assertTrue(Standin.awaitToast("选择的标签下没有成长记录", GrowthSteps.WAIT));
        View list = page.findViewById(R.id.children_grow_up_list);
        GrowthSteps.laidOut(list);
        assertNotNull(findText(list, "认识了植物"));
    }

    /** My own page's delete icon asks first; its dialog's 删除 deletes the record. */
    @Test
    public void myRecordIsDeletedThroughItsDialog() throws Exception {
        oldMainScreenOf("13800000003", "teach345");
        ChildrenGrowUp page = childsPage();
        ViewGroup list = page.findViewById(R.id.children_grow_up_list);
        View icon = AppSteps.row(list, "认识了植物").findViewById(R.id.grow_up_delect);
        org.junit.Assert.assertEquals("删除", icon.getContentDescription());
        tap(icon);
        android.widget.TextView delete = org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.growth_delect_dialog_delect);
        org.junit.Assert.assertEquals("删除", delete.getText().toString());
        tap(delete);
        assertTrue("deleted", until(() -> {
            GrowthSteps.laidOut(list);
            return findText(list, "认识了植物") == null && findText(list, "夏令营的合影") != null;
        }));
    }

    /**
     * My growth page (GrowUpOfTeacher, on the old main screen) has a tab per range the
     * server gives; on "我的" (MineGrowupPagerFragment) my records are listed, and a tag tab lists
     * only the records under that tag.
     */
    @Test
    public void myGrowthPageFiltersMyRecordsByTag() throws Exception {
        android.support.v4.app.Fragment page = myGrowthPage("13800000003", "teach345");
        View root = page.getView();
        assertTrue("the ranges' tabs", until(() -> {
            GrowthSteps.laidOut(root);
            return findText(root, "全校") != null && findText(root, "我的") != null;
        }));
        tap(findText(root, "我的"));
        assertTrue("my records", until(() -> {
            GrowthSteps.laidOut(root);
            return findText(root, "认识了植物") != null && findText(root, "夏令营的合影") != null;
        }));
        tap(findText(root, "校园活动"));
        assertTrue("only the tag's", until(() -> {
            GrowthSteps.laidOut(root);
            View mine = mineView(page);
            return mine != null && findText(mine, "认识了植物") == null && findText(mine, "夏令营的合影") != null;
        }));
    }

    /** The old main screen's Growth tab (GrowupFragment) lists my records. */
    @Test
    public void theOldGrowthTabListsMyRecords() throws Exception {
        Activity main = oldMainScreenOf("13800000003", "teach345");
        View root = main.getWindow().getDecorView();
        tap((View) findText(root, "成长").getParent().getParent());
        assertTrue(until(() -> {
            View list = main.findViewById(R.id.growup_listview);
            if (list != null) {
                GrowthSteps.laidOut(list);
            }
            return list != null && findText(list, "认识了植物") != null && findText(list, "夏令营的合影") != null;
        }));
        assertNull(findText(main.findViewById(R.id.growup_listview), "运动会准备"));
    }

    /**
     * The old publisher (HairGrowth, as a shared growth-record card starts it) fills
     * in the card's text and picture under the card tag; sent to my classes, it is on my old
     * Growth tab.
     */
    @Test
    public void theOldPublisherSendsASharedCard() throws Exception {
        roomOnThePhone();
        HairGrowth hair = Robolectric.buildActivity(HairGrowth.class, sharedCard("")).setup().get();
        android.widget.TextView text = hair.findViewById(R.id.growth_send_content);
        assertTrue("the card's text", until(() -> text.getText().toString().contains("成长卡")));
        tap(hair.findViewById(R.id.growth_send));
        assertTrue("sent", until(hair::isFinishing));

        ChildrenGrowUp page = growthPage("t1001", "王丽");
        View list = page.findViewById(R.id.children_grow_up_list);
        assertTrue("published", until(() -> {
            GrowthSteps.laidOut(list);
            return findText(list, "王丽老师分享了一张成长卡") != null;
        }));
    }

    /**
     * The old publisher sending three pictures is left (back on its loading dialog, back again
     * and 确定 on its question) while its compressed pictures still wait for their uploads: the
     * send is cancelled, so the record is not published and my page shows no record.
     */
    @Test
    public void theOldPublisherLeftWhileSendingPublishesNothing() throws Exception {
        java.util.List<String> photos = GrowthSteps.gallery(3);
        // the phone's storage is there and has room
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        roomOnThePhone();
        org.robolectric.android.controller.ActivityController<HairGrowth> publisher = Robolectric.buildActivity(
                HairGrowth.class, new Intent(RuntimeEnvironment.getApplication(), HairGrowth.class)).setup();
        HairGrowth hair = publisher.get();
        android.widget.TextView classes = hair.findViewById(R.id.growth_class_tv);
        assertTrue("my classes", until(() -> classes.getText().length() > 0));
        ViewGroup pictures = hair.findViewById(R.id.growth_send_pic);
        GrowthSteps.laidOut(pictures);
        tap(pictures.getChildAt(0).findViewById(R.id.show_image_picture));
        Shadows.shadowOf(hair).receiveResult(Shadows.shadowOf(hair).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new java.util.ArrayList<>(photos)));
        ((android.widget.EditText) hair.findViewById(R.id.growth_send_content)).setText("没有发出的三张照片");
        tap(hair.findViewById(R.id.growth_send));
        // the three pictures are compressed (off the main thread); their uploads wait on the main loop,
        // which runs nothing more until the screen is gone
        java.io.File compressed = new java.io.File(com.belneren.mexueteacher.util.ImageUtils.getCompressDir());
        long deadline = System.currentTimeMillis() + GrowthSteps.WAIT;
        while ((compressed.list() == null || compressed.list().length < 3) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        Thread.sleep(200); // the last one's message is sent just after its file is written
        ShadowDialog.getLatestDialog().onBackPressed();
        hair.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_delect_confirmation).performClick();
        assertTrue(hair.isFinishing());
        publisher.pause().stop().destroy();
        // time for what the send would still do: the uploads and the publish
        Standin.idleMainUntil(() -> false, 3000);

        ChildrenGrowUp page = growthPage("t1001", "王丽");
        View list = page.findViewById(R.id.children_grow_up_list);
        View none = page.findViewById(R.id.children_grow_up_no_growup);
        assertTrue("my page is loaded", until(() -> {
            GrowthSteps.laidOut(list);
            return none.getVisibility() == View.VISIBLE || findText(list, "没有发出的三张照片") != null;
        }));
        assertNull("not published", findText(list, "没有发出的三张照片"));
    }

    /** The old publisher built again from its saved state (the phone turned) still offers its tags and pictures. */
    @Test
    public void theOldPublisherTurnedKeepsItsTagsAndPictures() throws Exception {
        org.robolectric.android.controller.ActivityController<HairGrowth> publisher = Robolectric.buildActivity(
                HairGrowth.class, new Intent(RuntimeEnvironment.getApplication(), HairGrowth.class)).setup();
        AdapterView<?> tags = publisher.get().findViewById(R.id.lableGridView);
        assertTrue(until(() -> tags.getAdapter() != null && findText(tags, "成长卡片") != null));
        publisher.recreate();
        HairGrowth hair = publisher.get();
        AdapterView<?> tagsAgain = hair.findViewById(R.id.lableGridView);
        AdapterView<?> pictures = hair.findViewById(R.id.growth_send_pic);
        GrowthSteps.laidOut(hair.getWindow().getDecorView());
        assertNotNull(findText(tagsAgain, "成长卡片"));
        assertTrue("the cell that adds a picture", pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1);
    }

    /** The old publisher sharing a card, turned, still holds the card's picture. */
    @Test
    public void theOldPublisherTurnedKeepsTheSharedCardsPicture() throws Exception {
        org.robolectric.android.controller.ActivityController<HairGrowth> publisher =
                Robolectric.buildActivity(HairGrowth.class, sharedCard("")).setup();
        android.widget.TextView text = publisher.get().findViewById(R.id.growth_send_content);
        assertTrue("the card's text", until(() -> text.getText().toString().contains("成长卡")));
        publisher.recreate();
        android.widget.Adapter pictures = ((AdapterView<?>) publisher.get().findViewById(R.id.growth_send_pic)).getAdapter();
        boolean card = false;
        for (int i = 0; i < pictures.getCount(); i++) {
            card |= "ads/banner1.png".equals(pictures.getItem(i));
        }
        assertTrue("the card's picture", card);
    }

    /**
     * The old publisher sharing a card, turned, still sends all of the card: its fixed text
     * follows the text on the screen in the published record.
     */
    @Test
    public void theOldPublisherTurnedSendsTheWholeSharedCard() throws Exception {
        roomOnThePhone();
        org.robolectric.android.controller.ActivityController<HairGrowth> publisher =
                Robolectric.buildActivity(HairGrowth.class, sharedCard("——王丽的成长卡")).setup();
        android.widget.TextView text = publisher.get().findViewById(R.id.growth_send_content);
        assertTrue("the card's text", until(() -> text.getText().toString().contains("成长卡")));
        publisher.recreate();
        HairGrowth hair = publisher.get();
        tap(hair.findViewById(R.id.growth_send));
        assertTrue("sent", until(hair::isFinishing));

        View list = growthPage("t1001", "王丽").findViewById(R.id.children_grow_up_list);
        assertTrue("published with the card's fixed text", until(() -> {
            GrowthSteps.laidOut(list);
            return findText(list, "王丽老师分享了一张成长卡——王丽的成长卡") != null;
        }));
    }

    /**
     * The old publisher sharing a card (under the card's tag, the last), with another tag picked
     * in its tag grid and then turned, sends under the tag picked: my growth page lists the record
     * under it, beside my record that was there.
     */
    @Test
    public void theOldPublisherTurnedSendsUnderTheTagPicked() throws Exception {
        oldMainScreenOf("13800000003", "teach345");
        roomOnThePhone();
        org.robolectric.android.controller.ActivityController<HairGrowth> publisher =
                Robolectric.buildActivity(HairGrowth.class, sharedCard("")).setup();
        AdapterView<?> tags = publisher.get().findViewById(R.id.lableGridView);
        android.widget.TextView text = publisher.get().findViewById(R.id.growth_send_content);
        assertTrue(until(() -> {
            GrowthSteps.laidOut(tags);
            return text.getText().toString().contains("成长卡") && findText(tags, "作品展示") != null;
        }));
        View cell = findText(tags, "作品展示");
        while (cell.getParent() != tags) {
            cell = (View) cell.getParent();
        }
        tags.performItemClick(cell, tags.getPositionForView(cell), 0);
        publisher.recreate();
        HairGrowth hair = publisher.get();
        tap(hair.findViewById(R.id.growth_send));
        assertTrue("sent", until(hair::isFinishing));

        android.support.v4.app.Fragment page = myGrowthPage("13800000003", "teach345");
        View root = page.getView();
        assertTrue("the ranges' tabs", until(() -> {
            GrowthSteps.laidOut(root);
            return findText(root, "我的") != null;
        }));
        tap(findText(root, "我的"));
        assertTrue("my records", until(() -> {
            GrowthSteps.laidOut(root);
            return findText(root, "认识了植物") != null && findText(root, "作品展示") != null;
        }));
        tap(findText(root, "作品展示"));
        assertTrue("listed under the tag picked", until(() -> {
            GrowthSteps.laidOut(root);
            View mine = mineView(page);
            return mine != null && findText(mine, "认识了植物") == null && findText(mine, "朗读比赛") != null
                    && findText(mine, "王丽老师分享了一张成长卡") != null;
        }));
    }

    /**
     * The old publisher, left with its classes loaded, keeps its state as the system keeps it
     * (written to a parcel); made again from that state, it still shows the classes.
     */
    @Test
    public void theOldPublisherLeftWithItsClassesComesBackWithThem() throws Exception {
        org.robolectric.android.controller.ActivityController<HairGrowth> publisher = Robolectric.buildActivity(
                HairGrowth.class, new Intent(RuntimeEnvironment.getApplication(), HairGrowth.class)).setup();
        android.widget.TextView classes = publisher.get().findViewById(R.id.growth_class_tv);
        assertTrue(until(() -> classes.getText().toString().contains("一年级(2)班")));
        android.os.Bundle state = new android.os.Bundle();
        publisher.pause().stop().saveInstanceState(state);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        android.os.Bundle kept = parcel.readBundle(HairGrowth.class.getClassLoader());
        parcel.recycle();
        HairGrowth again = Robolectric.buildActivity(HairGrowth.class, publisher.getIntent()).setup(kept).get();
        assertEquals("一年级(1)班,一年级(2)班",
                ((android.widget.TextView) again.findViewById(R.id.growth_class_tv)).getText().toString());
    }

    /** The view of the page of "我的" on my growth page (the ranges' pages beside it list their records too). */
    private static View mineView(android.support.v4.app.Fragment page) {
        View mine = null;
        for (android.support.v4.app.Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof com.belneren.mexueteacher.activity.growup.MineGrowupPagerFragment) {
                mine = f.getView();
            }
        }
        return mine;
    }

    /** The phone's storage has room (the publisher checks for 20 MB before it sends). */
    private static void roomOnThePhone() {
        org.robolectric.shadows.ShadowStatFs.registerStats(
                com.belneren.mexueteacher.util.FileUtil.getInternalSdCardPath(RuntimeEnvironment.getApplication()),
                100_000, 100_000, 100_000);
    }

    /** The publisher as a web page shares a growth card to it, with the card's fixed text. */
    private static Intent sharedCard(String regularContent) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HairGrowth.class);
        intent.putExtra("type", "share_studentgrowth");
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("title", "成长卡片");
        bundle.putString("content", "王丽老师分享了一张成长卡");
        bundle.putString("imageId", "ads/banner1.png");
        bundle.putString("viewImgId", "ads/banner1.png");
        bundle.putString("imageUrl", "ads/banner1.png");
        bundle.putString("tagId", "1005");
        bundle.putString("regularContent", regularContent);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * A record liked by more than three teachers names three of them on the old
     * detail (ShowGrowthDetails); a tap on that line opens LikePeoplesActivity listing all four.
     */
    @Test
    public void theLikersLineOpensTheListOfAllLikers() throws Exception {
        tapTheLikersLineOfR0003();
        Activity likers = AppSteps.openStarted(LikePeoplesActivity.class.getName());
        View rows = likers.findViewById(R.id.listview_like_peoples);
        GrowthSteps.laidOut(rows);
        for (String name : new String[] {"李明", "赵强", "陈静", "张华"}) {
            assertNotNull(name, findText(rows, name));
        }
    }

    /** The list of all likers, made again as after a rotation, still lists them. */
    @Test
    public void theListOfAllLikersKeepsThemWhenMadeAgain() throws Exception {
        tapTheLikersLineOfR0003();
        Intent intent = Standin.awaitStarted(LikePeoplesActivity.class.getName(), GrowthSteps.WAIT);
        org.robolectric.android.controller.ActivityController<LikePeoplesActivity> likers =
                Robolectric.buildActivity(LikePeoplesActivity.class, intent).setup();
        likers.recreate();
        View rows = likers.get().findViewById(R.id.listview_like_peoples);
        GrowthSteps.laidOut(rows);
        assertNotNull(findText(rows, "张华"));
    }

    /** Opens the old detail (ShowGrowthDetails) of r0003, waits for its four likers' line and taps it. */
    private static void tapTheLikersLineOfR0003() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowGrowthDetails.class);
        intent.putExtra("recordId", "r0003");
        ShowGrowthDetails detail = Robolectric.buildActivity(ShowGrowthDetails.class, intent).setup().get();
        View list = detail.findViewById(R.id.xlist_detail);
        assertTrue("four likers", until(() -> {
            GrowthSteps.laidOut(list);
            return findText(list, "等4") != null;
        }));
        tap(list.findViewById(R.id.growup_like_userName_tea));
    }

    /**
     * GrowthDetails, started as a growth message starts it (recordId, classId,
     * isGrowthMessage), fetches the record and shows it with its comments.
     */
    @Test
    public void theOldMessageDetailShowsTheRecordAndItsComments() throws Exception {
        Activity detail = messageDetailOfR0001();
        View root = detail.findViewById(R.id.growth_details_scroll);
        assertTrue(until(() -> {
            GrowthSteps.laidOut(root);
            return root.isShown() && findText(root, "认识了植物") != null && findText(root, "孩子们真棒！") != null;
        }));
    }

    /** The author's delete on the old message detail (GrowthDetails) asks first; the dialog's 取消 keeps the record. */
    @Test
    public void theOldMessageDetailsDeleteCanBeCancelled() throws Exception {
        oldMainScreenOf("13800000003", "teach345");
        Activity detail = messageDetailOfR0001();
        View delete = detail.findViewById(R.id.delect_dynamic);
        assertTrue(until(delete::isShown));
        org.junit.Assert.assertEquals("删除", delete.getContentDescription());
        tap(delete);
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(AppSteps.labelled(ask.getWindow().getDecorView(), R.id.cancle, "取消"));
        assertFalse(ask.isShowing());
        assertFalse(detail.isFinishing());
    }

    /** GrowthDetails of r0001 (张华's), started as a growth message starts it (recordId, classId, isGrowthMessage). */
    private static Activity messageDetailOfR0001() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.belneren.mexueteacher.activity.growup.GrowthDetails.class);
        intent.putExtra("recordId", "r0001");
        intent.putExtra("classId", "c101");
        intent.putExtra("isGrowthMessage", true);
        return AppSteps.open(intent);
    }

    /**
     * PeoplePraised, started with the likers the detail keeps in the application
     * (as the detail's likers line keeps them), lists all four likers of r0003.
     */
    @Test
    public void thePraisedPageListsTheLikersKept() throws Exception {
        tapTheLikersLineOfR0003();
        Intent likers = Standin.awaitStarted(LikePeoplesActivity.class.getName(), GrowthSteps.WAIT);
        Intent praised = new Intent(RuntimeEnvironment.getApplication(),
                com.belneren.mexueteacher.activity.growup.PeoplePraised.class);
        praised.putExtra("photopix", likers.getStringExtra("photopix"));
        Activity page = AppSteps.open(praised);
        View rows = page.findViewById(R.id.people_praised_list);
        GrowthSteps.laidOut(rows);
        for (String name : new String[] {"李明", "赵强", "陈静", "张华"}) {
            assertNotNull(name, findText(rows, name));
        }
    }

    /**
     * A teacher's medals (MyMedalActivity, as the teacher's growth page starts it):
     * 张华's two liked records earn her 点赞之星 twice.
     */
    @Test
    public void aTeachersMedalsCountHerLikedRecords() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMedalActivity.class);
        intent.putExtra("userId", "t1003");
        Activity medals = Robolectric.buildActivity(MyMedalActivity.class, intent).setup().get();
        View grid = medals.findViewById(R.id.gv_star_list);
        assertTrue(until(() -> {
            GrowthSteps.laidOut(grid);
            return findText(grid, "点赞之星") != null && findText(grid, "x2") != null;
        }));
    }

    /**
     * The server fails both of the medal page's answers: the page offers a reload, which fetches
     * the medals again.
     */
    @Test
    public void theMedalPageReloadsAfterAFailure() throws Exception {
        Standin.refuse("/mobile/api/medal", "mymedal", 1);
        Standin.refuse("/mobile/api/growth/star", "getStudentTermStar", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMedalActivity.class);
        intent.putExtra("userId", "t1003");
        Activity medals = Robolectric.buildActivity(MyMedalActivity.class, intent).setup().get();
        View reload = medals.findViewById(R.id.include_no_network);
        assertTrue("a reload is offered", until(reload::isShown));
        View grid = medals.findViewById(R.id.gv_star_list);
        GrowthSteps.laidOut(grid);
        assertNull(findText(grid, "点赞之星"));
        tap(reload.findViewById(R.id.btn_reload));
        assertTrue(until(() -> {
            GrowthSteps.laidOut(grid);
            return findText(grid, "点赞之星") != null && !reload.isShown();
        }));
    }

    /**
     * On the honour list a congratulation for a publisher asks for the card's price
     * in points; with enough points the send opens the card's page.
     */
    @Test
    public void aCongratulationCardIsPaidWithPoints() throws Exception {
        View dialog = congratulate(null);
        assertNotNull(findText(dialog, "需要50积分，你现有120积分"));
        tap(findText(dialog, "送贺卡"));
        Intent page = Standin.awaitStarted(CommonWebViewActivity.class.getName(), GrowthSteps.WAIT);
        assertNotNull(page);
    }

    /** Without enough points the card is not sent. */
    @Test
    public void aCardWithoutEnoughPointsIsRefused() throws Exception {
        oldMainScreenOf("13800000003", "teach345");
        View dialog = congratulate("全校");
        assertNotNull(findText(dialog, "你现有0积分"));
        tap(findText(dialog, "送贺卡"));
        assertTrue(Standin.awaitToast("积分不足", GrowthSteps.WAIT));
        assertNull(Standin.awaitStarted(CommonWebViewActivity.class.getName(), 500));
    }

    /** The honour list's first range, shown again after the last one (its page built anew), lists its publishers. */
    @Test
    public void theHonourListsFirstRangeShowsAgainAfterTheLast() throws Exception {
        Activity honours = Robolectric.buildActivity(HonorListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HonorListActivity.class)).setup().get();
        View root = honours.getWindow().getDecorView();
        View tabs = honours.findViewById(R.id.indicator_growup_teacher);
        assertTrue(until(() -> {
            GrowthSteps.laidOut(root);
            return shownCongratulation(root) != null;
        }));
        android.support.v4.view.ViewPager pager = honours.findViewById(R.id.vp_growup_teacher);
        tap(findText(tabs, "全校"));
        // the pager's scroll to that range ends, and the first range's page is taken off
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        pager.computeScroll();
        pager.computeScroll();
        tap(findText(tabs, "(1)班"));
        assertTrue(until(() -> {
            GrowthSteps.laidOut(root);
            android.support.v4.app.Fragment first = ((android.support.v4.app.FragmentActivity) honours)
                    .getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0");
            return pager.getCurrentItem() == 0 && first.getView() != null && shownCongratulation(first.getView()) != null;
        }));
    }

    /**
     * On the honour list (its first range, or the tab named), the congratulation of the first
     * publisher other than me: the dialog's view.
     */
    private static View congratulate(String tab) throws Exception {
        Activity honours = Robolectric.buildActivity(HonorListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HonorListActivity.class)).setup().get();
        View root = honours.getWindow().getDecorView();
        if (tab != null) {
            assertTrue(until(() -> findText(root, tab) != null));
            tap(findText(root, tab));
        }
        View[] button = new View[1];
        assertTrue("a publisher to congratulate", until(() -> {
            GrowthSteps.laidOut(root);
            button[0] = shownCongratulation(root);
            return button[0] != null;
        }));
        tap(button[0]);
        android.support.v4.app.DialogFragment[] shown = new android.support.v4.app.DialogFragment[1];
        assertTrue("the card's dialog", until(() -> {
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) honours)
                    .getSupportFragmentManager().getFragments()) {
                for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof android.support.v4.app.DialogFragment && c.getView() != null) {
                        shown[0] = (android.support.v4.app.DialogFragment) c;
                    }
                }
            }
            return shown[0] != null;
        }));
        return shown[0].getView();
    }

    private static View shownCongratulation(View v) {
        if (v.getId() == R.id.tv_honor_congratulate && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownCongratulation(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The old main screen after a login of the account given on the old login screen. */
    private static Activity oldMainScreenOf(String phone, String password) throws Exception {
        Activity login = Robolectric.buildActivity(com.belneren.mexueteacher.activity.welcome.SelectLoginOrReg.class)
                .setup().get();
        ((android.widget.EditText) login.findViewById(R.id.login_user_name)).setText(phone);
        ((android.widget.EditText) login.findViewById(R.id.login_user_password)).setText(password);
        tap(login.findViewById(R.id.login_login));
        Intent main = Standin.awaitStarted(AppSteps.OLD_MAIN, GrowthSteps.WAIT);
        assertNotNull(main);
        return AppSteps.open(main);
    }

    /**
     * My growth page's medal pop-up (HonorDialog: a record of mine was liked) is up when the
     * system puts the old main screen away and later makes it again from its saved state (as after
     * the process was ended in the background; the app targets SDK 23, so its state is saved
     * before onStop): the pop-up made again still shows the medal. (The page's ranges fail to
     * load here, so the page has no range pages to make again.)
     */
    @Test
    public void theMedalPopUpMadeAgainStillShowsTheMedal() throws Exception {
        Standin.refuse("/mobile/api/growth", "findGrowthType", 1);
        Activity login = Robolectric.buildActivity(com.belneren.mexueteacher.activity.welcome.SelectLoginOrReg.class)
                .setup().get();
        ((android.widget.EditText) login.findViewById(R.id.login_user_name)).setText("13800000003");
        ((android.widget.EditText) login.findViewById(R.id.login_user_password)).setText("teach345");
        tap(login.findViewById(R.id.login_login));
        Intent intent = Standin.awaitStarted(AppSteps.OLD_MAIN, GrowthSteps.WAIT);
        org.robolectric.android.controller.ActivityController<com.belneren.mexueteacher.main.MainActivity> main =
                Robolectric.buildActivity(com.belneren.mexueteacher.main.MainActivity.class, intent).setup();
        main.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.belneren.mexueteacher.main.GrowUpOfTeacher()).commitNow();
        assertTrue("the medal pop-up", until(() -> !medalPopUps(main.get()).isEmpty()));

        android.os.Bundle saved = new android.os.Bundle();
        main.pause().saveInstanceState(saved).stop().destroy();
        com.belneren.mexueteacher.main.MainActivity again = Robolectric.buildActivity(
                com.belneren.mexueteacher.main.MainActivity.class, intent).setup(saved).get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        java.util.List<android.support.v4.app.DialogFragment> popUps = medalPopUps(again);
        assertFalse("the pop-up is made again", popUps.isEmpty());
        for (android.support.v4.app.DialogFragment popUp : popUps) {
            assertNotNull("the medal's title", findText(popUp.getView(), "点赞之星"));
            assertNotNull(findText(popUp.getView(), "恭喜你获得了勋章"));
        }
    }

    /** The medal pop-ups (HonorDialog) on the screen. */
    private static java.util.List<android.support.v4.app.DialogFragment> medalPopUps(
            android.support.v4.app.FragmentActivity screen) {
        java.util.List<android.support.v4.app.DialogFragment> popUps = new java.util.ArrayList<>();
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.belneren.mexueteacher.widge.dialog.HonorDialog && f.getView() != null) {
                popUps.add((android.support.v4.app.DialogFragment) f);
            }
        }
        return popUps;
    }

    /** The server fails the ranges of my growth page: it offers a reload, which brings the tabs. */
    @Test
    public void myGrowthPageReloadsItsRangesAfterAFailure() throws Exception {
        Standin.refuse("/mobile/api/growth", "findGrowthType", 1);
        View root = myGrowthPage("13800000001", "teach123").getView();
        View[] reload = new View[1];
        assertTrue("a reload is offered", until(() -> {
            GrowthSteps.laidOut(root);
            reload[0] = AppSteps.text(root, "重新加载");
            return reload[0] != null;
        }));
        assertNull(findText(root, "全校"));
        tap(reload[0]);
        assertTrue("the ranges' tabs", until(() -> {
            GrowthSteps.laidOut(root);
            return findText(root, "全校") != null;
        }));
    }

    /** My growth page (GrowUpOfTeacher) on the old main screen of the account given. */
    private static android.support.v4.app.Fragment myGrowthPage(String phone, String password) throws Exception {
        Activity main = oldMainScreenOf(phone, password);
        android.support.v4.app.Fragment page = new com.belneren.mexueteacher.main.GrowUpOfTeacher();
        ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();
        return page;
    }

    /** 张华's page as a growth row of hers opens it, showing both her records. */
    private static ChildrenGrowUp childsPage() throws Exception {
        ChildrenGrowUp page = growthPage("t1003", "张华");
        View list = page.findViewById(R.id.children_grow_up_list);
        assertTrue("her records", until(() -> {
            GrowthSteps.laidOut(list);
            return findText(list, "认识了植物") != null && findText(list, "夏令营的合影") != null;
        }));
        assertNull(findText(list, "运动会准备"));
        return page;
    }

    /** One person's growth page (ChildrenGrowUp), as a growth row of theirs opens it. */
    private static ChildrenGrowUp growthPage(String userId, String publisher) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildrenGrowUp.class);
        intent.putExtra("userId", userId);
        intent.putExtra("photoUrl", "");
        intent.putExtra("publisher", publisher);
        return Robolectric.buildActivity(ChildrenGrowUp.class, intent).setup().get();
    }

    /** Opens the page's tag pop-up and picks the child tag named. */
    private static void tag(Activity page, String name) throws Exception {
        tap(page.findViewById(R.id.title_right_image));
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pop.getContentView();
        assertTrue(until(() -> {
            GrowthSteps.laidOut(content);
            return findText(content, name) != null;
        }));
        View cell = findText(content, name);
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
    }
}
