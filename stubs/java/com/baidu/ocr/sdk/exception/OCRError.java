/*
 * Stand-in for Baidu OCR's error (not served here): an error code and a message.
 */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public static final int SERVICE_NOT_AVAILABLE = 283504;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
