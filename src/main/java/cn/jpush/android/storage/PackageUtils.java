/*
 * Reads package data through the context's PackageManager: every installed package as an AppInfo
 * entry, and this app's own requested permissions.
 */
package cn.jpush.android.storage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class PackageUtils
{

    /**
     * Each PackageInfo becomes one AppInfo whose name is the label loaded from its
     * applicationInfo. On any exception the stack trace is printed and the list built so far is
     * returned, possibly empty.
     */
    public static ArrayList<AppInfo> getInstalledApps(Context context, boolean flag)
    {
        ArrayList<AppInfo> arraylist = new ArrayList<AppInfo>();
        try
        {
            List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
            for(int i = 0; i < list.size(); i++)
            {
                PackageInfo packageinfo = list.get(i);
                AppInfo appinfo = new AppInfo();
                appinfo.name = packageinfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                appinfo.packageName = packageinfo.packageName;
                appinfo.versionName = packageinfo.versionName;
                appinfo.versionCode = packageinfo.versionCode;
                arraylist.add(appinfo);
            }

        }
        catch(IndexOutOfBoundsException indexoutofboundsexception)
        {
            indexoutofboundsexception.printStackTrace();
            Logger2.onStop();
            return arraylist;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            Logger2.onStop();
        }
        return arraylist;
    }

    public static String[] getRequestedPermissions(Context context)
    {
        String permissions[];
        PackageManager packagemanager;
        permissions = null;
        packagemanager = context.getPackageManager();

        try
        {
            // 4096 is the value of PackageManager.GET_PERMISSIONS, which requestedPermissions
            // needs in order to be filled in.
            permissions = packagemanager.getPackageInfo(context.getPackageName(), 4096).requestedPermissions;            
        }
        catch(PackageManager.NameNotFoundException namenotfoundexception)
        {
            Logger2.onClose();
        }
        
        // Null when this package is not found, and also when the package info carries no
        // permissions.
        return permissions;
    }
}
