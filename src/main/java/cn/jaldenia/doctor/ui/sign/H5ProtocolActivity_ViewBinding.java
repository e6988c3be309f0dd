/*
 * Binds H5ProtocolActivity to its web view and its next button, wiring a debounced click on the
 * button to the activity's next method; unbind, allowed once, clears both fields and the listener.
 */
package cn.jaldenia.doctor.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class H5ProtocolActivity_ViewBinding implements Unbinder {
  private H5ProtocolActivity target;

  /**
   * Kept only so unbind can detach the listener, which holds the activity.
   */
  private View nextView;

  @UiThread
  public H5ProtocolActivity_ViewBinding(final H5ProtocolActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    View view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    H5ProtocolActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.next = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
