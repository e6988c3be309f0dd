package cn.jaldenia.doctor.event;

/**
 * 刷新类型
 */

public enum RefreshType {
    REFRESH_MSG,//刷新消息列表
    REFRESH_PATIENT_LIST,//刷新就诊人列表
    REFRESH_PHY,

}
