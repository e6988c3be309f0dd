/*
 * Wires MyFragment to its layout by looking up five views for the fragment's fields and attaching
 * a DebouncingOnClickListener to fifteen clickable views. Each listener forwards to the fragment
 * method that handles that view. References to the clickable views are kept in this object so
 * unbind can detach their listeners and drop them together with the field values. The constructor
 * needs a source view that already contains every id, and unbind may run only once.
 */
package cn.jaldenia.doctor.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value is how a repeated unbind is
   * detected.
   */
  private MyFragment target;

  /**
   * Held only so unbind can remove the listener from my_avatar. The other View fields below serve
   * the same purpose for their rows.
   */
  private View avatarView;

  private View teamLayout;

  private View packageLayout;

  private View prizeLayout;

  private View feedbackLayout;

  private View guideLayout;

  private View settingLayout;

  private View noticeLayout;

  private View classLayout;

  private View eduLayout;

  private View descLayout;

  private View checkLayout;

  private View changePwdLayout;

  private View kefuLayout;

  private View logoutView;

  /**
   * Each lookup throws with a message naming the field or method when its id is missing, so a
   * layout lacking any of these views fails here rather than on first use.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.my_desc, "field 'desc'", TextView.class);
    View view;
    // my_avatar is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and then given its listener.
    view = Utils.findRequiredView(source, R.id.my_avatar, "field 'avatar' and method 'changeAvatar'");
    target.avatar = Utils.castView(view, R.id.my_avatar, "field 'avatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on an accepted one, so a
    // double tap does not open the chooser dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAvatar();
      }
    });
    target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
    // Rows bound only to a method are looked up as plain views and are never stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.layout_team, "method 'goTeam'");
    teamLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTeam();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_package, "method 'goPackage'");
    packageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPackage();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_prize, "method 'goPrize'");
    prizeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPrize();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'goFeedback'");
    feedbackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_guide, "method 'goGuide'");
    guideLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting, "method 'goSetting'");
    settingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSetting();
      }
    });
    // The three info rows share goInfo and pass the clicked view, whose id goInfo turns into mode
    // 1, 2 or 3.
    view = Utils.findRequiredView(source, R.id.layout_notice, "method 'goInfo'");
    noticeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_class, "method 'goInfo'");
    classLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_edu, "method 'goInfo'");
    eduLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_desc, "method 'goDesc'");
    descLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDesc();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_check, "method 'checkVersion'");
    checkLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_pwd, "method 'changePwd'");
    changePwdLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_kefu, "method 'tell'");
    kefuLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tell();
      }
    });
    // The logout view only opens the confirmation dialog; the actual logout happens in that
    // dialog's positive button.
    view = Utils.findRequiredView(source, R.id.logout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // Reading and then clearing target first makes a second unbind throw before any other field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field values are cleared so the fragment holds no view references after unbind.
    target.name = null;
    target.desc = null;
    target.avatar = null;
    target.teamName = null;
    target.versionName = null;

    // Removing each listener breaks the path from the view back to the fragment, since every
    // anonymous listener captures target.
    avatarView.setOnClickListener(null);
    avatarView = null;
    teamLayout.setOnClickListener(null);
    teamLayout = null;
    packageLayout.setOnClickListener(null);
    packageLayout = null;
    prizeLayout.setOnClickListener(null);
    prizeLayout = null;
    feedbackLayout.setOnClickListener(null);
    feedbackLayout = null;
    guideLayout.setOnClickListener(null);
    guideLayout = null;
    settingLayout.setOnClickListener(null);
    settingLayout = null;
    noticeLayout.setOnClickListener(null);
    noticeLayout = null;
    classLayout.setOnClickListener(null);
    classLayout = null;
    eduLayout.setOnClickListener(null);
    eduLayout = null;
    descLayout.setOnClickListener(null);
    descLayout = null;
    checkLayout.setOnClickListener(null);
    checkLayout = null;
    changePwdLayout.setOnClickListener(null);
    changePwdLayout = null;
    kefuLayout.setOnClickListener(null);
    kefuLayout = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
