/*
 * Holds one blood-lipid entry for a patient: four float readings plus who entered it, from which
 * source and when. Each field has a plain getter and setter, and no value is validated.
 */
package cn.jaldenia.doctor.bean;

public class AddFatObj
{

    private long  PatientId;// 签约居民Id

    /**
     * The four readings are float primitives, so a reading that was never set comes back as 0.0
     * and cannot be told apart from a measured zero.
     */
    private float LDL;// 低密度脂蛋白

    private float HDL;// 高密度脂蛋白

    private float TotalCholesterol;// 总胆固醇

    private float Triglyceride;// 甘油三酯

    /**
     * Source is a bare int code, and this class defines no allowed values for it.
     */
    private int   DataSource;// 数据来源

    private long  AddDoctorId;// 录入的用户ID

    /**
     * The entry time is kept as free text, and no format is parsed or checked here.
     */
    private String AddTime;// 录入时间

    public long getPatientId()
    {
        return PatientId;
    }

    public void setPatientId(long patientId)
    {
        PatientId = patientId;
    }

    public float getTotalCholesterol()
    {
        return TotalCholesterol;
    }

    public void setTotalCholesterol(float totalCholesterol)
    {
        TotalCholesterol = totalCholesterol;
    }

    public float getHDL()
    {
        return HDL;
    }

    public void setHDL(float hdl)
    {
        HDL = hdl;
    }

    public float getLDL()
    {
        return LDL;
    }

    public void setLDL(float ldl)
    {
        LDL = ldl;
    }

    public float getTriglyceride()
    {
        return Triglyceride;
    }

    public void setTriglyceride(float triglyceride)
    {
        Triglyceride = triglyceride;
    }

    public int getDataSource()
    {
        return DataSource;
    }

    public void setDataSource(int dataSource)
    {
        DataSource = dataSource;
    }

    public long getAddDoctorId()
    {
        return AddDoctorId;
    }

    public void setAddDoctorId(long addDoctorId)
    {
        AddDoctorId = addDoctorId;
    }

    public String getAddTime()
    {
        return AddTime;
    }

    public void setAddTime(String addTime)
    {
        AddTime = addTime;
    }
}
