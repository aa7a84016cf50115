/*
 * Checks the Mine tab of the new main screen, reached through MineSteps.mineTab after
 * Standin.reset has run for each test. One test reads the teacher's name and school. One touches
 * each labelled entry in turn and waits for the screen it should start, and checks the help
 * entry's URL extra. One submits a school change, confirms the tip dialog and reads the pending
 * request back on the review screen. One checks that sharing first asks for storage, then shows a
 * five-item share dialog whose last item puts the invitation link on the clipboard.
 */
package com.belneren.mexueteacher.mine;

import static com.belneren.mexueteacher.mine.MineSteps.MINE;
import static com.belneren.mexueteacher.mine.MineSteps.WAIT;
import static com.belneren.mexueteacher.mine.MineSteps.mineTab;
import static com.belneren.mexueteacher.mine.MineSteps.openStarted;
import static com.belneren.mexueteacher.mine.MineSteps.tapInDialog;
import static com.belneren.mexueteacher.mine.MineSteps.text;
import static com.belneren.mexueteacher.mine.MineSteps.type;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static com.belneren.mexueteacher.testutil.AppSteps.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.GridView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.permission.PermissionActivity;
import com.belneren.mexueteacher.permission.PermissionHelper;
import com.belneren.mexueteacher.response.SettingInfoBean;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.belneren.mexueteacher.web.activity.MeXueWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Mine tab of the main screen: from the launcher's login, the tab shows
 * the teacher and entries that say what they open (the help centre the page the server's settings
 * name, which the server has); a school change is asked for and then followed on the review
 * screen; the share sheet opens and copies the invitation's link.
 */
@RunWith(AppTestRunner.class)
public class MineTabTest {

    /**
     * JUnit calls this before each test, so Standin.reset precedes every test's login and tab.
     */
    @Before
    public void resetServer() throws Exception {
        Standin.reset();
    }

    @Test
    public void mineTabShowsTeacherNameAndSchool() throws Exception {
        Activity main = mineTab();
        // The name appears asynchronously, so it is polled for up to WAIT ms; the school is read
        // only after the name has shown up.
        assertTrue(idleMainUntil(() -> "王丽".equals(text(main, R.id.tv_my_name)), WAIT));
        assertEquals("阳光实验小学", text(main, R.id.tv_my_school));
    }

    /** Each entry of the tab says what it is, and a touch on it opens its screen. */
    @Test
    public void everyEntryShowsItsWordAndOpensItsScreen() throws Exception {
        Activity main = mineTab();
        // Each row pairs the exact text touch looks for with the fully qualified class name
        // awaitStarted matches; mine screens are built from the MINE prefix by name rather than by
        // class.
        String[][] entries = {
                {"个人资料", MINE + "TeacherUserInfoActivity"},
                {"我的课程", MINE + "MyCourseActivity"},
                {"设置", MINE + "SettingsActivity"},
                {"修改学校", MINE + "ModifySchoolActivity"},
                {"帮助与反馈", MeXueWebActivity.class.getName()},
                {"分享应用", PermissionActivity.class.getName()},
        };
        // The help entry opens its page once the app's settings, with the page's address, have come.
        assertTrue(idleMainUntil(() -> SettingInfoBean.getInstance().getMyHelpUrl() != null, WAIT));
        // Entries are touched one after another on the same main screen, each waiting up to WAIT
        // ms for an intent naming its expected class.
        for (String[] entry : entries) {
            touch(main, entry[0]);
            Intent next = awaitStarted(entry[1], WAIT);
            assertNotNull(entry[0] + " opens its screen", next);
            // Only the help entry's intent carries PARAMETER_URL; it must equal the help address
            // and be a page Standin.servesPage reports as served.
            if (entry[0].equals("帮助与反馈")) {
                assertEquals("https://www.edu-platform.example/h5/help", next.getStringExtra("PARAMETER_URL"));
                assertTrue(Standin.servesPage(next.getStringExtra("PARAMETER_URL")));
            }
        }
    }

    @Test
    public void schoolChangeIsAskedThenFollowedOnReviewScreen() throws Exception {
        Activity main = mineTab();
        // cl_class_modify is the school-change entry; with no request pending, it starts
        // ModifySchoolActivity.
        main.findViewById(R.id.cl_class_modify).performClick();
        Activity form = openStarted("ModifySchoolActivity");
        // The submit button starts disabled and is expected to enable once the name field has
        // text.
        assertTrue("the submit button waits for a name", !form.findViewById(R.id.bt_modifyschool_submit).isEnabled());
        type(form, R.id.et_modifyschool_name, "海淀第二实验小学");
        form.findViewById(R.id.bt_modifyschool_submit).performClick();
        // tapInDialog waits for the latest showing dialog to contain sure_btn and taps it; after
        // that tap the review screen is expected to be started.
        assertTrue("the accepted request shows the tip", tapInDialog(R.id.sure_btn));
        Activity review = openStarted("ReviewSchoolActivity");
        assertEquals("海淀第二实验小学", text(review, R.id.tv_review_school));
        assertEquals(review.getString(R.string.under_review), text(review, R.id.tv_review_status));

        // Back on the tab, the pending request opens the review screen at once.
        main.findViewById(R.id.cl_class_modify).performClick();
        // The same entry, touched again with the request pending, now starts ReviewSchoolActivity
        // directly instead of the form.
        Activity again = openStarted("ReviewSchoolActivity");
        assertEquals("海淀第二实验小学", text(again, R.id.tv_review_school));
    }

    @Test
    public void shareAsksForStorageThenOpensTheShareSheet() throws Exception {
        Activity main = mineTab();
        main.findViewById(R.id.cl_my_share).performClick();
        // Without storage granted, the first click starts PermissionActivity, carrying the storage
        // permissions in its permission extra.
        Intent ask = awaitStarted(PermissionActivity.class.getName(), WAIT);
        assertNotNull("without storage the sheet asks for it first", ask);
        assertArrayEquals(PermissionHelper.PERMISSIONS_STORAGE, ask.getStringArrayExtra("permission"));

        // Storage is granted only after the request has been checked, so the second click can get
        // past the permission step.
        shadowOf(main.getApplication()).grantPermissions(PermissionHelper.PERMISSIONS_STORAGE);
        // The invitation link comes with the settings stored under SETTINGKEY, so the second tap
        // waits until that stored string is non-empty.
        assertTrue("the settings (with the invitation) are loaded", idleMainUntil(() -> !TextUtils.isEmpty(
                SharedPreferenceUtil.getString(SharedPreferenceUtil.SETTINGKEY)), WAIT));
        tap(main.findViewById(R.id.cl_my_share));
        GridView[] sheet = new GridView[1];
        // Every shown dialog is scanned, not just the latest; the first showing one holding
        // gv_dialog_share_config is kept in sheet[0] for the checks below.
        assertTrue(idleMainUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.gv_dialog_share_config) != null) {
                    sheet[0] = d.findViewById(R.id.gv_dialog_share_config);
                    return true;
                }
            }
            return false;
        }, WAIT));
        // WeChat, Moments, QQ, Qzone and the link; the link copies the invitation's address.
        assertEquals(5, sheet[0].getAdapter().getCount());
        // Position 4 is the fifth and last of the five items, the link entry.
        sheet[0].performItemClick(null, 4, 4);
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is polled until it has a primary clip, and then the text of its first item
        // is compared with the invitation address.
        assertTrue(idleMainUntil(() -> clip.hasPrimaryClip(), WAIT));
        assertEquals("https://www.edu-platform.example/h5/invite", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
