/*
 * Pairs a list of SignRecord entries with an int Count. The two are set separately, so Count need
 * not equal the list's size, and it reads 0 until set.
 */
package cn.jaldenia.doctor.bean.response;

import java.util.List;

public class SignRecordWrap {
    List<SignRecord> SignRecordList;
    int Count;

    public List<SignRecord> getSignRecordList() {
        return SignRecordList;
    }

    public void setSignRecordList(List<SignRecord> SignRecordList) {
        this.SignRecordList = SignRecordList;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }
}
