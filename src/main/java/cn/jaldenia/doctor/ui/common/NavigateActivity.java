/*
 * Shows a four-page swipeable introduction whose last page leads to the login screen. initViews
 * inflates the same page layout four times, gives each copy its own image, makes the fourth page
 * white with a visible entry button, and keeps all four in pages. A PagerAdapter then serves those
 * prebuilt views by position.
 */
package cn.jaldenia.doctor.ui.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NavigateActivity extends RxBaseActivity {

    @BindView(R.id.naviPager)
    ViewPager mViewPager;

    /**
     * Built once in initViews and only read afterwards; the adapter takes its count and its items
     * from here.
     */
    private List<View> pages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_navigate;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        View feed1 = LayoutInflater.from(this).inflate(R.layout.activity_navigate_feed, null);
        View feed2 = LayoutInflater.from(this).inflate(R.layout.activity_navigate_feed, null);
        View feed3 = LayoutInflater.from(this).inflate(R.layout.activity_navigate_feed, null);
        View feed4 = LayoutInflater.from(this).inflate(R.layout.activity_navigate_feed, null);
        feed4.setBackgroundColor(Color.WHITE);
        ImageView image1 = feed1.findViewById(R.id.image);
        ImageView image2 = feed2.findViewById(R.id.image);
        ImageView image3 = feed3.findViewById(R.id.image);
        ImageView image4 = feed4.findViewById(R.id.image);
        image1.setImageResource(R.mipmap.navi_1);
        image2.setImageResource(R.mipmap.navi_2);
        image3.setImageResource(R.mipmap.navi_3);
        image4.setImageResource(R.mipmap.navi_4);

        // Only the fourth page shows this entry. It opens LoginActivity and finishes this screen,
        // so Back does not return to the introduction.
        TextView into = feed4.findViewById(R.id.into);
        into.setVisibility(View.VISIBLE);
        into.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loginIntent = new Intent();
                loginIntent.setClass(NavigateActivity.this, LoginActivity.class);
                startActivity(loginIntent);
                finish();
            }
        });

        pages.add(feed1);
        pages.add(feed2);
        pages.add(feed3);
        pages.add(feed4);

        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view leaves the pager but stays in pages, so instantiateItem can add the
                // same instance again when the user swipes back.
                container.removeView(pages.get(position));
            }

            @Override
            public int getItemPosition(Object object) {
                // The default keeps every page at its position, which suits a fixed list.
                return super.getItemPosition(object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }
        };

        mViewPager.setAdapter(adapter);
    }
}
