/*
 * Holds three values, a record id, a doctor id and text content, each with a plain getter and
 * setter and no checks.
 */
package cn.jaldenia.doctor.bean;

public class AskObj
{

    /**
     * Both ids read 0 when unset.
     */
    private long Id;             // 主键

    private long DoctorId;       // 我的医生ID

    private String Content;      // 内容

    public long getId()
    {
        return Id;
    }

    public void setId(long id)
    {
        Id = id;
    }

    public long getDoctorId()
    {
        return DoctorId;
    }

    public void setDoctorId(long doctorId)
    {
        DoctorId = doctorId;
    }

    public String getContent()
    {
        return Content;
    }

    public void setContent(String content)
    {
        Content = content;
    }

}
