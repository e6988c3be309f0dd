/*
 * Connects a FamilyContinueSignActivity to the views of its inflated layout and later disconnects
 * it. The constructor looks up each required view under source by id, stores it in the activity's
 * fields, and attaches debounced click handlers that call sign or changeSignature on the activity.
 * The clickable views are also kept here. unbind must come after construction and only once: it
 * nulls the activity's fields and detaches those handlers.
 */
package cn.jaldenia.doctor.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.AutoHeightRecView;

public class FamilyContinueSignActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects a second call.
   */
  private FamilyContinueSignActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners, which capture the
   * activity.
   */
  private View signNextView;

  private View signHintView;

  private View signatureView;

  @UiThread
  public FamilyContinueSignActivity_ViewBinding(final FamilyContinueSignActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the quoted field when the id is missing
    // under source or the view is not of the given class, so a layout mismatch fails at bind time
    // rather than later.
    target.mTopRv = Utils.findRequiredViewAsType(source, R.id.top_rv, "field 'mTopRv'", RecyclerView.class);
    target.mIdCardTv = Utils.findRequiredViewAsType(source, R.id.idcard_tv, "field 'mIdCardTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'mAddressTv'", TextView.class);
    target.mTagRv = Utils.findRequiredViewAsType(source, R.id.tag_rec, "field 'mTagRv'", AutoHeightRecView.class);
    target.mAddFamilyTv = Utils.findRequiredViewAsType(source, R.id.add_family_tv, "field 'mAddFamilyTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.sign_date_tv, "field 'mDateTv'", TextView.class);
    target.mDoctorTeamTv = Utils.findRequiredViewAsType(source, R.id.doc_team_tv, "field 'mDoctorTeamTv'", TextView.class);
    target.mPackageTv = Utils.findRequiredViewAsType(source, R.id.serv_pac_tv, "field 'mPackageTv'", TextView.class);
    target.mCnameTv = Utils.findRequiredViewAsType(source, R.id.c_name_tv, "field 'mCnameTv'", TextView.class);
    target.mCphoneTv = Utils.findRequiredViewAsType(source, R.id.c_phone_tv, "field 'mCphoneTv'", TextView.class);
    // The click target is fetched as a plain View first so the same reference serves the typed
    // field, this binding's own field and the listener.
    view = Utils.findRequiredView(source, R.id.sign_next, "field 'mSignNextTv' and method 'sign'");
    target.mSignNextTv = Utils.castView(view, R.id.sign_next, "field 'mSignNextTv'", TextView.class);
    signNextView = view;
    // The debounced listener drops clicks that arrive before the main thread runs the re-enable
    // step posted by the last accepted click, so a quick double tap calls sign once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sign();
      }
    });
    // The hint text and the signature image both route to changeSignature, so tapping either
    // starts the same action.
    view = Utils.findRequiredView(source, R.id.sign_signature_hint, "field 'mSignHintTv' and method 'changeSignature'");
    target.mSignHintTv = Utils.castView(view, R.id.sign_signature_hint, "field 'mSignHintTv'", TextView.class);
    signHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeSignature();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_signature, "field 'mSignatureIv' and method 'changeSignature'");
    target.mSignatureIv = Utils.castView(view, R.id.sign_signature, "field 'mSignatureIv'", ImageView.class);
    signatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeSignature();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyContinueSignActivity target = this.target;
    // Reading and clearing target first makes a second unbind throw instead of touching already
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopRv = null;
    target.mIdCardTv = null;
    target.mNameTv = null;
    target.mPhoneTv = null;
    target.mAddressTv = null;
    target.mTagRv = null;
    target.mAddFamilyTv = null;
    target.mDateTv = null;
    target.mDoctorTeamTv = null;
    target.mPackageTv = null;
    target.mCnameTv = null;
    target.mCphoneTv = null;
    target.mSignNextTv = null;
    target.mSignHintTv = null;
    target.mSignatureIv = null;

    // Listeners are removed because each anonymous listener holds the activity; a view outliving
    // unbind would otherwise keep it reachable.
    signNextView.setOnClickListener(null);
    signNextView = null;
    signHintView.setOnClickListener(null);
    signHintView = null;
    signatureView.setOnClickListener(null);
    signatureView = null;
  }
}
