/*
 * Checks runtime permissions and asks only for those not yet granted. The activity must forward
 * its permission result to requestPermissionsResult, which splits the answers into granted or
 * denied for the listener.
 */
package com.ralneno.crabsale.Utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已全部授予（或 6.0 以下）直接回调 onGranted，否则申请缺少的权限
 */
public class PermissionUtils {

    /**
     * Used for the system request and checked on the way back. A result with any other code is
     * ignored.
     */
    public static final int REQUEST_CODE = 1;

    public void requestRunPermission(Activity activity, String[] permissions, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        // Below Android 6.0 nothing is checked, so the list stays empty and onGranted fires at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
        } else {
            // The answer arrives later in the activity's onRequestPermissionsResult, not through
            // this listener directly.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        }
    }

    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        // A missing listener also drops the result silently.
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // grantResults is parallel to permissions by index. An empty array leaves denied empty and
        // so reports onGranted.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
