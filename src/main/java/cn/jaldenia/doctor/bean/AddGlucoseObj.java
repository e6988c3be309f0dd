/*
 * Holds one blood-glucose entry: the reading, an int code for the measuring time, its source, and
 * who entered it and when. Each field has a plain getter and setter.
 */
package cn.jaldenia.doctor.bean;

public class AddGlucoseObj
{

    private long  PatientId;// 签约居民Id

    /**
     * The reading is a float that reads 0.0 when never set, the same as a real zero reading, and
     * no range is checked.
     */
    private float Value;// 血糖值

    /**
     * This class does not define the codes for MeasureType.
     */
    private int   MeasureType;// 用户测量时间

    private int   DataSource;// 数据来源

    private long  AddDoctorId;// 录入的医生ID

    private String AddTime;// 录入时间

    public long getPatientId()
    {
        return PatientId;
    }

    public void setPatientId(long patientId)
    {
        PatientId = patientId;
    }

    public float getValue()
    {
        return Value;
    }

    public void setValue(float value)
    {
        Value = value;
    }

    public int getMeasureType()
    {
        return MeasureType;
    }

    public void setMeasureType(int measureType)
    {
        MeasureType = measureType;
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
