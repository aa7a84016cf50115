package com.belneren.mexueteacher.testutil;

import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Steps of the tests that go from the program's start: logging the seeded teacher in on either
 * generation's login screen, opening the main screen it leads to, opening the screen the app just
 * started, and finding what a screen shows (rows of a list below the screen are laid out by
 * scrolling to them).
 */
public final class AppSteps {

    public static final String LOGIN = "com.belneren.mexueteacher.login.activity.LoginActivity";
    public static final String MAIN = "com.belneren.mexueteacher.main.activity.MainActivity";
    public static final String OLD_LOGIN = "com.belneren.mexueteacher.activity.welcome.SelectLoginOrReg";
    public static final String OLD_MAIN = "com.belneren.mexueteacher.main.MainActivity";
    public static final long WAIT = 20_000;

    private AppSteps() {
    }

    /** Logs the seeded teacher in on the login screen named and returns the main screen's intent. */
    public static Intent logIn(String login, String main) throws Exception {
        Activity a = Robolectric.buildActivity(screen(login)).setup().get();
        ((EditText) a.findViewById(R.id.login_user_name)).setText("13800000001");
        ((EditText) a.findViewById(R.id.login_user_password)).setText("teach123");
        Standin.tap(a.findViewById(R.id.login_login));
        Intent next = awaitStarted(main, WAIT);
        assertNotNull("the login leads to the main screen", next);
        return next;
    }

    /** The main screen the login leads to, after what it posts for later (the classes, 500 ms) ran. */
    public static Activity mainScreen() throws Exception {
        return open(logIn(LOGIN, MAIN));
    }

    /** The old generation's main screen its login leads to. */
    public static Activity oldMainScreen() throws Exception {
        return open(logIn(OLD_LOGIN, OLD_MAIN));
    }

    /** Opens the screen of intent, as the host would, and lets a second pass on its main loop. */
    public static Activity open(Intent intent) {
        Activity a = Robolectric.buildActivity(screen(intent.getComponent().getClassName()), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    /** Waits for the app to start the screen named and opens it. */
    public static Activity openStarted(String className) throws Exception {
        screen(className);
        Intent next = awaitStarted(className, WAIT);
        assertNotNull(className + " is opened", next);
        return open(next);
    }

    /** The first shown TextView under root whose text holds part, or null. */
    public static TextView text(View root, String part) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = text(g.getChildAt(i), part);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Touches the middle of the shown text holding part, as a finger does: the touch goes to the
     * view under it that takes it (the text itself or the row holding it). Fails unless the text
     * shows with a height.
     */
    public static void touch(Activity a, String part) throws InterruptedException {
        View decor = a.getWindow().getDecorView();
        TextView[] label = new TextView[1];
        assertTrue("the screen shows " + part, idleMainUntil(() -> {
            label[0] = text(decor, part);
            return label[0] != null && label[0].getHeight() > 0;
        }, WAIT));
        int[] at = new int[2];
        label[0].getLocationInWindow(at);
        float x = at[0] + label[0].getWidth() / 2f;
        float y = at[1] + label[0].getHeight() / 2f;
        Standin.readyToTap();
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen shows a text holding part. */
    public static boolean shows(Activity a, String part) throws InterruptedException {
        return idleMainUntil(() -> text(a.getWindow().getDecorView(), part) != null, WAIT);
    }

    /**
     * The view with id under root once laid out, after checking that a user finds it: it shows a
     * text holding word and has a height.
     */
    public static View labelled(View root, int id, String word) {
        shadowOf(Looper.getMainLooper()).idle();
        View v = root.findViewById(id);
        assertNotNull(word + " is shown", text(v, word));
        assertTrue(word + " has a height", v.getHeight() > 0);
        return v;
    }

    /** The first TextView under root whose text holds part, shown or not, or null. */
    static TextView anyText(View root, String part) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = anyText(g.getChildAt(i), part);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The direct child of list that holds a text with part, or null. */
    public static View row(ViewGroup list, String part) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (anyText(list.getChildAt(i), part) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The row of the list that shows part, scrolling the list a row at a time until it is laid
     * out (rows below the screen have no views), or null.
     */
    public static View rowShown(RecyclerView list, String part) throws InterruptedException {
        View[] found = new View[1];
        int[] next = {0};
        idleMainUntil(() -> {
            found[0] = row(list, part);
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            if (found[0] == null && count > 0) {
                list.scrollToPosition(next[0]++ % count);
            }
            return found[0] != null;
        }, WAIT);
        return found[0];
    }
}
