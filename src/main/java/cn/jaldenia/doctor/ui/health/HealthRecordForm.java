/*
 * Holds a health record form split into three optional sections (basic, physical, lifestyle), each
 * a Serializable bean that stores choices as 1-based codes, with 0 meaning not filled. The count
 * methods report how many items of each section are filled, and return 0 for a section that was
 * never set. buildHealthRecord turns the form into a HealthRecordObj. It looks up codes in string
 * arrays from the given Context's resources, joins multi-select code arrays and flag arrays into
 * comma-separated label lists, and joins sub-answers into semicolon-separated text. Sections left
 * null are skipped, so the record then carries only the three ids.
 */
package cn.jaldenia.doctor.ui.health;

import android.content.Context;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.bean.HealthRecordObj;
import cn.jaldenia.doctor.bean.MedicalHistoryObj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No section is created here, so every section starts null until its setter is called; callers
 * must set the sections they want before building.
 */
public class HealthRecordForm {
  /**
   * 统计健康档案表单中的条目填写情况
   */
  public int countBasicInfo() {
    // A section that was never set counts as zero; otherwise the section counts itself, e.g. a
    // BasicInfo with only name and phone filled gives 2.
    return basicInfo == null ? 0 : basicInfo.countFilledItems();
  }

  public int countPhysicalInfo() {
    return physicalInfo == null ? 0 : physicalInfo.countFilledItems();
  }

  public int countLifestyleInfo() {
    return lifestyleInfo == null ? 0 : lifestyleInfo.countFilledItems();
  }

  private BasicInfo basicInfo;
  private PhysicalInfo physicalInfo;
  private LifestyleInfo lifestyleInfo;

  /**
   * Text fields count as filled when non-null and non-empty; coded fields count when greater than
   * zero.
   */
  public static class BasicInfo implements Serializable {
    private String name; //姓名
    private String idNo; //身份证号
    private String ethnic; //民族
    private String nowAddress; //现住址
    private String domicileAddress; //户籍地址
    private String phone; //联系电话
    private String area; //区
    private String community; //所属社区
    /**
     * Codes in this section are 1-based positions in the named arrays, e.g. residentType 3 picks
     * the third live_type entry; 0 means not chosen.
     */
    private int residentType; //居民类型，值参考xml中的资源项live_type
    private int educationLevel; //文化程度，值参考xml中的资源项edu_type
    private String workPlace; //工作单位
    private int occupation; //职业，值参考xml中的资源项career
    private int marriage; //婚姻，值参考xml中的资源项marry
    private String contact; //联系人
    private String contactPhone; //联系电话
    /**
     * Copied to the record as is by buildHealthRecord, but not part of the filled-item count.
     */
    private long communityId;
    private String note;

    /**
     * Returns at most 15, one per checked field; communityId and note are never counted, and a
     * string of only spaces still counts as filled.
     */
    public int countFilledItems() {
      int c = 0;
      if (name != null && !name.isEmpty()) c++;
      if (idNo != null && !idNo.isEmpty()) c++;
      if (ethnic != null && !ethnic.isEmpty()) c++;
      if (nowAddress != null && !nowAddress.isEmpty()) c++;
      if (domicileAddress != null && !domicileAddress.isEmpty()) c++;
      if (phone != null && !phone.isEmpty()) c++;
      if (area != null && !area.isEmpty()) c++;
      if (community != null && !community.isEmpty()) c++;
      if (residentType > 0) c++;
      if (educationLevel > 0) c++;
      if (workPlace != null && !workPlace.isEmpty()) c++;
      if (occupation > 0) c++;
      if (marriage > 0) c++;
      if (contact != null && !contact.isEmpty()) c++;
      if (contactPhone != null && !contactPhone.isEmpty()) c++;
      return c;
    }

    public String getName() {
      return name;
    }

    public void setName(String value) {
      name = value;
    }

    public String getIdNo() {
      return idNo;
    }

    public void setIdNo(String value) {
      idNo = value;
    }

    public String getEthnic() {
      return ethnic;
    }

    public void setEthnic(String value) {
      ethnic = value;
    }

    public String getNowAddress() {
      return nowAddress;
    }

    public void setNowAddress(String value) {
      nowAddress = value;
    }

    public String getDomicileAddress() {
      return domicileAddress;
    }

    public void setDomicileAddress(String value) {
      domicileAddress = value;
    }

    public String getPhone() {
      return phone;
    }

    public void setPhone(String value) {
      phone = value;
    }

    public String getArea() {
      return area;
    }

    public void setArea(String value) {
      area = value;
    }

    public String getCommunity() {
      return community;
    }

    public void setCommunity(String value) {
      community = value;
    }

    public int getResidentType() {
      return residentType;
    }

    public void setResidentType(int value) {
      residentType = value;
    }

    public int getEducationLevel() {
      return educationLevel;
    }

    public void setEducationLevel(int value) {
      educationLevel = value;
    }

    public String getWorkPlace() {
      return workPlace;
    }

    public void setWorkPlace(String value) {
      workPlace = value;
    }

    public int getOccupation() {
      return occupation;
    }

    public void setOccupation(int value) {
      occupation = value;
    }

    public int getMarriage() {
      return marriage;
    }

    public void setMarriage(int value) {
      marriage = value;
    }

    public String getContact() {
      return contact;
    }

