/*
 * Shows a patient's consultation messages in two swipeable tabs, each a ConsultationFragment built
 * for the same patient id with type 0 or type 1. initViews reads the patient id from the launching
 * intent and creates both fragments. It hands them with the tab titles to a TabPagerAdapter, links
 * the TabLayout to the ViewPager, and then selects the tab named by the "key_current_tab" extra.
 */
package cn.jaldenia.doctor.ui.session;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.utils.TabPagerAdapter;
import cn.jaldenia.doctor.widget.TabLayoutUtils;

public class ConsultationActivity extends RxBaseActivity {

    private long patientId;
    private TabPagerAdapter pagerAdapter;
    private ConsultationFragment pendingFragment;
    private ConsultationFragment repliedFragment;
    private Fragment[] fragments;
    private final static String[] tabTitles = {"待回复", "已回复"};
    @BindView(R.id.consultation_tab)
    TabLayout mTabLayout;
    @BindView(R.id.consultation_vp)
    ViewPager mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_consultation;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("咨询回复");

        // A missing extra yields 0, and that value is still passed to both fragments and used in
        // their requests.
        patientId = getIntent().getLongExtra("patient_id", 0);

        pendingFragment = ConsultationFragment.newInstance(patientId, 0);
        repliedFragment = ConsultationFragment.newInstance(patientId, 1);

        fragments = new Fragment[]{pendingFragment, repliedFragment};

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);

        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Posted so the margin change runs after setupWithViewPager has created the tabs and the
        // pending layout work has had a chance to run.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtils.setIndicatorMargin(mTabLayout, getResources().getDimensionPixelSize(R.dimen.b16),
                        getResources().getDimensionPixelSize(R.dimen.b16));
            }
        });
        // Defaults to the first tab; ViewPager clamps values outside 0..1 to the two pages that
        // exist.
        mViewPager.setCurrentItem(getIntent().getIntExtra("key_current_tab", 0));
    }

}
