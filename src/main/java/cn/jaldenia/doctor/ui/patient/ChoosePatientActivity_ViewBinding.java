/*
 * Connects ChoosePatientActivity's five view fields to the views with matching ids under source,
 * and clears them again on unbind. Each lookup is required, so a layout missing any of these ids
 * fails during binding with the field named in the message rather than later with a null view.
 */
package cn.jaldenia.doctor.ui.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.WaveSideBar;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class ChoosePatientActivity_ViewBinding implements Unbinder {
  private ChoosePatientActivity target;

  @UiThread
  public ChoosePatientActivity_ViewBinding(ChoosePatientActivity target, View source) {
    this.target = target;

    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePatientActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec = null;
    target.swipe = null;
    target.searchView = null;
    target.sideBar = null;
    target.mSearchEt = null;
  }
}
