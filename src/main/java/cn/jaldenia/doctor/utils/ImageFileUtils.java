/*
 * Two independent helpers: one returns a fixed temporary image file in the app cache, and the
 * other reads a whole text file from assets as UTF-8.
 */
package cn.jaldenia.doctor.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 图片文件与 assets 文件工具
 */
public class ImageFileUtils {

    /**
     * 拍照 / 识别用的临时图片文件 (每次返回同一路径), 位于应用的外部缓存目录, 不可用时位于内部缓存目录
     */
    public static File getImageFile(Context context) {
        // Uses the internal cache when external storage is unavailable.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is fixed, so each new photo overwrites the previous one; a caller still holding
        // the old file sees the new content.
        return new File(dir, "pic.jpg");
    }

    /**
     * 读取 assets 中文本文件的全部内容 (UTF-8)
     *
     * @param fileName assets 中的文件名
     * @return 文件内容; 读取失败时为空字符串
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            // A missing asset or a read error is caught, so the caller gets "" or whatever was
            // read before the failure.
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // A '\n' is added after every line, including the last, so non-empty content
                // always ends with a newline.
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return sb.toString();
    }
}
