/*
 * Binds the SearchFamilyActivity2 layout. Required views are found by id and stored in the
 * activity's fields. search_text_clear, search_back and search_img get debounced click listeners
 * that call clear, back and executeSearch. Views with listeners are also held here so unbind can
 * detach them.
 */
package cn.jaldenia.doctor.ui.resident;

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

public class SearchFamilyActivity2_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private SearchFamilyActivity2 target;

  private View viewSearchTextClear;

  private View viewSearchBack;

  private View viewSearchImg;

  @UiThread
  public SearchFamilyActivity2_ViewBinding(SearchFamilyActivity2 target, View source) {
    this.target = target;

    View view;
    target.rec = Utils.findRequiredViewAsType(source, R.id.search_rec, "field 'rec'", RecyclerView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.search_hint, "field 'hint'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'edit'", EditText.class);
    // search_text_clear is both stored as the clear field and wired to the clear method, which
    // share that name in the activity.
    view = Utils.findRequiredView(source, R.id.search_text_clear, "field 'clear' and method 'clear'");
    target.clear = Utils.castView(view, R.id.search_text_clear, "field 'clear'", ImageView.class);
    viewSearchTextClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
    target.card = Utils.findRequiredViewAsType(source, R.id.search_card_view, "field 'card'", CardView.class);
    // search_back and search_img are bound only to methods, so the activity holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.search_back, "method 'back'");
    viewSearchBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_img, "method 'executeSearch'");
    viewSearchImg = view;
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
    // A second call throws IllegalStateException; the first nulls the six activity fields and
    // removes the three listeners, each of which captures the activity.
    SearchFamilyActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec = null;
    target.hint = null;
    target.empty = null;
    target.edit = null;
    target.clear = null;
    target.card = null;

    viewSearchTextClear.setOnClickListener(null);
    viewSearchTextClear = null;
    viewSearchBack.setOnClickListener(null);
    viewSearchBack = null;
    viewSearchImg.setOnClickListener(null);
    viewSearchImg = null;
  }
}
