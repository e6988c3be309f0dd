/*
 * Connects SignCostActivity's view fields and click methods to views inside a given root view, and
 * undoes this in unbind. The constructor finds each required id, casts it to the field's type, and
 * installs debouncing click listeners on pay_ali, pay_cash and next. Those three views are kept so
 * unbind can detach their listeners. unbind works once: a second call throws
 * IllegalStateException.
 */
package cn.jaldenia.doctor.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class SignCostActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the binding as already
   * released.
   */
  private SignCostActivity target;

  private View viewPayAli;

  private View viewPayCash;

  private View viewNext;

  @UiThread
  public SignCostActivity_ViewBinding(final SignCostActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, if the layout lacks the id or holds
    // another view type. The layout must therefore provide every id used here.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.real = Utils.findRequiredViewAsType(source, R.id.real, "field 'real'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    // pay_ali is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.pay_ali, "field 'ali' and method 'payAli'");
    target.ali = Utils.castView(view, R.id.pay_ali, "field 'ali'", TextView.class);
    viewPayAli = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a rapid double tap
    // runs payAli only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payAli();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_cash, "field 'cash' and method 'payCash'");
    target.cash = Utils.castView(view, R.id.pay_cash, "field 'cash'", TextView.class);
    viewPayCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payCash();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'goNext'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignCostActivity target = this.target;
    // Rejects a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it keeps no references to the released views.
    target.container = null;
    target.name = null;
    target.real = null;
    target.total = null;
    target.ali = null;
    target.cash = null;

    viewPayAli.setOnClickListener(null);
    viewPayAli = null;
    viewPayCash.setOnClickListener(null);
    viewPayCash = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
