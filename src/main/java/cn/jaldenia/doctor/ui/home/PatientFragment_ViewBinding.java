/*
 * Looks up the fragment's views in the given root view by resource id, assigns each one to the
 * matching field of PatientFragment, and makes the iv_fangyi image call goToFangYi when tapped.
 * The constructor has to run before the fragment reads any of these fields. unbind reverses the
 * work once: it nulls every field and detaches the click listener, so the view tree can be
 * released while the fragment object stays alive. A second unbind call throws instead of silently
 * doing nothing.
 */
package cn.jaldenia.doctor.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.WaveSideBar;
import cn.jaldenia.doctor.widget.flow.TagFlowLayout;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class PatientFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs. Null afterwards means the bindings are cleared, and any further
   * unbind call then throws.
   */
  private PatientFragment target;

  /**
   * Kept only so that unbind can detach the click listener from the same view it was attached to.
   * It never reaches the fragment.
   */
  private View viewFangyi;

  @UiThread
  public PatientFragment_ViewBinding(final PatientFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing from source or
    // the view has another type. A layout change therefore surfaces here rather than as a later
    // null field.
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
    target.mDrawLayout = Utils.findRequiredViewAsType(source, R.id.drawlayout, "field 'mDrawLayout'", DrawerLayout.class);
    target.mHistoryFlow = Utils.findRequiredViewAsType(source, R.id.previous_history_flowlayout, "field 'mHistoryFlow'", TagFlowLayout.class);
    target.mFocusFlow = Utils.findRequiredViewAsType(source, R.id.focus_pepole_flowlayout, "field 'mFocusFlow'", TagFlowLayout.class);
    target.mSpecialFlow = Utils.findRequiredViewAsType(source, R.id.special_pepole_flowlayout, "field 'mSpecialFlow'", TagFlowLayout.class);
    target.mHomeBedFlow = Utils.findRequiredViewAsType(source, R.id.home_bed_flowlayout, "field 'mHomeBedFlow'", TagFlowLayout.class);
    target.mHealthRecordFlow = Utils.findRequiredViewAsType(source, R.id.health_record_flowlayout, "field 'mHealthRecordFlow'", TagFlowLayout.class);
    target.mOtherFlow = Utils.findRequiredViewAsType(source, R.id.other_flowlayout, "field 'mOtherFlow'", TagFlowLayout.class);
    target.mCommunityFlow = Utils.findRequiredViewAsType(source, R.id.community_flowlayout, "field 'mCommunityFlow'", TagFlowLayout.class);
    target.mResetBtn = Utils.findRequiredViewAsType(source, R.id.reset_btn, "field 'mResetBtn'", Button.class);
    target.mCompleteBtn = Utils.findRequiredViewAsType(source, R.id.complete_btn, "field 'mCompleteBtn'", Button.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterTv'", TextView.class);
    // The lookup and the cast are separate steps because one view serves both the fangyiIv field
    // and the click handler. The description string names both so that an error message points at
    // the field and at the method.
    view = Utils.findRequiredView(source, R.id.iv_fangyi, "field 'fangyiIv' and method 'goToFangYi'");
    target.fangyiIv = Utils.castView(view, R.id.iv_fangyi, "field 'fangyiIv'", ImageView.class);
    viewFangyi = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls goToFangYi only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToFangYi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientFragment target = this.target;
    // The target is copied to a local and the field is cleared before any view is nulled. A
    // repeated call then finds null here and fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view tree be collected when the fragment's view is
    // destroyed, even though the fragment instance itself lives on.
    target.rec = null;
    target.swipe = null;
    target.toolbar = null;
    target.searchView = null;
    target.sideBar = null;
    target.mDrawLayout = null;
    target.mHistoryFlow = null;
    target.mFocusFlow = null;
    target.mSpecialFlow = null;
    target.mHomeBedFlow = null;
    target.mHealthRecordFlow = null;
    target.mOtherFlow = null;
    target.mCommunityFlow = null;
    target.mResetBtn = null;
    target.mCompleteBtn = null;
    target.mSearchEt = null;
    target.mFilterTv = null;
    target.fangyiIv = null;

    // The anonymous listener holds the fragment. Removing it stops the view from keeping the
    // fragment reachable.
    viewFangyi.setOnClickListener(null);
    viewFangyi = null;
  }
}
