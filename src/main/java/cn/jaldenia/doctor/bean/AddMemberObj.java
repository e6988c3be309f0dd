/*
 * Holds what is needed to add one member to a family: identity and contact details, relationship,
 * bought service packages with the paid amount and payment type, tag and history selections,
 * source, operator, address and community. It is Serializable and has only plain getter and setter
 * pairs, so no value is checked or derived here.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the shape of the class.
 * Adding, removing or retyping a field changes it, and copies serialized earlier will no longer
 * read.
 */
public class AddMemberObj implements Serializable
{

    private long               FamilyId;                             // 家庭主键

    /**
     * As a long primitive this starts at 0, so an object whose PatientId was never set already
     * falls into the insert case that the field comment names.
     */
    private long               PatientId;                            // 服务对象主键，为空(0L)时插入

    private String             IDNo;                                 // 身份证号

    private String             Name;                                 // 姓名

    private String             Phone;                                // 手机号码

    private String             Avatar;                               // 头像

    private String             Contact;                              // 联系人姓名

    private String             ContactPhone;                         // 联系人电话

    private int                Relationship;                         // 家庭关系

    /**
     * The setter stores the caller's array itself. Null and empty arrays are both accepted.
     */
    private long[]             ServicePackageIds;                    // 购买的服务包

    /**
     * This BigDecimal stays null until set. When comparing amounts, equals also compares scale, so
     * 10.0 and 10.00 differ, while compareTo treats them as equal.
     */
    private BigDecimal         Amount;                               // 支付金额

    private int                PaymentType;                          // 支付类型

    /**
     * Both selection arrays hold int ids and are stored by reference. They accept null, empty or
     * repeated values without any check.
     */
    private int[]              SpecialCrowdTagIds;                   // 特殊人群标签，多选（高血压、糖尿病、重点妇幼、残疾人，复选）

    private int[]              MedicalHistoryIds;                    // 疾病史（高血压、糖尿病、计划生育，复选）

    /**
     * This list has code 6 in addition to the codes listed on the resident form. Both fields are
     * plain ints, though, and neither class rejects other values.
     */
    private int                DataSource;// 数据来源：1:添加签约、2:添加居民、3:签约穿透、4:扫码签约、5:扫二维码家医添加 6:导入

    private long               AddDoctorId;// 操作人ID

    private String             Address;// 居住地址

    private String             YHEmpiId;// 检索号

    private long               CommunityId;// 居住社区

    public long getFamilyId()
    {
        return FamilyId;
    }

    public void setFamilyId(long familyId)
    {
        FamilyId = familyId;
    }

    public long getPatientId()
    {
        return PatientId;
    }

    public void setPatientId(long patientId)
    {
        PatientId = patientId;
    }

    public String getIDNo()
    {
        return IDNo;
    }

    public void setIDNo(String iDNo)
    {
        IDNo = iDNo;
    }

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

    public String getAvatar()
    {
        return Avatar;
    }

    public void setAvatar(String avatar)
    {
        Avatar = avatar;
    }

    public String getContact()
    {
        return Contact;
    }

    public void setContact(String contact)
    {
        Contact = contact;
    }

    public String getContactPhone()
    {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone)
    {
        ContactPhone = contactPhone;
    }

    public int getRelationship()
    {
        return Relationship;
    }

    public void setRelationship(int relationship)
    {
        Relationship = relationship;
    }

    public long[] getServicePackageIds()
    {
        return ServicePackageIds;
    }

    public void setServicePackageIds(long[] servicePackageIds)
    {
        ServicePackageIds = servicePackageIds;
    }

    public BigDecimal getAmount()
    {
        return Amount;
    }

    public void setAmount(BigDecimal amount)
    {
        Amount = amount;
    }

    public int getPaymentType()
    {
        return PaymentType;
    }

    public void setPaymentType(int paymentType)
    {
        PaymentType = paymentType;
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

    public String getAddress()
    {
        return Address;
    }

    public void setAddress(String address)
    {
        Address = address;
    }

    public String getYHEmpiId()
    {
        return YHEmpiId;
    }

    public void setYHEmpiId(String yHEmpiId)
    {
        YHEmpiId = yHEmpiId;
    }

    public long getCommunityId()
    {
        return CommunityId;
    }

    public void setCommunityId(long communityId)
    {
        CommunityId = communityId;
    }

}
