/*
 * Looks up the questionnaire screen's views in the given root view, assigns them to the activity's
 * fields, and wires the submit view's click to the activity's submit method. unbind later clears
 * those fields and detaches the listener. The constructor must run first. unbind may run only
 * once, because a second call finds target already null and throws.
 */
package cn.jaldenia.doctor.ui.questionnaire;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class QnContentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind nulls it; that null is how a repeated unbind is detected.
   */
  private QnContentActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View submitView;

  @UiThread
  public QnContentActivity_ViewBinding(final QnContentActivity target, View source) {
    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.drName = Utils.findRequiredViewAsType(source, R.id.dr_name, "field 'drName'", TextView.class);
    target.way = Utils.findRequiredViewAsType(source, R.id.way, "field 'way'", TextView.class);
    target.arrowRight = Utils.findRequiredViewAsType(source, R.id.arrow_right, "field 'arrowRight'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    // Looked up as a plain View first because it serves as both the submit field and the click
    // source; the cast to TextView follows.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    // The debouncing listener drops a tap that arrives before its reset runs, so a quick double
    // tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.qnContent = Utils.findRequiredViewAsType(source, R.id.qn_content, "field 'qnContent'", LinearLayout.class);
    target.maskView = Utils.findRequiredView(source, R.id.qn_content_mask, "field 'maskView'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.qn_content_sv, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QnContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.drName = null;
    target.way = null;
    target.arrowRight = null;
    target.type = null;
    target.date = null;
    target.submit = null;
    target.qnContent = null;
    target.maskView = null;
    target.mScrollView = null;

    // Removing the listener drops the view's reference to the activity, which is held through the
    // anonymous listener.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
