package com.belneren.mexueteacher.main;

import static com.belneren.mexueteacher.testutil.AppSteps.row;
import static com.belneren.mexueteacher.testutil.AppSteps.rowShown;
import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.AppSteps.text;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;

import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Campus activities from the program's start: the home banner of an
 * open-campus special (link type 61) opens the special page, which builds on its own list class in
 * the layout it shares with the old special page.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class CampusTest {

    static final String APP = "com.belneren.mexueteacher";
    static final String MAIN = AppSteps.MAIN;
    static final String CENTRE = "com.belneren.mexueteacher.main.activity.ActionCenterActivity";
    static final String SPECIAL = "com.belneren.mexueteacher.main.activity.ActivitysSpecialActivity";
    static final String TOPIC = "com.belneren.mexueteacher.topic.activity.TopicDetailActity";
    static final String DRAMA = "com.belneren.mexueteacher.main.activity.DramaActivitysActivity";
    static final String EDUCATION = "com.belneren.mexueteacher.main.activity.EducationActivity";
    static final String TRADITIONAL = "com.belneren.mexueteacher.main.activity.TraditionalActicity";

    static final String RANK = "com.belneren.mexueteacher.web.activity.TeamFeedBackRankActivity";
    static final String FEEDBACK = "com.belneren.mexueteacher.web.activity.TeamFeedBackActivity";
    static final String FEEDBACK_SHOW = "com.belneren.mexueteacher.web.activity.TeamFeedBackShowActivity";

    @Before
    public void setUp() throws Exception {
        Standin.reset();
    }

    /** The home banner opens the special page: its introduction, entries and first tab's articles; another tab shows its own. */
    @Test
    public void theSpecialsBannerOpensItsPage() throws Exception {
        Activity main = AppSteps.mainScreen();
        ViewPager pager = MainScreenTest.bannerPager(main);
        assertTrue(idleMainUntil(() -> pager.getChildCount() == 3, AppSteps.WAIT));
        tap(pager.getChildAt(2));
        Intent special = awaitStarted(SPECIAL, AppSteps.WAIT);
        assertNotNull("the special page is opened", special);
        assertEquals("banner", special.getStringExtra("moduleCode"));
        Activity page = openLaidOut(special);
        assertTrue("its introduction", shows(page, "以班级为单位排演微剧"));
        RecyclerView list = page.findViewById(R.id.mlistview);
        assertNotNull("its activity entries", rowShown(list, "微剧社团"));
        assertNotNull("the articles of its first tab", rowShown(list, "微剧节开幕"));
        list.scrollToPosition(3);
        assertNotNull(rowShown(list, "精彩故事"));
        tap(text(list, "精彩故事"));
        assertNotNull("the articles of the tab picked", rowShown(list, "小演员的故事"));
        assertNull(row(list, "微剧节开幕"));
    }

    /** Share, rank and more, tapped on the special page before its answer came, do nothing; its entries then show. */
    @Test
    public void theSpecialPageTakesTapsBeforeItsAnswer() throws Exception {
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        java.util.List<Runnable> held = new java.util.ArrayList<>();
        io.reactivex.Scheduler gate = io.reactivex.schedulers.Schedulers.from(held::add);
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> gate);
        Activity page;
        try {
            page = AppSteps.open(new Intent().setClassName(APP, SPECIAL).putExtra("moduleCode", "banner").putExtra("position", ""));
            tap(page.findViewById(R.id.share_btn));
            tap(page.findViewById(R.id.rank_btn));
            tap(page.findViewById(R.id.load_more));
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        }
        assertEquals(1, held.size());
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(held.get(0));
        assertNotNull("its entries", rowShown(page.findViewById(R.id.mlistview), "微剧社团"));
    }

    /**
     * Opens the screen of intent with its first requests held until it is laid out. The special page
     * writes its answer into the rows its list binds at the first layout, which on a device comes
     * long before a network answer; the stand-in answers within the same main-loop pass, before it.
     */
    static Activity openLaidOut(Intent intent) {
        java.util.List<Runnable> held = new java.util.ArrayList<>();
        io.reactivex.Scheduler gate = io.reactivex.schedulers.Schedulers.from(held::add);
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> gate);
        Activity page;
        try {
            page = AppSteps.open(intent);
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        }
        for (Runnable r : held) {
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(r);
        }
        return page;
    }

    /** The special page opened as the home banner opens it; a tap on one of its entries opens that entry's screen. */
    static Activity entry(String title, String screen) throws Exception {
        return openLaidOut(entryIntent(title, screen));
    }

    /** The intent the special page's entry starts its screen with. */
    static Intent entryIntent(String title, String screen) throws Exception {
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        Activity page = openLaidOut(new Intent().setClassName("com.belneren.mexueteacher", SPECIAL)
                .putExtra("moduleCode", "banner").putExtra("position", ""));
        RecyclerView list = page.findViewById(R.id.mlistview);
        assertNotNull(rowShown(list, title));
        tap((View) text(list, title).getParent());
        Intent next = awaitStarted(screen, AppSteps.WAIT);
        assertNotNull(screen + " is opened", next);
        return next;
    }

    /** The drama association entry opens its page with the association of the activity. */
    @Test
    public void theAssociationEntryShowsTheAssociation() throws Exception {
        Activity drama = entry("微剧社团", DRAMA);
        assertEquals("drama01", drama.getIntent().getStringExtra("activityId"));
        assertTrue(shows(drama, "用戏剧讲述成长"));
    }

    /** The education entry opens the online lessons of the activity. */
    @Test
    public void theEducationEntryShowsTheOnlineLessons() throws Exception {
        Activity education = entry("线上线下教育", EDUCATION);
        assertTrue(shows(education, "微剧入门第一课"));
    }

    /** The education page's offline tab lists my class's offline activities under the notice. */
    @Test
    public void theEducationPagesOfflineTabListsMyClassesActivities() throws Exception {
        Activity education = entry("线上线下教育", EDUCATION);
        tap(text(education.findViewById(R.id.online_commonTabLayout), "线下活动"));
        assertTrue(shows(education, "请各班主任在活动结束后上传活动凭证"));
        assertTrue(shows(education, "社区义演"));
    }

    /** The education page with both tabs opened, made again as after a rotation, comes back with its lessons. */
    @Test
    public void theEducationPageComesBackAfterARotation() throws Exception {
        org.robolectric.android.controller.ActivityController<? extends Activity> education =
                org.robolectric.Robolectric.buildActivity(Standin.screen(EDUCATION), entryIntent("线上线下教育", EDUCATION)).setup();
        tap(text(education.get().findViewById(R.id.online_commonTabLayout), "线下活动"));
        assertTrue(shows(education.get(), "社区义演"));
        education.recreate();
        assertTrue(shows(education.get(), "微剧入门第一课"));
    }

    /** The receipts entry lists the traditional activities of my classes. */
    @Test
    public void theReceiptsEntryListsTheReceipts() throws Exception {
        Activity receipts = entry("传统文化回执", TRADITIONAL);
        assertTrue(shows(receipts, "端午包粽子"));
    }

    /**
     * The activity centre (opened with the intent of the home header's entry, HeaderCoreAdapter)
     * lists the campus activities; a topic activity (target 121) opens its topic's page.
     */
    @Test
    public void theActivityCentreListsActivitiesAndOpensATopic() throws Exception {
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        Activity centre = AppSteps.open(new Intent().setClassName("com.belneren.mexueteacher", CENTRE));
        RecyclerView list = centre.findViewById(R.id.action_center_recyclerview);
        assertTrue(idleMainUntil(() -> row(list, "春节手抄报大赛") != null, AppSteps.WAIT));
        tap(row(list, "读书分享话题"));
        Intent topic = awaitStarted(TOPIC, AppSteps.WAIT);
        assertNotNull("the topic's page is opened", topic);
        assertEquals("读书分享", topic.getStringExtra("topic"));
    }

    /** The centre's recommended strip shows its adverts side by side; an open-campus advert (target 61) opens the special page. */
    @Test
    public void theRecommendedStripShowsItsAdvertsSideBySide() throws Exception {
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        Activity centre = AppSteps.open(new Intent().setClassName(APP, CENTRE));
        RecyclerView strip = centre.findViewById(R.id.recommend_action_recycerview);
        assertTrue(idleMainUntil(() -> strip.getAdapter().getItemCount() == 3, AppSteps.WAIT));
        assertTrue("more than one advert in the strip's width", idleMainUntil(() -> strip.getChildCount() > 1, AppSteps.WAIT));
        tap(strip.getChildAt(0));
        Intent special = awaitStarted(SPECIAL, AppSteps.WAIT);
        assertNotNull("the special page is opened", special);
        assertEquals("0", special.getStringExtra("position"));
    }

    /** The feedback overview (opened with the intent TeamFeedBackListener builds for a class teacher, role 1) counts a class's feedback, lists it and shows one. */
    @Test
    public void teamFeedbackRankListsAndShowsAFeedback() throws Exception {
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        Activity rank = AppSteps.open(new Intent().setClassName(APP, RANK).putExtra("classId", "c101").putExtra("ypRole", 1));
        RecyclerView classes = rank.findViewById(R.id.recyclerView);
        assertNotNull(rowShown(classes, "一年级(1)班"));
        tap(row(classes, "一年级(1)班").findViewById(R.id.item_container));
        Activity list = AppSteps.openStarted(FEEDBACK);
        RecyclerView feedback = list.findViewById(R.id.recyclerView);
        assertNotNull(rowShown(feedback, "语文"));
        tap(row(feedback, "语文").findViewById(R.id.item_container));
        Activity show = AppSteps.openStarted(FEEDBACK_SHOW);
        assertTrue(shows(show, "识字课，学生积极"));
    }

    /** The publisher's activity entry opens the hot activities; the one picked is put in the record. */
    @Test
    public void aHotActivityIsPickedForAPost() throws Exception {
        Activity main = AppSteps.mainScreen();
        Activity publish = AppSteps.open(com.belneren.mexueteacher.growth.activity.PublishGrowthActivity.createIntent(main,
                new com.belneren.mexueteacher.growth.bean.PublishGrowthBean()));
        tap(publish.findViewById(R.id.activitys_container));
        Intent pick = awaitStarted("com.belneren.mexueteacher.growth.activity.TeamFeedBackHotActivitysActivity", AppSteps.WAIT);
        Activity hot = AppSteps.open(pick);
        RecyclerView list = hot.findViewById(R.id.recycleView);
        assertNotNull(rowShown(list, "春季读书月"));
        tap(row(list, "春季读书月").findViewById(R.id.item_container));
        assertTrue(hot.isFinishing());
        org.robolectric.shadows.ShadowActivity h = org.robolectric.Shadows.shadowOf(hot);
        org.robolectric.Shadows.shadowOf(publish).receiveResult(pick, h.getResultCode(), h.getResultIntent());
        assertTrue(shows(publish, "春季读书月"));
    }
}
