/*
 * Holds a short summary row: an id, two names, an int assessment value and a date kept as text.
 */
package cn.jaldenia.doctor.bean;

public class SummaryBean {

    private long Id;
    private String DoctorName;
    private String NurseName;
    private int StageTreatAssessment;
    private String Date;

    public long getId() {
        return Id;
    }

    /**
     * The setter parameters share the field names, so this. is needed to assign the field rather
     * than the parameter itself.
     */
    public void setId(long Id) {
        this.Id = Id;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String DoctorName) {
        this.DoctorName = DoctorName;
    }

    public String getNurseName() {
        return NurseName;
    }

    public void setNurseName(String NurseName) {
        this.NurseName = NurseName;
    }

    public int getStageTreatAssessment() {
        return StageTreatAssessment;
    }

    public void setStageTreatAssessment(int StageTreatAssessment) {
        this.StageTreatAssessment = StageTreatAssessment;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }
}
