/*
 * Resolves per-app storage directories, creating them on demand, and prunes old ones. With
 * external storage mounted, paths sit under the external root; getOrCreateDirName picks a
 * directory name once and keeps it in the default SharedPreferences, and getExternalDir and
 * getExternalSubDir call ensureDirs to build the whole layout when their directory is missing.
 * Otherwise getDataDir falls back to the internal files directory under baseDir, deleting the
 * oldest entry there when more than ten exist.
 */
package cn.jpush.android.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;


import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Pattern;

public final class StoragePaths {
    /**
     * Wrapped in separators on both sides, so getFilesDir() + baseDir + name gives a path below
     * the files directory with no further joining.
     */
    public static final String baseDir;
    /**
     * Decoded pieces used by position: 3 is the segment appended to the external root, 5 and 6
     * subdirectory names, 2 the preference key, 4 the clean-up name pattern, 0 and 1 log prefixes.
     */
    private static final String[] pathFragments;

    // String literals are XOR-encoded with a repeating five-value key
    static {
        String[] strs = new String[7];
        String str = "";
        int i = 0;
        while (true) {
            char[] charArray = str.toCharArray();
            int length = charArray.length;
            int i2 = 0;
            do {
                charArray[i2] = (char) (charArray[i2] ^ (i2 % 5 != 0 ? i2 % 5 != 1 ? i2 % 5 != 2 ? i2 % 5 != 3 ? '\b' : '(' : 'U' : 'x' : '['));
                i2++;
            } while (i2 < length);
            strs[i] = new String(charArray).intern();
            if (i == 6) {
                break;
            }
            i++;
            str = "";
        }
        pathFragments = strs;
        char[] dirChars = "".toCharArray();
        int dirLength = dirChars.length;
        int i3 = 0;
        do {
            dirChars[i3] = (char) (dirChars[i3] ^ (i3 % 5 != 0 ? i3 % 5 != 1 ? i3 % 5 != 2 ? i3 % 5 != 3 ? '\b' : '(' : 'U' : 'x' : '['));
            i3++;
        } while (i3 < dirLength);
        baseDir = File.separator + new String(dirChars).intern() + File.separator;
    }

