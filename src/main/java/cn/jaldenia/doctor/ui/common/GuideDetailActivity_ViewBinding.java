/*
 * Binds the img field of GuideDetailActivity to the view with id img through ButterKnife, failing
 * if that view is missing or is not a SubsamplingScaleImageView, and clears the field when
 * unbound.
 */
package cn.jaldenia.doctor.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class GuideDetailActivity_ViewBinding implements Unbinder {
  private GuideDetailActivity target;

  @UiThread
  public GuideDetailActivity_ViewBinding(GuideDetailActivity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SubsamplingScaleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be nulled before the activity's field is cleared; a second
    // unbind finds null and throws.
    GuideDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
  }
}
