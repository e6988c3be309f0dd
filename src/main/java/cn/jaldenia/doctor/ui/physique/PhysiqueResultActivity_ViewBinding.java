/*
 * Connects PhysiqueResultActivity's chart, avatar, text views, advice edit field and tag flow
 * layout to views looked up by id. It also routes taps on more_tv and save_btn to the activity's
 * more() and save() through DebouncingOnClickListener. The two clickable views are kept so that
 * unbind can detach their listeners after nulling the fields. unbind works once, and a later call
 * throws IllegalStateException.
 */
package cn.jaldenia.doctor.ui.physique;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

import com.github.mikephil.charting.charts.BarChart;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PhysiqueResultActivity_ViewBinding implements Unbinder {
  private PhysiqueResultActivity target;

  /**
   * Kept only so unbind can remove the click listener, which captures the activity.
   */
  private View moreTvView;

  private View saveBtnView;

  @UiThread
  public PhysiqueResultActivity_ViewBinding(final PhysiqueResultActivity target, View source) {
    this.target = target;

    View view;
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.docNameTv = Utils.findRequiredViewAsType(source, R.id.doctor_name_tv, "field 'docNameTv'", TextView.class);
    target.pnameTv = Utils.findRequiredViewAsType(source, R.id.p_name_tv, "field 'pnameTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.mostIv = Utils.findRequiredViewAsType(source, R.id.most_iv, "field 'mostIv'", ImageView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'resultTv'", TextView.class);
    target.jianyiEt = Utils.findRequiredViewAsType(source, R.id.jianyi_et, "field 'jianyiEt'", EditText.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.tfl, "field 'flowLayout'", TagFlowLayout.class);
    // findRequiredView throws if the view is absent; the text names the bound method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.more_tv, "method 'more'");
    moreTvView = view;
    // The listener captures the final target, so a tap calls more() on this activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.more();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'save'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhysiqueResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barChart = null;
    target.avatar = null;
    target.docNameTv = null;
    target.pnameTv = null;
    target.sexTv = null;
    target.ageTv = null;
    target.timeTv = null;
    target.mostIv = null;
    target.resultTv = null;
    target.jianyiEt = null;
    target.flowLayout = null;

    // The listeners are removed before the references are dropped, so a tap after unbind no longer
    // reaches the activity.
    moreTvView.setOnClickListener(null);
    moreTvView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
