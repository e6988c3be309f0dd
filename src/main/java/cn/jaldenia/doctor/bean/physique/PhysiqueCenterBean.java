/*
 * Holds the full detail of one physique assessment. That covers the patient's identity and
 * demographics, special-population and medical-history labels each paired with an array of numeric
 * codes, the self-reported text and conclusion, the question type, the time and the assessor, and
 * nine per-type scores. Unlike PhysiqueBean, the number fields are private primitives, so an unset
 * number reads 0 rather than null, while strings, lists and arrays stay null until set. The
 * accessors pass values straight through with no checks.
 */
package cn.jaldenia.doctor.bean.physique;

import java.util.List;

public class PhysiqueCenterBean {

	// 体质辨识详情
	private long PatientId;
	private String Name;
	private String Address;
	private int Age;
	private int Sex;
	private String Avatar;
	/**
	 * The label list and its code array are set separately, so nothing here keeps their lengths or
	 * order in step.
	 */
	private List<String> SpecialCrowds;// 特殊人群
	private int[] SpecialCrowdIds;// 特殊人群编号
	private List<String> MedicalHistories;// 既往史
	private int[] MedicalHistorieIds;// 既往史编号
	private String Content;// 受检者自述感觉
	private String CorporeityContent;// 体质辨识结论
	private long CorporeityId;// 健康辨识体质Id
	/**
	 * An int here, so passing a null Integer from AddPhysiqueInput to setQuestionType unboxes it
	 * and throws NullPointerException.
	 */
	private int QuestionType;// 问卷类型
	/**
	 * Kept as text; the class does no date handling.
	 */
	private String AddTime;// 检测时间
	private String AddDoctorName;// 辨识人

	/**
	 * Each score is an int that reads 0 until set, so an unreported type cannot be told apart from
	 * a real score of 0. No total or range is enforced across the nine scores.
	 */
	private int PingHeNum; // 平和质
	private int QiXuNum; // 气虚质
	private int YinXuNum; // 阴虚质
	private int YangXuNum; // 阳虚质
	private int TanXuNum; // 痰湿质
	private int ShiReNum; // 湿热质
	private int XueYuNum; // 血瘀质
	private int QiYuNum; // 气郁质
	private int TeBingNum; // 特禀质

	public long getCorporeityId() {
		return CorporeityId;
	}

	public void setCorporeityId(long corporeityId) {
		CorporeityId = corporeityId;
	}

	public int getPingHeNum() {
		return PingHeNum;
	}

	public void setPingHeNum(int pingHeNum) {
		PingHeNum = pingHeNum;
	}

	public int getQiXuNum() {
		return QiXuNum;
	}

	public void setQiXuNum(int qiXuNum) {
		QiXuNum = qiXuNum;
	}

	public int getYinXuNum() {
		return YinXuNum;
	}

	public void setYinXuNum(int yinXuNum) {
		YinXuNum = yinXuNum;
	}

	public int getYangXuNum() {
		return YangXuNum;
	}

	public void setYangXuNum(int yangXuNum) {
		YangXuNum = yangXuNum;
	}

	public int getTanXuNum() {
		return TanXuNum;
	}

	public void setTanXuNum(int tanXuNum) {
		TanXuNum = tanXuNum;
	}

	public int getShiReNum() {
		return ShiReNum;
	}

	public void setShiReNum(int shiReNum) {
		ShiReNum = shiReNum;
	}

	public int getXueYuNum() {
		return XueYuNum;
	}

	public void setXueYuNum(int xueYuNum) {
		XueYuNum = xueYuNum;
	}

	public int getQiYuNum() {
		return QiYuNum;
	}

	public void setQiYuNum(int qiYuNum) {
		QiYuNum = qiYuNum;
	}

	public int getTeBingNum() {
		return TeBingNum;
	}

	public void setTeBingNum(int teBingNum) {
		TeBingNum = teBingNum;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getCorporeityContent() {
		return CorporeityContent;
	}

	public void setCorporeityContent(String corporeityContent) {
		CorporeityContent = corporeityContent;
	}

	public int getQuestionType() {
		return QuestionType;
	}

	public void setQuestionType(int questionType) {
		QuestionType = questionType;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getAddDoctorName() {
		return AddDoctorName;
	}

	public void setAddDoctorName(String addDoctorName) {
		AddDoctorName = addDoctorName;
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

	public List<String> getSpecialCrowds() {
		return SpecialCrowds;
	}

	public void setSpecialCrowds(List<String> specialCrowds) {
		SpecialCrowds = specialCrowds;
	}

	public int[] getSpecialCrowdIds() {
		return SpecialCrowdIds;
	}

	/**
	 * The setters store the array or list reference they are given, and the getters return that
	 * same reference, so changing an element through a caller's reference also changes this bean.
	 */
	public void setSpecialCrowdIds(int[] specialCrowdIds) {
		SpecialCrowdIds = specialCrowdIds;
	}

	public List<String> getMedicalHistories() {
		return MedicalHistories;
	}

	public void setMedicalHistories(List<String> medicalHistories) {
		MedicalHistories = medicalHistories;
	}

	/**
	 * The getter and setter keep the field's spelling, MedicalHistorieIds, so anything that
	 * matches by property name must use it as written.
	 */
	public int[] getMedicalHistorieIds() {
		return MedicalHistorieIds;
	}

	public void setMedicalHistorieIds(int[] medicalHistorieIds) {
		MedicalHistorieIds = medicalHistorieIds;
	}

}
