/*
 * Holds a form of six vital-sign fields and three free-text notes, shown read-only by default and
 * switched into an editable state on demand. setValues writes numbers and notes into the fields as
 * text, lock and unlock flip all nine fields between read-only and editable together, and the
 * getters hand back trimmed text without parsing it. The constructor ends by calling lock, so a
 * new instance starts read-only until unlock is called.
 */
package cn.jaldenia.doctor.widget.bed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.jaldenia.doctor.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public class PreventContent extends LinearLayout {
    private MaterialEditText temp, breath, pulse, glucose, diastolic, systolic;
    private MaterialEditText main, assess, prevent;
    private boolean editable = false;

    public PreventContent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.prevent_content_layout, this);
        temp = (MaterialEditText) findViewById(R.id.temp);
        breath = (MaterialEditText) findViewById(R.id.breath);
        pulse = (MaterialEditText) findViewById(R.id.pulse);
        glucose = (MaterialEditText) findViewById(R.id.glucose);
        diastolic = (MaterialEditText) findViewById(R.id.diastolic);
        systolic = (MaterialEditText) findViewById(R.id.systolic);
        main = (MaterialEditText) findViewById(R.id.main);
        assess = (MaterialEditText) findViewById(R.id.assess);
        prevent = (MaterialEditText) findViewById(R.id.next_prevent);
        // Must run after all fields are looked up, since lock touches each of them; without it the
        // fields keep whatever state the layout gives them.
        lock();
    }

    public void setValues(float temperature, int breathValue, int pulseValue,
                          float dextrose, int diastolicPress, int systolicPress,
                          String mainView, String assessView, String preventView) {
        // Numbers become text by string concatenation, so a float keeps its decimal part: 36.5f
        // shows as 36.5 and 37f as 37.0, while ints show with no decimals.
        temp.setText(temperature + "");
        breath.setText(breathValue + "");
        pulse.setText(pulseValue + "");
        glucose.setText(dextrose + "");
        diastolic.setText(diastolicPress + "");
        systolic.setText(systolicPress + "");
        // The three notes are set as given, with no trimming; trimming happens only when reading
        // back through the getters.
        main.setText(mainView);
        assess.setText(assessView);
        prevent.setText(preventView);
    }

    /**
     * Hides underlines and disables every field, and clears both key and touch focusability so a
     * tap cannot bring up the keyboard.
     */
    public void lock() {
        temp.setHideUnderline(true);
        breath.setHideUnderline(true);
        pulse.setHideUnderline(true);
        glucose.setHideUnderline(true);
        diastolic.setHideUnderline(true);
        systolic.setHideUnderline(true);
        main.setHideUnderline(true);
        assess.setHideUnderline(true);
        prevent.setHideUnderline(true);
        temp.setEnabled(false);
        breath.setEnabled(false);
        pulse.setEnabled(false);
        glucose.setEnabled(false);
        diastolic.setEnabled(false);
        systolic.setEnabled(false);
        main.setEnabled(false);
        assess.setEnabled(false);
        prevent.setEnabled(false);
        temp.setFocusable(false);
        breath.setFocusable(false);
        pulse.setFocusable(false);
        glucose.setFocusable(false);
        diastolic.setFocusable(false);
        systolic.setFocusable(false);
        main.setFocusable(false);
        assess.setFocusable(false);
        prevent.setFocusable(false);
        temp.setFocusableInTouchMode(false);
        breath.setFocusableInTouchMode(false);
        pulse.setFocusableInTouchMode(false);
        glucose.setFocusableInTouchMode(false);
        diastolic.setFocusableInTouchMode(false);
        systolic.setFocusableInTouchMode(false);
        main.setFocusableInTouchMode(false);
        assess.setFocusableInTouchMode(false);
        prevent.setFocusableInTouchMode(false);
        // Tracks the current mode; only lock and unlock change it.
        editable = false;
    }

    /**
     * Exact inverse of lock, applied to the same nine fields, so the two can be called in any
     * order and any number of times.
     */
    public void unlock() {
        temp.setHideUnderline(false);
        breath.setHideUnderline(false);
        pulse.setHideUnderline(false);
        glucose.setHideUnderline(false);
        diastolic.setHideUnderline(false);
        systolic.setHideUnderline(false);
        main.setHideUnderline(false);
        assess.setHideUnderline(false);
        prevent.setHideUnderline(false);
        temp.setEnabled(true);
        breath.setEnabled(true);
        pulse.setEnabled(true);
        glucose.setEnabled(true);
        diastolic.setEnabled(true);
        systolic.setEnabled(true);
        main.setEnabled(true);
        assess.setEnabled(true);
        prevent.setEnabled(true);
        temp.setFocusable(true);
        breath.setFocusable(true);
        pulse.setFocusable(true);
        glucose.setFocusable(true);
        diastolic.setFocusable(true);
        systolic.setFocusable(true);
        main.setFocusable(true);
        assess.setFocusable(true);
        prevent.setFocusable(true);
        temp.setFocusableInTouchMode(true);
        breath.setFocusableInTouchMode(true);
        pulse.setFocusableInTouchMode(true);
        glucose.setFocusableInTouchMode(true);
        diastolic.setFocusableInTouchMode(true);
        systolic.setFocusableInTouchMode(true);
        main.setFocusableInTouchMode(true);
        assess.setFocusableInTouchMode(true);
        prevent.setFocusableInTouchMode(true);
        editable = true;
    }

    public String getTemp() {
        // Returns the raw trimmed text, which may be empty or non-numeric; the caller has to parse
        // it, for example 36.5 back into a float.
        return temp.getText().toString().trim();
    }

    public String getBreath() {
        return breath.getText().toString().trim();
    }

    public String getPulse() {
        return pulse.getText().toString().trim();
    }

    public String getGlucose() {
        return glucose.getText().toString().trim();
    }

    public String getDiastolic() {
        return diastolic.getText().toString().trim();
    }

    public String getSystolic() {
        return systolic.getText().toString().trim();
    }

    public String getMain() {
        // The note getters trim too, so leading and trailing spaces typed by the user are dropped.
        return main.getText().toString().trim();
    }

    public String getAssess() {
        return assess.getText().toString().trim();
    }

    public String getPrevent() {
        return prevent.getText().toString().trim();
    }
}
