/*
 * Checks how the app reacts when Standin makes the logged-in teacher's session go bad. @Before
 * resets Standin and logs in from LOGIN to MAIN, and each test then changes the account's state.
 * Each test makes one getUserInfo call through NetWorkManager, blocking on the first emission.
 * Results are read from the response code, the TOKEN kept in SharedPreferenceUtil, and the LOGIN
 * intent started afterwards.
 */
package com.belneren.mexueteacher.network;

import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.screen;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.login.LoginService;
import com.belneren.mexueteacher.login.bean.LoginBean;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Session expiry on the Retrofit stack (network/request/ResponseInterceptor): after the access
 * token expired (90004) the app refreshes it and retries the call; when the refresh is refused it
 * logs the user out and opens the login screen marked past due, which says why.
 */
@RunWith(AppTestRunner.class)
public class SessionExpiryTest {

    /**
     * The number handed to Standin.expire and Standin.kick.
     */
    static final String PHONE = "13800000001";
    static final String LOGIN = "com.belneren.mexueteacher.login.activity.LoginActivity";
    static final String MAIN = "com.belneren.mexueteacher.main.activity.MainActivity";

    @Before
    public void logIn() throws Exception {
        Standin.reset();
        AppSteps.logIn(LOGIN, MAIN);
    }

    static Response<?> userInfo() {
        return NetWorkManager.getRestAPI(LoginService.class)
                .getUserInfo(LoginBean.getInstance().getUserId()).blockingFirst();
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheCallRetried() throws Exception {
        // The token saved at login is kept so the refresh can be proven by a different value
        // afterwards.
        String before = SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, "");
        // With the second argument false the refresh goes through, and code 0 shows the retried
        // call succeeded.
        Standin.expire(PHONE, false);
        assertEquals("0", userInfo().getCode());
        assertNotEquals(before, SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, ""));
    }

    @Test
    public void aRefusedRefreshLogsOutAndOpensTheLoginPastDue() throws Exception {
        Standin.expire(PHONE, true);
        // The response itself is not checked; what counts is the logout it causes: LOGIN started
        // with past_due set and TOKEN cleared to empty.
        userInfo();
        Intent login = awaitStarted(LOGIN, 5_000);
        assertNotNull("the login screen opens", login);
        assertTrue(login.getBooleanExtra("past_due", false));
        assertEquals("", SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, ""));

        // The login screen is built from the very intent the app started, so its past_due extra
        // makes it show info_past_deu_hint, and tapping sure_btn must close that dialog.
        Activity l = Robolectric.buildActivity(screen(LOGIN), login).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("the login tells why", d != null && d.isShowing()
                && l.getString(R.string.info_past_deu_hint).equals(((TextView) d.findViewById(R.id.content)).getText().toString()));
        tap(d.findViewById(R.id.sure_btn));
        assertFalse(d.isShowing());
    }

    /**
     * The account logs in on another phone: the app's next call answers 90012
     * (Response.OTHERLOGIN), and the app logs out and opens the login screen.
     */
    @Test
    public void aLoginOnAnotherPhoneLogsOutAndOpensTheLogin() throws Exception {
        Standin.kick(PHONE);
        // Here the 90012 code comes back to the caller as the response, and the logout still
        // follows.
        assertEquals(Response.OTHERLOGIN, userInfo().getCode());
        Intent login = awaitStarted(LOGIN, 5_000);
        assertNotNull("the login screen opens", login);
        assertTrue(login.getBooleanExtra("past_due", false));
        assertEquals("", SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, ""));
    }
}
