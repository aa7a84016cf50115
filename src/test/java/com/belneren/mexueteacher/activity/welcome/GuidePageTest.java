/*
 * Runs the old splash WelCome, lets its delay pass and checks which screen it starts; the guide's
 * controls are checked on a directly built GuidePage. Whether the guide appears depends on the
 * share_TEA preference isfirstrun_version_3.6.9. Leaving the guide clears that preference, so the
 * second splash in the same test must skip the guide.
 */
package com.belneren.mexueteacher.activity.welcome;

import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belneren.mexueteacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The first-run guide (old generation): the old splash activity/welcome/WelCome opens
 * GuidePage on the first run; leaving the guide from its last page marks it seen and goes to the
 * old login screen, and the next start no longer shows it.
 */
@RunWith(AppTestRunner.class)
public class GuidePageTest {

    static final String WELCOME = "com.belneren.mexueteacher.activity.welcome.WelCome";
    static final String GUIDE = "com.belneren.mexueteacher.activity.welcome.GuidePage";
    static final String OLD_LOGIN = "com.belneren.mexueteacher.activity.welcome.SelectLoginOrReg";

    static void startSplash() {
        // Idling the main looper for four seconds lets the splash's delayed start run.
        Robolectric.buildActivity(screen(WELCOME)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void firstRunShowsGuideThenLogin() throws Exception {
        screen(GUIDE);
        startSplash();
        assertNotNull("first run: the splash opens the guide", awaitStarted(GUIDE, 2_000));

        Activity guide = Robolectric.buildActivity(screen(GUIDE)).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        // The enter button stays hidden until the last page is reached.
        assertEquals(View.GONE, guide.findViewById(R.id.guide_enter).getVisibility());
        // getCount() - 1 is the last page, whatever the number of guide pages.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        View enter = guide.findViewById(R.id.guide_enter);
        assertEquals(View.VISIBLE, enter.getVisibility());
        tap(enter);
        assertNotNull(awaitStarted(OLD_LOGIN, 2_000));
        // The default true means an absent key counts as a first run; after entering, the key must
        // read false.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("share_TEA", Context.MODE_PRIVATE)
                .getBoolean("isfirstrun_version_3.6.9", true));

        startSplash();
        assertNull("the guide is shown once", awaitStarted(GUIDE, 1_000));
    }

    @Test
    public void skipLeavesTheGuide() throws Exception {
        Activity guide = Robolectric.buildActivity(screen(GUIDE)).setup().get();
        // Skip reaches the old login from the first page, without paging through.
        tap(guide.findViewById(R.id.guide_skip));
        assertNotNull(awaitStarted(OLD_LOGIN, 2_000));
    }
}
