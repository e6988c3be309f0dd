/*
 * Carries one patient's new check values, as a list of indicator-id and value pairs, together with
 * the doctor's id. The ids are boxed Long, so either may be null when left unset.
 */
package cn.jaldenia.doctor.bean.chronic;

import java.util.List;

public class AddCheckRecordInput {
	Long PatientId;
	List<RecordDetail> RecordIndicatorList;
	Long DoctorId;

	public Long getPatientId() {
		return PatientId;
	}

	public void setPatientId(Long patientId) {
		PatientId = patientId;
	}

	public List<RecordDetail> getRecordIndicatorList() {
		return RecordIndicatorList;
	}

	public void setRecordIndicatorList(List<RecordDetail> recordIndicatorList) {
		RecordIndicatorList = recordIndicatorList;
	}

	public Long getDoctorId() {
		return DoctorId;
	}

	public void setDoctorId(Long doctorId) {
		DoctorId = doctorId;
	}

}
