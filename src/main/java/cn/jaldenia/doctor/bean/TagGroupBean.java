/*
 * Holds two tag lists and derives two more from one of them. sort() orders both source lists and
 * then distributes the sorted special-crowd tags between the multi-select and single-select lists,
 * so those two stay empty until sort() runs. clearCheck, setCheckedForAll and the selection
 * queries work only on the two source lists, reading or setting each tag's check flag. Because the
 * class is Serializable, serializing an instance also requires every TagBean in its lists to be
 * serializable.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TagGroupBean implements Serializable{

    private List<TagBean> MedicalHistoryDict;
    private List<TagBean> SpecialCrowdDict;
    /**
     * Created empty here and filled only by sort(). There are no setters for these two lists, so
     * callers read them through the getters.
     */
    private List<TagBean> SingleSpecialCrowdDict = new ArrayList<>();
    private List<TagBean> MultiSpecialCrowdDict = new ArrayList<>();

    public List<TagBean> getMedicalHistoryDict() {
        return MedicalHistoryDict;
    }

    public void setMedicalHistoryDict(List<TagBean> MedicalHistoryDict) {
        this.MedicalHistoryDict = MedicalHistoryDict;
    }

    public List<TagBean> getSpecialCrowdDict() {
        return SpecialCrowdDict;
    }

    public void setSpecialCrowdDict(List<TagBean> SpecialCrowdDict) {
        this.SpecialCrowdDict = SpecialCrowdDict;
    }

    public List<TagBean> getSingleSpecialCrowdDict() {
        return SingleSpecialCrowdDict;
    }

    public List<TagBean> getMultiSpecialCrowdDict() {
        return MultiSpecialCrowdDict;
    }

    /**
     * Collections.sort uses TagBean's natural ordering and is stable. Because the split runs after
     * sorting, each derived list keeps that sorted order.
     */
    public void sort() {
        if (MedicalHistoryDict != null) {
            Collections.sort(MedicalHistoryDict);
        }
        if (SpecialCrowdDict != null) {
            Collections.sort(SpecialCrowdDict);
            // split the special crowd tags into multi-select and single-select groups
            for (TagBean bean : SpecialCrowdDict) {
                if (bean.isMultiSelect()) {
                    MultiSpecialCrowdDict.add(bean);
                } else {
                    SingleSpecialCrowdDict.add(bean);
                }
            }
        }
    }

    /**
     * Null lists are skipped, so this is harmless before the dictionaries have been set.
     */
    public void clearCheck() {
        if (MedicalHistoryDict != null) {
            for (TagBean bean : MedicalHistoryDict) {
                bean.setCheck(false);
            }
        }
        if (SpecialCrowdDict != null) {
            for (TagBean bean : SpecialCrowdDict) {
                bean.setCheck(false);
            }
        }
    }

    /**
     * Counts checked entries in MedicalHistoryDict only; special-crowd tags are left out. For
     * example, three history tags with two of them checked gives 2.
     */
    public int getSelectHisCount() {
        List<TagBean> tagBeans = new ArrayList<>();
        if (getMedicalHistoryDict() != null) {
            for (TagBean bean : getMedicalHistoryDict()) {
                if (bean.isCheck())
                    tagBeans.add(bean);
            }
        }
        return tagBeans.size();
    }

    /**
     * Returns a new list with checked history tags first, then checked special-crowd tags, each
     * group in its current list order; it is empty when nothing is checked.
     */
    public List<TagBean> getSelect() {
        List<TagBean> tagBeans = new ArrayList<>();
        if (getMedicalHistoryDict() != null) {
            for (TagBean bean : getMedicalHistoryDict()) {
                if (bean.isCheck())
                    tagBeans.add(bean);
            }
        }
        if (getSpecialCrowdDict() != null) {
            for (TagBean bean : getSpecialCrowdDict()) {
                if (bean.isCheck())
                    tagBeans.add(bean);
            }
        }
        return tagBeans;
    }

    /**
     * Both source lists are iterated without a null check, so both must already be set when this
     * is called.
     */
    public void setCheckedForAll() {
        for (TagBean b : MedicalHistoryDict) b.setCheck(true);
        for (TagBean b : SpecialCrowdDict) b.setCheck(true);
    }
}
