/*
 * Holds a plan id with one QuestionnaireDetailBean. QuestionConvert turns that bean into a JSON
 * string for storage and back again with Gson. Null maps to null in both directions, so an absent
 * bean is stored as SQL NULL and read back as null.
 */
package cn.jaldenia.doctor.dao;

import cn.jaldenia.doctor.bean.QuestionnaireDetailBean;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

public class QuestionEntity {
    /**
     * Primitive, so it is never null; the no-argument constructor leaves it at 0.
     */
    private long questionPlanId;
    private QuestionnaireDetailBean questionnaireDetailBean;

    public QuestionEntity(long questionPlanId, QuestionnaireDetailBean questionnaireDetailBean) {
        this.questionPlanId = questionPlanId;
        this.questionnaireDetailBean = questionnaireDetailBean;
    }

    public QuestionEntity() {
    }

    public long getQuestionPlanId() {
        return this.questionPlanId;
    }

    public void setQuestionPlanId(long questionPlanId) {
        this.questionPlanId = questionPlanId;
    }

    public QuestionnaireDetailBean getQuestionnaireDetailBean() {
        return this.questionnaireDetailBean;
    }

    public void setQuestionnaireDetailBean(QuestionnaireDetailBean questionnaireDetailBean) {
        this.questionnaireDetailBean = questionnaireDetailBean;
    }

    public static class QuestionConvert implements PropertyConverter<QuestionnaireDetailBean, String> {

        @Override
        public QuestionnaireDetailBean convertToEntityProperty(String s) {
            if (s == null) {
                return null;
            } else {
                // A new Gson is built on each call; text that is not valid JSON for the bean makes
                // fromJson throw JsonSyntaxException.
                Gson gson = new Gson();
                return gson.fromJson(s,QuestionnaireDetailBean.class);
            }
        }

        @Override
        public String convertToDatabaseValue(QuestionnaireDetailBean questionnaireDetailBean) {
            if (questionnaireDetailBean == null) {
                return null;
            } else {
                Gson gson = new Gson();
                return gson.toJson(questionnaireDetailBean);
            }
        }

    }
}
