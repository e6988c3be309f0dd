/*
 * Connects CreateBedActivity to its inflated layout. The constructor looks up each required view
 * by id, stores it in the matching field of the activity, and attaches debounced click listeners
 * that forward to the activity's changeDate, flip1 to flip4, el1 to el4 and goMore methods. The
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later. unbind clears the activity's view fields and those listeners, and it may run
 * only once; a second call throws. Both the constructor and unbind are annotated for the UI
 * thread.
 */
package cn.jaldenia.doctor.ui.bed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.ExpandableLayout;
import cn.jaldenia.doctor.widget.FlipLayout;

import co.hkm.soltag.TagContainerLayout;

/**
 * Holds the bound activity plus the ten views that received click listeners, because those
 * listeners must be removed again in unbind.
 */
public class CreateBedActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared, so a
   * repeated unbind throws.
   */
  private CreateBedActivity target;

  /**
   * Used only in unbind, to remove the click listener set on start_date; each of the other View
   * fields below plays the same role for its own view.
   */
  private View startDateView;

  private View btn1View;

  private View rl1View;

  private View btn2View;

  private View rl2View;

  private View btn3View;

  private View rl3View;

  private View btn4View;

  private View rl4View;

  private View moreView;

  /**
   * source is the root searched for every id. If an id is missing or its view has the wrong class,
   * Utils throws with the quoted field description in its message, so the layout must contain
   * every id named here with a matching view type.
   */
  @UiThread
  public CreateBedActivity_ViewBinding(CreateBedActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once untyped, cast
    // for the activity field, then given the listener.
    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    target.card1_txt1 = Utils.findRequiredViewAsType(source, R.id.card1_txt1, "field 'card1_txt1'", TextView.class);
    target.card1_txt2 = Utils.findRequiredViewAsType(source, R.id.card1_txt2, "field 'card1_txt2'", TextView.class);
    target.card1_illness = Utils.findRequiredViewAsType(source, R.id.card1_illness, "field 'card1_illness'", TagContainerLayout.class);
    target.card1_edit1 = Utils.findRequiredViewAsType(source, R.id.card1_edit1, "field 'card1_edit1'", EditText.class);
    target.card1_edit2 = Utils.findRequiredViewAsType(source, R.id.card1_edit2, "field 'card1_edit2'", EditText.class);
    target.rec = Utils.findRequiredViewAsType(source, R.id.card1_rec, "field 'rec'", RecyclerView.class);
    target.card2_txt1 = Utils.findRequiredViewAsType(source, R.id.card2_txt1, "field 'card2_txt1'", TextView.class);
    target.card2_txt2 = Utils.findRequiredViewAsType(source, R.id.card2_txt2, "field 'card2_txt2'", TextView.class);
    target.card2_txt3 = Utils.findRequiredViewAsType(source, R.id.card2_txt3, "field 'card2_txt3'", TextView.class);
    target.card2_edit1 = Utils.findRequiredViewAsType(source, R.id.card2_edit1, "field 'card2_edit1'", EditText.class);
    target.card2_edit2 = Utils.findRequiredViewAsType(source, R.id.card2_edit2, "field 'card2_edit2'", EditText.class);
    target.card2_edit_temp = Utils.findRequiredViewAsType(source, R.id.card2_edit_temp, "field 'card2_edit_temp'", EditText.class);
    target.card2_edit_breath = Utils.findRequiredViewAsType(source, R.id.card2_edit_breath, "field 'card2_edit_breath'", EditText.class);
    target.card2_edit_pulse = Utils.findRequiredViewAsType(source, R.id.card2_edit_pulse, "field 'card2_edit_pulse'", EditText.class);
    target.card2_edit_glucose = Utils.findRequiredViewAsType(source, R.id.card2_edit_glucose, "field 'card2_edit_glucose'", EditText.class);
    target.card2_edit_pressure_low = Utils.findRequiredViewAsType(source, R.id.card2_edit_pressure_low, "field 'card2_edit_pressure_low'", EditText.class);
    target.card2_edit_pressure_high = Utils.findRequiredViewAsType(source, R.id.card2_edit_pressure_high, "field 'card2_edit_pressure_high'", EditText.class);
    target.card3_txt1 = Utils.findRequiredViewAsType(source, R.id.card3_txt1, "field 'card3_txt1'", TextView.class);
    target.card3_txt2 = Utils.findRequiredViewAsType(source, R.id.card3_txt2, "field 'card3_txt2'", TextView.class);
    target.card3_edit1 = Utils.findRequiredViewAsType(source, R.id.card3_edit1, "field 'card3_edit1'", EditText.class);
    target.card3_edit2 = Utils.findRequiredViewAsType(source, R.id.card3_edit2, "field 'card3_edit2'", EditText.class);
    target.card4_txt1 = Utils.findRequiredViewAsType(source, R.id.card4_txt1, "field 'card4_txt1'", TextView.class);
    target.card4_edit1 = Utils.findRequiredViewAsType(source, R.id.card4_edit1, "field 'card4_edit1'", EditText.class);
    // start_date is both a field and a click target, so it is fetched untyped and cast separately
    // instead of through findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.start_date, "field 'start_date' and method 'changeDate'");
    target.start_date = Utils.castView(view, R.id.start_date, "field 'start_date'", TextView.class);
    startDateView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a fast double tap reaches changeDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor's target parameter rather than the field, so it
        // would keep calling the activity after unbind if unbind did not remove it.
        target.changeDate();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", ImageView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.more_info_edit1 = Utils.findRequiredViewAsType(source, R.id.more_info_edit1, "field 'more_info_edit1'", EditText.class);
    target.more_info_edit2 = Utils.findRequiredViewAsType(source, R.id.more_info_edit2, "field 'more_info_edit2'", EditText.class);
    target.more_info_edit3 = Utils.findRequiredViewAsType(source, R.id.more_info_edit3, "field 'more_info_edit3'", EditText.class);
    target.more_info_edit4 = Utils.findRequiredViewAsType(source, R.id.more_info_edit4, "field 'more_info_edit4'", EditText.class);
    target.more_info_edit5 = Utils.findRequiredViewAsType(source, R.id.more_info_edit5, "field 'more_info_edit5'", EditText.class);
    target.more_info_spinner = Utils.findRequiredViewAsType(source, R.id.more_info_spinner, "field 'more_info_spinner'", Spinner.class);
    // btn1 is paired with flip1 and rl1 with el1; the same pairing repeats for the 2, 3 and 4
    // groups below.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'flip1'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", ImageView.class);
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.flip1();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl1, "field 'rl1' and method 'el1'");
    target.rl1 = Utils.castView(view, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    rl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.el1();
      }
    });
    // el1 and flip1 are only assigned, with no listeners, so unbind just nulls them.
    target.el1 = Utils.findRequiredViewAsType(source, R.id.el1, "field 'el1'", ExpandableLayout.class);
    target.flip1 = Utils.findRequiredViewAsType(source, R.id.flip1, "field 'flip1'", FlipLayout.class);
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'flip2'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", ImageView.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.flip2();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl2, "field 'rl2' and method 'el2'");
    target.rl2 = Utils.castView(view, R.id.rl2, "field 'rl2'", RelativeLayout.class);
    rl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.el2();
      }
    });
    target.el2 = Utils.findRequiredViewAsType(source, R.id.el2, "field 'el2'", ExpandableLayout.class);
    target.flip2 = Utils.findRequiredViewAsType(source, R.id.flip2, "field 'flip2'", FlipLayout.class);
    view = Utils.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'flip3'");
    target.btn3 = Utils.castView(view, R.id.btn3, "field 'btn3'", ImageView.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.flip3();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl3, "field 'rl3' and method 'el3'");
    target.rl3 = Utils.castView(view, R.id.rl3, "field 'rl3'", RelativeLayout.class);
    rl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.el3();
      }
    });
    target.el3 = Utils.findRequiredViewAsType(source, R.id.el3, "field 'el3'", ExpandableLayout.class);
    target.flip3 = Utils.findRequiredViewAsType(source, R.id.flip3, "field 'flip3'", FlipLayout.class);
    view = Utils.findRequiredView(source, R.id.btn4, "field 'btn4' and method 'flip4'");
    target.btn4 = Utils.castView(view, R.id.btn4, "field 'btn4'", ImageView.class);
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.flip4();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl4, "field 'rl4' and method 'el4'");
    target.rl4 = Utils.castView(view, R.id.rl4, "field 'rl4'", RelativeLayout.class);
    rl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.el4();
      }
    });
    target.el4 = Utils.findRequiredViewAsType(source, R.id.el4, "field 'el4'", ExpandableLayout.class);
    target.flip4 = Utils.findRequiredViewAsType(source, R.id.flip4, "field 'flip4'", FlipLayout.class);
    // The more view forwards its clicks to goMore, the last of the ten listeners set here.
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'goMore'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMore();
      }
    });
    // el0 has no listener and no matching rl or btn view, unlike el1 to el4.
    target.el0 = Utils.findRequiredViewAsType(source, R.id.el0, "field 'el0'", ExpandableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before anything is cleared, so a second call fails
    // at once with IllegalStateException, while the local still reaches the activity for the
    // clearing below.
    CreateBedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references into the view tree, so the activity no longer
    // reaches any view after unbinding.
    target.scrollView = null;
    target.card1_txt1 = null;
    target.card1_txt2 = null;
    target.card1_illness = null;
    target.card1_edit1 = null;
    target.card1_edit2 = null;
    target.rec = null;
    target.card2_txt1 = null;
    target.card2_txt2 = null;
    target.card2_txt3 = null;
    target.card2_edit1 = null;
    target.card2_edit2 = null;
    target.card2_edit_temp = null;
    target.card2_edit_breath = null;
    target.card2_edit_pulse = null;
    target.card2_edit_glucose = null;
    target.card2_edit_pressure_low = null;
    target.card2_edit_pressure_high = null;
    target.card3_txt1 = null;
    target.card3_txt2 = null;
    target.card3_edit1 = null;
    target.card3_edit2 = null;
    target.card4_txt1 = null;
    target.card4_edit1 = null;
    target.start_date = null;
    target.name = null;
    target.avatar = null;
    target.age = null;
    target.gender = null;
    target.address = null;
    target.more_info_edit1 = null;
    target.more_info_edit2 = null;
    target.more_info_edit3 = null;
    target.more_info_edit4 = null;
    target.more_info_edit5 = null;
    target.more_info_spinner = null;
    target.btn1 = null;
    target.rl1 = null;
    target.el1 = null;
    target.flip1 = null;
    target.btn2 = null;
    target.rl2 = null;
    target.el2 = null;
    target.flip2 = null;
    target.btn3 = null;
    target.rl3 = null;
    target.el3 = null;
    target.flip3 = null;
    target.btn4 = null;
    target.rl4 = null;
    target.el4 = null;
    target.flip4 = null;
    target.more = null;
    target.el0 = null;

    // Listeners are removed because each one captured the activity; leaving them would keep the
    // activity reachable from its views. Every View field is set in the constructor, so none is
    // null on the first call.
    startDateView.setOnClickListener(null);
    startDateView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    rl1View.setOnClickListener(null);
    rl1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    rl2View.setOnClickListener(null);
    rl2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    rl3View.setOnClickListener(null);
    rl3View = null;
    btn4View.setOnClickListener(null);
    btn4View = null;
    rl4View.setOnClickListener(null);
    rl4View = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
