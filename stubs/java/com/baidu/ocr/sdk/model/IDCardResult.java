/*
 * Stand-in for Baidu OCR (not served here): the result of an ID card recognition, the name and
 * number that the stand-in OCR read.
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

    public void setIdNumber(Word idNumber) {
        this.idNumber = idNumber;
    }

    public void setName(Word name) {
        this.name = name;
    }
}
