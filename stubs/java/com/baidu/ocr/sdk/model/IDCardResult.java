/*
 * Stand-in for Baidu OCR (not served here): the result of an ID card recognition. The stand-in
 * OCR never makes one.
 */
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private Word idNumber;
    private Word name;

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getName() {
        return name;
    }
}
