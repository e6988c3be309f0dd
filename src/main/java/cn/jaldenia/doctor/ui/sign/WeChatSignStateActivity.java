/*
 * Hosts three tabs of sign review messages in a ViewPager, one WeChatSignStateFragment per tab.
 * Each fragment is created with its tab index as the status it queries.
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

/**
 * 微信签约审核主页
 */

public class WeChatSignStateActivity extends RxBaseActivity {
	@BindView(R.id.tabLayout)
	TabLayout tabLayout;
	@BindView(R.id.pager)
	ViewPager pager;
	private TabPagerAdapter adapter;
	private Fragment[] fragments;
	/**
	 * Order matters: the fragment at each index receives that index as its signStatus, so index 0
	 * is the pending tab.
	 */
	public static final String[] TAB_TITLES = new String[] { "待审核", "已通过", "未通过" };

	@Override
	public int getLayoutId() {
		return R.layout.activity_wechat_sign_state;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		initToolbar();
		setTitle("签约审核");
		setupViewPager();

	}

	private void setupViewPager() {
		// Kept equal to the TAB_TITLES length, so every fragment has a title.
		int tabCount = 3;
		fragments = new Fragment[tabCount];

		for (int i = 0; i < tabCount; i++) {
			fragments[i] = WeChatSignStateFragment.newInstance(i);
		}

		adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, TAB_TITLES);
		pager.setAdapter(adapter);
		tabLayout.setupWithViewPager(pager);
	}

}
