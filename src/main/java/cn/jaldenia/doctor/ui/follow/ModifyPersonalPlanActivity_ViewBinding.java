/*
 * Binds the views of ModifyPersonalPlanActivity's layout to its fields and sends taps on the add
 * view to its addPlanView method. The constructor needs the layout already in place, because each
 * required lookup fails if its id is missing. unbind then clears every field and the listener, and
 * it may run only once.
 */
package cn.jaldenia.doctor.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class ModifyPersonalPlanActivity_ViewBinding implements Unbinder {
  private ModifyPersonalPlanActivity target;

  /**
   * Held only so unbind can detach the click listener it was given.
   */
  private View addButton;

  @UiThread
  public ModifyPersonalPlanActivity_ViewBinding(final ModifyPersonalPlanActivity target,
      View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.cardContainer = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'cardContainer'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    // One lookup serves both the mAddPlanTv field and the click handler, so the listener goes on
    // that same view.
    view = Utils.findRequiredView(source, R.id.add, "field 'mAddPlanTv' and method 'addPlanView'");
    target.mAddPlanTv = Utils.castView(view, R.id.add, "field 'mAddPlanTv'", TextView.class);
    addButton = view;
    // The debouncing listener ignores taps that follow too closely on one already handled, so one
    // double tap does not run addPlanView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPlanView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPersonalPlanActivity target = this.target;
    // A second unbind throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.avatar = null;
    target.desc = null;
    target.address = null;
    target.cardContainer = null;
    target.scroll = null;
    target.mAddPlanTv = null;

    addButton.setOnClickListener(null);
    addButton = null;
  }
}
