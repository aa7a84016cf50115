package com.belneren.mexueteacher.widget;

import static com.belneren.mexueteacher.testutil.AppSteps.LOGIN;
import static com.belneren.mexueteacher.testutil.AppSteps.MAIN;
import static com.belneren.mexueteacher.testutil.AppSteps.OLD_LOGIN;
import static com.belneren.mexueteacher.testutil.AppSteps.OLD_MAIN;
import static com.belneren.mexueteacher.testutil.AppSteps.WAIT;
import static com.belneren.mexueteacher.testutil.AppSteps.row;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.GrowUpTeacherHome;
import com.belneren.mexueteacher.main.fragment.PrimaryGrowthCopyFragment;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import me.maxwin.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules of the list widgets the paged screens rest on, through the screens that use them: the
 * lists (XListView, XRecyclerView) load the next page when scrolled to their end and page 1 again
 * when pulled; a SmartRefreshLayout reloads its list when pulled.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class PagedListsTest {

    /**
     * A teacher's old growth page (XListView, 10 records a page): scrolled to its end it adds page
     * 2, past the last page it says there is no more, and pulled down it shows page 1 again.
     */
    @Test
    public void theOldGrowthPagePagesOnScrollAndReloadsOnPull() throws Exception {
        logIn(OLD_LOGIN, OLD_MAIN, "13800000005", "teach567");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowUpTeacherHome.class);
        intent.putExtra("userId", "t1005");
        intent.putExtra("publisher", "陈老师");
        GrowUpTeacherHome page = Robolectric.buildActivity(GrowUpTeacherHome.class, intent).setup().get();
        XListView list = (XListView) page.findViewById(R.id.children_grow_up_list);
        assertTrue("page 1", idleMainUntil(() -> laidOut(list) && has(list, "札记第2篇"), WAIT));
        assertFalse(has(list, "札记第1篇"));

        scrollToEnd(list);
        assertTrue("page 2 is added", idleMainUntil(() -> laidOut(list) && has(list, "札记第1篇"), WAIT));
        assertTrue(has(list, "札记第11篇"));

        scrollToEnd(list);
        assertTrue("no more pages", awaitToast("已无更多内容", WAIT));

        list.setSelection(0);
        laidOut(list);
        pull(list, 400);
        assertTrue("a pull shows page 1 alone", idleMainUntil(() -> laidOut(list) && !has(list, "札记第1篇"), WAIT));
        assertTrue(has(list, "札记第11篇"));
    }

    /**
     * The Growth tab (XRecyclerView, 10 records a page): scrolled to its end it adds page 2, and
     * pulled down it shows page 1 alone again.
     */
    @Test
    public void theGrowthTabReloadsPageOneOnPull() throws Exception {
        android.app.Activity main = AppSteps.open(logIn(LOGIN, MAIN, "13800000005", "teach567"));
        tap(main.findViewById(R.id.growth_tab));
        shadowOf(Looper.getMainLooper()).idle();
        XRecyclerView list = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof PrimaryGrowthCopyFragment) {
                list = (XRecyclerView) f.getView().findViewById(R.id.recycleView);
            }
        }
        XRecyclerView rows = list;
        assertTrue("page 1", idleMainUntil(() -> laidOut(rows) && has(rows, "札记第2篇"), WAIT));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        laidOut(rows);
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue("page 2 is added", idleMainUntil(() -> laidOut(rows) && has(rows, "札记第1篇"), WAIT));

        rows.scrollToPosition(0);
        laidOut(rows);
        pull(rows, 600);
        assertTrue("a pull shows page 1 alone", idleMainUntil(() -> laidOut(rows) && has(rows, "札记第11篇")
                && !has(rows, "札记第1篇"), WAIT));
    }

    /**
     * My courses (SmartRefreshLayout): a course opened after the recently viewed tab was shown
     * appears there when the list is pulled down.
     */
    @Test
    public void myCoursesReloadOnPull() throws Exception {
        Standin.reset();
        android.app.Activity main = AppSteps.mainScreen();
        tap(main.findViewById(R.id.mine_tab));
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.cl_my_course));
        android.app.Activity list = AppSteps.openStarted("com.belneren.mexueteacher.mine.activity.MyCourseActivity");
        assertTrue(AppSteps.shows(list, "作业设计十讲"));
        RecyclerView courses = (RecyclerView) list.findViewById(R.id.course_recyclerview);
        tap(list.findViewById(R.id.cl_recently_viewed));
        assertTrue("nothing viewed yet", AppSteps.shows(list, list.getString(R.string.no_recently_viewed)));
        Intent course = new Intent().setClassName(list, "com.belneren.mexueteacher.mine.activity.CourseDetailImageContentActivity");
        assertTrue("the course is opened", AppSteps.shows(AppSteps.open(course.putExtra("codeId", "ci01")), "第二讲"));

        View refresh = list.findViewById(R.id.refresh_layout);
        pull(refresh, 600);
        assertTrue("the pull lists the opened course", idleMainUntil(() -> row(courses, "作业设计十讲") != null
                && courses.isShown(), WAIT));
        Standin.reset();
    }

    /** Logs the teacher of phone in on the login screen named and returns the main screen's intent. */
    static Intent logIn(String login, String main, String phone, String password) throws Exception {
        android.app.Activity a = Robolectric.buildActivity(Standin.screen(login)).setup().get();
        ((EditText) a.findViewById(R.id.login_user_name)).setText(phone);
        ((EditText) a.findViewById(R.id.login_user_password)).setText(password);
        tap(a.findViewById(R.id.login_login));
        Intent next = Standin.awaitStarted(main, WAIT);
        assertTrue("logged in", next != null);
        return next;
    }

    /** Lays the list out on the whole (tall) screen; true, to chain in a wait. */
    static boolean laidOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 20000);
        return true;
    }

    /** True when a row of the list shows part. */
    static boolean has(android.view.ViewGroup list, String part) {
        return row(list, part) != null;
    }

    /** The user scrolls the list to its last row and lets go. */
    static void scrollToEnd(XListView list) {
        list.setSelection(list.getCount() - 1);
        laidOut(list);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The user pulls the list down by dy pixels from its top and lets go. */
    static void pull(View list, int dy) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 100 + dy; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + dy + 200, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
    }
}
