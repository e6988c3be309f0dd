/*
 * Creates a patient's medication record, or edits an existing one when the launching intent
 * carries a MedicationRecordDetail under "key_obj". The working state lives in the activity's own
 * lists: diseases and drugs back the two adapters, and deleteInfos is one list shared with both
 * adapters and later sent as the delete list. Diseases come from the text field, drugs from
 * AddDrugDialog, and the start date from a picker that writes beginTime. The save menu item checks
 * the three inputs, posts an add or an edit request, and on success finishes with the server's
 * message.
 */
package cn.jaldenia.doctor.ui.drug;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.drug.AddMedicationRecordInput;
import cn.jaldenia.doctor.bean.drug.DeleteMedicationInfo;
import cn.jaldenia.doctor.bean.drug.DrugDetailInfo;
import cn.jaldenia.doctor.bean.drug.EditMedicationRecordInput;
import cn.jaldenia.doctor.bean.drug.MedicationDisease;
import cn.jaldenia.doctor.bean.drug.MedicationDrug;
import cn.jaldenia.doctor.bean.drug.MedicationRecordDetail;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddDrugActivity extends RxBaseActivity {

    @BindView(R.id.tv_date)
    TextView dateTv;
    @BindView(R.id.rv_disease)
    RecyclerView diseaseRv;
    @BindView(R.id.et_disease)
    EditText diseaseEt;
    @BindView(R.id.rv_drug)
    RecyclerView drugRv;

    DiseaseEditAdapter diseaseAdapter;
    DrugEditAdapter drugAdapter;

    /**
     * Start date as text. In add mode it is null until a date is picked; in edit mode it is the
     * date part of the record's begin time. Both save paths refuse to send while it is empty.
     */
    String beginTime;
    /**
     * Only saveNewRecord reads this. In edit mode it stays at the getLongExtra default of 0 unless
     * the intent also carries the extra.
     */
    long patientId;
    List<MedicationDisease> diseases = new ArrayList<>();
    List<DrugDetailInfo> drugs = new ArrayList<>();
    MedicationRecordDetail recordDetail;
    /**
     * Number of diseases and drugs the record had when it was loaded, passed to the adapters. Both
     * stay 0 in add mode.
     */
    int diseaseCount;
    int drugCount;
    String recordId;
    /**
     * This same list instance goes to both edit adapters and is submitted in saveEditedRecord. It
     * must be filled in place; assigning a new list would cut the adapters off from what gets
     * sent.
     */
    List<DeleteMedicationInfo> deleteInfos = new ArrayList<>();
    /**
     * Chooses the save path in onOptionsItemSelected. It is set only when a record was passed in.
     */
    boolean editMode = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_drug;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("新增用药");
        patientId = getIntent().getLongExtra("patient_id", 0);
        // A null result means add mode. The title, counts, lists and date below are filled only
        // from an existing record.
        recordDetail = (MedicationRecordDetail) getIntent().getSerializableExtra("key_obj");

        if (recordDetail != null) {
            setTitle("编辑用药");
            editMode = true;
            recordId = recordDetail.getId();
            diseaseCount = recordDetail.getDiseaseList().size();
            drugCount = recordDetail.getDrugList().size();
            // The record's lists are copied into the activity's own lists, which the adapters
            // display and the save methods read.
            diseases.addAll(recordDetail.getDiseaseList());
            drugs.addAll(recordDetail.getDrugList());
            beginTime = DateUtil.getDatePart(recordDetail.getBeginTime());
            dateTv.setText(beginTime);
        }
        // FlexboxLayoutManager lays the disease tags out in wrapping rows, while drugs use a plain
        // vertical list.
        diseaseRv.setLayoutManager(new FlexboxLayoutManager(this));
        diseaseRv.setNestedScrollingEnabled(false);
        diseaseAdapter = new DiseaseEditAdapter(this, R.layout.item_disease_tag, diseases, deleteInfos,
                diseaseCount);
        diseaseRv.setAdapter(diseaseAdapter);

        drugRv.setLayoutManager(new LinearLayoutManager(this));
        drugRv.setNestedScrollingEnabled(false);
        drugAdapter = new DrugEditAdapter(this, R.layout.item_add_drug_detail, drugs, deleteInfos, drugCount);
        drugRv.setAdapter(drugAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item leads to a save, whatever its id; editMode decides which request is
        // built.
        if (editMode) {
            saveEditedRecord();
        } else {
            saveNewRecord();
        }
        return true;
    }

    private void saveEditedRecord() {
        // The checks run in order: date, then diseases, then drugs. The first one that fails shows
        // its message and nothing is sent.
        if (TextUtils.isEmpty(beginTime)) {
            ToastHelper.INSTANCE.show2("请选择开始服药时间");
            return;
        }
        if (diseases.isEmpty()) {
            ToastHelper.INSTANCE.show2("请至少输入一种疾病名称");
            return;
        }
        if (drugs.isEmpty()) {
            ToastHelper.INSTANCE.show2("请至少新增一次用药");
            return;
        }
        EditMedicationRecordInput input = new EditMedicationRecordInput();
        input.setRecordId(recordId);
        input.setBeginTime(beginTime);

        // only entries without an id were added in this session
        List<String> list = new ArrayList<>();
        // Example: a record loaded with diseases A and B, then C typed in, sends only C's name,
        // because A and B already have ids.
        for (MedicationDisease disease : diseases) {
            if (disease.getId() == null) {
                list.add(disease.getName());
            }
        }
        input.setDiseaseNmaeList(list);

        List<MedicationDrug> list2 = new ArrayList<>();
        // DrugDetailInfo entries go straight into a List<MedicationDrug>, so DrugDetailInfo is a
        // MedicationDrug subtype and the drug objects themselves are sent.
        for (DrugDetailInfo drug : drugs) {
            if (drug.getId() == null) {
                list2.add(drug);
            }
        }
        input.setDrugList(list2);

        input.setDataSource(3);
        input.setEditUserId(MyApp.getInstance().getCurrentUser().getId());
        // Removals of existing entries travel only through deleteInfos, since both loops above
        // skip every entry that has an id.
        input.setDeleteMedicationInfos(deleteInfos);

        retrofit2.Call<NetResponse<String>> call = ApiClient.createQuinaryService()
                .editMedicationRecord(input);
        // The request object is registered with addDestroyTask before its callback is attached.
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object o) {
                // The success payload is cast to String and shown as a toast, then the screen
                // closes. Both screens that open this one reload in onResume.
                onSaved((String) o);
            }

            protected void onSaved(String msg) {
                ToastHelper.INSTANCE.show2(msg);
                finish();
            }

        });
    }

    private void saveNewRecord() {
        if (TextUtils.isEmpty(beginTime)) {
            ToastHelper.INSTANCE.show2("请选择开始服药时间");
            return;
        }
        if (diseases.isEmpty()) {
            ToastHelper.INSTANCE.show2("请至少输入一种疾病名称");
            return;
        }
        if (drugs.isEmpty()) {
            ToastHelper.INSTANCE.show2("请至少新增一次用药");
            return;
        }
        // Unlike the edit path, every disease name and every drug is sent, and the record is tied
        // to patientId instead of a record id.
        AddMedicationRecordInput input = new AddMedicationRecordInput();
        input.setPatientId(patientId);
        input.setBeginTime(beginTime);
        List<String> list = new ArrayList<>();
        for (MedicationDisease disease : diseases) {
            list.add(disease.getName());
        }
        input.setDiseaseNmaeList(list);

        List<MedicationDrug> list2 = new ArrayList<>();
        list2.addAll(drugs);
        input.setDrugList(list2);

        input.setDataSource(3);
        // New records carry addUserId and edits carry editUserId; both come from the logged-in
        // user on MyApp.
        input.setAddUserId(MyApp.getInstance().getCurrentUser().getId());

        retrofit2.Call<NetResponse<String>> call = ApiClient.createQuinaryService()
                .addMedicationRecord(input);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object o) {
                onSaved((String) o);
            }

            protected void onSaved(String msg) {
                ToastHelper.INSTANCE.show2(msg);
                finish();
            }

        });
    }

    @OnClick(R.id.tv_date)
    void showDateDialog() {
        showDatePicker(dateTv);
    }

    @OnClick(R.id.tv_confirm)
    void addDisease() {
        // The input is trimmed, so whitespace-only text counts as empty.
        String name = diseaseEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastHelper.INSTANCE.show2("请输入疾病名称");
        } else {
            MedicationDisease disease = new MedicationDisease();
            disease.setName(name);
            // Duplicates are found with List.contains. That compares a new object with only its
            // name set against the list, using MedicationDisease.equals.
            if (diseases.contains(disease)) {
                ToastHelper.INSTANCE.show2("疾病名称已存在");
            } else {
                // The field is cleared only when the name is accepted, so a rejected duplicate
                // stays in the field for correction.
                diseaseEt.setText("");
                diseases.add(disease);
                diseaseAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.fl_add_drug)
    void showAddDialog() {
        AddDrugDialog addDrugDialog = new AddDrugDialog();
        addDrugDialog.show(getSupportFragmentManager(), "fdjsaoi");
        // The listener is set after show. Each confirmed drug is appended to drugs and the whole
        // list is redrawn.
        addDrugDialog.setListener(info -> {
            drugs.add(info);
            drugAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Used only for the date field. The chosen date is written both to the given view and to
     * beginTime, which the save checks read.
     */
    void showDatePicker(TextView view) {
        com.codbking.widget.DatePickDialog dialog = new com.codbking.widget.DatePickDialog(this);
        dialog.setYearLimt(5);
        dialog.setTitle("选择时间");
        dialog.setType(com.codbking.widget.bean.DateType.TYPE_YMD);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnChangeLisener((com.codbking.widget.OnChangeLisener) null);
        dialog.setOnSureLisener(new com.codbking.widget.OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Uses the same yyyy-MM-dd pattern given to the picker above, so the text shown
                // matches the value saved.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String format = dateFormat.format(date);
                view.setText(format);
                beginTime = format;
            }
        });
        dialog.show();
    }

}
