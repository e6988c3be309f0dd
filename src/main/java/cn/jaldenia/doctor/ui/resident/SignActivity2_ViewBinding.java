/*
 * Wires the new_family and search views of the SignActivity2 layout to newFamily and goSearch
 * through debounced click listeners. Both views are kept here so unbind can detach them, and
 * neither is stored on the activity.
 */
package cn.jaldenia.doctor.ui.resident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class SignActivity2_ViewBinding implements Unbinder {
  private SignActivity2 target;

  private View viewNewFamily;

  private View viewSearch;

  @UiThread
  public SignActivity2_ViewBinding(SignActivity2 target, View source) {
    this.target = target;

    View view;
    // Throws if new_family is absent from source, naming the newFamily method in the error
    // message.
    view = Utils.findRequiredView(source, R.id.new_family, "method 'newFamily'");
    viewNewFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newFamily();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'goSearch'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null; the first removes both listeners,
    // which capture the activity.
    SignActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewNewFamily.setOnClickListener(null);
    viewNewFamily = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
