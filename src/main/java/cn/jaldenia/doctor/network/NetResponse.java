/*
 * Common response envelope that BaseCallback reads: success flag, code, message and result.
 * CODE_NEED_VALIDATE marks code 2. The field names must match the JSON keys Gson reads.
 */
package cn.jaldenia.doctor.network;

/**
 * 接口返回的统一格式
 *
 * @param <T> 返回值类型
 */
public class NetResponse<T> {
    /** 需要短信验证码 */
    public static final int CODE_NEED_VALIDATE = 2;

    private boolean IsSuccess;
    private int Code;
    private String Message;
    private T ResultValue;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public T getResultValue() {
        return ResultValue;
    }
}
