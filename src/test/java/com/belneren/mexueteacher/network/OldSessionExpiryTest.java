package com.belneren.mexueteacher.network;

import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.welcome.OldFirstSetupTest;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Session expiry on the legacy stack: once the teacher's tokens have expired, the
 * old main screen's home tab gets the server's "token_expire" answer; the app logs the user out
 * with a notice and its OK leads back to the old login screen.
 */
@RunWith(AppTestRunner.class)
public class OldSessionExpiryTest {

    @After
    public void seedAgain() throws Exception {
        Standin.reset();
    }

    @Test
    public void anExpiredTokenSendsTheUserBackToTheOldLogin() throws Exception {
        android.content.Intent main = AppSteps.logIn(AppSteps.OLD_LOGIN, AppSteps.OLD_MAIN);
        Standin.expire("13800000001", true);
        Activity a = AppSteps.open(main);
        AlertDialog d = OldFirstSetupTest.awaitQuestion();
        assertEquals(a.getString(R.string.connect_grade_up), shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(awaitStarted(AppSteps.OLD_LOGIN, 2_000));
        assertTrue(a.isFinishing());
    }
}
