/*
 * Shows a doctor the home screen of one resident, identified by the "patient_id" extra. It loads
 * that resident's detail once, fills in the header and the tag chips, and sends each tapped tile
 * to another screen with extras taken from the loaded detail. The shared patientDetail field stays
 * null until the detail request succeeds, so most click handlers do nothing before then. Other
 * screens keep it current through EventBus events (family change, info update, close) and through
 * onActivityResult for tag editing and for the avatar pick, crop and upload chain. Every network
 * call except the bed-status request is registered with addDestroyTask.
 */
package cn.jaldenia.doctor.ui.patient;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.BedRefuseBean;
import cn.jaldenia.doctor.bean.CheckIDBean;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.bean.UpdatePatientInfoObj;
import cn.jaldenia.doctor.event.RefreshType;
import cn.jaldenia.doctor.event.TimedEvent;
import cn.jaldenia.doctor.event.ValueEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.bed.BedActivity;
import cn.jaldenia.doctor.ui.bed.BedStateActivity;
import cn.jaldenia.doctor.ui.bed.CreatedBedRecordActivity;
import cn.jaldenia.doctor.ui.chronic.DiseaseMonitorActivity;
import cn.jaldenia.doctor.ui.commround.RoundActivity;
import cn.jaldenia.doctor.ui.common.InputDialog;
import cn.jaldenia.doctor.ui.drug.DrugManageActivity;
import cn.jaldenia.doctor.ui.ehr.EhrActivity;
import cn.jaldenia.doctor.ui.health.CreatedHealthRecordActivity;
import cn.jaldenia.doctor.ui.health.HealthRecordActivity;
import cn.jaldenia.doctor.ui.pay.PayRecordActivity;
import cn.jaldenia.doctor.ui.physique.PhysiqueListActivity;
import cn.jaldenia.doctor.ui.report.ReportListActivity;
import cn.jaldenia.doctor.ui.session.ConsultationActivity;
import cn.jaldenia.doctor.ui.session.SessionActivity;
import cn.jaldenia.doctor.ui.sign.AvatarDialog;
import cn.jaldenia.doctor.ui.sign.SearchFamilyActivity;
import cn.jaldenia.doctor.ui.sign.SignListActivity;
import cn.jaldenia.doctor.ui.visit.VisitPatientStateActivity;
import cn.jaldenia.doctor.ui.yuyue.YuyueGuahaoListActivity;
import cn.jaldenia.doctor.ui.yuyue.YuyueZhuanzhenActivity;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.utils.PhotoPicker;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.ExpandableLayout;
import cn.jaldenia.doctor.xinyang.ui.patient.XinYangFollowListActivity;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PhotoPicker.PhotoCallback so the picker can report a finished image upload through
 * onUploadSuccess, which then records the new avatar path on the server.
 */
public class PatientHomeActivity extends RxBaseActivity implements PhotoPicker.PhotoCallback {

