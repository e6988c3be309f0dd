/*
 * Stand-in for SoulPermission 1.x (com.qw.soul.permission, not served by any registry here): one
 * permission and whether it is granted.
 */
package com.qw.soul.permission.bean;

import android.content.pm.PackageManager;

public class Permission {
    private final String permissionName;
    private final int grantResult;

    public Permission(String permissionName, int grantResult) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public boolean isGranted() {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }
}
