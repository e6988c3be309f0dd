/*
 * Holds one rounds-visit entry as plain values: the patient, the visit time, the place, the visit
 * text and the doctors taking part. Each private field has one getter and one setter, and nothing
 * is checked or derived.
 */
package cn.jaldenia.doctor.bean;

public class AddCommRoundObj
{

    private long   PatientId;// 签约居民Id

    private String RoundsTime;// 巡诊时间

    private int    AddressId;// 巡诊地点

    private String Content;// 巡诊内容

    private long[] DoctorIds;// 巡诊医生id

    public long getPatientId()
    {
        return PatientId;
    }

    public void setPatientId(long patientId)
    {
        PatientId = patientId;
    }

    public String getRoundsTime()
    {
        return RoundsTime;
    }

    public void setRoundsTime(String roundsTime)
    {
        RoundsTime = roundsTime;
    }

    public int getAddressId()
    {
        return AddressId;
    }

    public void setAddressId(int addressId)
    {
        AddressId = addressId;
    }

    public String getContent()
    {
        return Content;
    }

    public void setContent(String content)
    {
        Content = content;
    }

    public long[] getDoctorIds()
    {
        return DoctorIds;
    }

    /**
     * The setter keeps the caller's array itself, not a copy, so the caller and this object share
     * one array afterwards.
     */
    public void setDoctorIds(long[] doctorIds)
    {
        DoctorIds = doctorIds;
    }

}
