/*
 * Attaches SearchPianJiActivity's rec, edit and clear fields to views found in the given root, and
 * routes clicks on search_back to back(). unbind reverses all of this. The constructor must run
 * before those fields are used, and unbind may run only once.
 */
package cn.jaldenia.doctor.ui.drug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class SearchPianJiActivity_ViewBinding implements Unbinder {
  private SearchPianJiActivity target;

  private View viewSearchBack;

  @UiThread
  public SearchPianJiActivity_ViewBinding(final SearchPianJiActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail immediately if an id is missing or has another type, instead
    // of leaving a null field.
    target.rec = Utils.findRequiredViewAsType(source, R.id.search_rec, "field 'rec'", RecyclerView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'edit'", EditText.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.search_text_clear, "field 'clear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.search_back, "method 'back'");
    viewSearchBack = view;
    // The debouncing listener ignores rapid repeat clicks, so back() is not called twice for one
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPianJiActivity target = this.target;
    // Clearing target first makes a second unbind detectable, and that second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec = null;
    target.edit = null;
    target.clear = null;

    // The listener is removed so the kept view no longer references the activity through target.
    viewSearchBack.setOnClickListener(null);
    viewSearchBack = null;
  }
}
