/*
 * Drives the login screen and the screens around it. Each test builds an activity with
 * Robolectric, fills its EditTexts and taps buttons. It then checks either the intent the app
 * starts, found with awaitStarted (null once the timeout passes), or the toast it shows. The
 * seeded phone number chooses the path: 13800000001 has a class and reaches the main screen,
 * 13800000002 must verify its device, 13800000003 is used for SMS logins, and 13800000004 has no
 * class yet. requestCode is shared with ForgetPasswordActivityTest.
 */
package com.belneren.mexueteacher.login;

import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import com.belneren.mexueteacher.testutil.AppTestRunner;

import java.time.Duration;

/**
 * Logging in on login/activity/LoginActivity against the stand-in: the launcher leads to it, a
 * password or SMS-code login opens the main screen, a wrong password or an empty field keeps the user here with the app's message.
 */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    /**
     * Screens are named by class name and resolved through screen(), which returns the Activity
     * class.
     */
    static final String WELCOME = "com.belneren.mexueteacher.welcome.WelComeActivity";
    static final String LOGIN = "com.belneren.mexueteacher.login.activity.LoginActivity";
    static final String MAIN = "com.belneren.mexueteacher.main.activity.MainActivity";
    static final String VERIFY = "com.belneren.mexueteacher.login.activity.VerifyMobileActivity";
    static final String SELECT_SUBJECT = "com.belneren.mexueteacher.classes.activity.SelectSubjectActivity";
    /**
     * Upper bound in milliseconds for any wait that expects an answer. Waits that expect nothing
     * use shorter bounds.
     */
    static final long WAIT = 20_000;

    static Activity openLogin() {
        return Robolectric.buildActivity(screen(LOGIN)).setup().get();
    }

    /**
     * Returns as soon as the tap is made. Callers wait for the outcome themselves, through a
     * started intent or a toast.
     */
    static Activity login(String phone, String password) {
        Activity a = openLogin();
        ((EditText) a.findViewById(R.id.login_user_name)).setText(phone);
        ((EditText) a.findViewById(R.id.login_user_password)).setText(password);
        tap(a.findViewById(R.id.login_login));
        return a;
    }

    /** Asks for an SMS code on a's get-code button and waits until the countdown shows. */
    static String requestCode(Activity a, int buttonId, String phone) throws Exception {
        TextView button = a.findViewById(buttonId);
        tap(button);
        // The countdown text contains R.string.second only after the request was answered. Reading
        // the code before this could find none for the phone.
        assertTrue("the countdown starts once the server sent the code",
                idleMainUntil(() -> button.getText().toString().contains(a.getString(R.string.second)), WAIT));
        String code = Standin.smsCode(phone);
        assertNotNull(code);
        return code;
    }

    @Test
    public void freshStartShowsLoginWithPhoneAndPasswordFields() throws Exception {
        Class<? extends Activity> launcher = screen(WELCOME);
        screen(LOGIN);
        // commit() writes synchronously, so the launcher built next finds no saved login.
        SharedPreferenceUtil.getSharedPreferences().edit().clear().commit(); // nobody logged in
        Robolectric.buildActivity(launcher).setup();
        // Advances the main looper's clock by ten seconds, so that work the launcher posted with a
        // delay runs before the started intent is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = awaitStarted(LOGIN, WAIT);
        assertNotNull("nobody is logged in: the launcher opens the login screen", next);

        Activity a = Robolectric.buildActivity(screen(LOGIN), next).setup().get();
        EditText phone = a.findViewById(R.id.login_user_name);
        EditText password = a.findViewById(R.id.login_user_password);
        Button login = a.findViewById(R.id.login_login);
        assertTrue(phone.isShown());
        assertTrue(password.isShown());
        assertEquals(a.getString(R.string.login_phone_hint), phone.getHint().toString());
        assertEquals(a.getString(R.string.login_pwd_hint), password.getHint().toString());
        assertEquals(a.getString(R.string.login_button), login.getText().toString());
        // Without an intent the screen opens in password mode, so the SMS code row is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.code_layout).getVisibility());
    }

    @Test
    public void passwordLoginOpensMainScreen() throws Exception {
        login("13800000001", "teach123");
        assertNotNull("the seeded teacher with a class reaches the main screen", awaitStarted(MAIN, WAIT));
    }

    /** The phone is kept for the next visit, the password is not kept on the phone. */
    @Test
    public void passwordLoginKeepsNoPassword() throws Exception {
        login("13800000001", "teach123");
        assertNotNull(awaitStarted(MAIN, WAIT));
        // Passes only if no stored preference value is exactly the password string. A stored hash
        // or encoded form would not be caught.
        assertFalse(SharedPreferenceUtil.getSharedPreferences().getAll().containsValue("teach123"));
    }

    @Test
    public void wrongPasswordShowsMessageAndStays() throws Exception {
        Activity a = login("13800000001", "wrong-password");
        assertTrue(awaitToast(a.getString(R.string.please_enter_the_correct_password), WAIT));
        // Only the absence of the main screen is checked, so a one-second wait is enough once the
        // wrong-password toast has appeared.
        assertNull(awaitStarted(MAIN, 1_000));
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAsking() throws Exception {
        Activity a = login("13800000001", "");
        assertTrue(awaitToast(a.getString(R.string.user_name_and_pwd_not_null), 2_000));
        assertFalse(a.isFinishing());
    }

    @Test
    public void smsCodeLoginOpensMainScreen() throws Exception {
        Activity a = openLogin();
        // note_login switches the screen to SMS mode: the code row shows and the password row
        // hides, as the next two asserts require.
        tap(a.findViewById(R.id.note_login));
        assertEquals(View.VISIBLE, a.findViewById(R.id.code_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.pwd_layout).getVisibility());
        ((EditText) a.findViewById(R.id.login_user_name)).setText("13800000003");
        String code = requestCode(a, R.id.verification_code_btn, "13800000003");
        ((EditText) a.findViewById(R.id.login_verification_code)).setText(code);
        tap(a.findViewById(R.id.login_login));
        assertNotNull(awaitStarted(MAIN, WAIT));
    }

    /**
     * Back on the login screen after the first set-up, the user asks for an SMS code and leaves to
     * read it: coming back keeps the SMS login and the code typed, which then logs in.
     */
    @Test
    public void smsLoginAfterFirstSetUpSurvivesReadingTheCodeElsewhere() throws Exception {
        // Opens the login screen the way it is reached after the first set-up, with
        // fillInfoComplete set to true.
        Intent back = new Intent(RuntimeEnvironment.getApplication(), screen(LOGIN)).putExtra("fillInfoComplete", true);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen(LOGIN), back).setup();
        Activity a = c.get();
        tap(a.findViewById(R.id.note_login));
        ((EditText) a.findViewById(R.id.login_user_name)).setText("13800000003");
        String code = requestCode(a, R.id.verification_code_btn, "13800000003");
        // Runs the activity through the lifecycle of leaving and returning. The test passes only
        // if SMS mode and the requested code survive this, since it reuses the same instance
        // without switching modes again.
        c.pause().stop().restart().start().resume();
        ((EditText) a.findViewById(R.id.login_verification_code)).setText(code);
        tap(a.findViewById(R.id.login_login));
        assertNotNull(awaitStarted(MAIN, WAIT));
    }

    @Test
    public void smsLoginWithoutAskingForCodeIsRefused() throws Exception {
        Activity a = openLogin();
        tap(a.findViewById(R.id.note_login));
        ((EditText) a.findViewById(R.id.login_user_name)).setText("13800000003");
        ((EditText) a.findViewById(R.id.login_verification_code)).setText("123456");
        tap(a.findViewById(R.id.login_login));
        assertTrue(awaitToast(a.getString(R.string.please_get_code), 2_000));
    }

    @Test
    public void newDeviceIsSentToVerifyTheMobileThenLogsIn() throws Exception {
        login("13800000002", "teach234");
        Intent verify = awaitStarted(VERIFY, WAIT);
        assertNotNull("the server answers 10010 for an account that checks devices", verify);
        assertEquals("13800000002", verify.getStringExtra("phoneNumber"));

        Activity v = Robolectric.buildActivity(screen(VERIFY), verify).setup().get();
        // Spaces are removed before comparing, so a phone shown in grouped form still matches the
        // number passed in the phoneNumber extra.
        assertEquals("13800000002", ((EditText) v.findViewById(R.id.avm_phone_number)).getText().toString().replace(" ", ""));
        String code = requestCode(v, R.id.ver_get_code, "13800000002");
        ((EditText) v.findViewById(R.id.avm_code)).setText(code);
        tap(v.findViewById(R.id.ver_submit));
        assertNotNull(awaitStarted(MAIN, WAIT));
    }

    @Test
    public void teacherWithoutClassIsSentToFirstSetUp() throws Exception {
        // The password is correct for this account. The server's answer leads to subject and class
        // selection instead of MAIN.
        login("13800000004", "teach456");
        Intent setUp = awaitStarted(SELECT_SUBJECT, WAIT);
        assertNotNull("no class yet: subject and class selection opens instead of the main screen", setUp);
    }
}
