/*
 * Lets the user fill in a three-tab health record for one patient, covering basic info, health
 * info and lifestyle, and then submit it or keep it as a local draft. loadData fills a shared
 * HealthRecordForm, either from all three sections passed in the intent or from the stored draft
 * for the patient id. It then hands each section to its fragment. collectFragmentData copies
 * fragment input back into the form before any validation, submit or draft save. The tab titles
 * show how many items each section has filled, and the submitted flag decides whether the back
 * button saves a draft.
 */
package cn.jaldenia.doctor.ui.health;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.HealthRecordObj;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.dao.BaseInfoEntity;
import cn.jaldenia.doctor.dao.BaseInfoEntityDao;
import cn.jaldenia.doctor.dao.DaoSession;
import cn.jaldenia.doctor.event.HealthModifiedEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.utils.TabPagerAdapter;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class HealthRecordPagerActivity extends RxBaseActivity {
    /**
     * These are the base tab titles; each one later gets a second line showing filled items out of
     * the total.
     */
    private static final String[] TAB_TITLES = new String[] { "基本信息", "健康信息", "生活习惯" };
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    private HealthRecordForm form;
    private HealthRecordForm.PhysicalInfo healthInfo;
    private HealthRecordForm.LifestyleInfo habitInfo;
    private HealthRecordForm.BasicInfo baseInfo;
    private CreateBaseInfoFragment baseInfoFragment;
    private CreateHealthInfoFragment healthInfoFragment;
    private CreateHabitFragment habitFragment;
    private Fragment[] fragments;
    private TabPagerAdapter pagerAdapter;
    private long patientId;
    /**
     * This flag is true when the record came in through the intent or the server accepted it, and
     * it stops the back button from writing a draft.
     */
    private boolean submitted;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_record_pager;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("健康档案");
        loadData();
    }

    private void loadData() {
        patientId = getIntent().getLongExtra("patient_id", 0);
        form = new HealthRecordForm();
        baseInfo = (HealthRecordForm.BasicInfo) getIntent().getSerializableExtra("base_info");
        healthInfo = (HealthRecordForm.PhysicalInfo) getIntent().getSerializableExtra("health_info");
        habitInfo = (HealthRecordForm.LifestyleInfo) getIntent().getSerializableExtra("habit");
        // The intent sections are used only when all three are present, and then submitted is set
        // so back writes no draft. Otherwise the stored draft for this patient, if any, is loaded.
        if (baseInfo != null && healthInfo != null && habitInfo != null) {
            form.setBasicInfo(baseInfo);
            form.setPhysicalInfo(healthInfo);
            form.setLifestyleInfo(habitInfo);
            submitted = true;
        } else {
            loadFromDatabase();
        }
        baseInfoFragment = CreateBaseInfoFragment.newInstance(patientId, form.getBasicInfo());
        healthInfoFragment = CreateHealthInfoFragment.newInstance(form.getPhysicalInfo());
        habitFragment = CreateHabitFragment.newInstance(form.getLifestyleInfo());
        fragments = new Fragment[] { baseInfoFragment, healthInfoFragment, habitFragment };
        String[] titles = new String[3];
        System.arraycopy(TAB_TITLES, 0, titles, 0, TAB_TITLES.length);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        pager.setAdapter(pagerAdapter);
        // An offscreen limit of 2 keeps all three pages alive, so collectFragmentData can read
        // every fragment's input even if the user never reopened that tab.
        pager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(pager);
        // This runs after the adapter exists, because refreshTabTitle skips renaming while
        // pagerAdapter is null.
        for (int idx = 0; idx < TAB_TITLES.length; idx++) {
            refreshTabTitle(idx);
        }
    }

    /**
     * Counts come from the baseInfo, healthInfo and habitInfo fields, not from the form, with
     * totals of 15, 18 and 10; a null section counts as 0. For example, 7 filled basic items gives
     * "基本信息\n7/15".
     */
    private void refreshTabTitle(int index) {
        String itemInfo = "";
        if (index == 0) {
            itemInfo = baseInfo == null ? "0/15" : baseInfo.countFilledItems() + "/15";
        } else if (index == 1) {
            itemInfo = healthInfo == null ? "0/18" : healthInfo.countFilledItems() + "/18";
        } else if (index == 2) {
            itemInfo = habitInfo == null ? "0/10" : habitInfo.countFilledItems() + "/10";
        }
        if (pagerAdapter != null) {
            String text = TAB_TITLES[index] + "\n" + itemInfo;
            pagerAdapter.setPageTitle(index, text);
        }
    }

    /**
     * Collects fragment input, then stores all three sections under the patient id with
     * insertOrReplace, so a new save replaces that patient's stored draft.
     */
    private void saveDraft() {
        collectFragmentData();
        DaoSession daoSession = MyApp.getInstance().getDaoSession();
        BaseInfoEntityDao baseInfoEntityDao = daoSession.getBaseInfoEntityDao();
        BaseInfoEntity entity = new BaseInfoEntity(patientId, form.getBasicInfo(), form.getPhysicalInfo(), form.getLifestyleInfo());
        baseInfoEntityDao.insertOrReplace(entity);
    }

    private void loadFromDatabase() {
        DaoSession daoSession = MyApp.getInstance().getDaoSession();
        BaseInfoEntityDao baseInfoEntityDao = daoSession.getBaseInfoEntityDao();
        // Drafts are matched by patient id; each match overwrites the fields and form sections, so
        // the last one returned wins.
        List<BaseInfoEntity> entityList = baseInfoEntityDao.queryBuilder().where(BaseInfoEntityDao.Properties.Pid.eq(patientId)).build().list();
        for (BaseInfoEntity entity : entityList) {
            baseInfo = entity.getBaseInfoVO();
            form.setBasicInfo(baseInfo);
            healthInfo = entity.getHealthInfoVO();
            form.setPhysicalInfo(healthInfo);
            habitInfo = entity.getHabitInfoVO();
            form.setLifestyleInfo(habitInfo);
        }
    }

    /**
     * Only attached fragments are read; for any others, the form keeps its earlier section.
     */
    private void collectFragmentData() {
        if (baseInfoFragment != null && baseInfoFragment.isAdded()) {
            baseInfoFragment.collectInput();
            form.setBasicInfo(baseInfoFragment.getBaseInfo());
        }
        if (healthInfoFragment != null && healthInfoFragment.isAdded()) {
            healthInfoFragment.collectInputs();
            form.setPhysicalInfo(healthInfoFragment.getHealthInfo());

        }
        if (habitFragment != null && habitFragment.isAdded()) {
            habitFragment.collectInputs();
            form.setLifestyleInfo(habitFragment.getHabit());
        }
    }

    /**
     * validate collects input first. If the form passes, it builds the record with the patient id
     * and the user's id and team id, then sends it. On success it deletes the draft, sets
     * submitted, finishes, and posts HealthModifiedEvent on the default EventBus.
     */
    private void submit() {
        if (validate()) {
            UserBean user = MyApp.getInstance().getCurrentUser();
            HealthRecordObj healthRecord = form.buildHealthRecord(this, patientId, user.getId(), user.getTeamId());
            Call call = ApiClient.createQuinaryService().addHealthRecord(healthRecord);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    DaoSession daoSession = MyApp.getInstance().getDaoSession();
                    BaseInfoEntityDao baseInfoEntityDao = daoSession.getBaseInfoEntityDao();
                    baseInfoEntityDao.deleteByKey(patientId);
                    submitted = true;
                    ToastHelper.INSTANCE.show2("档案已创建！");
                    finish();
                    EventBus.getDefault().post(HealthModifiedEvent.MODITY_HEALTH_SUCCESS);
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        } else {
            // When validation fails, the tab counts are refreshed from the collected form and the
            // draft is saved, so the input is kept and the tabs show which section is short.
            baseInfo = form.getBasicInfo();
            healthInfo = form.getPhysicalInfo();
            habitInfo = form.getLifestyleInfo();
            for (int idx = 0; idx < TAB_TITLES.length; idx++) {
                refreshTabTitle(idx);
            }
            DaoSession daoSession = MyApp.getInstance().getDaoSession();
            BaseInfoEntityDao baseInfoEntityDao = daoSession.getBaseInfoEntityDao();
            BaseInfoEntity entity = new BaseInfoEntity(patientId, form.getBasicInfo(), form.getPhysicalInfo(), form.getLifestyleInfo());
            baseInfoEntityDao.insertOrReplace(entity);
        }
    }

    /**
     * Checks the sections in order and stops at the first short one, with a toast naming it. Basic
     * info needs 15 items. Health and lifestyle need 18 and 10, or 15 and 5 when the current
     * user's location code is 2. For example, with code 2, 16 health items and 4 lifestyle items
     * fail on lifestyle.
     */
    private boolean validate() {
        collectFragmentData();
        boolean isOk = false;
        if (form.countBasicInfo() < 15) {
            ToastHelper.INSTANCE.show2("请填写完整的基本信息");
        } else {
            if (MyApp.getInstance().getCurrentUser().getLocationCode() == 2) {
                if (form.countPhysicalInfo() < 15) {
                    ToastHelper.INSTANCE.show2("请填写完整的健康信息");
                    return isOk;
                }
            } else {
                if (form.countPhysicalInfo() < 18) {
                    ToastHelper.INSTANCE.show2("请填写完整的健康信息");
                    return isOk;

                }
            }
            if (MyApp.getInstance().getCurrentUser().getLocationCode() == 2) {
                if (form.countLifestyleInfo() < 5) {
                    ToastHelper.INSTANCE.show2("请填写完整的生活习惯");
                    return isOk;
                }
            } else {
                if (form.countLifestyleInfo() < 10) {
                    ToastHelper.INSTANCE.show2("请填写完整的生活习惯");
                    return isOk;
                }
            }
            isOk = true;
        }
        return isOk;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Runs submit, then lets the base class handle the item as well.
        submit();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Leaving by back saves a draft unless the record was submitted or came in through the
        // intent.
        if (!submitted) {
            saveDraft();
        }
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch-down while an EditText has focus hides the keyboard and clears focus; the event
        // then still goes to normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                getCurrentFocus().clearFocus();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
