/*
 * Connects the patient home layout to PatientHomeActivity: the constructor finds each required
 * view in source, stores seventeen of them in the activity's fields, and attaches click listeners
 * that forward to activity methods. unbind later reverses all of this. Each binder owns the target
 * reference and the twenty-seven clickable views from construction until unbind, so the
 * constructor must run first and unbind only once. Clicks pass through Butterknife's
 * DebouncingOnClickListener, so taps that arrive in quick succession are dropped rather than
 * starting an action twice. A missing id or a view of the wrong type fails at once, while the
 * screen is being bound.
 */
package cn.jaldenia.doctor.ui.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.ExpandableLayout;

public class PatientHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; a null value means the bindings are
   * already cleared, and unbind then throws.
   */
  private PatientHomeActivity target;

  /**
   * Each view* field holds a view that received a click listener, so unbind can detach it later.
   * For ids bound only to a method, such as del_tv or detail, this field is the only reference
   * kept.
   */
  private View viewAvatar;

  private View viewServiceRecord;

  private View viewEhr;

  private View viewDel;

  private View viewDetail;

  private View viewAddFamily;

  private View viewInfo;

  private View viewPressure;

  private View viewBed;

  private View viewFollow;

  private View viewVisit;

  private View viewRound;

  private View viewConsultation;

  private View viewPhysique;

  private View viewHomeManagement;

  private View viewServicePackage;

  private View viewSignRecord;

  private View viewArchiveRecord;

  private View viewBedRecord;

  private View viewPayRecord;

  private View viewJzRecord;

  private View viewYjRecord;

  private View viewTjRecord;

  private View viewYyRecord;

  private View viewReport;

  private View viewTag;

  private View viewSend;

  @UiThread
  public PatientHomeActivity_ViewBinding(PatientHomeActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every id that needs a listener; its current value is copied into
    // the matching view* field before it is overwritten.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    // avatar needs both a field and a click method, so it is looked up once as a plain View, then
    // cast for the field. The cast throws if the layout holds something other than an ImageView
    // under that id.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'goBigAvatar'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", ImageView.class);
    viewAvatar = view;
    // The anonymous listener captures the constructor's target parameter, not this.target, so it
    // keeps calling the activity until unbind removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBigAvatar();
      }
    });
    target.rec = Utils.findRequiredViewAsType(source, R.id.tag_rec, "field 'rec'", RecyclerView.class);
    // Same lookup-then-cast pattern as avatar: mServiceRecordTv is both a stored field and the
    // trigger for toggleServiceRecordLayout.
    view = Utils.findRequiredView(source, R.id.service_record_tv, "field 'mServiceRecordTv' and method 'toggleServiceRecordLayout'");
    target.mServiceRecordTv = Utils.castView(view, R.id.service_record_tv, "field 'mServiceRecordTv'", TextView.class);
    viewServiceRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleServiceRecordLayout();
      }
    });
    // The expandable section and the three remind icons are stored as fields only; the activity
    // shows or expands them itself, and no listener is attached here.
    target.mServiceRecordExpand = Utils.findRequiredViewAsType(source, R.id.service_record_el, "field 'mServiceRecordExpand'", ExpandableLayout.class);
    target.mFollowRemindIv = Utils.findRequiredViewAsType(source, R.id.follow_remind_iv, "field 'mFollowRemindIv'", ImageView.class);
    target.mVisitRemindIv = Utils.findRequiredViewAsType(source, R.id.visit_remind_iv, "field 'mVisitRemindIv'", ImageView.class);
    target.mConsuRemindIv = Utils.findRequiredViewAsType(source, R.id.consu_remind_iv, "field 'mConsuRemindIv'", ImageView.class);
    target.mFamilyNameTv = Utils.findRequiredViewAsType(source, R.id.family_name_tv, "field 'mFamilyNameTv'", TextView.class);
    target.ehrExpandLayout = Utils.findRequiredViewAsType(source, R.id.ehr_record_el, "field 'ehrExpandLayout'", ExpandableLayout.class);
    // ehrTv toggles the section held in ehrExpandLayout, which was bound just above; both fields
    // are set before any click can arrive.
    view = Utils.findRequiredView(source, R.id.ehr_tv, "field 'ehrTv' and method 'toggleEhr'");
    target.ehrTv = Utils.castView(view, R.id.ehr_tv, "field 'ehrTv'", TextView.class);
    viewEhr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleEhr();
      }
    });
    // The guahao, zhuanzhen and drug-manage layouts are stored with no listener, so any click
    // handling for them is up to the activity.
    target.guahaoLayout = Utils.findRequiredViewAsType(source, R.id.home_yuyueguahao_ll, "field 'guahaoLayout'", LinearLayout.class);
    target.zhuanzhenLayout = Utils.findRequiredViewAsType(source, R.id.home_yuyuezhuanzhen_ll, "field 'zhuanzhenLayout'", LinearLayout.class);
    target.drugManageLayout = Utils.findRequiredViewAsType(source, R.id.ll_drug_manage, "field 'drugManageLayout'", LinearLayout.class);
    // From here on, ids are bound only to a method. The view is not stored on the target, and
    // viewDel and the later view* fields are the only references kept.
    view = Utils.findRequiredView(source, R.id.del_tv, "method 'delPatient'");
    viewDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delPatient();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail, "method 'goDetail'");
    viewDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_family_btn, "method 'goChangeFamily'");
    viewAddFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goChangeFamily();
      }
    });
    view = Utils.findRequiredView(source, R.id.info, "method 'goHealthRecord'");
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goHealthRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.pressure, "method 'goPressure'");
    viewPressure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPressure();
      }
    });
    view = Utils.findRequiredView(source, R.id.bed, "method 'goBed'");
    viewBed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBed();
      }
    });
    view = Utils.findRequiredView(source, R.id.follow, "method 'goFollow'");
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goFollow();
      }
    });
    view = Utils.findRequiredView(source, R.id.visit_ll, "method 'goVisit'");
    viewVisit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goVisit();
      }
    });
    view = Utils.findRequiredView(source, R.id.round_ll, "method 'goRound'");
    viewRound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goRound();
      }
    });
    view = Utils.findRequiredView(source, R.id.consultation_ll, "method 'goConsultation'");
    viewConsultation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goConsultation();
      }
    });
    view = Utils.findRequiredView(source, R.id.physique_ll, "method 'goPhysique'");
    viewPhysique = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPhysique();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_management_ll, "method 'goFamilyMember'");
    viewHomeManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goFamilyMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_package_ll, "method 'goServicePackage'");
    viewServicePackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goServicePackage();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_record_tv, "method 'goSignRecord'");
    viewSignRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSignRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.archive_record_tv, "method 'goArchiveRecord'");
    viewArchiveRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goArchiveRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.bed_record_tv, "method 'goBedRecord'");
    viewBedRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBedRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_record_tv, "method 'goPayRecord'");
    viewPayRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPayRecord();
      }
    });
    // jz_record_tv, yj_record_tv, tj_record_tv and yy_record_tv all call goEhr. Each passes the
    // clicked view v, which is the only thing that tells the four calls apart.
    view = Utils.findRequiredView(source, R.id.jz_record_tv, "method 'goEhr'");
    viewJzRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goEhr(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yj_record_tv, "method 'goEhr'");
    viewYjRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goEhr(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tj_record_tv, "method 'goEhr'");
    viewTjRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goEhr(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yy_record_tv, "method 'goEhr'");
    viewYyRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goEhr(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.report, "method 'goReport'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag, "method 'goTag'");
    viewTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goTag();
      }
    });
    // Last binding. After it, all 27 view* fields are non-null, which unbind relies on when it
    // calls setOnClickListener without null checks.
    view = Utils.findRequiredView(source, R.id.send, "method 'goSend'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSend();
      }
    });
  }

  /**
   * Clears everything the constructor set, in three steps: drop the target reference, null the
   * activity's view fields, then detach each listener and drop its view. Calling it twice throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PatientHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before the other work, so a second unbind call hits the null check
    // above instead of repeating the cleanup.
    this.target = null;

    // Nulling the activity's fields drops its references to views of the layout that is being torn
    // down.
    target.toolbar = null;
    target.name = null;
    target.age = null;
    target.address = null;
    target.avatar = null;
    target.rec = null;
    target.mServiceRecordTv = null;
    target.mServiceRecordExpand = null;
    target.mFollowRemindIv = null;
    target.mVisitRemindIv = null;
    target.mConsuRemindIv = null;
    target.mFamilyNameTv = null;
    target.ehrExpandLayout = null;
    target.ehrTv = null;
    target.guahaoLayout = null;
    target.zhuanzhenLayout = null;
    target.drugManageLayout = null;

    // The listeners must be detached explicitly because each one holds the activity through its
    // captured target. Nulling this.target alone would not stop clicks from reaching the activity.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewServiceRecord.setOnClickListener(null);
    viewServiceRecord = null;
    viewEhr.setOnClickListener(null);
    viewEhr = null;
    viewDel.setOnClickListener(null);
    viewDel = null;
    viewDetail.setOnClickListener(null);
    viewDetail = null;
    viewAddFamily.setOnClickListener(null);
    viewAddFamily = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewPressure.setOnClickListener(null);
    viewPressure = null;
    viewBed.setOnClickListener(null);
    viewBed = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewVisit.setOnClickListener(null);
    viewVisit = null;
    viewRound.setOnClickListener(null);
    viewRound = null;
    viewConsultation.setOnClickListener(null);
    viewConsultation = null;
    viewPhysique.setOnClickListener(null);
    viewPhysique = null;
    viewHomeManagement.setOnClickListener(null);
    viewHomeManagement = null;
    viewServicePackage.setOnClickListener(null);
    viewServicePackage = null;
    viewSignRecord.setOnClickListener(null);
    viewSignRecord = null;
    viewArchiveRecord.setOnClickListener(null);
    viewArchiveRecord = null;
    viewBedRecord.setOnClickListener(null);
    viewBedRecord = null;
    viewPayRecord.setOnClickListener(null);
    viewPayRecord = null;
    viewJzRecord.setOnClickListener(null);
    viewJzRecord = null;
    viewYjRecord.setOnClickListener(null);
    viewYjRecord = null;
    viewTjRecord.setOnClickListener(null);
    viewTjRecord = null;
    viewYyRecord.setOnClickListener(null);
    viewYyRecord = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewTag.setOnClickListener(null);
    viewTag = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
