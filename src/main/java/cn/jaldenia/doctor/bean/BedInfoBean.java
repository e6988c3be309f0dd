/*
 * Holds one bed record: patient identity and profile, address, start and end dates, the doctor,
 * the day count, disease history, confirmation state with any refusal text, the patient key and
 * the newest bed status. Every member is a plain getter or setter.
 */
package cn.jaldenia.doctor.bean;

public class BedInfoBean
{

    /**
     * Id keys the bed record, while PatientId further down keys the patient. Both read 0 when
     * never set.
     */
    private long Id; // 床位主键

    private String Name; // 病人姓名

    private String Avatar; // 病人头像

    /**
     * Sex and Age are ints here, while the consultation bean keeps Sex as a String, and this class
     * defines no code mapping.
     */
    private int Sex; // 病人性别

    private int Age; // 病人年龄

    private String Address; // 居住地址

    private String CreateDate; // 入床时间

    private String EndDate; // 离床时间

    private String DoctorName; // 入床医生

    /**
     * Days is stored independently of the free-text CreateDate and EndDate, so changing either
     * date does not update it.
     */
    private int Days; // 入床天数

    /**
     * The array is kept by reference and may be null or empty.
     */
    private String[] MedicalHistories;// 疾病史

    private int Status;// 确认状态

    private String AuditContent;// 拒绝内容

    private long PatientId;// 居民表主键

    /**
     * NewestStatus reads 0 when unset, which lies outside the listed codes 1 to 6, so an unset
     * value does not match any listed state.
     */
    private int NewestStatus;// 最新入床状态 1：普通入床 2:离床 3：绿色通道
                             // 4：社区网格社区居家入床（取中心绑定社区/亲情） 5：社区网格上门会诊入床
                             // 6：社区网格远程医疗入床

    public long getId()
    {
        return Id;
    }

    public void setId(long id)
    {
        Id = id;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public String getAvatar()
    {
        return Avatar;
    }

    public void setAvatar(String avatar)
    {
        Avatar = avatar;
    }

    public int getSex()
    {
        return Sex;
    }

    public void setSex(int sex)
    {
        Sex = sex;
    }

    public int getAge()
    {
        return Age;
    }

    public void setAge(int age)
    {
        Age = age;
    }

    public String getAddress()
    {
        return Address;
    }

    public void setAddress(String address)
    {
        Address = address;
    }

    public String getCreateDate()
    {
        return CreateDate;
    }

    public void setCreateDate(String createDate)
    {
        CreateDate = createDate;
    }

    public String getEndDate()
    {
        return EndDate;
    }

    public void setEndDate(String endDate)
    {
        EndDate = endDate;
    }

    public String getDoctorName()
    {
        return DoctorName;
    }

    public void setDoctorName(String doctorName)
    {
        DoctorName = doctorName;
    }

    public int getDays()
    {
        return Days;
    }

    public void setDays(int days)
    {
        Days = days;
    }

    public String[] getMedicalHistories()
    {
        return MedicalHistories;
    }

    public void setMedicalHistories(String[] medicalHistories)
    {
        MedicalHistories = medicalHistories;
    }

    public int getStatus()
    {
        return Status;
    }

    public void setStatus(int status)
    {
        Status = status;
    }

    public String getAuditContent()
    {
        return AuditContent;
    }

    public void setAuditContent(String auditContent)
    {
        AuditContent = auditContent;
    }

    public long getPatientId()
    {
        return PatientId;
    }

    public void setPatientId(long patientId)
    {
        PatientId = patientId;
    }

    public int getNewestStatus()
    {
        return NewestStatus;
    }

    public void setNewestStatus(int newestStatus)
    {
        NewestStatus = newestStatus;
    }

}
