package com.belneren.mexueteacher.messages.permission;

/**
 * Callbacks for a permission request: the granted and denied outcomes and prompting the user.
 */
public interface PermissionCallback {

    void onPermissionGranted();

    void onPermissionDenied();

    void showPermissionDialog();


}
