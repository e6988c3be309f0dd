/*
 * Describes one row of a physique assessment list. It holds the patient's id, name, address, age,
 * sex and avatar, the content and corporeity-content texts, the question type, when and by whom
 * the record was added, the assessment id, and the nine per-type scores. Every field is boxed and
 * package-private, and each accessor only reads or writes its field, so any of them may be null.
 */
package cn.jaldenia.doctor.bean.physique;

public class PhysiqueBean {
	// 体质辨识列表
	Long PatientId;
	String Name;
	String Address;
	Integer Age;
	/**
	 * Age and Sex are Integer, so reading either into an int without a null check throws
	 * NullPointerException when it is unset.
	 */
	Integer Sex;
	String Avatar;
	String Content;
	String CorporeityContent;
	/**
	 * A String here, unlike the Integer in AddPhysiqueInput and the int in PhysiqueCenterBean.
	 */
	String QuestionType;
	/**
	 * The add time is plain text with no parsing, so sorting or formatting it is left to callers.
	 */
	String AddTime;
	String AddDoctorName;
	Long CorporeityId;// 体质辨识id
	/**
	 * The score fields use the same names and accessors as in AddPhysiqueInput and
	 * PhysiqueCenterBean, so values can be copied across by name; here they stay null until set.
	 */
	Integer PingHeNum;
	Integer QiXuNum;
	Integer YinXuNum;
	Integer YangXuNum;
	Integer TanXuNum;
	Integer ShiReNum;
	Integer XueYuNum;
	Integer QiYuNum;
	Integer TeBingNum;

	public Long getCorporeityId() {
		return CorporeityId;
	}

	public void setCorporeityId(Long corporeityId) {
		CorporeityId = corporeityId;
	}

	public Integer getPingHeNum() {
		return PingHeNum;
	}

	public void setPingHeNum(Integer pingHeNum) {
		PingHeNum = pingHeNum;
	}

	public Integer getQiXuNum() {
		return QiXuNum;
	}

	public void setQiXuNum(Integer qiXuNum) {
		QiXuNum = qiXuNum;
	}

	public Integer getYinXuNum() {
		return YinXuNum;
	}

	public void setYinXuNum(Integer yinXuNum) {
		YinXuNum = yinXuNum;
	}

	public Integer getYangXuNum() {
		return YangXuNum;
	}

	public void setYangXuNum(Integer yangXuNum) {
		YangXuNum = yangXuNum;
	}

	public Integer getTanXuNum() {
		return TanXuNum;
	}

	public void setTanXuNum(Integer tanXuNum) {
		TanXuNum = tanXuNum;
	}

	public Integer getShiReNum() {
		return ShiReNum;
	}

	public void setShiReNum(Integer shiReNum) {
		ShiReNum = shiReNum;
	}

	public Integer getXueYuNum() {
		return XueYuNum;
	}

	public void setXueYuNum(Integer xueYuNum) {
		XueYuNum = xueYuNum;
	}

	public Integer getQiYuNum() {
		return QiYuNum;
	}

	public void setQiYuNum(Integer qiYuNum) {
		QiYuNum = qiYuNum;
	}

	public Integer getTeBingNum() {
		return TeBingNum;
	}

	public void setTeBingNum(Integer teBingNum) {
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

	public String getQuestionType() {
		return QuestionType;
	}

	public void setQuestionType(String questionType) {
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

	public Long getPatientId() {
		return PatientId;
	}

	public void setPatientId(Long patientId) {
		PatientId = patientId;
	}

	public String getName() {
		return Name;
	}

	/**
	 * java.lang.String is the same type as the String used elsewhere, so the full name changes
	 * nothing.
	 */
	public void setName(java.lang.String name) {
		Name = name;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public Integer getAge() {
		return Age;
	}

	public void setAge(Integer age) {
		Age = age;
	}

	public Integer getSex() {
		return Sex;
	}

	public void setSex(Integer sex) {
		Sex = sex;
	}

	public String getAvatar() {
		return Avatar;
	}

	public void setAvatar(java.lang.String avatar) {
		Avatar = avatar;
	}

}
