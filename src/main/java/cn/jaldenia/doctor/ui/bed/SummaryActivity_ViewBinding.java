/*
 * Wires SummaryActivity's fields to the views of its layout and routes clicks on the summary date
 * view to changeDate. Each view is looked up by id and type; a missing view or a wrong type makes
 * the lookup throw, naming the field in its message. unbind clears every field and removes the
 * click listener, and it can run only once.
 */
package cn.jaldenia.doctor.ui.bed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.bed.NurseContent;
import cn.jaldenia.doctor.widget.bed.PreventContent;
import cn.jaldenia.doctor.widget.bed.StageContent;

public class SummaryActivity_ViewBinding implements Unbinder {
  private SummaryActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View summaryDateView;

  @UiThread
  public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
    this.target = target;

    View view;
    target.createBedDate = Utils.findRequiredViewAsType(source, R.id.create_bed_date, "field 'createBedDate'", TextView.class);
    target.createBedAssess = Utils.findRequiredViewAsType(source, R.id.create_bed_assess, "field 'createBedAssess'", TextView.class);
    // One lookup serves both the summary_date field and the changeDate click, so the description
    // names both.
    view = Utils.findRequiredView(source, R.id.summary_date, "field 'summary_date' and method 'changeDate'");
    target.summary_date = Utils.castView(view, R.id.summary_date, "field 'summary_date'", TextView.class);
    summaryDateView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap opens only one date
    // picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeDate();
      }
    });
    target.stage = Utils.findRequiredViewAsType(source, R.id.stage, "field 'stage'", StageContent.class);
    target.nurse = Utils.findRequiredViewAsType(source, R.id.nurse, "field 'nurse'", NurseContent.class);
    target.prevent = Utils.findRequiredViewAsType(source, R.id.prevent, "field 'prevent'", PreventContent.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryActivity target = this.target;
    // target is nulled by the first unbind, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createBedDate = null;
    target.createBedAssess = null;
    target.summary_date = null;
    target.stage = null;
    target.nurse = null;
    target.prevent = null;

    // The listener holds the activity through the captured target, so it is removed before the
    // view reference is dropped.
    summaryDateView.setOnClickListener(null);
    summaryDateView = null;
  }
}
