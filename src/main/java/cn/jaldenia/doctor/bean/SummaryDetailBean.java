/*
 * Holds one full stage summary: two long ids, several text sections, int and float vital readings,
 * and an array of nursing ids. Each field has one getter and one setter that store or return the
 * value as is, with no validation and no conversion between fields. Primitive fields default to 0
 * or 0.0f and cannot express a missing entry. The String fields and the array stay null until set.
 */
package cn.jaldenia.doctor.bean;

public class SummaryDetailBean {

    /**
     * CareBedId and CareBedStageSummaryId are separate longs, and an unset id reads as 0.
     */
    private long CareBedId;
    private long CareBedStageSummaryId;
    private String Date;
    private String CreateCareBedAssessment;
    private String StageTreatProcess;
    private int StageTreatAssessment;
    /**
     * EducationCount, EducationTime and DiseaseAwareness are plain ints with no range check;
     * negative values are stored as given.
     */
    private int EducationCount;
    private int EducationTime;
    private int DiseaseAwareness;
    /**
     * Float readings keep about seven significant digits. A value such as 36.5 is held exactly,
     * while 36.6 is stored as the nearest binary value, so comparisons need a tolerance.
     */
    private float BodyTemperature;
    private float BloodSugar;
    private int Pluse;
    private int Breath;
    /**
     * Diastolic and systolic pressure are stored independently, with no range or ordering check
     * between them.
     */
    private int DiastolicPressure;
    private int SystolicPressure;
    private String ChiefComplaint;
    private String ObjectiveExamination;
    private String PreventionPlan;
    /**
     * The array is held by reference: getNursingIds returns this same array, so writing into it
     * changes the bean.
     */
    private long[] NursingIds;

    public long getCareBedStageSummaryId() {
        return CareBedStageSummaryId;
    }

    public void setCareBedStageSummaryId(long careBedStageSummaryId) {
        CareBedStageSummaryId = careBedStageSummaryId;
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

    public String getCreateCareBedAssessment() {
        return CreateCareBedAssessment;
    }

    public void setCreateCareBedAssessment(String createCareBedAssessment) {
        CreateCareBedAssessment = createCareBedAssessment;
    }

    public String getStageTreatProcess() {
        return StageTreatProcess;
    }

    public void setStageTreatProcess(String stageTreatProcess) {
        StageTreatProcess = stageTreatProcess;
    }

    public int getStageTreatAssessment() {
        return StageTreatAssessment;
    }

    public void setStageTreatAssessment(int stageTreatAssessment) {
        StageTreatAssessment = stageTreatAssessment;
    }

    public int getEducationCount() {
        return EducationCount;
    }

    public void setEducationCount(int educationCount) {
        EducationCount = educationCount;
    }

    public int getEducationTime() {
        return EducationTime;
    }

    public void setEducationTime(int educationTime) {
        EducationTime = educationTime;
    }

    public int getDiseaseAwareness() {
        return DiseaseAwareness;
    }

    public void setDiseaseAwareness(int diseaseAwareness) {
        DiseaseAwareness = diseaseAwareness;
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

    public String getChiefComplaint() {
        return ChiefComplaint;
    }

    public void setChiefComplaint(String chiefComplaint) {
        ChiefComplaint = chiefComplaint;
    }

    public String getObjectiveExamination() {
        return ObjectiveExamination;
    }

    public void setObjectiveExamination(String objectiveExamination) {
        ObjectiveExamination = objectiveExamination;
    }

    public String getPreventionPlan() {
        return PreventionPlan;
    }

    public void setPreventionPlan(String preventionPlan) {
        PreventionPlan = preventionPlan;
    }

    public long[] getNursingIds() {
        return NursingIds;
    }

    /**
     * The caller's array is stored without copying, so later changes the caller makes to it show
     * up here.
     */
    public void setNursingIds(long[] nursingIds) {
        NursingIds = nursingIds;
    }
}
