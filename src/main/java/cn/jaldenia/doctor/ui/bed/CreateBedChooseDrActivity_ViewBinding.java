/*
 * Binds CreateBedChooseDrActivity's two lists and its next button. The constructor requires
 * rec_doctor, rec_nurse and next in the source view, and it routes debounced clicks on next to the
 * activity's next method. unbind, allowed once, clears the list fields and detaches that listener.
 */
package cn.jaldenia.doctor.ui.bed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class CreateBedChooseDrActivity_ViewBinding implements Unbinder {
  private CreateBedChooseDrActivity target;

  /**
   * Kept so that unbind can detach its listener; next has no field on the activity because it is
   * bound only as a click target.
   */
  private View nextButton;

  @UiThread
  public CreateBedChooseDrActivity_ViewBinding(CreateBedChooseDrActivity target, View source) {
    this.target = target;

    target.rec_doctor = Utils.findRequiredViewAsType(source, R.id.rec_doctor, "field 'rec_doctor'", RecyclerView.class);
    target.rec_nurse = Utils.findRequiredViewAsType(source, R.id.rec_nurse, "field 'rec_nurse'", RecyclerView.class);
    View view;
    // Fetched untyped because it is only given a listener and never stored on the activity.
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateBedChooseDrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_doctor = null;
    target.rec_nurse = null;

    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
