/*
 * Connects SearchFamilyActivity's bound fields and click methods to the views of an inflated
 * layout. The constructor looks up each id in source and stores it in the target's field. It also
 * gives the clear, back and search views listeners that call clear, back and executeSearch. unbind
 * reverses this: it nulls the fields, removes the three listeners and drops the target, so it can
 * succeed only once per binding.
 */
package cn.jaldenia.doctor.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class SearchFamilyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks a binding that is already released.
   */
  private SearchFamilyActivity target;

  private View clearView;

  private View backView;

  private View searchView;

  @UiThread
  public SearchFamilyActivity_ViewBinding(final SearchFamilyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a wrong view type throws, and the quoted text
    // names the field or method involved.
    target.rec = Utils.findRequiredViewAsType(source, R.id.search_rec, "field 'rec'", RecyclerView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.search_hint, "field 'hint'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'edit'", EditText.class);
    // The clear view is both a field and a click target, so it is found once, cast for the field,
    // and kept in clearView for unbinding.
    view = Utils.findRequiredView(source, R.id.search_text_clear, "field 'clear' and method 'clear'");
    target.clear = Utils.castView(view, R.id.search_text_clear, "field 'clear'", ImageView.class);
    clearView = view;
    // Listeners go through DebouncingOnClickListener, so a rapid burst of taps reaches the target
    // method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
    target.card = Utils.findRequiredViewAsType(source, R.id.search_card_view, "field 'card'", CardView.class);
    view = Utils.findRequiredView(source, R.id.search_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_img, "method 'executeSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.executeSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFamilyActivity target = this.target;
    // A second unbind throws here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec = null;
    target.hint = null;
    target.empty = null;
    target.edit = null;
    target.clear = null;
    target.card = null;

    // Removing the listeners stops the views from holding the anonymous listener objects, which
    // capture the target.
    clearView.setOnClickListener(null);
    clearView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