    public void setContact(String value) {
      contact = value;
    }

    public String getContactPhone() {
      return contactPhone;
    }

    public void setContactPhone(String value) {
      contactPhone = value;
    }

    public long getCommunityId() {
      return communityId;
    }

    public void setCommunityId(long value) {
      communityId = value;
    }

    public String getNote() {
      return note;
    }

    public void setNote(String note) {
      this.note = note;
    }
  }

  /**
   * Status ints are read by the builder as 1 for none and 2 for present, with 0 unfilled; only
   * status 2 lets the matching list or flags reach the record.
   */
  public static class PhysicalInfo implements Serializable {
    private float height; //身高(cm)
    private float weight; //体重(kg)
    private float waistline; //腰围(cm)
    private int bloodType; //血型，值参考xml中的资源项blood_type
    private int rhType;//RH型，值参考xml中的资源项rh
    private int medicalPaymentType;//医疗费用支付方式，值参考xml中的资源项pay_way
    private int drugAllergyHistory;//药物过敏史，值参考xml中的资源项medicine
    private int[] exposeHistoryCodes;//暴露史值参考xml中的资源项expose, 1表示选中
    private int heredopathiaCode;// 遗传病史, 1表示无, 2表示有, 0表示未填
    private String heredopathiaHistory;//遗传病史名称
    private int[] disabilityCodes;//残疾情况值参考xml中的资源项disable, 1表示选中
    private int hospitalizationStatus;//住院情况, 1表示无, 2表示有, 0表示未填
    private List<MedicalHistoryObj> hospitalizations;//住院情况
    /**
     * Treated like hospitalizationStatus: only 2 adds surgeries to the record; the same holds for
     * the trauma and transfusion pairs below.
     */
    private int surgeryStatus;
    private List<MedicalHistoryObj> surgeries;
    private int traumaStatus;
    private List<MedicalHistoryObj> traumas;
    private int transfusionStatus;
    private List<MedicalHistoryObj> transfusions;
    private int fatherHistoryStatus; //父亲病史, 1表示无, 2表示有, 0表示未填
    /**
     * Indexed in parallel with the his string array: flag i true means the i-th disease in that
     * array is selected.
     */
    private boolean[] fatherHistoryFlags;
    private int motherHistoryStatus;
    private boolean[] motherHistoryFlags;
    private int siblingsHistoryStatus;
    private boolean[] siblingsHistoryFlags;
    private int childrenHistoryStatus;
    private boolean[] childrenHistoryFlags;

    /**
     * Arrays and lists are created up front so the count and build methods can read them without
     * null checks; the builder reads as many entries as the matching resource array holds, so
     * these lengths must not be shorter than those arrays.
     */
    public PhysicalInfo() {
      exposeHistoryCodes = new int[4];
      disabilityCodes = new int[8];
      hospitalizations = new ArrayList<>();
      surgeries = new ArrayList<>();
      traumas = new ArrayList<>();
      transfusions = new ArrayList<>();

      fatherHistoryFlags = new boolean[11];
      motherHistoryFlags = new boolean[11];
      siblingsHistoryFlags = new boolean[11];
      childrenHistoryFlags = new boolean[11];
    }

    /**
     * Returns at most 18. Measurements count when nonzero. Each multi-select array counts once
     * when its codes sum above zero, e.g. exposure {0,1,0,1} sums to 2 and adds 1. Only the family
     * statuses are checked, never their flag arrays. Setting an array to null through its setter
     * makes this throw NullPointerException.
     */
    public int countFilledItems() {
      int c = 0;
      if (height != 0)
        c++;
      if (weight != 0)
        c++;
      if (waistline != 0)
        c++;
      if (bloodType > 0)
        c++;
      if (rhType > 0)
        c++;
      if (medicalPaymentType > 0)
        c++;
      if (drugAllergyHistory > 0)
        c++;
      int sum = 0;
      for (int x : exposeHistoryCodes) {
        sum += x;
      }
      if (sum > 0)
        c++;
      if (heredopathiaCode > 0)
        c++;
      // sum must be reset here so the exposure total cannot make the disability item count as
      // filled.
      sum = 0;
      for (int x : disabilityCodes) {
        sum += x;
      }
      if (sum > 0)
        c++;
      if (hospitalizationStatus > 0)
        c++;
      if (surgeryStatus > 0)
        c++;
      if (traumaStatus > 0)
        c++;
      if (transfusionStatus > 0)
        c++;
      if (fatherHistoryStatus > 0)
        c++;
      if (motherHistoryStatus > 0)
        c++;
      if (siblingsHistoryStatus > 0)
        c++;
      if (childrenHistoryStatus > 0)
        c++;
      return c;
    }

    public float getHeight() {
      return height;
    }

    public void setHeight(float value) {
      height = value;
    }

    public float getWeight() {
      return weight;
    }

    public void setWeight(float value) {
      weight = value;
    }

    public float getWaistline() {
      return waistline;
    }

    public void setWaistline(float value) {
      waistline = value;
    }

    public int getBloodType() {
      return bloodType;
    }

    public void setBloodType(int value) {
      bloodType = value;
    }

    public int getRhType() {
      return rhType;
    }

    public void setRhType(int value) {
      rhType = value;
    }

    public int getMedicalPaymentType() {
      return medicalPaymentType;
    }

