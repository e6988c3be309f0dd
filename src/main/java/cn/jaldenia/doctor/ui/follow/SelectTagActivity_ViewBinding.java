/*
 * Binds the next button, the total text and the tag list in SelectTagActivity's layout to its
 * fields, and sends taps on next to goNext. unbind clears them and the listener, and may run only
 * once.
 */
package cn.jaldenia.doctor.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class SelectTagActivity_ViewBinding implements Unbinder {
  private SelectTagActivity target;

  /**
   * Kept so unbind can remove the listener set on the next view.
   */
  private View nextButton;

  @UiThread
  public SelectTagActivity_ViewBinding(final SelectTagActivity target, View source) {
    this.target = target;

    View view;
    // One lookup fills the next field and also receives the click handler.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'goNext'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNext();
      }
    });
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.rec, "field 'listview'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTagActivity target = this.target;
    // Throws on a second call, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.total = null;
    target.listview = null;

    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
