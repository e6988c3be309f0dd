package cn.jaldenia.doctor.bean.physique;

import java.util.List;

/**
 * 体质问卷的一题 (assets 中 tz1.json / tz2.json 的一项): 题目, 选项, 以及作答时记下的分值 (0 = 未答)
 */
public class PhySubject {
    private String title;
    private List<PhyOption> option;
    private int socre;

    public String getTitle() {
        return title;
    }

    public List<PhyOption> getOption() {
        return option;
    }

    public int getSocre() {
        return socre;
    }

    public void setSocre(int socre) {
        this.socre = socre;
    }
}
