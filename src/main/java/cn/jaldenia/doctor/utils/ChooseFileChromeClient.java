/*
 * Passes a web page's file-chooser request to the FileChooserCallback given at construction.
 * Returning true tells the WebView that the callback now holds filePathCallback and will answer
 * it. Without a callback it returns false, and the WebView uses its default handling.
 */
package cn.jaldenia.doctor.utils;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 支持网页 &lt;input type="file"&gt; 选择文件的 WebChromeClient, 把选择请求转给页面处理
 */
public class ChooseFileChromeClient extends WebChromeClient {

    private final FileChooserCallback callback;

    public ChooseFileChromeClient(FileChooserCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (callback == null) {
            return false;
        }
        callback.onShowFileChooser(filePathCallback);
        return true;
    }

    /**
     * 由页面实现: 选好文件后调用 filePathCallback.onReceiveValue(...) (取消时传 null)
     */
    public interface FileChooserCallback {
        void onShowFileChooser(ValueCallback<Uri[]> filePathCallback);
    }
}
