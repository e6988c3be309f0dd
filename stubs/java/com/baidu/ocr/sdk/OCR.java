/*
 * Stand-in for Baidu's OCR SDK (not served here). The recognition service can't be had here:
 * every request is answered through the listener's onError with "service not available".
 */
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

public class OCR {
    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onError(notAvailable());
    }

    static OCRError notAvailable() {
        return new OCRError(OCRError.SERVICE_NOT_AVAILABLE, "OCR service not available here");
    }
}
