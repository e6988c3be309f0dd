/*
 * Holds one follow-up visit entry for a patient: the visit time, lifestyle and history flags,
 * blood type, drug notes for hypertension and diabetes, and the doctors who took part. Each field
 * has one getter and setter pair, and nothing is checked or derived.
 */
package cn.jaldenia.doctor.bean;

public class AddFollowObj
{

    private long   PatientId;// 签约居民Id

    private String FollowUpTime;// 随访时间

    /**
     * This is the only boolean flag, since the other yes/no style fields are ints. Its accessors
     * are isDrinking and setDrinking, so JavaBeans introspection names the property drinking
     * rather than isDrinking.
     */
    private boolean IsDrinking;// 是否饮酒

    /**
     * An unset value reads as 0, which is the same as the non-smoker code, so a missing answer and
     * a non-smoker look alike.
     */
    private int    IsSmoking;// 是否吸烟 0：不吸烟，1：吸烟，2：已戒烟，3：其他

    /**
     * These history flags are ints with no allowed values defined here, and an unset flag reads as
     * 0.
     */
    private int    HasOperationHistory;// 是否有手术史

    private int    HasFamilyHistory;// 是否有家族史

    private int    BloodType;// 血型

    private int    HasHypertensionHistory;// 是否有高血压

    /**
     * The drug fields are free text that stay null until set, and nothing here ties them to the
     * matching history flag.
     */
    private String HypertensionDrugUsing;// 高血压用药

    private int    HasDiabetesHistory;// 是否有糖尿病

    private String DiabetesDrugUsing;// 糖尿病用药

    private long[] DoctorIds;// 随访医生id

    public long getPatientId()
    {
        return PatientId;
    }

    public void setPatientId(long patientId)
    {
        PatientId = patientId;
    }

    public String getFollowUpTime()
    {
        return FollowUpTime;
    }

    public void setFollowUpTime(String followUpTime)
    {
        FollowUpTime = followUpTime;
    }

    public boolean isDrinking()
    {
        return IsDrinking;
    }

    public void setDrinking(boolean drinking)
    {
        IsDrinking = drinking;
    }

    public int getIsSmoking()
    {
        return IsSmoking;
    }

    public void setIsSmoking(int isSmoking)
    {
        IsSmoking = isSmoking;
    }

    public int getHasOperationHistory()
    {
        return HasOperationHistory;
    }

    public void setHasOperationHistory(int hasOperationHistory)
    {
        HasOperationHistory = hasOperationHistory;
    }

    public int getHasFamilyHistory()
    {
        return HasFamilyHistory;
    }

    public void setHasFamilyHistory(int hasFamilyHistory)
    {
        HasFamilyHistory = hasFamilyHistory;
    }

    public int getBloodType()
    {
        return BloodType;
    }

    public void setBloodType(int bloodType)
    {
        BloodType = bloodType;
    }

    public int getHasHypertensionHistory()
    {
        return HasHypertensionHistory;
    }

    public void setHasHypertensionHistory(int hasHypertensionHistory)
    {
        HasHypertensionHistory = hasHypertensionHistory;
    }

    public String getHypertensionDrugUsing()
    {
        return HypertensionDrugUsing;
    }

    public void setHypertensionDrugUsing(String hypertensionDrugUsing)
    {
        HypertensionDrugUsing = hypertensionDrugUsing;
    }

    public int getHasDiabetesHistory()
    {
        return HasDiabetesHistory;
    }

    public void setHasDiabetesHistory(int hasDiabetesHistory)
    {
        HasDiabetesHistory = hasDiabetesHistory;
    }

    public String getDiabetesDrugUsing()
    {
        return DiabetesDrugUsing;
    }

    public void setDiabetesDrugUsing(String diabetesDrugUsing)
    {
        DiabetesDrugUsing = diabetesDrugUsing;
    }

    public long[] getDoctorIds()
    {
        return DoctorIds;
    }

    /**
     * The setter stores the caller's array itself, so later changes to that array show through
     * this object.
     */
    public void setDoctorIds(long[] doctorIds)
    {
        DoctorIds = doctorIds;
    }
}
