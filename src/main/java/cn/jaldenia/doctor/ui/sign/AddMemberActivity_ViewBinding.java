/*
 * Binds the add-member screen's views into AddMemberActivity fields and routes clicks on eight
 * views to the activity's handler methods, using ButterKnife lookups. The constructor needs a
 * source whose layout is already inflated, because every lookup throws if its id is absent or the
 * view has the wrong type. Each view that gets a click listener is also kept in a private field,
 * so unbind can detach the listener later. unbind clears the activity's fields and the binder's
 * own fields, and may run only once.
 */
package cn.jaldenia.doctor.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.ExpandableLayout;

import co.hkm.soltag.TagContainerLayout;

/**
 * Holds the target and the clicked views from construction until unbind, which sets them all to
 * null.
 */
public class AddMemberActivity_ViewBinding implements Unbinder {
  private AddMemberActivity target;

  /**
   * Each View field keeps a view that received a click listener, including the four whose views
   * are not stored on the activity (edit, sign button, expand, package touch), so unbind can
   * remove every listener.
   */
  private View viewSignAvatar;

  private View viewImgEditTag;

  private View viewLlEditTag;

  private View viewSignCommunityName;

  private View viewSignPackageTouch;

  private View viewEdit;

  private View viewSignBtn;

  private View viewExpand;

  @UiThread
  public AddMemberActivity_ViewBinding(final AddMemberActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error thrown when the id is missing; this one
    // view becomes both the avatar field and the changeAvatar trigger.
    view = Utils.findRequiredView(source, R.id.sign_avatar, "field 'avatar' and method 'changeAvatar'");
    target.avatar = Utils.castView(view, R.id.sign_avatar, "field 'avatar'", ImageView.class);
    viewSignAvatar = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // the main thread has posted back after the current click, so a fast double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAvatar();
      }
    });
    // Views without a click handler are looked up and cast in one step; if the layout's view class
    // differs from the declared type, binding throws here instead of failing later.
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.sign_name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.sign_phone, "field 'phone'", EditText.class);
    target.idNo = Utils.findRequiredViewAsType(source, R.id.sign_id_num, "field 'idNo'", EditText.class);
    target.pkg = Utils.findRequiredViewAsType(source, R.id.sign_package, "field 'pkg'", TagContainerLayout.class);
    target.cName = Utils.findRequiredViewAsType(source, R.id.sign_c_name, "field 'cName'", EditText.class);
    target.cPhone = Utils.findRequiredViewAsType(source, R.id.sign_c_phone, "field 'cPhone'", EditText.class);
    target.team = Utils.findRequiredViewAsType(source, R.id.team, "field 'team'", TextView.class);
    target.cRelationship = Utils.findRequiredViewAsType(source, R.id.sign_c_relationship, "field 'cRelationship'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.img_edit_tag, "field 'imgAddTag' and method 'addTag'");
    target.imgAddTag = Utils.castView(view, R.id.img_edit_tag, "field 'imgAddTag'", ImageView.class);
    viewImgEditTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit_tag, "field 'llAddTag' and method 'changeTag'");
    target.llAddTag = Utils.castView(view, R.id.ll_edit_tag, "field 'llAddTag'", LinearLayout.class);
    viewLlEditTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTag();
      }
    });
    target.tagRec = Utils.findRequiredViewAsType(source, R.id.tag_rec, "field 'tagRec'", RecyclerView.class);
    target.expand = Utils.findRequiredViewAsType(source, R.id.expand_layout, "field 'expand'", ExpandableLayout.class);
    view = Utils.findRequiredView(source, R.id.sign_community_name, "field 'community' and method 'changeCommunity'");
    target.community = Utils.castView(view, R.id.sign_community_name, "field 'community'", TextView.class);
    viewSignCommunityName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCommunity();
      }
    });
    target.mSignDetailEt = Utils.findRequiredViewAsType(source, R.id.sign_detail_addr, "field 'mSignDetailEt'", EditText.class);
    target.el1 = Utils.findRequiredViewAsType(source, R.id.el1, "field 'el1'", ExpandableLayout.class);
    target.el2 = Utils.findRequiredViewAsType(source, R.id.el2, "field 'el2'", ExpandableLayout.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.sign_address, "field 'addressTv'", TextView.class);
    // Only the click handler is wired for this id; the view is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.edit, "method 'editAddress'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_btn, "method 'executeSign'");
    viewSignBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.executeSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.expand, "method 'switchExpand'");
    viewExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchExpand();
      }
    });
    // The package tag container is bound as pkg above, while clicks are taken from this separate
    // touch view.
    view = Utils.findRequiredView(source, R.id.sign_package_touch, "method 'changePackage'");
    viewSignPackageTouch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePackage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMemberActivity target = this.target;
    // A second unbind fails at once instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field work keeps this binder marked as unbound even if a later
    // step throws.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view hierarchy while the
    // activity object itself may live on.
    target.avatar = null;
    target.rec = null;
    target.name = null;
    target.phone = null;
    target.idNo = null;
    target.pkg = null;
    target.cName = null;
    target.cPhone = null;
    target.team = null;
    target.cRelationship = null;
    target.imgAddTag = null;
    target.llAddTag = null;
    target.tagRec = null;
    target.expand = null;
    target.community = null;
    target.mSignDetailEt = null;
    target.el1 = null;
    target.el2 = null;
    target.addressTv = null;

    // The anonymous listeners reach the activity through the final target parameter, so removing
    // them breaks that reference from the views.
    viewSignAvatar.setOnClickListener(null);
    viewSignAvatar = null;
    viewImgEditTag.setOnClickListener(null);
    viewImgEditTag = null;
    viewLlEditTag.setOnClickListener(null);
    viewLlEditTag = null;
    viewSignCommunityName.setOnClickListener(null);
    viewSignCommunityName = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewSignBtn.setOnClickListener(null);
    viewSignBtn = null;
    viewExpand.setOnClickListener(null);
    viewExpand = null;
    viewSignPackageTouch.setOnClickListener(null);
    viewSignPackageTouch = null;
  }
}
