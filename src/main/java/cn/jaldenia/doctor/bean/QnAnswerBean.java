/*
 * Holds one answer to one topic, keyed by topic id, with a main answer string and a second free
 * answer string, and can be written whole to a Java object stream.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;

public class QnAnswerBean implements Serializable {
    /**
     * Fixed version id; changing it stops earlier serialized instances from reading back.
     */
    private static final long serialVersionUID = 6834827579697335322L;
    private long TopicId;
    private String Answer;
    private String ExtraAnswer;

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
}
