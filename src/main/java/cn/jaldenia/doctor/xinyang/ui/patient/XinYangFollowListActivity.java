/*
 * Shows a patient's follow-up records in two swipeable tabs, pending and completed, and offers two
 * actions that hand the same patient to other screens. The patient id comes from the launching
 * intent, defaults to 0, and goes to both list fragments, which differ only by type code 0 or 1.
 * Each action reads the launching intent's extras again when it runs.
 */
package cn.jaldenia.doctor.xinyang.ui.patient;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.ui.follow.ModifyPersonalPlanActivity;
import cn.jaldenia.doctor.ui.follow.TempFollowActivity;
import cn.jaldenia.doctor.utils.TabPagerAdapter;
import cn.jaldenia.doctor.widget.TabLayoutUtils;

public class XinYangFollowListActivity extends RxBaseActivity {
    private XinYangFollowListFragment unfinishedFragment;
    private XinYangFollowListFragment finishedFragment;

    /**
     * Titles are paired with fragments by index, so this order must match the fragments array
     * built in initViews.
     */
    private static String[] tabTitles = {"待完成", "已完成"};
    private Fragment[] fragments;

    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    private TabPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("随访记录");
        long patientId = getIntent().getLongExtra("patient_id", 0);
        unfinishedFragment = XinYangFollowListFragment.newInstance(0, patientId);
        finishedFragment = XinYangFollowListFragment.newInstance(1, patientId);
        fragments = new Fragment[]{unfinishedFragment, finishedFragment};
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);
        // Posting defers the margin change until the tab layout has been laid out, so the
        // indicator works on measured tabs.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtils.setIndicatorMargin(tabLayout, getResources().getDimensionPixelSize(R.dimen.b16),
                        getResources().getDimensionPixelSize(R.dimen.b16));
            }
        });
    }

    @OnClick(R.id.temp_follow_tv)
    void tempFollow() {
        Intent intent = new Intent(this, TempFollowActivity.class);
        // A temporary follow-up receives only the id and the name; the id is 0 when the launcher
        // did not supply one.
        intent.putExtra("patient_id", getIntent().getLongExtra("patient_id", 0));
        intent.putExtra("patient_name", getIntent().getStringExtra("patient_name"));
        startActivity(intent);
    }

    @OnClick(R.id.add_follow_plan_tv)
    void addFollowPlan() {//添加随访计划
        Intent intent = new Intent(XinYangFollowListActivity.this, ModifyPersonalPlanActivity.class);
        intent.putExtra("patient_id", getIntent().getLongExtra("patient_id", 0));
        intent.putExtra("patient_name", getIntent().getStringExtra("patient_name"));
        // The plan screen takes sex as text: 0, or a missing extra, becomes 男 and any other value
        // becomes 女.
        intent.putExtra("patient_sex", getIntent().getIntExtra("patient_sex", 0) == 0 ? "男" : "女");
        intent.putExtra("patient_age", getIntent().getIntExtra("patient_age", 0));
        intent.putExtra("patient_avatar", getIntent().getStringExtra("patient_avatar"));
        intent.putExtra("patient_address", getIntent().getStringExtra("patient_address"));
        intent.putExtra("key_from_add_or_modify", 1);
        startActivity(intent);
    }
}
