package com.belneren.mexueteacher.main;

import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.mexueteacher.testutil.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * The old main screen (main/MainActivity) after the old login: its four
 * tabs sit in the tab host's bar, and tapping one shows its fragment; the Mine tab's rows open
 * their screens.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class OldMainScreenTest {

    static boolean shows(Activity main, String fragment) throws InterruptedException {
        return idleMainUntil(() -> MainScreenTest.shown(main) != null
                && fragment.equals(MainScreenTest.shown(main).getClass().getSimpleName()), AppSteps.WAIT);
    }

    @Test
    public void tappingATabShowsItsFragment() throws Exception {
        Activity main = AppSteps.oldMainScreen();
        TabWidget bar = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        assertEquals(4, bar.getTabCount());
        assertTrue(shows(main, "NewHomeFragment"));
        tap(bar.getChildTabViewAt(2));
        assertTrue(shows(main, "MyFindFragment"));
        tap(bar.getChildTabViewAt(1));
        assertTrue(shows(main, "GrowupFragment"));
    }

    /** A tab shown before shows its fragment again when it is tapped again. */
    @Test
    public void aTabShownBeforeShowsItsFragmentAgain() throws Exception {
        Activity main = AppSteps.oldMainScreen();
        TabWidget bar = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        assertTrue(shows(main, "NewHomeFragment"));
        tap(bar.getChildTabViewAt(2));
        assertTrue(shows(main, "MyFindFragment"));
        tap(bar.getChildTabViewAt(1));
        assertTrue(shows(main, "GrowupFragment"));
        tap(bar.getChildTabViewAt(2));
        assertTrue(shows(main, "MyFindFragment"));
        tap(bar.getChildTabViewAt(1));
        assertTrue(shows(main, "GrowupFragment"));
        tap(bar.getChildTabViewAt(3));
        assertTrue(shows(main, "SettingActivity"));
        tap(bar.getChildTabViewAt(0));
        assertTrue(shows(main, "NewHomeFragment"));
        tap(bar.getChildTabViewAt(3));
        assertTrue(shows(main, "SettingActivity"));
    }

    /**
     * The old Mine tab (SettingActivity): each row shows its word and a touch on it opens its screen;
     * the rows the tab's code fills are the ones found by their ids (no copy stands before them).
     */
    @Test
    public void theMineTabRowsOpenTheirScreens() throws Exception {
        Activity main = AppSteps.oldMainScreen();
        tap(((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3));
        assertTrue(shows(main, "SettingActivity"));
        // The tab's first showing lays its guide over the screen; its image closes it.
        android.view.ViewGroup content = main.findViewById(android.R.id.content);
        tap(content.getChildAt(content.getChildCount() - 1).findViewById(R.id.imageView1));
        assertTrue(main.findViewById(R.id.notify_container).hasOnClickListeners());
        assertTrue(main.findViewById(R.id.re_setting_set).hasOnClickListeners());
        // The help row opens its page once the app's settings, with the page's address, have come.
        assertTrue(idleMainUntil(() -> !TextUtils.isEmpty(PrefUtil.getStringPref(main, "myHelpUrl")), AppSteps.WAIT));
        String[][] rows = {
                {"基本信息", "activity.setting.BasicInformation"},
                {"我的课程", "mine.activity.MyCourseActivity"},
                {"邀请家长", "activity.message.ClassListActivity"},
                {"通知", "activity.message.ArticleNoticeActivity"},
                {"设置", "activity.setting.SetActivity"},
                {"帮助与反馈", "activity.webview.GuidanceWebViewActivity"},
        };
        for (String[] row : rows) {
            AppSteps.touch(main, row[0]);
            assertNotNull(row[0] + " opens its screen", awaitStarted("com.belneren.mexueteacher." + row[1], AppSteps.WAIT));
        }
    }

    /** The old home tab, pulled down, shows each of the class's notices once in its notice bar. */
    @Test
    public void aRefreshedHomeShowsEachNoticeOnce() throws Exception {
        Activity main = AppSteps.oldMainScreen();
        ViewGroup bar = main.findViewById(R.id.filpper);
        assertTrue(idleMainUntil(() -> bar.getChildCount() > 0, AppSteps.WAIT));
        List<String> notices = titles(bar);
        View last = bar.getChildAt(bar.getChildCount() - 1);
        ((XListView) main.findViewById(R.id.growth_listview)).autoRefresh();
        // the reloaded notices come as new views
        assertTrue(idleMainUntil(() -> bar.getChildAt(bar.getChildCount() - 1) != last, AppSteps.WAIT));
        assertEquals(notices, titles(bar));
    }

    static List<String> titles(ViewGroup bar) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            titles.add(((TextView) bar.getChildAt(i)).getText().toString());
        }
        return titles;
    }
}
