package com.belneren.mexueteacher.mine;

import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The steps the Mine tab tests share: logging in as the seeded teacher through the app's login screen
 * (which leaves the logged-in state the rest of the app reads), the main screen's Mine tab, and
 * opening the screen the app just started. Screens are named, not imported, so the tests compile
 * while a screen is still off the build (they are skipped then).
 */
final class MineSteps {

    static final String LOGIN = "com.belneren.mexueteacher.login.activity.LoginActivity";
    static final String MAIN = "com.belneren.mexueteacher.main.activity.MainActivity";
    static final String MINE = "com.belneren.mexueteacher.mine.activity.";
    static final String OLD_LOGIN = "com.belneren.mexueteacher.activity.welcome.SelectLoginOrReg";
    static final String OLD_MAIN = "com.belneren.mexueteacher.main.MainActivity";
    static final String PHONE = "13800000001";
    static final String PASSWORD = "teach123";
    static final long WAIT = 20_000;

    private MineSteps() {
    }

    /** Fills the login screen and taps login; returns the login screen. */
    static Activity login(String phone, String password) {
        Activity a = Robolectric.buildActivity(screen(LOGIN)).setup().get();
        ((EditText) a.findViewById(R.id.login_user_name)).setText(phone);
        ((EditText) a.findViewById(R.id.login_user_password)).setText(password);
        a.findViewById(R.id.login_login).performClick();
        return a;
    }

    /** The main screen with its Mine tab shown. */
    static Activity mineTab() throws Exception {
        Activity main = AppSteps.mainScreen();
        main.findViewById(R.id.mine_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Waits for the app to start the mine.activity screen named and opens it. */
    static Activity openStarted(String simpleName) throws Exception {
        String name = MINE + simpleName;
        screen(name);
        Intent next = awaitStarted(name, WAIT);
        assertNotNull(simpleName + " is opened", next);
        return Robolectric.buildActivity(screen(name), next).setup().get();
    }

    /** Opens a mine.activity screen the way its caller does, with the logged-in state in place. */
    static Activity open(String simpleName) {
        return Robolectric.buildActivity(screen(MINE + simpleName)).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the latest dialog shows a view with the id and taps it. */
    static boolean tapInDialog(int id) throws InterruptedException {
        View[] found = new View[1];
        boolean shown = idleMainUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            found[0] = d == null || !d.isShowing() ? null : d.findViewById(id);
            return found[0] != null;
        }, WAIT);
        if (shown) {
            found[0].performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shown;
    }

    /** Taps the view showing exactly text in the latest shown dialog that has one. */
    static boolean tapTextInDialog(String text) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            View row = d.isShowing() ? findText(d.getWindow().getDecorView(), text) : null;
            if (row != null) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A value of the logged-in teacher as the app keeps it (sharepreferences.UserInformation). */
    static String userInfo(String getter) throws Exception {
        Class<?> c = Class.forName("com.belneren.mexueteacher.sharepreferences.UserInformation");
        Object info = c.getMethod("getInstance").invoke(null);
        return (String) c.getMethod(getter).invoke(info);
    }
}
