/*
 * Holds one installed app's label, package, version name and version code.
 */
package cn.jpush.android.storage;

final class AppInfo
{

    String name;
    String packageName;
    String versionName;
    int versionCode;

    AppInfo()
    {
        name = "";
        packageName = "";
        versionName = "";
        versionCode = 0;
    }

    /**
     * Joins the fields with commas: label "Maps", package "a.b", version "2.1" and code 7 give
     * "Maps,a.b,2.1,7".
     */
    public final String toString()
    {
        return (new StringBuilder(String.valueOf(String.valueOf(String.valueOf(String.valueOf(name) + "," + packageName) + "," + versionName) + ","))).append(versionCode).toString();
    }
}
