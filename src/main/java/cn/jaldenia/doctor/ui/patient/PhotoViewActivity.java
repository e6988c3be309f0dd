/*
 * Shows a full-screen, swipeable set of photos whose paths or URLs arrive in the "photos"
 * string-list extra, opening at the "index" extra. A "n/total" label follows the selected page.
 * When exactly one photo is given, the label is hidden and tapping the photo closes the screen.
 * Pages are PhotoViews filled by Glide. Closing skips the exit animation.
 */
package cn.jaldenia.doctor.ui.patient;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends RxBaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicate)
    TextView indicate;
    // With a single photo the indicator is hidden and tapping the photo closes the viewer
    private boolean hasSinglePhoto = false;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // index defaults to 0; for example, index 2 with five photos shows "3/5" and opens on the
        // third page.
        int index = getIntent().getIntExtra("index", 0);
        final ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");
        // Without the photos extra, the pager gets no adapter and the screen stays empty.
        if (photos == null) {
            return;
        }
        // hasSinglePhoto must be set before the adapter is created, because createPhotoView reads
        // it for every page it builds.
        if (photos.size() == 1) {
            indicate.setVisibility(View.GONE);
            hasSinglePhoto = true;
        } else {
            indicate.setText((index + 1) + "/" + photos.size());
        }
        viewPager.setAdapter(new PhotoPagerAdapter(photos));
        // The adapter is set before setCurrentItem so the pager has pages to jump to.
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The label is 1-based: position 0 of four photos shows "1/4".
                indicate.setText((position + 1) + "/" + photos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * An inner (non-static) class, so its pages can read hasSinglePhoto and call the activity's
     * finish.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        private List<String> photos;

        public PhotoPagerAdapter(List<String> photos) {
            this.photos = photos;
        }

        @Override
        public int getCount() {
            if (photos == null) {
                return 0;
            }
            return photos.size();
        }


        /**
         * Builds a new PhotoView for every page, starts a Glide load into it, adds it to the
         * container at full size and returns the view itself as the page's key object.
         */
        public View createPhotoView(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            Glide.with(container.getContext())
                    .load(photos.get(position))
                    .into(photoView);
            // The close-on-tap listener is attached only in single-photo mode.
            if (hasSinglePhoto) {
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view from the container; this works because the key object
            // returned by instantiateItem is the view itself.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object and the page view are the same instance, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    /**
     * Passing zero for both animations removes the closing transition; this also applies when a
     * tap closes the single-photo view.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
