package com.belneren.mexueteacher.mine;

import static com.belneren.mexueteacher.mine.MineSteps.LOGIN;
import static com.belneren.mexueteacher.mine.MineSteps.WAIT;
import static com.belneren.mexueteacher.mine.MineSteps.mineTab;
import static com.belneren.mexueteacher.mine.MineSteps.openStarted;
import static com.belneren.mexueteacher.mine.MineSteps.tapInDialog;
import static com.belneren.mexueteacher.mine.MineSteps.text;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The settings screen (P11 job 97), opened from the Mine tab: about shows the version, and log out
 * (confirmed) ends the session and goes back to the login screen.
 */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    private static Activity settings() throws Exception {
        Activity main = mineTab();
        main.findViewById(R.id.iv_my_setting).performClick();
        return openStarted("SettingsActivity");
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        Activity s = settings();
        s.findViewById(R.id.ll_setting_about).performClick();
        Activity about = openStarted("AboutMexueActivity");
        assertTrue(text(about, R.id.tv_about_version).startsWith(about.getString(R.string.app_name) + " V"));
    }

    @Test
    public void logoutGoesBackToTheLoginScreen() throws Exception {
        Activity s = settings();
        s.findViewById(R.id.bt_setting_logout).performClick();
        assertTrue("log out asks first", tapInDialog(R.id.sure_btn));
        assertNotNull(awaitStarted(LOGIN, WAIT));
    }
}
