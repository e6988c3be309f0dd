/*
 * Binds the visit-request screen's views into fields of a DealVisitReqActivity and routes taps on
 * four of them (next, refuse, appointment time, call) to its accept, refuse, changeTime and call
 * methods. The constructor finds every view by id in source, and ButterKnife's required lookups
 * throw if a view is absent or has the wrong type. The four clickable views are also kept here so
 * that unbind can detach their listeners after it nulls the activity's fields. unbind may run only
 * once.
 */
package cn.jaldenia.doctor.ui.visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class DealVisitReqActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its "already cleared" marker.
   */
  private DealVisitReqActivity target;

  /**
   * This and the next three view fields exist only so unbind can remove the click listeners
   * installed below.
   */
  private View nextView;

  private View refuseView;

  private View timeView;

  private View callView;

  @UiThread
  public DealVisitReqActivity_ViewBinding(final DealVisitReqActivity target, View source) {
    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.cType = Utils.findRequiredViewAsType(source, R.id.c_type, "field 'cType'", TextView.class);
    target.cTime = Utils.findRequiredViewAsType(source, R.id.c_time, "field 'cTime'", TextView.class);
    target.cOrganizer = Utils.findRequiredViewAsType(source, R.id.c_organizer, "field 'cOrganizer'", TextView.class);
    target.cPhone = Utils.findRequiredViewAsType(source, R.id.c_phone, "field 'cPhone'", TextView.class);
    target.cRecount = Utils.findRequiredViewAsType(source, R.id.c_recount, "field 'cRecount'", TextView.class);
    target.cTreat = Utils.findRequiredViewAsType(source, R.id.c_treat, "field 'cTreat'", TextView.class);
    target.refuseReason = Utils.findRequiredViewAsType(source, R.id.refuse_reason, "field 'refuseReason'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both uses
    // so that a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'accept'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a quick double tap calls accept only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accept();
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse, "field 'refuse' and method 'refuse'");
    target.refuse = Utils.castView(view, R.id.refuse, "field 'refuse'", TextView.class);
    refuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refuse();
      }
    });
    target.dealLayout = Utils.findRequiredViewAsType(source, R.id.deal_layout, "field 'dealLayout'", LinearLayout.class);
    target.refuseLayout = Utils.findRequiredViewAsType(source, R.id.refuse_layout, "field 'refuseLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.appoint_time, "field 'time' and method 'changeTime'");
    target.time = Utils.castView(view, R.id.appoint_time, "field 'time'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTime();
      }
    });
    // The call button gets only a handler and no field on the activity, so callView is the only
    // reference to it kept here.
    view = Utils.findRequiredView(source, R.id.call, "method 'call'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DealVisitReqActivity target = this.target;
    // A second unbind finds the target already nulled and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.address = null;
    target.cType = null;
    target.cTime = null;
    target.cOrganizer = null;
    target.cPhone = null;
    target.cRecount = null;
    target.cTreat = null;
    target.refuseReason = null;
    target.next = null;
    target.refuse = null;
    target.dealLayout = null;
    target.refuseLayout = null;
    target.time = null;

    // Removing the listeners drops the anonymous handlers that hold the activity, so views that
    // outlive the binding no longer reach it.
    nextView.setOnClickListener(null);
    nextView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
