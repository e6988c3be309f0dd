/*
 * Plain mutable record of one patient's round: patient id, time text, people, an integer address,
 * a label and a people string. The full constructor sets all six fields at once. The empty
 * constructor leaves the numbers at 0 and the strings null, to be filled through the setters.
 */
package cn.jaldenia.doctor.dao;

public class RoundEntity {
    private long patientId;
    private String time;
    private String people;
    /**
     * Stored as an int, not text, unlike the other descriptive fields; the getter and setter keep
     * that type.
     */
    private int address;
    private String label;
    private String peopleStr;

    public RoundEntity(long patientId, String time, String people, int address, String label,
            String peopleStr) {
        this.patientId = patientId;
        this.time = time;
        this.people = people;
        this.address = address;
        this.label = label;
        this.peopleStr = peopleStr;
    }

    /**
     * Lets code create the object first and fill it field by field; until then patientId and
     * address read 0 and the rest null.
     */
    public RoundEntity() {
    }

    public long getPatientId() {
        return this.patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPeople() {
        return this.people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public int getAddress() {
        return this.address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPeopleStr() {
        return this.peopleStr;
    }

    public void setPeopleStr(String peopleStr) {
        this.peopleStr = peopleStr;
    }
}
