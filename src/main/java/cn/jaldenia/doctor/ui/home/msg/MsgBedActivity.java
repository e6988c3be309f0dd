/*
 * Shows a titled screen whose content area holds a single MsgLeftRightFragment created with
 * argument 1.
 */
package cn.jaldenia.doctor.ui.home.msg;

import android.os.Bundle;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;

public class MsgBedActivity extends RxBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_bed;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("家庭病床");
        // Only on first creation: after recreation the fragment manager restores the fragment
        // already added to fragment_fl, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            MsgLeftRightFragment fragment = MsgLeftRightFragment.newInstance(1);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_fl, fragment)
                    .commit();
        }
    }
}
