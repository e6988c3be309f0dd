/*
 * Hosts one MsgLeftRightFragment, created with newInstance(0), inside fragment_fl.
 */
package cn.jaldenia.doctor.ui.home.msg;

import android.os.Bundle;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;

public class MsgVisitActivity extends RxBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_visit;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("上门出诊");
        // After recreation the fragment manager restores the earlier fragment, so adding only
        // without saved state avoids a duplicate.
        if (savedInstanceState == null) {
            MsgLeftRightFragment f = MsgLeftRightFragment.newInstance(0);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_fl, f).commit();
        }

    }
}
