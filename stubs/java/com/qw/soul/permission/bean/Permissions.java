/*
 * Stand-in for SoulPermission 1.x (com.qw.soul.permission, not served by any registry here): the
 * names of the permissions one request asks for.
 */
package com.qw.soul.permission.bean;

public class Permissions {
    private final String[] permissions;

    private Permissions(String[] permissions) {
        this.permissions = permissions;
    }

    public static Permissions build(String... permissions) {
        return new Permissions(permissions.clone());
    }

    public String[] getPermissionsString() {
        return permissions.clone();
    }
}
