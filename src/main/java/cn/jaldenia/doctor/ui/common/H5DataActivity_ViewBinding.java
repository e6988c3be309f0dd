/*
 * Assigns the view with id webView to H5DataActivity's webView field through ButterKnife, failing
 * if it is missing or is not a WebView, and nulls that field on unbind.
 */
package cn.jaldenia.doctor.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class H5DataActivity_ViewBinding implements Unbinder {
  private H5DataActivity target;

  @UiThread
  public H5DataActivity_ViewBinding(H5DataActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws IllegalStateException.
    H5DataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
