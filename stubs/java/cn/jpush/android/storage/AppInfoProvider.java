/*
 * Stand-in for the push client's internals (the push service can't be had here): lists the installed apps.
 */
package cn.jpush.android.storage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class AppInfoProvider {
    public static ArrayList<AppInfo> getInstalledApps(Context context, boolean userOnly) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (PackageInfo p : pm.getInstalledPackages(0)) {
            if (userOnly && p.applicationInfo != null && (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppInfo app = new AppInfo();
            app.name = p.applicationInfo == null ? "" : String.valueOf(p.applicationInfo.loadLabel(pm));
            app.packageName = p.packageName;
            app.versionName = p.versionName;
            app.versionCode = p.versionCode;
            apps.add(app);
        }
        return apps;
    }
}
