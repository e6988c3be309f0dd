/*
 * Stand-in for Baidu OCR's camera screen (not served here). There is no camera here: the screen
 * shows the fields of the card it was opened for, and the user types what the card shows (an ID
 * card's front: its name and number; any other content type, such as the app's social-security
 * card: the words its recognition template reads, 姓名 and 身份证). Its button stands for taking
 * the picture: the fields go to the output file that the caller named, one "label<TAB>text" line
 * each, for the stand-in OCR to read, and the screen closes with RESULT_OK and the content type.
 * The String constants are the keys and values of the extras its callers put in the Intent.
 */
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_NATIVE_TOKEN = "nativeToken";
    public static final String KEY_NATIVE_ENABLE = "nativeEnable";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    private String[] labels;
    private EditText[] fields;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String contentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);
        labels = CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)
                ? new String[]{"姓名", "公民身份号码"} : new String[]{"姓名", "身份证"};
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        fields = new EditText[labels.length];
        for (int i = 0; i < labels.length; i++) {
            fields[i] = new EditText(this);
            fields[i].setHint(labels[i]);
            form.addView(fields[i]);
        }
        Button take = new Button(this);
        take.setText("拍照");
        take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH));
                setResult(RESULT_OK, new Intent().putExtra(KEY_CONTENT_TYPE, contentType));
                finish();
            }
        });
        form.addView(take);
        setContentView(form);
    }

    private void save(String path) {
        if (path == null) {
            return;
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8)) {
            for (int i = 0; i < labels.length; i++) {
                out.write(labels[i] + "\t" + fields[i].getText().toString().trim() + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
