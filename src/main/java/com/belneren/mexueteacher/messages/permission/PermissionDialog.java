/*
 * Shows a missing-permission alert with a button that opens this app's details page in system
 * settings. The dialog uses the activity given at construction for its theme, its cancel text and
 * the settings launch. onPermissionDenied does nothing but show it, so showing the alert is the
 * whole response to a denial.
 */
package com.belneren.mexueteacher.messages.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.belneren.mexueteacher.R;

/**
 * Abstract: subclasses supply onPermissionGranted; a denial shows the dialog that leads to the app's settings.
 */
public abstract class PermissionDialog implements PermissionCallback {

    /**
     * Read both when the dialog is built and, when the button is tapped, to get the package name
     * and start the settings screen.
     */
    public Activity activity;

    public PermissionDialog(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onPermissionDenied() {
        showPermissionDialog();
    }

    @Override
    public void showPermissionDialog() {
        // setCancelable(false) means back presses and outside taps do not close it; only the two
        // buttons do.
        new AlertDialog.Builder(activity,R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("温馨提示").setMessage("缺少必要权限\n将导致部分功能无法正常使用")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转设置应用的首页
                        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                        // The package: URI built above selects this app's details page in system
                        // settings.
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
                        activity.startActivity(intent);
                    }
                }).setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog, and no callback runs.
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }
}
