package cn.jaldenia.doctor.bean.physique;

/**
 * 体质问卷一题的一个选项: 文字和分值 (assets 中 tz1.json / tz2.json 的 option 项)
 */
public class PhyOption {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
