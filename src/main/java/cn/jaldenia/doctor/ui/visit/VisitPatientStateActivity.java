/*
 * Shows one patient's home visits in three tabs, each a VisitPatientStateFragment filtered by a
 * visit state. The patient's id, name, address and avatar come from intent extras and are passed
 * to every tab. The "page_state" extra picks the tab that opens first.
 */
package cn.jaldenia.doctor.ui.visit;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.utils.TabPagerAdapter;

/**
 * 个人出诊管理
 */
public class VisitPatientStateActivity extends RxBaseActivity {

    /**
     * The tab order sets the state filter: the tab at index i lists visits with state i + 1.
     */
    public static final String[] TAB_TITLES = new String[]{"待完成", "待支付", "已处理"};

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;

    private Fragment[] fragments;
    private TabPagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_state_common;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("个人出诊管理");
        initPager();
    }

    private void initPager() {
        // A missing patient id becomes 0.
        long patient_id = getIntent().getLongExtra("patient_id", 0);
        String patient_name = getIntent().getStringExtra("patient_name");
        String patient_address = getIntent().getStringExtra("patient_address");
        String patient_avatar = getIntent().getStringExtra("patient_avatar");
        // The array is sized 3 while the loop runs over TAB_TITLES, so the two must grow together.
        fragments = new Fragment[3];
        for (int i = 0; i < TAB_TITLES.length; i++) {
            fragments[i] = new VisitPatientStateFragment(patient_id, i + 1, patient_name, patient_address, patient_avatar);
        }
        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, TAB_TITLES);
        pager.setAdapter(adapter);
        // A missing extra opens the first tab; the index is set before the tabs are linked to the
        // pager.
        int page_state = getIntent().getIntExtra("page_state", 0);
        pager.setCurrentItem(page_state);
        tabLayout.setupWithViewPager(pager);

    }
}
