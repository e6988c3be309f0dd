/*
 * Binds GoVisitActivity's views into its fields and routes taps on four of them to its methods.
 * The time view is both a field and the changeTime trigger, while next, call and add_item get only
 * handlers (goNext, call, addItem). Each clickable view is also kept here so that unbind can clear
 * its listener after nulling the activity's fields. ButterKnife's required lookups throw if a view
 * is missing or of the wrong type, and a second unbind throws as well.
 */
package cn.jaldenia.doctor.ui.visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class GoVisitActivity_ViewBinding implements Unbinder {
  private GoVisitActivity target;

  /**
   * These four references exist only so unbind can remove the listeners set in the constructor.
   */
  private View timeView;

  private View nextView;

  private View callView;

  private View addItemView;

  @UiThread
  public GoVisitActivity_ViewBinding(final GoVisitActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the time field and its click handler; the description names both so
    // that a failure reports each use.
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'changeTime'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTime();
      }
    });
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", EditText.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'container'", LinearLayout.class);
    // next has no field on the activity, so nextView is the only reference to it kept here.
    view = Utils.findRequiredView(source, R.id.next, "method 'goNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "method 'call'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_item, "method 'addItem'");
    addItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoVisitActivity target = this.target;
    // target being null means unbind has already run, so a repeat call fails instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.avatar = null;
    target.name = null;
    target.address = null;
    target.reason = null;
    target.container = null;

    // Clearing the listeners releases the anonymous handlers that hold the activity.
    timeView.setOnClickListener(null);
    timeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    callView.setOnClickListener(null);
    callView = null;
    addItemView.setOnClickListener(null);
    addItemView = null;
  }
}
