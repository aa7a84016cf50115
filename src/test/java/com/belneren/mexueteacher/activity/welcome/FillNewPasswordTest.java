/*
 * Drives the old set-password screen: fill builds FillNewPassword with a phone extra, types the
 * two entries and taps submit. The tests then read the outcome from the toast and from whether the
 * old login screen is started next. The successful case goes on to log in with the new password
 * through SelectLoginOrRegTest.login and expects the old main screen.
 */
package com.belneren.mexueteacher.activity.welcome;

import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Setting a new password on the old screen activity/welcome/FillNewPassword (its
 * opener, the phone check ForgetPassword, is missing: started with the phone as it would): the new
 * password logs in on the old login screen; the two entries must match and have 6-20 characters;
 * an unknown phone is refused with the server's message.
 */
@RunWith(AppTestRunner.class)
public class FillNewPasswordTest {

    static final long WAIT = SelectLoginOrRegTest.WAIT;

    @After
    public void seedAgain() throws Exception {
        // Resets after each test because the successful one changes the stored password of
        // 13800000003.
        Standin.reset();
    }

    static Activity fill(String phone, String password, String again) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), FillNewPassword.class).putExtra("phone", phone);
        Activity a = Robolectric.buildActivity(FillNewPassword.class, it).setup().get();
        ((EditText) a.findViewById(R.id.input_new_password)).setText(password);
        ((EditText) a.findViewById(R.id.again_input_new_password)).setText(again);
        tap(a.findViewById(R.id.new_password_submit));
        return a;
    }

    @Test
    public void newPasswordThenLogsIn() throws Exception {
        Activity a = fill("13800000003", "fresh456", "fresh456");
        assertTrue(awaitToast(a.getString(R.string.password_set_success), WAIT));
        assertNotNull("back to the old login", awaitStarted(SelectLoginOrRegTest.OLD_LOGIN, 2_000));
        SelectLoginOrRegTest.login("13800000003", "fresh456");
        assertNotNull(awaitStarted(SelectLoginOrRegTest.OLD_MAIN, WAIT));
    }

    @Test
    public void entriesMustMatch() throws Exception {
        // fresh456 against fresh457 differ by one character, enough to fail the match.
        Activity a = fill("13800000003", "fresh456", "fresh457");
        assertTrue(awaitToast(a.getString(R.string.two_password_no), 2_000));
        // A short 500 ms wait is enough to show that a refused entry starts no login screen.
        assertNull(awaitStarted(SelectLoginOrRegTest.OLD_LOGIN, 500));
    }

    @Test
    public void tooShortIsRefused() throws Exception {
        Activity a = fill("13800000003", "abc", "abc");
        // abc has 3 characters, below the 6 the length rule asks for.
        assertTrue(awaitToast(a.getString(R.string.input_password_length), 2_000));
    }

    @Test
    public void unknownPhoneIsRefusedWithServersMessage() throws Exception {
        // 13899999999 has no account, so the refusal comes back from the password call with the
        // server's own text.
        fill("13899999999", "fresh456", "fresh456");
        assertTrue(awaitToast("该用户不存在", WAIT));
        assertNull(awaitStarted(SelectLoginOrRegTest.OLD_LOGIN, 500));
    }
}
