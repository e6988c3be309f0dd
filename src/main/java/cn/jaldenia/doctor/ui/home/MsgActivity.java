/*
 * Hosts a single message fragment in msg_container. It uses XinYangMsgFragment when the current
 * user holds the InvestigationAffirm permission and MsgFragment otherwise.
 */
package cn.jaldenia.doctor.ui.home;

import android.os.Bundle;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;

public class MsgActivity extends RxBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.msg_container, cn.jaldenia.doctor.MyApp.getInstance().getCurrentUser()
                    .isAuthPermit("InvestigationAffirm") ? new cn.jaldenia.doctor.xinyang.ui.home.XinYangMsgFragment() : new MsgFragment()).commit();
        }


    }
}
