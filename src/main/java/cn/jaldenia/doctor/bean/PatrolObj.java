/*
 * Mirrors PatrolDetailBean field for field, with the same names and types, but declares the date
 * and mental-state fields first. Every accessor stores or returns its field unchanged with no
 * validation, so units, ranges and date format are up to callers.
 */
package cn.jaldenia.doctor.bean;

public class PatrolObj {
    /**
     * Round serial number. It stays 0 until set, so a zero here cannot be told from a round that
     * has no id yet.
     */
    private long CareBedRoundsId;
    //巡查时间
    private String Date;
    //精神状态
    private String MentalityEvaluation;
    //关心床位表流水号
    private long CareBedId;
    //执行人
    private long ExecutorId;
    //主诉
    private String ChiefComplaint;
    //现病史
    private String NowMedicalHistory;
    //体温
    private float BodyTemperature;
    //血糖
    private float BloodSugar;
    //脉搏
    private int Pluse;
    //呼吸
    private int Breath;
    //血压---舒张压
    private int DiastolicPressure;
    //血压---收缩压
    private int SystolicPressure;
    //客观检查
    private String ObjectiveExamination;
    //辅助检查
    private String AuxiliaryExamination;
    //专科评估
    private String ComprehensiveEvaluation;
    //防治计划
    private String PreventionPlan;

    /**
     * ExecutorId and CareBedId are independent longs, and setting one never touches the other.
     */
    public long getExecutorId() {
        return ExecutorId;
    }

    public void setExecutorId(long executorId) {
        ExecutorId = executorId;
    }

    public long getCareBedId() {
        return CareBedId;
    }

    public void setCareBedId(long careBedId) {
        CareBedId = careBedId;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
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

    /**
     * Floats hold values like 36.6 only approximately. An unset reading returns 0.0.
     */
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

    /**
     * Pluse and Breath are int counts, so the caller must round a fractional reading before
     * setting it.
     */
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

    /**
     * Diastolic and systolic are separate ints with no cross-check. A reading of 120/80 is stored
     * as SystolicPressure 120 and DiastolicPressure 80, and a swapped pair is accepted as given.
     */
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

    public long getCareBedRoundsId() {
        return CareBedRoundsId;
    }

    public void setCareBedRoundsId(long careBedRoundsId) {
        CareBedRoundsId = careBedRoundsId;
    }

    public String getMentalityEvaluation() {
        return MentalityEvaluation;
    }

    public void setMentalityEvaluation(String mentalityEvaluation) {
        MentalityEvaluation = mentalityEvaluation;
    }
}
