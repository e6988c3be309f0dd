/*
 * Shows one patient's profile, taken from the launching intent, and offers three actions that open
 * the referral screens for that patient. initViews fills the name, age, sex, phone and ID-number
 * views and loads the avatar as a circle through Glide. The add screen receives the whole patient
 * object. The two record screens receive only the patient id under "patient_id".
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class YuyueZhuanzhenActivity extends RxBaseActivity {

  PatientDetailBean patient;

  @BindView(R.id.avatar) ImageView avatar;
  @BindView(R.id.tv_name) TextView nameTv;
  @BindView(R.id.tv_age_sex) TextView ageSexTv;
  @BindView(R.id.tv_phone) TextView phoneTv;
  @BindView(R.id.tv_idcard) TextView idCardTv;

  @Override public int getLayoutId() {
    return R.layout.activity_yuyue_zhuanzhen;
  }

  @Override public void initViews(Bundle savedInstanceState) {
    initToolbar();
    setTitle("预约转诊");
    // The intent must carry a "patient" extra: if it is missing, the cast yields null and the next
    // line throws a NullPointerException.
    patient = (PatientDetailBean) getIntent().getSerializableExtra("patient");
    nameTv.setText(patient.getName());
    // Only a sex value of 1 selects the first label and the female placeholder; every other value,
    // including 0, falls to the other branch.
    String sex = patient.getSex() == 1 ? "女" : "男";
    Glide.with(this)
        .load(patient.getAvatar())
        .placeholder(patient.getSex() == 1 ? R.mipmap.phead_female : R.mipmap.phead_male)
        .transform(new BitmapTransformation[]{new CircleCropTransformation(this)})
        .into(avatar);
    // The sex label and the age are joined by four tab characters, so a value of 35 renders as the
    // label, four tabs, then "35岁".
    ageSexTv.setText(sex + "\t\t\t\t" + patient.getAge() + "岁");
    phoneTv.setText(patient.getPhone());
    idCardTv.setText(patient.getIDNo());
  }

  @OnClick(R.id.ll_add_zhuanzhen) void addZhuanzhen() {
    Intent intent = new Intent(YuyueZhuanzhenActivity.this, AddZhuanzhenActivity.class);
    // The full patient is passed on, so PatientDetailBean must stay Serializable for putExtra to
    // accept it.
    intent.putExtra("patient", patient);
    startActivity(intent);
  }

  @OnClick(R.id.ll_zhuanzhen_record) void zhuanZhenRecord() {
    Intent intent = new Intent(this, ZhuanZhenRecordActivity.class);
    // The record screen reads this back with getLongExtra and a default of 0, so the key must
    // match exactly.
    intent.putExtra("patient_id", patient.getId());
    startActivity(intent);
  }

  @OnClick(R.id.ll_zhuanhui_record) void zhuanhuiRecord() {
    Intent intent = new Intent(this, ZhuanhuiRecordActivity.class);
    intent.putExtra("patient_id", patient.getId());
    startActivity(intent);
  }
}