    /**
     * External result is root + pathFragments[3] + package + str and ends in a separator; the
     * internal result is baseDir + str without one. Any exception returns an empty string.
     */
    public static String getDataDir(Context context, String str) {
        try {
            if (DeviceUtils.isExternalStorageMounted()) {
                String dataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + pathFragments[3] + context.getPackageName() + File.separator + str + File.separator;
                File dir = new File(dataDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                return dataDir;
            }
            String filesDir = context.getFilesDir() + baseDir;
            File file = new File(filesDir);
            if (file.exists() && file.isDirectory()) {
                File[] listFiles = file.listFiles();
                // Only one entry is removed per call, so 13 entries drop to 12, not to 10; the
                // check runs before the new directory is created.
                if (listFiles.length > 10) {
                    // newest first, so the last entry is the oldest
                    Arrays.sort(listFiles, new FileTimeComparator());
                    deleteRecursively(listFiles[(listFiles.length - 1)]);
                }
            }
            return createInternalDir(context, str);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getExternalDir(Context context) {
        if (DeviceUtils.isExternalStorageMounted()) {
            // When this directory is absent, ensureDirs creates the full layout, not just this
            // path; the path is returned with a trailing separator whether or not creation worked.
            String withTrailingSeparator = withTrailingSeparator(Environment.getExternalStorageDirectory().getAbsolutePath()) + getOrCreateDirName(context) + pathFragments[5];
            if (!new File(withTrailingSeparator).isDirectory()) {
                ensureDirs(context);
            }
            return withTrailingSeparator + File.separator;
        }
        return "";
    }

    public static String getExternalSubDir(Context context) {
        if (DeviceUtils.isExternalStorageMounted()) {
            String withTrailingSeparator = withTrailingSeparator(Environment.getExternalStorageDirectory().getAbsolutePath()) + getOrCreateDirName(context) + pathFragments[6];
            if (!new File(withTrailingSeparator).isDirectory()) {
                ensureDirs(context);
            }
            // Unlike getExternalDir, no trailing separator is added here.
            return withTrailingSeparator + "";
        }
        return "";
    }

    /**
     * Creates a single level with mkdir, so a missing parent makes creation fail silently; the
     * path is returned either way.
     */
    public static String ensureFilesDir(Context context, String str) {
        String str2 = context.getFilesDir() + "" + str;
        try {
            File file = new File(str2);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str2 + "";
    }

    /**
     * Returns only the result of deleting file itself; child deletions are not checked, and a
     * missing file or an exception gives false.
     */
    private static boolean deleteRecursively(File file) {
        boolean z = false;
        try {
            if (file.exists()) {
                if (file.isFile()) {
                    z = file.delete();
                } else {
                    for (String str : file.list()) {
                        File file2 = new File(file, str);
                        if (file2.isDirectory()) {
                            deleteRecursively(file2);
                        } else {
                            file2.delete();
                        }
                    }
                    z = file.delete();
                }
            }
        } catch (Exception e) {
            Logger.error();
        }
        return z;
    }

    private static String createInternalDir(Context context, String str) {
        String str2 = context.getFilesDir() + baseDir + str;
        try {
            File file = new File(str2);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str2 + "";
    }

    /**
     * Deletes each top-level entry of the files directory whose whole name matches
     * pathFragments[4]; the pattern is compiled once per entry and any exception ends the scan.
     */
    public static void clearOldFiles(Context context) {
        boolean z;
        try {
            for (File file : context.getFilesDir().listFiles()) {
                String name = file.getName();
                if (TextUtils.isEmpty(name)) {
                    z = false;
                } else {
                    z = Pattern.compile(pathFragments[4]).matcher(name).matches();
                }
                if (z) {
                    FileUtils.deletePath(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored name if present; otherwise lists root + pathFragments[3] and takes the
     * middle subdirectory of the listing, e.g. index 2 of 5, or five characters of a random UUID
     * when there are none or the directory had to be created. The result, prefixed with
     * pathFragments[3], is committed synchronously so later calls reuse it.
     */
    private static String getOrCreateDirName(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String string = sharedPreferences.getString(pathFragments[2], "");
        if (TextUtils.isEmpty(string)) {
            string = Environment.getExternalStorageDirectory().getAbsolutePath() + pathFragments[3];
            File file = new File(string);
            String str = null;
            try {
                if (file.exists()) {
                    ArrayList arrayList = new ArrayList();
                    for (File file2 : file.listFiles()) {
                        if (file2.isDirectory()) {
                            arrayList.add(file2.getName());
                            new StringBuilder(pathFragments[1]).append(file2.getName());
                            Logger.verbose();
                        }
                    }
                    int size = arrayList.size();
                    if (size > 0) {
                        String str2 = (String) arrayList.get(size / 2);
                        str = pathFragments[3] + str2;
                    } else {
                        str = pathFragments[3] + UUID.randomUUID().toString().substring(0, 5);
                    }
                } else {
                    file.mkdirs();
                    str = pathFragments[3] + UUID.randomUUID().toString().substring(0, 5);
                }
            } catch (Exception e) {
                // If the scan throws, str stays null and that null is stored and returned.
                e.printStackTrace();
            }
            new StringBuilder(pathFragments[0]).append(str);
            Logger.info();
            sharedPreferences.edit().putString(pathFragments[2], str).commit();
            return str;
        }
        return string;
    }

    /**
     * Appends a separator unless the last separator is at index 0: "/a/b" becomes "/a/b/", while
     * "/sdcard" has its only separator at 0 and is returned unchanged. Null or empty input gives
     * an empty string.
     */
    private static String withTrailingSeparator(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        } else if (str.lastIndexOf(File.separator) != 0) {
            str = str + File.separator;
        }
        return str;
    }

    /**
     * Creates, each only if absent, the base directory from getOrCreateDirName, its
     * pathFragments[5] and pathFragments[6] subdirectories, and one named after the package; logs
     * an error instead when external storage is not mounted.
     */
    private static void ensureDirs(Context context) {
        try {
            if (DeviceUtils.isExternalStorageMounted()) {
                String orCreateDirName = getOrCreateDirName(context);
                String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                File file = new File(absolutePath + orCreateDirName);
                if (!file.isDirectory()) {
                    file.mkdirs();
                }
                File file2 = new File(absolutePath + orCreateDirName + pathFragments[5]);
                if (!file2.isDirectory()) {
                    file2.mkdirs();
                }
                File file3 = new File(absolutePath + orCreateDirName + pathFragments[6]);
                if (!file3.isDirectory()) {
                    file3.mkdirs();
                }
                File file4 = new File(absolutePath + orCreateDirName + File.separator + context.getPackageName());
                if (!file4.isDirectory()) {
                    file4.mkdirs();
                    return;
                }
                return;
            }
            Logger.error();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
