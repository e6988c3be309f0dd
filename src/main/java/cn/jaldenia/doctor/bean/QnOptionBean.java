/*
 * Holds one selectable option with an id, title, numeric type and score, plus a check flag, so the
 * selection state travels with the option itself.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;

public class QnOptionBean implements Serializable {
    private static final long serialVersionUID = 65255136962633367L;
    private long OptionId;
    private String Title;
    private int Type;
    private int Score;
    /**
     * The flag is read by isCheck() and written by setCheck(), so accessor-based bean tools see a
     * property named "check", not "isCheck".
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public long getOptionId() {
        return OptionId;
    }

    public void setOptionId(long optionId) {
        OptionId = optionId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }
}
