/*
 * Wires SessionActivity to its layout with ButterKnife. The constructor looks up four views and
 * stores them in the activity's fields, then finds nine clickable views and gives each a debounced
 * listener that calls one of the activity's navigation or toggle methods. The nine clickable views
 * are also kept in this object's own fields, because unbind needs them later to remove those
 * listeners. The constructor must run on the UI thread after the activity's content view exists.
 * unbind may be called only once; a second call throws IllegalStateException.
 */
package cn.jaldenia.doctor.ui.session;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.ExpandableLayout;

public class SessionActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
     * is detected.
     */
    private SessionActivity target;

    /**
     * References to the clicked views, kept only so unbind can detach their listeners;
     * treat_action1 through treat_action8 map in order to goVisit, goBed, goInterview, goPic,
     * goSign, goHealth, goQuestionnaire and goPay.
     */
    private View viewTreatAction1;
    private View viewTreatAction2;
    private View viewTreatAction3;
    private View viewTreatAction4;
    private View viewTreatAction5;
    private View viewTreatAction6;
    private View viewTreatAction7;
    private View viewTreatAction8;
    private View viewExpandToggle;

    @UiThread
    public SessionActivity_ViewBinding(SessionActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the quoted field if the id is absent
        // from the layout or the view has another type, so a layout change fails at bind time
        // rather than as a later NullPointerException.
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
        target.expand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'expand'", ImageView.class);
        target.el = Utils.findRequiredViewAsType(source, R.id.el, "field 'el'", ExpandableLayout.class);
        view = Utils.findRequiredView(source, R.id.treat_action1, "method 'goVisit'");
        viewTreatAction1 = view;
        // The anonymous listener captures target, so the activity stays reachable from this view
        // until unbind removes the listener; DebouncingOnClickListener filters rapid repeat clicks
        // before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goVisit();
            }
        });
        view = Utils.findRequiredView(source, R.id.treat_action2, "method 'goBed'");
        viewTreatAction2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBed();
            }
        });
        view = Utils.findRequiredView(source, R.id.treat_action3, "method 'goInterview'");
        viewTreatAction3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goInterview();
            }
        });
        view = Utils.findRequiredView(source, R.id.treat_action4, "method 'goPic'");
        viewTreatAction4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goPic();
            }
        });
        view = Utils.findRequiredView(source, R.id.treat_action5, "method 'goSign'");
        viewTreatAction5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goSign();
            }
        });
        view = Utils.findRequiredView(source, R.id.treat_action6, "method 'goHealth'");
        viewTreatAction6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goHealth();
            }
        });
        view = Utils.findRequiredView(source, R.id.treat_action7, "method 'goQuestionnaire'");
        viewTreatAction7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goQuestionnaire();
            }
        });
        view = Utils.findRequiredView(source, R.id.treat_action8, "method 'goPay'");
        viewTreatAction8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goPay();
            }
        });
        // The whole expand_ll view receives the toggle click, not the expand icon bound above.
        view = Utils.findRequiredView(source, R.id.expand_ll, "method 'toggle'");
        viewExpandToggle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggle();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local and nulls the field first, so a second call fails at the check
        // while the rest of this method can still reach the activity.
        SessionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipe = null;
        target.rec = null;
        target.expand = null;
        target.el = null;

        // Each listener is removed before its view reference is dropped, because every listener
        // holds the activity and would keep it reachable from the view.
        viewTreatAction1.setOnClickListener(null);
        viewTreatAction1 = null;
        viewTreatAction2.setOnClickListener(null);
        viewTreatAction2 = null;
        viewTreatAction3.setOnClickListener(null);
        viewTreatAction3 = null;
        viewTreatAction4.setOnClickListener(null);
        viewTreatAction4 = null;
        viewTreatAction5.setOnClickListener(null);
        viewTreatAction5 = null;
        viewTreatAction6.setOnClickListener(null);
        viewTreatAction6 = null;
        viewTreatAction7.setOnClickListener(null);
        viewTreatAction7 = null;
        viewTreatAction8.setOnClickListener(null);
        viewTreatAction8 = null;
        viewExpandToggle.setOnClickListener(null);
        viewExpandToggle = null;
    }
}
