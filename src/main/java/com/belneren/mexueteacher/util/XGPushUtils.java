/*
 * Registers and unregisters this device with XGPush. A successful registration is logged with its
 * flag. A failure is written as "msg-errCode" to the file named by FileUtil.FileName.
 * Unregistering also clears all notifications this app has posted.
 */
package com.belneren.mexueteacher.util;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * <p>信鸽推送工具类</p>
 */

public class XGPushUtils {
    private final static String TAG = "XGPushLog";
    
    public static void registerPush(final Context context, String account) {
        XGPushConfig.enableDebug(context, true);
        XGPushManager.registerPush(context, account, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.v(TAG, "注册成功:" + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                // The callback captures the final context so it can write the failure after
                // registerPush has returned.
                FileUtil.writeContent(FileUtil.FileName, msg+"-"+errCode,context);
            }
        });
    }

    public static void unregisterPush(Context context) {
        XGPushManager.unregisterPush(context);
        // Any exception while clearing notifications is dropped, so the unregister call above
        // stands either way.
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); 
            nm.cancelAll(); 
        } catch (Exception ignored) {
        }
        
    }
}
