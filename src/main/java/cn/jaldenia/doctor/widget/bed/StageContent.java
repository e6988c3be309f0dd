/*
 * Shows a text entry and a level that is either picked from a spinner or shown as text, with lock
 * and unlock switching between the two. Levels 0 to 3 map to spinner positions 1 to 4, with
 * position 0 meaning no level, and the label comes from the treatState array at the same position.
 */
package cn.jaldenia.doctor.widget.bed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jaldenia.doctor.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public class StageContent extends LinearLayout {
    private MaterialEditText content;
    private Spinner levelSpinner;
    private TextView levelText;
    private boolean editable = false;

    public StageContent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.stage_content_layout, this);
        content = (MaterialEditText) findViewById(R.id.edit_content);
        levelSpinner = (Spinner) findViewById(R.id.spinner_level);
        levelText = (TextView) findViewById(R.id.txt_level);
        content.setFocusable(false);
        content.setFocusableInTouchMode(false);
    }

    public void setContent(String contentString, int levelValue) {
        content.setText(contentString);
        // Out-of-range levels fall back to position 0: 2 selects position 3, while -1 or 4 select
        // position 0.
        if (levelValue < 0 || levelValue >= 4)
            levelSpinner.setSelection(0);
        else
            levelSpinner.setSelection(levelValue + 1);
        levelText.setText(getResources().getStringArray(R.array.treatState)[levelSpinner.getSelectedItemPosition()]);
    }

    public void lock() {
        content.setHideUnderline(true);
        content.setEnabled(false);
        content.setFocusable(false);
        content.setFocusableInTouchMode(false);
        levelSpinner.setVisibility(GONE);
        levelText.setVisibility(VISIBLE);
        editable = false;
        // Set after hiding the spinner so the text shows any level picked while unlocked.
        levelText.setText(getResources().getStringArray(R.array.treatState)[levelSpinner.getSelectedItemPosition()]);
    }

    public void unlock() {
        content.setHideUnderline(false);
        content.setEnabled(true);
        content.setFocusable(true);
        content.setFocusableInTouchMode(true);
        levelSpinner.setVisibility(VISIBLE);
        levelText.setVisibility(GONE);
        editable = true;
    }

    public String getContent() {
        return content.getText().toString().trim();
    }

    public int getLevel() {
        // Reverses the shift: position 3 gives 2 and position 0 gives -1.
        return levelSpinner.getSelectedItemPosition() - 1;
    }
}
