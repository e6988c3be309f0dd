/*
 * Stand-in for Baidu's OCR SDK (not served here). There is no recognition service here: a request
 * reads the picture file that the stand-in CameraActivity wrote (one "label<TAB>text" line per
 * field the user typed from the card) and answers, on the main thread, with exactly those fields
 * in the shape of the service's result: an ID card's name and number, or a custom template's
 * {"data":{"ret":[{"word_name":label,"word":text}, ...]}}. No access token can be had here:
 * initAccessToken answers "service not available".
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.Word;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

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

    /** No licence can be had here: null. */
    public String getLicense() {
        return null;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        Map<String, String> card = fields(params.getImageFile());
        IDCardResult result = new IDCardResult();
        result.setName(new Word(value(card, "姓名")));
        result.setIdNumber(new Word(value(card, "公民身份号码")));
        answer(listener, result);
    }

    public void recognizeCustom(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        JSONArray ret = new JSONArray();
        try {
            for (Map.Entry<String, String> field : fields(params.getImageFile()).entrySet()) {
                ret.put(new JSONObject().put("word_name", field.getKey()).put("word", field.getValue()));
            }
            OcrResponseResult result = new OcrResponseResult();
            result.setJsonRes(new JSONObject().put("data", new JSONObject().put("ret", ret)).toString());
            answer(listener, result);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> void answer(final OnResultListener<T> listener, final T result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    /** The fields in the picture, in their order; none when there is no readable picture. */
    private static Map<String, String> fields(File picture) {
        Map<String, String> fields = new LinkedHashMap<>();
        try {
            for (String line : Files.readAllLines(picture.toPath(), StandardCharsets.UTF_8)) {
                int tab = line.indexOf('\t');
                if (tab > 0) {
                    fields.put(line.substring(0, tab), line.substring(tab + 1));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fields;
    }

    private static String value(Map<String, String> fields, String label) {
        return fields.containsKey(label) ? fields.get(label) : "";
    }

    static OCRError notAvailable() {
        return new OCRError(OCRError.SERVICE_NOT_AVAILABLE, "OCR service not available here");
    }
}
