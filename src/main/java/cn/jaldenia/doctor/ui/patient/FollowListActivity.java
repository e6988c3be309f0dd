/*
 * Shows a patient's follow-up records in two tabs, to-do and done, each a FollowListFragment for
 * the patient_id extra. A bottom bar offers buttons to start a temporary follow-up or to add a
 * personal follow-up plan. Both buttons forward the patient extras this screen was opened with,
 * and the bar is hidden for users holding a given permission.
 */
package cn.jaldenia.doctor.ui.patient;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.ui.follow.ModifyPersonalPlanActivity;
import cn.jaldenia.doctor.ui.follow.TempFollowActivity;
import cn.jaldenia.doctor.utils.TabPagerAdapter;
import cn.jaldenia.doctor.widget.TabLayoutUtils;

public class FollowListActivity extends RxBaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.bottom_ll)
    LinearLayout mBottomLayout;
    /**
     * Tab titles are matched to fragments by array position, so their order must stay in step with
     * the fragments array: index 0 is to-do and index 1 is done.
     */
    private static String[] titles = new String[]{"待完成", "已完成"};
    private Fragment[] fragments;
    private TabPagerAdapter pagerAdapter;
    private FollowListFragment todoFragment;
    private FollowListFragment doneFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("随访记录");
        setupBottomBar();
        long pId = getIntent().getLongExtra("patient_id", 0);
        // The first argument picks the list kind, 0 for the to-do tab and 1 for the done tab; both
        // fragments get the same patient id, which is 0 if the extra is absent.
        todoFragment = FollowListFragment.newInstance(0, pId);
        doneFragment = FollowListFragment.newInstance(1, pId);
        fragments = new Fragment[]{todoFragment, doneFragment};

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        pager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(pager);

        // Posted so that the indicator margins are applied after the tab views have been laid out,
        // not before they exist.
        tabLayout.post(new Runnable() {
                           @Override
                           public void run() {
                               TabLayoutUtils.setIndicatorMargins(tabLayout, getResources().getDimensionPixelSize
                                               (R.dimen.b16), getResources()
                                       .getDimensionPixelSize(R.dimen.b16));
                           }
                       }
        );
    }

    private void setupBottomBar(){
        if(MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")){//拥有该权限的用户隐藏底部操作栏
            mBottomLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.temp_follow_tv)
    void tempFollow(){
        Intent intent = new Intent(this, TempFollowActivity.class);
        // Only the patient id and name are forwarded here, while the plan screen below also gets
        // sex, age, avatar and address.
        intent.putExtra("patient_id", getIntent().getLongExtra("patient_id",0));
        intent.putExtra("patient_name",getIntent().getStringExtra("patient_name"));
        startActivity(intent);
    }

    @OnClick(R.id.add_follow_plan_tv)
    void addFollowPlan(){
        Intent intent = new Intent(this, ModifyPersonalPlanActivity.class);
        intent.putExtra("patient_id", getIntent().getLongExtra("patient_id",0));
        intent.putExtra("patient_name",getIntent().getStringExtra("patient_name"));
        // The plan screen takes sex as text: an int extra of 0, or a missing extra, becomes "男",
        // and any other value becomes "女".
        intent.putExtra("patient_sex",getIntent().getIntExtra("patient_sex",0)==0? "男" : "女");
        intent.putExtra("patient_age",getIntent().getIntExtra("patient_age",0));
        intent.putExtra("patient_avatar",getIntent().getStringExtra("patient_avatar"));
        intent.putExtra("patient_address",getIntent().getStringExtra("patient_address"));
        intent.putExtra("key_from_add_or_modify",1);
        startActivity(intent);
    }

}
