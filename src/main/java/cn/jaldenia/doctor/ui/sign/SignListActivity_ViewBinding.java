/*
 * Wires a sign list screen's recycler view, swipe-refresh layout and sync button into the
 * activity's fields, and sends button taps to its syncRecord method. The constructor must run
 * against the inflated view tree before those fields are read. unbind later clears the fields and
 * the listener, and can run only once.
 */
package cn.jaldenia.doctor.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class SignListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs. unbind then sets it to null and uses that null to reject a second
   * call.
   */
  private SignListActivity target;

  /**
   * Kept here so unbind can still remove the click listener after it has cleared the target's
   * button field.
   */
  private View syncBtnView;

  @UiThread
  public SignListActivity_ViewBinding(final SignListActivity target, View source) {
    this.target = target;

    View view;
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    // Looked up as a plain view first because the same view is used for the button field and for
    // the click listener.
    view = Utils.findRequiredView(source, R.id.sync_health_record_btn, "field 'syncBtn' and method 'syncRecord'");
    target.syncBtn = Utils.castView(view, R.id.sync_health_record_btn, "field 'syncBtn'", Button.class);
    syncBtnView = view;
    // The debouncing listener drops a tap that follows one it has just handled, so a quick double
    // tap does not run syncRecord twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.syncRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec = null;
    target.swipe = null;
    target.syncBtn = null;

    syncBtnView.setOnClickListener(null);
    syncBtnView = null;
  }
}
