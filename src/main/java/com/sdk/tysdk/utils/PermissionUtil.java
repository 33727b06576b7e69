/*
 * Checks and requests the external storage read and write permissions for an activity;
 * canREAD_WRITE is true only when both are granted.
 */
package com.sdk.tysdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionUtil {

    // checkPermission (API 1) 与 checkSelfPermission 同义, minSdk 19 上也可用
    public static boolean canREAD_WRITE(Activity activity) {
        return granted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                && granted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean granted(Activity activity, String permission) {
        // Checks against this process's own pid and uid.
        return activity.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /** 只在未授权时调用, 即 API 23 及以上 */
    public static void requestPermissions_EXTERNAL_STORAGE(Activity activity, int requestCode) {
        // The answer arrives in the activity's onRequestPermissionsResult with the same
        // requestCode.
        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }
}
