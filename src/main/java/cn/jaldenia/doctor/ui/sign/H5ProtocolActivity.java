/*
 * Shows the agreement page in a WebView; the only way to report consent to the caller is the next
 * button, which returns RESULT_OK.
 */
package cn.jaldenia.doctor.ui.sign;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;

/**
 * 签约协议: 显示协议页面 (extra "url", 标题 extra "title"); "同意并签约" 以 RESULT_OK 返回, 返回键取消。
 */
public class H5ProtocolActivity extends RxBaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.next)
    TextView next;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_protocol;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        String title = getIntent().getStringExtra("title");
        // Without a title extra the toolbar keeps its default title.
        if (title != null) {
            setTitle(title);
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra nothing is loaded, and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @OnClick(R.id.next)
    void next() {
        setResult(RESULT_OK);
        finish();
    }
}
