/*
 * Binds DieaseTableFragment's toolbar, radio group, MySmartTable and no-data text to the views
 * with those ids under the given root, and clears them on unbind. The constructor fails if any of
 * the four views is missing or has the wrong type. unbind drops the target first and then nulls
 * the fields.
 */
package cn.jaldenia.doctor.ui.chronic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.MySmartTable;

public class DieaseTableFragment_ViewBinding implements Unbinder {
  private DieaseTableFragment target;

  @UiThread
  public DieaseTableFragment_ViewBinding(DieaseTableFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.diseaseRg = Utils.findRequiredViewAsType(source, R.id.disease_rg, "field 'diseaseRg'", RadioGroup.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.smart_table, "field 'table'", MySmartTable.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.nodata_tv, "field 'nodataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DieaseTableFragment target = this.target;
    // Throws on a second unbind because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.diseaseRg = null;
    target.table = null;
    target.nodataTv = null;
  }
}
