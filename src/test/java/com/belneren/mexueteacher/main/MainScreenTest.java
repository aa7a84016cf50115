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
import org.robolectric.shadows.ShadowDialog;

import com.belneren.mexueteacher.dialog.UpdateAppDialog;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The main screen from the program's start: login, the main
 * screen's five tabs each showing its own content, a home banner opening its target, the update
 * offered to an older version, a deep link; the old main screen (main/MainActivity) with its tab
 * host and home fragment, and the old recommended links, after the old login.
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

    /** The first home banner links a topic (link type 121): a tap opens the topic's page, with its head. */
    @Test
    public void aHomeBannerOpensItsTopic() throws Exception {
        Activity main = AppSteps.mainScreen();
        ViewPager pager = bannerPager(main);
        assertTrue("the banners are loaded", idleMainUntil(() -> pager.getChildCount() == 3, AppSteps.WAIT));
        tap(pager.getChildAt(0));
        Intent topic = awaitStarted(TOPIC, AppSteps.WAIT);
        assertNotNull(topic);
        assertEquals("阅读月", topic.getStringExtra("topic"));
        assertTrue("the server has the topic", shows(AppSteps.open(topic), "#阅读月#"));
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
        assertEquals("首页", tabs.getCurrentTabTag());
        assertEquals("NewHomeFragment", shown(main).getClass().getSimpleName());
        tabs.setCurrentTab(2);
        assertTrue(idleMainUntil(() -> shown(main) != null
                && "MyFindFragment".equals(shown(main).getClass().getSimpleName()), AppSteps.WAIT));
    }

    /**
     * The main screen checks the version once the classes are in; an older version is
     * offered the latest with its tips, and the download goes to the download manager.
     */
    @Test
    public void anOlderVersionIsOfferedTheUpdateAndDownloadsIt() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.5.0";
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = AppSteps.mainScreen();
        assertTrue("the update dialog", idleMainUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog
                && ShadowDialog.getLatestDialog().isShowing(), AppSteps.WAIT));
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("V4.0.0", ((android.widget.TextView) d.findViewById(R.id.tv_update_app_version)).getText().toString());
        assertTrue("its tips", idleMainUntil(() -> AppSteps.text(d.getWindow().getDecorView(), "修复已知问题") != null, AppSteps.WAIT));
        tap(d.findViewById(R.id.bt_update_app_click));
        android.app.DownloadManager dm = (android.app.DownloadManager) main.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        org.robolectric.shadows.ShadowDownloadManager shadow = org.robolectric.Shadows.shadowOf(dm);
        assertEquals(1, shadow.getRequestCount());
        assertEquals("https://media.schoolapp.example/apk/teacher-4.0.0.apk",
                org.robolectric.Shadows.shadowOf(shadow.getRequest(0)).getUri().toString());
        assertFalse("an optional update closes its dialog", d.isShowing());
    }

    /** A mexueteacher:// link to a topic, logged in, opens the main screen and then the topic. */
    @Test
    public void aDeepLinkOpensTheTopic() throws Exception {
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        Intent link = new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("mexueteacher://app/campus/topic?schemeUrl=topicName=阅读月"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo target = org.robolectric.RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(link, 0);
        assertEquals(AppSteps.MAIN, target.activityInfo.name);
        AppSteps.open(link.setClassName(target.activityInfo.packageName, target.activityInfo.name));
        Intent topic = awaitStarted(TOPIC, AppSteps.WAIT);
        assertNotNull(topic);
        assertEquals("阅读月", topic.getStringExtra("topic"));
        assertTrue("the server has the topic", shows(AppSteps.open(topic), "#阅读月#"));
    }

    /** A link to a page of the app's own site opens the page for the teacher logged in. */
    @Test
    public void aDeepLinkOpensAPageOfTheAppsSite() throws Exception {
        AppSteps.logIn(AppSteps.LOGIN, AppSteps.MAIN);
        String page = "https://www.edu-platform.example/static/campus/story.html";
        AppSteps.open(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("mexueteacher://app/campus/page?schemeUrl=" + page))
                .setClassName(CampusWorkTest.APP, AppSteps.MAIN));
        Intent web = awaitStarted("com.belneren.mexueteacher.web.activity.MeXueWebActivity", AppSteps.WAIT);
        assertNotNull(web);
        String url = web.getStringExtra("PARAMETER_URL");
        assertTrue(url, url.startsWith(page + "?") && url.contains("&token="));
    }

    /**
     * The recommended links, as the old home's "more" opens them, list their pictures;
     * a link opens its page, the carnival one (no card collecting) the carnival screen.
     */
    @Test
    public void theRecommendedLinksOpenTheirPages() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Activity a = org.robolectric.Robolectric.buildActivity(
                com.belneren.mexueteacher.testutil.Standin.screen("com.belneren.mexueteacher.main.WonderfulActivity")).setup().get();
        android.widget.ListView list = a.findViewById(R.id.listView);
        assertTrue(idleMainUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, AppSteps.WAIT));
        tap(list.getAdapter().getView(0, null, list).findViewById(R.id.imageView));
        Intent page = awaitStarted("com.belneren.mexueteacher.activity.webview.CommonWebViewActivity", AppSteps.WAIT);
        assertNotNull(page);
        assertTrue(page.getStringExtra("PARAMETER_URL").startsWith("https://www.edu-platform.example/static/campus/story.html"));
        assertTrue("the server has the page", com.belneren.mexueteacher.testutil.Standin.servesPage(page.getStringExtra("PARAMETER_URL")));
        tap(list.getAdapter().getView(1, null, list).findViewById(R.id.imageView));
        assertNotNull(awaitStarted("com.belneren.mexueteacher.activity.carnival.CarnivalHomePageActivity", AppSteps.WAIT));
    }
}
