/*
 * Binds ChangeFamilyActivity's checkbox, two titles and two member grids by view id.
 * findRequiredViewAsType fails if a view is missing or has another type. Clicks on the submit
 * button go to submit() through a DebouncingOnClickListener. unbind nulls the target's fields and
 * clears the button listener.
 */
package cn.jaldenia.doctor.ui.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.AutoHeightRecView;

public class ChangeFamilyActivity_ViewBinding implements Unbinder {
  private ChangeFamilyActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View submitView;

  @UiThread
  public ChangeFamilyActivity_ViewBinding(final ChangeFamilyActivity target, View source) {
    this.target = target;

    View view;
    target.mAllCb = Utils.findRequiredViewAsType(source, R.id.act_change_family_cb, "field 'mAllCb'", CheckBox.class);
    target.mCurrentFamilyTv = Utils.findRequiredViewAsType(source, R.id.act_change_family_tv1, "field 'mCurrentFamilyTv'", TextView.class);
    target.mNewFamilyTv = Utils.findRequiredViewAsType(source, R.id.act_change_family_tv2, "field 'mNewFamilyTv'", TextView.class);
    target.mCurFamilyRv = Utils.findRequiredViewAsType(source, R.id.act_change_family_rv1, "field 'mCurFamilyRv'", AutoHeightRecView.class);
    target.mNewFamilyRv = Utils.findRequiredViewAsType(source, R.id.act_change_family_rv2, "field 'mNewFamilyRv'", AutoHeightRecView.class);
    view = Utils.findRequiredView(source, R.id.act_change_family_submit_btn, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeFamilyActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllCb = null;
    target.mCurrentFamilyTv = null;
    target.mNewFamilyTv = null;
    target.mCurFamilyRv = null;
    target.mNewFamilyRv = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
