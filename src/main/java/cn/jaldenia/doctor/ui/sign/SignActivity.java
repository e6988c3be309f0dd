/*
 * Offers two ways to start signing a family, creating a new one or searching existing ones. Each
 * button opens its screen and finishes this one, so going back skips past it.
 */
package cn.jaldenia.doctor.ui.sign;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;

public class SignActivity extends RxBaseActivity {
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
        startActivity(new Intent(this, NewFamilyActivity.class));
        finish();
    }
    @OnClick(R.id.search)
    void goSearch(){
        startActivity(new Intent(this, SearchFamilyActivity.class));
        finish();
    }
}
