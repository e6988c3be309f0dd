/*
 * Connects SignCheckActivity's annotated fields to views under a given root and routes the two
 * button clicks to disagree() and agree(); unbind undoes all of it. The constructor looks up every
 * view by id and requires each to exist with the expected type. It keeps the two button views so
 * their listeners can be removed later. unbind clears every field and listener and may run only
 * once per binding.
 */
package cn.jaldenia.doctor.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.AutoHeightRecView;

public class SignCheckActivity_ViewBinding implements Unbinder {
  private SignCheckActivity target;

  /**
   * The disagree button view, kept so unbind can detach its click listener.
   */
  private View view2131296653;

  /**
   * The agree button view, kept for the same reason.
   */
  private View view2131296344;

  @UiThread
  public SignCheckActivity_ViewBinding(final SignCheckActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the message
    // names the field.
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTv'", TextView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAgeTv'", TextView.class);
    target.mIdnumTv = Utils.findRequiredViewAsType(source, R.id.idnum_tv, "field 'mIdnumTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mCnameTv = Utils.findRequiredViewAsType(source, R.id.cname_tv, "field 'mCnameTv'", TextView.class);
    target.mCphoneTv = Utils.findRequiredViewAsType(source, R.id.cphone_tv, "field 'mCphoneTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    target.mTagRv = Utils.findRequiredViewAsType(source, R.id.tag_rec, "field 'mTagRv'", AutoHeightRecView.class);
    target.mAddedFamilyTv = Utils.findRequiredViewAsType(source, R.id.sign_search_family, "field 'mAddedFamilyTv'", TextView.class);
    target.mFamilyMemberRv = Utils.findRequiredViewAsType(source, R.id.rec_family, "field 'mFamilyMemberRv'", RecyclerView.class);
    target.mSignDateTv = Utils.findRequiredViewAsType(source, R.id.sign_date_tv, "field 'mSignDateTv'", TextView.class);
    target.mSignTeamTv = Utils.findRequiredViewAsType(source, R.id.sign_team_tv, "field 'mSignTeamTv'", TextView.class);
    target.mSignDoctorTv = Utils.findRequiredViewAsType(source, R.id.sign_doctor_tv, "field 'mSignDoctorTv'", TextView.class);
    target.mBuyServicePacTv = Utils.findRequiredViewAsType(source, R.id.buy_service_pac_tv, "field 'mBuyServicePacTv'", TextView.class);
    target.mSignatureIv = Utils.findRequiredViewAsType(source, R.id.sign_signature, "field 'mSignatureIv'", ImageView.class);
    // Each button is looked up once as a plain View and then cast, so the same instance serves
    // both the field and the click wiring.
    view = Utils.findRequiredView(source, R.id.disagree_btn, "field 'mDisagreeBtn' and method 'disagree'");
    target.mDisagreeBtn = Utils.castView(view, R.id.disagree_btn, "field 'mDisagreeBtn'", Button.class);
    view2131296653 = view;
    // A DebouncingOnClickListener ignores a repeated click that arrives in quick succession, which
    // keeps a double tap from opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.disagree();
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_btn, "field 'mAgreeBtn' and method 'agree'");
    target.mAgreeBtn = Utils.castView(view, R.id.agree_btn, "field 'mAgreeBtn'", Button.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agree();
      }
    });
    target.mSignInfoLayout = Utils.findRequiredViewAsType(source, R.id.sign_check_ll, "field 'mSignInfoLayout'", LinearLayout.class);
    target.mRefuseLayout = Utils.findRequiredViewAsType(source, R.id.refuse_ll, "field 'mRefuseLayout'", LinearLayout.class);
    target.mRefuseTv = Utils.findRequiredViewAsType(source, R.id.refuse_reason_tv, "field 'mRefuseTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking the target into a local first lets the method null the binding and still clear the
    // activity's fields.
    SignCheckActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mAgeTv = null;
    target.mIdnumTv = null;
    target.mPhoneTv = null;
    target.mCnameTv = null;
    target.mCphoneTv = null;
    target.mAddressTv = null;
    target.mTagRv = null;
    target.mAddedFamilyTv = null;
    target.mFamilyMemberRv = null;
    target.mSignDateTv = null;
    target.mSignTeamTv = null;
    target.mSignDoctorTv = null;
    target.mBuyServicePacTv = null;
    target.mSignatureIv = null;
    target.mDisagreeBtn = null;
    target.mAgreeBtn = null;
    target.mSignInfoLayout = null;
    target.mRefuseLayout = null;
    target.mRefuseTv = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the buttons no
    // longer refer to it.
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
  }
}
