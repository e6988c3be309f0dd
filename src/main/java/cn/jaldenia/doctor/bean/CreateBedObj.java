/*
 * Gathers what is entered when a care bed is created: the doctor, nurse, executor and patient ids,
 * a creation date, the patient's background, the admission diagnosis with a list of medical
 * history ids, and the complaint, vital signs and assessment texts. Every field is set and read
 * only through its own getter and setter. Nothing is checked or derived, and no defaults are
 * applied beyond Java's zero and null values.
 */
package cn.jaldenia.doctor.bean;

/**
 * 创建病床对象
 * 
 */
public class CreateBedObj {

    /**
     * The four ids are primitive longs, so any left unset read as 0, not null.
     */
    private long DoctorId;
    private long NurseId;
    private long ExecutorId;
    private long PatientId;
    /**
     * A plain string with no format check. CancelBedObj's EndDate is also a string, and the two
     * dates are not compared anywhere here.
     */
    private String CreateDate;
    // 基本情况
    private String Profession;// : "string",//职业
    private String Ethnic;// : "string",//民族
    private String Marriage;// : "string",//婚姻状况
    private String NativePlace;// : "string",//籍贯
    private String Provider;// : "string",//联系人
    /**
     * An int code, while Provider is a free string; the code reads 0 until set.
     */
    private int Relationship;// : "int",//关系
    // 病史等
    private String CreateDiagnosis;// : "string",//入院诊断
    /**
     * Stored and returned as the same array reference, not a copy. It is null until set, which
     * differs from an empty array with no histories.
     */
    private int[] MedicalHistoryIds;// : ["int32",
    // "..."],//病史列表
    // 问诊等
    private String ChiefComplaint;// : "string",//主诉
    private String NowMedicalHistory;// : "string",//历史
    /**
     * BodyTemperature and BloodSugar are floats that read 0.0 when unset, which cannot be told
     * apart from a stored 0.0. Unlike ChronicBean, this class has no Has flag for them.
     */
    private float BodyTemperature;// : "float",//体温
    private float BloodSugar;// : "float",//血糖
    /**
     * Pluse, Breath and the two pressures are ints with no range check; each value is kept exactly
     * as it was passed to its setter.
     */
    private int Pluse;// : "int",//脉搏
    private int Breath;// : "int",//呼吸
    /**
     * Declared before SystolicPressure, the reverse of ChronicBean. Each value has its own getter
     * and setter, so the order has no effect.
     */
    private int DiastolicPressure;// : "int",//            舒张压
    private int SystolicPressure;// : "int",//            收缩压
    /**
     * The examination, evaluation and plan fields are free text, stored and returned unchanged,
     * and null until set.
     */
    private String ObjectiveExamination;// : "string",//体检
    private String AuxiliaryExamination;// : "string",//辅助检查
    private String ComprehensiveEvaluation;// : "string",//综合评估
    private String PreventionPlan;// : "string",//治疗预防方案

    public long getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(long doctorId) {
        DoctorId = doctorId;
    }

    public long getNurseId() {
        return NurseId;
    }

    public void setNurseId(long nurseId) {
        NurseId = nurseId;
    }

    public long getExecutorId() {
        return ExecutorId;
    }

    public void setExecutorId(long executorId) {
        ExecutorId = executorId;
    }

    public long getPatientId() {
        return PatientId;
    }

    public void setPatientId(long patientId) {
        PatientId = patientId;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getProfession() {
        return Profession;
    }

    public void setProfession(String profession) {
        Profession = profession;
    }

    public String getEthnic() {
        return Ethnic;
    }

    public void setEthnic(String ethnic) {
        Ethnic = ethnic;
    }

    public String getMarriage() {
        return Marriage;
    }

    public void setMarriage(String marriage) {
        Marriage = marriage;
    }

    public String getNativePlace() {
        return NativePlace;
    }

    public void setNativePlace(String nativePlace) {
        NativePlace = nativePlace;
    }

    public String getProvider() {
        return Provider;
    }

    public void setProvider(String provider) {
        Provider = provider;
    }

    public int getRelationship() {
        return Relationship;
    }

    public void setRelationship(int relationship) {
        Relationship = relationship;
    }

    public String getCreateDiagnosis() {
        return CreateDiagnosis;
    }

    public void setCreateDiagnosis(String createDiagnosis) {
        CreateDiagnosis = createDiagnosis;
    }

    public int[] getMedicalHistoryIds() {
        return MedicalHistoryIds;
    }

    public void setMedicalHistoryIds(int[] medicalHistoryIds) {
        MedicalHistoryIds = medicalHistoryIds;
    }

    public String getChiefComplaint() {
        return ChiefComplaint;
    }

    public void setChiefComplaint(String chiefComplaint) {
        ChiefComplaint = chiefComplaint;
    }

    public String getNowMedicalHistory() {
        return NowMedicalHistory;
    }

    public void setNowMedicalHistory(String nowMedicalHistory) {
        NowMedicalHistory = nowMedicalHistory;
    }

    public float getBodyTemperature() {
        return BodyTemperature;
    }

    public void setBodyTemperature(float bodyTemperature) {
        BodyTemperature = bodyTemperature;
    }

    public float getBloodSugar() {
        return BloodSugar;
    }

    public void setBloodSugar(float bloodSugar) {
        BloodSugar = bloodSugar;
    }

    public int getPluse() {
        return Pluse;
    }

    public void setPluse(int pluse) {
        Pluse = pluse;
    }

    public int getBreath() {
        return Breath;
    }

    public void setBreath(int breath) {
        Breath = breath;
    }

    public int getDiastolicPressure() {
        return DiastolicPressure;
    }

    public void setDiastolicPressure(int diastolicPressure) {
        DiastolicPressure = diastolicPressure;
    }

    public int getSystolicPressure() {
        return SystolicPressure;
    }

    public void setSystolicPressure(int systolicPressure) {
        SystolicPressure = systolicPressure;
    }

    public String getObjectiveExamination() {
        return ObjectiveExamination;
    }

    public void setObjectiveExamination(String objectiveExamination) {
        ObjectiveExamination = objectiveExamination;
    }

    public String getAuxiliaryExamination() {
        return AuxiliaryExamination;
    }

    public void setAuxiliaryExamination(String auxiliaryExamination) {
        AuxiliaryExamination = auxiliaryExamination;
    }

    public String getComprehensiveEvaluation() {
        return ComprehensiveEvaluation;
    }

    public void setComprehensiveEvaluation(String comprehensiveEvaluation) {
        ComprehensiveEvaluation = comprehensiveEvaluation;
    }

    public String getPreventionPlan() {
        return PreventionPlan;
    }

    public void setPreventionPlan(String preventionPlan) {
        PreventionPlan = preventionPlan;
    }

}
