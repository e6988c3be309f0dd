/*
 * Connects PatrolActivity's annotated fields to the views in its layout, and routes clicks on the
 * date and the four section headers to the activity's methods. The constructor looks up each view
 * by id inside source. A missing view or a wrong type fails right away, with the quoted field name
 * in the message. The five clickable views are also kept in this object so their listeners can be
 * removed later. unbind reverses everything, and calling it a second time is an error.
 */
package cn.jaldenia.doctor.ui.bed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.ExpandableLayout;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Holds the target only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class PatrolActivity_ViewBinding implements Unbinder {
    private PatrolActivity target;

    /**
     * Kept only so that unbind can remove the date view's click listener. The four header fields
     * below serve the same purpose.
     */
    private View viewDate;

    private View viewLabelSubject;

    private View viewLabelObject;

    private View viewLabelSynthetic;

    private View viewLabelPrevent;

    @UiThread
    public PatrolActivity_ViewBinding(final PatrolActivity target, View source) {
        this.target = target;

        // Reused for each clickable view. The view is first found as a plain View, then cast for
        // the field, so one lookup serves both the field and the listener.
        View view;
        target.editSubjectMain = Utils.findRequiredViewAsType(source, R.id.edit_subject_main, "field 'editSubjectMain'", MaterialEditText.class);
        target.editSubjectAnalyze = Utils.findRequiredViewAsType(source, R.id.edit_subject_analyze, "field 'editSubjectAnalyze'", MaterialEditText.class);
        target.editObjectMain = Utils.findRequiredViewAsType(source, R.id.edit_object_main, "field 'editObjectMain'", MaterialEditText.class);
        target.editObjectSupport = Utils.findRequiredViewAsType(source, R.id.edit_object_support, "field 'editObjectSupport'", MaterialEditText.class);
        target.editThisAssess = Utils.findRequiredViewAsType(source, R.id.edit_this_assess, "field 'editThisAssess'", MaterialEditText.class);
        target.editPsychology = Utils.findRequiredViewAsType(source, R.id.edit_psychology, "field 'editPsychology'", MaterialEditText.class);
        target.editThisPrevent = Utils.findRequiredViewAsType(source, R.id.edit_this_prevent, "field 'editThisPrevent'", MaterialEditText.class);
        target.editObjectTemp = Utils.findRequiredViewAsType(source, R.id.edit_object_temp, "field 'editObjectTemp'", MaterialEditText.class);
        target.editObjectHealth = Utils.findRequiredViewAsType(source, R.id.edit_object_health, "field 'editObjectHealth'", MaterialEditText.class);
        target.editObjectPulse = Utils.findRequiredViewAsType(source, R.id.edit_object_pulse, "field 'editObjectPulse'", MaterialEditText.class);
        target.editObjectGlucose = Utils.findRequiredViewAsType(source, R.id.edit_object_glucose, "field 'editObjectGlucose'", MaterialEditText.class);
        target.editObjectDiastolic = Utils.findRequiredViewAsType(source, R.id.edit_object_diastolic, "field 'editObjectDiastolic'", MaterialEditText.class);
        target.editObjectSystolic = Utils.findRequiredViewAsType(source, R.id.edit_object_systolic, "field 'editObjectSystolic'", MaterialEditText.class);
        // The description names both the field and changeDate, so an error for a missing view
        // reports both bindings.
        view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'changeDate'");
        target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
        viewDate = view;
        // DebouncingOnClickListener ignores a click that arrives right after one it has already
        // handled, so a quick double tap opens the date picker only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeDate();
            }
        });
        target.expandSubject = Utils.findRequiredViewAsType(source, R.id.expand_subject, "field 'expandSubject'", ExpandableLayout.class);
        view = Utils.findRequiredView(source, R.id.label_subject, "field 'labelSubject' and method 'toggleSubject'");
        target.labelSubject = Utils.castView(view, R.id.label_subject, "field 'labelSubject'", TextView.class);
        viewLabelSubject = view;
        // Header clicks are debounced the same way, so a double tap does not expand and then
        // collapse the section at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleSubject();
            }
        });
        // Each ExpandableLayout is bound on its own, with only a field and no listener.
        target.expandObject = Utils.findRequiredViewAsType(source, R.id.expand_object, "field 'expandObject'", ExpandableLayout.class);
        view = Utils.findRequiredView(source, R.id.label_object, "field 'labelObject' and method 'toggleObject'");
        target.labelObject = Utils.castView(view, R.id.label_object, "field 'labelObject'", TextView.class);
        viewLabelObject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleObject();
            }
        });
        target.expandSynthetic = Utils.findRequiredViewAsType(source, R.id.expand_synthetic, "field 'expandSynthetic'", ExpandableLayout.class);
        view = Utils.findRequiredView(source, R.id.label_synthetic, "field 'labelSynthetic' and method 'toggleSynthetic'");
        target.labelSynthetic = Utils.castView(view, R.id.label_synthetic, "field 'labelSynthetic'", TextView.class);
        viewLabelSynthetic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleSynthetic();
            }
        });
        target.expandPrevent = Utils.findRequiredViewAsType(source, R.id.expand_prevent, "field 'expandPrevent'", ExpandableLayout.class);
        view = Utils.findRequiredView(source, R.id.label_prevent, "field 'labelPrevent' and method 'togglePrevent'");
        target.labelPrevent = Utils.castView(view, R.id.label_prevent, "field 'labelPrevent'", TextView.class);
        viewLabelPrevent = view;
        // Last of the five listeners that unbind later removes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.togglePrevent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PatrolActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding counts as done from this point on.
        this.target = null;

        // Nulling the activity's view fields drops its references to the views. Any activity
        // method that touches them after this point throws NullPointerException.
        target.editSubjectMain = null;
        target.editSubjectAnalyze = null;
        target.editObjectMain = null;
        target.editObjectSupport = null;
        target.editThisAssess = null;
        target.editPsychology = null;
        target.editThisPrevent = null;
        target.editObjectTemp = null;
        target.editObjectHealth = null;
        target.editObjectPulse = null;
        target.editObjectGlucose = null;
        target.editObjectDiastolic = null;
        target.editObjectSystolic = null;
        target.date = null;
        target.expandSubject = null;
        target.labelSubject = null;
        target.expandObject = null;
        target.labelObject = null;
        target.expandSynthetic = null;
        target.labelSynthetic = null;
        target.expandPrevent = null;
        target.labelPrevent = null;

        // Listeners are removed through the stored views because the target's fields were just
        // nulled and can no longer reach them.
        viewDate.setOnClickListener(null);
        viewDate = null;
        viewLabelSubject.setOnClickListener(null);
        viewLabelSubject = null;
        viewLabelObject.setOnClickListener(null);
        viewLabelObject = null;
        viewLabelSynthetic.setOnClickListener(null);
        viewLabelSynthetic = null;
        viewLabelPrevent.setOnClickListener(null);
        viewLabelPrevent = null;
    }
}
