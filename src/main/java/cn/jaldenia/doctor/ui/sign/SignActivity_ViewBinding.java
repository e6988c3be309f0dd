/*
 * Wires the new_family and search views of SignActivity's layout to newFamily and goSearch, and
 * lets unbind remove both listeners, once only.
 */
package cn.jaldenia.doctor.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View newFamilyView;

  private View searchView;

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    // Both ids are required; if either view is missing, the lookup throws and names the expected
    // method.
    view = Utils.findRequiredView(source, R.id.new_family, "method 'newFamily'");
    newFamilyView = view;
    // The anonymous listener captures target, which is why unbind clears the listener later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newFamily();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'goSearch'");
    searchView = view;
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
    SignActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    newFamilyView.setOnClickListener(null);
    newFamilyView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
