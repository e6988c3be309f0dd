/*
 * Connects AddDrugActivity to its layout. The constructor finds each required view by id, stores
 * the typed views in the activity's fields, and attaches click listeners that call the activity's
 * click methods. unbind reverses this and may run only once.
 */
package cn.jaldenia.doctor.ui.drug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class AddDrugActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this; a null value marks the binding as already released.
   */
  private AddDrugActivity target;

  /**
   * The clickable views are kept in fields only so unbind can remove their listeners.
   */
  private View dateView;

  private View confirmView;

  private View addDrugView;

  @UiThread
  public AddDrugActivity_ViewBinding(final AddDrugActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view and is reported if the
    // id is missing. tv_date is both stored as dateTv and made clickable.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'dateTv' and method 'showDateDialog'");
    target.dateTv = Utils.castView(view, R.id.tv_date, "field 'dateTv'", TextView.class);
    dateView = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that arrive before the previous one
    // has been handled, so a quick double tap triggers showDateDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDateDialog();
      }
    });
    target.diseaseRv = Utils.findRequiredViewAsType(source, R.id.rv_disease, "field 'diseaseRv'", RecyclerView.class);
    target.diseaseEt = Utils.findRequiredViewAsType(source, R.id.et_disease, "field 'diseaseEt'", EditText.class);
    target.drugRv = Utils.findRequiredViewAsType(source, R.id.rv_drug, "field 'drugRv'", RecyclerView.class);
    // tv_confirm and fl_add_drug are only click targets, so they are checked for presence but not
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'addDisease'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDisease();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_add_drug, "method 'showAddDialog'");
    addDrugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAddDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDrugActivity target = this.target;
    // A second call throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.diseaseRv = null;
    target.diseaseEt = null;
    target.drugRv = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    dateView.setOnClickListener(null);
    dateView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    addDrugView.setOnClickListener(null);
    addDrugView = null;
  }
}
