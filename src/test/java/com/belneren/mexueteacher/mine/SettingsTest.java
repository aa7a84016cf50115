package com.belneren.mexueteacher.mine;

import static com.belneren.mexueteacher.mine.MineSteps.LOGIN;
import static com.belneren.mexueteacher.mine.MineSteps.WAIT;
import static com.belneren.mexueteacher.mine.MineSteps.mineTab;
import static com.belneren.mexueteacher.mine.MineSteps.openStarted;
import static com.belneren.mexueteacher.mine.MineSteps.tapInDialog;
import static com.belneren.mexueteacher.mine.MineSteps.text;
import static com.belneren.mexueteacher.testutil.AppSteps.touch;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The settings screen, opened from the Mine tab: its rows say what they do and do it
 * (about shows the version), and log out (confirmed) ends the session and goes back to the login
 * screen.
 */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    private static Activity settings() throws Exception {
        Activity main = mineTab();
        main.findViewById(R.id.iv_my_setting).performClick();
        return openStarted("SettingsActivity");
    }

    /**
     * The rows say what they do, and a touch on one does it: notifications opens the system's
     * settings for the app, clear cache (confirmed) empties the picture cache, update asks the
     * server and tells the latest version so. (About is below, account safety in SecurityTest.)
     */
    @Test
    public void notificationCacheAndUpdateRowsDoWhatTheySay() throws Exception {
        File pictures = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        assertTrue(pictures.mkdirs() || pictures.isDirectory());
        Files.write(new File(pictures, "picture.0").toPath(), new byte[4096]);
        Activity s = settings();
        assertTrue(text(s, R.id.tv_setting_clear_number).endsWith("KB"));

        touch(s, "消息通知");
        Intent notifications = shadowOf(s.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(s.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        touch(s, "清除缓存");
        assertTrue("clearing asks first", tapInDialog(android.R.id.button1));
        assertTrue("the picture cache is emptied", idleMainUntil(() -> !new File(pictures, "picture.0").exists(), WAIT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String emptied = text(s, R.id.tv_setting_clear_number);
        assertTrue("the size shown is of the emptied cache: " + emptied, emptied.matches("\\d+\\.0B"));
        touch(s, "检查更新");
        assertTrue(awaitToast(s.getString(R.string.already_new_version), WAIT));
    }

    /** A version with a two-digit part, 3.10.0, is older than the latest 4.0.0: update downloads it. */
    @Test
    public void updateDownloadsTheLatestForAVersionWithATwoDigitPart() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.10.0";
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.REQUEST_INSTALL_PACKAGES);
        Activity s = settings();
        touch(s, "检查更新");
        assertTrue(awaitToast(s.getString(R.string.has_entered_background_download), WAIT));
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        Activity s = settings();
        touch(s, "关于我们");
        Activity about = openStarted("AboutMexueActivity");
        assertTrue(text(about, R.id.tv_about_version).startsWith(about.getString(R.string.app_name) + " V"));
    }

    @Test
    public void logoutGoesBackToTheLoginScreen() throws Exception {
        Activity s = settings();
        touch(s, "退出登录");
        assertTrue("log out asks first", tapInDialog(R.id.sure_btn));
        assertNotNull(awaitStarted(LOGIN, WAIT));
    }
}
