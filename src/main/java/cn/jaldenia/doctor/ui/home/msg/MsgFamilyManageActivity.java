/*
 * Builds a titled screen with one swipeable tab per TITLES entry, each a MsgFamilyManageFragment
 * created with its tab index. initViews sets up the toolbar, then builds the fragments, hands them
 * with the titles to a TabPagerAdapter and links the tab strip to the pager.
 */
package cn.jaldenia.doctor.ui.home.msg;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.utils.TabPagerAdapter;

/**
 * * 说明：家庭管理界面
 */
public class MsgFamilyManageActivity extends RxBaseActivity {
    /**
     * Order matters: positions 0 and 1 become the argument of the fragment behind each label.
     */
    public static final String[] TITLES = {"更换家庭", "添加家庭成员"};
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;

    private Fragment[] fragments;
    private TabPagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_family_manage;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("家庭管理");
        initTabs();
    }

    private void initTabs() {
        fragments = new Fragment[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            Fragment fragment = MsgFamilyManageFragment.newInstance(i);
            fragments[i] = fragment;
        }
        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, TITLES);
        pager.setAdapter(adapter);
        // Called after setAdapter so the tab strip is filled from the adapter's pages and titles.
        tabLayout.setupWithViewPager(pager);
    }
}
