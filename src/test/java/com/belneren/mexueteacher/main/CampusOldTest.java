package com.belneren.mexueteacher.main;

import static com.belneren.mexueteacher.testutil.AppSteps.row;
import static com.belneren.mexueteacher.testutil.AppSteps.shows;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.widget.AbsListView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;

import com.belneren.mexueteacher.testutil.Standin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The old generation's campus screens, each
 * opened as its caller opens it after the old login: the old special page and the pages its
 * entries open, the old receipts page, and the carnival page of the old home's adverts.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class CampusOldTest {

    static final String APP = "com.belneren.mexueteacher";
    static final String SPECIAL = "com.belneren.mexueteacher.activity.drama.ActivitysSpecialActivity";
    static final String DRAMA = "com.belneren.mexueteacher.activity.drama.DramaActivitysActivity";
    static final String EDUCATION = "com.belneren.mexueteacher.activity.drama.online.EducationActivity";
    static final String TRADITIONAL = "com.belneren.mexueteacher.activity.drama.online.TraditionalActicity";
    static final String CARNIVAL = "com.belneren.mexueteacher.activity.carnival.CarnivalHomePageActivity";

    static final String GARDENER = "com.belneren.mexueteacher.main.gardenertask.GardenerTaskActivity";
    static final String TASK_FEEDBACK = "com.belneren.mexueteacher.main.gardenertask.TaskRenwuActivity";

    /** The gardener page of a test, destroyed after it as the host would, which stops its ticker. */
    private ActivityController<? extends Activity> gardener;

    @Before
    public void setUp() throws Exception {
        Standin.reset();
    }

    @After
    public void tearDown() {
        if (gardener != null) {
            gardener.pause().stop().destroy();
        }
    }

    /** The gardener tasks page, as the old home's task entry opens it after the old login. */
    private Activity gardener() throws Exception {
        View entry = AppSteps.oldMainScreen().findViewById(R.id.gardenertask);
        assertTrue("the home shows the task entry", idleMainUntil(entry::isShown, AppSteps.WAIT));
        tap(entry);
        Intent intent = awaitStarted(GARDENER, AppSteps.WAIT);
        assertNotNull(intent);
        gardener = Robolectric.buildActivity(Standin.screen(GARDENER), intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return gardener.get();
    }

    static Activity open(String screen, Intent intent) throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        return AppSteps.open(intent.setClassName(APP, screen));
    }

    /** The old special page with its introduction; a tap on an entry of its grid opens that entry's screen. */
    static Activity entry(String title, String screen) throws Exception {
        Activity page = open(SPECIAL, new Intent().putExtra("moduleCode", "banner").putExtra("position", ""));
        assertTrue("its introduction", shows(page, "以班级为单位排演微剧"));
        AbsListView grid = page.findViewById(R.id.gridview);
        assertTrue(idleMainUntil(() -> row(grid, title) != null, AppSteps.WAIT));
        View cell = row(grid, title);
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, position);
        return AppSteps.openStarted(screen);
    }

    @Test
    public void oldSpecialPageOpensTheAssociation() throws Exception {
        Activity drama = entry("微剧社团", DRAMA);
        assertEquals("drama01", drama.getIntent().getStringExtra("activityId"));
        assertTrue(shows(drama, "用戏剧讲述成长"));
    }

    /** The activity is open to all (isPublicRegister): the education page shows only the offline activities of my default class. */
    @Test
    public void oldSpecialPageOpensTheOfflineActivitiesOfMyClass() throws Exception {
        Activity education = entry("线上线下教育", EDUCATION);
        assertTrue(education.getIntent().getBooleanExtra("isPublicRegister", false));
        assertTrue(shows(education, "社区义演"));
    }

    /** The class picker in the education page's title opens its popup over a dimmed list, and a picked class is shown in the title. */
    @Test
    public void theEducationPagesClassPickerTakesAClass() throws Exception {
        Activity education = entry("线上线下教育", EDUCATION);
        assertTrue(shows(education, "社区义演"));
        tap(education.findViewById(R.id.title_bar_class));
        android.widget.PopupWindow popup = shadowOf(education.getApplication()).getLatestPopupWindow();
        assertTrue("the picker shows", popup != null && popup.isShowing());
        AbsListView grid = popup.getContentView().findViewById(R.id.onlinegridview);
        shadowOf(Looper.getMainLooper()).idle();
        View cell = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(cell, 0, 0);
        assertTrue("the picker closes", !popup.isShowing());
        assertTrue(((TextView) education.findViewById(R.id.title_bar_class)).getText().length() > 0);
    }

    /** The class picker opened when the classes did not come (the server refused): a tap on its one cell leaves the page as it was. */
    @Test
    public void theClassPickerWithoutClassesTakesATap() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Standin.refuse("/mobile/api/drama/receipt", "getViewClasses", 1);
        Activity education = AppSteps.open(new Intent().setClassName(APP, EDUCATION).putExtra("activityId", "drama01"));
        assertTrue(Standin.awaitToast("网络连接异常，请稍后重试", AppSteps.WAIT));
        TextView title = education.findViewById(R.id.title_bar_class);
        String before = title.getText().toString();
        tap(title);
        AbsListView grid = shadowOf(education.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.onlinegridview);
        shadowOf(Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(before, title.getText().toString());
    }

    @Test
    public void oldReceiptsPageListsTheReceipts() throws Exception {
        Activity receipts = open(TRADITIONAL, new Intent().putExtra("activityId", "drama01"));
        assertTrue(shows(receipts, "端午包粽子"));
    }

    /** Back on the receipts page, its list lays out again (the window goes back to touch mode) before the new answer comes: the page stays up. */
    @Test
    public void theReceiptsPageLaysOutWhenShownAgain() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        ActivityController<? extends Activity> receipts = Robolectric.buildActivity(Standin.screen(TRADITIONAL),
                new Intent().setClassName(APP, TRADITIONAL).putExtra("activityId", "drama01")).setup();
        assertTrue(shows(receipts.get(), "端午包粽子"));
        receipts.pause().stop().restart().start().resume();
        AbsListView list = receipts.get().findViewById(R.id.traditional_listview);
        list.onTouchModeChanged(true);
        assertTrue(shows(receipts.get(), "端午包粽子"));
        receipts.pause().stop().destroy();
    }

    /** The education page on its online tab, made again as after a rotation: its tabs' lists come back. */
    @Test
    public void theEducationPageComesBackAfterARotation() throws Exception {
        ActivityController<? extends Activity> education = onlineTab();
        education.recreate();
        assertTrue(shows(education.get(), "微剧入门第一课"));
    }

    /** A pull to refresh on the online lessons: the list lays out again before the new answer comes, and the page stays up. */
    @Test
    public void theOnlineLessonsLayOutWhileRefreshing() throws Exception {
        ActivityController<? extends Activity> education = onlineTab();
        me.maxwin.view.XListView list = education.get().findViewById(R.id.online_listview);
        list.autoRefresh();
        list.onTouchModeChanged(true);
        assertTrue(shows(education.get(), "微剧入门第一课"));
    }

    /**
     * On the online lessons, 视频 and then 音频 are tapped before the first answer has come: the list
     * shows the lessons of the last tab once, not the late answer of the tab left as well.
     */
    @Test
    public void aTabLeftBeforeItsAnswerAddsNothingToTheNextTab() throws Exception {
        ActivityController<? extends Activity> education = onlineTab();
        me.maxwin.view.XListView list = education.get().findViewById(R.id.online_listview);
        java.util.concurrent.atomic.AtomicInteger finished = new java.util.concurrent.atomic.AtomicInteger();
        com.android.http.RequestManager.getInstance().getRequestQueue()
                .addRequestFinishedListener(request -> finished.incrementAndGet());
        education.get().findViewById(R.id.radio2).performClick();
        education.get().findViewById(R.id.radio3).performClick();
        assertTrue("both requests are done", idleMainUntil(() -> finished.get() >= 2, AppSteps.WAIT));
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListAdapter lessons = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, lessons.getCount());
    }

    /** The old education page (not open to all) after the old login, switched to its online tab. */
    private static ActivityController<? extends Activity> onlineTab() throws Exception {
        AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        ActivityController<? extends Activity> education = Robolectric.buildActivity(Standin.screen(EDUCATION),
                new Intent().setClassName(APP, EDUCATION).putExtra("activityId", "drama01")).setup();
        assertTrue(shows(education.get(), "社区义演"));
        tap(AppSteps.text(education.get().findViewById(R.id.online_commonTabLayout), "在线学习"));
        assertTrue(shows(education.get(), "微剧入门第一课"));
        return education;
    }

    /** The carnival home page lists its entries and goods; a tap on a good opens its page. */
    @Test
    public void carnivalHomePageListsItsGoods() throws Exception {
        Activity carnival = open(CARNIVAL, new Intent());
        assertTrue(shows(carnival, "集卡任务"));
        AbsListView list = (AbsListView) ((android.view.ViewGroup) carnival.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(idleMainUntil(() -> row(list, "绘本套装") != null, AppSteps.WAIT));
        View good = row(list, "绘本套装");
        int position = list.getPositionForView(good);
        list.performItemClick(good, position, position);
        Intent web = awaitStarted("com.belneren.mexueteacher.activity.webview.CommonWebViewActivity", AppSteps.WAIT);
        assertNotNull("the good's page is opened", web);
    }

    /**
     * SystemClock whose sleep takes the time it names, as on a device: the gardener page's ticker
     * (GardenerTaskTop) sleeps 3 s on its own thread between messages; Robolectric's sleep only moves
     * the clock, so the ticker would fill the main loop without end.
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class DeviceSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The gardener tasks page lists the day's tasks; a feedback task opens the feedback it got. */
    @Test
    @Config(shadows = DeviceSleep.class)
    public void gardenerTasksOpenAFeedbackTask() throws Exception {
        Activity tasks = gardener();
        assertTrue(shows(tasks, "发通知并收到回馈"));
        View row = AppSteps.text(tasks.getWindow().getDecorView(), "发通知并收到回馈");
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.tasklist_button));
        Activity feedback = AppSteps.openStarted(TASK_FEEDBACK);
        assertTrue(shows(feedback, "回馈了你的通知"));
    }

    /**
     * The chest my tasks earned is claimed: its coins are added and the chest strip moves on
     * to the next chest, not yet earned, whose claim the server refuses; the page opened anew offers
     * no chest to claim and counts the coins.
     */
    @Test
    @Config(shadows = DeviceSleep.class)
    public void anEarnedChestIsClaimed() throws Exception {
        Activity tasks = gardener();
        TextView chest = tasks.findViewById(R.id.chest_bot);
        assertTrue(idleMainUntil(() -> "领取".contentEquals(chest.getText()), AppSteps.WAIT));
        tap(chest);
        assertTrue(Standin.awaitToast("领取成功，获得5米币", AppSteps.WAIT));
        assertEquals("未达成", chest.getText().toString());
        tap(chest);
        assertTrue(Standin.awaitToast("勤劳值还不够，完成任务再来领取吧", AppSteps.WAIT));
        gardener.pause().stop().destroy();
        gardener = Robolectric.buildActivity(Standin.screen(GARDENER), new Intent().setClassName(APP, GARDENER)).setup();
        assertTrue(shows(gardener.get(), "105米币"));
        assertEquals("未达成", ((TextView) gardener.get().findViewById(R.id.chest_bot)).getText().toString());
    }

    /** The reward title tapped when the page's data failed to load opens nothing and keeps the page. */
    @Test
    public void theRewardTitleWithoutThePagesDataKeepsThePage() throws Exception {
        Standin.refuse("/mobile/api/task", "getTeacherTaskHome", 1);
        Activity tasks = open(GARDENER, new Intent());
        assertTrue(Standin.awaitToast("网络连接异常，请稍后重试", AppSteps.WAIT));
        tap(tasks.findViewById(R.id.title_jiangli));
        assertNull(shadowOf(tasks).getNextStartedActivity());
    }
}
