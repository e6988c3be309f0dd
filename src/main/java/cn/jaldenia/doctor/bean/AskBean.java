/*
 * Holds one patient consultation: who asked, the question with optional images, when it was asked,
 * and whether and how it was answered. Every member is a plain getter or setter, and the answered
 * flag and the answer fields are set independently of each other.
 */
package cn.jaldenia.doctor.bean;

import java.util.ArrayList;

public class AskBean
{

    private long Id;// 主键

    private String PatientName;// 居民姓名

    private int Age;// 年龄

    private String Avatar;// 居民头像

    /**
     * Sex is a String here, while the bed beans store it as an int.
     */
    private String Sex;// 性别

    private String Question;// 问题内容

    private String AddTime;// 咨询时间

    /**
     * AddTime and AddTimeStr are stored and returned separately, and this class does not derive
     * either one from the other.
     */
    private String AddTimeStr;

    /**
     * The accessors are isAnswered and setAnswered, so JavaBeans introspection names this property
     * answered. It is false until set.
     */
    private boolean IsAnswered;// 是否已回复

    private String Answer;// 回复内容

    private String AnsweredTime;// 回复时间

    private String AnsweredDoctorName;// 回复医生姓名

    /**
     * The list reference is kept as given and is null until set.
     */
    private ArrayList<String> Images;// 文字内容截图

    public long getId()
    {
        return Id;
    }

    public void setId(long id)
    {
        Id = id;
    }

    public String getPatientName()
    {
        return PatientName;
    }

    public void setPatientName(String patientName)
    {
        PatientName = patientName;
    }

    public int getAge()
    {
        return Age;
    }

    public void setAge(int age)
    {
        Age = age;
    }

    public String getAvatar()
    {
        return Avatar;
    }

    public void setAvatar(String avatar)
    {
        Avatar = avatar;
    }

    public String getSex()
    {
        return Sex;
    }

    public void setSex(String sex)
    {
        Sex = sex;
    }

    public String getQuestion()
    {
        return Question;
    }

    public void setQuestion(String question)
    {
        Question = question;
    }

    public String getAddTime()
    {
        return AddTime;
    }

    public void setAddTime(String addTime)
    {
        AddTime = addTime;
    }

    public String getAddTimeStr()
    {
        return AddTimeStr;
    }

    public void setAddTimeStr(String addTimeStr)
    {
        AddTimeStr = addTimeStr;
    }

    public boolean isAnswered()
    {
        return IsAnswered;
    }

    public void setAnswered(boolean isAnswered)
    {
        IsAnswered = isAnswered;
    }

    public String getAnswer()
    {
        return Answer;
    }

    public void setAnswer(String answer)
    {
        Answer = answer;
    }

    public String getAnsweredTime()
    {
        return AnsweredTime;
    }

    public void setAnsweredTime(String answeredTime)
    {
        AnsweredTime = answeredTime;
    }

    public String getAnsweredDoctorName()
    {
        return AnsweredDoctorName;
    }

    public void setAnsweredDoctorName(String answeredDoctorName)
    {
        AnsweredDoctorName = answeredDoctorName;
    }

    public ArrayList<String> getImages()
    {
        return Images;
    }

    public void setImages(ArrayList<String> images)
    {
        Images = images;
    }

}
