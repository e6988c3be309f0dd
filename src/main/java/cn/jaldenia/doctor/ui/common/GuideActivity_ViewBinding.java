/*
 * Connects seven views in a GuideActivity layout to its goGuide1 through goGuide7 methods through
 * ButterKnife, and later detaches them. The constructor looks up each view by id, keeps it in a
 * field and gives it a debouncing click listener that calls the matching method on the target.
 * unbind reverses this by clearing the listeners and the fields. The constructor runs on the UI
 * thread against an inflated layout, and unbind may be called only once.
 */
package cn.jaldenia.doctor.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class GuideActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the click calls; it is set to null once unbind has run, which is how a
   * second unbind is detected.
   */
  private GuideActivity target;

  /**
   * Each guide view is kept only so that unbind can remove its listener later.
   */
  private View guide1View;

  private View guide2View;

  private View guide3View;

  private View guide4View;

  private View guide5View;

  private View guide6View;

  private View guide7View;

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws, with this description string in the message, if the layout has no
    // view with this id, so all seven ids must exist in the bound layout.
    view = Utils.findRequiredView(source, R.id.guide1, "method 'goGuide1'");
    guide1View = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goGuide1();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide2, "method 'goGuide2'");
    guide2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goGuide2();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide3, "method 'goGuide3'");
    guide3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goGuide3();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide4, "method 'goGuide4'");
    guide4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goGuide4();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide5, "method 'goGuide5'");
    guide5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goGuide5();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide6, "method 'goGuide6'");
    guide6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goGuide6();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide7, "method 'goGuide7'");
    guide7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goGuide7();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before anything else, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity.
    guide1View.setOnClickListener(null);
    guide1View = null;
    guide2View.setOnClickListener(null);
    guide2View = null;
    guide3View.setOnClickListener(null);
    guide3View = null;
    guide4View.setOnClickListener(null);
    guide4View = null;
    guide5View.setOnClickListener(null);
    guide5View = null;
    guide6View.setOnClickListener(null);
    guide6View = null;
    guide7View.setOnClickListener(null);
    guide7View = null;
  }
}
