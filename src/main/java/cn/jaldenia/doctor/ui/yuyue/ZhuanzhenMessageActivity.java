/*
 * Hosts one ZhuanzhenMessageFragment per title in a ViewPager, passing each tab's index as its
 * argument, and links the TabLayout to the pager so the tabs follow the pages.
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

public class ZhuanzhenMessageActivity extends RxBaseActivity {
    private Fragment[] fragments;
    private TabPagerAdapter pagerAdapter;
    /**
     * The number of pages comes from the length of this array.
     */
    public static final String[] titles=new String[]{"转入管理","转出管理"};

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.pager)
    ViewPager pager;


    @Override
    public int getLayoutId() {
        return R.layout.activity_zhuanzhen_message;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("转诊消息");
        setupPager();
    }

    private void setupPager() {
        fragments = new Fragment[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // Index 0 is the 转入管理 tab and index 1 is the 转出管理 tab.
            fragments[i] = ZhuanzhenMessageFragment.newInstance(i);
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);
    }
}
