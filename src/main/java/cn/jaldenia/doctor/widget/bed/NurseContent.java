/*
 * Shows three education fields (count, time, know) either as spinners for editing or as plain text
 * for reading, each backed by its own string array. setValues selects spinner positions and fills
 * the texts, showText and showEdit swap which of the two widgets is visible, and the getters read
 * the values back from the spinners. Position 0 of each spinner stands for no value, so stored
 * values are shifted up by one on the way in and down by one on the way out.
 */
package cn.jaldenia.doctor.widget.bed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jaldenia.doctor.R;

import co.hkm.soltag.TagContainerLayout;

public class NurseContent extends LinearLayout {
    private Spinner countSpinner, timeSpinner, knowSpinner;
    private TextView countText, timeText, knowText;
    private boolean editMode = false;
    /**
     * Loaded by field initializers, which run after the superclass constructor, so resources are
     * available; spinner positions index straight into these arrays.
     */
    private String[] countItems = getResources().getStringArray(R.array.eduCount);
    private String[] timeItems = getResources().getStringArray(R.array.eduTime);
    private String[] knowItems = getResources().getStringArray(R.array.eduKnow);
    private RecyclerView recycler;
    private TagContainerLayout tagLayout;

    public NurseContent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.nurse_content_layout, this);

        countSpinner = (Spinner) findViewById(R.id.spinner_edu_count);
        timeSpinner = (Spinner) findViewById(R.id.spinner_edu_time);
        knowSpinner = (Spinner) findViewById(R.id.spinner_edu_know);
        countText = (TextView) findViewById(R.id.txt_edu_count);
        timeText = (TextView) findViewById(R.id.txt_edu_time);
        knowText = (TextView) findViewById(R.id.txt_edu_know);
        recycler = (RecyclerView) findViewById(R.id.rec);
        tagLayout = (TagContainerLayout) findViewById(R.id.tag);
        tagLayout.setVisibility(GONE);
    }

    public void setValues(int count, int time, int know) {
        // Value v maps to position v + 1, or to 0 when v + 1 would pass the array end; with five
        // items, 2 goes to position 3 and 4 goes to position 0.
        countSpinner.setSelection(count + 1 < countItems.length ? count + 1 : 0);
        timeSpinner.setSelection(time + 1 < timeItems.length ? time + 1 : 0);
        knowSpinner.setSelection(know + 1 < knowItems.length ? know + 1 : 0);
        countText.setText(countItems[countSpinner.getSelectedItemPosition()]);
        timeText.setText(timeItems[timeSpinner.getSelectedItemPosition()]);
        knowText.setText(knowItems[knowSpinner.getSelectedItemPosition()]);
    }

    public void showText() {
        countSpinner.setVisibility(GONE);
        timeSpinner.setVisibility(GONE);
        knowSpinner.setVisibility(GONE);
        countText.setVisibility(VISIBLE);
        timeText.setVisibility(VISIBLE);
        knowText.setVisibility(VISIBLE);
        // Copies the current spinner selections into the texts, so choices made while editing show
        // up in read mode.
        countText.setText(countItems[countSpinner.getSelectedItemPosition()]);
        timeText.setText(timeItems[timeSpinner.getSelectedItemPosition()]);
        knowText.setText(knowItems[knowSpinner.getSelectedItemPosition()]);
        editMode = false;
    }

    public void showEdit() {
        countSpinner.setVisibility(VISIBLE);
        timeSpinner.setVisibility(VISIBLE);
        knowSpinner.setVisibility(VISIBLE);
        countText.setVisibility(GONE);
        timeText.setVisibility(GONE);
        knowText.setVisibility(GONE);
        editMode = true;
    }

    public int getCount() {
        // Undoes the shift from setValues: position 3 returns 2, and position 0 returns -1.
        return countSpinner.getSelectedItemPosition() - 1;
    }

    public int getTime() {
        return timeSpinner.getSelectedItemPosition() - 1;
    }

    public int getKnow() {
        return knowSpinner.getSelectedItemPosition() - 1;
    }
}
