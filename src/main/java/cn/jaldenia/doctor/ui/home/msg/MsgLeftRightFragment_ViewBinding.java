/*
 * Binds the fragment's three annotated view fields to views in the inflated layout, and unbind
 * sets them back to null.
 */
package cn.jaldenia.doctor.ui.home.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class MsgLeftRightFragment_ViewBinding implements Unbinder {
  private MsgLeftRightFragment target;

  @UiThread
  public MsgLeftRightFragment_ViewBinding(MsgLeftRightFragment target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not a RecyclerView. The string
    // names the field in that error message.
    target.mLeftRv = Utils.findRequiredViewAsType(source, R.id.left_rec, "field 'mLeftRv'", RecyclerView.class);
    target.mRightRv = Utils.findRequiredViewAsType(source, R.id.right_rec, "field 'mRightRv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgLeftRightFragment target = this.target;
    // unbind can run only once. Any later call throws here because target was cleared the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftRv = null;
    target.mRightRv = null;
    target.swipe = null;
  }
}
