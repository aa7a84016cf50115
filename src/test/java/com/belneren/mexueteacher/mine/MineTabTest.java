package com.belneren.mexueteacher.mine;

import static com.belneren.mexueteacher.mine.MineSteps.WAIT;
import static com.belneren.mexueteacher.mine.MineSteps.mineTab;
import static com.belneren.mexueteacher.mine.MineSteps.openStarted;
import static com.belneren.mexueteacher.mine.MineSteps.tapInDialog;
import static com.belneren.mexueteacher.mine.MineSteps.text;
import static com.belneren.mexueteacher.mine.MineSteps.type;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.permission.PermissionActivity;
import com.belneren.mexueteacher.permission.PermissionHelper;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Mine tab of the main screen (P11 jobs 93, 98, 101): from the launcher's login, the tab shows
 * the teacher; the help centre opens its page; a school change is asked for and then followed on
 * the review screen; the share sheet opens.
 */
@RunWith(AppTestRunner.class)
public class MineTabTest {

    @Before
    public void resetServer() throws Exception {
        Standin.reset();
    }

    @Test
    public void mineTabShowsTeacherNameAndSchool() throws Exception {
        Activity main = mineTab();
        assertTrue(idleMainUntil(() -> "王丽".equals(text(main, R.id.tv_my_name)), WAIT));
        assertEquals("阳光实验小学", text(main, R.id.tv_my_school));
    }

    /** The help centre opens the page the server's settings name, and the server has that page. */
    @Test
    public void theHelpCentreOpensItsPage() throws Exception {
        Activity main = mineTab();
        String web = "com.belneren.mexueteacher.web.activity.MeXueWebActivity";
        Intent[] page = new Intent[1];
        assertTrue("once the settings came, the help centre opens", idleMainUntil(() -> {
            tap(main.findViewById(R.id.cl_my_help));
            page[0] = Standin.nextStarted();
            return page[0] != null && web.equals(page[0].getComponent().getClassName());
        }, WAIT));
        assertEquals("https://www.edu-platform.example/h5/help", page[0].getStringExtra("PARAMETER_URL"));
        assertTrue(Standin.servesPage(page[0].getStringExtra("PARAMETER_URL")));
    }

    @Test
    public void schoolChangeIsAskedThenFollowedOnReviewScreen() throws Exception {
        Activity main = mineTab();
        main.findViewById(R.id.cl_class_modify).performClick();
        Activity form = openStarted("ModifySchoolActivity");
        assertTrue("the submit button waits for a name", !form.findViewById(R.id.bt_modifyschool_submit).isEnabled());
        type(form, R.id.et_modifyschool_name, "海淀第二实验小学");
        form.findViewById(R.id.bt_modifyschool_submit).performClick();
        assertTrue("the accepted request shows the tip", tapInDialog(R.id.sure_btn));
        Activity review = openStarted("ReviewSchoolActivity");
        assertEquals("海淀第二实验小学", text(review, R.id.tv_review_school));
        assertEquals(review.getString(R.string.under_review), text(review, R.id.tv_review_status));

        // Back on the tab, the pending request opens the review screen at once.
        main.findViewById(R.id.cl_class_modify).performClick();
        Activity again = openStarted("ReviewSchoolActivity");
        assertEquals("海淀第二实验小学", text(again, R.id.tv_review_school));
    }

    @Test
    public void shareAsksForStorageThenOpensTheShareSheet() throws Exception {
        Activity main = mineTab();
        main.findViewById(R.id.cl_my_share).performClick();
        Intent ask = awaitStarted(PermissionActivity.class.getName(), WAIT);
        assertNotNull("without storage the sheet asks for it first", ask);
        assertArrayEquals(PermissionHelper.PERMISSIONS_STORAGE, ask.getStringArrayExtra("permission"));

        shadowOf(main.getApplication()).grantPermissions(PermissionHelper.PERMISSIONS_STORAGE);
        tap(main.findViewById(R.id.cl_my_share));
        assertTrue(idleMainUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.gv_dialog_share_config) != null) {
                    return true;
                }
            }
            return false;
        }, WAIT));
    }
}
