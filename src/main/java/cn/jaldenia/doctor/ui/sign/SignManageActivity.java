/*
 * Hosts the three sign-management tabs. Each tab is a SignManageFragment created with its tab
 * index and paged through a ViewPager, and a TabLayout labels the tabs from TAB_TITLES. initViews
 * sets up the toolbar and the title before it builds the tabs.
 */
package cn.jaldenia.doctor.ui.sign;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.utils.TabPagerAdapter;

public class SignManageActivity extends RxBaseActivity {
    /**
     * Order matters: the title at position i belongs to the fragment that initTabs builds with
     * index i.
     */
    public static final String[] TAB_TITLES = new String[]{"待签约", "待续签", "签约记录"};
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;

    private TabPagerAdapter pagerAdapter;
    private Fragment[] fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_manage;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("签约管理");
        initTabs();
    }

    private void initTabs() {
        fragments = new Fragment[3];
        // The loop bound of 3 matches the number of titles. Each index becomes the fragment's
        // tabIndex, which picks the list that fragment loads.
        for (int i = 0; i < 3; i++) {
            fragments[i] = SignManageFragment.newInstance(i);
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, TAB_TITLES);
        pager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs are built from a pager that already has its pages.
        tabLayout.setupWithViewPager(pager);
    }

    public void updateTabTitle(int i, String format) {
    }
}
