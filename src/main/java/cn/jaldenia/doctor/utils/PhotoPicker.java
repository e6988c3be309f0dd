/*
 * Handles the camera-to-upload flow for a profile photo. The constructor fixes three file paths in
 * the app's external cache. takePhoto checks that the camera has already written the temp photo,
 * turns it into a Uri and launches the system crop activity with request code 2. That crop writes
 * a 150x150 square to the clip path. The caller's result handling then calls uploadImage, which
 * sends the file through ImageUploader and reports success on the main thread to a host that
 * implements PhotoCallback. getAvatarPath and generateFileName build remote names from the current
 * user id and a millisecond timestamp.
 */
package cn.jaldenia.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 裁剪拍摄的照片并上传
 */
public class PhotoPicker {
    public PhotoPicker(Context context) {
        this.context = context;
        // Every path has a fixed file name, so each new photo, crop or compression overwrites the
        // previous one in the same cache directory.
        cacheDir = this.context.getExternalCacheDir().getAbsolutePath();
        tempPhotoPath = cacheDir + File.separator + "temp.jpg";
        clipPhotoPath = cacheDir + File.separator + "clip.jpg";
        compressPhotoPath = cacheDir + File.separator + "compress.jpg";
    }

    public String getTempPhotoPath() {
        return tempPhotoPath;
    }

    public String getClipPhotoPath() {
        return clipPhotoPath;
    }

    /**
     * Returns false for a null or empty path as well as for a file that does not exist, so callers
     * can pass a path straight through.
     */
    private boolean fileExists(String path) {
        boolean fileExists = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file != null && file.exists()) {
                fileExists = true;
            }
        }
        return fileExists;
    }

    public void cropImage(Activity activity, Uri uri) {
        // Requests a 1:1 crop scaled to 150x150 pixels, with the output written to a file Uri for
        // clipPhotoPath.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        Uri outUri = Uri.fromFile(new File(clipPhotoPath));
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and later the input is a content Uri from FileProvider, so the crop app
            // needs these grants to read it and write the result.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        }
        intent.putExtra("output", outUri);
        // Request code 2 is what the calling activity must check in onActivityResult before
        // uploading the crop.
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Same crop request as the Activity overload, but started from the fragment so the result goes
     * to the fragment's onActivityResult.
     */
    public void cropImage(Fragment fragment, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        Uri outUri = Uri.fromFile(new File(clipPhotoPath));
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        }
        intent.putExtra("output", outUri);
        fragment.startActivityForResult(intent, 2);
    }

    public void takePhoto(Activity activity) {
        // Precondition: the camera intent has already saved its picture at tempPhotoPath;
        // otherwise the user only sees a toast.
        if (fileExists(tempPhotoPath)) {
            File tempFile = new File(tempPhotoPath);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority is the package name plus ".fileProvider", and it has to match a
                // FileProvider declared for this app, or getUriForFile throws.
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", tempFile);
            } else {
                uri = Uri.fromFile(tempFile);
            }
            cropImage(activity, uri);
        } else {
            ToastHelper.INSTANCE.show2("未找到拍摄照片！");
        }
    }

    public void takePhoto(Fragment fragment) {
        if (fileExists(tempPhotoPath)) {
            File tempFile = new File(tempPhotoPath);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(fragment.getContext(), fragment.getContext().getPackageName() + ".fileProvider", tempFile);
            } else {
                uri = Uri.fromFile(tempFile);
            }
            cropImage(fragment, uri);
        } else {
            ToastHelper.INSTANCE.show2("未找到拍摄照片！");
        }
    }


    /**
     * Uploads a file at any path rather than the cropped photo. On failure the error toast also
     * shows the service exception's message when there is one.
     */
    public void uploadImage(final RxBaseActivity activity, String imageUrl, String path) {
        if (fileExists(path)) {
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult response) {
                    // Only hosts that implement PhotoCallback are told about success; other
                    // activities get no signal.
                    if (activity instanceof PhotoCallback) {
                        // The OSS callbacks can arrive off the main thread, so all UI work is
                        // posted with runOnUiThread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((PhotoCallback) activity).onUploadSuccess();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException info, final ServiceException exception) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The progress indicator is hidden here on failure; on success it is
                            // left to the host's onUploadSuccess.
                            activity.hideProgress();
                            ToastHelper.INSTANCE.show2("上传照片失败，请重试！" + (exception != null ? exception.getMessage() : ""));
                        }
                    });
                }

            };
            ImageUploader.INSTANCE.upload(path, imageUrl, callback);
        } else {
            ToastHelper.INSTANCE.show2("未找到照片！");
        }
    }


    /**
     * Uploads the cropped photo from clipPhotoPath; failure hides progress and shows a fixed
     * message with no exception details.
     */
    public void uploadImage(final RxBaseActivity activity, String imageUrl) {
        if (fileExists(clipPhotoPath)) {
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult response) {
                    if (activity instanceof PhotoCallback) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((PhotoCallback) activity).onUploadSuccess();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException info, ServiceException exception) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.hideProgress();
                            ToastHelper.INSTANCE.show2("上传照片失败，请重试！");
                        }
                    });
                }
            };
            ImageUploader.INSTANCE.upload(clipPhotoPath, imageUrl, callback);
        } else {
            ToastHelper.INSTANCE.show2("未找到照片！");
        }
    }


    /**
     * The fragment variant uses a main-looper Handler because Fragment has no runOnUiThread; on
     * failure it shows a toast but has no progress to hide.
     */
    public void uploadImage(final Fragment fragment, String imageUrl) {
        if (fileExists(clipPhotoPath)) {
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult response) {
                    if (fragment instanceof PhotoCallback) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ((PhotoCallback) fragment).onUploadSuccess();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException info, ServiceException exception) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.INSTANCE.show2("上传照片失败，请重试！");
                        }
                    });
                }

            };
            ImageUploader.INSTANCE.upload(clipPhotoPath, imageUrl, callback);
        } else {
            ToastHelper.INSTANCE.show2("未找到照片！");
        }
    }

    /**
     * Implemented by the host activity or fragment to hear about a finished upload; it is called
     * on the main thread.
     */
    public interface PhotoCallback {
        void onUploadSuccess();

    }

    public String getAvatarPath() {
        // Places the generated file name under the patient/avatar/ prefix.
        return "patient/avatar/" + generateFileName();
    }

    /**
     * The result is the user id, a dash, a 17-digit yyyyMMddHHmmssSSS timestamp and ".jpg". Two
     * names made for the same user in the same millisecond would be the same.
     */
    public String generateFileName() {
        StringBuilder sb = new StringBuilder();
        sb.append(MyApp.getInstance().getCurrentUser().getId());
        sb.append("-");
        sb.append(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
        sb.append(".jpg");
        return sb.toString();
    }


    /**
     * The context set in the constructor; it is only used there to find the external cache
     * directory.
     */
    private Context context;
    private String cacheDir;        //缓存目录
    private String tempPhotoPath;   //原相机照片路径
    private String clipPhotoPath;   //裁剪后的照片路径
    private String compressPhotoPath;  //压缩后的照片路径
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");


}
