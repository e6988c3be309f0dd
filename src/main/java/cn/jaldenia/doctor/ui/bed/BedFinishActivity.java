/*
 * Shows a withdrawn bed's record. It reads bed_id from the launching intent, fetches that bed's
 * info, and fills the header views. It then builds three tab fragments for the bed, all keyed by
 * the returned bed id. If bed_id is missing, nothing is requested and the screen stays empty. The
 * "more" button opens CancelInfoActivity with the same bed_id.
 */
package cn.jaldenia.doctor.ui.bed;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.BedInfoBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.TabPagerAdapter;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;

import co.hkm.soltag.TagContainerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BedFinishActivity extends RxBaseActivity {
  /**
   * Titles for the three tabs. Keep them in the same order as the fragments array that
   * showFragments passes to TabPagerAdapter alongside them.
   */
  private static String[] tabTitles = new String[]{"巡诊记录", "阶段小结", "医嘱"};
  @BindView(R.id.avatar)
  ImageView avatar;
  @BindView(R.id.name)
  TextView name;
  @BindView(R.id.age)
  TextView age;
  @BindView(R.id.gender)
  ImageView gender;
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
  private PatrolListFragment patrolFragment;
  private SummaryListFragment summaryFragment;
  private OrderListFragment orderFragment;
  private Fragment[] fragments;
  private TabPagerAdapter pagerAdapter;
  /**
   * Stays 0 when the intent has no bed_id extra. goMore still forwards it in that case.
   */
  private long bedId;

  @Override
  public int getLayoutId() {
    return R.layout.activity_bed_finish;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    initToolbar();

    bedId = getIntent().getLongExtra("bed_id", 0);
    // 0 is the default for a missing extra, so it means "no bed". No request is made, and the tabs
    // are never created.
    if (bedId != 0) {
      loadBedInfo(bedId);
    }
  }

  private void loadBedInfo(long bedId) {
    Call<NetResponse<BedInfoBean>> call =
        ApiClient.createQuaternaryService().getBedInfoById(bedId);
    addDestroyTask(call);
    call.enqueue(new BaseCallback() {
      @Override
      protected void onSuccess(Object result) {
        // The cast assumes BaseCallback hands over the unwrapped BedInfoBean. A null result passes
        // through and is ignored by showInfo.
        showInfo((BedInfoBean) result);
      }

      // Fills the header first and only then creates the tabs, so the pager gets an adapter only
      // after a non-null response.
      protected void showInfo(BedInfoBean item) {
        if (item != null) {
          // A sex of 0 selects the male placeholder; any other value selects the female one. The
          // same test picks the gender icon below.
          Glide.with(BedFinishActivity.this)
              .load(item.getAvatar())
              .placeholder(item.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
              .transform(new BitmapTransformation[]{new CircleCropTransformation(BedFinishActivity.this)})
              .dontAnimate()
              .into(avatar);
          setTitle(item.getName() + "(已撤床)");
          name.setText(item.getName());
          age.setText(item.getAge() + "岁");
          gender.setImageResource(item.getSex() == 0 ? R.mipmap.male : R.mipmap.female);
          address.setText(item.getAddress());
          date.setText(DateUtil.getMonthDayPart(item.getCreateDate()));
          doctor.setText(item.getDoctorName());
          // Appending "" turns the int into a String. Passing the bare int to setText would make
          // it look up a string resource id instead.
          days.setText(item.getDays() + "");
          illness.setTags(item.getMedicalHistories());
          showFragments(item);
        }
      }
    });
  }

  /**
   * Builds new fragments and a new adapter on each call. The fragments use item.getId(), not the
   * intent's bedId.
   */
  private void showFragments(BedInfoBean item) {
    patrolFragment = PatrolListFragment.newInstance(item.getId());
    summaryFragment = SummaryListFragment.newInstance(item.getId());
    orderFragment = OrderListFragment.newInstance(item.getId());
    fragments = new Fragment[]{patrolFragment, summaryFragment, orderFragment};
    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
    pager.setAdapter(pagerAdapter);
    // Runs after setAdapter, so the tab layout can take its titles from the adapter that is
    // already attached.
    tabLayout.setupWithViewPager(pager);
  }

  @OnClick(R.id.more)
  void goMore() {
    // Passes the bedId read from the intent, which is 0 if that extra was missing.
    Intent intent = new Intent(this, CancelInfoActivity.class);
    intent.putExtra("bed_id", bedId);
    startActivity(intent);
  }
}
