/*
 * Connects CreateHabitFragment's view fields and click handlers to a layout. The constructor looks
 * up each view by resource id under a root view, casts it and stores it in the fragment. For
 * clickable views it also attaches a ButterKnife debouncing listener that forwards the click to a
 * fragment method, passing the clicked CheckBox when the method takes one. Views that carry a
 * listener are also kept in this object's private fields, so unbind can detach them later. Grouped
 * CheckBoxes are collected into arrays whose element order follows the listing. unbind reverses
 * all of this once, and a second call throws.
 */
package cn.jaldenia.doctor.ui.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.ExpandableLayout;

/**
 * Implements ButterKnife's Unbinder, whose single unbind method undoes every fragment assignment
 * and every listener the constructor makes.
 */
public class CreateHabitFragment_ViewBinding implements Unbinder {
    /**
     * Fragment receiving the bound views. It is non-null from construction until unbind, which
     * sets it to null and treats that null as its already-unbound marker.
     */
    private CreateHabitFragment target;

    /**
     * Each of these fields holds a view that got a click listener in the constructor, kept so
     * unbind can call setOnClickListener(null) on it. Views bound without a listener, such as the
     * EditText and ExpandableLayout fields, have no counterpart here.
     */
    private View kitchenView;
    private View fuelView;
    private View waterView;
    private View toiletView;
    private View animalView;
    private View foodBalanceView;
    private View foodMeatView;
    private View drinkView;
    private View drinkQuitView;
    private View drunkYesView;
    private View drunkNoView;
    private View careerYesView;
    private View careerNoView;
    /**
     * From here on, the views are not single fields of the fragment. The fragment reaches them
     * only as elements of its CheckBox arrays, while these fields keep them for listener removal.
     */
    private View exerciseEverydayView;
    private View exerciseAboveOneView;
    private View exerciseSeldomView;
    private View exerciseNeverView;
    private View foodVegetarianView;
    private View foodSaltView;
    private View foodOilView;
    private View foodSugarView;
    private View smokeNeverView;
    private View smokeQuitView;
    private View smokeView;
    private View drinkNeverView;
    private View drinkSeldomView;
    private View drinkOftenView;
    private View drinkEverydayView;
    private View drinkWhiteView;
    private View drinkBeerView;
    private View drinkRedView;
    private View drinkYellowView;
    private View drinkOtherView;
    private View drugRadiateNoView;
    private View drugRadiateYesView;
    private View drugPhysicsNoView;
    private View drugPhysicsYesView;
    private View drugChemistryNoView;
    private View drugChemistryYesView;
    private View drugDustNoView;
    private View drugDustYesView;
    private View drugOtherView;

