/*
 * Hosts a patient's health record as three tabbed pages and opens the editor for it. initViews
 * reads patient_id from the intent and, when it is not 0, fetches the record; the first successful
 * response builds the pager, and later responses, triggered by HealthModifiedEvent, refresh the
 * three existing fragments in place. A null record instead asks the user to create one or leave.
 * The edit menu passes each fragment's current state to HealthRecordPagerActivity, and the
 * activity stays registered with EventBus from initViews until onDestroy.
 */
package cn.jaldenia.doctor.ui.health;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.HealthRecordObj;
import cn.jaldenia.doctor.event.HealthModifiedEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.TabPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthRecordActivity extends RxBaseActivity {
    /**
     * Tab titles, in the same order as the fragments array built in setupPager.
     */
    private static String[] TITLES = {"基本信息", "健康信息", "生活习惯"};
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    private Fragment[] fragments;
    private TabPagerAdapter pagerAdapter;
    private BaseInfoFragment baseInfoFragment;
    private HealthInfoFragment healthInfoFragment;
    private HabitFragment habitFragment;
    /**
     * 0 means no patient id was passed; then nothing is loaded and the edit menu does nothing.
     */
    private long patientId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_record;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so modification events reach this
        // activity only while it exists.
        EventBus.getDefault().register(this);
        initToolbar();
        setTitle("健康档案");
        patientId = getIntent().getLongExtra("patient_id", 0);
        if (patientId != 0) {
            loadRecord();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadRecord() {
        Call<NetResponse<HealthRecordObj>> call =
                ApiClient.createQuinaryService().getHealthRecord(patientId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<HealthRecordObj>() {
            @Override
            protected void onSuccess(HealthRecordObj result) {
                showRecord(result);
            }

            protected void showRecord(HealthRecordObj result) {
                // A null result means the patient has no record yet; the dialog cannot be
                // cancelled, so the user must choose to create one or leave the screen.
                if (result == null) {
                    new AlertDialog.Builder(HealthRecordActivity.this)
                            .setTitle("创建健康档案")
                            .setMessage("该居民尚未建立健康档案，赶紧创建健康档案吧！")
                            .setCancelable(false)
                            .setPositiveButton("创建", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openRecordPager();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .show();
                } else {
                    // baseInfoFragment doubles as the marker that the pager is built; after that
                    // the same fragments are refreshed rather than replaced.
                    if (baseInfoFragment == null) {
                        setupPager(result);
                    } else {
                        baseInfoFragment.fillData(result);
                        healthInfoFragment.setRecord(result);
                        habitFragment.showRecord(result);
                    }
                }
            }
        });
    }

    private void openRecordPager() {
        if (patientId != 0) {
            // A new, empty form; each of its parts is added as an extra only when its getter
            // returns non-null.
            HealthRecordForm form = new HealthRecordForm();
            Intent intent = new Intent(this, HealthRecordPagerActivity.class);
            intent.putExtra("patient_id", patientId);
            if (form.getBasicInfo() != null) {
                intent.putExtra("base_info", form.getBasicInfo());
            }
            if (form.getPhysicalInfo() != null) {
                intent.putExtra("health_info", form.getPhysicalInfo());
            }
            if (form.getLifestyleInfo() != null) {
                intent.putExtra("habit", form.getLifestyleInfo());
            }
            startActivity(intent);
            // Finishing here means this screen is not in the back stack behind the editor.
            finish();
        }
    }

    /**
     * Delivered on the main thread because the reload ends up updating views; every event causes a
     * full refetch of the record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HealthModifiedEvent event) {
        loadRecord();
    }

    private void setupPager(HealthRecordObj obj) {
        baseInfoFragment = new BaseInfoFragment(obj);
        healthInfoFragment = new HealthInfoFragment(obj);
        habitFragment = new HabitFragment(obj);
        fragments = new Fragment[]{baseInfoFragment, healthInfoFragment, habitFragment};
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, TITLES);
        pager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all three pages alive at once, so the refresh path in showRecord
        // reaches every fragment.
        pager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens the editor, but only once a record has loaded; before that the tap
        // is consumed and ignored.
        if (patientId != 0 && baseInfoFragment != null) {
            Intent intent = new Intent(this, HealthRecordPagerActivity.class);
            intent.putExtra("patient_id", patientId);
            intent.putExtra("base_info", baseInfoFragment.getPatientInfo());
            // Carries the values fillFormState derived from the last record shown.
            intent.putExtra("health_info", healthInfoFragment.getFormState());
            intent.putExtra("habit", habitFragment.getHabitState());
            startActivity(intent);
        }
        return true;
    }
}
