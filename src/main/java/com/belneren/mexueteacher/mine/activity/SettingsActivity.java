/*
 * Runs the settings screen. It shows and clears Glide's image cache, checks for and downloads app
 * updates, logs out, and opens the security, about and notification-permission screens. An update
 * check starts from the update row with a progress dialog; updateChecker is given this activity as
 * its AppUpdateView. showAppUpdate compares versions and, once permission is granted, passes the
 * download address to appUpdater. Logout asks for confirmation, then sends the user name through
 * logoutPresenter; the ActionView callback showLogoutDialog runs AccountManager's cleanup. The
 * cache size is found by summing the files in Glide's disk cache folder and formatting the total
 * with a binary unit.
 */
package com.belneren.mexueteacher.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.main.bean.AppUpData;
import com.belneren.mexueteacher.main.callback.AppUpdateView;
import com.belneren.mexueteacher.main.presenter.AppUpdatePresenter;
import com.belneren.mexueteacher.messages.permission.PermissionDialog;
import com.belneren.mexueteacher.mine.callback.ActionView;
import com.belneren.mexueteacher.mine.download.MinePresenter;
import com.belneren.mexueteacher.mine.presenter.ActionPresenter;
import com.belneren.mexueteacher.permission.PermissionHelper;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.util.AccountManager;
import com.belneren.mexueteacher.util.DialogUtils;
import com.belneren.mexueteacher.util.NetworkUtil;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.util.VersionUtil;

import java.io.File;
import java.math.BigDecimal;

public class SettingsActivity extends BaseActivity implements AppUpdateView ,ActionView {

    /**
     * Performs the download in downloadUpdate and receives this activity's resume and pause calls.
     */
    private MinePresenter appUpdater;
    private ActionPresenter logoutPresenter;
    /**
     * Constructed with this activity as its AppUpdateView, so showAppUpdate is the method that
     * handles an update result.
     */
    private AppUpdatePresenter updateChecker;

