/*
 * Binds ServiceItemActivity's annotated view fields and its two click handlers to a given root
 * view, and undoes this in unbind. The constructor fills eight fields through Butter Knife's
 * required lookups, which throw when a view is missing or has the wrong type. It wires the package
 * icon to showShopCart and the confirm button to submit through debouncing click listeners. unbind
 * clears the target reference first, so it may run only once.
 */
package cn.jaldenia.doctor.ui.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.bottomsheet.BottomSheetLayout;

public class ServiceItemActivity_ViewBinding implements Unbinder {
  private ServiceItemActivity target;

  /**
   * Kept so that unbind can remove the click listener from this view later.
   */
  private View packageIvView;

  private View confirmBtnView;

  @UiThread
  public ServiceItemActivity_ViewBinding(final ServiceItemActivity target, View source) {
    this.target = target;

    // Reused for both click views; each one is also stored in its own field for unbind.
    View view;
    target.mServicePackageRv = Utils.findRequiredViewAsType(source, R.id.act_service_item_rec1, "field 'mServicePackageRv'", RecyclerView.class);
    target.mServiceItemRv = Utils.findRequiredViewAsType(source, R.id.act_service_item_rec2, "field 'mServiceItemRv'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.act_service_item_number_tv, "field 'mCountTv'", TextView.class);
    target.mServiceItemLayout = Utils.findRequiredViewAsType(source, R.id.act_service_item_ll, "field 'mServiceItemLayout'", LinearLayout.class);
    target.mLabelTv = Utils.findRequiredViewAsType(source, R.id.act_service_item_tv1, "field 'mLabelTv'", TextView.class);
    target.mBottomLayout = Utils.findRequiredView(source, R.id.act_service_item_bottom_rl, "field 'mBottomLayout'");
    target.mSheetLayout = Utils.findRequiredViewAsType(source, R.id.act_service_item_bsl, "field 'mSheetLayout'", BottomSheetLayout.class);
    view = Utils.findRequiredView(source, R.id.act_service_item_package_iv, "method 'showShopCart'");
    packageIvView = view;
    // The listener calls showShopCart on the bound activity; Butter Knife's debouncing base class
    // routes the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showShopCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_service_item_confirm_btn, "method 'submit'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceItemActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once unbinding is done.
    target.mServicePackageRv = null;
    target.mServiceItemRv = null;
    target.mSwipe = null;
    target.mCountTv = null;
    target.mServiceItemLayout = null;
    target.mLabelTv = null;
    target.mBottomLayout = null;
    target.mSheetLayout = null;

    // Listeners are removed before the views are released, so a late click cannot reach the
    // activity.
    packageIvView.setOnClickListener(null);
    packageIvView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
