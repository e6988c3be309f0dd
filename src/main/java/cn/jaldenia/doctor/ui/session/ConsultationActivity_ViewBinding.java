/*
 * Connects the TabLayout and ViewPager fields of a ConsultationActivity to views found by id in
 * the given root view, and nulls them again on unbind. findRequiredViewAsType throws if a view is
 * absent or of another type, so the layout must contain both ids.
 */
package cn.jaldenia.doctor.ui.session;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class ConsultationActivity_ViewBinding implements Unbinder {
  private ConsultationActivity target;

  @UiThread
  public ConsultationActivity_ViewBinding(ConsultationActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.consultation_tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.consultation_vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationActivity target = this.target;
    // unbind may run only once; a second call throws because the target reference was already
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
