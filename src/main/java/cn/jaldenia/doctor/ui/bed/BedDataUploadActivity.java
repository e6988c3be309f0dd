/*
 * Shows a data-review waiting screen that can't be left with Back. After two seconds, or sooner if
 * done is tapped, it opens BedStateActivity with bed_state 1. FLAG_ACTIVITY_CLEAR_TOP removes any
 * activities above an existing BedStateActivity in the task.
 */
package cn.jaldenia.doctor.ui.bed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.OnClick;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;

public class BedDataUploadActivity extends RxBaseActivity {
    private final Handler mHandler = new Handler();
    private Runnable mDoneRunnable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bed_data_upload;
    }

    @Override
    public void initViews(Bundle save) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("资料审核");

        mDoneRunnable = new Runnable() {
            @Override
            public void run() {
                done();
            }
        };
        mHandler.postDelayed(mDoneRunnable, 2000);
    }

    /**
     * The empty body ignores Back, so only the timer or the done button moves on from this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @OnClick(R.id.done)
    void done() {
        mHandler.removeCallbacks(mDoneRunnable);
        Intent intent = new Intent(this, BedStateActivity.class);
        intent.putExtra("bed_state", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mDoneRunnable);
        super.onDestroy();
    }
}
