/*
 * Holds a bed confirmation status and any refusal text, each with a plain getter and setter. An
 * unset Status reads 0, which is outside the listed codes.
 */
package cn.jaldenia.doctor.bean;

public class BedRefuseBean
{

    private int Status; // 入床状态 1：居民已通过 2:居民未通过 3:居民未回复

    private String AuditContent;// 拒绝内容

    public int getStatus()
    {
        return Status;
    }

    public void setStatus(int status)
    {
        Status = status;
    }

    public String getAuditContent()
    {
        return AuditContent;
    }

    public void setAuditContent(String auditContent)
    {
        AuditContent = auditContent;
    }
}
