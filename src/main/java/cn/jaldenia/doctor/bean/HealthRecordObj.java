/*
 * Holds one resident's health record: identity and address, contacts, body measurements, blood
 * data, personal and family history, living conditions, lifestyle, and two lists of
 * MedicalHistoryObj entries. Every field has a plain getter and setter with no checks or derived
 * values, so the object carries whatever the caller sets. Most items are free-text strings that
 * are never parsed or coded here.
 */
package cn.jaldenia.doctor.bean;

import java.util.List;

/**
 * Does not implement Serializable, unlike the MedicalHistoryObj items it holds, so the record as a
 * whole cannot go through Java serialization.
 */
public class HealthRecordObj {
    private String Name;
    /**
     * PatientId, CommunityId, SubdistrictId, AddDoctorId and AddTeamId are primitive longs, so any
     * of them reads 0 when unset.
     */
    private long PatientId;
    /**
     * Community and CommunityId, like Subdistrict and SubdistrictId, are written by separate
     * setters. Changing a name does not change its id, so a caller that updates one should update
     * its partner too.
     */
    private String Community;
    private long CommunityId;
    private String Subdistrict;
    private long SubdistrictId;
    /**
     * Area is a single string with no id field beside it.
     */
    private String Area;
    private long AddDoctorId;
    private long AddTeamId;
    /**
     * Contact and ContactPhone are kept apart from the resident's own Phone.
     */
    private String Contact;
    private String ContactPhone;
    /**
     * The ID number is stored exactly as given; neither its length nor any check digit is
     * verified.
     */
    private String IDNo;
    private String Ethnic;
    /**
     * NowAddress and DomicileAddress are two separate strings, and neither is filled from the
     * other.
     */
    private String NowAddress;
    private String DomicileAddress;
    private String Phone;
    private String ResidentType;
    private String EducationLevel;
    private String WorkPlace;
    private String Occupation;
    private String Marriage;
    /**
     * This list and HealthRecordMedicalHistories hold the same element type but are separate
     * fields with their own accessors, so setting one leaves the other untouched.
     */
    private List<MedicalHistoryObj> MedicalHistories;
    /**
     * Height, Weight and Waistline are floats that read 0.0 when unset, and no unit or range is
     * enforced. A float holds about seven significant digits, so a value such as 172.5 is stored
     * exactly but 0.1 is not.
     */
    private float Height;
    private float Weight;
    private float Waistline;
    /**
     * BloodType and RHType are free strings, and no fixed set of values is checked here.
     */
    private String BloodType;
    private String RHType;
    /**
     * This payment type is a string, unlike the int PaymentType in GoVisitObj.
     */
    private String MedicalExpensePaymentType;
    /**
     * The history fields from here to ChildrenMedicalHistory are each a single string, independent
     * of the MedicalHistoryObj lists.
     */
    private String DrugAllergyHistory;
    private String ExposeHistory;
    private String HeredopathiaHistory;
    private String Disability;
    /**
     * Family history is split by relative into four strings with no shared list.
     */
    private String FatherMedicalHistory;
    private String MotherMedicalHistory;
    private String SiblingsMedicalHistory;
    private String ChildrenMedicalHistory;

    /**
     * The living-condition fields through CorralType are plain strings, each set on its own.
     */
    private String KitchenExhaustFacilities;
    private String FuelType;
    private String WaterType;
    private String ToiletType;
    private String CorralType;
    /**
     * The lifestyle and exposure fields through OccupationalHazard are likewise single strings.
     */
    private String PhysicalExercise;
    private String EatingHabits;
    private String Smoking;
    private String DrinkWine;
    private String OccupationalHazard;

    /**
     * Declared after the other fields but accessed like them. Its getter returns the stored list,
     * or null if none was set.
     */
    private List<MedicalHistoryObj> HealthRecordMedicalHistories;

    public long getPatientId() {
        return PatientId;
    }

