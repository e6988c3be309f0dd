/*
 * Pairs the id of the doctor sending feedback with the feedback text; the id reads 0 and the
 * content null until set.
 */
package cn.jaldenia.doctor.bean;

/**
 * 意见和反馈对象
 * 
 */
public class FeedbackObj {

    private long DoctorId;// : "int64",
    private String Content;// : "string"

    public long getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(long doctorId) {
        DoctorId = doctorId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
