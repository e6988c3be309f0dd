/*
 * Wires the patient detail screen's views into a PatientDetailActivity and connects its sign,
 * record and buy-package views to goSign, goRecord and goPackage. The constructor resolves every
 * view by id, failing at once on a missing or mistyped view, and keeps the three clickable views
 * so unbind can detach their listeners. unbind may run only once; it clears the target's fields
 * and the listeners so the views no longer reference the activity.
 */
package cn.jaldenia.doctor.ui.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class PatientDetailActivity_ViewBinding implements Unbinder {
  private PatientDetailActivity target;

  /**
   * This field and the two after it hold the only references to the clickable views, since the
   * activity itself has no fields for them.
   */
  private View signView;

  private View recordView;

  private View buyPackageView;

  @UiThread
  public PatientDetailActivity_ViewBinding(final PatientDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted field description when the id is missing or the
    // view type differs, so a broken layout fails at bind time rather than as a later null.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.idno = Utils.findRequiredViewAsType(source, R.id.idno, "field 'idno'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
    target.cphone = Utils.findRequiredViewAsType(source, R.id.cphone, "field 'cphone'", TextView.class);
    target.signLayout = Utils.findRequiredViewAsType(source, R.id.sign_layout, "field 'signLayout'", LinearLayout.class);
    target.unsignLayout = Utils.findRequiredViewAsType(source, R.id.unsign_layout, "field 'unsignLayout'", LinearLayout.class);
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sign, "method 'goSign'");
    signView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // double tap opens the signing screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.record, "method 'goRecord'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goRecord();
      }
    });
    // Without this binding the buy-package view would never reach goPackage, which itself stays
    // inert until the package list has loaded.
    view = Utils.findRequiredView(source, R.id.buy_package, "method 'goPackage'");
    buyPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPackage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientDetailActivity target = this.target;
    // A second call finds target already null and fails here instead of touching fields on an
    // activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.idno = null;
    target.phone = null;
    target.cname = null;
    target.cphone = null;
    target.signLayout = null;
    target.unsignLayout = null;
    target.rec = null;

    // The listeners capture the final target, so removing them, not only dropping the references,
    // is what stops the views from keeping the activity reachable.
    signView.setOnClickListener(null);
    signView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    buyPackageView.setOnClickListener(null);
    buyPackageView = null;
  }
}
