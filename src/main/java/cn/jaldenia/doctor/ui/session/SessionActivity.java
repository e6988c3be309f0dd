/*
 * Shows one patient's session messages in a reversed list with pull-to-load-more, plus a
 * collapsible menu of shortcuts to that patient's other screens. Patient details arrive as intent
 * extras in initViews and are reused by the menu handlers and the options menu to build each next
 * screen's intent. loadMessages replaces the list with the first page. A pull on the
 * SwipeRefreshLayout calls loadMoreMessages, which appends the next page using the last stored
 * message id as cursor. A RefreshType event reloads the first page, and the EventBus registration
 * made in initViews is undone in onDestroy.
 */
package cn.jaldenia.doctor.ui.session;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.BedRefuseBean;
import cn.jaldenia.doctor.bean.CheckIDBean;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.bean.SessionMsgBean;
import cn.jaldenia.doctor.dao.BaseInfoEntityDao;
import cn.jaldenia.doctor.event.RefreshType;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.bed.BedActivity;
import cn.jaldenia.doctor.ui.bed.BedStateActivity;
import cn.jaldenia.doctor.ui.commround.RoundActivity;
import cn.jaldenia.doctor.ui.health.HealthRecordActivity;
import cn.jaldenia.doctor.ui.health.HealthRecordPagerActivity;
import cn.jaldenia.doctor.ui.patient.AddPressureActivity;
import cn.jaldenia.doctor.ui.patient.FollowListActivity;
import cn.jaldenia.doctor.ui.patient.MemberActivity;
import cn.jaldenia.doctor.ui.pay.PayRecordActivity;
import cn.jaldenia.doctor.ui.resident.SignActivity2;
import cn.jaldenia.doctor.ui.sign.SignListActivity;
import cn.jaldenia.doctor.ui.visit.GoVisitActivity;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.ExpandableLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SessionActivity extends RxBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * 0 when the intent lacks the extra; most actions below then do nothing.
     */
    private long patientId;
    /**
     * Sign state from the intent: several shortcuts show a toast instead of navigating when it is
     * false, and goSign uses it to choose between the sign list and the signing screen.
     */
    private boolean signed;
    // 菜单
    @BindView(R.id.el)
    ExpandableLayout el;
    @BindView(R.id.expand)
    ImageView expand;
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Backing list handed to the adapter; its last element supplies the cursor for loading further
     * messages.
     */
    private List<SessionMsgBean> messages = new ArrayList<>();
    private SessionMsgAdapter adapter;
    private String patientAvatar;
    private String patientName;
    private String patientPhone;
    private String patientAddress;
    private String patientIdNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_session;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        EventBus.getDefault().register(this);
        patientId = getIntent().getLongExtra("patient_id", 0);
        patientName = getIntent().getStringExtra("patient_name");
        setTitle(patientName);
        signed = getIntent().getBooleanExtra("sign_state", false);
        patientAvatar = getIntent().getStringExtra("patient_avatar");
        patientPhone = getIntent().getStringExtra("patient_phone");
        patientAddress = getIntent().getStringExtra("patient_address");
        patientIdNo = getIntent().getStringExtra("patient_id_no");
        // reverseLayout puts item 0 at the bottom, so items appended to the end of the list appear
        // at the top, where the pull gesture that loads more begins.
        rec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        adapter = new SessionMsgAdapter();
        rec.setAdapter(adapter);
        swipe.setOnRefreshListener(this);
        loadMessages();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.member, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens the member screen; with patient id 0 the tap is consumed but nothing
        // opens.
        if (patientId != 0) {
            Intent intent = new Intent(this, MemberActivity.class);
            intent.putExtra("patient_id", patientId);
            intent.putExtra("patient_name", patientName);
            intent.putExtra("patient_avatar", patientAvatar);
            intent.putExtra("sign_state", signed);
            // Sex is read straight from the launching intent instead of being kept in a field.
            intent.putExtra("patient_sex", getIntent().getIntExtra("patient_sex", 0));
            startActivity(intent);
        }

        return true;
    }

    private void loadMessages() {
        Call<NetResponse<List<SessionMsgBean>>> call = ApiClient.createSecondaryService()
                .getPatientSessionMessages(patientId, 1, 20, "");
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<SessionMsgBean>>() {

            @Override
            protected void onSuccess(List<SessionMsgBean> response) {
                swipe.setRefreshing(false);
                if (null != response) {
                    // A short page means nothing more to fetch, so pulling is disabled; this class
                    // never enables it again.
                    if (response.size() < 20) {
                        swipe.setEnabled(false);
                    }
                    // An empty response keeps the current list rather than clearing it.
                    if (response.size() != 0) {
                        Collections.reverse(response);
                        messages.clear();
                        messages.addAll(response);
                        adapter.setData(messages);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void afterFail() {
                swipe.setRefreshing(false);
            }
        });
    }

    private void loadMoreMessages() {
        // With no stored messages there is no cursor, so this falls back to loading the first
        // page.
        if (messages.size() >= 1) {
            Call<NetResponse<List<SessionMsgBean>>> call = ApiClient.createSecondaryService()
                    .getPatientSessionMessages(patientId, 0, 20, "" + messages.get(messages.size() - 1).getId());
            addDestroyTask(call);
            call.enqueue(new BaseCallback<List<SessionMsgBean>>() {

                @Override
                protected void onSuccess(List<SessionMsgBean> response) {
                    swipe.setRefreshing(false);
                    if (null != response) {
                        if (response.size() < 20) {
                            swipe.setEnabled(false);
                        }
                        if (response.size() != 0) {
                            Collections.reverse(response);
                            // Appended after reversal, so with the reversed layout each new batch
                            // shows above the existing messages.
                            messages.addAll(response);
                            adapter.setData(messages);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                protected void afterFail() {
                    swipe.setRefreshing(false);
                }
            });
        } else {
            loadMessages();
        }
    }

    @OnClick(R.id.gv)
    void goVisit() {
        if (patientId != 0) {
            if (signed) {
                Intent intent = new Intent(this, GoVisitActivity.class);
                intent.putExtra("patient_id", patientId);
                intent.putExtra("patient_name", patientName);
                intent.putExtra("patient_avatar", patientAvatar);
                intent.putExtra("patient_address", patientAddress);
                intent.putExtra("patient_phone", patientPhone);
                startActivity(intent);
            } else {
                ToastHelper.INSTANCE.show2("该居民尚未签约！");
            }
        }
    }

    @OnClick(R.id.bed)
    void goBed() {
        if (patientId != 0) {
            if (signed) {
                // The progress indicator is hidden on both the success and the failure path.
                showProgress();
                ApiClient.createQuaternaryService().getBedRefuseStatus(patientId).enqueue(new BaseCallback<BedRefuseBean>() {
                    @Override
                    protected void onSuccess(BedRefuseBean response) {
                        if (response != null) {
                            Intent intent = new Intent();
                            // Status 2 opens BedActivity, any other status opens BedStateActivity,
                            // and both receive the status and the audit content.
                            if (response.getStatus() == 2) {
                                intent.setClass(SessionActivity.this, BedActivity.class);
                            } else {
                                intent.setClass(SessionActivity.this, BedStateActivity.class);
                            }
                            intent.putExtra("patient_id", patientId);
                            intent.putExtra("bed_state", response.getStatus());
                            intent.putExtra("bed_refuse_reason", response.getAuditContent());
                            startActivity(intent);
                        }
                        hideProgress();
                    }

                    @Override
                    protected void afterFail() {
                        hideProgress();
                    }
                });

            } else {
                ToastHelper.INSTANCE.show2("该居民尚未签约！");
            }
        }
    }

    @OnClick(R.id.interview)
    void goInterview() {
        if (patientId != 0) {
            Intent intent = new Intent(this, AddPressureActivity.class);
            intent.putExtra("patient_id", patientId);
            intent.putExtra("to_chart", true);
            startActivity(intent);
        }
    }

    @OnClick(R.id.pic)
    void goPic() {
        if (patientId != 0) {
            if (signed) {
                // With this permission the record state is checked on the server. Otherwise the
                // local database decides: no stored base info for the patient opens
                // HealthRecordActivity, and any stored row opens HealthRecordPagerActivity.
                if (MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")) {
                    checkHealthRecord();
                } else {
                    List<?> infoEntities = MyApp.getInstance().getDaoSession()
                            .getBaseInfoEntityDao().queryBuilder().where(BaseInfoEntityDao.Properties.Pid.eq(patientId))
                            .build().list();
                    if (infoEntities.size() == 0) {
                        Intent intent = new Intent(this, HealthRecordActivity.class);
                        intent.putExtra("patient_id", patientId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, HealthRecordPagerActivity.class);
                        intent.putExtra("patient_id", patientId);
                        startActivity(intent);
                    }
                }

            } else {
                ToastHelper.INSTANCE.show2("该居民尚未签约！");
            }
        }
    }

    @OnClick(R.id.sign)
    void goSign() {
        if (patientId != 0) {
            if (signed) {
                Intent intent = new Intent(this, SignListActivity.class);
                intent.putExtra("patient_id", patientId);
                intent.putExtra("patient_name", patientName);
                startActivity(intent);
            } else {
                // Unsigned patients first have their details fetched so SignActivity2 receives a
                // full PatientDetailBean; a null result opens nothing.
                Call<NetResponse<PatientDetailBean>> call = ApiClient.createQuinaryService().getPatientDetail(patientId);
                addDestroyTask(call);
                call.enqueue(new BaseCallback<PatientDetailBean>() {

                    @Override
                    protected void onSuccess(PatientDetailBean response) {
                        if (null != response) {
                            Intent intent = new Intent(SessionActivity.this, SignActivity2.class);
                            intent.putExtra("patient", response);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.health)
    void goHealth() {
        if (patientId != 0) {
            Intent intent = new Intent(this, RoundActivity.class);
            intent.putExtra("patient_id", patientId);
            startActivity(intent);
        }
    }

    @OnClick(R.id.questionnaire)
    void goQuestionnaire() {
        if (patientId != 0) {
            Intent intent = new Intent(this, FollowListActivity.class);
            intent.putExtra("patient_id", patientId);
            intent.putExtra("patient_name", patientName);
            startActivity(intent);
        }
    }

    @OnClick(R.id.pay)
    void goPay() {
        // Unlike the other shortcuts, this one opens even when patientId is 0.
        Intent intent = new Intent(this, PayRecordActivity.class);
        intent.putExtra("patient_id", patientId);
        intent.putExtra("patient_name", patientName);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loadMoreMessages();
    }

    @OnClick(R.id.toggle)
    void toggle() {
        // The arrow icon is swapped to match the state the layout is moving to.
        if (el.isExpanded()) {
            el.collapse();
            expand.setImageResource(R.mipmap.ic_session_menu_expand);
        } else {
            el.expand();
            expand.setImageResource(R.mipmap.ic_session_menu_collapse);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshType event) {
        // Reloads the first page; a non-empty result replaces every page loaded so far.
        loadMessages();
    }

    private void checkHealthRecord() {
        // Sends the patient's id number with the current user's phone; the result only picks which
        // toast to show, and no screen is opened.
        Call<NetResponse<CheckIDBean>> call = ApiClient.createTertiaryService().checkIdNo(patientIdNo,
                MyApp.getInstance().getCurrentUser().getPhone());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<CheckIDBean>() {
            @Override
            protected void onSuccess(CheckIDBean response) {
                if (null != response) {
                    if (response.isRemindCreateRecord()) {
                        ToastHelper.INSTANCE.show2("该居民未创建健康档案，请在PC端为该居民创建!");
                    } else {
                        ToastHelper.INSTANCE.show2("该居民已创建健康档案，请在PC端查看!");
                    }
                }
            }
        });
    }

}
