/*
 * Static helpers that read trimmed text lines from a stream, write strings or bytes to a path,
 * delete a path tree and zip files. zipFiles opens one ZipOutputStream on the target and passes it
 * to addToZip for each item; addToZip recurses into directories and writes one entry per regular
 * file. Text reads and writes use the charset held in literals[2].
 */
package cn.jpush.android.storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FileUtils {
    /**
     * Decoded strings used by position: 0 and 1 are charsets for zip entry names, 2 the text
     * charset, 4 the exception message, 3 and 5 pieces of a log message.
     */
    private static final String[] literals;

    // String literals are XOR-encoded with a repeating five-value key
    static {
        String[] strs = new String[6];
        String str = "";
        int i = 0;
        while (true) {
            char[] charArray = str.toCharArray();
            int length = charArray.length;
            int i2 = 0;
            do {
                charArray[i2] = (char) (charArray[i2] ^ (i2 % 5 != 0 ? i2 % 5 != 1 ? i2 % 5 != 2 ? i2 % 5 != 3 ? 'k' : '\n' : '[' : ')' : '^'));
                i2++;
            } while (i2 < length);
            strs[i] = new String(charArray).intern();
            if (i == 5) {
                break;
            }
            i++;
            str = "";
        }
        literals = strs;
    }

    /**
     * Reads to the end of the stream, trimming each line and dropping lines that are empty after
     * trimming, so "  a \n\n b" gives [a, b]. Any exception, including an unsupported charset, is
     * logged and the lines gathered so far are returned.
     */
    public static ArrayList<String> readLines(InputStream inputStream) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, literals[2]);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 2048);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    String trim = readLine.trim();
                    if (!"".equals(trim)) {
                        arrayList.add(trim);
                    }
                } else {
                    // Closing the reader also closes the caller's stream; these closes run only on
                    // a normal end, not on the exception path.
                    inputStreamReader.close();
                    bufferedReader.close();
                    return arrayList;
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Logger.error();
            return arrayList;
        }
    }

    public static String getFileName(String str) {
        if (StringUtils.isEmpty(str)) {
            return "";
        }
        return str.substring(str.lastIndexOf("") + 1, str.length());
    }

    /**
     * Writes str2 to path str, replacing existing content, and returns true only when both strings
     * are non-empty and the write succeeds. A null context throws IllegalArgumentException;
     * otherwise it is not used, and IOExceptions are logged as warnings and give false.
     */
    public static boolean writeStringToFile(String str, String str2, Context context) {
        if (context == null) {
            throw new IllegalArgumentException(literals[4]);
        }
        new StringBuilder(literals[3]).append(str).append(literals[5]).append(str2);
        Logger.verbose();
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            FileOutputStream fileOutputStream = null;
            try {
                File file = new File(str);
                if (!file.exists()) {
                    file.createNewFile();
                }
                try {
                    fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(str2.getBytes(literals[2]));
                    fileOutputStream.flush();
                } catch (Throwable th) {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    throw th;
                }
                fileOutputStream.close();
                return true;
            } catch (IOException e) {
                Logger.warn();
            }
        }
        return false;
    }

    /**
     * Byte variant of writeStringToFile that passes IOExceptions to the caller. An empty array
     * returns false without touching the file; a null array throws NullPointerException at the
     * length check.
     */
    public static boolean writeBytesToFile(String str, byte[] bArr) throws IOException {
        boolean z = false;
        if (!TextUtils.isEmpty(str) && bArr.length > 0) {
            File file = new File(str);
            FileOutputStream fileOutputStream = null;
            if (!file.exists()) {
                file.createNewFile();
            }
            try {
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(bArr);
                fileOutputStream.flush();
            } catch (Throwable th) {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                throw th;
            }
            fileOutputStream.close();
            z = true;
        }
        return z;
    }

    public static String getFileExtension(String str) {
        if (StringUtils.isEmpty(str)) {
            return "";
        }
        String str2 = "";
        int lastIndexOf = str.lastIndexOf(str2);
        int length = str.length();
        if (lastIndexOf <= 0 || lastIndexOf + 1 == length) {
            return "";
        }
        return str.substring(lastIndexOf, str.length());
    }

    /**
     * Names each entry prefix + separator + file name, with no separator for a blank prefix, so a
     * top-level directory logs holding a.txt yields logs/a.txt. Directories add no entry of their
     * own and recurse with the extended name as prefix, so an empty directory leaves nothing in
     * the archive.
     */
    private static void addToZip(File file, ZipOutputStream zipOutputStream, String str) throws IOException {
        String str2 = str + (str.trim().length() == 0 ? "" : File.separator) + file.getName();
        // The name is turned into bytes with the charset in literals[1] and read back with
        // literals[0] before being used as prefix or entry name.
        String str4 = new String(str2.getBytes(literals[1]), literals[0]);
        if (file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                addToZip(file2, zipOutputStream, str4);
            }
            return;
        }
        byte[] bArr = new byte[1048576];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file), 1048576);
        zipOutputStream.putNextEntry(new ZipEntry(str4));
        while (true) {
            int read = bufferedInputStream.read(bArr);
            if (read == -1) {
                break;
            }
            zipOutputStream.write(bArr, 0, read);
        }
        bufferedInputStream.close();
        zipOutputStream.flush();
        zipOutputStream.closeEntry();
    }

    /**
     * Deletes children before parents, since File.delete fails on a non-empty directory; a missing
     * path does nothing and failed deletes are ignored.
     */
    public static void deletePath(String str) {
        File file = new File(str);
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                for (File file2 : listFiles) {
                    deletePath(file2.getAbsolutePath());
                    file2.delete();
                }
            }
            file.delete();
        }
    }

    public static void zipFiles(Collection<File> collection, File file) throws IOException {
        ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file), 1048576));
        for (File file2 : collection) {
            addToZip(file2, zipOutputStream, "");
        }
        zipOutputStream.close();
    }
}
