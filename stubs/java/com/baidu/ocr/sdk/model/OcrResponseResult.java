/*
 * Stand-in for Baidu OCR (not served here): the JSON answer of a custom template recognition.
 * The stand-in OCR never makes one.
 */
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }
}