    public void setPatientId(long patientId) {
        PatientId = patientId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIDNo() {
        return IDNo;
    }

    /**
     * The parameter is named idNo but writes the IDNo field; the getter keeps the capitalized
     * form.
     */
    public void setIDNo(String idNo) {
        IDNo = idNo;
    }

    public String getEthnic() {
        return Ethnic;
    }

    public void setEthnic(String ethnic) {
        Ethnic = ethnic;
    }

    public String getNowAddress() {
        return NowAddress;
    }

    public void setNowAddress(String nowAddress) {
        NowAddress = nowAddress;
    }

    public String getDomicileAddress() {
        return DomicileAddress;
    }

    public void setDomicileAddress(String domicileAddress) {
        DomicileAddress = domicileAddress;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getCommunity() {
        return Community;
    }

    public void setCommunity(String community) {
        Community = community;
    }

    public String getResidentType() {
        return ResidentType;
    }

    public void setResidentType(String residentType) {
        ResidentType = residentType;
    }

    public String getEducationLevel() {
        return EducationLevel;
    }

    public void setEducationLevel(String educationLevel) {
        EducationLevel = educationLevel;
    }

    public String getWorkPlace() {
        return WorkPlace;
    }

    public void setWorkPlace(String workPlace) {
        WorkPlace = workPlace;
    }

    public String getOccupation() {
        return Occupation;
    }

    public void setOccupation(String occupation) {
        Occupation = occupation;
    }

    public String getMarriage() {
        return Marriage;
    }

    public void setMarriage(String marriage) {
        Marriage = marriage;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public float getHeight() {
        return Height;
    }

    public void setHeight(float height) {
        Height = height;
    }

    public float getWeight() {
        return Weight;
    }

    public void setWeight(float weight) {
        Weight = weight;
    }

    public float getWaistline() {
        return Waistline;
    }

    public void setWaistline(float waistline) {
        Waistline = waistline;
    }

    public String getBloodType() {
        return BloodType;
    }

    public void setBloodType(String bloodType) {
        BloodType = bloodType;
    }

    public String getRHType() {
        return RHType;
    }

    /**
     * Under the JavaBeans naming rule, getRHType and setRHType give the property name RHType
     * unchanged, because its first two letters are capitals.
     */
    public void setRHType(String rHType) {
        RHType = rHType;
    }

    public String getMedicalExpensePaymentType() {
        return MedicalExpensePaymentType;
    }

    public void setMedicalExpensePaymentType(String medicalExpensePaymentType) {
        MedicalExpensePaymentType = medicalExpensePaymentType;
    }

    public String getDrugAllergyHistory() {
        return DrugAllergyHistory;
    }

    public void setDrugAllergyHistory(String drugAllergyHistory) {
        DrugAllergyHistory = drugAllergyHistory;
    }

    public String getExposeHistory() {
        return ExposeHistory;
    }

    public void setExposeHistory(String exposeHistory) {
        ExposeHistory = exposeHistory;
    }

    public String getHeredopathiaHistory() {
        return HeredopathiaHistory;
    }

    public void setHeredopathiaHistory(String heredopathiaHistory) {
        HeredopathiaHistory = heredopathiaHistory;
    }

    public String getDisability() {
        return Disability;
    }

    public void setDisability(String disability) {
        Disability = disability;
    }

    public String getFatherMedicalHistory() {
        return FatherMedicalHistory;
    }

    public void setFatherMedicalHistory(String fatherMedicalHistory) {
        FatherMedicalHistory = fatherMedicalHistory;
    }

    public String getMotherMedicalHistory() {
        return MotherMedicalHistory;
    }

    public void setMotherMedicalHistory(String motherMedicalHistory) {
        MotherMedicalHistory = motherMedicalHistory;
    }

    public String getSiblingsMedicalHistory() {
        return SiblingsMedicalHistory;
    }

    public void setSiblingsMedicalHistory(String siblingsMedicalHistory) {
        SiblingsMedicalHistory = siblingsMedicalHistory;
    }

    public String getChildrenMedicalHistory() {
        return ChildrenMedicalHistory;
    }

    public void setChildrenMedicalHistory(String childrenMedicalHistory) {
        ChildrenMedicalHistory = childrenMedicalHistory;
    }

    public String getKitchenExhaustFacilities() {
        return KitchenExhaustFacilities;
    }

    public void setKitchenExhaustFacilities(String kitchenExhaustFacilities) {
        KitchenExhaustFacilities = kitchenExhaustFacilities;
    }

    public String getFuelType() {
        return FuelType;
    }

    public void setFuelType(String fuelType) {
        FuelType = fuelType;
    }

    public String getWaterType() {
        return WaterType;
    }

    public void setWaterType(String waterType) {
        WaterType = waterType;
    }

    public String getToiletType() {
        return ToiletType;
    }

    public void setToiletType(String toiletType) {
        ToiletType = toiletType;
    }

    public String getCorralType() {
        return CorralType;
    }

    public void setCorralType(String corralType) {
        CorralType = corralType;
    }

    public String getPhysicalExercise() {
        return PhysicalExercise;
    }

    public void setPhysicalExercise(String physicalExercise) {
        PhysicalExercise = physicalExercise;
    }

    public String getEatingHabits() {
        return EatingHabits;
    }

    public void setEatingHabits(String eatingHabits) {
        EatingHabits = eatingHabits;
    }

    public String getSmoking() {
        return Smoking;
    }

    public void setSmoking(String smoking) {
        Smoking = smoking;
    }

    public String getDrinkWine() {
        return DrinkWine;
    }

    public void setDrinkWine(String drinkWine) {
        DrinkWine = drinkWine;
    }

    public String getOccupationalHazard() {
        return OccupationalHazard;
    }

    public void setOccupationalHazard(String occupationalHazard) {
        OccupationalHazard = occupationalHazard;
    }

    /**
     * Returns the stored reference, so adding to the returned list changes this record.
     */
    public List<MedicalHistoryObj> getMedicalHistories() {
        return MedicalHistories;
    }

    public void setMedicalHistories(List<MedicalHistoryObj> medicalHistories) {
        MedicalHistories = medicalHistories;
    }


    /**
     * AddDoctorId and AddTeamId are separate ids, and neither is derived from the other.
     */
    public long getAddDoctorId() {
        return AddDoctorId;
    }

    public void setAddDoctorId(long addDoctorId) {
        AddDoctorId = addDoctorId;
    }

    public long getAddTeamId() {
        return AddTeamId;
    }

    public void setAddTeamId(long addTeamId) {
        AddTeamId = addTeamId;
    }

    public List<MedicalHistoryObj> getHealthRecordMedicalHistories() {
        return HealthRecordMedicalHistories;
    }

    public void setHealthRecordMedicalHistories(List<MedicalHistoryObj> healthRecordMedicalHistories) {
        HealthRecordMedicalHistories = healthRecordMedicalHistories;
    }

    public long getCommunityId() {
        return CommunityId;
    }

    public void setCommunityId(long communityId) {
        CommunityId = communityId;
    }

    public long getSubdistrictId() {
        return SubdistrictId;
    }

    public void setSubdistrictId(long subdistrictId) {
        SubdistrictId = subdistrictId;
    }

    public String getSubdistrict() {
        return Subdistrict;
    }

    /**
     * Sets only the name; SubdistrictId keeps its old value.
     */
    public void setSubdistrict(String subdistrict) {
        Subdistrict = subdistrict;
    }
}
