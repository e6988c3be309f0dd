/*
 * Binds the views of AddYuyueActivity into its fields by resource id and connects its handlers.
 * Clicks on the hospital, time, item and submit views call the matching activity methods through
 * DebouncingOnClickListener. Text changes on the ID field call onTextChanged through a
 * TextWatcher. The views and the watcher it attaches are kept, so unbind can detach them and null
 * the activity's fields. unbind works once, and a second call throws IllegalStateException.
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class AddYuyueActivity_ViewBinding implements Unbinder {
  private AddYuyueActivity target;

  private View jigouView;
  private View timeView;
  private View itemView;
  private View idcardView;
  /**
   * Kept so unbind can remove this exact watcher instance, since removeTextChangedListener matches
   * the same object that was added.
   */
  private TextWatcher idcardWatcher;
  private View submitView;

  @UiThread
  public AddYuyueActivity_ViewBinding(AddYuyueActivity target, View source) {
    this.target = target;

    // Reused for each view that also receives a listener, with the view saved into its own field
    // before the next lookup overwrites it.
    View view;
    // The description string is used in the failure message when the required id is missing from
    // source.
    target.birthdayEt = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'birthdayEt'", EditText.class);
    target.sexEt = Utils.findRequiredViewAsType(source, R.id.et_sex, "field 'sexEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_jigou, "field 'jigouEt' and method 'showJigou'");
    target.jigouEt = Utils.castView(view, R.id.et_jigou, "field 'jigouEt'", EditText.class);
    jigouView = view;
    // Debounced listener, so rapid repeated taps do not each call showJigou.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showJigou();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_time, "field 'timeEt' and method 'showYuyueTime'");
    target.timeEt = Utils.castView(view, R.id.et_time, "field 'timeEt'", EditText.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showYuyueTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_item, "field 'itemEt' and method 'showYuyueItem'");
    target.itemEt = Utils.castView(view, R.id.et_item, "field 'itemEt'", EditText.class);
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showYuyueItem();
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_idcard, "field 'idcardEt' and method 'onTextChanged'");
    target.idcardEt = Utils.castView(view, R.id.et_idcard, "field 'idcardEt'", EditText.class);
    idcardView = view;
    // Only onTextChanged is forwarded, with the new text alone; start, before and count are
    // dropped, and the other two callbacks do nothing.
    idcardWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(idcardWatcher);
    // Plain lookups like this one bind a field without a listener, so unbind only nulls the field.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submitTv' and method 'submit'");
    target.submitTv = Utils.castView(view, R.id.tv_submit, "field 'submitTv'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled.
    AddYuyueActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of
    // dereferencing the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.birthdayEt = null;
    target.sexEt = null;
    target.jigouEt = null;
    target.timeEt = null;
    target.itemEt = null;
    target.nameEt = null;
    target.idcardEt = null;
    target.phoneEt = null;
    target.submitTv = null;

    // Removing each listener stops the views from calling into the activity after unbind, and
    // nulling the field drops the reference to the view.
    jigouView.setOnClickListener(null);
    jigouView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    itemView.setOnClickListener(null);
    itemView = null;
    ((TextView) idcardView).removeTextChangedListener(idcardWatcher);
    idcardWatcher = null;
    idcardView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
