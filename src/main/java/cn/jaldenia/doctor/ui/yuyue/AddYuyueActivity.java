/*
 * Runs a screen that either records a new medical appointment for a patient or shows an existing
 * one read-only, depending on whether the intent carries a "key_obj" appointment. In entry mode,
 * name and phone come from the "patient" extra and the ID number from "id_no". A full 18-character
 * ID number fills in birthday and sex, and pickers fill in the item, date and hospital. The
 * hospital list is fetched once, cached in hospitals and hospitalsLoaded, and mapped back to
 * selectedHospitalId by list position. submit checks the fields in a fixed order and posts them,
 * closing the screen on success.
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.bean.request.AddMedicalAppointInput;
import cn.jaldenia.doctor.bean.response.Hospital;
import cn.jaldenia.doctor.bean.response.MedicalAppoint;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.common.WheelPickerDialog;
import cn.jaldenia.doctor.utils.IdCardUtils;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.codbking.widget.OnChangeLisener;
import com.codbking.widget.OnSureLisener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AddYuyueActivity extends RxBaseActivity {


    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.et_idcard)
    EditText idcardEt;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_item)
    EditText itemEt;
    @BindView(R.id.et_time)
    EditText timeEt;
    @BindView(R.id.et_jigou)
    EditText jigouEt;
    @BindView(R.id.et_sex)
    EditText sexEt;
    @BindView(R.id.et_birthday)
    EditText birthdayEt;
    @BindView(R.id.tv_submit)
    TextView submitTv;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_yuyue;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("预约登记");

        // Defaults to 0 when the extra is absent, and that value is sent unchanged as the patient
        // id on submit.
        patientId = getIntent().getLongExtra("patient_id", 0);
        String idNo = getIntent().getStringExtra("id_no");
        idcardEt.setText(idNo);

        // Whether this extra is present chooses the mode: with it, every field is filled and
        // locked, and without it the form is editable.
        MedicalAppoint obj = (MedicalAppoint) getIntent().getSerializableExtra("key_obj");
        if (obj != null) {
            setTitle("预约详情");
            nameEt.setEnabled(false);
            idcardEt.setEnabled(false);
            birthdayEt.setEnabled(false);
            sexEt.setEnabled(false);
            phoneEt.setEnabled(false);
            jigouEt.setEnabled(false);
            timeEt.setEnabled(false);
            itemEt.setEnabled(false);
            nameEt.setText(obj.getName());
            idcardEt.setText(obj.getIdNo());
            birthdayEt.setText(obj.getBrithDateStr());
            // Sex code 0 shows as 男 and any other value as 女, the reverse of the mapping submit
            // applies.
            sexEt.setText((obj.getSex() == 0 ? "男" : "女"));
            phoneEt.setText(obj.getPhone());
            jigouEt.setText(obj.getHospitalName());
            timeEt.setText(obj.getAppointmentTimeStr());
            itemEt.setText(obj.getItemName());
            // Hiding submit leaves view mode with no way to send the locked form.
            submitTv.setVisibility(View.GONE);

        } else {

            PatientDetailBean patient = (PatientDetailBean) getIntent().getSerializableExtra("patient");
            nameEt.setText(patient.getName());
            phoneEt.setText(patient.getPhone());
        }

    }

    /**
     * Set once in initViews and read only by submit.
     */
    long patientId;

    // A complete 18-digit ID number fills in birthday and sex
    @OnTextChanged(R.id.et_idcard)
    void onTextChanged(CharSequence s) {
        // Only an exact length of 18 triggers parsing, and nothing is cleared otherwise. Deleting
        // the 18th character back to 17 therefore leaves the birthday and sex filled from the
        // earlier value.
        if (s.length() == 18) {
            Map<String, String> map = IdCardUtils.parseIdCard(s.toString());
            String birthday = map.get("birthday");
            // A sexCode of "F" gives 女, and any other code gives 男.
            String sex = map.get("sexCode").equals("F") ? "女" : "男";

            birthdayEt.setText(birthday);
            sexEt.setText(sex);
        }
    }


    @OnClick(R.id.et_time)
    void showYuyueTime() {
        // The date picker writes the chosen day into timeEt as yyyy-MM-dd, and submit sends that
        // text unchanged.
        showDatePicker(timeEt);
    }

    @OnClick(R.id.et_item)
    void showYuyueItem() {
        // The item list holds one fixed option, so the only value that can be picked is that
        // string.
        WheelPickerDialog.newInstance(0, new String[]{"2020全面健康体检"})
                .setListener(new WheelPickerDialog.OnSelectListener() {
                    @Override
                    public void onSelect(DialogFragment dialog, int position, String name) {
                        itemEt.setText(name);
                    }
                }).show(getSupportFragmentManager(), "choice");
    }

    /**
     * Replaced wholesale by the fetched list, and picker positions index straight into it.
     */
    List<Hospital> hospitals = new ArrayList<>();

    /**
     * 0 means no hospital has been picked yet, and submit refuses to send while it is 0.
     */
    long selectedHospitalId;
    /**
     * Becomes true only inside the success callback, so a failed request leaves it false and the
     * next tap fetches again.
     */
    boolean hospitalsLoaded = false;

    @OnClick(R.id.et_jigou)
    void showJigou() {
        if (!hospitalsLoaded) {
            // The first tap fetches the list before showing the picker, and later taps reuse the
            // cached list without a request.
            Call<NetResponse<List<Hospital>>> call = ApiClient.createSecondaryService().getHospitalsByLocation("2");
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    onHospitalsLoaded((List<Hospital>) data);
                }

                protected void onHospitalsLoaded(List<Hospital> hospitals) {
                    hospitalsLoaded = true;
                    // The qualified this is needed because the parameter shadows the field, and a
                    // plain assignment would leave the cache empty.
                    AddYuyueActivity.this.hospitals = hospitals;
                    showHospitalDialog();
                }
            });
        } else {
            showHospitalDialog();
        }
    }

    @OnClick(R.id.tv_submit)
    void submit() {
        String name = nameEt.getText().toString();
        String idNo = idcardEt.getText().toString();
        String brithDate = birthdayEt.getText().toString();
        String sexStr = sexEt.getText().toString();
        String phone = phoneEt.getText().toString();
        String time = timeEt.getText().toString();
        String item = itemEt.getText().toString();

        // Checks run in this order, and only the first failing one shows its toast. For example,
        // if both name and phone are empty, only "请输入姓名" appears.
        if (TextUtils.isEmpty(name)) {
            ToastHelper.INSTANCE.show2("请输入姓名");
        } else if (TextUtils.isEmpty(idNo)) {
            ToastHelper.INSTANCE.show2("请输入身份证号");
        } else if (idNo.length() < 18) {
            ToastHelper.INSTANCE.show2("身份证号未满18位");
        } else if (TextUtils.isEmpty(phone)) {
            ToastHelper.INSTANCE.show2("请输入电话");
        } else if (selectedHospitalId == 0) {
            ToastHelper.INSTANCE.show2("请选择预约机构");
        } else if (TextUtils.isEmpty(time)) {
            ToastHelper.INSTANCE.show2("请选择预约时间");
        } else if (TextUtils.isEmpty(item)) {
            ToastHelper.INSTANCE.show2("请选择预约项目");
        } else {
            // The progress indicator is hidden again in either onAppointSaved or afterFail.
            showProgress();
            AddMedicalAppointInput input = new AddMedicalAppointInput();
            input.setPatientId(patientId);
            input.setHospitalId(selectedHospitalId);
            input.setName(name);
            input.setIdNo(idNo);
            input.setBrithDateStr(brithDate);
            // Only the exact text "男" maps to 0, and any other text, including empty, maps to 1.
            input.setSex(sexStr.equals("男") ? 0 : 1);
            input.setPhone(phone);
            input.setItemName(item);
            input.setAppointmentTimeStr(time);

            Call<NetResponse<String>> call = ApiClient.createQuinaryService().addMedicalAppoint(input);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    onAppointSaved((String) data);
                }

                protected void onAppointSaved(String msg) {
                    hideProgress();
                    // The string the server returns is shown as the toast before the screen
                    // closes.
                    ToastHelper.INSTANCE.show2(msg);
                    finish();
                }

                @Override
                protected void afterFail() {
                    hideProgress();
                }
            });
        }

    }

    private void showHospitalDialog() {
        List<String> hospitalNames = new ArrayList<>();
        // Names are collected in list order, so the picker position of a name is also its index in
        // hospitals.
        for (Hospital hospital : hospitals) {
            hospitalNames.add(hospital.getName());
        }
        String[] hospitalNameArr = new String[hospitalNames.size()];
        hospitalNames.toArray(hospitalNameArr);

        WheelPickerDialog.newInstance(0, hospitalNameArr)
                .setListener(new WheelPickerDialog.OnSelectListener() {
                    @Override
                    public void onSelect(DialogFragment dialog, int position, String name) {
                        jigouEt.setText(name);
                        // Looks up the id by position in the current hospitals list. If the second
                        // entry is picked, position 1 gives hospitals.get(1).getId().
                        selectedHospitalId = hospitals.get(position).getId();
                    }
                }).show(getSupportFragmentManager(), getClass().getName());
    }

    void showDatePicker(final TextView textView) {

        final com.codbking.widget.DatePickDialog datePicker = new com.codbking.widget.DatePickDialog(this);
        // Allows a span of 150 years of choices in the picker.
        datePicker.setYearLimt(150);
        datePicker.setTitle("选择时间");
        datePicker.setType(com.codbking.widget.bean.DateType.TYPE_YMD);
        datePicker.setMessageFormat("yyyy-MM-dd");
        datePicker.setOnChangeLisener((OnChangeLisener) null);
        datePicker.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Uses the same pattern as the picker's message format, so 5 March 2020 becomes
                // "2020-03-05".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = sdf.format(date);
                textView.setText(dateStr);
            }
        });
        datePicker.show();
    }
}
