/*
 * Gathers the values for adding a physique assessment: a record id, free-text content, the adding
 * doctor and patient ids, a question type, a corporeity type code, and nine per-type scores that
 * match those in PhysiqueCenterBean. Every field is boxed, so each one can be left null to mean
 * not supplied.
 */
package cn.jaldenia.doctor.bean.physique;

public class AddPhysiqueInput {
	/**
	 * The fields have no access modifier, so same-package code can set them without the setters.
	 */
	Long Id;
	String Content;
	Long AddDoctorId;
	Long PatientId;
	/**
	 * An Integer here, while PhysiqueBean holds it as a String and PhysiqueCenterBean as an int,
	 * so moving it between them needs a conversion, and for the int form a null check, because
	 * unboxing null throws NullPointerException.
	 */
	Integer QuestionType;
	Integer CorporeityType;
	/**
	 * None of the nine scores is range-checked or summed in this class.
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

	public Long getId() {
		return Id;
	}

	public void setId(Long id) {
		Id = id;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public Long getPatientId() {
		return PatientId;
	}

	public void setPatientId(Long patientId) {
		PatientId = patientId;
	}

	public Long getAddDoctorId() {
		return AddDoctorId;
	}

	public void setAddDoctorId(Long addDoctorId) {
		AddDoctorId = addDoctorId;
	}

	public Integer getQuestionType() {
		return QuestionType;
	}

	public void setQuestionType(Integer questionType) {
		QuestionType = questionType;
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

	public Integer getCorporeityType() {
		return CorporeityType;
	}

	public void setCorporeityType(Integer corporeityType) {
		CorporeityType = corporeityType;
	}

}
