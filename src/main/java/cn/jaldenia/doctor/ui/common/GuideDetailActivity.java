/*
 * Shows one guide image with a matching toolbar title, chosen by the integer extra "index" from
 * the launching intent. After initToolbar, zoom is turned off on the image view and a switch picks
 * one of eight mipmap resources and titles.
 */
package cn.jaldenia.doctor.ui.common;

import android.os.Bundle;

import butterknife.BindView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * 描述：操作指引详情
 */

public class GuideDetailActivity extends RxBaseActivity {
    @BindView(R.id.img)
    SubsamplingScaleImageView img;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        // Pinch zoom is turned off for the guide image.
        img.setZoomEnabled(false);
        // A missing extra defaults to 0, which, like any value outside 1 to 8, matches no case and
        // leaves both title and image unset; for example, index 4 shows the community rounds
        // guide.
        switch (getIntent().getIntExtra("index", 0)) {
            case 1:
                setTitle("协助居民签约");
                img.setImage(ImageSource.resource(R.mipmap.guide1_sign));
                break;
            case 2:
                setTitle("家庭病床建床");
                img.setImage(ImageSource.resource(R.mipmap.guide2_bed));
                break;
            case 3:
                setTitle("上门出诊");
                img.setImage(ImageSource.resource(R.mipmap.guide3_visit));
                break;
            case 4:
                setTitle("社区巡诊");
                img.setImage(ImageSource.resource(R.mipmap.guide4_commround));
                break;
            case 5:
                setTitle("随访筛查");
                img.setImage(ImageSource.resource(R.mipmap.guide5_follow));
                break;
            case 6:
                setTitle("慢病管理");
                img.setImage(ImageSource.resource(R.mipmap.guide6_chronic));
                break;
            case 7:
                setTitle("体质测试");
                img.setImage(ImageSource.resource(R.mipmap.guide7_physique));
                break;
            // Case 8 uses an image outside the guideN series of resources.
            case 8:
                setTitle("防疫通知");
                img.setImage(ImageSource.resource(R.mipmap.img_fangyi));
                break;
        }
    }
}
