/*
 * Holds one logged operation: its id, when it happened, what kind it was, the patient and
 * community it concerns, and the platform it came from, with plain accessors only.
 */
package cn.jaldenia.doctor.bean.operation;

public class OperationBean {

	private long Id;
	/**
	 * The time is stored as given text and never parsed, so its format and sort order depend on
	 * whoever fills it.
	 */
	private String DateTime;
	private String OperateType;
	private String PatientName;
	private String Community;
	private String OperatePlatform;

	public long getId() {
		return Id;
	}

	public void setId(long id) {
		Id = id;
	}

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}

	public String getOperateType() {
		return OperateType;
	}

	public void setOperateType(String operateType) {
		OperateType = operateType;
	}

	public String getPatientName() {
		return PatientName;
	}

	public void setPatientName(String patientName) {
		PatientName = patientName;
	}

	public String getCommunity() {
		return Community;
	}

	public void setCommunity(String community) {
		Community = community;
	}

	public String getOperatePlatform() {
		return OperatePlatform;
	}

	public void setOperatePlatform(String operatePlatform) {
		OperatePlatform = operatePlatform;
	}

}
