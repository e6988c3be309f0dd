/*
 * Wires the eleven views of HabitFragment. The constructor finds each one in source by id with a
 * required, type-checked lookup and stores it in the fragment's field. unbind clears every field,
 * so the fragment no longer holds the views.
 */
package cn.jaldenia.doctor.ui.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class HabitFragment_ViewBinding implements Unbinder {
  private HabitFragment target;

  @UiThread
  public HabitFragment_ViewBinding(HabitFragment target, View source) {
    this.target = target;

    target.kitchen = Utils.findRequiredViewAsType(source, R.id.kitchen, "field 'kitchen'", TextView.class);
    target.fuel = Utils.findRequiredViewAsType(source, R.id.fuel, "field 'fuel'", TextView.class);
    target.water = Utils.findRequiredViewAsType(source, R.id.water, "field 'water'", TextView.class);
    target.toilet = Utils.findRequiredViewAsType(source, R.id.toilet, "field 'toilet'", TextView.class);
    target.animal = Utils.findRequiredViewAsType(source, R.id.animal, "field 'animal'", TextView.class);
    target.exercise = Utils.findRequiredViewAsType(source, R.id.exercise, "field 'exercise'", TextView.class);
    target.food = Utils.findRequiredViewAsType(source, R.id.food, "field 'food'", TextView.class);
    target.smoke = Utils.findRequiredViewAsType(source, R.id.smoke, "field 'smoke'", TextView.class);
    target.drink = Utils.findRequiredViewAsType(source, R.id.drink, "field 'drink'", TextView.class);
    target.career = Utils.findRequiredViewAsType(source, R.id.career, "field 'career'", TextView.class);
    // rootLayout has to be bound along with the text views, since initViews walks its children
    // when hiding rows.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HabitFragment target = this.target;
    // Calling unbind a second time finds target cleared and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so this object keeps no reference to the fragment after the
    // call.
    this.target = null;

    target.kitchen = null;
    target.fuel = null;
    target.water = null;
    target.toilet = null;
    target.animal = null;
    target.exercise = null;
    target.food = null;
    target.smoke = null;
    target.drink = null;
    target.career = null;
    target.rootLayout = null;
  }
}
