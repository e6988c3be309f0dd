/*
 * Connects a NewFamilyActivity to the views of its sign-up layout and later disconnects it. The
 * constructor resolves each required view under source by id, assigns typed references into the
 * activity's fields, and for fourteen clickable views attaches a debounced listener that calls the
 * matching activity method, such as changeAvatar, changeDate, next or editAddress. Each clickable
 * view is also kept in a field here. unbind, valid once after construction, nulls the activity's
 * thirty view fields and then removes the fourteen listeners.
 */
package cn.jaldenia.doctor.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.ExpandableLayout;

import co.hkm.soltag.TagContainerLayout;

public class NewFamilyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to reject a repeated call.
   */
  private NewFamilyActivity target;

  /**
   * Each of these fourteen fields holds a clickable view only so unbind can take its listener off,
   * since every listener captures the activity.
   */
  private View avatarView;

  private View signatureHintView;

  private View signatureView;

  private View communityView;

  private View dateView;

  private View teamView;

  private View addTagView;

  private View editTagView;

  private View signNextView;

  private View familyNameView;

  private View searchFamilyView;

  /**
   * This and the next two views have no field on the activity, so these references are the only
   * way unbind reaches them.
   */
  private View clearFamilyView;

  private View packageTouchView;

  private View editAddressView;

  @UiThread
  public NewFamilyActivity_ViewBinding(final NewFamilyActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable lookup; each result is copied into a field here
    // before the next lookup overwrites it.
    View view;
    // findRequiredView throws an IllegalStateException naming the quoted field and method when the
    // id is absent, and castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.sign_avatar, "field 'avatar' and method 'changeAvatar'");
    target.avatar = Utils.castView(view, R.id.sign_avatar, "field 'avatar'", ImageView.class);
    avatarView = view;
    // The debounced listener drops clicks that arrive before the main thread runs the re-enable
    // step posted by the last accepted click, so a quick double tap calls changeAvatar once. The
    // flag is shared by every debounced listener, so a tap on another bound view in that same
    // moment is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeAvatar();
      }
    });
    // The hint text and the signature image both call changeSignature, so either starts the same
    // action.
    view = Utils.findRequiredView(source, R.id.sign_signature_hint, "field 'signature_hint' and method 'changeSignature'");
    target.signature_hint = Utils.castView(view, R.id.sign_signature_hint, "field 'signature_hint'", TextView.class);
    signatureHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeSignature();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_signature, "field 'signature' and method 'changeSignature'");
    target.signature = Utils.castView(view, R.id.sign_signature, "field 'signature'", ImageView.class);
    signatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeSignature();
      }
    });
    // Views that take no clicks are fetched with findRequiredViewAsType, which does the lookup and
    // type check in one call and keeps no extra reference in this binding.
    target.name = Utils.findRequiredViewAsType(source, R.id.sign_name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.sign_phone, "field 'phone'", EditText.class);
    target.idNo = Utils.findRequiredViewAsType(source, R.id.sign_id_num, "field 'idNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sign_community_name, "field 'community' and method 'changeCommunity'");
    target.community = Utils.castView(view, R.id.sign_community_name, "field 'community'", TextView.class);
    communityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeCommunity();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_date, "field 'date' and method 'changeDate'");
    target.date = Utils.castView(view, R.id.sign_date, "field 'date'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_team, "field 'team' and method 'changeTeam'");
    target.team = Utils.castView(view, R.id.sign_team, "field 'team'", TextView.class);
    teamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeTeam();
      }
    });
    // The package tags are bound here, but taps that change the package go to the separate
    // sign_package_touch view bound near the end.
    target.pkg = Utils.findRequiredViewAsType(source, R.id.sign_package, "field 'pkg'", TagContainerLayout.class);
    target.cName = Utils.findRequiredViewAsType(source, R.id.sign_c_name, "field 'cName'", EditText.class);
    target.cPhone = Utils.findRequiredViewAsType(source, R.id.sign_c_phone, "field 'cPhone'", EditText.class);
    target.cRelationship = Utils.findRequiredViewAsType(source, R.id.sign_c_relationship, "field 'cRelationship'", Spinner.class);
    // The img_edit_tag icon calls addTag while the ll_edit_tag row calls changeTag; they are
    // different views, so each keeps its own listener and its own field here.
    view = Utils.findRequiredView(source, R.id.img_edit_tag, "field 'imgAddTag' and method 'addTag'");
    target.imgAddTag = Utils.castView(view, R.id.img_edit_tag, "field 'imgAddTag'", ImageView.class);
    addTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit_tag, "field 'llAddTag' and method 'changeTag'");
    target.llAddTag = Utils.castView(view, R.id.ll_edit_tag, "field 'llAddTag'", LinearLayout.class);
    editTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeTag();
      }
    });
    target.rec = Utils.findRequiredViewAsType(source, R.id.tag_rec, "field 'rec'", RecyclerView.class);
    target.mSignInfoLayout = Utils.findRequiredViewAsType(source, R.id.sign_info_ll, "field 'mSignInfoLayout'", LinearLayout.class);
    target.mSignSwitch = Utils.findRequiredViewAsType(source, R.id.sign_info_switch, "field 'mSignSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.sign_next, "field 'mSignNext' and method 'next'");
    target.mSignNext = Utils.castView(view, R.id.sign_next, "field 'mSignNext'", TextView.class);
    signNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.next();
      }
    });
    target.expand = Utils.findRequiredViewAsType(source, R.id.expand_layout, "field 'expand'", ExpandableLayout.class);
    target.mFamilyRec = Utils.findRequiredViewAsType(source, R.id.rec_family, "field 'mFamilyRec'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.family_name_tv, "field 'mFamilyNameTv' and method 'switchExpand'");
    target.mFamilyNameTv = Utils.castView(view, R.id.family_name_tv, "field 'mFamilyNameTv'", TextView.class);
    familyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.switchExpand();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_search_family, "field 'mSignSearchFamilyTv' and method 'searchFamily'");
    target.mSignSearchFamilyTv = Utils.castView(view, R.id.sign_search_family, "field 'mSignSearchFamilyTv'", TextView.class);
    searchFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.searchFamily();
      }
    });
    target.el1 = Utils.findRequiredViewAsType(source, R.id.el1, "field 'el1'", ExpandableLayout.class);
    target.el2 = Utils.findRequiredViewAsType(source, R.id.el2, "field 'el2'", ExpandableLayout.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.sign_address, "field 'address'", TextView.class);
    target.mFamilyMemberLayout = Utils.findRequiredViewAsType(source, R.id.family_member_ll, "field 'mFamilyMemberLayout'", LinearLayout.class);
    target.mSignLayout = Utils.findRequiredViewAsType(source, R.id.sign_fl, "field 'mSignLayout'", FrameLayout.class);
    target.mSignDateTeamLayout = Utils.findRequiredViewAsType(source, R.id.sign_date_team_ll, "field 'mSignDateTeamLayout'", LinearLayout.class);
    target.mSignDetailEt = Utils.findRequiredViewAsType(source, R.id.sign_detail_addr, "field 'mSignDetailEt'", EditText.class);
    // Views bound by method alone are found with findRequiredView and never cast, since no typed
    // field receives them; their error description names only the method.
    view = Utils.findRequiredView(source, R.id.family_clear_iv, "method 'clearFamilyMember'");
    clearFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clearFamilyMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_package_touch, "method 'changePackage'");
    packageTouchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changePackage();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "method 'editAddress'");
    editAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.editAddress();
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, or the fields and
   * listeners below stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewFamilyActivity target = this.target;
    // Taking target into a local and nulling the field first makes a repeated unbind throw before
    // any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the views be collected even while the activity object lives on;
    // code in the activity that reads them after unbind will see null.
    target.avatar = null;
    target.signature_hint = null;
    target.signature = null;
    target.name = null;
    target.phone = null;
    target.idNo = null;
    target.community = null;
    target.date = null;
    target.team = null;
    target.pkg = null;
    target.cName = null;
    target.cPhone = null;
    target.cRelationship = null;
    target.imgAddTag = null;
    target.llAddTag = null;
    target.rec = null;
    target.mSignInfoLayout = null;
    target.mSignSwitch = null;
    target.mSignNext = null;
    target.expand = null;
    target.mFamilyRec = null;
    target.mFamilyNameTv = null;
    target.mSignSearchFamilyTv = null;
    target.el1 = null;
    target.el2 = null;
    target.addressView = null;
    target.mFamilyMemberLayout = null;
    target.mSignLayout = null;
    target.mSignDateTeamLayout = null;
    target.mSignDetailEt = null;

    // Listeners come off last; each anonymous listener captures the activity, so a view that
    // outlived unbind would keep it reachable. These fields are nulled too so this binding holds
    // no views.
    avatarView.setOnClickListener(null);
    avatarView = null;
    signatureHintView.setOnClickListener(null);
    signatureHintView = null;
    signatureView.setOnClickListener(null);
    signatureView = null;
    communityView.setOnClickListener(null);
    communityView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    teamView.setOnClickListener(null);
    teamView = null;
    addTagView.setOnClickListener(null);
    addTagView = null;
    editTagView.setOnClickListener(null);
    editTagView = null;
    signNextView.setOnClickListener(null);
    signNextView = null;
    familyNameView.setOnClickListener(null);
    familyNameView = null;
    searchFamilyView.setOnClickListener(null);
    searchFamilyView = null;
    clearFamilyView.setOnClickListener(null);
    clearFamilyView = null;
    packageTouchView.setOnClickListener(null);
    packageTouchView = null;
    editAddressView.setOnClickListener(null);
    editAddressView = null;
  }
}
