/*
 * Connects WorkbenchFragment to its layout. Five fields are looked up by id in the root view, and
 * each of the twelve desk tiles gets a debounced click listener that calls the matching goN
 * method. desk8 is both a field and a click target, so it is fetched once and then cast; the other
 * eleven tiles are click targets only. Every tile view is kept in a private field so that unbind
 * can clear the fragment's fields and remove exactly the listeners added here. unbind can run only
 * once.
 */
package cn.jaldenia.doctor.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.ExpandableLayout;

public class WorkbenchFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. A second unbind sees the null and throws.
   */
  private WorkbenchFragment target;

  /**
   * There is one field per tile, used only to detach its listener in unbind. None of these views
   * is handed to the fragment.
   */
  private View viewDesk8;

  private View viewDesk1;

  private View viewDesk2;

  private View viewDesk3;

  private View viewDesk4;

  private View viewDesk5;

  private View viewDesk6;

  private View viewDesk7;

  private View viewDesk9;

  private View viewDesk10;

  private View viewDesk11;

  private View viewDesk12;

  @UiThread
  public WorkbenchFragment_ViewBinding(final WorkbenchFragment target, View source) {
    this.target = target;

    View view;
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.expand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'expand'", ExpandableLayout.class);
    // desk8 is a required view, so every layout must contain it, even for users whose initViews
    // later hides it.
    view = Utils.findRequiredView(source, R.id.desk8, "field 'desk8' and method 'go8'");
    target.desk8 = Utils.castView(view, R.id.desk8, "field 'desk8'", LinearLayout.class);
    viewDesk8 = view;
    // Debounced, so a double tap calls go8 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go8();
      }
    });
    target.ivSlogan = Utils.findRequiredViewAsType(source, R.id.iv_slogan, "field 'ivSlogan'", ImageView.class);
    // Tiles 1–7 and 9–12 all follow the same steps with no fragment field: look the view up,
    // remember it for unbind, attach the listener. Each id must exist in the layout or
    // construction fails.
    view = Utils.findRequiredView(source, R.id.desk1, "method 'go1'");
    viewDesk1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go1();
      }
    });
    view = Utils.findRequiredView(source, R.id.desk2, "method 'go2'");
    viewDesk2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2();
      }
    });
    view = Utils.findRequiredView(source, R.id.desk3, "method 'go3'");
    viewDesk3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go3();
      }
    });
    view = Utils.findRequiredView(source, R.id.desk4, "method 'go4'");
    viewDesk4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go4();
      }
    });
    view = Utils.findRequiredView(source, R.id.desk5, "method 'go5'");
    viewDesk5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go5();
      }
    });
    view = Utils.findRequiredView(source, R.id.desk6, "method 'go6'");
    viewDesk6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go6();
      }
    });
    view = Utils.findRequiredView(source, R.id.desk7, "method 'go7'");
    viewDesk7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go7();
      }
    });
    view = Utils.findRequiredView(source, R.id.desk9, "method 'go9'");
    viewDesk9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go9();
      }
    });
    view = Utils.findRequiredView(source, R.id.desk10, "method 'go10'");
    viewDesk10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go10();
      }
    });
    view = Utils.findRequiredView(source, R.id.desk11, "method 'go11'");
    viewDesk11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go11();
      }
    });
    view = Utils.findRequiredView(source, R.id.desk12, "method 'go12'");
    viewDesk12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go12();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkbenchFragment target = this.target;
    // Same one-shot guard as in the other bindings: the target is copied to a local and cleared
    // first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the old view tree be collected while the fragment object stays alive.
    target.rec = null;
    target.swipe = null;
    target.expand = null;
    target.desk8 = null;
    target.ivSlogan = null;

    // Each anonymous listener holds the fragment. Leaving the listeners attached would keep the
    // fragment reachable from its old views.
    viewDesk8.setOnClickListener(null);
    viewDesk8 = null;
    viewDesk1.setOnClickListener(null);
    viewDesk1 = null;
    viewDesk2.setOnClickListener(null);
    viewDesk2 = null;
    viewDesk3.setOnClickListener(null);
    viewDesk3 = null;
    viewDesk4.setOnClickListener(null);
    viewDesk4 = null;
    viewDesk5.setOnClickListener(null);
    viewDesk5 = null;
    viewDesk6.setOnClickListener(null);
    viewDesk6 = null;
    viewDesk7.setOnClickListener(null);
    viewDesk7 = null;
    viewDesk9.setOnClickListener(null);
    viewDesk9 = null;
    viewDesk10.setOnClickListener(null);
    viewDesk10 = null;
    viewDesk11.setOnClickListener(null);
    viewDesk11 = null;
    viewDesk12.setOnClickListener(null);
    viewDesk12 = null;
  }
}
