/*
 * Entry to signing a resident. The user chooses either a new family or a search of existing ones,
 * and the "patient" extra is forwarded to the chosen screen. This activity then finishes, so
 * pressing back skips it.
 */
package cn.jaldenia.doctor.ui.resident;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;

/**
 * 居民签约页面
 */
public class SignActivity2 extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("签约");
    }

    @OnClick(R.id.new_family)
    void newFamily() {
        Intent intent = new Intent(this, NewFamilyActivity2.class);
        intent.putExtra("patient",getIntent().getSerializableExtra("patient"));
        startActivity(intent);
        // Finishes after starting the next screen so it is not kept on the back stack; goSearch
        // does the same.
        finish();
    }

    @OnClick(R.id.search)
    void goSearch() {
        Intent intent = new Intent(this,SearchFamilyActivity2.class);
        intent.putExtra("patient",getIntent().getSerializableExtra("patient"));
        startActivity(intent);
        finish();
    }

}
