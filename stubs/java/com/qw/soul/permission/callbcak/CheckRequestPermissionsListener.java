/*
 * Stand-in for SoulPermission 1.x (com.qw.soul.permission, not served by any registry here): the
 * answer to a request for several permissions; onPermissionDenied gets the refused ones.
 */
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionsListener {
    void onAllPermissionOk(Permission[] allPermissions);

    void onPermissionDenied(Permission[] refusedPermissions);
}