    /**
     * Set in bindPatientInfo and rewritten by the TimedEvent subscriber when another screen
     * changes the resident's family.
     */
    @BindView(R.id.family_name_tv)
    TextView mFamilyNameTv;
    /**
     * The visit and consultation remind icons are shown or hidden by refreshRemindIcons on every
     * resume.
     */
    @BindView(R.id.visit_remind_iv)
    ImageView mVisitRemindIv;
    @BindView(R.id.consu_remind_iv)
    ImageView mConsuRemindIv;
    @BindView(R.id.follow_remind_iv)
    ImageView mFollowRemindIv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_home_white;
    }

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tag_rec)
    RecyclerView rec;
    /**
     * Created only in bindPatientInfo, so it stays null until the patient detail has loaded.
     */
    private TagAdapter2 tagAdapter;
    private PhotoPicker photoPicker;
    /**
     * Read from the launching intent; 0 means the extra was missing, and then no detail request is
     * made.
     */
    private long patientId;
    /**
     * Null until the detail request returns non-null data; nearly every tile handler checks it
     * before starting another screen.
     */
    private PatientDetailBean patientDetail;
    @BindView(R.id.ll_drug_manage)
    LinearLayout drugManageLayout;

    @BindView(R.id.ehr_tv)
    TextView ehrTv;
    @BindView(R.id.ehr_record_el)
    ExpandableLayout ehrExpandLayout;
    @BindView(R.id.home_yuyueguahao_ll)
    LinearLayout guahaoLayout;
    @BindView(R.id.home_yuyuezhuanzhen_ll)
    LinearLayout zhuanzhenLayout;

    @Override
    public void initViews(Bundle savedInstanceState) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the action bar, and its back icon closes this screen.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.svg_back_primary);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle("居民主页");
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // Registration enables the three onEvent subscribers below; onDestroy undoes it.
        EventBus.getDefault().register(this);

        photoPicker = new PhotoPicker(this);

        patientId = getIntent().getLongExtra("patient_id", 0);
        // With a zero id the detail request, the location-based tile visibility and the extra
        // click listeners are all skipped.
        if (patientId != 0) {
            Call<NetResponse<PatientDetailBean>> call = ApiClient.createQuinaryService().getPatientDetail(
                    patientId);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    // BaseCallback hands back untyped data, so it is cast to the bean this
                    // endpoint returns.
                    handleDetail((PatientDetailBean) data);
                }

                protected void handleDetail(PatientDetailBean data) {
                    // A null body leaves patientDetail null, and the screen keeps its empty
                    // header.
                    if (data != null) {
                        patientDetail = data;
                        bindPatientInfo();
                    }
                }
            });
            // When the current user's location code is anything other than 2, the EHR title and
            // its expandable section are removed with GONE. The three tiles are hidden with
            // INVISIBLE, which keeps their space in the layout. Click listeners for those three
            // tiles are attached only in the else branch.
            if(MyApp.getInstance().getCurrentUser().getLocationCode()!=2){
                ehrTv.setVisibility(View.GONE);
                ehrExpandLayout.setVisibility(View.GONE);
                guahaoLayout.setVisibility(View.INVISIBLE);
                zhuanzhenLayout.setVisibility(View.INVISIBLE);
                drugManageLayout.setVisibility(View.INVISIBLE);
            }else{
                // Passes the raw patientId extra, the whole detail bean and the ID number.
                guahaoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (patientDetail != null) {
                            Intent mIntent = new Intent(v.getContext(),
                                    YuyueGuahaoListActivity.class);
                            mIntent.putExtra("patient_id",
                                    patientId);
                            mIntent.putExtra("patient", patientDetail);
                            mIntent.putExtra("id_no", patientDetail.getIDNo());
                            startActivity(mIntent);
                        }
                    }
                });

                zhuanzhenLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (patientDetail != null) {
                            Intent mIntent = new Intent(v.getContext(),
                                    YuyueZhuanzhenActivity.class);
                            mIntent.putExtra("patient", patientDetail);
                            startActivity(mIntent);
                        }
                    }
                });

                // Unlike the two listeners above, this one passes the id from the loaded detail
                // rather than the intent extra.
                drugManageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (patientDetail != null) {
                            Intent mIntent = new Intent(v.getContext(),
                                    DrugManageActivity.class);
                            mIntent.putExtra("patient_id",patientDetail.getId());
                            startActivity(mIntent);
                        }
                    }
                });
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the remind icons reflect changes made in screens opened from
        // here; it also runs when patientId is 0.
        refreshRemindIcons();
    }

    @OnClick(R.id.del_patient_tv)
    void delPatient() {
        // The dialog's title asks for a deletion reason; only the confirm callback is handled
        // here.
        final InputDialog dialog = InputDialog.newInstance("删除原因", "取消", "确认");
        dialog.show(getSupportFragmentManager(), getClass().getName());
        dialog.setListener(new InputDialog.OnInputListener() {
            @Override
            public void onConfirm(String input) {
                // An empty reason shows a toast and sends no request.
                if (input.isEmpty()) {
                    ToastHelper.INSTANCE.show2("请输入删除原因");
                } else {
                    deleteWithReason(input);
                }
            }
        });
    }

    void deleteWithReason(String deleteReason) {
        showProgress();
        // Sends the patient id, the current user's id, the typed reason and the constant 3.
        Call<NetResponse<String>> call = ApiClient.createQuinaryService().deletePatient(
                patientId, MyApp.getInstance().getCurrentUser().getId(), deleteReason, 3);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleDeleted((String) data);
            }

            @Override
            protected void afterFail() {
                hideProgress();
            }

            protected void handleDeleted(String msg) {
                hideProgress();
                ToastHelper.INSTANCE.show2(msg);
                // Tells patient-list subscribers to reload before this screen closes, since the
                // deleted resident would otherwise still be listed.
                EventBus.getDefault().post(RefreshType.REFRESH_PATIENT_LIST);
                finish();
            }
        });
    }

    /**
     * Called only after a successful detail load, so patientDetail is non-null throughout.
     */
    private void bindPatientInfo() {
        name.setText(patientDetail.getName());
        // Sex 0 shows 男 and any other value shows 女; for example, sex 1 and age 42 gives "女  42岁".
        age.setText((patientDetail.getSex() == 0 ? "男" : "女") + "  "
                + patientDetail.getAge() + "岁");
        address.setText("家庭住址：" + patientDetail.getAddress());
        mFamilyNameTv.setText("所属家庭：" + patientDetail.getFamilyName());
        // The placeholder follows the resident's sex, and the loaded image is circle-cropped
        // without a fade animation.
        Glide.with(this).load(patientDetail.getAvatar())
                .placeholder(patientDetail.getSex() == 0 ?
                        R.mipmap.phead_male : R.mipmap.phead_female)
                .transform(new CircleCropTransformation(this)).dontAnimate().into(avatar);

        // Lays the tag chips out in wrapping rows of at most five.
        ChipsLayoutManager lm = ChipsLayoutManager
                .newBuilder(this)
                .setMaxViewsInRow(5)
                .setRowStrategy(1)
                .build();
        rec.setLayoutManager(lm);

        // The adapter is created only now because its item count and bindings read patientDetail
        // directly.
        tagAdapter = new TagAdapter2();
        rec.setAdapter(tagAdapter);

        // Users holding this permission get the archive check toast automatically each time the
        // detail loads.
        if (MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")) {
            //检查是否存在健康档案
            checkHealthArchive();
        }
    }

    /**
     * Sends the resident's ID number and the current user's phone number. A null result shows
     * nothing; otherwise isRemindCreateRecord chooses between the "not created" and "already
     * created" toast. It is also called from goHealthRecord in place of opening the record screen.
     */
    private void checkHealthArchive() {
        Call<NetResponse<CheckIDBean>> checkIDCall = ApiClient.createTertiaryService()
                .checkIdNo(patientDetail.getIDNo(), MyApp.getInstance().getCurrentUser().getPhone());
        addDestroyTask(checkIDCall);
        checkIDCall.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleCheckResult((CheckIDBean) data);
            }

            protected void handleCheckResult(CheckIDBean data) {
                if (data != null) {
                    if(data.isRemindCreateRecord()){
                        ToastHelper.INSTANCE.show2("该居民未创建健康档案，请在PC端为该居民创建!");
                    }else{
                        ToastHelper.INSTANCE.show2("该居民已创建健康档案，请在PC端查看!");
                    }

                }
            }
        });

    }

    /**
     * Fetches a list of integer remind types for this patient. Type 1 controls the consultation
     * icon and type 2 the visit icon; for example, [2] hides the consultation icon and shows the
     * visit icon. A null list leaves both icons as they were.
     */
    private void refreshRemindIcons() {
        Call<NetResponse<List<Integer>>> remindCall = ApiClient.createQuinaryService().getPatientImageTags(patientId);
        addDestroyTask(remindCall);
        remindCall.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleRemindList((List<Integer>) data);
            }

            protected void handleRemindList(List<Integer> remindTypeList) {
                if (remindTypeList != null) {
                    // Each view is null-checked before its visibility is changed.
                    if (mConsuRemindIv != null) {
                        if (remindTypeList.contains(1)) {
                            mConsuRemindIv.setVisibility(View.VISIBLE);
                        } else {
                            mConsuRemindIv.setVisibility(View.GONE);
                        }
                    }
                    if (mVisitRemindIv != null) {
                        if (remindTypeList.contains(2)) {
                            mVisitRemindIv.setVisibility(View.VISIBLE);
                        } else {
                            mVisitRemindIv.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.name_layout)
    void goDetail() {
        if (patientDetail != null) {
            Intent intent = new Intent(this, PatientDetailActivity.class);
            intent.putExtra("patient", patientDetail);
            startActivity(intent);
        }
    }

    @OnClick(R.id.change_family_tv)
    void goChangeFamily() {
        // Sends the current family and patient ids; the new family comes back through the
        // TimedEvent subscriber.
        if (patientDetail != null) {
            Intent intent = new Intent(this, SearchFamilyActivity.class);
            intent.putExtra("family_id", patientDetail.getFamilyId());
            intent.putExtra("patient_id", patientDetail.getId());
            startActivity(intent);
        }
    }

    @OnClick(R.id.health_record_layout)
    void goHealthRecord() {
        if (patientDetail != null) {
            // Unsigned residents get a toast instead. Signed residents whose user has the sync
            // permission get only the archive check and no screen.
            if (patientDetail.isSigned()) {
                if (MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")) {
                    //检查是否存在健康档案
                    checkHealthArchive();
                } else {
                    Intent intent = new Intent(this, HealthRecordActivity.class);
                    intent.putExtra("patient_id", patientDetail.getId());
                    startActivity(intent);
                }
            } else {
                ToastHelper.INSTANCE.show2("该居民尚未签约！");
            }
        }
    }


    @OnClick(R.id.disease_layout)
    void goPressure() {
        if (patientDetail != null) {
            MyApp.getInstance().getCurrentUser().getId();
            Intent intent = new Intent(this, DiseaseMonitorActivity.class);
            // Uses the intent's patientId rather than the id inside the loaded detail.
            intent.putExtra("patient_id", patientId);
            startActivity(intent);
        }
    }

    @OnClick(R.id.bed_layout)
    void goBed() {
        if (patientDetail != null) {
            // Only signed residents reach the bed-status request; the progress indicator stays up
            // until the callback hides it.
            if (patientDetail.isSigned()) {
                showProgress();
                ApiClient.createQuaternaryService().getBedRefuseStatus(patientId)
                        .enqueue(new BaseCallback() {
                            @Override
                            protected void onSuccess(Object data) {
                                handleBedRefuse((BedRefuseBean) data);
                            }

                            @Override
                            protected void afterFail() {
                                hideProgress();
                            }

                            protected void handleBedRefuse(BedRefuseBean data) {
                                if (data != null) {
                                    Intent intent = new Intent();
                                    // A status of 2 opens BedActivity and any other status opens
                                    // BedStateActivity. Both receive the status and the audit text
                                    // so the next screen can show them.
                                    if (data.getStatus() == 2) {
                                        //上次被驳回
                                        intent.setClass(PatientHomeActivity.this, BedActivity.class);
                                    } else {
                                        intent.setClass(PatientHomeActivity.this, BedStateActivity.class);
                                    }
                                    intent.putExtra("patient_id", patientId);
                                    intent.putExtra("bed_state", data.getStatus());
                                    intent.putExtra("bed_refuse_reason", data.getAuditContent());
                                    startActivity(intent);
                                }
                                // Reached for both null and non-null data, so the indicator is
                                // hidden whether or not a screen was started.
                                hideProgress();
                            }

                        });
            } else {
                ToastHelper.INSTANCE.show2("该居民尚未签约！");
            }
        }
    }

    @OnClick(R.id.follow_layout)
    void goFollow() {
        if (patientDetail != null) {
            Intent intent;
            // The permission chooses which follow-up list screen opens; both receive the same
            // extras.
            if (MyApp.getInstance().getCurrentUser().isAuthPermit("InvestigationAffirm")) {
                //有该权限时进入对应的随访列表页
                intent = new Intent(this, XinYangFollowListActivity.class);
            } else {
                intent = new Intent(this, FollowListActivity.class);
            }
            intent.putExtra("patient_id", patientDetail.getId());
            intent.putExtra("patient_name", patientDetail.getName());
            intent.putExtra("patient_sex", patientDetail.getSex());
            intent.putExtra("patient_age", patientDetail.getAge());
            intent.putExtra("patient_avatar", patientDetail.getAvatar());
            intent.putExtra("patient_address", patientDetail.getAddress());
            startActivity(intent);
        }
    }

    @OnClick(R.id.visit_layout)
    void goVisit() {
        // Also requires a nonzero detail id, in addition to the loaded detail.
        if (patientDetail != null && patientDetail.getId() != 0) {
            if (patientDetail.isSigned()) {
                Intent intent = new Intent(this, VisitPatientStateActivity.class);
                intent.putExtra("patient_id", patientDetail.getId());
                intent.putExtra("patient_name", patientDetail.getName());
                intent.putExtra("patient_avatar", patientDetail.getAvatar());
                intent.putExtra("patient_address", patientDetail.getAddress());
                intent.putExtra("patient_phone", patientDetail.getPhone());
                startActivity(intent);
            } else {
                ToastHelper.INSTANCE.show2("该居民尚未签约！");
            }
        }
    }

    @OnClick(R.id.round_layout)
    void goRound() {
        if (patientDetail != null && patientDetail.getId() != 0) {
            Intent intent = new Intent(this, RoundActivity.class);
            intent.putExtra("patient_id", patientDetail.getId());
            startActivity(intent);
        }
    }

    @OnClick(R.id.consu_layout)
    void goConsultation() {
        // Needs no loaded detail and opens even before the detail request returns.
        Intent intent = new Intent(this, ConsultationActivity.class);
        intent.putExtra("patient_id", patientId);
        startActivity(intent);
    }

    @OnClick(R.id.physique_layout)
    void goPhysique() {
        if (patientDetail != null) {
            // Residents under 65 get question type 2 and all others type 1; for example, age 64
            // gives 2 and age 65 gives 1.
            int type = patientDetail.getAge() < 65 ? 2
                    : 1;
            Intent intent = new Intent(this, PhysiqueListActivity.class);
            intent.putExtra("patient_id", patientId);
            intent.putExtra("key_question_type", type);
            startActivity(intent);
        }
    }

    @OnClick(R.id.edit_family_tv)
    void goFamilyMember() {
        openFamilyMember();
    }

    @OnClick(R.id.fws_record_layout)
    void goServicePackage(){
        // Like goConsultation, this opens without waiting for the detail and passes the intent's
        // patientId.
        Intent intent = new Intent(this, ServiceItemActivity.class);
        intent.putExtra("patient_id", patientId);
        startActivity(intent);
    }

    /** The 服务记录 section's 全部服务记录 row (android:onClick). */
    public void goServiceRecord(View view) {
        startActivity(new Intent(this, ServiceRecordActivity.class).putExtra("patient_id", patientId));
    }

    @BindView(R.id.service_record_el)
    ExpandableLayout mServiceRecordExpand;
    @BindView(R.id.service_record_tv)
    TextView mServiceRecordTv;

    @OnClick(R.id.fws_record_title)
    void toggleServiceRecordLayout() {
        // Swaps the arrow drawable to match the new state: after collapsing it shows the expand
        // icon, and after expanding it shows the collapse icon.
        if (mServiceRecordExpand.isExpanded()) {
            mServiceRecordExpand.collapse();
            mServiceRecordTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.svg_expand), null);
        } else {
            mServiceRecordExpand.expand();
            mServiceRecordTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.svg_collapse), null);
        }
    }

    @OnClick(R.id.sign_record_layout)
    void goSignRecord() {
        // Signed residents only; the record list receives the id, name and ID number.
        if (patientDetail != null) {
            if (patientDetail.isSigned()) {
                Intent intent = new Intent(this, SignListActivity.class);
                intent.putExtra("patient_id", patientDetail.getId());
                intent.putExtra("patient_name", patientDetail.getName());
                intent.putExtra("patient_id_no", patientDetail.getIDNo());
                startActivity(intent);
            } else {
                ToastHelper.INSTANCE.show2("该居民尚未签约！");
            }
        }
    }

    @OnClick(R.id.archive_record_layout)
    void goArchiveRecord() {
        if (patientDetail != null) {
            Intent intent = new Intent(this, CreatedHealthRecordActivity.class);
            intent.putExtra("patient_id", patientDetail.getId());
            intent.putExtra("patient_name", patientDetail.getName());
            startActivity(intent);
        }
    }

    @OnClick(R.id.bed_record_layout)
    void goBedRecord() {
        if (patientDetail != null) {
            Intent intent = new Intent(this, CreatedBedRecordActivity.class);
            intent.putExtra("patient_id", patientDetail.getId());
            intent.putExtra("patient_name", patientDetail.getName());
            startActivity(intent);
        }
    }

    @OnClick(R.id.pay_record_layout)
    void goPayRecord() {
        if (patientDetail != null) {
            Intent intent = new Intent(this, PayRecordActivity.class);
            intent.putExtra("patient_id", patientDetail.getId());
            intent.putExtra("patient_name", patientDetail.getName());
            startActivity(intent);
        }
    }

    @OnClick(R.id.ehr_title)
    void toggleEhr() {
        if (ehrExpandLayout.isExpanded()) {
            ehrExpandLayout.collapse();
            ehrTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.svg_expand), null);
        } else {
            ehrExpandLayout.expand();
            ehrTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.svg_collapse), null);
        }
    }

    @OnClick({R.id.jz_record_tv, R.id.yj_record_tv, R.id.tj_record_tv, R.id.yy_record_tv})
    void goEhr(View v) {

        // Each of the four record rows maps to a page URL, a title and an index from 0 to 3. An id
        // outside the switch leaves empty strings and index 0. The resident's ID number is always
        // passed so the page can query that person.
        if (patientDetail != null) {
            String url = "";
            String title = "";
            String IDNo = patientDetail.getIDNo();
            int index = 0;
            switch (v.getId()) {
                case R.id.jz_record_tv:
                    url = "http://203.0.113.10:40002/ehr/ehrMobile/page/jkzgl/jkcx/jzjl/jzjl.html";
                    title = "就诊记录";
                    break;
                case R.id.yj_record_tv:
                    url = "http://203.0.113.10:40002/ehr/ehrMobile/page/jkzgl/jkcx/jcjy/jcjy.html";
                    title = "医技报告";
                    index = 1;
                    break;
                case R.id.tj_record_tv:
                    url = "http://203.0.113.10:40002/ehr/ehrMobile/page/jkzgl/jkcx/tjjl/tjjl.html";
                    title = "体检记录";
                    index = 2;
                    break;
                case R.id.yy_record_tv:
                    url = "http://203.0.113.10:40002/ehr/ehrMobile/page/jkzgl/jkcx/yyjl/yyjl.html";
                    title = "用药记录";
                    index = 3;
                    break;
            }
            Intent intent = new Intent(this, EhrActivity.class);
            intent.putExtra("id_no", IDNo);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("index", index);
            startActivity(intent);
        }
    }

    /**
     * Shared by the edit-family tap. Requires a signed resident and passes the family and contact
     * fields both separately and inside the whole detail bean.
     */
    void openFamilyMember() {
        if (patientDetail != null) {
            if (patientDetail.isSigned()) {
                Intent intent = new Intent(this, FamilyMemberActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing FamilyMemberActivity in the task is
                // brought forward and the activities above it are cleared, instead of a second
                // copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("patient_id", patientDetail.getId());
                intent.putExtra("family_id", patientDetail.getFamilyId());
                intent.putExtra("contact_name", patientDetail.getContact());
                intent.putExtra("family_name", patientDetail.getFamilyName());
                intent.putExtra("contact_phone", patientDetail.getContactPhone());
                intent.putExtra("team_name", patientDetail.getTeamName());
                intent.putExtra("patient_address", patientDetail.getAddress());
                intent.putExtra("patient", patientDetail);
                startActivity(intent);
            } else {
                ToastHelper.INSTANCE.show2("该居民尚未签约！");
            }
        }
    }

    @OnClick(R.id.report_layout)
    void goReport() {
        if (patientDetail != null) {
            if (patientDetail.isSigned()) {
                Intent intent = new Intent(this, ReportListActivity.class);
                intent.putExtra("patient_id", patientDetail.getId());
                startActivity(intent);
            } else {
                ToastHelper.INSTANCE.show2("该居民尚未签约！");
            }
        }
    }

    @OnClick(R.id.edit_tag_tv)
    void goTag() {
        // Passes the current history and crowd tag arrays as the preselected values; the edited
        // arrays come back in onActivityResult under request code 615.
        if (patientDetail != null) {
            Intent intent = new Intent(this, EditTagActivity.class);
            intent.putExtra("patient_id", patientDetail.getId());
            intent.putExtra("selected_illness_str", patientDetail.getMedicalHistories());
            intent.putExtra("selected_kind_str", patientDetail.getSpecialCrowdTags());
            startActivityForResult(intent, 615);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result skips every case. Codes 0 and 1 act on any other result code, while
        // codes 2 and 615 also require RESULT_OK.
        if (resultCode != RESULT_CANCELED) {
            Uri uri;
            switch (requestCode) {
                case 0:
                    // Code 0 returns a picked image, whose URI goes on to cropping; a result with
                    // no data or no URI is ignored.
                    if (data != null && data.getData() != null) {
                        uri = data.getData();
                        photoPicker.cropImage(this, uri);
                    }
                    break;
                case 1:
                    // Code 1 follows the camera request, and the picker then takes the photo.
                    photoPicker.takePhoto(this);
                    break;
                case 2:
                    if (resultCode == RESULT_OK) {
                        // Code 2 follows a crop. The server path has the form
                        // patient/avatar/<current user id>-<yyyyMMddHHmmssSSS>.jpg, and the
                        // millisecond timestamp keeps repeated uploads from one user on distinct
                        // names.
                        avatarPath = "patient/avatar/"
                                + MyApp.getInstance().getCurrentUser().getId() + "-"
                                + new SimpleDateFormat("yyyyMMddHHmmssSSS")
                                .format(new Date()) + ".jpg";
                        // Completion of the upload arrives through onUploadSuccess, which then
                        // saves avatarPath on the server.
                        photoPicker.uploadImage(this, avatarPath);
                    }
                    break;
                // 615: 编辑标签返回
                case 615:
                    if (resultCode == RESULT_OK) {
                        // Replacing the two arrays in the shared detail and notifying is enough,
                        // because the adapter recomputes its count and positions from those
                        // arrays.
                        patientDetail.setMedicalHistories(data
                                .getStringArrayExtra("selected_illness_str"));
                        patientDetail.setSpecialCrowdTags(data
                                .getStringArrayExtra("selected_kind_str"));
                        tagAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.send_layout)
    void goSend() {
        if (patientDetail != null) {
            Intent intent = new Intent(this, SessionActivity.class);
            intent.putExtra("patient_id",patientDetail.getId());
            intent.putExtra("patient_name", patientDetail.getName());
            intent.putExtra("patient_avatar", patientDetail.getAvatar());
            intent.putExtra("patient_address", patientDetail.getAddress());
            intent.putExtra("patient_phone", patientDetail.getPhone());
            intent.putExtra("sign_state", patientDetail.isSigned());
            // CLEAR_TOP returns to an existing SessionActivity in the task, clearing the
            // activities above it, instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Holds the single text view of a tag chip; its item click does nothing, so tags are
     * display-only here.
     */
    class TagViewHolder extends BaseViewHolder {
        TextView nameView;

        public TagViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }

        @Override
        public void onItemClick(View view, int pos) {

        }
    }

    /**
     * Keeps no list of its own and reads patientDetail on every call, listing the medical
     * histories first and the special crowd tags after them.
     */
    class TagAdapter2 extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            return createTagView(parent, viewType);
        }

        public TagViewHolder createTagView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_tag_show, parent, false);
            TagViewHolder holder = new TagViewHolder(view);
            return holder;
        }

        @Override
        public int getItemCount() {
            // A null array counts as 0 and a null detail gives 0 items; for example, 2 histories
            // plus 1 crowd tag gives 3.
            int len = 0;
            if (patientDetail != null) {
                len = patientDetail.getMedicalHistories() == null ? 0
                        : patientDetail.getMedicalHistories().length;
                len += patientDetail.getSpecialCrowdTags() == null ? 0
                        : patientDetail.getSpecialCrowdTags().length;
            }
            return len;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder view, int pos) {
            bindTag((TagViewHolder) view, pos);
        }

        /**
         * Positions below the history count show a history entry; later positions index into the
         * crowd tags. For example, with 2 histories position 2 shows crowd tag 0. Each group gets
         * its own background color.
         */
        public void bindTag(TagViewHolder holder, int pos) {
            int illLen = patientDetail.getMedicalHistories() == null ? 0
                    : patientDetail.getMedicalHistories().length;
            if (pos < illLen) {
                holder.nameView.setText(patientDetail.getMedicalHistories()[pos]);
                holder.nameView.setBackgroundColor(Color.parseColor("#00B277"));
            } else {
                holder.nameView.setText(patientDetail.getSpecialCrowdTags()[pos
                        - illLen]);
                holder.nameView.setBackgroundColor(Color.parseColor("#f75f40"));
            }
        }
    }

    /**
     * Opens the avatar dialog only once the detail has loaded.
     */
    @OnClick(R.id.avatar)
    void goBigAvatar() {
        if (patientDetail != null) {
            final AvatarDialog dialog = new AvatarDialog();
            // Location code 1 calls applyLocationOption on the dialog before it is shown.
            if (MyApp.getInstance().getCurrentUser().getLocationCode() == 1) {
                dialog.applyLocationOption();
            }
            dialog.setViewEnabled(true);
            dialog.setOnPickListener(new AvatarDialog.OnPickListener() {
                @Override
                public void onPick() {
                    // Choosing a new avatar clears avatarPath and calls uploadAvatar directly with
                    // that empty path.
                    dialog.dismiss();
                    avatarPath = "";
                    uploadAvatar();
                }
            });

            dialog.setOnViewListener(new AvatarDialog.OnViewListener() {
                @Override
                public void onView() {
                    dialog.dismiss();
                    // Viewing opens the photo viewer with a one-item list when the avatar string
                    // is non-empty, and overridePendingTransition(0, 0) turns off the transition
                    // animation.
                    if (!patientDetail.getAvatar().isEmpty()) {
                        Intent intent = new Intent(PatientHomeActivity.this,
                                PhotoViewActivity.class);
                        ArrayList<String> photoList = new ArrayList<>();
                        photoList.add(patientDetail.getAvatar());
                        intent.putExtra("photos", photoList);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "patient_avatar");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in initViews so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueEvent event) {
        // A value of 0 closes this screen; any other value is ignored.
        if (event.value == 0) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimedEvent event) {
        // The event's key holds the new family name and its timestamp the new family id; both are
        // written into the detail so screens opened later get the new family.
        patientDetail.setFamilyName(event.key);
        patientDetail.setFamilyId(event.timestamp);
        mFamilyNameTv.setText("所属家庭：" + event.key);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePatientInfoObj updatePatientInfoObj) {
        // Applies only when the update is for the resident shown here. All the listed fields are
        // copied into the detail, but only the name and address labels are redrawn.
        if (updatePatientInfoObj.getPatientId() == patientDetail.getId()) {
            patientDetail.setName(updatePatientInfoObj.getName());
            patientDetail.setIDNo(updatePatientInfoObj.getIdNo());
            patientDetail.setPhone(updatePatientInfoObj.getPhoneNo());
            patientDetail.setContact(updatePatientInfoObj.getContact());
            patientDetail.setContactPhone(updatePatientInfoObj.getContactPhone());
            patientDetail.setRelationship(updatePatientInfoObj.getRelationship());
            patientDetail.setAddress(updatePatientInfoObj.getAddress());
            name.setText(patientDetail.getName());
            address.setText("家庭住址：" + patientDetail.getAddress());
        }
    }

    /**
     * Set by the crop result in onActivityResult or cleared by the dialog's pick listener, and
     * read by uploadAvatar both for the request and for the new image URL.
     */
    private String avatarPath;

    @Override
    public void onUploadSuccess() {
        // Posting to the main looper makes uploadAvatar, and the view work in its callback, start
        // on the main thread whatever thread the picker reports from.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                uploadAvatar();
            }
        });
    }

    /**
     * Saves avatarPath as this patient's avatar. On success it loads AppConfig.OSS_URL followed by
     * the path into the avatar view and stores that full URL in the detail, so the view-avatar
     * dialog then opens the new image.
     */
    private void uploadAvatar() {
        Call call = ApiClient.createSecondaryService()
                .editPatientAvatar(patientId, avatarPath);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                Glide.with(PatientHomeActivity.this)
                        .load(AppConfig.OSS_URL + avatarPath)
                        .placeholder(MyApp.getInstance().getCurrentUser().getSex() == 0 ?
                                R.mipmap.phead_male : R.mipmap.phead_female)
                        .transform(new CircleCropTransformation(PatientHomeActivity.this))
                        .dontAnimate().into(avatar);
                if (patientDetail != null) {
                    patientDetail.setAvatar(AppConfig.OSS_URL + avatarPath);
                }
            }
        });
    }

}
