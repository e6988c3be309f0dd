/*
 * Shows one family sickbed. It fetches the bed record either by patient id or by bed id, fills the
 * header views from the result, then builds a three-page tab pager of patrol, summary and order
 * lists for that bed. The bed id held in bedId is the state every action needs: the floating
 * buttons, the more link and the cancel menu item all do nothing while it is 0. Scrolling the
 * pager slides the three buttons so that the one for the visible page sits in place. Finishing the
 * cancel flow with RESULT_OK closes this screen.
 */
package cn.jaldenia.doctor.ui.bed;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.BedInfoBean;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.utils.ScreenUtils;
import cn.jaldenia.doctor.utils.TabPagerAdapter;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;

import co.hkm.soltag.TagContainerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BedActivity extends RxBaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.fab1)
    FloatingActionButton fab1;
    @BindView(R.id.fab2)
    FloatingActionButton fab2;
    @BindView(R.id.fab3)
    FloatingActionButton fab3;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.gender)
    ImageView gender;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.illness)
    TagContainerLayout illness;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.doctor)
    TextView doctor;
    @BindView(R.id.days)
    TextView days;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * The adapter and the fragments are built only after a bed loads, in showBedInfo, so until
     * then the pager has no adapter.
     */
    private TabPagerAdapter pagerAdapter;
    private PatrolListFragment patrolFragment;
    private SummaryListFragment summaryFragment;
    private OrderListFragment orderFragment;
    private Fragment[] fragments;
    /**
     * Index i names fragments[i], so this order must match the array built in showBedInfo.
     */
    private static String[] titles = {"巡诊记录", "阶段小结", "医嘱"};

    /**
     * 0 means no bed is known yet. It is set from the bed_id extra or, when the screen is opened
     * by patient id, from the loaded record.
     */
    private long bedId;

    /**
     * Null until a load succeeds, so the actions that read its create date check it first.
     */
    private BedInfoBean bedInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bed;
    }

    @Override
    public void initViews(Bundle save) {
        initToolbar();

        // patient_id takes precedence over bed_id when both extras are present. With neither
        // extra, nothing loads and bedId stays 0, which leaves the screen empty and its actions
        // inert.
        long pid = getIntent().getLongExtra("patient_id", 0);
        bedId = getIntent().getLongExtra("bed_id", 0);
        if (pid != 0) {
            loadPatientBed(pid);
        } else if (bedId != 0) {
            loadBed(bedId);
        }
    }

    /**
     * Loads by patient, which is the only path that learns bedId from the response.
     */
    private void loadPatientBed(long pid) {
        Call<NetResponse<BedInfoBean>> call = ApiClient.createQuaternaryService().getBedInfoByPatient(pid);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<BedInfoBean>() {
            @Override
            protected void onSuccess(BedInfoBean data) {
                bindBedInfo(data);
            }

            // A null bean leaves every view, bedInfo and bedId untouched, and no tabs are built.
            protected void bindBedInfo(BedInfoBean bean) {
                if (bean != null) {
                    bedInfo = bean;
                    // The avatar view gets the record's avatar, a placeholder chosen by sex (0 is
                    // male, any other value female) and a circle crop.
                    Glide.with(BedActivity.this).
                            load(bean.getAvatar()).
                            placeholder(bean.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female).
                            transform(new BitmapTransformation[]{new CircleCropTransformation(BedActivity.this)}).
                            dontAnimate().
                            into(avatar);
                    setTitle(bean.getName());
                    name.setText(bean.getName());
                    age.setText(bean.getAge() + "岁");
                    gender.setImageResource(bean.getSex() == 0 ? R.mipmap.male : R.mipmap.female);
                    address.setText(bean.getAddress());
                    date.setText(DateUtil.getDatePart(bean.getCreateDate()));
                    doctor.setText(bean.getDoctorName());
                    // Concatenating with an empty string passes a String. An int alone would go to
                    // setText(int) and be read as a string resource id.
                    days.setText("" + bean.getDays());
                    illness.setTags(bean.getMedicalHistories());

                    // Only this path copies the id back, because the screen was opened with a
                    // patient id and bedId may still be 0.
                    bedId = bean.getId();
                    showBedInfo(bean);
                }
            }
        });
    }

    private void loadBed(long bedId) {
        Call<NetResponse<BedInfoBean>> call = ApiClient.createQuaternaryService().getBedInfoById(bedId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<BedInfoBean>() {
            @Override
            protected void onSuccess(BedInfoBean data) {
                bindBedInfo(data);
            }

            // Same binding as the patient path, except that bedId is not rewritten because it
            // already came from the intent.
            protected void bindBedInfo(BedInfoBean bean) {
                if (bean != null) {
                    bedInfo = bean;
                    Glide.with(BedActivity.this).
                            load(bean.getAvatar()).
                            placeholder(bean.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female).
                            transform(new BitmapTransformation[]{new CircleCropTransformation(BedActivity.this)}).
                            dontAnimate().
                            into(avatar);
                    setTitle(bean.getName());
                    name.setText(bean.getName());
                    age.setText(bean.getAge() + "岁");
                    gender.setImageResource(bean.getSex() == 0 ? R.mipmap.male : R.mipmap.female);
                    address.setText(bean.getAddress());
                    date.setText(DateUtil.getDatePart(bean.getCreateDate()));
                    doctor.setText(bean.getDoctorName());
                    days.setText("" + bean.getDays());
                    illness.setTags(bean.getMedicalHistories());

                    showBedInfo(bean);
                }
            }
        });
    }

    private void showBedInfo(BedInfoBean bean) {
        // All three lists are keyed by the record's own id rather than by the bedId field.
        patrolFragment = PatrolListFragment.newInstance(bean.getId());
        summaryFragment = SummaryListFragment.newInstance(bean.getId());
        orderFragment = OrderListFragment.newInstance(bean.getId());
        fragments = new Fragment[]{patrolFragment, summaryFragment, orderFragment};
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);
        pager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Buttons that don't belong to the current page are pushed down by 104 dp. At rest on page
        // 0 (offset 0), fab1 sits at 0 while fab2 and fab3 are 104 dp down. Halfway to page 1
        // (offset 0.5), fab1 and fab2 are both 52 dp down. At rest on page 1, fab2 is at 0.
        // Position 2 has no branch, so the translations last set while leaving page 1 stay as they
        // are.
        int offset = ScreenUtils.dp2px(104);
        if (position == 0) {
            fab1.setTranslationY(offset * positionOffset);
            fab2.setTranslationY(offset * (1 - positionOffset));
            fab3.setTranslationY(offset);
        } else if (position == 1) {
            fab1.setTranslationY(offset);
            fab2.setTranslationY(offset * positionOffset);
            fab3.setTranslationY(offset * (1 - positionOffset));
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled and super is never called. Only cancel_bed, and only
        // with a known bed, does anything.
        if (bedId != 0) {
            if (item.getItemId() == R.id.cancel_bed) {
                Intent intent = new Intent(this, CancelBedSummaryActivity.class);
                intent.putExtra("bed_id", bedId);
                if (bedInfo != null) {
                    // The create date is sent only when the record has loaded.
                    intent.putExtra("bed_create_time", bedInfo.getCreateDate());
                }
                // Request code 608 is the one onActivityResult checks below.
                startActivityForResult(intent, 608);
            }
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful cancel finishes this screen. Any other result or request code leaves it
        // open.
        if (requestCode == 608 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @OnClick(R.id.fab1)
    void createPatrol() {
        if (bedId != 0) {
            Intent intent = new Intent(this, PatrolActivity.class);
            intent.putExtra("bed_id", bedId);
            // All three create actions send page_state 0.
            intent.putExtra("page_state", 0);
            startActivity(intent);
        }
    }

    @OnClick(R.id.fab2)
    void createSummary() {
        if (bedId != 0) {
            Intent intent = new Intent(this, SummaryActivity.class);
            intent.putExtra("bed_id", bedId);
            if (bedInfo != null) {
                intent.putExtra("bed_date", bedInfo.getCreateDate());
            }
            intent.putExtra("page_state", 0);
            startActivity(intent);
        }
    }

    @OnClick(R.id.fab3)
    void createOrder() {
        if (bedId != 0) {
            Intent intent = new Intent(this, OrderActivity.class);
            intent.putExtra("bed_id", bedId);
            intent.putExtra("page_state", 0);
            startActivity(intent);
        }
    }

    @OnClick(R.id.more)
    void goMore() {
        if (bedId != 0) {
            Intent intent = new Intent(this, BedMoreInfoActivity.class);
            intent.putExtra("bed_id", bedId);
            startActivity(intent);
        }
    }
}
