/*
 * Connects the six detail text views of a BedMoreInfoActivity to its fields, using the
 * more_info_txt1 to more_info_txt6 ids. unbind() nulls them again.
 */
package cn.jaldenia.doctor.ui.bed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class BedMoreInfoActivity_ViewBinding implements Unbinder {
  private BedMoreInfoActivity target;

  /**
   * Each lookup throws if its id is missing from the layout or is not a TextView, so the activity
   * never sees a null field here.
   */
  @UiThread
  public BedMoreInfoActivity_ViewBinding(BedMoreInfoActivity target, View source) {
    this.target = target;

    target.txt1 = Utils.findRequiredViewAsType(source, R.id.more_info_txt1, "field 'txt1'", TextView.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.more_info_txt2, "field 'txt2'", TextView.class);
    target.txt3 = Utils.findRequiredViewAsType(source, R.id.more_info_txt3, "field 'txt3'", TextView.class);
    target.txt4 = Utils.findRequiredViewAsType(source, R.id.more_info_txt4, "field 'txt4'", TextView.class);
    target.txt5 = Utils.findRequiredViewAsType(source, R.id.more_info_txt5, "field 'txt5'", TextView.class);
    target.txt6 = Utils.findRequiredViewAsType(source, R.id.more_info_txt6, "field 'txt6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first. A second unbind() then fails the null
    // check and throws instead of nulling the fields again.
    BedMoreInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt1 = null;
    target.txt2 = null;
    target.txt3 = null;
    target.txt4 = null;
    target.txt5 = null;
    target.txt6 = null;
  }
}
