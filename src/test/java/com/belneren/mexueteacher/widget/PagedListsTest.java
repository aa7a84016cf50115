package com.belneren.mexueteacher.widget;

import static com.belneren.mexueteacher.testutil.AppSteps.OLD_LOGIN;
import static com.belneren.mexueteacher.testutil.AppSteps.OLD_MAIN;
import static com.belneren.mexueteacher.testutil.AppSteps.WAIT;
import static com.belneren.mexueteacher.testutil.AppSteps.row;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.GrowUpTeacherHome;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import me.maxwin.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules of the list widgets the paged screens rest on, through the screens that use them: the
 * old lists (XListView) load the next page when scrolled to their end and page 1 again when pulled.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class PagedListsTest {

    /** Logs the teacher of phone in on the old login screen. */
    private static void oldLogIn(String phone, String password) throws Exception {
        android.app.Activity a = Robolectric.buildActivity(Standin.screen(OLD_LOGIN)).setup().get();
        ((EditText) a.findViewById(R.id.login_user_name)).setText(phone);
        ((EditText) a.findViewById(R.id.login_user_password)).setText(password);
        Standin.tap(a.findViewById(R.id.login_login));
        assertTrue("logged in", Standin.awaitStarted(OLD_MAIN, WAIT) != null);
    }

    /**
     * A teacher's old growth page (XListView, 10 records a page): scrolled to its end it adds page
     * 2, past the last page it says there is no more, and pulled down it shows page 1 again.
     */
    @Test
    public void theOldGrowthPagePagesOnScrollAndReloadsOnPull() throws Exception {
        oldLogIn("13800000005", "teach567");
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

    /** Lays the list out on the whole (tall) screen; true, to chain in a wait. */
    static boolean laidOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 20000);
        return true;
    }

    /** True when a row of the list shows part. */
    static boolean has(AbsListView list, String part) {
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
