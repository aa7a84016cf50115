/*
 * Manages the Hyphenate chat session. login2 signs in with retries and loads groups and
 * conversations, and logout2 signs out; both set the static loggedIn flag from the callback
 * outcome. ChatConnectionListener reacts to server disconnects. A removed account goes to a
 * one-time dialog, and a login from another device goes to exitAccount. Both paths log out of
 * chat, clear stored login data and lead to the login screen.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.main.activity.MainActivity;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;

/**
 * 描述：登录管理类
 */
public class LoginManager {

    /**
     * Written only from the EMClient callbacks, so it holds the last reported result, not the
     * state of a login still in progress.
     */
    public static boolean loggedIn = false;

    /**
     * Does nothing if either credential is null or empty. Auto-login follows the stored
     * isAutomatic preference, which defaults to true when unset.
     */
    public static void login2(final Context context, final String userName, final String psw) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(psw)) {
            return;
        }
        EMClient.getInstance().getOptions().setAutoLogin(SharedPreferenceUtil.getBoolean("isAutomatic", true));
        EMClient.getInstance().login(userName, psw, new EMCallBack() {
            // This field lives on the callback instance, and each retry passes the same instance,
            // so the count accumulates across attempts.
            public int retryCount = 0;

            @Override
            public void onSuccess() {
                loggedIn = true;
                EMClient.getInstance().groupManager().loadAllGroups();

                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("HXLOGIN", "登录聊天服务器成功！");
            }

            @Override
            public void onError(int i, String s) {
                Log.d("HXLOGIN", "登录聊天服务器失败！");
                loggedIn = false;
                ++retryCount;
                // 失败后最多重试 6 次
                if (retryCount < 7) {
                    EMClient.getInstance().login(userName, psw, this);
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * context must be a MainActivity or the cast throws ClassCastException. The login screen is
     * started with past_due true before the main activity is finished.
     */
    public static void exitAccount(Context context) {
        logout2(context);
        AccountManager.clearLoginInfo(context);
        MainActivity activity = (MainActivity) context;
        AccountManager.openLoginPastDue(context, true);
        activity.finish();
    }

    /**
     * The preference flag lets this run only once until something resets it, and the flag is
     * written before the dialog is shown. Everything below uses the activity from
     * SampleApplicationLike rather than the context argument.
     */
    public static void showAccountRemovedDialog(Context context) {
        if (SharedPreferenceUtil.getBoolean(SharedPreferenceUtil.SHOWACCOUNTREMOVEDIALOG, false)) {
            return;
        }
        SharedPreferenceUtil.putBoolean(SharedPreferenceUtil.SHOWACCOUNTREMOVEDIALOG, true);
        logout2(SampleApplicationLike.getActivity());
        AccountManager.clearLoginInfo(SampleApplicationLike.getActivity());
        ((BaseActivity) SampleApplicationLike.getActivity()).isFinishing();
        ConfirmDialog dialog = new ConfirmDialog(SampleApplicationLike.getActivity(), new ConfirmDialog.OnRemindListener() {
            @Override
            public void onRemind(View view) {
                // The listener does not check which view was clicked, so any button that triggers
                // onRemind opens the login page. cancelable(false) stops Back and outside taps
                // from dismissing the dialog.
                AccountManager.openLoginPage(SampleApplicationLike.getActivity(), false);
            }
        });
        dialog
                .cancelable(false)
                .title(R.string.prompt)
                .content(R.string.delected_user_self)
                .cancelText("").show();
    }

    public static void logout2(Context context) {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                loggedIn = false;
            }

            @Override
            public void onError(int i, String s) {
                ToastUtils2.showToast(R.string.exit_exception);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * context must be a BaseActivity, because disconnect handling posts onto its UI thread.
     */
    public static class ChatConnectionListener implements EMConnectionListener {


        private Context context;

        public ChatConnectionListener(Context context) {
            this.context = context;
        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int connectionError) {
            ((BaseActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only these two errors are handled; any other disconnect reason is ignored.
                    if (connectionError == EMError.USER_REMOVED) {
                        LoginManager.showAccountRemovedDialog(context);
                    } else if (connectionError == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        LoginManager.exitAccount(context);
                    }
                }
            });
        }
    }

}
