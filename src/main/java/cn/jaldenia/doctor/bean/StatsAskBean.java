/*
 * Describes one patient question and its answer: an id, the patient's name and avatar, the
 * question text, an add time, the answer text, an answer time, the answering doctor's name and a
 * list of image strings. The times are strings, so they pass through unparsed.
 */
package cn.jaldenia.doctor.bean;

import java.util.List;

public class StatsAskBean {
    private long Id;
    private String PatientName;
    private String PatientAvatar;
    private String Question;
    private String AddTime;
    /**
     * Answer, AnsweredTime and AnsweredDoctorName are set one by one, and nothing here keeps them
     * consistent with each other.
     */
    private String Answer;
    private String AnsweredTime;
    private String AnsweredDoctorName;
    /**
     * Images is null until set, and the getter returns the stored list, so edits made through it
     * change this bean.
     */
    private List<String> Images;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getPatientAvatar() {
        return PatientAvatar;
    }

    public void setPatientAvatar(String patientAvatar) {
        PatientAvatar = patientAvatar;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getAnsweredTime() {
        return AnsweredTime;
    }

    public void setAnsweredTime(String answeredTime) {
        AnsweredTime = answeredTime;
    }

    public String getAnsweredDoctorName() {
        return AnsweredDoctorName;
    }

    public void setAnsweredDoctorName(String answeredDoctorName) {
        AnsweredDoctorName = answeredDoctorName;
    }

    public List<String> getImages() {
        return Images;
    }

    public void setImages(List<String> images) {
        Images = images;
    }
}
