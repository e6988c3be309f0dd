package cn.jaldenia.doctor.bean;

import java.util.List;

/**
 * Wraps a list of questionnaire summaries in one object; the list is null until set and is
 * returned exactly as stored.
 */
public class QuestionnaireBriefVo {
    private List<QuestionnaireBriefBean> QuestionnaireList;

    public List<QuestionnaireBriefBean> getQuestionnaireList() {
        return QuestionnaireList;
    }

    public void setQuestionnaireList(List<QuestionnaireBriefBean> questionnaireList) {
        QuestionnaireList = questionnaireList;
    }
}
