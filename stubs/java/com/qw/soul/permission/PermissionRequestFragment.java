/*
 * Part of the SoulPermission 1.x stand-in (not served by any registry here): a fragment without a
 * view that asks the user for permissions on behalf of its activity, hands the answer to
 * SoulPermission and removes itself.
 */
package com.qw.soul.permission;

import android.app.Fragment;
import android.os.Bundle;

public class PermissionRequestFragment extends Fragment {
    private static final int REQUEST_CODE = 0x50e1;

    interface ResultCallback {
        void onResult(String[] permissions, int[] grantResults);
    }

    private String[] permissions;
    private ResultCallback callback;

    static PermissionRequestFragment create(String[] permissions, ResultCallback callback) {
        PermissionRequestFragment fragment = new PermissionRequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Recreated by the system after the request that created it is gone.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        ResultCallback cb = callback;
        callback = null;
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        cb.onResult(names, grantResults);
    }
}
