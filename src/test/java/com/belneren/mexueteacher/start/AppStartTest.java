/*
 * Drives the program under Robolectric from the launcher activity the manifest declares through
 * each screen it opens, printing the visible texts and field hints of every screen. startLauncher
 * clears the shared preferences and then calls launcher, which resolves and builds the package's
 * single main/launcher activity; follow builds whichever activity the previous screen started
 * last. The tests chain these with taps and main-looper idling to cover login, a saved splash ad
 * with its skip button, and an ad fetched by the main screen and shown on the next start. id
 * resolves view ids by resource name at run time.
 */
package com.belneren.mexueteacher.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.belneren.mexueteacher.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program as a device would: the launcher activity named by the manifest, then each
 * screen it opens, printing what each shows (the README's start command).
 */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    /**
     * Compared with getClass().getName() of a followed activity, so renaming either screen class
     * breaks these assertions.
     */
    static final String LOGIN = "com.belneren.mexueteacher.login.activity.LoginActivity";
    static final String MAIN = "com.belneren.mexueteacher.main.activity.MainActivity";

    /** Launcher, then the login screen; log in as the seeded teacher; the main screen opens. */
    @Test
    public void startLogInAndReachTheMainScreen() throws Exception {
        Activity launcher = startLauncher();
        // Runs main-looper tasks due within four seconds of virtual time, so a start the launcher
        // posts with a delay is queued before follow reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity login = follow(launcher);
        assertEquals(LOGIN, login.getClass().getName());
        ((EditText) login.findViewById(id(login, "login_user_name"))).setText("13800000001");
        ((EditText) login.findViewById(id(login, "login_user_password"))).setText("teach123");
        Standin.tap(login.findViewById(id(login, "login_login")));
        // The condition uses peek, which leaves the intent queued, so follow(login) can still take
        // it afterwards.
        assertTrue("login answered", Standin.idleMainUntil(
                () -> shadowOf(login).peekNextStartedActivity() != null, 20000));
        Activity main = follow(login);
        assertEquals(MAIN, main.getClass().getName());
    }

    /** A saved splash ad is shown with its skip button; skip goes on at once. */
    @Test
    public void savedAdShowsWithSkipFirst() throws Exception {
        // The splash picture is read from the file "ads" in the app's storage directory; an 8x8
        // PNG written before the launcher starts makes it find an ad.
        File ad = new File(FileUtil.getStorageDir(RuntimeEnvironment.getApplication()), "ads");
        ad.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(ad)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity launcher = startLauncher();
        View adView = launcher.findViewById(id(launcher, "welcome_ad"));
        View skip = launcher.findViewById(id(launcher, "welcome_skip"));
        assertTrue("ad shown", adView.isShown());
        assertTrue("skip shown", skip.isShown());
        // With an ad on screen the launcher starts nothing by itself, so the login intent seen
        // next can only come from the skip click.
        assertEquals(null, shadowOf(launcher).peekNextStartedActivity());
        skip.performClick();
        assertEquals(LOGIN, shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The main screen fetches the splash ad (picture and link); the next start shows it, and a tap
     * on it opens the main screen, which opens the ad's page; the server has that page.
     */
    @Test
    public void theFetchedAdShowsOnTheNextStartAndOpensItsPage() throws Exception {
        AppSteps.mainScreen();
        File ad = new File(FileUtil.getStorageDir(RuntimeEnvironment.getApplication()), "ads");
        // Both the saved picture and a non-empty jump URL must be present; the URL becomes the
        // page opened after the ad tap.
        assertTrue("the ad is saved", Standin.idleMainUntil(() -> ad.length() > 0
                && !SharedPreferenceUtil.getString("WELCOME_ADS_JUMP_URL").isEmpty(), 20000));
        // Calls launcher rather than startLauncher, so the preferences holding the login and the
        // jump URL survive into this start.
        Activity launcher = launcher();
        View adView = launcher.findViewById(id(launcher, "welcome_ad"));
        assertTrue("ad shown", adView.isShown());
        adView.performClick();
        Activity main = follow(launcher);
        assertEquals(MAIN, main.getClass().getName());
        Intent page = Standin.awaitStarted("com.belneren.mexueteacher.web.activity.MeXueWebActivity", 20000);
        assertNotNull("the ad's page opens", page);
        assertEquals("https://www.edu-platform.example/h5/newterm", page.getStringExtra("PARAMETER_URL"));
        assertTrue(Standin.servesPage(page.getStringExtra("PARAMETER_URL")));
    }

    static Activity startLauncher() throws Exception {
        // The preferences object is kept in a static across tests: start with nobody logged in.
        SharedPreferenceUtil.getSharedPreferences().edit().clear().commit();
        return launcher();
    }

    /** The launcher activity the manifest names, started as a device starts the program. */
    static Activity launcher() throws Exception {
        // setPackage limits the query to this app, so the size check below proves exactly one
        // launcher activity is declared.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        // Rejects a resolved class that is not an Activity with a ClassCastException instead of
        // building it.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        print(activity);
        return activity;
    }

    /** Starts the screen that the given one opened last, and prints it. */
    static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so a second follow on the same
        // screen takes the next start, or fails if there is none.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", next);
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, next).setup().get();
        // Idles after setup so that text set by posted tasks is already there when the screen is
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);
        return activity;
    }

    /**
     * An unknown name gives 0, and findViewById(0) returns null, so a mistyped id shows up as a
     * NullPointerException at the next call.
     */
    static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    static void print(Activity activity) {
        List<String> lines = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines);
        System.out.println("[screen] " + activity.getClass().getName());
        for (String line : lines) {
            System.out.println("  " + line);
        }
    }

    static void collect(View view, List<String> lines) {
        // Only the view's own visibility is checked; an INVISIBLE or GONE view hides its whole
        // subtree from the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is tested before TextView because it is a subclass; a field prints its hint
        // (empty when null), not the text typed into it.
        if (view instanceof EditText) {
            CharSequence hint = ((EditText) view).getHint();
            lines.add("field: " + (hint == null ? "" : hint));
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty labels are skipped, so a blank TextView adds no line.
            if (text != null && text.length() > 0) {
                lines.add("text: " + text);
            }
        }
        // Recursion is depth-first in child order, so lines follow the layout's drawing order from
        // top-level containers down.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines);
            }
        }
    }
}
