/*
 * Carries one topic answer like the serializable answer bean, but adds a group name and is not
 * Serializable; the answer wrapper collects these in a list.
 */
package cn.jaldenia.doctor.bean;

public class QuestionnaireAnswerObj {
    /**
     * TopicId is a primitive long, so an unset id reads as 0 rather than null.
     */
    private long TopicId;
    private String Answer;
    private String ExtraAnswer;
    private String GroupName;

    public long getTopicId() {
        return TopicId;
    }

    public void setTopicId(long topicId) {
        TopicId = topicId;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getExtraAnswer() {
        return ExtraAnswer;
    }

    public void setExtraAnswer(String extraAnswer) {
        ExtraAnswer = extraAnswer;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }
}
