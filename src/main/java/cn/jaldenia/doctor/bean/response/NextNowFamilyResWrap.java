/*
 * Pairs two NextNowFamilyRes objects, one under NowFamilyInfo and one under NextFamilyInfo.
 */
package cn.jaldenia.doctor.bean.response;

public class NextNowFamilyResWrap {

    NextNowFamilyRes NowFamilyInfo;
    /**
     * Either may be null; nothing here requires both to be set or to differ.
     */
    NextNowFamilyRes NextFamilyInfo;

    public NextNowFamilyRes getNowFamilyInfo() {
        return NowFamilyInfo;
    }

    public void setNowFamilyInfo(NextNowFamilyRes nowFamilyInfo) {
        NowFamilyInfo = nowFamilyInfo;
    }

    public NextNowFamilyRes getNextFamilyInfo() {
        return NextFamilyInfo;
    }

    public void setNextFamilyInfo(NextNowFamilyRes nextFamilyInfo) {
        NextFamilyInfo = nextFamilyInfo;
    }
}
