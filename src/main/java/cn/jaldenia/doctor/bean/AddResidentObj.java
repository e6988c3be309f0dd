/*
 * Holds the details for registering one resident without family or package data: name, phone, ID
 * number, address, tag and history selections, source, operator, community and a lookup number.
 * Each field has one plain getter and setter, and nothing is validated.
 */
package cn.jaldenia.doctor.bean;

public class AddResidentObj
{

    private String Name;                                // 姓名

    private String Phone;                               // 手机号码

    private String IDNo;                                // 身份证号

    private String Address;                             // 居住地址

    /**
     * The two int arrays are kept by reference, not copied, so changes the caller makes afterwards
     * show through. Null and empty arrays are accepted.
     */
    private int[]  SpecialCrowdTagIds;                  // 特殊人群标签，多选（高血压、糖尿病、重点妇幼、残疾人，复选）

    private int[]  MedicalHistoryIds;                   // 疾病史（高血压、糖尿病、计划生育，复选）

    /**
     * This is a plain int with no check against the listed codes. An unset value is 0, which is
     * not one of the listed codes.
     */
    private int    DataSource;                          // 数据来源：1:添加签约、2:添加居民、3:签约穿透、4:扫码签约、5:扫二维码家医添加

    private long   AddDoctorId;                         // 操作人ID

    /**
     * The community id is a long that reads 0 when never set. Unlike AddMemberObj, this class has
     * no family id and no patient id.
     */
    private long   CommunityId;                         // 居住社区

    private String YHEmpiId;                            // 检索号

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public String getPhone()
    {
        return Phone;
    }

    public void setPhone(String phone)
    {
        Phone = phone;
    }

    public String getIDNo()
    {
        return IDNo;
    }

    public void setIDNo(String iDNo)
    {
        IDNo = iDNo;
    }

    public String getAddress()
    {
        return Address;
    }

    public void setAddress(String address)
    {
        Address = address;
    }

    public int[] getSpecialCrowdTagIds()
    {
        return SpecialCrowdTagIds;
    }

    public void setSpecialCrowdTagIds(int[] specialCrowdTagIds)
    {
        SpecialCrowdTagIds = specialCrowdTagIds;
    }

    public int[] getMedicalHistoryIds()
    {
        return MedicalHistoryIds;
    }

    public void setMedicalHistoryIds(int[] medicalHistoryIds)
    {
        MedicalHistoryIds = medicalHistoryIds;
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

    public long getCommunityId()
    {
        return CommunityId;
    }

    public void setCommunityId(long communityId)
    {
        CommunityId = communityId;
    }

    public String getYHEmpiId()
    {
        return YHEmpiId;
    }

    public void setYHEmpiId(String yHEmpiId)
    {
        YHEmpiId = yHEmpiId;
    }

}
