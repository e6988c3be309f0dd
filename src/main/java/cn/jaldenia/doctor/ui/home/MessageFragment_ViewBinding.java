/*
 * Connects MessageFragment to its inflated layout. The constructor looks up the toolbar, grid,
 * pager and the time and remind view arrays by id and stores them in the fragment's fields. It
 * then wires cards cv1 to cv9 to the matching go methods through debounced click listeners,
 * keeping each card view in a field here. unbind undoes both steps and may run only once per
 * binding.
 */
package cn.jaldenia.doctor.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is set to null in unbind, which is how a second unbind is detected.
   */
  private MessageFragment target;

  /**
   * Card views kept so unbind can detach their listeners, one for each of cv1 to cv9.
   */
  private View viewSystemMsg;
  private View viewWeChat;
  private View viewAdd;
  private View viewDisease;
  private View viewAdvisory;
  private View viewVisit;
  private View viewBed;
  private View viewRound;
  private View viewFamilyManage;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.msgRv = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'msgRv'", RecyclerView.class);
    target.msgVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'msgVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.cv1, "method 'goSystemMsg'");
    viewSystemMsg = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens one screen
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSystemMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv2, "method 'goWeChat'");
    viewWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goWeChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv3, "method 'goAdd'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv4, "method 'goDisease'");
    viewDisease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDisease();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv5, "method 'goAdvisory'");
    viewAdvisory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAdvisory();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv6, "method 'goVisit'");
    viewVisit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goVisit();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv7, "method 'goBed'");
    viewBed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBed();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv8, "method 'goRound'");
    viewRound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRound();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv9, "method 'goFamilyManage'");
    viewFamilyManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goFamilyManage();
      }
    });
    // Both arrays keep id order, so index 0 is time_tv1 or remind1 and index 8 is time_tv9 or
    // remind9.
    target.timeTvs = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.time_tv1, "field 'timeTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.time_tv2, "field 'timeTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.time_tv3, "field 'timeTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.time_tv4, "field 'timeTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.time_tv5, "field 'timeTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.time_tv6, "field 'timeTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.time_tv7, "field 'timeTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.time_tv8, "field 'timeTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.time_tv9, "field 'timeTvs'", TextView.class));
    target.remindIvs = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.remind1, "field 'remindIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.remind2, "field 'remindIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.remind3, "field 'remindIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.remind4, "field 'remindIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.remind5, "field 'remindIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.remind6, "field 'remindIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.remind7, "field 'remindIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.remind8, "field 'remindIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.remind9, "field 'remindIvs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A null target means unbind already ran; a second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above fails on any later call.
    this.target = null;

    // Fields are nulled so the fragment keeps no views from a destroyed layout.
    target.toolbar = null;
    target.msgRv = null;
    target.msgVp = null;
    target.timeTvs = null;
    target.remindIvs = null;

    // Listeners are removed so a click on a still-referenced view cannot call back into the
    // fragment.
    viewSystemMsg.setOnClickListener(null);
    viewSystemMsg = null;
    viewWeChat.setOnClickListener(null);
    viewWeChat = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewDisease.setOnClickListener(null);
    viewDisease = null;
    viewAdvisory.setOnClickListener(null);
    viewAdvisory = null;
    viewVisit.setOnClickListener(null);
    viewVisit = null;
    viewBed.setOnClickListener(null);
    viewBed = null;
    viewRound.setOnClickListener(null);
    viewRound = null;
    viewFamilyManage.setOnClickListener(null);
    viewFamilyManage = null;
  }
}