    @UiThread
    public CreateHabitFragment_ViewBinding(final CreateHabitFragment target, View source) {
        // Stored first so unbind can later read and clear it. The click listeners instead capture
        // the final target parameter directly.
        this.target = target;

        // Scratch variable reused for every lookup that also needs a listener. After each block
        // its value is copied into the matching private field, so overwriting it for the next id
        // loses nothing.
        View view;
        // findRequiredViewAsType combines lookup and cast. The quoted text is only used in the
        // exception message if card_habit2_ll is absent or is not a LinearLayout.
        target.layout = Utils.findRequiredViewAsType(source, R.id.card_habit2_ll, "field 'layout'", LinearLayout.class);
        // Two-step form used when a view serves both as a fragment field and as a click source.
        // findRequiredView fails on a missing id, then castView checks the type separately, so
        // each failure reports its own message.
        view = Utils.findRequiredView(source, R.id.kitchen, "field 'kitchen' and method 'changeKitchen'");
        target.kitchen = Utils.castView(view, R.id.kitchen, "field 'kitchen'", TextView.class);
        // Kept so unbind can detach this listener; the fragment's own kitchen field is cleared
        // separately there.
        kitchenView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
        // run a reset posted after the first one, so a fast double tap reaches changeKitchen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // No-argument handler: unlike the CheckBox handlers below, the fragment method
                // gets no clicked view, so each of the five TextViews needs its own method.
                target.changeKitchen();
            }
        });
        view = Utils.findRequiredView(source, R.id.fuel, "field 'fuel' and method 'changeFuel'");
        target.fuel = Utils.castView(view, R.id.fuel, "field 'fuel'", TextView.class);
        fuelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeFuel();
            }
        });
        // water, toilet and animal repeat the kitchen pattern, each routing to its own no-argument
        // method on the fragment.
        view = Utils.findRequiredView(source, R.id.water, "field 'water' and method 'changeWater'");
        target.water = Utils.castView(view, R.id.water, "field 'water'", TextView.class);
        waterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeWater();
            }
        });
        view = Utils.findRequiredView(source, R.id.toilet, "field 'toilet' and method 'changeToilet'");
        target.toilet = Utils.castView(view, R.id.toilet, "field 'toilet'", TextView.class);
        toiletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeToilet();
            }
        });
        view = Utils.findRequiredView(source, R.id.animal, "field 'animal' and method 'changeAnimal'");
        target.animal = Utils.castView(view, R.id.animal, "field 'animal'", TextView.class);
        animalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeAnimal();
            }
        });
        // Input and container views with no click handling are assigned straight to the fragment
        // and not remembered here, so for them unbind only has to null the fragment fields.
        target.editExerciseOnceTime = Utils.findRequiredViewAsType(source, R.id.exercise_once_time, "field 'editExerciseOnceTime'", EditText.class);
        target.editExerciseLastTime = Utils.findRequiredViewAsType(source, R.id.exercise_last_time, "field 'editExerciseLastTime'", EditText.class);
        // The cast fails at bind time if the layout declares a class other than ExpandableLayout
        // under exercise_expand.
        target.exerciseExpand = Utils.findRequiredViewAsType(source, R.id.exercise_expand, "field 'exerciseExpand'", ExpandableLayout.class);
        target.editExerciseWay = Utils.findRequiredViewAsType(source, R.id.exercise_edit, "field 'editExerciseWay'", EditText.class);
        // food_balance is both a fragment field and, further down, element 0 of cbFoods. Both
        // refer to the same CheckBox object because they look up the same id under the same
        // source.
        view = Utils.findRequiredView(source, R.id.food_balance, "field 'foodBalance' and method 'foodChange'");
        target.foodBalance = Utils.castView(view, R.id.food_balance, "field 'foodBalance'", CheckBox.class);
        foodBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam converts the clicked View into the CheckBox parameter that foodChange
                // expects. The strings and zeros name the listener method, the handler and the
                // argument positions for the exception raised if that cast fails.
                target.foodChange(Utils.castParam(v, "doClick", 0, "foodChange", 0, CheckBox.class));
            }
        });
        // food_meat shares foodChange with the four food boxes bound later. The passed-in CheckBox
        // is the only thing telling the handler which of the six was clicked.
        view = Utils.findRequiredView(source, R.id.food_meat, "field 'foodMeat' and method 'foodChange'");
        target.foodMeat = Utils.castView(view, R.id.food_meat, "field 'foodMeat'", CheckBox.class);
        foodMeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.foodChange(Utils.castParam(v, "doClick", 0, "foodChange", 0, CheckBox.class));
            }
        });
        // Smoking text inputs and their ExpandableLayout are bound as plain fields without
        // listeners.
        target.editSmokeDay = Utils.findRequiredViewAsType(source, R.id.smoke_day, "field 'editSmokeDay'", EditText.class);
        target.editSmokeStart = Utils.findRequiredViewAsType(source, R.id.smoke_start, "field 'editSmokeStart'", EditText.class);
        target.editSmokeEnd = Utils.findRequiredViewAsType(source, R.id.smoke_end, "field 'editSmokeEnd'", EditText.class);
        target.smokeExpand = Utils.findRequiredViewAsType(source, R.id.smoke_expand, "field 'smokeExpand'", ExpandableLayout.class);
        target.editDrinkVolume = Utils.findRequiredViewAsType(source, R.id.drink_volume, "field 'editDrinkVolume'", EditText.class);
        target.editDrinkStart = Utils.findRequiredViewAsType(source, R.id.drink_start, "field 'editDrinkStart'", EditText.class);
        // The id drink becomes field cbDrinking, not cbDrink. cbDrink is the separate four-box
        // frequency array assigned at the end, so the two must stay distinct when renaming either.
        view = Utils.findRequiredView(source, R.id.drink, "field 'cbDrinking' and method 'drinkQuitChange'");
        target.cbDrinking = Utils.castView(view, R.id.drink, "field 'cbDrinking'", CheckBox.class);
        drinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drinkQuitChange(Utils.castParam(v, "doClick", 0, "drinkQuitChange", 0, CheckBox.class));
            }
        });
        // drink and drink_quit both report to drinkQuitChange, which receives whichever of the two
        // CheckBoxes was clicked.
        view = Utils.findRequiredView(source, R.id.drink_quit, "field 'cbDrinkQuit' and method 'drinkQuitChange'");
        target.cbDrinkQuit = Utils.castView(view, R.id.drink_quit, "field 'cbDrinkQuit'", CheckBox.class);
        drinkQuitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drinkQuitChange(Utils.castParam(v, "doClick", 0, "drinkQuitChange", 0, CheckBox.class));
            }
        });
        target.editDrinkEnd = Utils.findRequiredViewAsType(source, R.id.drink_end, "field 'editDrinkEnd'", EditText.class);
        // drunk_yes and drunk_no form another pair sharing drunkChange. The binding only forwards
        // the clicked box, so any exclusivity between the two has to come from the handler.
        view = Utils.findRequiredView(source, R.id.drunk_yes, "field 'cbDrunkYes' and method 'drunkChange'");
        target.cbDrunkYes = Utils.castView(view, R.id.drunk_yes, "field 'cbDrunkYes'", CheckBox.class);
        drunkYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drunkChange(Utils.castParam(v, "doClick", 0, "drunkChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.drunk_no, "field 'cbDrunkNo' and method 'drunkChange'");
        target.cbDrunkNo = Utils.castView(view, R.id.drunk_no, "field 'cbDrunkNo'", CheckBox.class);
        drunkNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drunkChange(Utils.castParam(v, "doClick", 0, "drunkChange", 0, CheckBox.class));
            }
        });
        // Containers for the drinking section are bound as plain fields with no listener.
        target.drinkExpand = Utils.findRequiredViewAsType(source, R.id.drink_expand, "field 'drinkExpand'", ExpandableLayout.class);
        target.drinkEndLayout = Utils.findRequiredViewAsType(source, R.id.drink_end_layout, "field 'drinkEndLayout'", LinearLayout.class);
        // career_yes and career_no both forward to careerChange with the clicked CheckBox.
        view = Utils.findRequiredView(source, R.id.career_yes, "field 'cbCareerYes' and method 'careerChange'");
        target.cbCareerYes = Utils.castView(view, R.id.career_yes, "field 'cbCareerYes'", CheckBox.class);
        careerYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.careerChange(Utils.castParam(v, "doClick", 0, "careerChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.career_no, "field 'cbCareerNo' and method 'careerChange'");
        target.cbCareerNo = Utils.castView(view, R.id.career_no, "field 'cbCareerNo'", CheckBox.class);
        careerNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.careerChange(Utils.castParam(v, "doClick", 0, "careerChange", 0, CheckBox.class));
            }
        });
        // careerExpand, the two career EditTexts and the free-text editDrug below are plain field
        // lookups with nothing to detach later.
        target.careerExpand = Utils.findRequiredViewAsType(source, R.id.career_expand, "field 'careerExpand'", ExpandableLayout.class);
        target.editCareerTime = Utils.findRequiredViewAsType(source, R.id.career_time, "field 'editCareerTime'", EditText.class);
        target.editCareerType = Utils.findRequiredViewAsType(source, R.id.career_type, "field 'editCareerType'", EditText.class);
        target.editDrug = Utils.findRequiredViewAsType(source, R.id.drug_edit, "field 'editDrug'", EditText.class);
        // From here the description names no field. exercise_everyday is bound only for its
        // listener now and reaches the fragment later as element 0 of cbExercise. Its type is
        // therefore checked by castParam on each click and again by findRequiredViewAsType below.
        view = Utils.findRequiredView(source, R.id.exercise_everyday, "method 'exerciseChange'");
        exerciseEverydayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exerciseChange(Utils.castParam(v, "doClick", 0, "exerciseChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.exercise_above_one, "method 'exerciseChange'");
        exerciseAboveOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exerciseChange(Utils.castParam(v, "doClick", 0, "exerciseChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.exercise_seldom, "method 'exerciseChange'");
        exerciseSeldomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exerciseChange(Utils.castParam(v, "doClick", 0, "exerciseChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.exercise_never, "method 'exerciseChange'");
        exerciseNeverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exerciseChange(Utils.castParam(v, "doClick", 0, "exerciseChange", 0, CheckBox.class));
            }
        });
        // food_vegetarian, salt, oil and sugar complete the six foodChange sources begun with
        // food_balance and food_meat.
        view = Utils.findRequiredView(source, R.id.food_vegetarian, "method 'foodChange'");
        foodVegetarianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.foodChange(Utils.castParam(v, "doClick", 0, "foodChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.food_salt, "method 'foodChange'");
        foodSaltView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.foodChange(Utils.castParam(v, "doClick", 0, "foodChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.food_oil, "method 'foodChange'");
        foodOilView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.foodChange(Utils.castParam(v, "doClick", 0, "foodChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.food_sugar, "method 'foodChange'");
        foodSugarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.foodChange(Utils.castParam(v, "doClick", 0, "foodChange", 0, CheckBox.class));
            }
        });
        // Three smoking boxes share smokeChange; cbSmoke below fixes their order as never, quit,
        // smoke.
        view = Utils.findRequiredView(source, R.id.smoke_never, "method 'smokeChange'");
        smokeNeverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.smokeChange(Utils.castParam(v, "doClick", 0, "smokeChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.smoke_quit, "method 'smokeChange'");
        smokeQuitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.smokeChange(Utils.castParam(v, "doClick", 0, "smokeChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.smoke, "method 'smokeChange'");
        smokeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.smokeChange(Utils.castParam(v, "doClick", 0, "smokeChange", 0, CheckBox.class));
            }
        });
        // Four drinking-frequency boxes are routed to drinkChange, a handler distinct from
        // drinkQuitChange above.
        view = Utils.findRequiredView(source, R.id.drink_never, "method 'drinkChange'");
        drinkNeverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drinkChange(Utils.castParam(v, "doClick", 0, "drinkChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.drink_seldom, "method 'drinkChange'");
        drinkSeldomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drinkChange(Utils.castParam(v, "doClick", 0, "drinkChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.drink_often, "method 'drinkChange'");
        drinkOftenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drinkChange(Utils.castParam(v, "doClick", 0, "drinkChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.drink_everyday, "method 'drinkChange'");
        drinkEverydayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drinkChange(Utils.castParam(v, "doClick", 0, "drinkChange", 0, CheckBox.class));
            }
        });
        // Five drink-type boxes share drinkTypeChange, each passing itself as the argument.
        view = Utils.findRequiredView(source, R.id.drink_white, "method 'drinkTypeChange'");
        drinkWhiteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drinkTypeChange(Utils.castParam(v, "doClick", 0, "drinkTypeChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.drink_beer, "method 'drinkTypeChange'");
        drinkBeerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drinkTypeChange(Utils.castParam(v, "doClick", 0, "drinkTypeChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.drink_red, "method 'drinkTypeChange'");
        drinkRedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drinkTypeChange(Utils.castParam(v, "doClick", 0, "drinkTypeChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.drink_yellow, "method 'drinkTypeChange'");
        drinkYellowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drinkTypeChange(Utils.castParam(v, "doClick", 0, "drinkTypeChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.drink_other, "method 'drinkTypeChange'");
        drinkOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drinkTypeChange(Utils.castParam(v, "doClick", 0, "drinkTypeChange", 0, CheckBox.class));
            }
        });
        // Nine boxes from drug_radiate_no to drug_other share drugChange. They come in no/yes
        // pairs per category, plus drug_other.
        view = Utils.findRequiredView(source, R.id.drug_radiate_no, "method 'drugChange'");
        drugRadiateNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drugChange(Utils.castParam(v, "doClick", 0, "drugChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.drug_radiate_yes, "method 'drugChange'");
        drugRadiateYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drugChange(Utils.castParam(v, "doClick", 0, "drugChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.drug_physics_no, "method 'drugChange'");
        drugPhysicsNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drugChange(Utils.castParam(v, "doClick", 0, "drugChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.drug_physics_yes, "method 'drugChange'");
        drugPhysicsYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drugChange(Utils.castParam(v, "doClick", 0, "drugChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.drug_chemistry_no, "method 'drugChange'");
        drugChemistryNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drugChange(Utils.castParam(v, "doClick", 0, "drugChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.drug_chemistry_yes, "method 'drugChange'");
        drugChemistryYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drugChange(Utils.castParam(v, "doClick", 0, "drugChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.drug_dust_no, "method 'drugChange'");
        drugDustNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drugChange(Utils.castParam(v, "doClick", 0, "drugChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.drug_dust_yes, "method 'drugChange'");
        drugDustYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drugChange(Utils.castParam(v, "doClick", 0, "drugChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.drug_other, "method 'drugChange'");
        drugOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.drugChange(Utils.castParam(v, "doClick", 0, "drugChange", 0, CheckBox.class));
            }
        });
        // Arrays are filled only after every listener is attached. Each entry repeats a lookup
        // already done above, so an array slot and the matching listener's view are the same
        // object. Index order follows argument order: cbExercise[0] is exercise_everyday and
        // cbExercise[3] is exercise_never.
        target.cbExercise = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.exercise_everyday, "field 'cbExercise'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.exercise_above_one, "field 'cbExercise'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.exercise_seldom, "field 'cbExercise'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.exercise_never, "field 'cbExercise'", CheckBox.class));
        // cbFoods has six entries. foodBalance is cbFoods[0] and foodMeat is cbFoods[1], so those
        // two are reachable either way, and unbind nulls both references.
        target.cbFoods = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.food_balance, "field 'cbFoods'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.food_meat, "field 'cbFoods'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.food_vegetarian, "field 'cbFoods'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.food_salt, "field 'cbFoods'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.food_oil, "field 'cbFoods'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.food_sugar, "field 'cbFoods'", CheckBox.class));
        // cbSmoke holds never at index 0, quit at 1 and smoke at 2, matching the smokeChange
        // listener blocks.
        target.cbSmoke = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.smoke_never, "field 'cbSmoke'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.smoke_quit, "field 'cbSmoke'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.smoke, "field 'cbSmoke'", CheckBox.class));
        // cbDrink holds the four frequency boxes in the order never, seldom, often, everyday. It
        // excludes drink and drink_quit, which are separate fields.
        target.cbDrink = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.drink_never, "field 'cbDrink'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.drink_seldom, "field 'cbDrink'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.drink_often, "field 'cbDrink'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.drink_everyday, "field 'cbDrink'", CheckBox.class));
        // cbDrinkType indices 0 to 4 are white, beer, red, yellow and other.
        target.cbDrinkType = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.drink_white, "field 'cbDrinkType'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.drink_beer, "field 'cbDrinkType'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.drink_red, "field 'cbDrinkType'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.drink_yellow, "field 'cbDrinkType'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.drink_other, "field 'cbDrinkType'", CheckBox.class));
        // cbDrug has nine entries in no/yes order per category. For example, the radiate pair sits
        // at indices 0 and 1 and drug_other at index 8.
        target.cbDrug = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.drug_radiate_no, "field 'cbDrug'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.drug_radiate_yes, "field 'cbDrug'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.drug_physics_no, "field 'cbDrug'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.drug_physics_yes, "field 'cbDrug'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.drug_chemistry_no, "field 'cbDrug'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.drug_chemistry_yes, "field 'cbDrug'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.drug_dust_no, "field 'cbDrug'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.drug_dust_yes, "field 'cbDrug'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.drug_other, "field 'cbDrug'", CheckBox.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the fragment fields be cleared after this.target is nulled.
        CreateHabitFragment target = this.target;
        // A second unbind reaches here with target already null and fails instead of silently
        // doing nothing. This check runs before any view field is touched, so the listener fields
        // nulled by the first call are never dereferenced again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field work, so the binding counts as released even if a later step
        // throws.
        this.target = null;

        // Every fragment field the constructor set is nulled, including the arrays, so the
        // fragment stops pointing at views of this layout.
        target.layout = null;
        target.kitchen = null;
        target.fuel = null;
        target.water = null;
        target.toilet = null;
        target.animal = null;
        target.editExerciseOnceTime = null;
        target.editExerciseLastTime = null;
        target.exerciseExpand = null;
        target.editExerciseWay = null;
        target.foodBalance = null;
        target.foodMeat = null;
        target.editSmokeDay = null;
        target.editSmokeStart = null;
        target.editSmokeEnd = null;
        target.smokeExpand = null;
        target.editDrinkVolume = null;
        target.editDrinkStart = null;
        target.cbDrinking = null;
        target.cbDrinkQuit = null;
        target.editDrinkEnd = null;
        target.cbDrunkYes = null;
        target.cbDrunkNo = null;
        target.drinkExpand = null;
        target.drinkEndLayout = null;
        target.cbCareerYes = null;
        target.cbCareerNo = null;
        target.careerExpand = null;
        target.editCareerTime = null;
        target.editCareerType = null;
        target.editDrug = null;
        // Dropping the arrays releases only the array objects. The CheckBoxes in them lose their
        // listeners through the private fields below.
        target.cbExercise = null;
        target.cbFoods = null;
        target.cbSmoke = null;
        target.cbDrink = null;
        target.cbDrinkType = null;
        target.cbDrug = null;

        // Detaching matters because each listener is an anonymous object holding the fragment.
        // While a view keeps that listener, the view keeps the fragment reachable.
        kitchenView.setOnClickListener(null);
        // Nulling the private field lets this binder release the view as well.
        kitchenView = null;
        fuelView.setOnClickListener(null);
        fuelView = null;
        waterView.setOnClickListener(null);
        waterView = null;
        toiletView.setOnClickListener(null);
        toiletView = null;
        animalView.setOnClickListener(null);
        animalView = null;
        foodBalanceView.setOnClickListener(null);
        foodBalanceView = null;
        foodMeatView.setOnClickListener(null);
        foodMeatView = null;
        drinkView.setOnClickListener(null);
        drinkView = null;
        drinkQuitView.setOnClickListener(null);
        drinkQuitView = null;
        drunkYesView.setOnClickListener(null);
        drunkYesView = null;
        drunkNoView.setOnClickListener(null);
        drunkNoView = null;
        careerYesView.setOnClickListener(null);
        careerYesView = null;
        careerNoView.setOnClickListener(null);
        careerNoView = null;
        // These listener-only views are detached the same way as the field-backed ones above.
        // Removing the listener is the only cleanup they need here, since the fragment held them
        // only through the arrays.
        exerciseEverydayView.setOnClickListener(null);
        exerciseEverydayView = null;
        exerciseAboveOneView.setOnClickListener(null);
        exerciseAboveOneView = null;
        exerciseSeldomView.setOnClickListener(null);
        exerciseSeldomView = null;
        exerciseNeverView.setOnClickListener(null);
        exerciseNeverView = null;
        foodVegetarianView.setOnClickListener(null);
        foodVegetarianView = null;
        foodSaltView.setOnClickListener(null);
        foodSaltView = null;
        foodOilView.setOnClickListener(null);
        foodOilView = null;
        foodSugarView.setOnClickListener(null);
        foodSugarView = null;
        smokeNeverView.setOnClickListener(null);
        smokeNeverView = null;
        smokeQuitView.setOnClickListener(null);
        smokeQuitView = null;
        smokeView.setOnClickListener(null);
        smokeView = null;
        drinkNeverView.setOnClickListener(null);
        drinkNeverView = null;
        drinkSeldomView.setOnClickListener(null);
        drinkSeldomView = null;
        drinkOftenView.setOnClickListener(null);
        drinkOftenView = null;
        drinkEverydayView.setOnClickListener(null);
        drinkEverydayView = null;
        drinkWhiteView.setOnClickListener(null);
        drinkWhiteView = null;
        drinkBeerView.setOnClickListener(null);
        drinkBeerView = null;
        drinkRedView.setOnClickListener(null);
        drinkRedView = null;
        drinkYellowView.setOnClickListener(null);
        drinkYellowView = null;
        drinkOtherView.setOnClickListener(null);
        drinkOtherView = null;
        drugRadiateNoView.setOnClickListener(null);
        drugRadiateNoView = null;
        drugRadiateYesView.setOnClickListener(null);
        drugRadiateYesView = null;
        drugPhysicsNoView.setOnClickListener(null);
        drugPhysicsNoView = null;
        drugPhysicsYesView.setOnClickListener(null);
        drugPhysicsYesView = null;
        drugChemistryNoView.setOnClickListener(null);
        drugChemistryNoView = null;
        drugChemistryYesView.setOnClickListener(null);
        drugChemistryYesView = null;
        drugDustNoView.setOnClickListener(null);
        drugDustNoView = null;
        drugDustYesView.setOnClickListener(null);
        drugDustYesView = null;
        // drug_other is the last of the 42 listener views. Any view given a listener in the
        // constructor needs a matching pair of lines here, or its listener keeps the fragment
        // reachable from that view.
        drugOtherView.setOnClickListener(null);
        drugOtherView = null;
    }
}
