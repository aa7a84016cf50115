package com.belneren.mexueteacher.main;

import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The old main screen (main/MainActivity) after the old login (issue 7, job 15, old): its four
 * tabs sit in the tab host's bar, and tapping one shows its fragment.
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
}
