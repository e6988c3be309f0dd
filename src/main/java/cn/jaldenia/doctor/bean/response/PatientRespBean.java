/*
 * Holds a patient summary as private fields with plain accessors. Identifiers and counts are
 * primitives, so unset values read as 0 or false rather than null. Sex is a String in this class,
 * while the other beans store it as a number. The boolean fields keep an "Is" prefix that their
 * accessors drop.
 */
package cn.jaldenia.doctor.bean.response;

public class PatientRespBean {

    /**
     * PatientId : 100151
     * Sex : 男
     * Name :
     * Age : 39
     * IsHaveMedicalHistorie : true
     * IsSpecialCrowd : false
     * IsCreateBed : false
     * InvestigationName :
     * Avatar :
     * checked :
     * Address:
     */

    private long PatientId;
    /**
     * Unlike the int Sex in PayRecordRespBean and SignRecord, this Sex is a String, so code that
     * compares or switches on it must use string values.
     */
    private String Sex;
    private String Name;
    private int Age;
    /**
     * The field keeps the Is prefix, but its accessors are isHaveMedicalHistorie and
     * setHaveMedicalHistorie. Under JavaBeans naming, the property is therefore
     * haveMedicalHistorie, while the field name stays IsHaveMedicalHistorie; the same holds for
     * IsSpecialCrowd and IsCreateBed.
     */
    private boolean IsHaveMedicalHistorie;
    private boolean IsSpecialCrowd;
    private boolean IsCreateBed;
    private String InvestigationName;
    private String Avatar;
    /**
     * checked is the only lower-case field name here. Like the other booleans, it is false until
     * setChecked(true) is called.
     */
    private boolean checked;
    private String Address;

    public long getPatientId() {
        return PatientId;
    }

    public void setPatientId(long PatientId) {
        this.PatientId = PatientId;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int Age) {
        this.Age = Age;
    }

    public boolean isHaveMedicalHistorie() {
        return IsHaveMedicalHistorie;
    }

    public void setHaveMedicalHistorie(boolean HaveMedicalHistorie) {
        this.IsHaveMedicalHistorie = HaveMedicalHistorie;
    }

    public boolean isSpecialCrowd() {
        return IsSpecialCrowd;
    }

    public void setSpecialCrowd(boolean SpecialCrowd) {
        this.IsSpecialCrowd = SpecialCrowd;
    }

    public boolean isCreateBed() {
        return IsCreateBed;
    }

    public void setCreateBed(boolean CreateBed) {
        this.IsCreateBed = CreateBed;
    }

    public String getInvestigationName() {
        return InvestigationName;
    }

    public void setInvestigationName(String InvestigationName) {
        this.InvestigationName = InvestigationName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }
}