    public void setMedicalPaymentType(int value) {
      medicalPaymentType = value;
    }

    public int getDrugAllergyHistory() {
      return drugAllergyHistory;
    }

    public void setDrugAllergyHistory(int value) {
      drugAllergyHistory = value;
    }

    public int[] getExposeHistoryCodes() {
      return exposeHistoryCodes;
    }

    public void setExposeHistoryCodes(int[] value) {
      exposeHistoryCodes = value;
    }

    public int getHeredopathiaCode() {
      return heredopathiaCode;
    }

    public void setHeredopathiaCode(int value) {
      heredopathiaCode = value;
    }

    public String getHeredopathiaHistory() {
      return heredopathiaHistory;
    }

    public void setHeredopathiaHistory(String value) {
      heredopathiaHistory = value;
    }

    public int[] getDisabilityCodes() {
      return disabilityCodes;
    }

    public void setDisabilityCodes(int[] value) {
      disabilityCodes = value;
    }

    public int getHospitalizationStatus() {
      return hospitalizationStatus;
    }

    public void setHospitalizationStatus(int value) {
      hospitalizationStatus = value;
    }

    public List<MedicalHistoryObj> getHospitalizations() {
      return hospitalizations;
    }

    public void setHospitalizations(List<MedicalHistoryObj> value) {
      hospitalizations = value;
    }

    public int getSurgeryStatus() {
      return surgeryStatus;
    }

    public void setSurgeryStatus(int value) {
      surgeryStatus = value;
    }

    public List<MedicalHistoryObj> getSurgeries() {
      return surgeries;
    }

    public void setSurgeries(List<MedicalHistoryObj> value) {
      surgeries = value;
    }

    public int getTraumaStatus() {
      return traumaStatus;
    }

    public void setTraumaStatus(int value) {
      traumaStatus = value;
    }

    public List<MedicalHistoryObj> getTraumas() {
      return traumas;
    }

    public void setTraumas(List<MedicalHistoryObj> value) {
      traumas = value;
    }

    public int getTransfusionStatus() {
      return transfusionStatus;
    }

    public void setTransfusionStatus(int value) {
      transfusionStatus = value;
    }

    public List<MedicalHistoryObj> getTransfusions() {
      return transfusions;
    }

    public void setTransfusions(List<MedicalHistoryObj> value) {
      transfusions = value;
    }

    public int getFatherHistoryStatus() {
      return fatherHistoryStatus;
    }

    public void setFatherHistoryStatus(int value) {
      fatherHistoryStatus = value;
    }

    public boolean[] getFatherHistoryFlags() {
      return fatherHistoryFlags;
    }

    public void setFatherHistoryFlags(boolean[] value) {
      fatherHistoryFlags = value;
    }

    public int getMotherHistoryStatus() {
      return motherHistoryStatus;
    }

    public void setMotherHistoryStatus(int value) {
      motherHistoryStatus = value;
    }

    public boolean[] getMotherHistoryFlags() {
      return motherHistoryFlags;
    }

    public void setMotherHistoryFlags(boolean[] value) {
      motherHistoryFlags = value;
    }

    public int getSiblingsHistoryStatus() {
      return siblingsHistoryStatus;
    }

    public void setSiblingsHistoryStatus(int value) {
      siblingsHistoryStatus = value;
    }

    public boolean[] getSiblingsHistoryFlags() {
      return siblingsHistoryFlags;
    }

    public void setSiblingsHistoryFlags(boolean[] value) {
      siblingsHistoryFlags = value;
    }

    public int getChildrenHistoryStatus() {
      return childrenHistoryStatus;
    }

    public void setChildrenHistoryStatus(int value) {
      childrenHistoryStatus = value;
    }

    public boolean[] getChildrenHistoryFlags() {
      return childrenHistoryFlags;
    }

    public void setChildrenHistoryFlags(boolean[] value) {
      childrenHistoryFlags = value;
    }
  }

  /**
   * Only ten coded choices count as filled items; the numeric and text details are read only by
   * buildHealthRecord when it builds the text.
   */
  public static class LifestyleInfo implements Serializable {
    private int kitchenExhaust;//厨房排气设施,值参考xml中的资源项kitchen
    private int fuelType;//燃料类型,值参考xml中的资源项fuel
    private int waterType;//饮水类型,值参考xml中的资源项water
    private int toiletType;//厕所类型,值参考xml中的资源项toilet
    private int corralType;//禽畜栏类型,值参考xml中的资源项animal
    private int exerciseFrequency;//锻炼频率,可选:每天,每周一次以上,偶尔/不锻炼
    private float exerciseMinutes;//每次锻炼时间
    private float exerciseYears;//坚持锻炼时间
    private String exerciseMethod;//锻炼方式
    private int eatingHabits;//饮食习惯,可选:荤素均衡,以荤为主,素食为主,嗜盐,嗜油,嗜糖
    private int smokingStatus;//吸烟状况,可选:从不吸烟,已戒烟,吸烟
    private float dailyCigarettes;//日吸烟量 (支/日)
    private float smokingStartAge;//开始吸烟年龄
    private float quitSmokingAge;//戒烟年龄
    private int drinkingFrequency;//饮酒频率,可选:从不,偶尔,经常,每天
    private float dailyLiquorAmount;//日饮酒量 (两/日)
    private float drinkingStartAge;//开始饮酒年龄
    /**
     * The builder maps 1 to 未戒酒 (not quit) and 2 to 已戒酒 (quit); other values add nothing.
     */
    private int quitDrinkingStatus;//是否戒酒,可选:已戒酒/未戒酒,0为不填
    private float quitDrinkingAge;//戒酒年龄
    /**
     * The builder maps 1 to 是 (yes) and 2 to 否 (no); other values add nothing.
     */
    private int drankLastYear;//近一年内是否醉酒,可选:是/否,0为不填
    private int[] drinkTypes;//饮酒种类，长度5，1表示选中，值参考xml中的资源项drink_type
    /**
     * The builder treats 1 as present, which produces the detail text, and 2 as none; 0 leaves the
     * record field unset.
     */
    private int occupationalHazardStatus;//职业病危害,可选:有/无,0为不填
    private String jobType;//工种
    private float workYears;//从业时间
    private int[] hazardTypes;//有害因素长度9, 1表示选中，值参考xml中的资源项career_danger，最后一项为其他
    private String otherHazard;

