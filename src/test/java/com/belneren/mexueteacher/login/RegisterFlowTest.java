/*
 * Drives teacher sign-up under Robolectric, screen by screen. Each step taps a control, waits with
 * awaitStarted for the Intent of the next screen, and builds that screen from the captured Intent,
 * so the action and extras reach it as the app passed them. openRegister is the shared start from
 * the login screen. shows and dialogShows search a dialog's view tree for visible text. The full
 * path needs the verification code from requestCode and the server's region list. The other tests
 * stop the flow at a known phone, a wrong code and a short password.
 */
package com.belneren.mexueteacher.login;

import static com.belneren.mexueteacher.login.LoginActivityTest.requestCode;
import static com.belneren.mexueteacher.testutil.AppSteps.touch;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static com.belneren.mexueteacher.testutil.WebPages.lastLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Registration and first set-up of a new teacher on the new screens: phone and
 * SMS code, a password, the school stage, the teacher's name, school and region; the account
 * then waits for review and the user is sent back to the login screen, where logging in again
 * tells so. A phone that is already registered is refused with the server's message. The privacy
 * link opens the agreement page.
 */
@RunWith(AppTestRunner.class)
public class RegisterFlowTest {

    /**
     * Each screen is named by its class name, which is used both to build it through screen() and
     * to wait for its start with awaitStarted.
     */
    static final String REGISTER = "com.belneren.mexueteacher.login.activity.RegisterActivity";
    static final String SET_PWD = "com.belneren.mexueteacher.login.activity.RegisterSetPwdActivity";
    static final String CAMPUS = "com.belneren.mexueteacher.login.activity.SelectCampusActivity";
    static final String FILL_INFO = "com.belneren.mexueteacher.login.activity.FillInfoTeacherActivity";
    /**
     * The login screen and the timeout come from LoginActivityTest, so both tests wait on the same
     * screen for the same time.
     */
    static final String LOGIN = LoginActivityTest.LOGIN;
    static final String WEB = "com.belneren.mexueteacher.web.activity.MeXueWebActivity";
    /**
     * The web screen must load this asset URL; the privacy test also cuts the file name after the
     * last '/' off it to read the shipped asset.
     */
    static final String AGREEMENT = "file:///android_asset/agreement.html";
    static final long WAIT = LoginActivityTest.WAIT;

