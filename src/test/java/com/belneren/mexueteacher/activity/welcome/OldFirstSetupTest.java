/*
 * Logs a teacher who has no class into the old app and walks the add-a-class path. awaitQuestion
 * waits for the login's question dialog, AppSteps.openStarted builds the subject screen and then
 * the class screen, and awaitRow finds rows by their text. Declining the final question returns to
 * the old login with autoLogin set, and logging in again then reaches the main screen.
 */
package com.belneren.mexueteacher.activity.welcome;

import static com.belneren.mexueteacher.activity.welcome.OldRegistrationTest.withText;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * First set-up of a teacher without a class on the old screens: the old login
 * offers to add classes now; activity/setting/SelectSubjectActivity picks the subject,
 * SelectSubjClassActivity a class of the school; when done the user is sent to log in again.
 */
@RunWith(AppTestRunner.class)
public class OldFirstSetupTest {

    static final String SUBJECTS = "com.belneren.mexueteacher.activity.setting.SelectSubjectActivity";
    static final String SUBJECT_CLASSES = "com.belneren.mexueteacher.activity.setting.SelectSubjClassActivity";

    @After
    public void seedAgain() throws Exception {
        // Resets after the test because picking a class gives 13800000004 a class, which would
        // change what the next login does.
        Standin.reset();
    }

    /** The question the screen asks (not the loading dialog, a ProgressDialog). */
    public static AlertDialog awaitQuestion() throws InterruptedException {
        // ProgressDialog extends AlertDialog, so without the instanceof check a showing loading
        // dialog would be returned instead of the question.
        assertTrue(idleMainUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog);
        }, AppSteps.WAIT));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The position of the list's row that shows text, after it has come. */
    static int awaitRow(AbsListView list, String text) throws InterruptedException {
        // Rows are built afresh with getView(i, null, list) and searched with withText; the first
        // matching position is returned, and the wait fails the test if none appears.
        int[] at = {-1};
        assertTrue(text + " is listed", idleMainUntil(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (withText(list.getAdapter().getView(i, null, list), text) != null) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        }, AppSteps.WAIT));
        return at[0];
    }

    @Test
    public void teacherWithoutClassPicksSubjectThenClass() throws Exception {
        SelectLoginOrRegTest.login("13800000004", "teach456");
        // The positive button answers yes to adding classes now.
        awaitQuestion().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity subjects = AppSteps.openStarted(SUBJECTS);
        GridView grid = subjects.findViewById(R.id.gridview_select_subject);
        int science = awaitRow(grid, "科学");
        // The row view, position and id are all passed so the grid's item listener sees an
        // ordinary click.
        grid.performItemClick(grid.getAdapter().getView(science, null, grid), science, science);
        tap(subjects.findViewById(R.id.btn_next));

        Activity classes = AppSteps.openStarted(SUBJECT_CLASSES);
        ListView grades = classes.findViewById(R.id.listview_grade);
        int first = awaitRow(grades, "一年级");
        // Each grade row holds its own grid of classes, class_natmes, which is searched the same
        // way for the class.
        GridView row = grades.getAdapter().getView(first, null, grades).findViewById(R.id.class_natmes);
        View c101 = row.getAdapter().getView(awaitRow(row, "一年级(1)班"), null, row);
        tap(c101);
        tap(classes.findViewById(R.id.btn_confirm));
        // The negative button on the closing question ends set-up and sends the user back to log
        // in.
        awaitQuestion().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent again = awaitStarted(AppSteps.OLD_LOGIN, 2_000);
        assertNotNull("done: log in again", again);
        assertTrue(again.getBooleanExtra("autoLogin", false));
        SelectLoginOrRegTest.login("13800000004", "teach456");
        assertNotNull("now with a class, the login opens the main screen", awaitStarted(AppSteps.OLD_MAIN, AppSteps.WAIT));
    }
}
