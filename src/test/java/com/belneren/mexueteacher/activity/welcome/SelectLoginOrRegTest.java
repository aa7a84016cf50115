/*
 * Drives the old login screen through Robolectric: each test builds SelectLoginOrReg or BindPhone,
 * fills its fields and taps its buttons, then uses awaitStarted, awaitToast or idleMainUntil to
 * wait for the screen the app starts next or the toast it shows. The login helper returns right
 * after the tap, so every outcome is read from started intents and toasts rather than from the
 * returned activity. The binding test builds BindPhone from the intent the login started, reads
 * the SMS code that Standin holds for the phone, and then logs in again with the bound phone.
 */
package com.belneren.mexueteacher.activity.welcome;

import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

/**
 * Logging in on the old screen activity/welcome/SelectLoginOrReg:
 * the legacy login?m=login opens the old main screen; a refusal shows the server's message; an
 * old account without a phone binds one on activity/welcome/BindPhone.
 */
@RunWith(AppTestRunner.class)
public class SelectLoginOrRegTest {

    static final String OLD_LOGIN = "com.belneren.mexueteacher.activity.welcome.SelectLoginOrReg";
    static final String OLD_MAIN = "com.belneren.mexueteacher.main.MainActivity";
    static final String REGISTER = "com.belneren.mexueteacher.login.activity.RegisterActivity";
    static final String BIND = "com.belneren.mexueteacher.activity.welcome.BindPhone";
    /**
     * The limit handed to awaitStarted, awaitToast and idleMainUntil when a result is expected;
     * checks that something does not happen pass much shorter limits.
     */
    static final long WAIT = 20_000;

    static Activity login(String user, String password) {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the fields are filled.
        Activity a = Robolectric.buildActivity(screen(OLD_LOGIN)).setup().get();
        ((EditText) a.findViewById(R.id.login_user_name)).setText(user);
        ((EditText) a.findViewById(R.id.login_user_password)).setText(password);
        // Nothing is awaited here: each caller waits for the screen or toast that the login leads
        // to.
        tap(a.findViewById(R.id.login_login));
        return a;
    }

    @Test
    public void oldLoginOpensOldMainScreen() throws Exception {
        login("13800000001", "teach123");
        Intent main = awaitStarted(OLD_MAIN, WAIT);
        assertNotNull(main);
        // The old main screen must be started with the extra aty set to "login".
        assertEquals("login", main.getStringExtra("aty"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        login("13800000001", "wrong-password");
        assertTrue(awaitToast("密码错误", WAIT));
        // A null within the short limit shows that no main screen followed the refusal.
        assertNull(awaitStarted(OLD_MAIN, 1_000));
    }

    /** An old account (a login name, no phone) binds a phone, then logs in with it. */
    @Test
    public void anOldAccountBindsAPhoneThenLogsInWithIt() throws Exception {
        // Resetting here and again at the end keeps the phone bound by this test out of the
        // accounts that other tests log in with.
        Standin.reset();
        login("chenjing", "teach567");
        Intent bind = awaitStarted(BIND, WAIT);
        assertNotNull("a login name that is no phone is sent to bind one", bind);
        // BindPhone is built from the intent the login started, so it receives whatever extras the
        // login put in.
        Activity b = Robolectric.buildActivity(screen(BIND), bind).setup().get();
        ((EditText) b.findViewById(R.id.ver_input_phone)).setText("13900000005");
        tap(b.findViewById(R.id.ver_get_code));
        // A one-element array lets the lambda store the code it reads, because a lambda cannot
        // assign a local variable.
        String[] code = new String[1];
        // The main looper is run until a code exists for the phone, which requires the get-code
        // request to have been answered.
        assertTrue(idleMainUntil(() -> (code[0] = smsCode("13900000005")) != null, WAIT));
        ((EditText) b.findViewById(R.id.ver_input_code)).setText(code[0]);
        tap(b.findViewById(R.id.ver_submit));
        // A successful bind returns to the old login screen, and the same password then works with
        // the new phone.
        assertNotNull("bound: back to the login", awaitStarted(OLD_LOGIN, WAIT));
        login("13900000005", "teach567");
        assertNotNull(awaitStarted(OLD_MAIN, WAIT));
        Standin.reset();
    }

    /** A request for a code that fails leaves the get-code button working: the next tap sends one. */
    @Test
    public void bindPhoneAsksForACodeAgainAfterAFailedRequest() throws Exception {
        // Refuses a single sendPhoneCode call, so the first tap must end in the connection-error
        // toast and the second must get a code through.
        Standin.refuse("/mobile/api/common", "sendPhoneCode", 1);
        Activity b = Robolectric.buildActivity(screen(BIND)).setup().get();
        ((EditText) b.findViewById(R.id.ver_input_phone)).setText("13900000006");
        tap(b.findViewById(R.id.ver_get_code));
        assertTrue(awaitToast("网络连接异常，请稍后重试", WAIT));
        tap(b.findViewById(R.id.ver_get_code));
        assertTrue(idleMainUntil(() -> smsCode("13900000006") != null, WAIT));
    }

    /** The code the server sends for binding a phone is not written to the device log. */
    @Test
    public void bindPhoneLogsNoCode() throws Exception {
        Activity b = Robolectric.buildActivity(screen(BIND)).setup().get();
        ((EditText) b.findViewById(R.id.ver_input_phone)).setText("13900000007");
        tap(b.findViewById(R.id.ver_get_code));
        // The loss of clickability is taken as the sign that the code request has gone out, before
        // the log is searched.
        assertTrue(idleMainUntil(() -> !b.findViewById(R.id.ver_get_code).isClickable(), WAIT));
        String code = smsCode("13900000007");
        // No log line captured by ShadowLog may contain the code; lines with a null message pass.
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            assertTrue(item.msg, item.msg == null || !item.msg.contains(code));
        }
    }

    /**
     * Wraps Standin.smsCode so that lambdas need not handle its exceptions; any exception it
     * throws becomes an AssertionError that fails the test.
     */
    static String smsCode(String phone) {
        try {
            return Standin.smsCode(phone);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void registerOpensTheRegistrationScreen() throws Exception {
        Activity a = Robolectric.buildActivity(screen(OLD_LOGIN)).setup().get();
        tap(a.findViewById(R.id.tv_register));
        // The register tap must start RegisterActivity with the action action.register.
        Intent register = awaitStarted(REGISTER, 2_000);
        assertNotNull(register);
        assertEquals("action.register", register.getAction());
    }
}
