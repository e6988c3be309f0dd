/*
 * Binds a YuyueZhuanzhenActivity to its views: the avatar and four text views are found in the
 * source view and assigned into the activity's fields. Three clickable rows each get a debouncing
 * listener that calls the matching activity method. The three row views are kept in fields so that
 * unbind() can remove their listeners. unbind() then nulls every field and throws if it is called
 * a second time.
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class YuyueZhuanzhenActivity_ViewBinding implements Unbinder {
  private YuyueZhuanzhenActivity target;

  /**
   * Held only so that unbind() can detach the listener that calls addZhuanzhen().
   */
  private View addZhuanzhenView;

  /**
   * Held only so that unbind() can detach the listener that calls zhuanZhenRecord().
   */
  private View zhuanzhenRecordView;

  /**
   * Held only so that unbind() can detach the listener that calls zhuanhuiRecord().
   */
  private View zhuanhuiRecordView;

  @UiThread
  public YuyueZhuanzhenActivity_ViewBinding(final YuyueZhuanzhenActivity target, View source) {
    this.target = target;

    // One local is reused for all three clickable rows, so each row must be copied into its own
    // field before the next lookup overwrites it.
    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.ageSexTv = Utils.findRequiredViewAsType(source, R.id.tv_age_sex, "field 'ageSexTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTv'", TextView.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'idCardTv'", TextView.class);
    // The description string appears only in the exception that findRequiredView throws when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_add_zhuanzhen, "method 'addZhuanzhen'");
    addZhuanzhenView = view;
    // DebouncingOnClickListener passes on only the first of several rapid taps, so one tap cannot
    // open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addZhuanzhen();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhuanzhen_record, "method 'zhuanZhenRecord'");
    zhuanzhenRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zhuanZhenRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhuanhui_record, "method 'zhuanhuiRecord'");
    zhuanhuiRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zhuanhuiRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YuyueZhuanzhenActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated call throws instead of
    // acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nameTv = null;
    target.ageSexTv = null;
    target.phoneTv = null;
    target.idCardTv = null;

    // Listeners are removed before the fields are nulled, so the views stop holding references to
    // the activity.
    addZhuanzhenView.setOnClickListener(null);
    addZhuanzhenView = null;
    zhuanzhenRecordView.setOnClickListener(null);
    zhuanzhenRecordView = null;
    zhuanhuiRecordView.setOnClickListener(null);
    zhuanhuiRecordView = null;
  }
}
