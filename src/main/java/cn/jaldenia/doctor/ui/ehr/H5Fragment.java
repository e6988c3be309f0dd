/*
 * Hosts a WebView whose first address comes from the "url" argument, with a progress bar that
 * follows each page load. initViews turns on JavaScript and DOM storage, keeps link navigation
 * inside the view and ties the bar to the page's load progress. loadUrl can be called again later
 * to switch pages, but only after the views are bound.
 */
package cn.jaldenia.doctor.ui.ehr;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseFragment;

/**
 * 网页片段: 在页面内显示一个网页 (区域健康档案), 顶部进度条显示加载进度
 */
public class H5Fragment extends RxBaseFragment {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.web_pb)
    ProgressBar webPb;

    /**
     * Stores the address under the same "url" key that initViews reads back.
     */
    public static H5Fragment newInstance(String url) {
        H5Fragment fragment = new H5Fragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_h5;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the clicked address in this same view and returns true. Together these
                // keep link navigation inside this WebView rather than leaving it to the system.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webPb.setProgress(newProgress);
                // Hides the bar once progress reaches 100 and shows it for any lower value.
                webPb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        loadUrl(getArguments().getString("url"));
    }

    /** 加载 (或换成) 另一个地址 */
    public void loadUrl(String url) {
        // Shows the bar and resets it to zero before loading, so a finished bar left from the
        // previous page does not linger while the next page starts.
        webPb.setVisibility(View.VISIBLE);
        webPb.setProgress(0);
        webView.loadUrl(url);
    }
}
