/*
 * Shows a two-tab pager for managing referrals. Each tab is a ZhuanzhenManageFragment built from
 * its tab index, plus a position and a patient id read from the intent.
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.utils.TabPagerAdapter;

/**
 * 转诊管理
 */

public class ZhuanzhenManageActivity extends RxBaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * The length of this array sets how many fragments and tabs are made, and it also supplies
     * their titles.
     */
    public static final String[] TAB_TITLES = new String[]{
            "转入管理", "转出管理"
    };
    private Fragment[] fragments;
    private TabPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhuanzhen_manage;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("转诊管理");
        setupPager();
    }


    private void setupPager() {
        // Both extras default to 0 when absent. pos is passed into every fragment and is not used
        // here to select a tab.
        int pos = getIntent().getIntExtra("position", 0);
        long patientId = getIntent().getLongExtra("patient_id", 0);
        fragments = new Fragment[TAB_TITLES.length];

        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = ZhuanzhenManageFragment.newInstance(i, pos, patientId);
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, TAB_TITLES);
        pager.setAdapter(pagerAdapter);
        // Linked after the adapter is set, so the tabs are built from the pager's pages.
        tabLayout.setupWithViewPager(pager);
    }

}
