/*
 * Describes one visit record as a long id plus four String fields, each with a plain getter and
 * setter.
 */
package cn.jaldenia.doctor.bean;

public class StatsVisitBean {

    private long Id;
    private String AddressType;
    private String PatientName;
    private String ServiceItems;
    /**
     * FinishedTime is a String, so it is never parsed or validated here. Sorting by it compares
     * text, not time.
     */
    private String FinishedTime;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getAddressType() {
        return AddressType;
    }

    public void setAddressType(String addressType) {
        AddressType = addressType;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getServiceItems() {
        return ServiceItems;
    }

    public void setServiceItems(String serviceItems) {
        ServiceItems = serviceItems;
    }

    public String getFinishedTime() {
        return FinishedTime;
    }

    public void setFinishedTime(String finishedTime) {
        FinishedTime = finishedTime;
    }
}
