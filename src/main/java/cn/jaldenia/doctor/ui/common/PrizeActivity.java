/*
 * Shows the signed-in user's signature image and lets them replace it. initViews fetches the
 * stored signature path and loads it into signatureIv. Tapping the image opens SignatureDialog,
 * which hands a drawn Bitmap back through onSignatureReady into the bitmap field. Confirming scales
 * that bitmap, writes it as a JPEG in the external cache, uploads it under a timestamped key and
 * then posts the resulting address to updateSignature. Progress is shown before the file write and
 * hidden by whichever callback ends that chain, or by upload() when the file write fails.
 */
package cn.jaldenia.doctor.ui.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.request.UpdateSignatureInput;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.sign.SignatureDialog;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.utils.ImageUploader;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.ServiceException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PrizeActivity extends RxBaseActivity implements SignatureDialog.Callback {

    @BindView(R.id.sign_signature)
    ImageView signatureIv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_prize;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("电子签名");
        loadSignature();
    }

    @OnClick(R.id.sign_signature)
    void changeSignature() {
        new SignatureDialog().show(getSupportFragmentManager(), "signature");
    }

    @Override
    public void onSignatureReady(Bitmap bitmap) {
        signatureIv.setImageBitmap(bitmap);
        this.bitmap = bitmap;
    }

    @OnClick(R.id.tv_confirm)
    void upload() {
        // Nothing can be uploaded until onSignatureReady has run. A recycled bitmap is refused as
        // well, because createScaledBitmap cannot read its pixels.
        if (bitmap == null || bitmap.isRecycled()) {
            ToastHelper.INSTANCE.show2("请重新签名");
            return;
        }
        try {
            // The upload always uses a 240 by 100 copy, so the stored image has one size whatever
            // size was drawn; the field keeps the original.
            uploadSignature(Bitmap.createScaledBitmap(bitmap, 240, 100, true));
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastHelper.INSTANCE.show2("上传图片失败");
        }
    }

    private void uploadSignature(Bitmap bitmap) throws IOException {
        showProgress();
        //存储到本地
        String path = getExternalCacheDir().getAbsolutePath()
                + File.separator + "signature2.jpg";
        File file = new File(path);
        OutputStream outputStream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
        outputStream.close();

        // The key is the user id, a dash and a 17-digit millisecond timestamp, so user 15 gives
        // patient/signature/15-<17 digits>.jpg and repeated uploads get distinct keys.
        String remotePath = "patient/signature/" + MyApp.getInstance().getCurrentUser().getId() + "-" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
        com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest, PutObjectResult> callback = new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(com.alibaba.sdk.android.oss.model.PutObjectRequest request, PutObjectResult result) {
                submitSignature(remotePath);
            }

            @Override
            public void onFailure(com.alibaba.sdk.android.oss.model.PutObjectRequest request, final com.alibaba.sdk.android.oss.ClientException clientException, final ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.INSTANCE.show2("上传图片失败" + (clientException != null ? clientException.getMessage() : "") + "-" + (serviceException != null ? serviceException.getRawMessage() : ""));
                        hideProgress();
                    }
                });
            }

        };

        ImageUploader.INSTANCE.upload(path, remotePath, callback);
    }


    private void submitSignature(String path) {
        UpdateSignatureInput input = new UpdateSignatureInput();
        input.setId(MyApp.getInstance().getCurrentUser().getId());
        // The stored value is the image store's address (AppConfig.OSS_URL) joined with the
        // remote key built in uploadSignature, not the local cache path.
        input.setSignature(AppConfig.OSS_URL + path);
        retrofit2.Call<NetResponse<String>> call = ApiClient.createSecondaryService().updateSignature(input);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                hideProgress();
                ToastHelper.INSTANCE.show2(s);
            }

            @Override
            protected void afterFail() {
                hideProgress();
            }
        });
    }

    private void loadSignature() {
        retrofit2.Call<NetResponse<String>> call = ApiClient.createSecondaryService().getDoctorSignature(MyApp.getInstance().getCurrentUser().getId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<String>() {
            @Override
            protected void onSuccess(String path) {
                com.bumptech.glide.Glide.with(PrizeActivity.this).load(path).into(signatureIv);
            }
        });
    }

    Bitmap bitmap;
}