    /**
     * Sized to the lengths given in the field comments; the builder indexes both arrays up to the
     * length of their resource arrays.
     */
    public LifestyleInfo() {
      drinkTypes = new int[5];
      hazardTypes = new int[9];
    }

    /**
     * Returns at most 10; a choice left at 0 is unfilled, and numeric details such as
     * dailyCigarettes never add to the count.
     */
    public int countFilledItems() {
      int c = 0;
      if (kitchenExhaust > 0) c++;
      if (fuelType > 0) c++;
      if (waterType > 0) c++;
      if (toiletType > 0) c++;
      if (corralType > 0) c++;
      if (exerciseFrequency > 0) c++;
      if (eatingHabits > 0) c++;
      if (smokingStatus > 0) c++;
      if (drinkingFrequency > 0) c++;
      if (occupationalHazardStatus > 0) c++;
      return c;
    }

    public int getKitchenExhaust() {
      return kitchenExhaust;
    }

    public void setKitchenExhaust(int value) {
      kitchenExhaust = value;
    }

    public int getFuelType() {
      return fuelType;
    }

    public void setFuelType(int value) {
      fuelType = value;
    }

    public int getWaterType() {
      return waterType;
    }

    public void setWaterType(int value) {
      waterType = value;
    }

    public int getToiletType() {
      return toiletType;
    }

    public void setToiletType(int value) {
      toiletType = value;
    }

    public int getCorralType() {
      return corralType;
    }

    public void setCorralType(int value) {
      corralType = value;
    }

    public int getExerciseFrequency() {
      return exerciseFrequency;
    }

    public void setExerciseFrequency(int value) {
      exerciseFrequency = value;
    }

    public float getExerciseMinutes() {
      return exerciseMinutes;
    }

    public void setExerciseMinutes(float value) {
      exerciseMinutes = value;
    }

    public float getExerciseYears() {
      return exerciseYears;
    }

    public void setExerciseYears(float value) {
      exerciseYears = value;
    }

    public String getExerciseMethod() {
      return exerciseMethod;
    }

    public void setExerciseMethod(String value) {
      exerciseMethod = value;
    }

    public int getEatingHabits() {
      return eatingHabits;
    }

    public void setEatingHabits(int value) {
      eatingHabits = value;
    }

    public int getSmokingStatus() {
      return smokingStatus;
    }

    public void setSmokingStatus(int value) {
      smokingStatus = value;
    }

    public float getDailyCigarettes() {
      return dailyCigarettes;
    }

    public void setDailyCigarettes(float value) {
      dailyCigarettes = value;
    }

    public float getSmokingStartAge() {
      return smokingStartAge;
    }

    public void setSmokingStartAge(float value) {
      smokingStartAge = value;
    }

    public float getQuitSmokingAge() {
      return quitSmokingAge;
    }

    public void setQuitSmokingAge(float value) {
      quitSmokingAge = value;
    }

    public int getDrinkingFrequency() {
      return drinkingFrequency;
    }

    public void setDrinkingFrequency(int value) {
      drinkingFrequency = value;
    }

    public float getDailyLiquorAmount() {
      return dailyLiquorAmount;
    }

    public void setDailyLiquorAmount(float value) {
      dailyLiquorAmount = value;
    }

    public float getDrinkingStartAge() {
      return drinkingStartAge;
    }

    public void setDrinkingStartAge(float value) {
      drinkingStartAge = value;
    }

    public int getQuitDrinkingStatus() {
      return quitDrinkingStatus;
    }

    public void setQuitDrinkingStatus(int value) {
      quitDrinkingStatus = value;
    }

    public float getQuitDrinkingAge() {
      return quitDrinkingAge;
    }

    public void setQuitDrinkingAge(float value) {
      quitDrinkingAge = value;
    }

    public int getDrankLastYear() {
      return drankLastYear;
    }

    public void setDrankLastYear(int value) {
      drankLastYear = value;
    }

    public int[] getDrinkTypes() {
      return drinkTypes;
    }

    public void setDrinkTypes(int[] value) {
      drinkTypes = value;
    }

    public int getOccupationalHazardStatus() {
      return occupationalHazardStatus;
    }

    public void setOccupationalHazardStatus(int value) {
      occupationalHazardStatus = value;
    }

    public String getJobType() {
      return jobType;
    }

