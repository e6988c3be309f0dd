package cn.jaldenia.doctor.utils;

import cn.jaldenia.doctor.MyApp;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * 图片上传 (OSS): 把本地文件存到 {@link AppConfig#OSS_BUCKET} 下的指定路径
 */
public enum ImageUploader {
    INSTANCE;

    private OSS oss;

    public void init(MyApp app) {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                System.getProperty("jaldenia.oss.key", "doctor"), System.getProperty("jaldenia.oss.secret", "doctor"));
        ClientConfiguration conf = new ClientConfiguration();
        conf.setMaxErrorRetry(1);
        // the image store is addressed by IP (this machine): the SDK then sends the Host header given here,
        // and the key as "//<key>", which reads as a host when the key has no folder: the store is also the
        // proxy, so that the SDK sends the whole address and the key stays in the path
        java.net.URI store = java.net.URI.create(AppConfig.OSS_ENDPOINT);
        conf.setIpWithHeader(store.getAuthority());
        conf.setProxyHost(store.getHost());
        conf.setProxyPort(store.getPort());
        oss = new OSSClient(app, AppConfig.OSS_ENDPOINT, credentialProvider, conf);
    }

    /**
     * 上传
     *
     * @param path      本地文件
     * @param objectKey 存储路径
     * @param callback  结果 (可为 null), 在后台线程回调
     */
    public void upload(String path, String objectKey,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        PutObjectRequest request = new PutObjectRequest(AppConfig.OSS_BUCKET, objectKey, path);
        oss.asyncPutObject(request, callback);
    }
}
