/*
 * Supports choosing an image for a web page from the camera or the gallery. createCameraIntent
 * builds a capture intent that writes to a new cache file and records that file's absolute path in
 * the intent itself. getChosenImagePath reads that path back when it is given the same intent, and
 * otherwise resolves the gallery result's Uri through UriUtils. The caller must keep the intent it
 * launched and pass it back together with the result.
 */
package cn.jaldenia.doctor.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 网页选择图片用的文件工具: 生成拍照 Intent, 取得拍照或相册选择的图片路径
 */
public class FileUtils {

    /** 拍照输出文件的路径, 记在拍照 Intent 中 */
    private static final String EXTRA_OUTPUT_PATH = "cn.jaldenia.doctor.extra.CAMERA_OUTPUT_PATH";

    /**
     * 生成拍照 Intent, 照片保存到应用缓存目录下的新文件
     */
    public static Intent createCameraIntent(Activity activity) {
        // Uses the internal cache when external storage is unavailable.
        File dir = activity.getExternalCacheDir();
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The timestamp in the name gives each capture its own file.
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra(EXTRA_OUTPUT_PATH, file.getAbsolutePath());
        // Lets the camera app write the photo through the Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * 取得选中图片的路径
     *
     * @param activity      当前页面
     * @param pendingIntent 发起选择时使用的 Intent (拍照或相册)
     * @param data          onActivityResult 返回的数据
     * @return 图片路径, 取不到时为 null
     */
    public static String getChosenImagePath(Activity activity, Intent pendingIntent, Intent data) {
        // For a camera intent the result data is ignored, and the stored path is returned without
        // checking that the file was written.
        if (pendingIntent != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(pendingIntent.getAction())) {
            return pendingIntent.getStringExtra(EXTRA_OUTPUT_PATH);
        }
        if (data != null && data.getData() != null) {
            return UriUtils.getPathFromUri(activity, data.getData());
        }
        return null;
    }
}
