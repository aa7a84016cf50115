/*
 * Activity that runs one runtime permission request and reports its outcome. onCreate reads the
 * permissions, a callback key, a showTip flag and optional dialog texts from the launching Intent.
 * onResume then reports permissions already granted at once, or shows the system request. A
 * refusal goes straight to the denied callback, or, when showTip is set, to a help dialog whose
 * confirm button opens app settings; on return, onResume checks again. Either outcome looks up the
 * callback stored under key through PermissionHelper and finishes the activity.
 */
package com.belneren.mexueteacher.permission;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.DialogUtils;

import java.io.Serializable;

public class PermissionActivity extends Activity {

    private String key; // 权限申请标识
    private boolean showTip; // 是否显示引导弹窗
    private PermissionHelper.PermissionTip tip; // 提示信息
    private String [] permissions; // 请求的授权列表

    /**
     * True means the next onResume checks permissions and may request them.
     */
    private boolean permissionChecked;

    /**
     * Equals 64; onRequestPermissionsResult grants only for results carrying this code.
     */
    private static final int REQUEST_CODE = 1 << 6;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("permission")) {
            permissionChecked = true;
            permissions = getIntent().getStringArrayExtra("permission");
            key = getIntent().getStringExtra("key");
            // With no showTip extra, the help dialog is shown after a refusal.
            showTip = getIntent().getBooleanExtra("showTip", true);
            Serializable tipSerializable = getIntent().getSerializableExtra("tip");
            // With no tip passed, the dialog texts come from string resources.
            if (tipSerializable == null) {
                tip = new PermissionHelper.PermissionTip(
                        getResources().getString(R.string.help),
                        getResources().getString(R.string.permission_help_content),
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.go_settings)
                );
            } else {
                tip = (PermissionHelper.PermissionTip)tipSerializable;
            }
        } else {
            // 无必要权限检测
            finish();
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (permissionChecked) {
            if (PermissionHelper.hasPermissions(this, permissions)) {
                notifyGranted();
            } else {
                askForPermissions(permissions);
                // Cleared so the onResume that follows the system prompt only sets the flag again;
                // the result itself arrives through onRequestPermissionsResult.
                permissionChecked = false;
            }
        } else {
            // 如果跳转设置后，需要重新检查权限
            permissionChecked = true;
        }
    }

    /**
     * 授权
     */
    private void askForPermissions(String [] permissions) {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    /**
     * 结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant needs the matching request code, every result granted and a fresh hasPermissions
        // check. Any other request code or any refusal takes the denial path.
        if (requestCode == REQUEST_CODE && PermissionHelper.allGranted(grantResults) && PermissionHelper.hasPermissions(this, permissions)) {
            notifyGranted();
        } else {
            if (showTip) {
                showPermissionHelpDialog();
            } else {
                notifyDenied();
            }
        }
    }

    /**
     * 引导弹窗
     */
    private void showPermissionHelpDialog() {
        // Each text falls back to its resource default when the tip leaves it empty, so a partly
        // filled tip still gives a complete dialog.
        final String title = TextUtils.isEmpty(tip.title) ? getResources().getString(R.string.help) : tip.title;
        final String content = TextUtils.isEmpty(tip.content) ? getResources().getString(R.string.permission_help_content) : tip.content;
        final String cancel = TextUtils.isEmpty(tip.cancel) ? getResources().getString(R.string.cancel) : tip.cancel;
        final String ensure = TextUtils.isEmpty(tip.ensure) ? getResources().getString(R.string.go_settings) : tip.ensure;

        // Cancel reports a denial. Confirm opens settings without finishing, so onResume checks
        // the permissions again on return.
        DialogUtils.showConfirmDialog(
                this,
                title,
                content,
                cancel,
                ensure,
                () -> onHelpCancelled(),
                () -> openAppSettings()
        );
    }

    /**
     * 取消
     */
    private void onHelpCancelled() {
        notifyDenied();
    }

    /**
     * 跳转设置
     */
    private void openAppSettings() {
        PermissionHelper.openAppSettings(this);
    }

    /**
     * 拒绝
     */
    private void notifyDenied() {
        // Runs the callback stored under key, if any, with the requested permissions, then closes
        // the activity.
        PermissionCallback callback = PermissionHelper.takeCallback(key);
        if (callback != null) {
            callback.onPermissionDenied(permissions);
        }
        finish();
    }

    /**
     * 允许
     */
    private void notifyGranted() {
        PermissionCallback callback = PermissionHelper.takeCallback(key);
        if (callback != null) {
            callback.onPermissionGranted(permissions);
        }
        finish();
    }

    /**
     * Calls takeCallback once more and ignores its result, so the callback under key is also
     * looked up when the activity closes without reporting.
     */
    @Override
    protected void onDestroy() {
        // 清除回调
        PermissionHelper.takeCallback(key);
        super.onDestroy();
    }

}
