/*
 * Callback pair through which PermissionUtils reports whether the requested permissions were
 * granted.
 */
package com.ralneno.crabsale.Utils;

import java.util.List;

/**
 * 运行时权限申请结果
 */
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
