/*
 * A plain data holder for one bed record: the bed's id and validity period, who created it and
 * where, a status code, and the patient's identity and profile. It has only fields with matching
 * getters and setters, so it adds no checks or conversions. Whatever fills it must supply values
 * already in their final form.
 */
package cn.jaldenia.doctor.bean.bed;

import java.util.List;

public class BedCenterBean {
	private long CareBedId;
	/**
	 * All three times are kept as raw strings, so any format or ordering check falls to the code
	 * that reads them.
	 */
	private String AddTime;
	private String ValidateStartTime;
	private String ValidateEndTime;
	private String CreateDoctorName;
	private String HospitalName;
	/**
	 * Status and Sex are bare int codes, and this class gives them no meaning; an unset value
	 * reads as 0.
	 */
	private int Status;
	/**
	 * PatientId is separate from CareBedId; both are primitive longs, so an absent id reads as 0,
	 * never null.
	 */
	private long PatientId;
	private String Name;
	private String Address;
	private int Age;
	private int Sex;
	private String Avatar;
	
	/**
	 * Names and ids are kept apart as a list and an int array, and nothing here keeps their
	 * lengths or order in step.
	 */
	private List<String> MedicalHistories;
	private int[] MedicalHistorieIds;
	private List<String> SpecialCrowds;
	private int[] SpecialCrowdIds;
	
	public long getCareBedId() {
		return CareBedId;
	}
	public void setCareBedId(long careBedId) {
		CareBedId = careBedId;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getValidateStartTime() {
		return ValidateStartTime;
	}
	public void setValidateStartTime(String validateStartTime) {
		ValidateStartTime = validateStartTime;
	}
	public String getValidateEndTime() {
		return ValidateEndTime;
	}
	public void setValidateEndTime(String validateEndTime) {
		ValidateEndTime = validateEndTime;
	}
	public String getCreateDoctorName() {
		return CreateDoctorName;
	}
	public void setCreateDoctorName(String createDoctorName) {
		CreateDoctorName = createDoctorName;
	}
	public String getHospitalName() {
		return HospitalName;
	}
	public void setHospitalName(String hospitalName) {
		HospitalName = hospitalName;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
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
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public int getAge() {
		return Age;
	}
	public void setAge(int age) {
		Age = age;
	}
	public int getSex() {
		return Sex;
	}
	public void setSex(int sex) {
		Sex = sex;
	}
	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	/**
	 * The getters for lists and arrays hand back the stored object itself, so a caller's changes
	 * show up in the bean.
	 */
	public List<String> getSpecialCrowds() {
		return SpecialCrowds;
	}
	public void setSpecialCrowds(List<String> specialCrowds) {
		SpecialCrowds = specialCrowds;
	}
	public int[] getSpecialCrowdIds() {
		return SpecialCrowdIds;
	}
	public void setSpecialCrowdIds(int[] specialCrowdIds) {
		SpecialCrowdIds = specialCrowdIds;
	}
	public List<String> getMedicalHistories() {
		return MedicalHistories;
	}
	public void setMedicalHistories(List<String> medicalHistories) {
		MedicalHistories = medicalHistories;
	}
	public int[] getMedicalHistorieIds() {
		return MedicalHistorieIds;
	}
	public void setMedicalHistorieIds(int[] medicalHistorieIds) {
		MedicalHistorieIds = medicalHistorieIds;
	}
	
}
