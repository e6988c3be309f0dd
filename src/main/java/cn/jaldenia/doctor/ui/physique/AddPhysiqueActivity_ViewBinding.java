/*
 * Binds AddPhysiqueActivity's text views, progress bar and option group, and routes clicks on the
 * previous and next buttons to the activity's pre() and next(). The two clickable views are kept
 * in fields so unbind can detach their listeners as well as clearing every bound field on the
 * activity. A required view that is missing or of the wrong type makes construction fail.
 */
package cn.jaldenia.doctor.ui.physique;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

import com.daimajia.numberprogressbar.NumberProgressBar;

public class AddPhysiqueActivity_ViewBinding implements Unbinder {
  private AddPhysiqueActivity target;

  /**
   * The raw clickable views are kept here, separate from the activity's fields, so unbind can
   * remove their listeners after the activity's references are nulled.
   */
  private View preTvView;

  private View nextTvView;

  @UiThread
  public AddPhysiqueActivity_ViewBinding(final AddPhysiqueActivity target, View source) {
    this.target = target;

    View view;
    target.numTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numTv'", TextView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", NumberProgressBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.optionGroup = Utils.findRequiredViewAsType(source, R.id.option_rg, "field 'optionGroup'", RadioGroup.class);
    // The view is looked up untyped first so the same instance can take a click listener and also
    // be cast into the typed field.
    view = Utils.findRequiredView(source, R.id.pre_tv, "field 'preTv' and method 'pre'");
    target.preTv = Utils.castView(view, R.id.pre_tv, "field 'preTv'", TextView.class);
    preTvView = view;
    // The debouncing listener passes clicks to target.pre(), so repeated taps close together do
    // not all go through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pre();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'next'");
    target.nextTv = Utils.castView(view, R.id.next_tv, "field 'nextTv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    target.seqTv = Utils.findRequiredViewAsType(source, R.id.title_seq_tv, "field 'seqTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPhysiqueActivity target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numTv = null;
    target.tipTv = null;
    target.progressBar = null;
    target.titleTv = null;
    target.optionGroup = null;
    target.preTv = null;
    target.nextTv = null;
    target.seqTv = null;

    // The listeners are removed so the views no longer hold the anonymous listeners, which
    // reference the activity.
    preTvView.setOnClickListener(null);
    preTvView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;
  }
}
