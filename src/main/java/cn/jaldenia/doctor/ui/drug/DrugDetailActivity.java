/*
 * Shows one medication record read-only, with its id taken from the "ID" extra. On every onResume
 * it fetches the detail, copies the disease and drug lists into the adapters' backing lists, and
 * shows the begin and end dates. Editing passes the last loaded MedicationRecordDetail to
 * AddDrugActivity under "key_obj", which puts that screen in edit mode. Deleting asks for
 * confirmation and closes this screen once the server answers. Records with an end time hide both
 * ways into editing.
 */
package cn.jaldenia.doctor.ui.drug;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.drug.DeleteRecordInput;
import cn.jaldenia.doctor.bean.drug.DrugDetailInfo;
import cn.jaldenia.doctor.bean.drug.MedicationDisease;
import cn.jaldenia.doctor.bean.drug.MedicationRecordDetail;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DrugDetailActivity extends RxBaseActivity {

    @BindView(R.id.rv_disease)
    RecyclerView diseaseRv;
    @BindView(R.id.rv_drug)
    RecyclerView drugRv;
    @BindView(R.id.tv_date)
    TextView dateTv;
    @BindView(R.id.tv_edit)
    TextView editTv;

    /**
     * Set only by a successful load. This is the object passed to AddDrugActivity, so editing uses
     * whatever was last fetched.
     */
    MedicationRecordDetail recordDetail;
    MedicationDiseaseAdapter diseaseAdapter;
    DrugStatusAdapter drugAdapter;

    String recordId;
    List<MedicationDisease> diseases = new ArrayList<>();
    List<DrugDetailInfo> drugs = new ArrayList<>();
    /**
     * Once set it is never cleared, so the edit controls stay hidden for the rest of this
     * activity.
     */
    boolean ended = false;
    /**
     * Kept so the load callback can hide the toolbar edit action for ended records.
     */
    MenuItem editMenuItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_drug_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("详情");

        diseaseRv.setLayoutManager(new FlexboxLayoutManager(this));
        diseaseRv.setNestedScrollingEnabled(false);
        diseaseAdapter = new MedicationDiseaseAdapter(this, R.layout.item_treat_disease_tag, diseases);
        diseaseRv.setAdapter(diseaseAdapter);
        // The id is read once here and reused by every reload and by delete.
        recordId = getIntent().getStringExtra("ID");

        drugRv.setLayoutManager(new LinearLayoutManager(this));
        drugRv.setNestedScrollingEnabled(false);
        drugAdapter = new DrugStatusAdapter(this, R.layout.item_drug_detail, drugs);
        drugRv.setAdapter(drugAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here instead of in initViews means the saved changes appear on return from the
        // edit screen.
        loadDetail(recordId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        // The save menu is reused with its first item retitled. Since onOptionsItemSelected
        // ignores the id, that item opens the editor.
        editMenuItem = menu.getItem(0)
                .setTitle("编辑");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        editDrugDetail();
        return true;
    }

    private void loadDetail(String recordId) {
        retrofit2.Call<NetResponse<MedicationRecordDetail>> call = ApiClient.createQuinaryService()
                .getMedicationRecordDetail(recordId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object o) {
                showDetail((MedicationRecordDetail) o);
            }

            protected void showDetail(MedicationRecordDetail recordInfo) {
                recordDetail = recordInfo;

                // The lists are cleared before refilling because each onResume loads the same
                // record into them again.
                diseases.clear();
                diseases.addAll(recordInfo.getDiseaseList());
                diseaseAdapter.notifyDataSetChanged();

                // a record with an end time can no longer be edited
                if (!TextUtils.isEmpty(recordInfo.getEndTime())) {
                    ended = true;
                }

                // The begin and end dates are joined into one line, separated by tabs and a dash.
                dateTv.setText(DateUtil.getDatePart(recordInfo.getBeginTime()) + "\t\t\t-" + "\t\t\t" + DateUtil
                        .getDatePart(recordInfo.getEndTime()));
                // Both the inline edit text and the menu item are hidden, which covers both ways
                // to reach editDrugDetail.
                if (ended) {
                    editTv.setVisibility(View.GONE);
                    editMenuItem.setVisible(false);
                }

                drugs.clear();
                drugs.addAll(recordInfo.getDrugList());
                drugAdapter.notifyDataSetChanged();
            }

        });
    }

    @OnClick(R.id.tv_edit)
    void editDrugDetail() {
        Intent i = new Intent(this, AddDrugActivity.class);
        i.putExtra("key_obj", recordDetail);
        startActivity(i);
    }

    @OnClick(R.id.tv_del)
    void del() {
        // Cancelable dialog. Only the positive button sends the delete; the negative one just
        // dismisses.
        new AlertDialog.Builder(this).setTitle("确定删除？")
                .setCancelable(true)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteRecord();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    private void deleteRecord() {
        DeleteRecordInput input = new DeleteRecordInput();
        input.setRecordId(recordId);
        // Uses the same source value as the add and edit requests; the operating user is the
        // logged-in user from MyApp.
        input.setDataSource(3);
        input.setOperateUserId(MyApp.getInstance()
                .getCurrentUser()
                .getId());

        retrofit2.Call<NetResponse<String>> call = ApiClient.createQuinaryService()
                .deleteMedicationRecord(input);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object o) {
                onDeleted((String) o);
            }

            // The screen finishes after deleting, so the list screen's onResume refresh no longer
            // shows the record.
            protected void onDeleted(String msg) {
                ToastHelper.INSTANCE.show2(msg);
                finish();
            }

        });
    }

}
