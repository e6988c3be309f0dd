/*
 * Wires the views of the follow-up patient list screen to an activity: the constructor looks up
 * each view by id under a root view, stores it in one of the activity's fields, and attaches click
 * listeners that call four of the activity's methods. unbind undoes this by clearing those fields
 * and detaching the listeners. The constructor must run before the activity uses its view fields,
 * and unbind may run only once per binding.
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

public class ModifyAssignedPersonalActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and a later unbind call sees
   * that null and throws.
   */
  private ModifyAssignedPersonalActivity target;

  /**
   * The four click-bound views are kept here and not on the activity, because unbind needs them to
   * remove the listeners it installed.
   */
  private View deleteAllBtn;

  private View modifyContentBtn;

  private View allSelectBtn;

  private View allCancelBtn;

  /**
   * Every lookup is required: if an id is not found under source, or has the wrong type, Butter
   * Knife throws, and the quoted text names the field or method in the error message.
   */
  @UiThread
  public ModifyAssignedPersonalActivity_ViewBinding(ModifyAssignedPersonalActivity target,
      View source) {
    this.target = target;

    // Reused for each of the four click targets; each view is copied into its own field before the
    // next lookup overwrites this variable.
    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.patient_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mDrawLayout = Utils.findRequiredViewAsType(source, R.id.drawlayout, "field 'mDrawLayout'", DrawerLayout.class);
    target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterTv'", TextView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mFollowFormFlow = Utils.findRequiredViewAsType(source, R.id.follow_form_flowlayout, "field 'mFollowFormFlow'", TagFlowLayout.class);
    target.mPreviousHistoryFlow = Utils.findRequiredViewAsType(source, R.id.previous_history_flowlayout, "field 'mPreviousHistoryFlow'", TagFlowLayout.class);
    target.mFocusPeopleFlow = Utils.findRequiredViewAsType(source, R.id.focus_pepole_flowlayout, "field 'mFocusPeopleFlow'", TagFlowLayout.class);
    target.mSpecialPeopleFlow = Utils.findRequiredViewAsType(source, R.id.special_pepole_flowlayout, "field 'mSpecialPeopleFlow'", TagFlowLayout.class);
    target.mOtherFlow = Utils.findRequiredViewAsType(source, R.id.other_flowlayout, "field 'mOtherFlow'", TagFlowLayout.class);
    target.mCommunitySpinner = Utils.findRequiredViewAsType(source, R.id.community_spinner, "field 'mCommunitySpinner'", Spinner.class);
    target.mAddPlanTimeSpinner = Utils.findRequiredViewAsType(source, R.id.add_plan_time_spinner, "field 'mAddPlanTimeSpinner'", Spinner.class);
    target.mFollowCycleSpinner = Utils.findRequiredViewAsType(source, R.id.follow_cycle_spinner, "field 'mFollowCycleSpinner'", Spinner.class);
    target.mFollowTimeSpinner = Utils.findRequiredViewAsType(source, R.id.follow_time_spinner, "field 'mFollowTimeSpinner'", Spinner.class);
    target.mSignTimeSpinner = Utils.findRequiredViewAsType(source, R.id.sign_time_spinner, "field 'mSignTimeSpinner'", Spinner.class);
    target.mFollowWaySpinner = Utils.findRequiredViewAsType(source, R.id.follow_way_spinner, "field 'mFollowWaySpinner'", Spinner.class);
    target.mWxBindSpinner = Utils.findRequiredViewAsType(source, R.id.wx_bind_spinner, "field 'mWxBindSpinner'", Spinner.class);
    target.mResetBtn = Utils.findRequiredViewAsType(source, R.id.reset_btn, "field 'mResetBtn'", Button.class);
    target.mCompleteBtn = Utils.findRequiredViewAsType(source, R.id.complete_btn, "field 'mCompleteBtn'", Button.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
    target.mSelectedPersonBtn = Utils.findRequiredViewAsType(source, R.id.selected_persons_btn, "field 'mSelectedPersonBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.delete_all_btn, "method 'deleteAll'");
    deleteAllBtn = view;
    // The debouncing listener drops a click that arrives before it has re-enabled itself after the
    // previous click, so a quick double tap calls deleteAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_content_btn, "method 'modifyContent'");
    modifyContentBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyContent();
      }
    });
    // The select and cancel buttons follow the same pattern as the two bindings above: find the
    // view, keep it in a field, then attach a listener that forwards the click to the activity.
    view = Utils.findRequiredView(source, R.id.all_select_btn, "method 'allSelect'");
    allSelectBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.all_cancel_btn, "method 'allCancel'");
    allCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allCancel();
      }
    });
  }

  /**
   * Subclasses that override this must call super, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    ModifyAssignedPersonalActivity target = this.target;
    // The null check and the clearing of this.target happen before any other work, so a second
    // call fails at once rather than running the steps below again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references lets the view tree be released while the activity object
    // itself is still alive.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mDrawLayout = null;
    target.mFilterTv = null;
    target.mSearchEt = null;
    target.mFollowFormFlow = null;
    target.mPreviousHistoryFlow = null;
    target.mFocusPeopleFlow = null;
    target.mSpecialPeopleFlow = null;
    target.mOtherFlow = null;
    target.mCommunitySpinner = null;
    target.mAddPlanTimeSpinner = null;
    target.mFollowCycleSpinner = null;
    target.mFollowTimeSpinner = null;
    target.mSignTimeSpinner = null;
    target.mFollowWaySpinner = null;
    target.mWxBindSpinner = null;
    target.mResetBtn = null;
    target.mCompleteBtn = null;
    target.mHintTv = null;
    target.mSelectedPersonBtn = null;

    // Each anonymous listener captures the target, so a listener left on a view would keep the
    // activity reachable through that view; removing it before the field is dropped prevents that.
    deleteAllBtn.setOnClickListener(null);
    deleteAllBtn = null;
    modifyContentBtn.setOnClickListener(null);
    modifyContentBtn = null;
    allSelectBtn.setOnClickListener(null);
    allSelectBtn = null;
    allCancelBtn.setOnClickListener(null);
    allCancelBtn = null;
  }
}
