/*
 * Hosts one H5Fragment that shows web pages for four record tabs chosen through a segment control.
 * Each page URL gets an encrypted sec query built from the current title and ID number, so the URL
 * is rebuilt and reloaded whenever the tab changes or a full ID number is typed. The starting tab
 * comes from the index extra and the ID number from the id_no extra. When id_no is missing, the
 * input field is shown so the user can type the number.
 */
package cn.jaldenia.doctor.ui.ehr;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.utils.EncryptUtils;


import java.net.URLEncoder;

public class EhrActivity extends RxBaseActivity {
    @BindView(R.id.segment)
    SegmentControlView scv;
    @BindView(R.id.input_et)
    EditText inputEt;
    H5Fragment webFragment;
    /**
     * Titles and URLs are parallel arrays indexed by the segment position, so both must keep the
     * same order and length.
     */
    static final String[] TAB_TITLES = {"就诊记录", "医技报告", "体检记录", "用药记录"};
    static final String[] TAB_URLS = {AppConfig.EHR_URL + "ehrMobile/page/jkzgl/jkcx/jzjl/jzjl.html",
            AppConfig.EHR_URL + "ehrMobile/page/jkzgl/jkcx/jcjy/jcjy.html",
            AppConfig.EHR_URL + "ehrMobile/page/jkzgl/jkcx/tjjl/tjjl.html",
            AppConfig.EHR_URL + "ehrMobile/page/jkzgl/jkcx/yyjl/yyjl.html"};
    /**
     * initViews and both listeners share these fields. buildSecureUrl reads title and idNo from
     * them, so they must be updated before each call.
     */
    String title, idNo, url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ehr;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("家庭医生");
        inputEt.setVisibility(View.GONE);
        // An index outside 0 to 3 would throw when TAB_URLS is indexed below.
        int index = getIntent().getIntExtra("index", 0);
        scv.setSelectedIndex(index);
        setupListeners();
        // The first title comes from the intent, and later tab switches replace it with the entry
        // from TAB_TITLES.
        title = getIntent().getStringExtra("title");
        idNo = getIntent().getStringExtra("id_no");
        if (idNo == null) {
            inputEt.setVisibility(View.VISIBLE);
        }
        url = TAB_URLS[index];
        String secUrl = buildSecureUrl(url);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // already holds one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, webFragment = H5Fragment.newInstance(secUrl)).commit();
        } else {
            webFragment = (H5Fragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }

    }

    /**
     * If encryption or encoding throws, the plain URL is returned without the sec parameter.
     */
    private String buildSecureUrl(String url) {
        // 加密这一段
        String param = "type=3&yymc=" + title + "&zjhm=" + idNo + "&zjlx=01&sjhm=null&isReturn=0";
        String secUrl = url;
        try {
            // The encrypted text is URL-encoded as UTF-8 and any remaining spaces are stripped
            // before it is appended.
            secUrl = url + "?sec=" + URLEncoder.encode(EncryptUtils.encrypt(param), "utf-8").replace(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return secUrl;
    }

    private void setupListeners() {
        scv.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int position) {
                // Changes that arrive before the fragment exists or is attached are ignored.
                if (webFragment == null || !webFragment.isAdded()) return;
                title = TAB_TITLES[position];
                url = TAB_URLS[position];
                String secUrl = buildSecureUrl(url);
                webFragment.loadUrl(secUrl);
            }
        });
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (webFragment == null || !webFragment.isAdded()) return;
                String content=s.toString();
                // reload once a full 18-character ID number has been entered
                if (content.length()==18){
                    idNo=content;
                    String secUrl = buildSecureUrl(url);
                    webFragment.loadUrl(secUrl);
                }
            }
        });
    }
}
