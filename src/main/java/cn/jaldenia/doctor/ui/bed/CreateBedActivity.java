/*
 * Collects an admission record for one patient, whose id comes from the launching intent, and
 * posts it to the quaternary service. The record is entered in an expandable extra-info section
 * and four flip cards, each with an edit face and a summary face. On start the screen requests the
 * patient detail and the hospital's illness list. Once the illness list arrives, it restores any
 * locally stored draft for the same patient id. On destroy the inputs are saved as a draft keyed
 * by patient id, unless a submission succeeded, in which case that draft is deleted.
 */
package cn.jaldenia.doctor.ui.bed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.CreateBedObj;
import cn.jaldenia.doctor.bean.IllnessBean;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.dao.CreateBedEntity;
import cn.jaldenia.doctor.dao.CreateBedEntityDao;
import cn.jaldenia.doctor.dao.DaoSession;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.ExpandableLayout;
import cn.jaldenia.doctor.widget.FlipLayout;

import co.hkm.soltag.TagContainerLayout;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Views are bound by ButterKnife from the ids in the annotations. The activity itself receives the
 * relation spinner's selection events and the date picker's result.
 */
public class CreateBedActivity extends RxBaseActivity implements AdapterView.OnItemSelectedListener, DatePickerDialog.OnDateSetListener {
    @BindView(R.id.scroll)
    ScrollView scrollView;
    @BindView(R.id.gender)
    ImageView gender;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.more_info_edit1)
    EditText more_info_edit1;
    @BindView(R.id.more_info_edit2)
    EditText more_info_edit2;
    @BindView(R.id.more_info_edit3)
    EditText more_info_edit3;
    @BindView(R.id.more_info_edit4)
    EditText more_info_edit4;
    @BindView(R.id.more_info_edit5)
    EditText more_info_edit5;
    @BindView(R.id.more_info_spinner)
    Spinner more_info_spinner;
    @BindView(R.id.start_date)
    TextView start_date;

    @BindView(R.id.card1_txt1)
    TextView card1_txt1;
    @BindView(R.id.card1_edit1)
    EditText card1_edit1;
    @BindView(R.id.card1_txt2)
    TextView card1_txt2;
    @BindView(R.id.card1_edit2)
    EditText card1_edit2;
    @BindView(R.id.card1_illness)
    TagContainerLayout card1_illness;
    @BindView(R.id.card2_txt1)
    TextView card2_txt1;
    @BindView(R.id.card2_edit_temp)
    EditText card2_edit_temp;
    @BindView(R.id.card2_edit_breath)
    EditText card2_edit_breath;
    @BindView(R.id.card2_edit_pulse)
    EditText card2_edit_pulse;
    @BindView(R.id.card2_edit_glucose)
    EditText card2_edit_glucose;
    @BindView(R.id.card2_edit_pressure_low)
    EditText card2_edit_pressure_low;
    @BindView(R.id.card2_edit_pressure_high)
    EditText card2_edit_pressure_high;
    @BindView(R.id.card2_txt2)
    TextView card2_txt2;
    @BindView(R.id.card2_edit1)
    EditText card2_edit1;
    @BindView(R.id.card2_txt3)
    TextView card2_txt3;
    @BindView(R.id.card2_edit2)
    EditText card2_edit2;

    @BindView(R.id.card3_txt1)
    TextView card3_txt1;
    @BindView(R.id.card3_edit1)
    EditText card3_edit1;
    @BindView(R.id.card3_txt2)
    TextView card3_txt2;
    @BindView(R.id.card3_edit2)
    EditText card3_edit2;

    @BindView(R.id.card4_txt1)
    TextView card4_txt1;
    @BindView(R.id.card4_edit1)
    EditText card4_edit1;

    @BindView(R.id.card1_rec)
    RecyclerView rec;
    @BindView(R.id.el0)
    ExpandableLayout el0;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.el1)
    ExpandableLayout el1;
    @BindView(R.id.btn1)
    ImageView btn1;
    @BindView(R.id.flip1)
    FlipLayout flip1;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.el2)
    ExpandableLayout el2;
    @BindView(R.id.btn2)
    ImageView btn2;
    @BindView(R.id.flip2)
    FlipLayout flip2;
    @BindView(R.id.rl2)
    RelativeLayout rl2;
    @BindView(R.id.el3)
    ExpandableLayout el3;
    @BindView(R.id.btn3)
    ImageView btn3;
    @BindView(R.id.flip3)
    FlipLayout flip3;
    @BindView(R.id.rl3)
    RelativeLayout rl3;
    @BindView(R.id.el4)
    ExpandableLayout el4;
    @BindView(R.id.btn4)
    ImageView btn4;
    @BindView(R.id.flip4)
    FlipLayout flip4;
    @BindView(R.id.rl4)
    RelativeLayout rl4;

    /**
     * Created in loadIllnesses. Each call of that method makes a new adapter and sets it on the
     * list.
     */
    private IllnessAdapter illnessAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_bed;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("执行建床");
        loadPatient();
        initStartDate();
        loadIllnesses();
        initExtra();
    }

    /**
     * Stays null until the detail request succeeds, and the submit handler does nothing while it
     * is null.
     */
    private PatientDetailBean patient;

    /**
     * Defaults to 0 when the extra is missing. It is also the key used to save, restore and delete
     * the draft.
     */
    private long patientId;

    private void loadPatient() {
        patientId = getIntent().getLongExtra("patient_id", 0);
        // With no patient id there is no detail request, and the spinner listener below is never
        // registered. relationIndex then changes only through a draft restore.
        if (patientId == 0) {
            return;
        }
        Call<NetResponse<PatientDetailBean>> task = ApiClient.createQuinaryService().getPatientDetail(patientId);
        addDestroyTask(task);
        task.enqueue(new BaseCallback<PatientDetailBean>() {

            protected void fillPatient(PatientDetailBean detailBean) {
                if (detailBean != null) {
                    patient = detailBean;
                    name.setText(patient.getName());
                    age.setText(patient.getAge() + "岁");
                    address.setText(patient.getAddress());
                    // A sex value of 0 picks the male icon and placeholder; any other value picks
                    // the female ones.
                    gender.setImageResource(patient.getSex() == 0 ? R.mipmap.male : R.mipmap.female);
                    Glide.with(CreateBedActivity.this)
                            .load(patient.getAvatar())
                            .placeholder(patient.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                            .transform(new BitmapTransformation[]{new CircleCropTransformation(CreateBedActivity.this)})
                            .dontAnimate()
                            .into(avatar);
                }
            }

            @Override
            protected void onSuccess(PatientDetailBean o) {
                fillPatient(o);
            }
        });

        // Registered only on the path where a patient id was present.
        more_info_spinner.setOnItemSelectedListener(this);
    }


    private void initStartDate() {
        // Calendar months are zero-based, hence the +1. No zero padding is added, so month index 2
        // with day 5 is written as ...-3-5.
        dateText = calendar.get(Calendar.YEAR)
                + "-" + (calendar.get(Calendar.MONTH) + 1)
                + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        start_date.setText(dateText);
    }

    /**
     * Null until the server list arrives, then possibly replaced by the draft's stored list. The
     * adapter, validation, submission, the card 1 summary and saveDraft all read this same list,
     * and the checked flags on its items are the only record of which illnesses are selected.
     */
    private List<IllnessBean> illnessList;

    /**
     * True for the first load. validateForm clears it before fetching again, so a retry fetch
     * cannot overwrite what the user has typed with the stored draft.
     */
    private boolean restoreDraftOnLoad = true;

    private void loadIllnesses() {
        illnessAdapter = new IllnessAdapter();
        // At most four illness chips per row. The row strategy value is passed to the library as
        // is.
        ChipsLayoutManager cm = ChipsLayoutManager.newBuilder(this)
                .setMaxViewsInRow(4)
                .setRowStrategy(1)
                .build();
        rec.setLayoutManager(cm);
        rec.setAdapter(illnessAdapter);

        // The illness list is scoped to the current user's hospital id.
        Call<NetResponse<List<IllnessBean>>> task = ApiClient.createTertiaryService().getIllnessList(MyApp.getInstance().getCurrentUser().getHospitalId());
        addDestroyTask(task);
        task.enqueue(new BaseCallback<List<IllnessBean>>() {
            @Override
            protected void onSuccess(List<IllnessBean> o) {
                setIllnesses(o);
            }

            protected void setIllnesses(List<IllnessBean> o) {
                // The list is assigned before the notify call so that getItemCount sees the new
                // size.
                illnessList = o;
                illnessAdapter.notifyDataSetChanged();
                // The restore runs only after the server list is in place. It replaces illnessList
                // with the draft's list, which keeps the draft's checked flags; a restore run
                // before the fetch would have that list replaced by a fresh one from the server.
                if (restoreDraftOnLoad) {
                    restoreDraft();
                }
            }
        });
    }

    private void initExtra() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Any item in this menu leads to the submit handler below.
        getMenuInflater().inflate(R.menu.finish, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Submission starts only when the patient detail has loaded and validation passes. The
        // method returns true in every case, so the event is always consumed.
        if (patient != null && validateForm()) {
            CreateBedObj obj = new CreateBedObj();
            // Doctor and nurse ids come from intent extras and default to 0 when absent.
            obj.setDoctorId(getIntent().getLongExtra("doctor_id", 0));
            obj.setNurseId(getIntent().getLongExtra("nurse_id", 0));
            obj.setPatientId(patient.getId());
            obj.setExecutorId(MyApp.getInstance().getCurrentUser().getId());
            obj.setCreateDate(dateText);
            obj.setProfession(more_info_edit1.getText().toString().trim());
            obj.setNativePlace(more_info_edit2.getText().toString().trim());
            obj.setEthnic(more_info_edit3.getText().toString().trim());
            obj.setMarriage(more_info_edit4.getText().toString().trim());
            obj.setProvider(more_info_edit5.getText().toString().trim());
            // This is the spinner position minus one, so the first entry gives -1.
            obj.setRelationship(relationIndex);

            obj.setChiefComplaint(card1_edit1.getText().toString().trim());
            obj.setNowMedicalHistory(card1_edit2.getText().toString().trim());
            // The ids of checked illnesses are collected in list order. validateForm has already
            // ensured the list is non-null and has at least one checked item.
            List<IllnessBean> ils = new ArrayList<>();
            for (IllnessBean ib : illnessList) {
                if (ib.isChecked()) {
                    ils.add(ib);
                }
            }
            int[] ids = new int[ils.size()];
            for (int i = 0; i < ils.size(); i++) {
                ids[i] = ils.get(i).getId();
            }
            obj.setMedicalHistoryIds(ids);
            // Blank vitals are left unset on obj. The first value that fails to parse aborts the
            // whole submission: for example, a pulse of "72.0" throws because the integer fields
            // reject a decimal point.
            try {
                if (!card2_edit_temp.getText().toString().trim().isEmpty()) {
                    obj.setBodyTemperature(Float.parseFloat(card2_edit_temp.getText().toString().trim()));
                }
                if (!card2_edit_glucose.getText().toString().trim().isEmpty()) {
                    obj.setBloodSugar(Float.parseFloat(card2_edit_glucose.getText().toString().trim()));
                }
                if (!card2_edit_breath.getText().toString().trim().isEmpty()) {
                    obj.setBreath(Integer.parseInt(card2_edit_breath.getText().toString().trim()));
                }
                if (!card2_edit_pulse.getText().toString().trim().isEmpty()) {
                    obj.setPluse(Integer.parseInt(card2_edit_pulse.getText().toString().trim()));
                }
                if (!card2_edit_pressure_low.getText().toString().trim().isEmpty()) {
                    obj.setDiastolicPressure(Integer.parseInt(card2_edit_pressure_low.getText().toString().trim()));
                }
                if (!card2_edit_pressure_high.getText().toString().trim().isEmpty()) {
                    obj.setSystolicPressure(Integer.parseInt(card2_edit_pressure_high.getText().toString().trim()));
                }
            } catch (NumberFormatException e) {
                ToastHelper.INSTANCE.show2("请填写正确的数值！");
                // Returns before the progress indicator is shown or any request is made, so the
                // user can correct the value and tap again.
                return true;
            }
            obj.setObjectiveExamination(card2_edit1
.getText().toString().trim());
            obj.setAuxiliaryExamination(card2_edit2.getText().toString().trim());

            obj.setCreateDiagnosis(card3_edit1.getText().toString().trim());
            obj.setComprehensiveEvaluation(card3_edit2.getText().toString().trim());

            obj.setPreventionPlan(card4_edit1.getText().toString().trim());


            // Only afterFail hides the progress; on success the next screen is started instead.
            showProgress();
            Call task = ApiClient.createQuaternaryService().createBed(obj);
            addDestroyTask(task);
            task.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object success) {
                    // Setting this makes onDestroy delete the draft rather than save the submitted
                    // values again.
                    submitted = true;
                    MyApp.getInstance().getDaoSession().getCreateBedEntityDao().deleteByKey(patientId);
                    Intent intent = new Intent(CreateBedActivity.this, BedDataUploadActivity.class);
                    startActivity(intent);
                }

                @Override
                protected void afterFail() {
                    hideProgress();
                }
            });
        }
        return true;
    }

    /**
     * Checks, in order, the chief complaint, the present medical history, and that at least one
     * illness is checked. The first failure shows a toast and returns false.
     */
    private boolean validateForm() {
        if (card1_edit1.getText().toString().trim().isEmpty()) {
            ToastHelper.INSTANCE.show2("请填写主诉！");
            return false;
        }

        if (card1_edit2.getText().toString().trim().isEmpty()) {
            ToastHelper.INSTANCE.show2("请填写现病史！");
            return false;
        }
        if (illnessList != null) {
            boolean checked = false;
            for (IllnessBean ib : illnessList) {
                if (ib.isChecked()) {
                    checked = true;
                    break;
                }
            }
            if (!checked) {
                ToastHelper.INSTANCE.show2("请选择既往史！");
                return false;
            }
        } else {
            // The illness list has not arrived, so it is fetched again without a draft restore and
            // this attempt is rejected. The user can submit again once the list has loaded.
            restoreDraftOnLoad = false;
            loadIllnesses();
            ToastHelper.INSTANCE.show2("请选择既往史！");
            return false;
        }
        return true;
    }

    /**
     * Reads the outer illnessList directly, so any replacement of that list needs a notify call
     * before the rows change. Checked illnesses get a filled background and unchecked ones an
     * outlined background.
     */
    class IllnessAdapter extends RecyclerView.Adapter<IllnessViewHolder> {

        @Override
        public IllnessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_illness, parent, false);
            return new IllnessViewHolder(view);
        }

        @Override
        public void onBindViewHolder(IllnessViewHolder holder, int position) {
            IllnessBean bean = illnessList.get(position);
            holder.nameView.setText(bean.getName());
            if (bean.isChecked()) {
                holder.nameView.setBackgroundResource(R.drawable.bg_primary);
            } else {
                holder.nameView.setBackgroundResource(R.drawable.bg_primary_line);
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows, which covers the time before the fetch completes.
            return illnessList == null ? 0 : illnessList.size();
        }
    }

    /**
     * The holder registers itself as the click listener for its row view.
     */
    class IllnessViewHolder extends BaseViewHolder {
        TextView nameView;

        public IllnessViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            view.setOnClickListener(this);
        }

        @Override
        public void onItemClick(View v, int pos) {
            // Flips the flag on the shared item in place, so the change is seen by validation,
            // submission and the saved draft.
            illnessList.get(pos).setChecked(!illnessList.get(pos).isChecked());
            illnessAdapter.notifyItemChanged(pos);
        }
    }

    /**
     * Copies the card 1 inputs to its summary face. The tags are rebuilt from the names of checked
     * illnesses; when the list is null, the tags already shown are left as they are.
     */
    private void refreshCard1() {
        card1_txt1.setText(card1_edit1.getText().toString().trim());
        card1_txt2.setText(card1_edit2.getText().toString().trim());
        if (illnessList != null) {
            List<String> tags = new ArrayList<>();
            for (IllnessBean ib : illnessList) {
                if (ib.isChecked()) {
                    tags.add(ib.getName());
                }
            }
            // Existing tags are cleared first so the summary shows only the current selection.
            card1_illness.removeAllTags();
            card1_illness.setTags(tags);
        }
    }

    /**
     * Builds one summary line from the non-blank vitals in a fixed order, each with its unit and a
     * trailing semicolon. For example, temperature 36.5 and pulse 80 alone give
     * "体温36.5℃;脉搏80次/分;". If every vital is blank, the line is empty.
     */
    private void refreshCard2() {
        String temp = card2_edit_temp.getText().toString().trim();
        String breath = card2_edit_breath.getText().toString().trim();
        String pulse = card2_edit_pulse.getText().toString().trim();
        String glucose = card2_edit_glucose.getText().toString().trim();
        String pl = card2_edit_pressure_low.getText().toString().trim();
        String ph = card2_edit_pressure_high.getText().toString().trim();
        String txt1 = "";
        if (!temp.isEmpty()) {
            txt1 += "体温" + temp + "℃;";

        }
        if (!breath.isEmpty()) {
            txt1 += "呼吸" + breath + "次/分;";
        }
        if (!pulse.isEmpty()) {
            txt1 += "脉搏" + pulse + "次/分;";
        }
        if (!glucose.isEmpty()) {
            txt1 += "血糖" + glucose + "mmol/L;";
        }
        if (!pl.isEmpty()) {
            txt1 += "舒张压" + pl + "mmHg;";
        }
        if (!ph.isEmpty()) {
            txt1 += "收缩压" + ph + "mmHg;";
        }
        card2_txt1.setText(txt1);
        card2_txt2.setText(card2_edit1.getText().toString().trim());
        card2_txt3.setText(card2_edit2.getText().toString().trim());
    }

    private void refreshCard3() {
        card3_txt1.setText(card3_edit1.getText().toString().trim());
        card3_txt2.setText(card3_edit2.getText().toString().trim());
    }

    private void refreshCard4() {
        card4_txt1.setText(card4_edit1.getText().toString().trim());
    }

    /**
     * Starts at the current time and holds the last picked date, so the picker opens on that date.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * The date string sent as the create date and stored in the draft.
     */
    private String dateText;

    @OnClick(R.id.start_date)
    void changeDate() {
        // The picker receives Calendar's zero-based month unchanged.
        DatePickerDialog dpf = DatePickerDialog.newInstance(CreateBedActivity.this
                , calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dpf.dismissOnPause(true);
        dpf.show(getFragmentManager(), "date");
    }

    /**
     * Stays -1 until the spinner reports a selection.
     */
    private int relationIndex = -1;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 maps to -1, position 3 to 2.
        relationIndex = position - 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int dayOfMonth) {
        // The calendar is updated so the picker opens on this date the next time.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // The picker's month is zero-based, so +1 gives the same format as initStartDate.
        dateText = year + "-" + (month + 1) + "-" + dayOfMonth;
        start_date.setText(dateText);
    }


    /**
     * Set only in the success callback of the create request.
     */
    private boolean submitted;

    @Override
    protected void onDestroy() {
        // Runs on each destroy of the activity, including one caused by a configuration change. In
        // that case the recreated screen restores the draft once its illness list arrives.
        if (!submitted) {
            saveDraft();
        } else {
            MyApp.getInstance().getDaoSession().getCreateBedEntityDao().deleteByKey(patientId);
        }
        super.onDestroy();
    }

    /**
     * Snapshots the trimmed text of each field, the raw spinner position, the date string and the
     * illness list with its checked flags. insertOrReplace overwrites any earlier draft under the
     * same key.
     */
    private void saveDraft() {
        String occupation = more_info_edit1.getText().toString().trim();
        String nativePlace = more_info_edit2.getText().toString().trim();
        String nation = more_info_edit3.getText().toString().trim();
        // Values are stored by position: edit4 goes into the gongshizhe slot and edit5 into the
        // marriage slot. restoreDraft reads them back into the same widgets, so the round trip is
        // consistent.
        String gongshizhe = more_info_edit4.getText().toString().trim();
        String marriage = more_info_edit5.getText().toString().trim();
        // The raw spinner position is stored, not relationIndex; restoreDraft subtracts one to
        // rebuild the index.
        int sel = more_info_spinner.getSelectedItemPosition();
        String time = dateText;

        String card1_edit1 = this.card1_edit1.getText().toString().trim();
        String card1_edit = this.card1_edit2.getText().toString().trim();
        // This is null if the illness list never loaded, and it is stored that way.
        List<IllnessBean> illnessBeans = illnessList;

        String card2_edit_temp = this.card2_edit_temp.getText().toString().trim();
        String card2_edit_breath = this.card2_edit_breath.getText().toString().trim();
        String card2_edit_pulse = this.card2_edit_pulse.getText().toString().trim();
        String card2_edit_glucose = this.card2_edit_glucose.getText().toString().trim();
        String card2_edit_pressure_low = this.card2_edit_pressure_low.getText().toString().trim();
        String card2_edit_pressure_high = this.card2_edit_pressure_high.getText().toString().trim();
        String card2_edit1 = this.card2_edit1.getText().toString().trim();
        String card2_edit2 = this.card2_edit2.getText().toString().trim();

        String card3_edit1 = this.card3_edit1.getText().toString().trim();
        String card3_edit2 = this.card3_edit2.getText().toString().trim();

        String card4_edit1 = this.card4_edit1.getText().toString().trim();
        CreateBedEntity entity = new CreateBedEntity(patientId, occupation, nativePlace, nation, gongshizhe, marriage, sel, time,
                card1_edit1, card1_edit, illnessBeans, card2_edit_temp, card2_edit_breath, card2_edit_pulse,
                card2_edit_glucose, card2_edit_pressure_low, card2_edit_pressure_high, card2_edit1, card2_edit2,
                card3_edit1, card3_edit2, card4_edit1);
        MyApp.getInstance().getDaoSession().getCreateBedEntityDao().insertOrReplace(entity);
    }


    /**
     * Loads every draft whose patient id matches and applies each one in turn, so a later match
     * overwrites an earlier one. With no match, nothing changes. After each card's inputs are
     * filled, its summary face is refreshed.
     */
    private void restoreDraft() {
        DaoSession session = MyApp.getInstance().getDaoSession();
        List<CreateBedEntity> entities = session.getCreateBedEntityDao().queryBuilder().where(CreateBedEntityDao.Properties.PatientId.eq(patientId)).build().list();
        for (CreateBedEntity entity : entities) {
            more_info_edit1.setText(entity.getMoreInfoOccupation());
            more_info_edit2.setText(entity.getMoreInfoNative());
            more_info_edit3.setText(entity.getMoreInfoNation());
            more_info_edit4.setText(entity.getMoreInfoGongshizhe());
            more_info_edit5.setText(entity.getMoreInfoMarriage());
            // relationIndex is also set directly, using the same position-minus-one rule as
            // onItemSelected.
            more_info_spinner.setSelection(entity.getMoreInfoRelation());
            relationIndex = entity.getMoreInfoRelation() - 1;
            dateText = entity.getTime();
            start_date.setText(dateText);

            card1_edit1.setText(entity.getCard1_edit1());
            card1_edit2.setText(entity.getCard1_edit2());
            // The stored list replaces the server list and carries the checked flags from when the
            // draft was saved.
            illnessList = entity.getIllnessBeans();
            refreshCard1();

            card2_edit_temp.setText(entity.getCard2_edit_temp());
            card2_edit_breath.setText(entity.getCard2_edit_breath());
            card2_edit_pulse.setText(entity.getCard2_edit_pulse());
            card2_edit_glucose.setText(entity.getCard2_edit_glucose());
            card2_edit_pressure_low.setText(entity.getCard2_edit_pressure_low());
            card2_edit_pressure_high.setText(entity.getCard2_edit_pressure_high());
            card2_edit1.setText(entity.getCard2_edit1());
            card2_edit2.setText(entity.getCard2_edit2());
            refreshCard2();

            card3_edit1.setText(entity.getCard3_edit1());
            card3_edit2.setText(entity.getCard3_edit2());
            refreshCard3();

            card4_edit1.setText(entity.getCard4_edit1());
            refreshCard4();
        }
    }

    /**
     * A true flag means the card is showing its edit face with the save icon; a false flag means
     * it is showing its summary.
     */
    private boolean card1Flipped = false;
    private boolean card2Flipped = false;
    private boolean card3Flipped = false;
    private boolean card4Flipped = false;

    /**
     * True shows the save icon on a pink circle. False shows the edit icon with no background,
     * since resource 0 clears it.
     */
    private void setToggleIcon(ImageView view, boolean f) {
        if (f) {
            view.setImageResource(R.drawable.svg_save);
            view.setBackgroundResource(R.drawable.circle_pink);
        } else {
            view.setImageResource(R.mipmap.ic_edit);
            view.setBackgroundResource(0);
        }
    }

    /**
     * A header tap toggles expansion. Collapsing a card that is on its edit face also flips it
     * back and refreshes the summary, so the card is never left collapsed while editing.
     */
    @OnClick(R.id.flip1_header)
    void el1() {
        if (el1.isExpanded()) {
            el1.collapse();
            if (card1Flipped) {
                flip1.flip();
                card1Flipped = !card1Flipped;
                setToggleIcon(btn1, card1Flipped);
                refreshCard1();
            }
        } else {
            el1.expand();
        }
    }

    /**
     * The button switches faces. Entering edit mode scrolls the card to the top and expands it if
     * needed; leaving edit mode copies the inputs to the summary.
     */
    @OnClick(R.id.btn1)
    void flip1() {
        flip1.flip();
        card1Flipped = !card1Flipped;
        setToggleIcon(btn1, card1Flipped);
        if (card1Flipped) {
            scrollView.smoothScrollTo(0, rl1.getTop());
            if (!el1.isExpanded()) {
                el1.expand();
            }
        } else {
            refreshCard1();
        }
    }

    /**
     * Follows the same rule as el1, for card two and its vitals summary.
     */
    @OnClick(R.id.flip2_header)
    void el2() {
        if (el2.isExpanded()) {
            el2.collapse();
            if (card2Flipped) {
                flip2.flip();
                card2Flipped = !card2Flipped;
                setToggleIcon(btn2, card2Flipped);
                refreshCard2();
            }
        } else {
            el2.expand();
        }
    }


    /**
     * Follows the same rule as flip1, for card two.
     */
    @OnClick(R.id.btn2)
    void flip2() {
        flip2.flip();
        card2Flipped = !card2Flipped;
        setToggleIcon(btn2, card2Flipped);
        if (card2Flipped) {
            scrollView.smoothScrollTo(0, rl2.getTop());
            if (!el2.isExpanded()) {
                el2.expand();
            }
        } else {
            refreshCard2();
        }
    }

    /**
     * Follows the same rule as el1, for card three.
     */
    @OnClick(R.id.flip3_header)
    void el3() {
        if (el3.isExpanded()) {
            el3.collapse();
            if (card3Flipped) {
                flip3.flip();
                card3Flipped = !card3Flipped;
                setToggleIcon(btn3, card3Flipped);
                refreshCard3();
            }
        } else {
            el3.expand();
        }
    }


    /**
     * Follows the same rule as flip1, for card three.
     */
    @OnClick(R.id.btn3)
    void flip3() {
        flip3.flip();
        card3Flipped = !card3Flipped;
        setToggleIcon(btn3, card3Flipped);
        if (card3Flipped) {
            scrollView.smoothScrollTo(0, rl3.getTop());
            if (!el3.isExpanded()) {
                el3.expand();
            }
        } else {
            refreshCard3();
        }
    }

    /**
     * Follows the same rule as el1, for card four.
     */
    @OnClick(R.id.flip4_header)
    void el4() {
        if (el4.isExpanded()) {
            el4.collapse();
            if (card4Flipped) {
                flip4.flip();
                card4Flipped = !card4Flipped;
                setToggleIcon(btn4, card4Flipped);
                refreshCard4();
            }
        } else {
            el4.expand();
        }
    }

    /**
     * Follows the same rule as flip1, for card four.
     */
    @OnClick(R.id.btn4)
    void flip4() {
        flip4.flip();
        card4Flipped = !card4Flipped;
        setToggleIcon(btn4, card4Flipped);
        if (card4Flipped) {
            scrollView.smoothScrollTo(0, rl4.getTop());
            if (!el4.isExpanded()) {
                el4.expand();
            }
        } else {
            refreshCard4();
        }
    }

    /**
     * Toggles the extra-info section and switches the label and the trailing expand or collapse
     * icon to match the new state.
     */
    @OnClick(R.id.more)
    void goMore() {
        if (el0.isExpanded()) {
            el0.collapse();
            more.setText("完善更多信息");
            more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_expand, 0);
        } else {
            el0.expand();
            more.setText("收起");
            more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_collapse, 0);
        }
    }


}
