/*
 * Connects the fields and click methods of AssignedPersonal to the views under a given root, in
 * the same way as the plan form binding. The constructor finds seventeen required views by id,
 * casts each to its declared type and stores it in the target. It wires three views through
 * debouncing listeners to addFollowPlan, allSelect and allCancel. unbind clears the target
 * reference, nulls all seventeen fields, removes the three listeners and throws if it runs twice.
 */
package cn.jaldenia.doctor.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.flow.TagFlowLayout;

public class AssignedPersonal_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as released.
   */
  private AssignedPersonal target;

  /**
   * The view whose listener calls addFollowPlan, kept only so unbind can detach it.
   */
  private View addFollowPlanView;

  /**
   * The view whose listener calls allSelect, kept for unbind.
   */
  private View allSelectView;

  /**
   * The view whose listener calls allCancel, kept for unbind.
   */
  private View allCancelView;

  @UiThread
  public AssignedPersonal_ViewBinding(final AssignedPersonal target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view has a different type, so a layout change that drops a view shows up when binding.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.patient_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mDrawLayout = Utils.findRequiredViewAsType(source, R.id.drawlayout, "field 'mDrawLayout'", DrawerLayout.class);
    target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterTv'", TextView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // The five flow layouts are bound one to one by id, flowlayout1 to mFlowLayout1 through
    // flowlayout5 to mFlowLayout5.
    target.mFlowLayout1 = Utils.findRequiredViewAsType(source, R.id.flowlayout1, "field 'mFlowLayout1'", TagFlowLayout.class);
    target.mFlowLayout2 = Utils.findRequiredViewAsType(source, R.id.flowlayout2, "field 'mFlowLayout2'", TagFlowLayout.class);
    target.mFlowLayout3 = Utils.findRequiredViewAsType(source, R.id.flowlayout3, "field 'mFlowLayout3'", TagFlowLayout.class);
    target.mFlowLayout4 = Utils.findRequiredViewAsType(source, R.id.flowlayout4, "field 'mFlowLayout4'", TagFlowLayout.class);
    target.mFlowLayout5 = Utils.findRequiredViewAsType(source, R.id.flowlayout5, "field 'mFlowLayout5'", TagFlowLayout.class);
    // Three spinners follow, matched by the time_spinner, community_spinner and wx_bind_spinner
    // ids.
    target.mTimeSpinner = Utils.findRequiredViewAsType(source, R.id.time_spinner, "field 'mTimeSpinner'", Spinner.class);
    target.mCommunitySpinner = Utils.findRequiredViewAsType(source, R.id.community_spinner, "field 'mCommunitySpinner'", Spinner.class);
    target.mWxBindSpinner = Utils.findRequiredViewAsType(source, R.id.wx_bind_spinner, "field 'mWxBindSpinner'", Spinner.class);
    target.mResetBtn = Utils.findRequiredViewAsType(source, R.id.reset_btn, "field 'mResetBtn'", Button.class);
    target.mCompleteBtn = Utils.findRequiredViewAsType(source, R.id.complete_btn, "field 'mCompleteBtn'", Button.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
    target.mSelectedPersonBtn = Utils.findRequiredViewAsType(source, R.id.selected_persons_btn, "field 'mSelectedPersonBtn'", Button.class);
    // This view is not stored in a field; it is only given a click listener and kept locally for
    // unbind.
    view = Utils.findRequiredView(source, R.id.add_follow_plan_tv, "method 'addFollowPlan'");
    addFollowPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addFollowPlan();
      }
    });
    // Same pattern for the select-all button: the click runs target.allSelect.
    view = Utils.findRequiredView(source, R.id.all_select_btn, "method 'allSelect'");
    allSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allSelect();
      }
    });
    // Same pattern for the cancel-all button: the click runs target.allCancel.
    view = Utils.findRequiredView(source, R.id.all_cancel_btn, "method 'allCancel'");
    allCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignedPersonal target = this.target;
    // Calling unbind a second time fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the activity's references to the views are released.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mDrawLayout = null;
    target.mFilterTv = null;
    target.mSearchEt = null;
    target.mFlowLayout1 = null;
    target.mFlowLayout2 = null;
    target.mFlowLayout3 = null;
    target.mFlowLayout4 = null;
    target.mFlowLayout5 = null;
    target.mTimeSpinner = null;
    target.mCommunitySpinner = null;
    target.mWxBindSpinner = null;
    target.mResetBtn = null;
    target.mCompleteBtn = null;
    target.mHintTv = null;
    target.mSelectedPersonBtn = null;

    // Each listener is removed before its reference is dropped, so a click after unbind does not
    // reach the target.
    addFollowPlanView.setOnClickListener(null);
    addFollowPlanView = null;
    allSelectView.setOnClickListener(null);
    allSelectView = null;
    allCancelView.setOnClickListener(null);
    allCancelView = null;
  }
}
