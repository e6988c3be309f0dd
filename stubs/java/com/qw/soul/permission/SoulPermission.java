/*
 * Stand-in for SoulPermission 1.x (com.qw.soul.permission, not served by any registry here), with
 * the members this app calls. It answers from Android's own permission state
 * (ContextCompat.checkSelfPermission). Permissions not yet granted are asked for through the
 * current activity (a PermissionRequestFragment calling requestPermissions); when no activity is
 * resumed yet, the request waits for the next one to resume. Permissions that cannot be asked for
 * at run time (REQUEST_INSTALL_PACKAGES: granted when the app may install packages) and requests
 * made before API 23 or with no application at hand are answered as denied.
 */
package com.qw.soul.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SoulPermission {
    private static SoulPermission instance;

    private final Application application;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<PendingRequest> pending = new ArrayList<>();
    private WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    private SoulPermission(Application application) {
        this.application = application;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Tracker());
        }
    }

    public static synchronized SoulPermission getInstance() {
        Application application = findApplication();
        if (instance == null || instance.application != application) {
            instance = new SoulPermission(application);
        }
        return instance;
    }

    private static Application findApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public void checkAndRequestPermission(String permission,
                                          final CheckRequestPermissionListener listener) {
        checkAndRequestPermissions(Permissions.build(permission), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                listener.onPermissionOk(allPermissions[0]);
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                listener.onPermissionDenied(refusedPermissions[0]);
            }
        });
    }

    public void checkAndRequestPermissions(Permissions permissions,
                                           CheckRequestPermissionsListener listener) {
        String[] names = permissions.getPermissionsString();
        Activity activity = resumedActivity.get();
        Context context = activity != null ? activity : application;
        if (context == null) {
            listener.onPermissionDenied(toPermissions(names, PackageManager.PERMISSION_DENIED));
            return;
        }
        List<String> missing = new ArrayList<>();
        boolean requestable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        for (String name : names) {
            if (!isGranted(context, name)) {
                missing.add(name);
                if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(name)) {
                    requestable = false;
                }
            }
        }
        if (missing.isEmpty()) {
            listener.onAllPermissionOk(toPermissions(names, PackageManager.PERMISSION_GRANTED));
        } else if (!requestable) {
            listener.onPermissionDenied(toPermissions(missing.toArray(new String[0]),
                    PackageManager.PERMISSION_DENIED));
        } else {
            PendingRequest request = new PendingRequest(names, missing.toArray(new String[0]), listener);
            if (activity != null && !activity.isFinishing()) {
                request.start(activity);
            } else {
                pending.add(request);
            }
        }
    }

    private static boolean isGranted(Context context, String name) {
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(name)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }

    private static Permission[] toPermissions(String[] names, int result) {
        Permission[] out = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            out[i] = new Permission(names[i], result);
        }
        return out;
    }

    private final class PendingRequest {
        final String[] all;
        final String[] missing;
        final CheckRequestPermissionsListener listener;

        PendingRequest(String[] all, String[] missing, CheckRequestPermissionsListener listener) {
            this.all = all;
            this.missing = missing;
            this.listener = listener;
        }

        void start(Activity activity) {
            activity.getFragmentManager().beginTransaction()
                    .add(PermissionRequestFragment.create(missing, new PermissionRequestFragment.ResultCallback() {
                        @Override
                        public void onResult(String[] names, int[] grantResults) {
                            List<Permission> refused = new ArrayList<>();
                            for (int i = 0; i < missing.length; i++) {
                                boolean granted = i < grantResults.length
                                        && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                                if (!granted) {
                                    refused.add(new Permission(missing[i], PackageManager.PERMISSION_DENIED));
                                }
                            }
                            if (refused.isEmpty()) {
                                listener.onAllPermissionOk(toPermissions(all, PackageManager.PERMISSION_GRANTED));
                            } else {
                                listener.onPermissionDenied(refused.toArray(new Permission[0]));
                            }
                        }
                    }), "soul_permission_request")
                    .commitAllowingStateLoss();
        }
    }

    private final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(final Activity activity) {
            resumedActivity = new WeakReference<>(activity);
            if (pending.isEmpty()) {
                return;
            }
            final List<PendingRequest> requests = new ArrayList<>(pending);
            pending.clear();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing()) {
                        pending.addAll(requests);
                        return;
                    }
                    for (PendingRequest request : requests) {
                        request.start(activity);
                    }
                }
            });
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (resumedActivity.get() == activity) {
                resumedActivity = new WeakReference<>(null);
            }
        }
    }
}
