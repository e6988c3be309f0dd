/*
 * Binds SignInActivity's map, photo, address and note views from a root view. It wires the photo
 * image to takePhoto and the sign-in button to signIn through debouncing listeners. Those two
 * views are kept so unbind can remove their listeners; unbind clears the activity's fields and
 * throws IllegalStateException on a second call.
 */
package cn.jaldenia.doctor.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

import com.baidu.mapapi.map.MapView;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  private View viewTakePhoto;

  private View viewSignIn;

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, if the id is missing or has a different
    // view type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    // take_photo_iv is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.take_photo_iv, "field 'mTakePhotoIv' and method 'takePhoto'");
    target.mTakePhotoIv = Utils.castView(view, R.id.take_photo_iv, "field 'mTakePhotoIv'", ImageView.class);
    viewTakePhoto = view;
    // Debouncing drops clicks that come too close together, so a fast double tap opens only one
    // photo dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takePhoto();
      }
    });
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.pos_tv, "field 'mAddressTv'", TextView.class);
    target.markEt = Utils.findRequiredViewAsType(source, R.id.mark_et, "field 'markEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sign_in_btn, "method 'signIn'");
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signIn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the rest so that a repeated unbind fails at the check above.
    this.target = null;

    target.mMapView = null;
    target.mTakePhotoIv = null;
    target.mAddressTv = null;
    target.markEt = null;

    // Detaching the listeners releases the anonymous listeners, which hold the activity.
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
  }
}
