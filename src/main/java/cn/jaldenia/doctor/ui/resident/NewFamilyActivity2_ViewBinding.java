/*
 * Connects the views of the new-family signing layout to NewFamilyActivity2. The constructor looks
 * up each required view by id and stores it in the matching activity field. For tappable views it
 * also attaches a click listener that calls the activity method of the same purpose. Views that
 * only trigger a method, such as sign_next, sign_package_touch and edit, are looked up but not
 * stored on the activity. Every view carrying a listener is also kept in a field here so unbind
 * can detach it later. The constructor runs once after the layout exists, and unbind may run at
 * most once afterwards.
 */
package cn.jaldenia.doctor.ui.resident;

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

public class NewFamilyActivity2_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set in the constructor and cleared by unbind, which uses its null state
   * to detect a second call.
   */
  private NewFamilyActivity2 target;

  /**
   * Kept only so unbind can remove the listener from the avatar view; the other View fields below
   * follow the same pattern for their own ids.
   */
  private View viewSignAvatar;

  private View viewSignSignature;

  private View viewSignDate;

  private View viewSignTeam;

  private View viewSignCommunityName;

  private View viewImgEditTag;

  private View viewLlEditTag;

  private View viewSignNext;

  private View viewSignPackageTouch;

  private View viewEdit;

  @UiThread
  public NewFamilyActivity2_ViewBinding(NewFamilyActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted description names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.sign_avatar, "field 'avatar' and method 'changeAvatar'");
    target.avatar = Utils.castView(view, R.id.sign_avatar, "field 'avatar'", ImageView.class);
    viewSignAvatar = view;
    // The listener calls the constructor's target parameter, not this.target, so clearing
    // this.target in unbind does not stop it; only removing the listener in unbind does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAvatar();
      }
    });
    // Fields with no click handler use findRequiredViewAsType, which finds the view and casts it
    // to the given class in one step.
    target.signature_hint = Utils.findRequiredViewAsType(source, R.id.sign_signature_hint, "field 'signature_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_signature, "field 'signature' and method 'changeSignature'");
    target.signature = Utils.castView(view, R.id.sign_signature, "field 'signature'", ImageView.class);
    viewSignSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeSignature();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.sign_name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.sign_phone, "field 'phone'", EditText.class);
    target.idNo = Utils.findRequiredViewAsType(source, R.id.sign_id_num, "field 'idNo'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.sign_address, "field 'address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_date, "field 'date' and method 'changeDate'");
    target.date = Utils.castView(view, R.id.sign_date, "field 'date'", TextView.class);
    viewSignDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_team, "field 'team' and method 'changeTeam'");
    target.team = Utils.castView(view, R.id.sign_team, "field 'team'", TextView.class);
    viewSignTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTeam();
      }
    });
    // pkg itself gets no listener; taps on the package area go to sign_package_touch, which is
    // bound further down to changePackage.
    target.pkg = Utils.findRequiredViewAsType(source, R.id.sign_package, "field 'pkg'", TagContainerLayout.class);
    target.cName = Utils.findRequiredViewAsType(source, R.id.sign_c_name, "field 'cName'", EditText.class);
    target.cPhone = Utils.findRequiredViewAsType(source, R.id.sign_c_phone, "field 'cPhone'", EditText.class);
    target.block1 = Utils.findRequiredViewAsType(source, R.id.sign_block1, "field 'block1'", EditText.class);
    target.block2 = Utils.findRequiredViewAsType(source, R.id.sign_block2, "field 'block2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sign_community_name, "field 'community' and method 'changeCommunity'");
    target.community = Utils.castView(view, R.id.sign_community_name, "field 'community'", TextView.class);
    viewSignCommunityName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeCommunity();
      }
    });
    target.el1 = Utils.findRequiredViewAsType(source, R.id.el1, "field 'el1'", ExpandableLayout.class);
    target.el2 = Utils.findRequiredViewAsType(source, R.id.el2, "field 'el2'", ExpandableLayout.class);
    target.cRelationship = Utils.findRequiredViewAsType(source, R.id.sign_c_relationship, "field 'cRelationship'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.img_edit_tag, "field 'imgAddTag' and method 'addTag'");
    target.imgAddTag = Utils.castView(view, R.id.img_edit_tag, "field 'imgAddTag'", ImageView.class);
    viewImgEditTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit_tag, "field 'llAddTag' and method 'changeTag'");
    target.llAddTag = Utils.castView(view, R.id.ll_edit_tag, "field 'llAddTag'", LinearLayout.class);
    viewLlEditTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTag();
      }
    });
    target.rec = Utils.findRequiredViewAsType(source, R.id.tag_rec, "field 'rec'", RecyclerView.class);
    // Declared only as a method binding, so the activity gets no field for this view and the local
    // field here is the only reference kept.
    view = Utils.findRequiredView(source, R.id.sign_next, "method 'next'");
    viewSignNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_package_touch, "method 'changePackage'");
    viewSignPackageTouch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePackage();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "method 'editAddress'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editAddress();
      }
    });
  }

  /**
   * Clears the activity's view fields and detaches every listener; a second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewFamilyActivity2 target = this.target;
    // The check runs before anything is cleared, so a repeated call throws without changing any
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to the view tree once it is unbound.
    target.avatar = null;
    target.signature_hint = null;
    target.signature = null;
    target.name = null;
    target.phone = null;
    target.idNo = null;
    target.address = null;
    target.date = null;
    target.team = null;
    target.pkg = null;
    target.cName = null;
    target.cPhone = null;
    target.block1 = null;
    target.block2 = null;
    target.community = null;
    target.el1 = null;
    target.el2 = null;
    target.cRelationship = null;
    target.imgAddTag = null;
    target.llAddTag = null;
    target.rec = null;

    // Each listener captures the activity, so setting it to null breaks the link from the view
    // back to the activity; these fields are never null here because the constructor assigned
    // every one of them.
    viewSignAvatar.setOnClickListener(null);
    viewSignAvatar = null;
    viewSignSignature.setOnClickListener(null);
    viewSignSignature = null;
    viewSignDate.setOnClickListener(null);
    viewSignDate = null;
    viewSignTeam.setOnClickListener(null);
    viewSignTeam = null;
    viewSignCommunityName.setOnClickListener(null);
    viewSignCommunityName = null;
    viewImgEditTag.setOnClickListener(null);
    viewImgEditTag = null;
    viewLlEditTag.setOnClickListener(null);
    viewLlEditTag = null;
    viewSignNext.setOnClickListener(null);
    viewSignNext = null;
    viewSignPackageTouch.setOnClickListener(null);
    viewSignPackageTouch = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
  }
}
