/*
 * Holds one topic record (title, input settings, score, sort order, group, options, child topics
 * and recorded answers) and can copy itself deeply. ChildTopic holds more TopicBean objects, so a
 * topic is the root of a tree. myClone copies that whole tree by writing it to an in-memory Java
 * serialization stream and reading it back. Every other member stores or returns the reference it
 * is given.
 */
package cn.jaldenia.doctor.bean;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class TopicBean implements Serializable {

    /**
     * Java serialization writes this value into each stream and checks it on read; a stream
     * carrying a different value fails with InvalidClassException.
     */
    private static final long serialVersionUID = 9041193366511519250L;

    private long TopicId;

    private String Title;

    private String RightTitle;

    private int Type;

    private int InputType;

    private int InputLength;

    private String Remark;

    private int Score;

    private int SortNo;

    private String groupName;

    private long rootTopicId;

    private List<QnOptionBean> Options;

    private List<TopicBean> ChildTopic;

    private List<QnAnswerBean> InvestigationAnswerInfoList;

    private boolean IsGrade;

    private boolean IsMust;

    public long getTopicId() {
        return TopicId;
    }

    public void setTopicId(long topicId) {
        TopicId = topicId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getRightTitle() {
        return RightTitle;
    }

    public void setRightTitle(String rightTitle) {
        RightTitle = rightTitle;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getInputType() {
        return InputType;
    }

    public void setInputType(int inputType) {
        InputType = inputType;
    }

    public int getInputLength() {
        return InputLength;
    }

    public void setInputLength(int inputLength) {
        InputLength = inputLength;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public List<QnOptionBean> getOptions() {
        return Options;
    }

    public void setOptions(List<QnOptionBean> options) {
        Options = options;
    }

    public List<TopicBean> getChildTopic() {
        return ChildTopic;
    }

    public void setChildTopic(List<TopicBean> childTopic) {
        ChildTopic = childTopic;
    }

    public List<QnAnswerBean> getInvestigationAnswerInfoList() {
        return InvestigationAnswerInfoList;
    }

    public void setInvestigationAnswerInfoList(
            List<QnAnswerBean> investigationAnswerInfoList) {
        InvestigationAnswerInfoList = investigationAnswerInfoList;
    }

    /**
     * These accessors drop the Is prefix, so the bean property is grade while the field is
     * IsGrade. Anything that maps by property name and anything that maps by field name therefore
     * see different keys. isMust and setMust follow the same pattern.
     */
    public boolean isGrade() {
        return IsGrade;
    }

    public void setGrade(boolean grade) {
        IsGrade = grade;
    }

    public boolean isMust() {
        return IsMust;
    }

    public void setMust(boolean must) {
        IsMust = must;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public int getSortNo() {
        return SortNo;
    }

    public void setSortNo(int sortNo) {
        SortNo = sortNo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getRootTopicId() {
        return rootTopicId;
    }

    public void setRootTopicId(long rootTopicId) {
        this.rootTopicId = rootTopicId;
    }

    // 实现深克隆
    public TopicBean myClone() {
        // This stays null unless reading back succeeds. After either caught exception the method
        // prints the stack trace and returns null, so callers must check the result.
        TopicBean t = null;
        try
        {
            // 写的时候：序列化
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            ObjectOutputStream oos=new ObjectOutputStream(baos);
            // Serialization follows every reachable object, including each element of Options,
            // ChildTopic and InvestigationAnswerInfoList. Any element that is not Serializable
            // raises NotSerializableException, which is an IOException, so the result is null.
            oos.writeObject(this);

            // 读的时候：反序列化
            ByteArrayInputStream bais=new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois=new ObjectInputStream(bais);
            // Reading back builds new objects for the whole graph, so the copy shares no list or
            // element with this topic.
            t=(TopicBean) ois.readObject();
        }catch(IOException ex){
            ex.printStackTrace();
        }
        catch(ClassNotFoundException ex){
            ex.printStackTrace();
        }
        return t;
    }
}
