/*
 * Connects DealVisitNextActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches click listeners that call goNext, call and
 * addItem. The three clickable views are kept so that unbind can detach their listeners; unbind
 * then nulls every field it set, and it may run only once.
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

public class DealVisitNextActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null target marks the binding as already released.
   */
  private DealVisitNextActivity target;

  /**
   * Kept only so that unbind can remove the listener it set.
   */
  private View viewNext;

  private View viewCall;

  private View viewAddItem;

  @UiThread
  public DealVisitNextActivity_ViewBinding(final DealVisitNextActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout ids and field types must match.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.cType = Utils.findRequiredViewAsType(source, R.id.c_type, "field 'cType'", TextView.class);
    target.cTime = Utils.findRequiredViewAsType(source, R.id.c_time, "field 'cTime'", TextView.class);
    target.cOrganizer = Utils.findRequiredViewAsType(source, R.id.c_organizer, "field 'cOrganizer'", TextView.class);
    target.cPhone = Utils.findRequiredViewAsType(source, R.id.c_phone, "field 'cPhone'", TextView.class);
    target.cRecount = Utils.findRequiredViewAsType(source, R.id.c_recount, "field 'cRecount'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'goNext'");
    viewNext = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap does not run goNext
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "method 'call'");
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.call();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_item, "method 'addItem'");
    viewAddItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DealVisitNextActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.avatar = null;
    target.name = null;
    target.address = null;
    target.cType = null;
    target.cTime = null;
    target.cOrganizer = null;
    target.cPhone = null;
    target.cRecount = null;
    target.container = null;

    // Detaching the listeners drops their references back to the activity.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewAddItem.setOnClickListener(null);
    viewAddItem = null;
  }
}
