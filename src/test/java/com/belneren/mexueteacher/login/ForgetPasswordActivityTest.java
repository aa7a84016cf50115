/*
 * Tests the forgotten-password screen. Each test builds the screen, types the phone 13800000005
 * and gets an SMS code through LoginActivityTest.requestCode, which reads the code Standin holds
 * for that phone. A successful reset is judged by the intent that starts the login screen: its
 * phone and pwd extras are fed back into a real login. Refusals are judged by toasts.
 */
package com.belneren.mexueteacher.login;

import static com.belneren.mexueteacher.login.LoginActivityTest.requestCode;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.belneren.mexueteacher.testutil.AppTestRunner;

/**
 * Resetting a forgotten password with an SMS code: the login screen opens filled in
 * with the new password, which then logs in; a wrong code and an empty password are refused.
 */
@RunWith(AppTestRunner.class)
public class ForgetPasswordActivityTest {

    static final String FORGET = "com.belneren.mexueteacher.login.activity.ForgetPasswordActivity";
    static final long WAIT = LoginActivityTest.WAIT;

    /**
     * Runs after every test rather than before. The first test changes the password of
     * 13800000005, and the other tests use the same phone.
     */
    @After
    public void seedAgain() throws Exception {
        Standin.reset();
    }

    @Test
    public void resetPasswordThenLogInWithIt() throws Exception {
        Activity a = Robolectric.buildActivity(screen(FORGET)).setup().get();
        ((EditText) a.findViewById(R.id.forget_input_phone)).setText("13800000005");
        // Taps the get-code button and waits for the countdown text. It returns the non-null code
        // for this phone, so the code typed next is the one that was sent.
        String code = requestCode(a, R.id.forget_get_code, "13800000005");
        ((EditText) a.findViewById(R.id.forget_verification_code)).setText(code);
        ((EditText) a.findViewById(R.id.forget_input_pwd)).setText("newpass55");
        tap(a.findViewById(R.id.forget_submit));
        // Null if the login screen is not started within WAIT. The extras checked below are the
        // only link between the reset and the login that follows.
        Intent login = awaitStarted(LoginActivityTest.LOGIN, WAIT);
        assertNotNull(login);
        assertEquals("13800000005", login.getStringExtra("phone"));
        assertEquals("newpass55", login.getStringExtra("pwd"));

        // Builds the login screen from the started intent without typing anything. Tapping login
        // then only succeeds if the extras filled the fields and the server accepts the new
        // password.
        Activity l = Robolectric.buildActivity(screen(LoginActivityTest.LOGIN), login).setup().get();
        tap(l.findViewById(R.id.login_login));
        assertNotNull("the new password logs in", awaitStarted(LoginActivityTest.MAIN, WAIT));
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        Activity a = Robolectric.buildActivity(screen(FORGET)).setup().get();
        ((EditText) a.findViewById(R.id.forget_input_phone)).setText("13800000005");
        String code = requestCode(a, R.id.forget_get_code, "13800000005");
        ((EditText) a.findViewById(R.id.forget_verification_code)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) a.findViewById(R.id.forget_input_pwd)).setText("newpass55");
        tap(a.findViewById(R.id.forget_submit));
        assertTrue(awaitToast(a.getString(R.string.please_input_right_code), WAIT));
    }

    /** An empty new password is refused on the screen, and nothing is sent (no answer follows). */
    @Test
    public void emptyPasswordIsRefusedAndNotSent() throws Exception {
        Activity a = Robolectric.buildActivity(screen(FORGET)).setup().get();
        ((EditText) a.findViewById(R.id.forget_input_phone)).setText("13800000005");
        ((EditText) a.findViewById(R.id.forget_verification_code)).setText(requestCode(a, R.id.forget_get_code, "13800000005"));
        tap(a.findViewById(R.id.forget_submit));
        // The password field was never filled. A null after two seconds shows that no login screen
        // followed. The toast is then read directly, not awaited, so the refusal must already have
        // been shown by the time the submit tap returns.
        assertNull(awaitStarted(LoginActivityTest.LOGIN, 2_000));
        assertEquals(a.getString(R.string.please_enter_the_password), Standin.lastToast());
    }
}
