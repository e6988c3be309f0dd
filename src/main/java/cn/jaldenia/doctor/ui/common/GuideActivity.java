/*
 * Lists seven guide topics. Each of the seven click handlers opens GuideDetailActivity with an
 * index extra from 1 to 7 that matches the guide view that was tapped, and that number is the only
 * data this screen passes on.
 */
package cn.jaldenia.doctor.ui.common;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;

public class GuideActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("用户指南");
    }

    /**
     * Indexes start at 1, not 0: guide1 sends 1 and guide7 sends 7.
     */
    @OnClick(R.id.guide1)
    void goGuide1() {
        Intent intent = new Intent(this, GuideDetailActivity.class);
        intent.putExtra("index", 1);
        startActivity(intent);
    }

    @OnClick(R.id.guide2)
    void goGuide2() {
        Intent intent = new Intent(this, GuideDetailActivity.class);
        intent.putExtra("index", 2);
        startActivity(intent);
    }

    @OnClick(R.id.guide3)
    void goGuide3() {
        Intent intent = new Intent(this, GuideDetailActivity.class);
        intent.putExtra("index", 3);
        startActivity(intent);
    }

    @OnClick(R.id.guide4)
    void goGuide4() {
        Intent intent = new Intent(this, GuideDetailActivity.class);
        intent.putExtra("index", 4);
        startActivity(intent);
    }

    @OnClick(R.id.guide5)
    void goGuide5() {
        Intent intent = new Intent(this, GuideDetailActivity.class);
        intent.putExtra("index", 5);
        startActivity(intent);
    }

    @OnClick(R.id.guide6)
    void goGuide6() {
        Intent intent = new Intent(this, GuideDetailActivity.class);
        intent.putExtra("index", 6);
        startActivity(intent);
    }

    @OnClick(R.id.guide7)
    void goGuide7() {
        Intent intent = new Intent(this, GuideDetailActivity.class);
        intent.putExtra("index", 7);
        startActivity(intent);
    }
}
