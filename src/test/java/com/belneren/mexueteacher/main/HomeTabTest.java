package com.belneren.mexueteacher.main;

import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.AppSteps.text;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.nextStarted;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The home tab from the program's start (issue 7, jobs 16, 17, 21): the notices and the function
 * grid of the teacher's class, each entry opening its screen and a disabled one only telling it
 * is not open; the feed filtered by range; the pop-up notice of the day.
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
    }

    @Test
    public void aNoticeOpensTheNoticeList() throws Exception {
        tapOpens(AppSteps.mainScreen(), "本周五下午开家长会", "com.belneren.mexueteacher.messages.activity.NoticeListActivity");
    }

    /** A tile the server marks not enabled only tells it is not open yet. */
    @Test
    public void aDisabledTileOpensNothing() throws Exception {
        Activity main = AppSteps.mainScreen();
        assertTrue(shows(main, "米粒数学"));
        tap((View) text(main.getWindow().getDecorView(), "米粒数学").getParent());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("the not-open notice", d != null && d.isShowing()
                && text(d.getWindow().getDecorView(), main.getString(R.string.home_core_unopened)) != null);
        assertNull(nextStarted());
    }

    /** The filter's "全校" shows the school's records instead of my classes'. */
    @Test
    public void theFeedIsFilteredByRange() throws Exception {
        Activity main = AppSteps.mainScreen();
        assertTrue("my class's record", shows(main, "今天的手工课大家都很认真"));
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
        ranges.performItemClick(null, 2, 2);
        assertTrue("the school's newest record", shows(main, "二班的运动会准备开始啦"));
        assertEquals("全校", ((android.widget.TextView) ((View) filter.getParent()).findViewById(R.id.type_title)).getText().toString());
    }

    /** The day's pop-up notice shows a second after the home tab; its picture opens the page. */
    @Test
    public void thePopUpNoticeOpensItsPage() throws Exception {
        Activity main = AppSteps.mainScreen();
        Dialog[] shown = new Dialog[1];
        long deadline = System.currentTimeMillis() + AppSteps.WAIT;
        while (shown[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.img_active_push_inent) != null) {
                shown[0] = d;
            }
            Thread.sleep(20);
        }
        assertNotNull("the pop-up notice", shown[0]);
        tap(shown[0].findViewById(R.id.img_active_push_inent));
        Intent page = awaitStarted("com.belneren.mexueteacher.web.activity.MeXueWebActivity", AppSteps.WAIT);
        assertNotNull(page);
        assertEquals("https://www.edu-platform.example/h5/teachersday", page.getStringExtra("PARAMETER_URL"));
        assertFalse(shown[0].isShowing());
    }
}
