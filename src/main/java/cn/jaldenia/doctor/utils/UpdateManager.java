/*
 * Runs the app's self-update through an enum singleton. checkUpdate reads the installed version
 * code and queries the server; on a newer version it shows a dialog. Accepting the dialog
 * downloads the package to the external cache directory and installs it, asking for install
 * permission on Android O and later. checkUpdate stores the context and the server reply in fields
 * that the dialog, download and install methods then read, so it must run before them. When the
 * reply marks the update as forced, declining it or a failed download exits the app.
 */
package cn.jaldenia.doctor.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.bean.UpdateBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public enum UpdateManager {
    INSTANCE;

    private Context context;
    private int currentVersionCode = 0;
    private ProgressDialog progressDialog;

    public UpdateBean updateBean;
    /**
     * Request code used when opening the unknown-sources settings screen, so the Activity can
     * recognise the returning result.
     */
    public static int installRequestCode = 10086;

    public void checkUpdate(Context context, boolean showToast) {
        // The context is kept for the later dialogs and the install, and it is replaced on each
        // call.
        this.context = context;
        currentVersionCode = getVersionCode(this.context);
        // 0 is what getVersionCode returns when package info cannot be read. The check then stops
        // without a network call and shows a toast only when showToast is set.
        if (currentVersionCode == 0) {
            if (showToast) {
                ToastHelper.INSTANCE.show2("无法获取当前版本号");
            }
            return;
        }
        ApiClient.createSecondaryService().getLatestVersion(currentVersionCode).enqueue(new BaseCallback<UpdateBean>(true) {
            @Override
            protected void onSuccess(UpdateBean updateBean) {
                handleUpdate(updateBean);
            }

            @Override
            protected void afterFail() {
                if (showToast) {
                    ToastHelper.INSTANCE.show2("无法检查更新");
                }
            }

            protected void handleUpdate(UpdateBean updateInfo) {
                // A null reply shows nothing, even when showToast is set.
                if (updateInfo != null) {
                    UpdateManager.this.updateBean = updateInfo;
                    if (UpdateManager.this.updateBean.isExistNewVersion()) {
                        showUpdateDialog();
                    } else {
                        if (showToast) {
                            ToastHelper.INSTANCE.show2("您已经是最新版本啦");
                        }
                    }
                }
            }


        });
    }

    private void showUpdateDialog() {
        StringBuilder sb = new StringBuilder();
        sb.append("最新版本: " + updateBean.getVersionName()).append("\n\n");
        // Each "#" in the update log becomes a line break.
        sb.append("更新内容\n").append(updateBean.getUpdateLog().replaceAll("#", "\n"));
        String message = sb.toString();

        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("下载更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadUpdate();
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A forced update cannot be postponed: declining it exits the app.
                        if (updateBean.isForce()) {
                            MyApp.getInstance().exit();
                        }
                    }
                })
                .show();
    }

    public void downloadUpdate() {
        String path = context.getExternalCacheDir().getAbsolutePath();
        // Putting the version name in the file name lets a finished earlier download of the same
        // version be installed without downloading again.
        String filename = "family_doctor_" + updateBean.getVersionName() + ".apk";
        final File apkFile = new File(path + File.separator + filename);
        if (apkFile.exists()) {
            installWithPermission(apkFile);
        } else {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("下载中");
            progressDialog.setMessage("正在下载最新版本,请稍后");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            OkHttpUtils
                    .get()
                    .url(updateBean.getDownloadUrl())
                    .build()
                    .execute(new FileCallBack(path, filename + ".tmp") {
                        @Override
                        public void onResponse(File response, int id) {
                            onDownloaded(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            progressDialog.dismiss();
                            if (updateBean.isForce()) {
                                MyApp.getInstance().exit();
                            }
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            // progress runs from 0 to 1, so 0.42 shows as 42%.
                            progressDialog.setMessage("当前下载进度:" + (int) (progress * 100) + "%");
                        }

                        @Override
                        public void onAfter(int id) {
                            progressDialog.dismiss();
                        }

                        public void onDownloaded(File file, int id) {
                            // If the rename fails, nothing is installed and no message is shown.
                            if (file.renameTo(apkFile)) {
                                UpdateManager.this.installWithPermission(apkFile);
                            }
                        }
                    });
        }
    }

    private void installWithPermission(final File apkFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, installing packages needs the user's per-app permission to install
            // unknown apps.
            if (context.getPackageManager().canRequestPackageInstalls()) {
                installApk(apkFile);
            } else {
                SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.REQUEST_INSTALL_PACKAGES,
                        new CheckRequestPermissionListener() {
                            @Override
                            public void onPermissionOk(Permission permission) {
                                installApk(apkFile);
                            }

                            @Override
                            public void onPermissionDenied(Permission permission) {
                                // On denial, the system settings page for this app's
                                // unknown-sources permission is opened. This happens only when the
                                // stored context is an Activity; otherwise nothing happens.
                                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                if (context instanceof Activity) {
                                    Activity activity = (Activity) context;
                                    activity.startActivityForResult(intent, installRequestCode);
                                }
                            }
                        });
            }
        } else {
            installApk(apkFile);
        }
    }

    public void installApk(File apkFile) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
        }
        // NEW_TASK lets the install screen start even when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);//在AndroidManifest中的android:authorities值
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }


    public int getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    public PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package leaves packageInfo null, which getVersionCode turns into 0.
            e.printStackTrace();
        }
        return packageInfo;
    }
}
