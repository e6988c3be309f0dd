/*
 * Stand-in for SoulPermission 1.x (com.qw.soul.permission, not served by any registry here): the
 * answer to a request for one permission.
 */
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionListener {
    void onPermissionOk(Permission permission);

    void onPermissionDenied(Permission permission);
}
