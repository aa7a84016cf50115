/*
 * Static helpers for ending a session on this device. showLogoutDialog passes the user's
 * confirmation to a caller-supplied listener. logoutAndCleanup removes the push registration,
 * signs out of chat, clears stored login data and notifications, then opens login. Both login
 * openers start the login screen as a fresh task with a past_due extra. openLoginPastDue also sets
 * AppConfig's loginPastDue before starting it.
 */
package com.belneren.mexueteacher.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.login.activity.LoginActivity;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.mob.pushsdk.MobPush;
import com.tencent.android.tpush.XGPushManager;

public class AccountManager {
    /**
     * Only a click on sure_btn reaches the listener; any other view id falls through the switch
     * with no callback.
     */
    public static void showLogoutDialog(Context context, final LogoutListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context, new ConfirmDialog.OnRemindListener() {
            @Override
            public void onRemind(View view) {
                switch (view.getId()) {
                    case R.id.sure_btn:
                        listener.LoginOutClick();
                        break;
                }
            }
        });
        dialog.title(R.string.logout).content(R.string.setting_dialog_logout).show();
    }

    /**
     * 清除登录相关信息
     */
    public static void clearLoginInfo(Context context) {
        SharedPreferenceUtil.logoutClear();
    }

    /**
     * Order matters: the push account name is read from preferences before logoutClear runs and
     * before it is blanked on the later line, so delAccount gets the value that was registered.
     * logout2 reports its result only through its callback, so the login page is opened without
     * waiting for it.
     */
    public static void logoutAndCleanup(Context context) {
        XGPushManager.cancelAllNotifaction(context);
        XGPushManager.delAccount(context, SharedPreferenceUtil.getString("deviceAccount"));
        SharedPreferenceUtil.logoutClear();
        LoginManager.logout2(context);
        MobPush.deleteAlias();
        SharedPreferenceUtil.putString("deviceAccount", "");
        // Clears every notification this app has posted, in addition to the push SDK's own cancel
        // above.
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        openLoginPage(context, false);
    }

    /**
     * CLEAR_TASK together with NEW_TASK discards the existing task, so Back from the login screen
     * cannot return to signed-in pages. betray is passed through unchanged as the past_due extra,
     * and logoutAndCleanup always sends false.
     */
    public static void openLoginPage(Context context, boolean betray) {
        Intent intent = new Intent(context, LoginActivity.class);
        // 清除栈,对当前界面进行回收
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //清除栈，如果该栈已经存在，才清除
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // CLEAR_TASK needs NEW_TASK, which the application context also needs (ResponseInterceptor).
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("past_due", betray);
        context.startActivity(intent);
    }

    public static void openLoginPastDue(Context context, boolean betray)
    {
        Intent intent = new Intent(context, LoginActivity.class);
        // 清除栈,对当前界面进行回收
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //清除栈，如果该栈已经存在，才清除
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // CLEAR_TASK needs NEW_TASK, which the application context also needs.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("past_due", betray);
        // Set before startActivity so the flag is already true when the login screen starts.
        AppConfig.getInstance().loginPastDue = true;
        context.startActivity(intent);
    }

    public interface LogoutListener {
        void LoginOutClick();
    }
}
