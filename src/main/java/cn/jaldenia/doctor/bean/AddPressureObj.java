/*
 * Holds one blood-pressure entry: systolic and diastolic values and heart rate as whole numbers,
 * plus the source and who entered it and when. Each field has a plain getter and setter.
 */
package cn.jaldenia.doctor.bean;

public class AddPressureObj
{

    private long  PatientId;// 签约居民Id

    /**
     * The readings are int primitives, so an unset value reads 0. No range is checked, and no
     * ordering between systolic and diastolic is checked either.
     */
    private int   SystolicPressure;// 收缩压

    private int   DiastolicPressure;// 舒张压

    private int   HeartRate;// 心率

    private int   DataSource;// 数据来源

    private long  AddDoctorId;// 录入的用户ID

    /**
     * The entry time is free text, and this class neither parses it nor fills it in.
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

    public int getSystolicPressure()
    {
        return SystolicPressure;
    }

    public void setSystolicPressure(int systolicPressure)
    {
        SystolicPressure = systolicPressure;
    }

    public int getDiastolicPressure()
    {
        return DiastolicPressure;
    }

    public void setDiastolicPressure(int diastolicPressure)
    {
        DiastolicPressure = diastolicPressure;
    }

    public int getHeartRate()
    {
        return HeartRate;
    }

    public void setHeartRate(int heartRate)
    {
        HeartRate = heartRate;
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
