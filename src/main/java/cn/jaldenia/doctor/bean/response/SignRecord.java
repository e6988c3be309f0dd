/*
 * Holds one sign record, with patient name, avatar, sex, age and start and end times kept as text.
 * SignId is part of this class but not of the sample shown, so it reads 0 when never set. Sex and
 * Age are ints and also default to 0.
 */
package cn.jaldenia.doctor.bean.response;

public class SignRecord {

    /**
     * Avatar :
     * PatientName :
     * StartTimeString :
     * EndTimeString :
     * Sex : 0
     * Age : 83
     */

    long SignId;
    String Avatar;
    String PatientName;
    int Sex;
    int Age;
    /**
     * Start and end times are plain Strings. Nothing here checks that the end comes after the
     * start or that either one parses as a time.
     */
    String StartTimeString;
    String EndTimeString;

    public long getSignId() {
        return SignId;
    }

    public void setSignId(long signId) {
        SignId = signId;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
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

    public String getStartTimeString() {
        return StartTimeString;
    }

    public void setStartTimeString(String startTimeString) {
        StartTimeString = startTimeString;
    }

    public String getEndTimeString() {
        return EndTimeString;
    }

    public void setEndTimeString(String endTimeString) {
        EndTimeString = endTimeString;
    }
}
