/*
 * Stand-in for Baidu OCR (not served here): the JSON answer of a custom template recognition,
 * made by the stand-in OCR.
 */
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }

    public void setJsonRes(String jsonRes) {
        this.jsonRes = jsonRes;
    }
}
