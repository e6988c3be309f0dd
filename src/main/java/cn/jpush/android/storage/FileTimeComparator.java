/*
 * Orders File objects by last-modified time, newest first, so a sorted array ends with its oldest
 * file; StoragePaths uses this to choose what to delete.
 */
package cn.jpush.android.storage;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        if (file.lastModified() > file2.lastModified()) {
            return -1;
        }
        return file.lastModified() < file2.lastModified() ? 1 : 0;
    }

    FileTimeComparator() {
    }
}
