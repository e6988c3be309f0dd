/*
 * Binds DoctorBriefActivity to its layout. Six fields are looked up in the source view, and clicks
 * on the avatar, call and msg views are routed to goBigAvatar, call and msg. unbind clears the
 * fields, detaches the three listeners and clears target, so a second unbind throws.
 */
package cn.jaldenia.doctor.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class DoctorBriefActivity_ViewBinding implements Unbinder {
  private DoctorBriefActivity target;

  private View avatarView;

  private View callView;

  private View msgView;

  @UiThread
  public DoctorBriefActivity_ViewBinding(final DoctorBriefActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view is of
    // the wrong type.
    target.name = Utils.findRequiredViewAsType(source, R.id.dr_name, "field 'name'", TextView.class);
    // The avatar view is both a field and a click target, so it is found once and then cast, and
    // the raw view is kept so its listener can be detached.
    view = Utils.findRequiredView(source, R.id.dr_avatar, "field 'avatar' and method 'goBigAvatar'");
    target.avatar = Utils.castView(view, R.id.dr_avatar, "field 'avatar'", ImageView.class);
    avatarView = view;
    // Each listener is a debouncing one, so a repeat tap that arrives before the previous click
    // has been handled is dropped and the handler does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBigAvatar();
      }
    });
    target.team = Utils.findRequiredViewAsType(source, R.id.dr_team, "field 'team'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call, "method 'call'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.call();
      }
    });
    view = Utils.findRequiredView(source, R.id.msg, "method 'msg'");
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.msg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorBriefActivity target = this.target;
    // target doubles as the bound flag: the first unbind clears it, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.avatar = null;
    target.team = null;
    target.desc = null;
    target.title = null;
    target.phone = null;

    // Listeners are removed before the views are dropped, since each anonymous listener holds a
    // reference to the activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    callView.setOnClickListener(null);
    callView = null;
    msgView.setOnClickListener(null);
    msgView = null;
  }
}
