/*
 * Binds DrugDetailActivity's four view fields from its layout and routes clicks on tv_edit and
 * tv_del to editDrugDetail and del. unbind clears them all and may run only once.
 */
package cn.jaldenia.doctor.ui.drug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class DrugDetailActivity_ViewBinding implements Unbinder {
  private DrugDetailActivity target;

  private View editView;

  private View delView;

  @UiThread
  public DrugDetailActivity_ViewBinding(final DrugDetailActivity target, View source) {
    this.target = target;

    View view;
    target.diseaseRv = Utils.findRequiredViewAsType(source, R.id.rv_disease, "field 'diseaseRv'", RecyclerView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateTv'", TextView.class);
    // tv_edit is stored as editTv, which the load callback hides for ended records, and is also a
    // click target.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'editTv' and method 'editDrugDetail'");
    target.editTv = Utils.castView(view, R.id.tv_edit, "field 'editTv'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editDrugDetail();
      }
    });
    target.drugRv = Utils.findRequiredViewAsType(source, R.id.rv_drug, "field 'drugRv'", RecyclerView.class);
    // tv_del is only a click target, so no field on the activity holds it.
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'del'");
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.del();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diseaseRv = null;
    target.dateTv = null;
    target.editTv = null;
    target.drugRv = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    editView.setOnClickListener(null);
    editView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
