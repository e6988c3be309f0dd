/*
 * Hosts two pager pages for one patient: the packages already bought, passed in through the
 * intent, and all packages offered, loaded from the server for the doctor's area and hospital. Two
 * radio buttons mirror the pager. A checked button moves the pager, and a selected page checks its
 * button. The activity stays registered on EventBus between initViews and onDestroy and closes on
 * any Event.
 */
package cn.jaldenia.doctor.ui.patient;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.BuyPackageBean;
import cn.jaldenia.doctor.bean.PackageBean;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.event.Event;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyPackageActivity extends RxBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.view_pager)
    ViewPager pager;
    @BindView(R.id.buy_package)
    RadioButton buyPackage;
    @BindView(R.id.all_package)
    RadioButton allPackage;
    /**
     * Read from the "service_packages" extra and handed to the bought-packages page.
     */
    private ArrayList<BuyPackageBean> servicePackages;
    private PatientDetailBean patient;
    private PackageBoughtFragment boughtFragment;
    private PackageAllFragment allFragment;
    private TabPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_package;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("服务包");
        // Paired with the unregister in onDestroy, so the onEvent subscription lasts the
        // activity's lifetime.
        EventBus.getDefault().register(this);

        servicePackages = (ArrayList<BuyPackageBean>) getIntent().getSerializableExtra("service_packages");
        patient = (PatientDetailBean) getIntent().getSerializableExtra("patient");
        boughtFragment = new PackageBoughtFragment(servicePackages);
        allFragment = new PackageAllFragment(patient);
        // Page order matters: index 0 is the bought page and index 1 the all-packages page,
        // matching the radio mapping and onPageSelected.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), new Fragment[]{boughtFragment, allFragment}, null);
        pager.setAdapter(pagerAdapter);
        buyPackage.setOnCheckedChangeListener(BuyPackageActivity.this);
        allPackage.setOnCheckedChangeListener(BuyPackageActivity.this);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 checks buyPackage, and any other position checks allPackage.
                if (position == 0)
                    buyPackage.setChecked(true);
                else
                    allPackage.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        UserBean user = MyApp.getInstance().getCurrentUser();
        // The package list is scoped by the current user's area id and hospital id, so a current
        // user must be set.
        Call<NetResponse<List<PackageBean>>> call = ApiClient.createTertiaryService().getServicePackages(user.getAreaId(), user.getHospitalId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<PackageBean>>() {
            @Override
            protected void onSuccess(List<PackageBean> result) {
                onPackagesLoaded(result);
            }

            // A null result leaves the all-packages page without packages.
            protected void onPackagesLoaded(List<PackageBean> result) {
                if (result != null)
                    allFragment.setPackages(result);
            }

        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button moves the pager. The unchecked event of the other button
        // changes nothing.
        switch (buttonView.getId()) {
            case R.id.buy_package:
                if (isChecked)
                    pager.setCurrentItem(0);
                break;
            case R.id.all_package:
                if (isChecked)
                    pager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any Event posted on the bus closes this screen, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        finish();
    }
}