    public void setJobType(String value) {
      jobType = value;
    }

    public float getWorkYears() {
      return workYears;
    }

    public void setWorkYears(float value) {
      workYears = value;
    }

    public int[] getHazardTypes() {
      return hazardTypes;
    }

    public void setHazardTypes(int[] value) {
      hazardTypes = value;
    }

    public String getOtherHazard() {
      return otherHazard;
    }

    public void setOtherHazard(String value) {
      otherHazard = value;
    }
  }

  /**
   * Creates a new record on each call and does not change the form. The Context is used only for
   * string-array lookups, so it must be able to resolve every array referenced below. Sections are
   * processed in a fixed order (basic, physical, lifestyle), and each runs only when it is
   * non-null.
   */
  public HealthRecordObj buildHealthRecord(Context context, long patientId, long doctorId, long
      teamId) {
    HealthRecordObj healthRecord = new HealthRecordObj();
    // The three ids are set even when every section is null, so the result is never empty of
    // identity.
    healthRecord.setPatientId(patientId);
    healthRecord.setAddDoctorId(doctorId);
    healthRecord.setAddTeamId(teamId);
    if (basicInfo != null) {
      healthRecord.setName(basicInfo.getName());
      healthRecord.setIDNo(basicInfo.getIdNo());
      healthRecord.setEthnic(basicInfo.getEthnic());
      healthRecord.setNowAddress(basicInfo.getNowAddress());
      healthRecord.setDomicileAddress(basicInfo.getDomicileAddress());
      healthRecord.setPhone(basicInfo.getPhone());
      healthRecord.setArea(basicInfo.getArea());
      healthRecord.setCommunity(basicInfo.getCommunity());
      healthRecord.setCommunityId(basicInfo.getCommunityId());
      // Codes are 1-based: residentType 2 reads index 1 of live_type. Code 0 leaves the record
      // field at its default, and a code larger than the array length throws
      // ArrayIndexOutOfBoundsException. The following code lookups follow the same pattern.
      if (basicInfo.getResidentType() > 0)
        healthRecord.setResidentType(context.getResources().getStringArray(R.array.live_type)[basicInfo.getResidentType() - 1]);
      if (basicInfo.getEducationLevel() > 0)
        healthRecord.setEducationLevel(context.getResources().getStringArray(R.array.edu_type)[basicInfo.getEducationLevel() - 1]);
      healthRecord.setWorkPlace(basicInfo.getWorkPlace());
      if (basicInfo.getOccupation() > 0)
        healthRecord.setOccupation(context.getResources().getStringArray(R.array.career)[basicInfo.getOccupation() - 1]);
      if (basicInfo.getMarriage() > 0)
        healthRecord.setMarriage(context.getResources().getStringArray(R.array.marry)[basicInfo.getMarriage() - 1]);
      healthRecord.setContact(basicInfo.getContact());
      healthRecord.setContactPhone(basicInfo.getContactPhone());
    }
    if (physicalInfo != null) {
      // Measurements are copied even when 0, unlike the coded fields, which are skipped when
      // unset.
      healthRecord.setHeight(physicalInfo.getHeight());
      healthRecord.setWeight(physicalInfo.getWeight());
      healthRecord.setWaistline(physicalInfo.getWaistline());
      if (physicalInfo.getBloodType() > 0)
        healthRecord.setBloodType(context.getResources().getStringArray(R.array.blood_type)[physicalInfo.getBloodType() - 1]);
      if (physicalInfo.getRhType() > 0)
        healthRecord.setRHType(context.getResources().getStringArray(R.array.rh)[physicalInfo.getRhType() - 1]);
      if (physicalInfo.getMedicalPaymentType() > 0)
        healthRecord.setMedicalExpensePaymentType(context.getResources().getStringArray(R.array.pay_way)[physicalInfo.getMedicalPaymentType() - 1]);
      if (physicalInfo.getDrugAllergyHistory() > 0)
        healthRecord.setDrugAllergyHistory(context.getResources().getStringArray(R.array.medicine)[physicalInfo.getDrugAllergyHistory() - 1]);
      //暴露史,1表示有,0表示无
      StringBuffer sb = new StringBuffer();
      // Pairs each exposure label with its code. Entries are then read in HashMap iteration order,
      // so the joined names need not follow resource order, and two equal labels would keep only
      // the later code.
      Map<String, Integer> exposeMap = new HashMap<>();
      String[] exposeTypes = context.getResources().getStringArray(R.array.expose);
      // The loop bound is the resource length, so exposeHistoryCodes must have at least that many
      // entries or the lookup throws.
      for (int i = 0; i < exposeTypes.length; i++) {
        exposeMap.put(exposeTypes[i], physicalInfo.getExposeHistoryCodes()[i]);
      }
      for (Map.Entry<String, Integer> entry : exposeMap.entrySet()) {
        // Only value 1 selects a label; e.g. codes {1,0,1,0} append the first and third labels,
        // each followed by a comma.
        if (entry.getValue() == 1) {
          sb.append(entry.getKey()).append(",");
        }
      }
      // Removes the trailing comma; when nothing is selected the record gets an empty string, not
      // null.
      if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
      healthRecord.setExposeHistory(sb.toString());
      //遗传病史
      if (physicalInfo.getHeredopathiaCode() == 1) {
        // Code 1 stores 无 (none), code 2 copies the typed name (which may be null), and code 0
        // leaves the field unset.
        healthRecord.setHeredopathiaHistory("无");
      } else if (physicalInfo.getHeredopathiaCode() == 2) {
        healthRecord.setHeredopathiaHistory(physicalInfo.getHeredopathiaHistory());
      }
      //残疾情况，1表示有，0表示无
      sb = new StringBuffer();
      // sb was replaced with a new buffer just before this, so the exposure names are not carried
      // into the disability text.
      Map<String, Integer> disableMap = new HashMap<>();
      String[] disableTypes = context.getResources().getStringArray(R.array.disable);
      for (int i = 0; i < disableTypes.length; i++) {
        // disabilityCodes must have at least as many entries as the disable array; the join and
        // comma trimming work as for exposure.
        disableMap.put(disableTypes[i], physicalInfo.getDisabilityCodes()[i]);
      }
      for (Map.Entry<String, Integer> entry : disableMap.entrySet()) {
        if (entry.getValue() == 1) {
          sb.append(entry.getKey()).append(",");
        }
      }
      if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
      healthRecord.setDisability(sb.toString());
      //家族病史
      String[] ills = context.getResources().getStringArray(R.array.his);
      // Status 1 stores 无 (none), 2 lists the flagged diseases, and 0 leaves the field unset; the
      // mother, sibling and children blocks repeat this pattern with their own status and flags.
      if (physicalInfo.getFatherHistoryStatus() == 1) {
        healthRecord.setFatherMedicalHistory("无");
      } else if (physicalInfo.getFatherHistoryStatus() == 2) {
        // Each relative gets a fresh buffer; with status 2 but no flag set, the stored history is
        // an empty string.
        sb = new StringBuffer();
        Map<String, Boolean> illMap = new HashMap<>();
        for (int i = 0; i < ills.length; i++) {
          illMap.put(ills[i], physicalInfo.getFatherHistoryFlags()[i]);
        }
        for (Map.Entry<String, Boolean> entry : illMap.entrySet()) {
          if (entry.getValue()) {
            sb.append(entry.getKey()).append(",");
          }
        }
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        healthRecord.setFatherMedicalHistory(sb.toString());
      }
      if (physicalInfo.getMotherHistoryStatus() == 1) {
        healthRecord.setMotherMedicalHistory("无");
      } else if (physicalInfo.getMotherHistoryStatus() == 2) {
        sb = new StringBuffer();
        Map<String, Boolean> illMap = new HashMap<>();
        for (int i = 0; i < ills.length; i++) {
          illMap.put(ills[i], physicalInfo.getMotherHistoryFlags()[i]);
        }
        for (Map.Entry<String, Boolean> entry : illMap.entrySet()) {
          if (entry.getValue()) {
            sb.append(entry.getKey()).append(",");
          }
        }
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        healthRecord.setMotherMedicalHistory(sb.toString());
      }
      if (physicalInfo.getSiblingsHistoryStatus() == 1) {
        healthRecord.setSiblingsMedicalHistory("无");
      } else if (physicalInfo.getSiblingsHistoryStatus() == 2) {
        sb = new StringBuffer();
        Map<String, Boolean> illMap = new HashMap<>();
        for (int i = 0; i < ills.length; i++) {
          illMap.put(ills[i], physicalInfo.getSiblingsHistoryFlags()[i]);
        }
        for (Map.Entry<String, Boolean> entry : illMap.entrySet()) {
          if (entry.getValue()) {
            sb.append(entry.getKey()).append(",");
          }
        }
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        healthRecord.setSiblingsMedicalHistory(sb.toString());
      }
      if (physicalInfo.getChildrenHistoryStatus() == 1) {
        healthRecord.setChildrenMedicalHistory("无");
      } else if (physicalInfo.getChildrenHistoryStatus() == 2) {
        sb = new StringBuffer();
        Map<String, Boolean> illMap = new HashMap<>();
        for (int i = 0; i < ills.length; i++) {
          illMap.put(ills[i], physicalInfo.getChildrenHistoryFlags()[i]);
        }
        for (Map.Entry<String, Boolean> entry : illMap.entrySet()) {
          if (entry.getValue()) {
            sb.append(entry.getKey()).append(",");
          }
        }
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        healthRecord.setChildrenMedicalHistory(sb.toString());
      }
      //住院等
      List<MedicalHistoryObj> list = new ArrayList<>();
      // Lists are merged in a fixed order: hospitalizations, surgeries, traumas, transfusions. A
      // status of 1 or 0 leaves a list out even if it has entries.
      if (physicalInfo.getHospitalizationStatus() == 2) {
        // addAll copies element references, so the record gets its own list but shares the
        // MedicalHistoryObj instances with the section.
        list.addAll(physicalInfo.getHospitalizations());
      }
      if (physicalInfo.getSurgeryStatus() == 2) {
        list.addAll(physicalInfo.getSurgeries());
      }
      if (physicalInfo.getTraumaStatus() == 2) {
        list.addAll(physicalInfo.getTraumas());
      }
      if (physicalInfo.getTransfusionStatus() == 2) {
        list.addAll(physicalInfo.getTransfusions());
      }
      // Always set while physicalInfo exists, and possibly empty.
      healthRecord.setMedicalHistories(list);
    }
    if (lifestyleInfo != null) {
      // Same 1-based lookup as the basic section, e.g. fuelType 1 reads index 0 of fuel; 0 skips
      // the field.
      if (lifestyleInfo.getKitchenExhaust() > 0)
        healthRecord.setKitchenExhaustFacilities(context.getResources().getStringArray(R.array.kitchen)[lifestyleInfo.getKitchenExhaust() - 1]);
      if (lifestyleInfo.getFuelType() > 0)
        healthRecord.setFuelType(context.getResources().getStringArray(R.array.fuel)[lifestyleInfo.getFuelType() - 1]);
      if (lifestyleInfo.getWaterType() > 0)
        healthRecord.setWaterType(context.getResources().getStringArray(R.array.water)[lifestyleInfo.getWaterType() - 1]);
      if (lifestyleInfo.getToiletType() > 0)
        healthRecord.setToiletType(context.getResources().getStringArray(R.array.toilet)[lifestyleInfo.getToiletType() - 1]);
      if (lifestyleInfo.getCorralType() > 0)
        healthRecord.setCorralType(context.getResources().getStringArray(R.array.animal)[lifestyleInfo.getCorralType() - 1]);
      // Frequency 4 stores fixed text and ignores the details. Any other value, including 0,
      // builds a detail text from whatever is filled.
      if (lifestyleInfo.getExerciseFrequency() == 4) {
        healthRecord.setPhysicalExercise("不锻炼");
      } else {
        StringBuffer sb = new StringBuffer();
        if (lifestyleInfo.getExerciseFrequency() == 1) {
          sb.append("每天;");
        } else if (lifestyleInfo.getExerciseFrequency() == 2) {
          sb.append("每周一次以上;");
        } else if (lifestyleInfo.getExerciseFrequency() == 3) {
          sb.append("偶尔;");
        }
        // Floats print with a decimal point: frequency 2 with 30 minutes and no other details
        // gives 每周一次以上;每次锻炼时间:30.0分钟 after the trailing semicolon is removed.
        if (lifestyleInfo.getExerciseMinutes() != 0) sb.append("每次锻炼时间:" + lifestyleInfo.getExerciseMinutes() + "分钟;");
        if (lifestyleInfo.getExerciseYears() != 0) sb.append("坚持锻炼时间:" + lifestyleInfo.getExerciseYears() + "年;");
        if (lifestyleInfo.getExerciseMethod() != null && !lifestyleInfo.getExerciseMethod().isEmpty())
          sb.append("锻炼方式:" + lifestyleInfo.getExerciseMethod() + ";");
        // Drops the last semicolon; with frequency 0 and no details filled the stored text is
        // empty.
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        healthRecord.setPhysicalExercise(sb.toString());
      }
      // Values outside 1 to 6, including 0, leave eating habits unset.
      if (lifestyleInfo.getEatingHabits() == 1) {
        healthRecord.setEatingHabits("荤素均衡");
      } else if (lifestyleInfo.getEatingHabits() == 2) {
        healthRecord.setEatingHabits("以荤为主");
      } else if (lifestyleInfo.getEatingHabits() == 3) {
        healthRecord.setEatingHabits("素食为主");
      } else if (lifestyleInfo.getEatingHabits() == 4) {
        healthRecord.setEatingHabits("嗜盐");
      } else if (lifestyleInfo.getEatingHabits() == 5) {
        healthRecord.setEatingHabits("嗜油");
      } else if (lifestyleInfo.getEatingHabits() == 6) {
        healthRecord.setEatingHabits("嗜糖");
      }
      // Only status 1 gets fixed text. Status 0 also reaches the else branch, where it adds no
      // status word and can store an empty string.
      if (lifestyleInfo.getSmokingStatus() == 1) {
        healthRecord.setSmoking("从不吸烟");
      } else {
        StringBuffer sb = new StringBuffer();
        if (lifestyleInfo.getSmokingStatus() == 2) {
          sb.append("已戒烟;");
        } else if (lifestyleInfo.getSmokingStatus() == 3) {
          sb.append("吸烟;");
        }
        // e.g. 10 cigarettes per day appends 日吸烟量:10.0支; (daily cigarettes: 10.0).
        if (lifestyleInfo.getDailyCigarettes() != 0) sb.append("日吸烟量:" + lifestyleInfo.getDailyCigarettes() + "支;");
        if (lifestyleInfo.getSmokingStartAge() != 0)
          sb.append("开始吸烟年龄:" + lifestyleInfo.getSmokingStartAge() + "岁;");
        if (lifestyleInfo.getQuitSmokingAge() != 0)
          sb.append("戒烟年龄:" + lifestyleInfo.getQuitSmokingAge() + "岁;");
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        healthRecord.setSmoking(sb.toString());
      }
      // As with smoking, frequency 1 is fixed text and any other value, including 0, builds
      // semicolon-separated details.
      if (lifestyleInfo.getDrinkingFrequency() == 1) {
        healthRecord.setDrinkWine("从不");
      } else {
        StringBuffer sb = new StringBuffer();
        if (lifestyleInfo.getDrinkingFrequency() == 2) {
          sb.append("偶尔;");
        } else if (lifestyleInfo.getDrinkingFrequency() == 3) {
          sb.append("经常;");
        } else if (lifestyleInfo.getDrinkingFrequency() == 4) {
          sb.append("每天;");
        }
        if (lifestyleInfo.getDailyLiquorAmount() != 0)
          sb.append("日饮酒量:" + lifestyleInfo.getDailyLiquorAmount() + "两;");
        if (lifestyleInfo.getDrinkingStartAge() != 0)
          sb.append("开始饮酒年龄:" + lifestyleInfo.getDrinkingStartAge() + "岁;");
        if (lifestyleInfo.getQuitDrinkingStatus() == 1) {
          sb.append("是否戒酒:未戒酒;");
        } else if (lifestyleInfo.getQuitDrinkingStatus() == 2) {
          sb.append("是否戒酒:已戒酒;");
        }
        if (lifestyleInfo.getQuitDrinkingAge() != 0)
          sb.append("戒酒年龄:" + lifestyleInfo.getQuitDrinkingAge() + "岁;");
        if (lifestyleInfo.getDrankLastYear() == 1) {
          sb.append("近一年内是否醉酒:是;");
        } else if (lifestyleInfo.getDrankLastYear() == 2) {
          sb.append("近一年内是否醉酒:否;");
        }
        // The code sum decides whether the drink-type heading is added at all, so the labels are
        // loaded only when some code is nonzero.
        int sum = 0;
        int[] sts = lifestyleInfo.getDrinkTypes();
        for (int st : sts) {
          sum += st;
        }
        if (sum > 0) {
          // Drink names are joined with commas after this heading; the final trim removes the last
          // comma. If codes sum above zero but none equals 1, the trim removes the heading's colon
          // instead.
          sb.append("饮酒种类:");
          Map<String, Integer> drinkMap = new HashMap<>();
          String[] drinkTypes = context.getResources().getStringArray(R.array.drink_type);
          for (int i = 0; i < drinkTypes.length; i++) {
            // drinkTypes must have at least as many entries as the drink_type array.
            drinkMap.put(drinkTypes[i], lifestyleInfo.getDrinkTypes()[i]);
          }
          for (Map.Entry<String, Integer> entry : drinkMap.entrySet()) {
            if (entry.getValue() == 1) {
              sb.append(entry.getKey()).append(",");
            }
          }
        }
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        healthRecord.setDrinkWine(sb.toString());
      }
      // Status 1 always starts the text with 有; (present), so after trimming the stored value is
      // at least 有.
      if (lifestyleInfo.getOccupationalHazardStatus() == 1) {
        StringBuffer sb = new StringBuffer();
        sb.append("有;");
        if (lifestyleInfo.getJobType() != null && !lifestyleInfo.getJobType().isEmpty())
          sb.append("工种:" + lifestyleInfo.getJobType() + ";");
        if (lifestyleInfo.getWorkYears() != 0)
          sb.append("从业时间:" + lifestyleInfo.getWorkYears() + "年;");
        int sum = 0;
        int[] sts = lifestyleInfo.getHazardTypes();
        for (int st : sts) {
          sum += st;
        }
        if (sum > 0) {
          Map<String, Integer> hazardMap = new HashMap<>();
          String[] hazardTypes = context.getResources().getStringArray(R.array.career_danger);
          for (int i = 0; i < hazardTypes.length; i++) {
            // hazardTypes must have at least as many entries as career_danger; names again follow
            // HashMap iteration order.
            hazardMap.put(hazardTypes[i], lifestyleInfo.getHazardTypes()[i]);
          }
          for (Map.Entry<String, Integer> entry : hazardMap.entrySet()) {
            if (entry.getValue() == 1) {
              // The last resource label stands for the other option: it appends the otherHazard
              // text when that text is non-empty and is otherwise skipped.
              if (entry.getKey().equals(hazardTypes[hazardTypes.length - 1])) {
                if (lifestyleInfo.getOtherHazard() != null && !lifestyleInfo.getOtherHazard().isEmpty())
                  sb.append("其他:" + lifestyleInfo.getOtherHazard() + ";");
                continue;
              }
              // Every other selected label loses its last three characters and is tagged 有 when
              // the full label contains 有, else 无. E.g. a five-character label yields its first
              // two characters, a colon and the tag. A label shorter than three characters throws
              // StringIndexOutOfBoundsException.
              sb.append(entry.getKey().substring(0, entry.getKey().length() - 3)).append(":").append(entry.getKey().contains("有") ? "有" : "无").append(";");
            }
          }
        }
        // Removes only the final semicolon; inner separators stay.
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        healthRecord.setOccupationalHazard(sb.toString());
      } else if (lifestyleInfo.getOccupationalHazardStatus() == 2) {
        // Status 2 stores 无 (none); status 0 leaves the field unset.
        healthRecord.setOccupationalHazard("无");
      }
    }
    return healthRecord;
  }

  public BasicInfo getBasicInfo() {
    return basicInfo;
  }

  /**
   * The section is stored by reference, so later edits to it show up in the counts and in the next
   * build.
   */
  public void setBasicInfo(BasicInfo value) {
    basicInfo = value;
  }

  public PhysicalInfo getPhysicalInfo() {
    return physicalInfo;
  }

  public void setPhysicalInfo(PhysicalInfo value) {
    physicalInfo = value;
  }

  public LifestyleInfo getLifestyleInfo() {
    return lifestyleInfo;
  }

  public void setLifestyleInfo(LifestyleInfo value) {
    lifestyleInfo = value;
  }
}
