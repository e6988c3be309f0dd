/*
 * A plain data holder for one chronic entry: an entry id, the patient's id and profile, a type
 * code, a test time, and the patient's medical histories and special-crowd tags. Each tag set is
 * held both as names and as ids. It has only fields with getters and setters, so it adds no checks
 * or conversions.
 */
package cn.jaldenia.doctor.bean.chronic;

import java.util.List;

public class ChronicCenterBean {
	/**
	 * Id and PatientId are distinct primitive longs; an unset one reads as 0, never null.
	 */
	private long Id;
	private String Name;
	private int Sex;
	private int Age;
	/**
	 * Type, like Sex, is a bare int code whose meaning is not defined here; an unset value reads
	 * as 0.
	 */
	private int Type;
	/**
	 * Kept as a raw string, so any parsing or format check is left to whoever reads it.
	 */
	private String TestTime;
	private long PatientId;
	private String Address;
	private String Avatar;
	/**
	 * Names and ids are held apart as a list and an int array, and nothing keeps their lengths or
	 * order matched.
	 */
	private List<String> MedicalHistories;
	private int[] MedicalHistorieIds;
	private List<String> SpecialCrowds;
	private int[] SpecialCrowdIds;
	public long getId() {
		return Id;
	}
	public void setId(long id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public int getSex() {
		return Sex;
	}
	public void setSex(int sex) {
		Sex = sex;
	}
	public int getAge() {
		return Age;
	}
	public void setAge(int age) {
		Age = age;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public String getTestTime() {
		return TestTime;
	}
	public void setTestTime(String testTime) {
		TestTime = testTime;
	}
	public long getPatientId() {
		return PatientId;
	}
	public void setPatientId(long patientId) {
		PatientId = patientId;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	/**
	 * These getters return the stored list or array itself, so a caller's changes reach this
	 * object.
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
	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	
}
