/*
 * Shows the static about screen: the base activity inflates the layout from getLayoutId, then
 * initViews sets up the toolbar and its title.
 */
package cn.jaldenia.doctor.ui.common;

import android.os.Bundle;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;

public class AboutActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("关于");
    }
}
