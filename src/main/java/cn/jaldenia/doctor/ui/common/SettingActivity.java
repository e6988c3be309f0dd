/*
 * A settings screen whose three rows are wired by SettingActivity_ViewBinding: two rows open the
 * password and about screens, and the cache row only shows a toast.
 */
package cn.jaldenia.doctor.ui.common;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

public class SettingActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("设置");
    }


    @OnClick(R.id.layout_change_pwd)
    void goChangePwd() {
        startActivity(new Intent(this, ChangePwdActivity.class));
    }

    @OnClick(R.id.layout_about)
    void goAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @OnClick(R.id.layout_clear_cache)
    void clearCache() {
        // No cache is cleared here; this method shows the message and does nothing else.
        ToastHelper.INSTANCE.show2("已清除\n是不可能的！");
    }

}
