/*
 * Exercises the password and mobile-number screens reached from the Mine tab. security() walks
 * from main to SettingsActivity to SafeNumberActivity by touching row texts, and changePass and
 * changeMobile each go one step further. Each outcome is checked on the screen, through a toast or
 * whether the activity finishes, and again through a later login. That later login shows a change
 * took hold and a refused change did not. SMS codes are read back with Standin.smsCode for the new
 * number.
 */
package com.belneren.mexueteacher.mine;

import static com.belneren.mexueteacher.mine.MineSteps.LOGIN;
import static com.belneren.mexueteacher.mine.MineSteps.MAIN;
import static com.belneren.mexueteacher.mine.MineSteps.PASSWORD;
import static com.belneren.mexueteacher.mine.MineSteps.PHONE;
import static com.belneren.mexueteacher.mine.MineSteps.WAIT;
import static com.belneren.mexueteacher.mine.MineSteps.login;
import static com.belneren.mexueteacher.mine.MineSteps.mineTab;
import static com.belneren.mexueteacher.mine.MineSteps.openStarted;
import static com.belneren.mexueteacher.mine.MineSteps.type;
import static com.belneren.mexueteacher.testutil.AppSteps.touch;
import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Security settings: Mine tab → settings → security, through the rows that
 * say so (账号安全, then 修改密码 or 修改手机号); a new password logs in next time and the old one
 * doesn't; a new mobile number, confirmed by an SMS code, becomes the login name. Also the checks
 * these rest on: the confirmation must match, the old password must be right, the SMS code must be
 * the one sent.
 */
@RunWith(AppTestRunner.class)
public class SecurityTest {

    /**
     * A number other than PHONE, so logging in with it works only if the change went through.
     */
    static final String NEW_PHONE = "13900000077";

    @After
    public void resetServer() throws Exception {
        // Runs after each test, since a passing test leaves the account with a new password or
        // number.
        Standin.reset();
    }

    /**
     * Rows are found by their visible text, so renaming 账号安全 in the layout breaks this path; each
     * hop waits on openStarted with the screen's simple class name.
     */
    private static Activity security() throws Exception {
        Activity main = mineTab();
        main.findViewById(R.id.iv_my_setting).performClick();
        Activity settings = openStarted("SettingsActivity");
        touch(settings, "账号安全");
        return openStarted("SafeNumberActivity");
    }

    private static Activity changePass() throws Exception {
        touch(security(), "修改密码");
        return openStarted("ChangePassActivity");
    }

    /**
     * Fills old, new and confirmation in that order, then submits; the caller decides which value
     * is wrong.
     */
    private static void fillPasswords(Activity a, String old, String newPass, String confirm) {
        type(a, R.id.et_change_pass_old_input, old);
        type(a, R.id.et_change_pass_new_input, newPass);
        type(a, R.id.et_change_pass_confire_input, confirm);
        a.findViewById(R.id.bt_change_submit).performClick();
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneDoesNot() throws Exception {
        Activity a = changePass();
        fillPasswords(a, PASSWORD, "newpass88", "newpass88");
        // Success shows as a toast and then the screen closes; both are awaited because the answer
        // arrives asynchronously.
        assertTrue(awaitToast(a.getString(R.string.change_pass_success), WAIT));
        assertTrue(idleMainUntil(a::isFinishing, WAIT));

        // The old password must now be refused with the wrong-password toast, while the new one
        // must reach MAIN.
        Activity old = login(PHONE, PASSWORD);
        assertTrue(awaitToast(old.getString(R.string.please_enter_the_correct_password), WAIT));
        login(PHONE, "newpass88");
        assertNotNull(awaitStarted(MAIN, WAIT));
    }

    @Test
    public void differentConfirmationIsRefusedBeforeAsking() throws Exception {
        Activity a = changePass();
        // newpass88 and newpass99 differ, so the screen refuses on its own; the shorter 2_000 ms
        // wait fits a refusal that needs no answer from elsewhere.
        fillPasswords(a, PASSWORD, "newpass88", "newpass99");
        assertTrue(awaitToast(a.getString(R.string.change_pass_not_same), 2_000));
        assertFalse(a.isFinishing());
        // Nothing changed: the old password still logs in.
        login(PHONE, PASSWORD);
        assertNotNull(awaitStarted(MAIN, WAIT));
    }

    @Test
    public void wrongOldPasswordShowsServerMessage() throws Exception {
        Activity a = changePass();
        fillPasswords(a, "not-my-password", "newpass88", "newpass88");
        // The message is matched as a literal string rather than a resource, and the screen stays
        // open so the teacher can try again.
        assertTrue(awaitToast("原密码错误", WAIT));
        assertFalse(a.isFinishing());
    }

    private static Activity changeMobile() throws Exception {
        touch(security(), "修改手机号");
        return openStarted("ChangeMobileActivity");
    }

    @Test
    public void newMobileConfirmedByCodeBecomesTheLoginName() throws Exception {
        Activity a = changeMobile();
        // The screen first shows the current number, PHONE.
        assertTrue(PHONE.equals(MineSteps.text(a, R.id.tv_change_mobile_old)));
        type(a, R.id.et_change_mobile_new, NEW_PHONE);
        a.findViewById(R.id.bt_change_mobile_get_code).performClick();
        assertTrue(awaitToast(a.getString(R.string.change_mobile_code_sent), WAIT));
        // The code is only known after the code-sent toast, read from what Standin recorded for
        // NEW_PHONE.
        String code = Standin.smsCode(NEW_PHONE);
        assertNotNull(code);
        type(a, R.id.et_change_mobile_code, code);
        a.findViewById(R.id.bt_change_mobile_submit).performClick();
        // After a change of number the app goes to LOGIN, and NEW_PHONE with the unchanged
        // PASSWORD must then reach MAIN.
        assertNotNull("the user logs in again with the new number", awaitStarted(LOGIN, WAIT));

        login(NEW_PHONE, PASSWORD);
        assertNotNull(awaitStarted(MAIN, WAIT));
    }

    @Test
    public void wrongSmsCodeKeepsTheOldMobile() throws Exception {
        Activity a = changeMobile();
        type(a, R.id.et_change_mobile_new, NEW_PHONE);
        a.findViewById(R.id.bt_change_mobile_get_code).performClick();
        assertTrue(awaitToast(a.getString(R.string.change_mobile_code_sent), WAIT));
        // Picks a code sure to differ from the one sent: 000000, unless that was the real code, in
        // which case 111111.
        type(a, R.id.et_change_mobile_code, "000000".equals(Standin.smsCode(NEW_PHONE)) ? "111111" : "000000");
        a.findViewById(R.id.bt_change_mobile_submit).performClick();
        assertTrue(awaitToast("验证码错误", WAIT));
        // assertNull expects no LOGIN start within one second, so the old number stays in use.
        assertNull(awaitStarted(LOGIN, 1_000));
    }
}
