package com.belneren.mexueteacher.main;

import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.AppSteps.text;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.servesPage;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.belneren.sdk.view.banner.Banner;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The home tab from the program's start: the notices sent to the
 * teacher's class and the function grid, each entry opening its screen; the feed filtered by
 * range; the pop-up notice of the day, whose page the server serves.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class HomeTabTest {

    /** Taps the shown text holding part (or the tile holding it) and returns the screen it opens. */
    static Intent tapOpens(Activity main, String part, String screen) throws Exception {
        assertTrue("the home tab shows " + part, shows(main, part));
        View v = text(main.getWindow().getDecorView(), part);
        tap(v.hasOnClickListeners() ? v : (View) v.getParent());
        Intent next = awaitStarted(screen, AppSteps.WAIT);
        assertNotNull(part + " opens " + screen, next);
        return next;
    }

    /** The home tab's list that holds the header view v. */
    static XRecyclerView homeList(View v) {
        while (!(v instanceof XRecyclerView)) {
            v = (View) v.getParent();
        }
        return (XRecyclerView) v;
    }

    @Test
    public void myClassesTileOpensTheClassList() throws Exception {
        tapOpens(AppSteps.mainScreen(), "我的班级", "com.belneren.mexueteacher.classes.activity.ClassListActivity");
    }

    @Test
    public void theGridsTilesOpenTheirScreens() throws Exception {
        Activity main = AppSteps.mainScreen();
        tapOpens(main, "布置作业", "com.belneren.mexueteacher.main.activity.HomeWorkListActivity");
        tapOpens(main, "小红花", "com.belneren.mexueteacher.redflower.activity.RedFlowerEvaluationHomeActivity");
        tapOpens(main, "活动中心", "com.belneren.mexueteacher.main.activity.ActionCenterActivity");
        tapOpens(main, "米粒数学", "com.belneren.mexueteacher.meters.activity.MmathHomeworkList");
    }

    @Test
    public void aNoticeOpensTheNoticeList() throws Exception {
        tapOpens(AppSteps.mainScreen(), "本周五下午开家长会", "com.belneren.mexueteacher.messages.activity.NoticeListActivity");
    }

    /** Refreshed, the home tab's notice strip still shows each notice once. */
    @Test
    public void aRefreshShowsEachNoticeOnce() throws Exception {
        Activity main = AppSteps.mainScreen();
        assertTrue(shows(main, "本周五下午开家长会"));
        ViewGroup flipper = main.findViewById(R.id.filpper);
        View last = flipper.getChildAt(flipper.getChildCount() - 1);
        homeList(flipper).refresh();
        assertTrue("the notices are loaded again", idleMainUntil(
                () -> flipper.getChildAt(flipper.getChildCount() - 1) != last, AppSteps.WAIT));
        int shown = 0;
        for (int i = 0; i < flipper.getChildCount(); i++) {
            shown += "本周五下午开家长会".equals(((TextView) flipper.getChildAt(i)).getText().toString()) ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    /** Scrolled out of sight and back, the home tab's banner still turns to its next picture. */
    @Test
    public void theBannerTurnsAfterScrollingAwayAndBack() throws Exception {
        Activity main = AppSteps.mainScreen();
        Banner banner = main.findViewById(R.id.banner);
        assertTrue("the banner's pictures", idleMainUntil(() -> banner.getImageUrls().size() == 3, AppSteps.WAIT));
        assertTrue("the feed below it", shows(main, "认识了植物"));
        XRecyclerView list = homeList(banner);
        list.scrollBy(0, 100_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("scrolled out of the list", banner.isAttachedToWindow());
        list.scrollBy(0, -100_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("back on the screen", banner.isShown());
        int page = banner.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals((page + 1) % 3, banner.getCurrentItem());
    }

    /**
     * The feed's filter: "本班" (the default) shows my classes' records, "全校" also those of the
     * other grades, "本年级" only those of my classes' grade.
     */
    @Test
    public void theFeedIsFilteredByRange() throws Exception {
        Activity main = AppSteps.mainScreen();
        View screen = main.getWindow().getDecorView();
        assertTrue("my class's record", shows(main, "认识了植物"));
        View title = filter(main, 2);
        assertTrue("the school's newest record, of 二年级", shows(main, "二年级(1)班的朗读比赛圆满结束"));
        assertEquals("全校", ((android.widget.TextView) title).getText().toString());
        filter(main, 1);
        assertTrue("not another grade's", idleMainUntil(() -> text(screen, "朗读比赛") == null, AppSteps.WAIT));
        assertTrue("my grade's", shows(main, "认识了植物"));
    }

    /** Picks the range at position of the feed's filter; returns the filter's title. */
    private static View filter(Activity main, int position) {
        View filter = null;
        for (View v : main.getWindow().getDecorView().getTouchables()) {
            if (v.getId() == R.id.type_logo && v.isShown()) {
                filter = v;
            }
        }
        tap(filter);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView ranges = (ListView) popup.getContentView();
        ranges.performItemClick(null, position, position);
        return ((View) filter.getParent()).findViewById(R.id.type_title);
    }

    /**
     * The day's pop-up notice shows a second after the home tab; its picture opens the page. Opened, it
     * is read (push/readMark): on a new phone (no id kept on the device) the home shows it no more.
     */
    @Test
    public void thePopUpNoticeOpensItsPage() throws Exception {
        AppSteps.mainScreen();
        Dialog shown = popUpNotice(AppSteps.WAIT);
        assertNotNull("the pop-up notice", shown);
        tap(shown.findViewById(R.id.img_active_push_inent));
        Intent page = awaitStarted("com.belneren.mexueteacher.web.activity.MeXueWebActivity", AppSteps.WAIT);
        assertNotNull(page);
        assertEquals("https://www.edu-platform.example/h5/teachersday", page.getStringExtra("PARAMETER_URL"));
        assertTrue("the server has the page", servesPage(page.getStringExtra("PARAMETER_URL")));
        assertFalse(shown.isShowing());
        SharedPreferenceUtil.putString("home_activitys_url_and_childid", "");
        AppSteps.mainScreen();
        assertEquals(null, popUpNotice(3000));
    }

    /** The screen turned in the second before the day's pop-up notice shows: the notice is not put on the screen gone. */
    @Test
    public void thePopUpNoticeIsNotShownOnAScreenTurnedBeforeIt() throws Exception {
        Intent intent = AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        ActivityController<? extends Activity> main = Robolectric.buildActivity(Standin.screen(AppSteps.MAIN), intent).setup();
        long deadline = System.currentTimeMillis() + AppSteps.WAIT;
        while (!SharedPreferenceUtil.getString("home_activitys_url_and_childid").contains("ap1")
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the notice is due", SharedPreferenceUtil.getString("home_activitys_url_and_childid").contains("ap1"));
        main.recreate();
        assertEquals(null, popUpNotice(3000));
    }

    /** The pop-up notice showing within waitMs, or null. */
    private static Dialog popUpNotice(long waitMs) throws Exception {
        long deadline = System.currentTimeMillis() + waitMs;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.img_active_push_inent) != null) {
                return d;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
