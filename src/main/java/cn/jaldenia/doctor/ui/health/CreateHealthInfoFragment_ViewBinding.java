/*
 * Connects the health-information form's layout to CreateHealthInfoFragment. The constructor finds
 * each required view under source, stores it in the fragment's fields and attaches click handlers
 * that forward to the fragment's methods; unbind undoes all of it. Each view given a click handler
 * is also kept in this class's own fields so unbind can detach the listener. Numbered checkbox
 * groups are also collected into arrays on the fragment. The constructor must finish before the
 * fragment touches these fields, and unbind works once per binding.
 */
package cn.jaldenia.doctor.ui.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.ExpandableLayout;

public class CreateHealthInfoFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled in. It is set in the constructor and nulled at the start of
     * unbind, so a null here marks a binding that has already been released.
     */
    private CreateHealthInfoFragment target;

    /**
     * Each field ending in View keeps the exact view that got a click listener, one per clickable
     * id. unbind needs them to remove those listeners after the fragment's fields have been
     * nulled. For the numbered checkboxes they are the only single-view references, since the
     * fragment reaches those only through arrays.
     */
    private View bloodTypeView;
    private View rhView;
    private View payWayView;
    private View medicineView;
    private View expose1View;
    private View expose2View;
    private View expose3View;
    private View exposeNoView;
    /**
     * disable1View to disable7View line up one to one with the seven entries of cbDisable.
     * disableNoView belongs to the separate disableNo field and is not in that array.
     */
    private View disable1View;
    private View disable2View;
    private View disable3View;
    private View disable4View;
    private View disable5View;
    private View disable6View;
    private View disable7View;
    private View disableNoView;
    /**
     * The yes/no views here come in pairs per topic. Both members of a pair send clicks to the
     * same handler on the fragment, so nothing in this class tells them apart.
     */
    private View hereditaryNoView;
    private View hereditaryYesView;
    private View illNoView;
    private View illYesView;
    private View operationNoView;
    private View operationYesView;
    private View woundNoView;
    private View woundYesView;
    private View bloodNoView;
    private View bloodYesView;
    /**
     * All four add buttons forward to the single addItem method, passing the button itself, so one
     * handler serves four different containers.
     */
    private View bloodAddView;
    private View illAddView;
    private View operationAddView;
    private View woundAddView;
    /**
     * Yes/no views for father, mother, brother and child, all routed to hisChange.
     */
    private View fatherNoView;
    private View fatherYesView;
    private View motherNoView;
    private View motherYesView;
    private View brotherNoView;
    private View brotherYesView;
    private View childNoView;
    private View childYesView;
    /**
     * Eleven views each for father, mother, brother and child. They are index-aligned with the
     * eleven-entry arrays cbFather, cbMother, cbBrother and cbChild built at the end of the
     * constructor.
     */
    private View father1View;
    private View father2View;
    private View father3View;
    private View father4View;
    private View father5View;
    private View father6View;
    private View father7View;
    private View father8View;
    private View father9View;
    private View father10View;
    private View father11View;
    private View mother1View;
    private View mother2View;
    private View mother3View;
    private View mother4View;
    private View mother5View;
    private View mother6View;
    private View mother7View;
    private View mother8View;
    private View mother9View;
    private View mother10View;
    private View mother11View;
    private View brother1View;
    private View brother2View;
    private View brother3View;
    private View brother4View;
    private View brother5View;
    private View brother6View;
    private View brother7View;
    private View brother8View;
    private View brother9View;
    private View brother10View;
    private View brother11View;
    private View child1View;
    private View child2View;
    private View child3View;
    private View child4View;
    private View child5View;
    private View child6View;
    private View child7View;
    private View child8View;
    private View child9View;
    private View child10View;
    private View child11View;

    @UiThread
    public CreateHealthInfoFragment_ViewBinding(final CreateHealthInfoFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each id that needs both a field and a listener. The view is
        // looked up once, cast for the fragment field, saved for unbind, and then given its
        // listener.
        View view;
        // The description string is used only in the exception message when the id is missing. It
        // names both the field and the handler method so the message points to the right
        // declaration.
        view = Utils.findRequiredView(source, R.id.blood_type, "field 'bloodType' and method 'changeBloodType'");
        // castView checks the type. If the view found at blood_type is not a TextView, it throws
        // IllegalStateException instead of failing later with a ClassCastException in the
        // fragment.
        target.bloodType = Utils.castView(view, R.id.blood_type, "field 'bloodType'", TextView.class);
        bloodTypeView = view;
        // DebouncingOnClickListener ignores a click that arrives before the re-enable posted by
        // the previous accepted click has run on the main thread. That flag is shared by all
        // debounced listeners, so a quick double tap, or two bound views tapped at once, calls the
        // handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeBloodType();
            }
        });
        // The Rh row follows the blood-type pattern. Its handler takes no argument, so the clicked
        // view is not passed on.
        view = Utils.findRequiredView(source, R.id.rh, "field 'rh' and method 'changeRH'");
        target.rh = Utils.castView(view, R.id.rh, "field 'rh'", TextView.class);
        rhView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeRH();
            }
        });
        // Payment way: a TextView field plus a no-argument click handler, bound exactly like the
        // two rows above.
        view = Utils.findRequiredView(source, R.id.pay_way, "field 'payWay' and method 'changePayWay'");
        target.payWay = Utils.castView(view, R.id.pay_way, "field 'payWay'", TextView.class);
        payWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePayWay();
            }
        });
        // Medicine row, the last of the four TextView rows that open a choice through a
        // no-argument method.
        view = Utils.findRequiredView(source, R.id.medicine, "field 'medicine' and method 'changeMedicine'");
        target.medicine = Utils.castView(view, R.id.medicine, "field 'medicine'", TextView.class);
        medicineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeMedicine();
            }
        });
        // Height and weight are plain inputs with no handler. They are found and type-checked in
        // one call and need no entry in this class's own fields.
        target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", EditText.class);
        target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", EditText.class);
        // Eight past-history checkboxes follow: yes and no for illness, operation, wound and
        // blood. All of them call pastChange with the tapped view p0, so the single handler gets
        // the tapped checkbox as its only clue to which of the eight fired.
        view = Utils.findRequiredView(source, R.id.ill_no, "field 'illNo' and method 'pastChange'");
        target.illNo = Utils.castView(view, R.id.ill_no, "field 'illNo'", CheckBox.class);
        illNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pastChange(p0);
            }
        });
        // The yes box is bound right after its no box. Any link between the two, such as unticking
        // the other one, is left entirely to pastChange.
        view = Utils.findRequiredView(source, R.id.ill_yes, "field 'illYes' and method 'pastChange'");
        target.illYes = Utils.castView(view, R.id.ill_yes, "field 'illYes'", CheckBox.class);
        illYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pastChange(p0);
            }
        });
        // Operation yes/no pair, handled by the same pastChange as the illness pair above.
        view = Utils.findRequiredView(source, R.id.operation_no, "field 'operationNo' and method 'pastChange'");
        target.operationNo = Utils.castView(view, R.id.operation_no, "field 'operationNo'", CheckBox.class);
        operationNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pastChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.operation_yes, "field 'operationYes' and method 'pastChange'");
        target.operationYes = Utils.castView(view, R.id.operation_yes, "field 'operationYes'", CheckBox.class);
        operationYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pastChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wound_no, "field 'woundNo' and method 'pastChange'");
        target.woundNo = Utils.castView(view, R.id.wound_no, "field 'woundNo'", CheckBox.class);
        woundNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pastChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wound_yes, "field 'woundYes' and method 'pastChange'");
        target.woundYes = Utils.castView(view, R.id.wound_yes, "field 'woundYes'", CheckBox.class);
        woundYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pastChange(p0);
            }
        });
        // The blood pair is the last of the eight past-history boxes. Its container, add button
        // and expandable section are bound further down.
        view = Utils.findRequiredView(source, R.id.blood_no, "field 'bloodNo' and method 'pastChange'");
        target.bloodNo = Utils.castView(view, R.id.blood_no, "field 'bloodNo'", CheckBox.class);
        bloodNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pastChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.blood_yes, "field 'bloodYes' and method 'pastChange'");
        target.bloodYes = Utils.castView(view, R.id.blood_yes, "field 'bloodYes'", CheckBox.class);
        bloodYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pastChange(p0);
            }
        });
        // Each list container is bound just before its add button. The button's click goes to
        // addItem with the button as argument, so addItem must work out from that view which of
        // the four containers to extend.
        target.bloodContainer = Utils.findRequiredViewAsType(source, R.id.blood_container, "field 'bloodContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.blood_add, "field 'bloodAdd' and method 'addItem'");
        target.bloodAdd = Utils.castView(view, R.id.blood_add, "field 'bloodAdd'", ImageView.class);
        bloodAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addItem(p0);
            }
        });
        // Operation container and add button, the second of the four container/button pairs.
        target.operationContainer = Utils.findRequiredViewAsType(source, R.id.operation_container, "field 'operationContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.operation_add, "field 'operationAdd' and method 'addItem'");
        target.operationAdd = Utils.castView(view, R.id.operation_add, "field 'operationAdd'", ImageView.class);
        operationAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addItem(p0);
            }
        });
        target.woundContainer = Utils.findRequiredViewAsType(source, R.id.wound_container, "field 'woundContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.wound_add, "field 'woundAdd' and method 'addItem'");
        target.woundAdd = Utils.castView(view, R.id.wound_add, "field 'woundAdd'", ImageView.class);
        woundAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addItem(p0);
            }
        });
        // The illness pair is bound last of the four, although its checkboxes came first. The
        // order of these lookups only decides which missing id is reported first.
        target.illContainer = Utils.findRequiredViewAsType(source, R.id.ill_container, "field 'illContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ill_add, "field 'illAdd' and method 'addItem'");
        target.illAdd = Utils.castView(view, R.id.ill_add, "field 'illAdd'", ImageView.class);
        illAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addItem(p0);
            }
        });
        // The expandable sections for blood, operation, wound and illness are bound only as
        // fields, with no listener. That is why no View fields are kept for them and unbind only
        // nulls them.
        target.bloodExpand = Utils.findRequiredViewAsType(source, R.id.blood_expand, "field 'bloodExpand'", ExpandableLayout.class);
        target.operationExpand = Utils.findRequiredViewAsType(source, R.id.operation_expand, "field 'operationExpand'", ExpandableLayout.class);
        target.woundExpand = Utils.findRequiredViewAsType(source, R.id.wound_expand, "field 'woundExpand'", ExpandableLayout.class);
        target.illExpand = Utils.findRequiredViewAsType(source, R.id.ill_expand, "field 'illExpand'", ExpandableLayout.class);
        // hereditaryYes and hereditaryNo both report to hereditaryChange with the tapped view,
        // which is the only way that method can tell the two boxes apart.
        view = Utils.findRequiredView(source, R.id.hereditary_yes, "field 'hereditaryYes' and method 'hereditaryChange'");
        target.hereditaryYes = Utils.castView(view, R.id.hereditary_yes, "field 'hereditaryYes'", CheckBox.class);
        hereditaryYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hereditaryChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hereditary_no, "field 'hereditaryNo' and method 'hereditaryChange'");
        target.hereditaryNo = Utils.castView(view, R.id.hereditary_no, "field 'hereditaryNo'", CheckBox.class);
        hereditaryNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hereditaryChange(p0);
            }
        });
        // The hereditary text field and its expandable section are plain fields with no click
        // handling.
        target.hereditaryEdit = Utils.findRequiredViewAsType(source, R.id.hereditary_edit, "field 'hereditaryEdit'", EditText.class);
        target.hereditaryExpand = Utils.findRequiredViewAsType(source, R.id.hereditary_expand, "field 'hereditaryExpand'", ExpandableLayout.class);
        // Family history: a yes/no pair each for mother, father, brother and child. All eight
        // boxes go to hisChange with the tapped view. Each pair is followed by that member's
        // expandable section, except the child section, which is bound a few steps later.
        view = Utils.findRequiredView(source, R.id.mother_yes, "field 'motherYes' and method 'hisChange'");
        target.motherYes = Utils.castView(view, R.id.mother_yes, "field 'motherYes'", CheckBox.class);
        motherYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mother_no, "field 'motherNo' and method 'hisChange'");
        target.motherNo = Utils.castView(view, R.id.mother_no, "field 'motherNo'", CheckBox.class);
        motherNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hisChange(p0);
            }
        });
        target.motherExpand = Utils.findRequiredViewAsType(source, R.id.mother_expand, "field 'motherExpand'", ExpandableLayout.class);
        // The father pair is wired like the mother pair and handled by the same hisChange.
        view = Utils.findRequiredView(source, R.id.father_yes, "field 'fatherYes' and method 'hisChange'");
        target.fatherYes = Utils.castView(view, R.id.father_yes, "field 'fatherYes'", CheckBox.class);
        fatherYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.father_no, "field 'fatherNo' and method 'hisChange'");
        target.fatherNo = Utils.castView(view, R.id.father_no, "field 'fatherNo'", CheckBox.class);
        fatherNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hisChange(p0);
            }
        });
        target.fatherExpand = Utils.findRequiredViewAsType(source, R.id.father_expand, "field 'fatherExpand'", ExpandableLayout.class);
        // The brother pair, again routed to hisChange, with its expandable section right after.
        view = Utils.findRequiredView(source, R.id.brother_yes, "field 'brotherYes' and method 'hisChange'");
        target.brotherYes = Utils.castView(view, R.id.brother_yes, "field 'brotherYes'", CheckBox.class);
        brotherYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.brother_no, "field 'brotherNo' and method 'hisChange'");
        target.brotherNo = Utils.castView(view, R.id.brother_no, "field 'brotherNo'", CheckBox.class);
        brotherNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hisChange(p0);
            }
        });
        target.brotherExpand = Utils.findRequiredViewAsType(source, R.id.brother_expand, "field 'brotherExpand'", ExpandableLayout.class);
        // The child pair finishes the family yes/no boxes. Its section, childExpand, is looked up
        // after the exposure and disability boxes.
        view = Utils.findRequiredView(source, R.id.child_yes, "field 'childYes' and method 'hisChange'");
        target.childYes = Utils.castView(view, R.id.child_yes, "field 'childYes'", CheckBox.class);
        childYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.child_no, "field 'childNo' and method 'hisChange'");
        target.childNo = Utils.castView(view, R.id.child_no, "field 'childNo'", CheckBox.class);
        childNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hisChange(p0);
            }
        });
        // exposeChange takes a CheckBox, not a View, so castParam first converts the clicked view.
        // If the view is some other type, castParam throws IllegalStateException naming doClick
        // and exposeChange.
        view = Utils.findRequiredView(source, R.id.expose_no, "field 'exposeNo' and method 'exposeChange'");
        target.exposeNo = Utils.castView(view, R.id.expose_no, "field 'exposeNo'", CheckBox.class);
        exposeNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exposeChange(Utils.castParam(p0, "doClick", 0, "exposeChange", 0, CheckBox.class));
            }
        });
        // disableNo reports to disableChange, the same method the numbered disability boxes use
        // later. That method receives both the no box and the numbered boxes, each as a CheckBox.
        view = Utils.findRequiredView(source, R.id.disable_no, "field 'disableNo' and method 'disableChange'");
        target.disableNo = Utils.castView(view, R.id.disable_no, "field 'disableNo'", CheckBox.class);
        disableNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.disableChange(Utils.castParam(p0, "doClick", 0, "disableChange", 0, CheckBox.class));
            }
        });
        // Waist, the child section and card1Layout are plain typed fields with no handler, and
        // only get nulled in unbind.
        target.waist = Utils.findRequiredViewAsType(source, R.id.waist, "field 'waist'", EditText.class);
        target.childExpand = Utils.findRequiredViewAsType(source, R.id.child_expand, "field 'childExpand'", ExpandableLayout.class);
        target.card1Layout = Utils.findRequiredViewAsType(source, R.id.card1_ll, "field 'card1Layout'", LinearLayout.class);
        // expose1 to expose3 have no field of their own, so only the listener is set here. The
        // same ids are looked up again at the end to fill cbExpose, and the description names
        // cbExpose so a missing id points to that array.
        view = Utils.findRequiredView(source, R.id.expose1, "field 'cbExpose' and method 'exposeChange'");
        expose1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exposeChange(Utils.castParam(p0, "doClick", 0, "exposeChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.expose2, "field 'cbExpose' and method 'exposeChange'");
        expose2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exposeChange(Utils.castParam(p0, "doClick", 0, "exposeChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.expose3, "field 'cbExpose' and method 'exposeChange'");
        expose3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exposeChange(Utils.castParam(p0, "doClick", 0, "exposeChange", 0, CheckBox.class));
            }
        });
        // disable1 to disable7 follow the same split: the listener is set here and the array entry
        // in cbDisable is filled later. All seven share disableChange with disableNo and go
        // through the same castParam check.
        view = Utils.findRequiredView(source, R.id.disable1, "field 'cbDisable' and method 'disableChange'");
        disable1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.disableChange(Utils.castParam(p0, "doClick", 0, "disableChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.disable2, "field 'cbDisable' and method 'disableChange'");
        disable2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.disableChange(Utils.castParam(p0, "doClick", 0, "disableChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.disable3, "field 'cbDisable' and method 'disableChange'");
        disable3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.disableChange(Utils.castParam(p0, "doClick", 0, "disableChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.disable4, "field 'cbDisable' and method 'disableChange'");
        disable4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.disableChange(Utils.castParam(p0, "doClick", 0, "disableChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.disable5, "field 'cbDisable' and method 'disableChange'");
        disable5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.disableChange(Utils.castParam(p0, "doClick", 0, "disableChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.disable6, "field 'cbDisable' and method 'disableChange'");
        disable6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.disableChange(Utils.castParam(p0, "doClick", 0, "disableChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.disable7, "field 'cbDisable' and method 'disableChange'");
        disable7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.disableChange(Utils.castParam(p0, "doClick", 0, "disableChange", 0, CheckBox.class));
            }
        });
        // father1 to father11 each send the tapped view to fatherHisChange. That handler takes a
        // plain View, so unlike the exposure and disability boxes no castParam step is needed.
        view = Utils.findRequiredView(source, R.id.father1, "field 'cbFather' and method 'fatherHisChange'");
        father1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fatherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.father2, "field 'cbFather' and method 'fatherHisChange'");
        father2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fatherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.father3, "field 'cbFather' and method 'fatherHisChange'");
        father3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fatherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.father4, "field 'cbFather' and method 'fatherHisChange'");
        father4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fatherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.father5, "field 'cbFather' and method 'fatherHisChange'");
        father5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fatherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.father6, "field 'cbFather' and method 'fatherHisChange'");
        father6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fatherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.father7, "field 'cbFather' and method 'fatherHisChange'");
        father7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fatherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.father8, "field 'cbFather' and method 'fatherHisChange'");
        father8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fatherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.father9, "field 'cbFather' and method 'fatherHisChange'");
        father9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fatherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.father10, "field 'cbFather' and method 'fatherHisChange'");
        father10View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fatherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.father11, "field 'cbFather' and method 'fatherHisChange'");
        father11View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fatherHisChange(p0);
            }
        });
        // mother1 to mother11 go to motherHisChange. Each listener is set here, and the boxes
        // reach the fragment only through cbMother, filled at the end.
        view = Utils.findRequiredView(source, R.id.mother1, "field 'cbMother' and method 'motherHisChange'");
        mother1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.motherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mother2, "field 'cbMother' and method 'motherHisChange'");
        mother2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.motherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mother3, "field 'cbMother' and method 'motherHisChange'");
        mother3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.motherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mother4, "field 'cbMother' and method 'motherHisChange'");
        mother4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.motherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mother5, "field 'cbMother' and method 'motherHisChange'");
        mother5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.motherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mother6, "field 'cbMother' and method 'motherHisChange'");
        mother6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.motherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mother7, "field 'cbMother' and method 'motherHisChange'");
        mother7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.motherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mother8, "field 'cbMother' and method 'motherHisChange'");
        mother8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.motherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mother9, "field 'cbMother' and method 'motherHisChange'");
        mother9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.motherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mother10, "field 'cbMother' and method 'motherHisChange'");
        mother10View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.motherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mother11, "field 'cbMother' and method 'motherHisChange'");
        mother11View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.motherHisChange(p0);
            }
        });
        // brother1 to brother11 go to brotherHisChange, with cbBrother filled after all listeners
        // are set.
        view = Utils.findRequiredView(source, R.id.brother1, "field 'cbBrother' and method 'brotherHisChange'");
        brother1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.brotherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.brother2, "field 'cbBrother' and method 'brotherHisChange'");
        brother2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.brotherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.brother3, "field 'cbBrother' and method 'brotherHisChange'");
        brother3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.brotherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.brother4, "field 'cbBrother' and method 'brotherHisChange'");
        brother4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.brotherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.brother5, "field 'cbBrother' and method 'brotherHisChange'");
        brother5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.brotherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.brother6, "field 'cbBrother' and method 'brotherHisChange'");
        brother6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.brotherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.brother7, "field 'cbBrother' and method 'brotherHisChange'");
        brother7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.brotherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.brother8, "field 'cbBrother' and method 'brotherHisChange'");
        brother8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.brotherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.brother9, "field 'cbBrother' and method 'brotherHisChange'");
        brother9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.brotherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.brother10, "field 'cbBrother' and method 'brotherHisChange'");
        brother10View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.brotherHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.brother11, "field 'cbBrother' and method 'brotherHisChange'");
        brother11View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.brotherHisChange(p0);
            }
        });
        // child1 to child11 go to childHisChange. These are the last listeners attached. After
        // them only the arrays are built, so a missing child id is reported before any array is
        // assigned.
        view = Utils.findRequiredView(source, R.id.child1, "field 'cbChild' and method 'childHisChange'");
        child1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.childHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.child2, "field 'cbChild' and method 'childHisChange'");
        child2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.childHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.child3, "field 'cbChild' and method 'childHisChange'");
        child3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.childHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.child4, "field 'cbChild' and method 'childHisChange'");
        child4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.childHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.child5, "field 'cbChild' and method 'childHisChange'");
        child5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.childHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.child6, "field 'cbChild' and method 'childHisChange'");
        child6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.childHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.child7, "field 'cbChild' and method 'childHisChange'");
        child7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.childHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.child8, "field 'cbChild' and method 'childHisChange'");
        child8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.childHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.child9, "field 'cbChild' and method 'childHisChange'");
        child9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.childHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.child10, "field 'cbChild' and method 'childHisChange'");
        child10View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.childHisChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.child11, "field 'cbChild' and method 'childHisChange'");
        child11View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.childHisChange(p0);
            }
        });
        // The same ids are looked up again, now typed as CheckBox, and packed into arrays in
        // layout-number order, so cbExpose[0] is expose1 and cbExpose[2] is expose3. Each lookup
        // returns the same view that received a listener above, and it fails if that view is not a
        // CheckBox.
        target.cbExpose = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.expose1, "field 'cbExpose'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.expose2, "field 'cbExpose'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.expose3, "field 'cbExpose'", CheckBox.class)
        );
        // cbDisable holds seven entries, disable1 at index 0 through disable7 at index 6.
        // disableNo is not among them and stays in its own field.
        target.cbDisable = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.disable1, "field 'cbDisable'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.disable2, "field 'cbDisable'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.disable3, "field 'cbDisable'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.disable4, "field 'cbDisable'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.disable5, "field 'cbDisable'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.disable6, "field 'cbDisable'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.disable7, "field 'cbDisable'", CheckBox.class)
        );
        // Eleven entries, with cbFather[0] being father1 and cbFather[10] being father11. A
        // handler that finds the tapped view in this array gets its position from that order.
        target.cbFather = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.father1, "field 'cbFather'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.father2, "field 'cbFather'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.father3, "field 'cbFather'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.father4, "field 'cbFather'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.father5, "field 'cbFather'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.father6, "field 'cbFather'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.father7, "field 'cbFather'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.father8, "field 'cbFather'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.father9, "field 'cbFather'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.father10, "field 'cbFather'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.father11, "field 'cbFather'", CheckBox.class)
        );
        // cbMother mirrors cbFather: eleven boxes in layout order, the same length as the father,
        // brother and child arrays.
        target.cbMother = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.mother1, "field 'cbMother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.mother2, "field 'cbMother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.mother3, "field 'cbMother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.mother4, "field 'cbMother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.mother5, "field 'cbMother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.mother6, "field 'cbMother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.mother7, "field 'cbMother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.mother8, "field 'cbMother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.mother9, "field 'cbMother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.mother10, "field 'cbMother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.mother11, "field 'cbMother'", CheckBox.class)
        );
        target.cbBrother = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.brother1, "field 'cbBrother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.brother2, "field 'cbBrother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.brother3, "field 'cbBrother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.brother4, "field 'cbBrother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.brother5, "field 'cbBrother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.brother6, "field 'cbBrother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.brother7, "field 'cbBrother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.brother8, "field 'cbBrother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.brother9, "field 'cbBrother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.brother10, "field 'cbBrother'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.brother11, "field 'cbBrother'", CheckBox.class)
        );
        // cbChild is the last assignment. Once it completes, every field the fragment reads from
        // this binding is set.
        target.cbChild = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.child1, "field 'cbChild'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.child2, "field 'cbChild'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.child3, "field 'cbChild'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.child4, "field 'cbChild'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.child5, "field 'cbChild'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.child6, "field 'cbChild'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.child7, "field 'cbChild'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.child8, "field 'cbChild'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.child9, "field 'cbChild'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.child10, "field 'cbChild'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.child11, "field 'cbChild'", CheckBox.class)
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateHealthInfoFragment target = this.target;
        // A second call finds target null and throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // this.target is cleared before the field work below, so even if a step fails later the
        // binding already counts as released.
        this.target = null;

        // Only the fragment's references are dropped here. The views stay in whatever layout holds
        // them, and any fragment code that runs after unbind sees these fields as null.
        target.bloodType = null;
        target.rh = null;
        target.payWay = null;
        target.medicine = null;
        target.height = null;
        target.weight = null;
        target.illNo = null;
        target.illYes = null;
        target.operationNo = null;
        target.operationYes = null;
        target.woundNo = null;
        target.woundYes = null;
        target.bloodNo = null;
        target.bloodYes = null;
        target.bloodContainer = null;
        target.bloodAdd = null;
        target.operationContainer = null;
        target.operationAdd = null;
        target.woundContainer = null;
        target.woundAdd = null;
        target.illContainer = null;
        target.illAdd = null;
        target.bloodExpand = null;
        target.operationExpand = null;
        target.woundExpand = null;
        target.illExpand = null;
        target.hereditaryYes = null;
        target.hereditaryNo = null;
        target.hereditaryEdit = null;
        target.hereditaryExpand = null;
        target.motherYes = null;
        target.motherNo = null;
        target.motherExpand = null;
        target.fatherYes = null;
        target.fatherNo = null;
        target.fatherExpand = null;
        target.brotherYes = null;
        target.brotherNo = null;
        target.brotherExpand = null;
        target.childYes = null;
        target.childNo = null;
        target.exposeNo = null;
        target.disableNo = null;
        target.waist = null;
        target.childExpand = null;
        target.card1Layout = null;
        // The arrays are dropped as a whole. The numbered checkboxes inside them are still reached
        // through this class's own View fields below to remove their listeners.
        target.cbExpose = null;
        target.cbDisable = null;
        target.cbFather = null;
        target.cbMother = null;
        target.cbBrother = null;
        target.cbChild = null;

        // Removing a listener drops the anonymous handler, which holds the fragment through
        // target. A view still referenced elsewhere then no longer keeps the fragment reachable.
        bloodTypeView.setOnClickListener(null);
        bloodTypeView = null;
        rhView.setOnClickListener(null);
        rhView = null;
        payWayView.setOnClickListener(null);
        payWayView = null;
        medicineView.setOnClickListener(null);
        medicineView = null;
        // The three exposure boxes and exposeNo lose their listeners here, together with the
        // disability boxes right after.
        expose1View.setOnClickListener(null);
        expose1View = null;
        expose2View.setOnClickListener(null);
        expose2View = null;
        expose3View.setOnClickListener(null);
        expose3View = null;
        exposeNoView.setOnClickListener(null);
        exposeNoView = null;
        disable1View.setOnClickListener(null);
        disable1View = null;
        disable2View.setOnClickListener(null);
        disable2View = null;
        disable3View.setOnClickListener(null);
        disable3View = null;
        disable4View.setOnClickListener(null);
        disable4View = null;
        disable5View.setOnClickListener(null);
        disable5View = null;
        disable6View.setOnClickListener(null);
        disable6View = null;
        disable7View.setOnClickListener(null);
        disable7View = null;
        disableNoView.setOnClickListener(null);
        disableNoView = null;
        // The order here differs from the binding order, but each stored view is cleared exactly
        // once, which is all unbind needs.
        hereditaryNoView.setOnClickListener(null);
        hereditaryNoView = null;
        hereditaryYesView.setOnClickListener(null);
        hereditaryYesView = null;
        illNoView.setOnClickListener(null);
        illNoView = null;
        illYesView.setOnClickListener(null);
        illYesView = null;
        operationNoView.setOnClickListener(null);
        operationNoView = null;
        operationYesView.setOnClickListener(null);
        operationYesView = null;
        woundNoView.setOnClickListener(null);
        woundNoView = null;
        woundYesView.setOnClickListener(null);
        woundYesView = null;
        bloodNoView.setOnClickListener(null);
        bloodNoView = null;
        bloodYesView.setOnClickListener(null);
        bloodYesView = null;
        bloodAddView.setOnClickListener(null);
        bloodAddView = null;
        illAddView.setOnClickListener(null);
        illAddView = null;
        operationAddView.setOnClickListener(null);
        operationAddView = null;
        woundAddView.setOnClickListener(null);
        woundAddView = null;
        // The family yes/no views, whose listeners all pointed at hisChange.
        fatherNoView.setOnClickListener(null);
        fatherNoView = null;
        fatherYesView.setOnClickListener(null);
        fatherYesView = null;
        motherNoView.setOnClickListener(null);
        motherNoView = null;
        motherYesView.setOnClickListener(null);
        motherYesView = null;
        brotherNoView.setOnClickListener(null);
        brotherNoView = null;
        brotherYesView.setOnClickListener(null);
        brotherYesView = null;
        childNoView.setOnClickListener(null);
        childNoView = null;
        childYesView.setOnClickListener(null);
        childYesView = null;
        // The eleven father boxes come first among the numbered family groups, followed by mother
        // and brother.
        father1View.setOnClickListener(null);
        father1View = null;
        father2View.setOnClickListener(null);
        father2View = null;
        father3View.setOnClickListener(null);
        father3View = null;
        father4View.setOnClickListener(null);
        father4View = null;
        father5View.setOnClickListener(null);
        father5View = null;
        father6View.setOnClickListener(null);
        father6View = null;
        father7View.setOnClickListener(null);
        father7View = null;
        father8View.setOnClickListener(null);
        father8View = null;
        father9View.setOnClickListener(null);
        father9View = null;
        father10View.setOnClickListener(null);
        father10View = null;
        father11View.setOnClickListener(null);
        father11View = null;
        mother1View.setOnClickListener(null);
        mother1View = null;
        mother2View.setOnClickListener(null);
        mother2View = null;
        mother3View.setOnClickListener(null);
        mother3View = null;
        mother4View.setOnClickListener(null);
        mother4View = null;
        mother5View.setOnClickListener(null);
        mother5View = null;
        mother6View.setOnClickListener(null);
        mother6View = null;
        mother7View.setOnClickListener(null);
        mother7View = null;
        mother8View.setOnClickListener(null);
        mother8View = null;
        mother9View.setOnClickListener(null);
        mother9View = null;
        mother10View.setOnClickListener(null);
        mother10View = null;
        mother11View.setOnClickListener(null);
        mother11View = null;
        brother1View.setOnClickListener(null);
        brother1View = null;
        brother2View.setOnClickListener(null);
        brother2View = null;
        brother3View.setOnClickListener(null);
        brother3View = null;
        brother4View.setOnClickListener(null);
        brother4View = null;
        brother5View.setOnClickListener(null);
        brother5View = null;
        brother6View.setOnClickListener(null);
        brother6View = null;
        brother7View.setOnClickListener(null);
        brother7View = null;
        brother8View.setOnClickListener(null);
        brother8View = null;
        brother9View.setOnClickListener(null);
        brother9View = null;
        brother10View.setOnClickListener(null);
        brother10View = null;
        brother11View.setOnClickListener(null);
        brother11View = null;
        // The child boxes are the last listeners removed. Afterwards every View field here is null
        // and the binding holds no reference to the fragment or its layout.
        child1View.setOnClickListener(null);
        child1View = null;
        child2View.setOnClickListener(null);
        child2View = null;
        child3View.setOnClickListener(null);
        child3View = null;
        child4View.setOnClickListener(null);
        child4View = null;
        child5View.setOnClickListener(null);
        child5View = null;
        child6View.setOnClickListener(null);
        child6View = null;
        child7View.setOnClickListener(null);
        child7View = null;
        child8View.setOnClickListener(null);
        child8View = null;
        child9View.setOnClickListener(null);
        child9View = null;
        child10View.setOnClickListener(null);
        child10View = null;
        child11View.setOnClickListener(null);
        child11View = null;
    }
}
