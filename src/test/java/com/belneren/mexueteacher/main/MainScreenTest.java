package com.belneren.mexueteacher.main;

import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The main screen from the program's start (issue 7, jobs 15, 16, 18): login, the main screen's
 * five tabs each showing its own content, a home banner opening its target; and the old main
 * screen (main/MainActivity) with its tab host and home fragment, after the old login.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class MainScreenTest {

    static final String TOPIC = "com.belneren.mexueteacher.topic.activity.TopicDetailActity";

    /** The shown fragment of the main screen, checking the others are hidden. */
    static Fragment shown(Activity main) {
        Fragment shown = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertEquals("one tab at a time", null, shown);
                shown = f;
            }
        }
        return shown;
    }

    /** Taps a tab and lets the fragment switch it commits run. */
    static void tab(Activity main, int id) {
        tap(main.findViewById(id));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTabShowsItsOwnContent() throws Exception {
        Activity main = AppSteps.mainScreen();
        assertEquals("HomeFragment", shown(main).getClass().getSimpleName());
        assertTrue(main.findViewById(R.id.home_tab).isSelected());
        assertTrue("the home banners", idleMainUntil(() -> bannerPager(main).getChildCount() == 3, AppSteps.WAIT));

        tab(main, R.id.growth_tab);
        assertEquals("PrimaryGrowthCopyFragment", shown(main).getClass().getSimpleName());
        assertTrue("my class's growth", shows(main, "一年级(1)班"));

        tab(main, R.id.find_tab);
        assertEquals("FindFragment", shown(main).getClass().getSimpleName());
        assertTrue(shows(main, "校园风采"));

        tab(main, R.id.message_tab);
        assertEquals("MessageFragment", shown(main).getClass().getSimpleName());

        tab(main, R.id.mine_tab);
        assertEquals("MyPrimaryFragment", shown(main).getClass().getSimpleName());
        assertTrue(main.findViewById(R.id.mine_tab).isSelected());
        assertFalse(main.findViewById(R.id.home_tab).isSelected());
        assertTrue("my school", shows(main, "阳光实验小学"));

        tab(main, R.id.home_tab);
        assertEquals("HomeFragment", shown(main).getClass().getSimpleName());
    }

    /** The first home banner links a topic (link type 121): a tap opens the topic's page. */
    @Test
    public void aHomeBannerOpensItsTopic() throws Exception {
        Activity main = AppSteps.mainScreen();
        ViewPager pager = bannerPager(main);
        assertTrue("the banners are loaded", idleMainUntil(() -> pager.getChildCount() == 3, AppSteps.WAIT));
        tap(pager.getChildAt(0));
        Intent topic = awaitStarted(TOPIC, AppSteps.WAIT);
        assertNotNull(topic);
        assertEquals("阅读月", topic.getStringExtra("topic"));
    }

    static ViewPager bannerPager(Activity main) {
        android.view.ViewGroup banner = main.findViewById(R.id.banner);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) banner.getChildAt(i);
            }
        }
        throw new AssertionError("no pager in the banner");
    }

    /** The old main screen: its tab host shows the home fragment first; the Find tab switches to its fragment. */
    @Test
    public void oldMainScreenShowsItsTabHostWithTheHomeFirst() throws Exception {
        Activity main = AppSteps.oldMainScreen();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals("Home", tabs.getCurrentTabTag());
        assertEquals("NewHomeFragment", shown(main).getClass().getSimpleName());
        tabs.setCurrentTab(2);
        assertTrue(idleMainUntil(() -> shown(main) != null
                && "MyFindFragment".equals(shown(main).getClass().getSimpleName()), AppSteps.WAIT));
    }
}