    /** The login screen's register link, then the phone typed on the registration screen. */
    static Activity openRegister(String phone) throws Exception {
        // A fresh login screen is set up on every call, so each test starts from its register
        // link.
        Activity login = Robolectric.buildActivity(screen(LOGIN)).setup().get();
        tap(login.findViewById(R.id.new_register));
        Intent intent = awaitStarted(REGISTER, WAIT);
        assertEquals("action.register", intent.getAction());
        // The registration screen is built from the started Intent, whose "action.register" action
        // was just checked.
        Activity reg = Robolectric.buildActivity(screen(REGISTER), intent).setup().get();
        ((EditText) reg.findViewById(R.id.ver_input_phone)).setText(phone);
        // The phone is only typed; callers tap get-code or submit themselves.
        return reg;
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly; a match counts only if
     * isShown, so a hidden copy gives false.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.isShown();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The first shown match ends the search; a hidden match in one child does not stop
                // the search of later children.
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the latest dialog Robolectric recorded is checked, and it must still be showing, so a
     * dismissed dialog with the same text does not count.
     */
    static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text);
    }

    @Test
    public void newTeacherRegistersAndFillsInfo() throws Exception {
        // "139" plus 10,000,000 + nextInt(89,999,999), which lies between 10,000,000 and
        // 99,999,998, so the suffix always has 8 digits and a run seldom meets a phone already
        // registered.
        String phone = "139" + (10_000_000 + new Random().nextInt(89_999_999));
        Activity reg = openRegister(phone);
        // The code requestCode returns is typed as the right one; the next assertion expects it to
        // lead on.
        String code = requestCode(reg, R.id.ver_get_code, phone);
        ((EditText) reg.findViewById(R.id.register_verification_code)).setText(code);
        tap(reg.findViewById(R.id.ver_submit));
        Intent setPwdIntent = awaitStarted(SET_PWD, WAIT);
        // awaitStarted yields null when the screen is not started in time, hence the null checks
        // here and below.
        assertNotNull("a right code leads to setting the password", setPwdIntent);

        Activity setPwd = Robolectric.buildActivity(screen(SET_PWD), setPwdIntent).setup().get();
        ((EditText) setPwd.findViewById(R.id.ver_input_pwd)).setText("abc12345");
        tap(setPwd.findViewById(R.id.register_config));
        Intent campusIntent = awaitStarted(CAMPUS, WAIT);
        assertNotNull("the account is made, then the school stage is chosen", campusIntent);
        // The stage screen must get the registered phone as its "mobile" extra.
        assertEquals(phone, campusIntent.getStringExtra("mobile"));

        Activity campus = Robolectric.buildActivity(screen(CAMPUS), campusIntent).setup().get();
        tap(campus.findViewById(R.id.primary_school_btn));
        Intent fillIntent = awaitStarted(FILL_INFO, 2_000);
        assertNotNull(fillIntent);
        // Choosing primary school must pass stage "1" to the info screen.
        assertEquals("1", fillIntent.getStringExtra("stage"));

        Activity fill = Robolectric.buildActivity(screen(FILL_INFO), fillIntent).setup().get();
        ((EditText) fill.findViewById(R.id.user_name)).setText("张老师");
        ((EditText) fill.findViewById(R.id.school_name)).setText("阳光实验小学");
        View city = fill.findViewById(R.id.select_city);
        // The picker opens only once the regions have loaded, so the tap is repeated inside
        // idleMainUntil until a showing dialog has the confirm button, or WAIT runs out.
        assertTrue("the region picker opens once the regions have come", idleMainUntil(() -> {
            tap(city);
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.cpdl_confirm_btn) != null;
        }, WAIT));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cpdl_confirm_btn));
        // Nothing is scrolled before confirming, so the picker's first selection is taken and the
        // field shows its three names.
        assertEquals("北京市 北京市 海淀区", ((TextView) city).getText().toString());
        tap(fill.findViewById(R.id.commit_btn));
        assertTrue("submitted: the account waits for review",
                idleMainUntil(() -> dialogShows(fill.getString(R.string.fill_info_hint)), WAIT));
        // The sure button of the review dialog must send the user back to login with
        // fillInfoComplete true and the phone.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        Intent back = awaitStarted(LOGIN, 2_000);
        assertNotNull(back);
        assertTrue(back.getBooleanExtra("fillInfoComplete", false));
        assertEquals(phone, back.getStringExtra("phone"));

        // The login screen is built from that Intent, then the same phone and password are typed.
        Activity login = Robolectric.buildActivity(screen(LOGIN), back).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText(phone);
        ((EditText) login.findViewById(R.id.login_user_password)).setText("abc12345");
        tap(login.findViewById(R.id.login_login));
        assertTrue("logging in again: the application awaits review",
                idleMainUntil(() -> dialogShows(login.getString(R.string.in_the_review)), WAIT));
        // While the account waits for review, login must not lead to the stage screen again within
        // 500 ms.
        assertNull("the details are not asked again", awaitStarted(CAMPUS, 500));
    }

    /** The privacy link says what it is and opens the agreement page the app ships. */
    @Test
    public void privacyLinkOpensTheShippedAgreement() throws Exception {
        Activity reg = openRegister("");
        // The link is found and touched by its text.
        touch(reg, "隐私保护协议");
        Intent page = awaitStarted(WEB, WAIT);
        assertNotNull(page);
        Activity web = Robolectric.buildActivity(screen(WEB), page).setup().get();
        assertEquals(AGREEMENT, lastLoaded(web.findViewById(R.id.webView)));
        // Reading the asset itself checks that the loaded page is the agreement with its heading.
        try (InputStream in = web.getAssets().open(AGREEMENT.substring(AGREEMENT.lastIndexOf('/') + 1))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>隐私保护协议</h1>"));
        }
    }

    @Test
    public void registeredPhoneIsRefusedWithServersMessage() throws Exception {
        // A phone the server already knows: get-code must show the server's message as a toast,
        // and the password screen must not open.
        Activity reg = openRegister("13800000001");
        tap(reg.findViewById(R.id.ver_get_code));
        assertTrue(awaitToast("该手机号已注册，请直接登录", WAIT));
        assertNull(awaitStarted(SET_PWD, 500));
    }

    @Test
    public void wrongCodeDoesNotLeadOn() throws Exception {
        String phone = "137" + (10_000_000 + new Random().nextInt(89_999_999));
        Activity reg = openRegister(phone);
        String code = requestCode(reg, R.id.ver_get_code, phone);
        // The wrong code is "000000" unless that is the real code, then "111111", so it always
        // differs.
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((EditText) reg.findViewById(R.id.register_verification_code)).setText(wrong);
        tap(reg.findViewById(R.id.ver_submit));
        assertTrue(awaitToast(reg.getString(R.string.please_input_right_code), WAIT));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void passwordMustHaveSixCharacters() throws Exception {
        // The password screen is built directly with the Intent the register flow would give it,
        // skipping the SMS step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen(SET_PWD))
                .setAction("action.register").putExtra("mobile", "13612345678");
        Activity setPwd = Robolectric.buildActivity(screen(SET_PWD), intent).setup().get();
        ((EditText) setPwd.findViewById(R.id.ver_input_pwd)).setText("abc");
        tap(setPwd.findViewById(R.id.register_config));
        // A three-character password is refused with a toast, and the stage screen does not start.
        assertTrue(awaitToast(setPwd.getString(R.string.Please_enter_the_correct_password), 2_000));
        assertNull(awaitStarted(CAMPUS, 500));
    }
}
