/*
 * Binds OrderActivity's views from a root view: each required view is looked up by id and assigned
 * to a field of the activity, and four of them also get click listeners that forward to the
 * activity's change methods. The constructor runs on the UI thread, before the activity uses those
 * fields. unbind later reverses every assignment.
 */
package cn.jaldenia.doctor.ui.bed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null here marks the bindings as already cleared.
   */
  private OrderActivity target;

  /**
   * The four clickable views are kept here, apart from the activity's fields, so unbind can still
   * detach their listeners after it has nulled those fields.
   */
  private View startTimeView;

  private View endTimeView;

  private View nNameView;

  private View dNameView;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the layout lacks the id or
    // holds a different view type, so a layout change that drops or retypes a view fails here, at
    // bind time.
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", Switch.class);
    view = Utils.findRequiredView(source, R.id.start_time, "field 'startTime' and method 'changeStartTime'");
    target.startTime = Utils.castView(view, R.id.start_time, "field 'startTime'", TextView.class);
    startTimeView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // has run the reset it posts after the first click, so a quick double tap calls
    // changeStartTime once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'endTime' and method 'changeEndTime'");
    target.endTime = Utils.castView(view, R.id.end_time, "field 'endTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.nName, "field 'nName' and method 'changeNurse'");
    target.nName = Utils.castView(view, R.id.nName, "field 'nName'", TextView.class);
    nNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNurse();
      }
    });
    view = Utils.findRequiredView(source, R.id.dName, "field 'dName' and method 'changeDoctor'");
    target.dName = Utils.castView(view, R.id.dName, "field 'dName'", TextView.class);
    dNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeDoctor();
      }
    });
    // These remaining views are only assigned and get no listeners, so unbind has nothing to
    // detach for them.
    target.order = Utils.findRequiredViewAsType(source, R.id.order, "field 'order'", EditText.class);
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.end_layout, "field 'endLayout'", RelativeLayout.class);
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'switchLayout'", RelativeLayout.class);
    target.stopLayout = Utils.findRequiredViewAsType(source, R.id.stop_layout, "field 'stopLayout'", LinearLayout.class);
    target.stopDesc = Utils.findRequiredViewAsType(source, R.id.stop_desc, "field 'stopDesc'", TextView.class);
    target.stopName = Utils.findRequiredViewAsType(source, R.id.stop_name, "field 'stopName'", TextView.class);
    target.stopTime = Utils.findRequiredViewAsType(source, R.id.stop_time, "field 'stopTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // target is copied to a local and the field is cleared before any other work, so a second call
    // throws instead of touching state that is already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchBtn = null;
    target.startTime = null;
    target.endTime = null;
    target.nName = null;
    target.dName = null;
    target.order = null;
    target.endLayout = null;
    target.switchLayout = null;
    target.stopLayout = null;
    target.stopDesc = null;
    target.stopName = null;
    target.stopTime = null;

    // Detaching each listener drops the anonymous class's captured reference to the activity, so
    // the views no longer keep it reachable.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    nNameView.setOnClickListener(null);
    nNameView = null;
    dNameView.setOnClickListener(null);
    dNameView = null;
  }
}
