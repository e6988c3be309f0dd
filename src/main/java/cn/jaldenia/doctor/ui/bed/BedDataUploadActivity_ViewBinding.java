/*
 * Connects the done view of a BedDataUploadActivity to its done() method through a debouncing
 * click listener, and removes that link in unbind(). unbind() works once only: the first call
 * clears target, so a second call throws IllegalStateException.
 */
package cn.jaldenia.doctor.ui.bed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class BedDataUploadActivity_ViewBinding implements Unbinder {
  private BedDataUploadActivity target;

  /**
   * Kept so unbind() can detach the listener from the same view it was set on.
   */
  private View viewDone;

  @UiThread
  public BedDataUploadActivity_ViewBinding(final BedDataUploadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.done, "method 'done'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
