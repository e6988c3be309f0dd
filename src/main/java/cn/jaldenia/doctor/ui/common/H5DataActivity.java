/*
 * Hosts a WebView page whose address and title come from the intent extras "url" and "title", and
 * lets that page pick an image from the gallery or the camera for a file input. initViews
 * configures the WebView and loads the page, and back presses walk the WebView history unless the
 * "is_back_for_finish" extra limits that. When the page asks for a file, the chrome client calls
 * onShowFileChooser, which stores the callback and shows a two-choice dialog. onActivityResult
 * then returns the picked image to the page, or null on cancel or failure, using the pending
 * callbacks and pendingIntent that it shares with the dialog.
 */
package cn.jaldenia.doctor.ui.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.utils.ChooseFileChromeClient;
import cn.jaldenia.doctor.utils.FileUtils;

import java.io.File;

/**
 * 描述：公用的WebView页面
 */

public class H5DataActivity extends RxBaseActivity implements ChooseFileChromeClient.FileChooserCallback {

    @BindView(R.id.webView)
    WebView webView;
    private String title;
    /**
     * When true, back only steps through history on pages whose Page query parameter is add; on
     * any other page it closes the activity.
     */
    private boolean backForFinish;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        // Toolbar navigation goes through onBackPressed, so it follows the same history rules as
        // the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title = getIntent().getStringExtra("title");
        if (title != null && !title.isEmpty()) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra("url");
        // Without a url nothing is configured or loaded, and backForFinish stays false.
        if (url == null || url.isEmpty()) return;
        backForFinish = getIntent().getBooleanExtra("is_back_for_finish", false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); //打开JavaScript权限
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true); //开启 DOM storage 功能
        // The app cache is capped at 8 MB (1024 * 1024 * 8 = 8,388,608 bytes) and kept in the
        // app's cache directory.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT == 18) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        // setMixedContentMode exists from API 21; compatibility mode lets an HTTPS page load some
        // HTTP content.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Passing this activity means file-input requests from the page arrive in
        // onShowFileChooser.
        webView.setWebChromeClient(new ChooseFileChromeClient(this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link loads in this same WebView, and returning true stops the default
                // handling, so each navigation adds to the history that onBackPressed walks.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Returns the named query parameter of the current page, or an empty string when it is absent,
     * so callers can call equals without a null check.
     */
    private String getQueryParam(String param) {
        Uri uri = Uri.parse(webView.getUrl());
        String value = uri.getQueryParameter(param);
        if (value == null) value = "";
        return value;
    }

    @Override
    public void onBackPressed() {
        if (webView != null) {
            if (webView.canGoBack()) {
                // Steps back when backForFinish is off, or when it is on and the current page has
                // Page=add; for example, with the flag on and a URL ending ?Page=list, back closes
                // the activity even though history exists.
                if ((backForFinish && getQueryParam("Page").equals("add")) || !backForFinish) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Pending file-chooser callbacks; each is answered through onReceiveValue and then set to
     * null, so it is never answered twice.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;


    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
        uploadMessageArray = filePathCallback;
        showChooseDialog();
    }

    public void showChooseDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Cancelling the dialog answers the page with null, so its file request does not stay
        // pending.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }
            }
        });
        dialog.setTitle("选择方式");
        final CharSequence[] chooseType = new CharSequence[]{"相册", "拍照"};
        dialog.setItems(chooseType, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Choice 0 picks from the gallery with request code 0; otherwise the camera intent
                // from FileUtils is started with request code 1.
                if (which == 0) {
                    pendingIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pendingIntent.setType("image/*");
                    startActivityForResult(Intent.createChooser(pendingIntent, "选择图片"), 0);
                } else {
                    pendingIntent = FileUtils.createCameraIntent(H5DataActivity.this);
                    startActivityForResult(pendingIntent, 1);
                }
            }
        });
        dialog.show();
    }

    /**
     * The intent most recently launched for picking; it is kept so getChosenImagePath can read it
     * together with the returned data.
     */
    private Intent pendingIntent;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, such as backing out of the gallery or the camera, answers the
        // pending callback with null.
        if (resultCode != RESULT_OK) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
                uploadMessageArray = null;
            }
            return;
        }
        switch (requestCode) {
            case 0:
            case 1:
                try {
                    // If no callback is pending there is nothing to deliver to, so the result is
                    // dropped.
                    if (uploadMessage == null && uploadMessageArray == null) break;
                    String sourcePath = FileUtils.getChosenImagePath(this, pendingIntent, data);
                    if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                        Uri uri = Uri.fromFile(new File(sourcePath));
                        // The single-Uri callback takes precedence; otherwise the array callback
                        // gets a one-element array.
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(uri);
                            uploadMessage = null;
                        } else {
                            uploadMessageArray.onReceiveValue(new Uri[]{uri});
                            uploadMessageArray = null;
                        }
                    } else {
                        Log.w(H5DataActivity.class.getSimpleName(), "sourcePath empty or not exists.");
                    }
                } catch (Exception e) {

                    e.printStackTrace();

                }
                // This is also reached after a delivery, but the callbacks are null by then, so it
                // only answers with null when no existing file was found or an exception was
                // caught.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }

                break;
        }
    }

}