    @BindView(R.id.tv_setting_safe_text)
    TextView tvSettingSafeText;
    @BindView(R.id.ll_setting_safe)
    ConstraintLayout llSettingSafe;
    @BindView(R.id.tv_setting_clear_text)
    TextView tvSettingClearText;
    @BindView(R.id.tv_setting_clear_number)
    TextView tvSettingClearNumber;
    @BindView(R.id.ll_setting_clear)
    ConstraintLayout llSettingClear;
    @BindView(R.id.tv_setting_about_text)
    TextView tvSettingAboutText;
    @BindView(R.id.ll_setting_about)
    ConstraintLayout llSettingAbout;
    @BindView(R.id.tv_setting_update_text)
    TextView tvSettingUpdateText;
    @BindView(R.id.ll_setting_update)
    ConstraintLayout llSettingUpdate;
    @BindView(R.id.bt_setting_logout)
    Button btSettingLogout;
    @BindView(R.id.ll_setting_notice)
    ConstraintLayout clSettingNotice;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingsActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(getResources().getString(R.string.setting));
        appUpdater = new MinePresenter(this);
        updateChecker = new AppUpdatePresenter(this);
        logoutPresenter = new ActionPresenter(this);
        // The directory walk runs on the main thread while the screen opens.
        tvSettingClearNumber.setText(getCacheSize(SettingsActivity.this)+"");
    }

    @Override
    public void showAppUpdate(final AppUpData appUpData) {
        // Closes the progress dialog that the update row opened before the check.
        dismissSmallDialog();
        String currentVersionNum = appUpData.getCurrentVersion().getVersionNum();
        String newVersionNum = appUpData.getNewVersion().getVersionNum();
        // Versions are compared part by part, so "3.10.0" is older than "4.0.0". A part that is
        // not a number throws NumberFormatException.
        if (VersionUtil.compareVersions(currentVersionNum, newVersionNum) < 0){
            // From API 26 (Android 8.0) a different permission request is used. In both branches
            // the download starts only inside onPermissionGranted, so a refused request downloads
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requestUpdateAppPerssion(new PermissionDialog(SettingsActivity.this) {
                    @Override
                    public void onPermissionGranted() {
                        downloadUpdate(appUpData);
                    }
                });
            } else {
                requestCameraPerssion(new PermissionDialog(SettingsActivity.this) {
                    @Override
                    public void onPermissionGranted() {
                        downloadUpdate(appUpData);
                    }
                });
            }
        } else {
            // An equal or newer current version counts as up to date.
            ToastUtils2.showToast(R.string.already_new_version);
        }
    }

    @OnClick({R.id.ll_setting_notice, R.id.ll_setting_safe, R.id.ll_setting_clear, R.id.ll_setting_update, R.id.ll_setting_about, R.id.bt_setting_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_setting_notice:
                openNotice();
                break;
            case R.id.ll_setting_safe:
                startActivity(SafeNumberActivity.createIntent(this));
                break;
            case R.id.ll_setting_clear:
                // clearCache runs only from the confirm button's callback, so cancelling leaves
                // both caches untouched.
                DialogUtils.showConfirmDialog(SettingsActivity.this,getResources().getString(R.string.prompt) ,getResources().getString(R.string.setting_dialog_title), getResources().getString(R.string.cancel), getResources().getString(R.string.determine), ()->{clearCache();});

                break;
            case R.id.ll_setting_update:
                showSmallDialog();
                int networkType = NetworkUtil.getNetworkType(SettingsActivity.this);
                // A value of -1 from NetworkUtil is treated as no connection: a toast is shown and
                // no update request is sent.
                if (networkType == -1) {
                    ToastUtils2.showToastText("网络连接异常，请稍后重试");
                } else {
                    updateChecker.checkUpdate(1);
                }
                break;
            case R.id.ll_setting_about:
                startActivity(AboutMexueActivity.createIntent(this));
                break;
            case R.id.bt_setting_logout:
                // The logout request goes out only after the user confirms in AccountManager's
                // dialog.
                AccountManager.showLogoutDialog(SettingsActivity.this, ()->{
                    logout();
                });
                break;
            default:
                break;
        }
    }

    /**
     * Memory is cleared at once and disk on a worker thread. The label is re-read after a fixed
     * 3-second delay rather than when that thread ends, so a slower disk clear can show a size
     * that is not yet zero.
     */
    private void clearCache() {
        showSmallDialog();
        clearImageCache();
        // Handler() binds to the calling thread's looper. Because clearCache is reached from a
        // dialog callback, refreshCacheSize later runs on the main thread and may touch views.
        new Handler().postDelayed(()->{
            refreshCacheSize();
        },3000);
    }

    private void refreshCacheSize() {
        dismissSmallDialog();
        tvSettingClearNumber.setText(getCacheSize(SettingsActivity.this));

    }

    @Override
    public void showLogoutDialog() {
        // Implements ActionView by running AccountManager.logoutAndCleanup with this activity; it
        // shows no dialog itself.
        AccountManager.logoutAndCleanup(this);
    }

    private void logout() {
        // With no stored user name, no request is sent and nothing further happens from here.
        if (!TextUtils.isEmpty(UserInformation.getInstance().getUserName())) {
            logoutPresenter.runAction(UserInformation.getInstance().getUserName());
        }
    }

    private void openNotice() {
        PermissionHelper.requestPermission(this);
    }
    private void downloadUpdate(AppUpData appUpData) {
        String versionUrl = appUpData.getNewVersion().getVersionUrl();
        // An empty or null address skips the download without showing the background-download
        // toast.
        if (!TextUtils.isEmpty(versionUrl)) {
            ToastUtils2.showToast(R.string.has_entered_background_download);
            appUpdater.startDownload(versionUrl, getResources().getString(R.string.app_name), "版本更新");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // appUpdater is assigned in onCreate; the check skips forwarding if that has not happened.
        if (appUpdater != null) {
            appUpdater.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appUpdater != null) {
            appUpdater.onPause();
        }
    }

    /**
     * 清除图片缓存
     */
    private void clearImageCache() {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, which is why
        // the disk clear gets its own thread.
        Glide.get(this).clearMemory();

        new Thread(() -> {
            clearImageDiskCache();
        }).start();
    }

    /**
     * 清除图片磁盘缓存
     */
    private void clearImageDiskCache() {
        Glide.get(this).clearDiskCache();
    }

    /**
     * 获取缓存大小
     */
    public String getCacheSize(Context context) {
        // If anything throws, the empty string is returned and the label shows nothing.
        String cacheSize = "";
        try {
            // Glide's default disk cache folder inside the app cache directory. A cache kept
            // elsewhere is not counted.
            File file = new File(context.getCacheDir() + "/image_manager_disk_cache");
            long size = getFileSize(file);
            cacheSize = formatSize(size);
            return cacheSize;
        } catch (Exception e) {
            e.printStackTrace();
            return cacheSize;
        }
    }

    /**
     * Adds file lengths and recurses into subdirectories. A missing path makes listFiles return
     * null, and the NullPointerException from flist.length is caught here, so the result is 0. An
     * error partway through keeps the bytes summed so far.
     */
    private long getFileSize(File f) throws Exception {
        long size = 0;
        try {
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    // 转换文件大小
    private static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Totals of 1024 GB or more reach this line and are shown in TB.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

}
