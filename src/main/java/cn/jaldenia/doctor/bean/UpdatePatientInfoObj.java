/*
 * Carries the editable details of one patient, selected by PatientId: name, id number, phones,
 * contact, address, relationship code and community.
 */
package cn.jaldenia.doctor.bean;

public class UpdatePatientInfoObj {

    /**
     * As a primitive this defaults to 0 when never set, so an unset id cannot be told apart from
     * an explicit 0. CommunityId behaves the same way.
     */
    private long PatientId;

    private String Name;

    /**
     * No setter trims, validates or rejects null, so every string arrives exactly as it was set.
     */
    private String IdNo;

    private String PhoneNo;

    private String Contact;

    private String ContactPhone;

    private String Address;

    /**
     * This is a raw int code; this class maps it to no meaning, and an unset value reads as 0.
     */
    private int Relationship;

    private long CommunityId;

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

    public String getIdNo() {
        return IdNo;
    }

    public void setIdNo(String idNo) {
        IdNo = idNo;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getRelationship() {
        return Relationship;
    }

    public void setRelationship(int relationship) {
        Relationship = relationship;
    }

    public long getCommunityId() {
        return CommunityId;
    }

    public void setCommunityId(long communityId) {
        CommunityId = communityId;
    }
}
