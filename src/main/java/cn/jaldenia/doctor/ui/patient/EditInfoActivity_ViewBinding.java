/*
 * Connects EditInfoActivity's @BindView fields and @OnClick methods to the views in its layout,
 * and disconnects them again. The constructor looks up each view by id in the source view, casts
 * it and stores it in the activity's field. The community, edit-address and cancel-address views
 * also get click listeners that call changeCommunity, editAddress and cancelEditAddress.
 * References to those three views are kept so unbind can remove their listeners. unbind may be
 * called once: it clears the target, nulls every bound field and detaches the listeners.
 */
package cn.jaldenia.doctor.ui.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.ExpandableLayout;

public class EditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private EditInfoActivity target;

  private View communityView;

  private View editAddressView;

  private View cancelAddressView;

  @UiThread
  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.idno = Utils.findRequiredViewAsType(source, R.id.idno, "field 'idno'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", EditText.class);
    target.cphone = Utils.findRequiredViewAsType(source, R.id.cphone, "field 'cphone'", EditText.class);
    target.relationship = Utils.findRequiredViewAsType(source, R.id.relationship, "field 'relationship'", Spinner.class);
    target.oldAddress = Utils.findRequiredViewAsType(source, R.id.old_address, "field 'oldAddress'", TextView.class);
    // The community view is both a bound field and a click target, so it is looked up once and
    // cast separately.
    view = Utils.findRequiredView(source, R.id.community, "field 'community' and method 'changeCommunity'");
    target.community = Utils.castView(view, R.id.community, "field 'community'", TextView.class);
    communityView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeCommunity();
      }
    });
    target.el1 = Utils.findRequiredViewAsType(source, R.id.el1, "field 'el1'", ExpandableLayout.class);
    target.el2 = Utils.findRequiredViewAsType(source, R.id.el2, "field 'el2'", ExpandableLayout.class);
    target.detailAddrEt = Utils.findRequiredViewAsType(source, R.id.sign_detail_addr, "field 'detailAddrEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_address, "method 'editAddress'");
    editAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_address, "method 'cancelEditAddress'");
    cancelAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelEditAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInfoActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.idno = null;
    target.phone = null;
    target.cname = null;
    target.cphone = null;
    target.relationship = null;
    target.oldAddress = null;
    target.community = null;
    target.el1 = null;
    target.el2 = null;
    target.detailAddrEt = null;

    // Removing the listeners means the views no longer hold references back to the activity.
    communityView.setOnClickListener(null);
    communityView = null;
    editAddressView.setOnClickListener(null);
    editAddressView = null;
    cancelAddressView.setOnClickListener(null);
    cancelAddressView = null;
  }
}
