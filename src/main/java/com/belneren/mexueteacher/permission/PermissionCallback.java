/*
 * Receives the outcome of a permission request, with the requested permissions in either case.
 */
package com.belneren.mexueteacher.permission;

import android.support.annotation.NonNull;

public interface PermissionCallback {

    void onPermissionGranted(@NonNull String[] permissions);

    void onPermissionDenied(@NonNull String[] permissions);

}
