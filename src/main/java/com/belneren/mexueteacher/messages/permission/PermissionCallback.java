package com.belneren.mexueteacher.messages.permission;

/**
 * Callbacks for a permission request: the denied outcome and prompting the user.
 */
public interface PermissionCallback {

    void onPermissionDenied();

    void showPermissionDialog();


}
