/*
 * Summarises one questionnaire with an id, numeric type, name, remark, alias and grade flag; it
 * appears in a list wrapper and nested inside the detail bean.
 */
package cn.jaldenia.doctor.bean;

public class QuestionnaireBriefBean {
    private long QuestionnaireId;
    private int Type;
    private String Name;
    private String Remark;
    /**
     * IsGrade is read by isGrade() and written by setGrade(), so accessor-based bean tools see a
     * property named "grade", not "isGrade".
     */
    private boolean IsGrade;
    private String Alias;

    public long getQuestionnaireId() {
        return QuestionnaireId;
    }

    public void setQuestionnaireId(long questionnaireId) {
        QuestionnaireId = questionnaireId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public boolean isGrade() {
        return IsGrade;
    }

    public void setGrade(boolean grade) {
        IsGrade = grade;
    }

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }
}
