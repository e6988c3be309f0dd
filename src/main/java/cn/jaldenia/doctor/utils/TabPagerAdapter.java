package cn.jaldenia.doctor.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 固定若干个 Fragment 的 ViewPager 适配器, 可带标签标题
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;
    private final String[] titles;

    /**
     * @param fm        FragmentManager
     * @param fragments 各页的 Fragment
     * @param titles    各页标题, 可为 null
     */
    public TabPagerAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        // 复制一份, setPageTitle 不改动调用方的数组
        this.titles = titles == null ? new String[fragments.length] : titles.clone();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.length ? titles[position] : null;
    }

    /**
     * 修改某一页的标题, 并刷新 (与 ViewPager 关联的 TabLayout 会随之更新)
     */
    public void setPageTitle(int position, String title) {
        if (position >= 0 && position < titles.length) {
            titles[position] = title;
            notifyDataSetChanged();
        }
    }
}
