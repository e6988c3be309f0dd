/*
 * Carries the same care-bed summary fields as SummaryDetailBean, but its nursing ids are an int
 * array rather than long. Each accessor pair stores or returns one value unchanged; no field is
 * derived from another and nothing is checked. Primitive fields read as 0 or 0.0f until set, while
 * the String fields and the array read as null.
 */
package cn.jaldenia.doctor.bean;

public class SummaryObj {

    /**
     * CareBedId and CareBedStageSummaryId both default to 0 until set.
     */
    private long CareBedId;
    private String Date;
    private String CreateCareBedAssessment;
    private String StageTreatProcess;
    /**
     * StageTreatAssessment, EducationCount, EducationTime and DiseaseAwareness are plain ints with
     * no range check in this class.
     */
    private int StageTreatAssessment;
    private int EducationCount;
    private int EducationTime;
    private int DiseaseAwareness;
    /**
     * The float vitals hold a reading like 36.5 exactly but most decimals only approximately.
     * Equality tests on them should use a tolerance, not ==.
     */
    private float BodyTemperature;
    private float BloodSugar;
    private int Pluse;
    private int Breath;
    private int DiastolicPressure;
    private int SystolicPressure;
    private String ChiefComplaint;
    private String ObjectiveExamination;
    private String PreventionPlan;
    private long CareBedStageSummaryId;
    /**
     * This is int[], while SummaryDetailBean uses long[]. Moving ids between the two needs an
     * element-by-element copy, and a long above Integer.MAX_VALUE (2147483647) changes value when
     * narrowed into this array.
     */
    private int[] NursingIds;

    public long getCareBedId() {
        return CareBedId;
    }

    /**
     * The parameters reuse the field names, so each setter writes through this. to reach the
     * field.
     */
    public void setCareBedId(long CareBedId) {
        this.CareBedId = CareBedId;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getCreateCareBedAssessment() {
        return CreateCareBedAssessment;
    }

    public void setCreateCareBedAssessment(String CreateCareBedAssessment) {
        this.CreateCareBedAssessment = CreateCareBedAssessment;
    }

    public String getStageTreatProcess() {
        return StageTreatProcess;
    }

    public void setStageTreatProcess(String StageTreatProcess) {
        this.StageTreatProcess = StageTreatProcess;
    }

    public int getStageTreatAssessment() {
        return StageTreatAssessment;
    }

    public void setStageTreatAssessment(int StageTreatAssessment) {
        this.StageTreatAssessment = StageTreatAssessment;
    }

    public int getEducationCount() {
        return EducationCount;
    }

    public void setEducationCount(int EducationCount) {
        this.EducationCount = EducationCount;
    }

    public int getEducationTime() {
        return EducationTime;
    }

    public void setEducationTime(int EducationTime) {
        this.EducationTime = EducationTime;
    }

    public int getDiseaseAwareness() {
        return DiseaseAwareness;
    }

    public void setDiseaseAwareness(int DiseaseAwareness) {
        this.DiseaseAwareness = DiseaseAwareness;
    }

    /**
     * Returns the stored array itself, so a caller that modifies it modifies this object.
     */
    public int[] getNursingIds() {
        return NursingIds;
    }

    public void setNursingIds(int[] NursingIds) {
        this.NursingIds = NursingIds;
    }

    public float getBodyTemperature() {
        return BodyTemperature;
    }

    public void setBodyTemperature(float BodyTemperature) {
        this.BodyTemperature = BodyTemperature;
    }

    public float getBloodSugar() {
        return BloodSugar;
    }

    public void setBloodSugar(float BloodSugar) {
        this.BloodSugar = BloodSugar;
    }

    public int getPluse() {
        return Pluse;
    }

    public void setPluse(int Pluse) {
        this.Pluse = Pluse;
    }

    public int getBreath() {
        return Breath;
    }

    public void setBreath(int Breath) {
        this.Breath = Breath;
    }

    public int getDiastolicPressure() {
        return DiastolicPressure;
    }

    public void setDiastolicPressure(int DiastolicPressure) {
        this.DiastolicPressure = DiastolicPressure;
    }

    public int getSystolicPressure() {
        return SystolicPressure;
    }

    public void setSystolicPressure(int SystolicPressure) {
        this.SystolicPressure = SystolicPressure;
    }

    public String getChiefComplaint() {
        return ChiefComplaint;
    }

    public void setChiefComplaint(String ChiefComplaint) {
        this.ChiefComplaint = ChiefComplaint;
    }

    public String getObjectiveExamination() {
        return ObjectiveExamination;
    }

    public void setObjectiveExamination(String ObjectiveExamination) {
        this.ObjectiveExamination = ObjectiveExamination;
    }

    public String getPreventionPlan() {
        return PreventionPlan;
    }

    public void setPreventionPlan(String PreventionPlan) {
        this.PreventionPlan = PreventionPlan;
    }

    public long getCareBedStageSummaryId() {
        return CareBedStageSummaryId;
    }

    public void setCareBedStageSummaryId(long CareBedStageSummaryId) {
        this.CareBedStageSummaryId = CareBedStageSummaryId;
    }
}
