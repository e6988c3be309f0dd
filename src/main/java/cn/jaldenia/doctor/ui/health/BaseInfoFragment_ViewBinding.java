/*
 * Binds the view fields of BaseInfoFragment to their views inside a root view, and clears them
 * again. The constructor looks up each id in source and casts it to the field's type. unbind drops
 * the fragment reference and nulls all nineteen fields, so the fragment no longer holds the views.
 * Any field added to or removed from BaseInfoFragment has to be changed in both places here.
 */
package cn.jaldenia.doctor.ui.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class BaseInfoFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also marks that the bindings were cleared.
   */
  private BaseInfoFragment target;

  @UiThread
  public BaseInfoFragment_ViewBinding(BaseInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or its view is not of the
    // given class; the description string names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.idno = Utils.findRequiredViewAsType(source, R.id.idno, "field 'idno'", TextView.class);
    target.ethnic = Utils.findRequiredViewAsType(source, R.id.ethnic, "field 'ethnic'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.domicileAddress = Utils.findRequiredViewAsType(source, R.id.domicile_address, "field 'domicileAddress'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.community = Utils.findRequiredViewAsType(source, R.id.community, "field 'community'", TextView.class);
    target.liveType = Utils.findRequiredViewAsType(source, R.id.live_type, "field 'liveType'", TextView.class);
    target.eduType = Utils.findRequiredViewAsType(source, R.id.edu_type, "field 'eduType'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.career = Utils.findRequiredViewAsType(source, R.id.career, "field 'career'", TextView.class);
    target.marry = Utils.findRequiredViewAsType(source, R.id.marry, "field 'marry'", TextView.class);
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
    target.cphone = Utils.findRequiredViewAsType(source, R.id.cphone, "field 'cphone'", TextView.class);
    target.streetTv = Utils.findRequiredViewAsType(source, R.id.street_tv, "field 'streetTv'", TextView.class);
    target.yc_community_layout = Utils.findRequiredViewAsType(source, R.id.yc_commuity_ll, "field 'yc_community_layout'", LinearLayout.class);
    target.community_layout = Utils.findRequiredViewAsType(source, R.id.community_ll, "field 'community_layout'", LinearLayout.class);
    target.detailAddrTv = Utils.findRequiredViewAsType(source, R.id.detail_addr_tv, "field 'detailAddrTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseInfoFragment target = this.target;
    // A second unbind is rejected instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above catches any repeat call.
    this.target = null;

    // The fields are nulled through the local copy, because the instance field is already null.
    target.name = null;
    target.idno = null;
    target.ethnic = null;
    target.address = null;
    target.domicileAddress = null;
    target.phone = null;
    target.area = null;
    target.community = null;
    target.liveType = null;
    target.eduType = null;
    target.unit = null;
    target.career = null;
    target.marry = null;
    target.cname = null;
    target.cphone = null;
    target.streetTv = null;
    target.yc_community_layout = null;
    target.community_layout = null;
    target.detailAddrTv = null;
  }
}
