/*
 * Connects AddPersonalPlanActivity's annotated fields and click methods to the views under a given
 * root. The constructor finds each required view by id, casts it and stores it in the target. It
 * also wires the add and save buttons, through debouncing listeners, to addPlanView and savePlan.
 * unbind nulls those fields, detaches both listeners and throws if it is called a second time.
 */
package cn.jaldenia.doctor.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class AddPersonalPlanActivity_ViewBinding implements Unbinder {
  private AddPersonalPlanActivity target;

  /**
   * The add button is kept so unbind can remove its listener.
   */
  private View addView;

  private View saveView;

  @UiThread
  public AddPersonalPlanActivity_ViewBinding(final AddPersonalPlanActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing from the layout.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.cardContainer = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'cardContainer'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.add, "method 'addPlanView'");
    addView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, so a quick
    // double tap does not add two cards.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPlanView();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'savePlan'");
    saveView = view;
    // Also debounced, so a double tap on save does not send two create requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.savePlan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPersonalPlanActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.avatar = null;
    target.desc = null;
    target.address = null;
    target.cardContainer = null;
    target.scroll = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the activity.
    addView.setOnClickListener(null);
    addView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
