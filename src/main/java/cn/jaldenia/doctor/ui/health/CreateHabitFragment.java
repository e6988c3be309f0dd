/*
 * Edits one LifestyleInfo record inside a fragment. The record arrives through newInstance's
 * argument bundle, or is created empty, and showHabit copies its stored codes into pickers, check
 * boxes and text fields. Popup pickers and check-box click handlers write coded values into the
 * record as the user makes choices. Free-text numbers and strings reach it only when collectInputs
 * runs, so a caller should call collectInputs before reading the result with getHabit. Several
 * handlers collapse a section and zero its dependent fields when a negative answer is chosen,
 * which keeps the record consistent with what is shown.
 */
package cn.jaldenia.doctor.ui.health;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.widget.ExpandableLayout;

import java.util.Arrays;

/**
 * 添加/修改 生活方式
 */
public class CreateHabitFragment extends RxBaseFragment {
    @BindView(R.id.animal) TextView animal;
    @BindView(R.id.card_habit2_ll) LinearLayout layout;
    @BindView(R.id.career_expand) ExpandableLayout careerExpand;
    @BindView(R.id.career_no) CheckBox cbCareerNo;
    @BindView(R.id.career_yes) CheckBox cbCareerYes;
    /**
     * Single-choice group whose boxes are tagged 1 to 4 in initViews, so a tag is the stored
     * drinking-frequency code and code minus one is the array index.
     */
    @BindViews({R.id.drink_never, R.id.drink_seldom, R.id.drink_often, R.id.drink_everyday}) CheckBox[] cbDrink;
    @BindView(R.id.drink_quit) CheckBox cbDrinkQuit;
    /**
     * Multi-choice group tagged 0 to 4, so each tag is a direct index into the record's drink-type
     * array.
     */
    @BindViews({R.id.drink_white, R.id.drink_beer, R.id.drink_red, R.id.drink_yellow, R.id.drink_other}) CheckBox[] cbDrinkType;
    @BindView(R.id.drink) CheckBox cbDrinking;
    /**
     * Tagged 0 to 8 in declaration order, so each box's tag indexes the record's hazard-type
     * array, and index 8, the last box, is the free-text "other" entry that controls editDrug.
     */
    @BindViews({R.id.drug_radiate_no, R.id.drug_radiate_yes, R.id.drug_physics_no, R.id.drug_physics_yes,
            R.id.drug_chemistry_no, R.id.drug_chemistry_yes, R.id.drug_dust_no, R.id.drug_dust_yes, R.id.drug_other})
    CheckBox[] cbDrug;
    @BindView(R.id.drunk_no) CheckBox cbDrunkNo;
    @BindView(R.id.drunk_yes) CheckBox cbDrunkYes;
    @BindViews({R.id.exercise_everyday, R.id.exercise_above_one, R.id.exercise_seldom, R.id.exercise_never}) CheckBox[] cbExercise;
    @BindViews({R.id.food_balance, R.id.food_meat, R.id.food_vegetarian, R.id.food_salt, R.id.food_oil, R.id.food_sugar}) CheckBox[] cbFoods;
    @BindViews({R.id.smoke_never, R.id.smoke_quit, R.id.smoke}) CheckBox[] cbSmoke;
    @BindView(R.id.drink_end_layout) LinearLayout drinkEndLayout;
    @BindView(R.id.drink_expand) ExpandableLayout drinkExpand;
    @BindView(R.id.career_time) EditText editCareerTime;
    @BindView(R.id.career_type) EditText editCareerType;
    @BindView(R.id.drink_end) EditText editDrinkEnd;
    @BindView(R.id.drink_start) EditText editDrinkStart;
    @BindView(R.id.drink_volume) EditText editDrinkVolume;
    @BindView(R.id.drug_edit) EditText editDrug;
    @BindView(R.id.exercise_last_time) EditText editExerciseLastTime;
    @BindView(R.id.exercise_once_time) EditText editExerciseOnceTime;
    @BindView(R.id.exercise_edit) EditText editExerciseWay;
    @BindView(R.id.smoke_day) EditText editSmokeDay;
    @BindView(R.id.smoke_end) EditText editSmokeEnd;
    @BindView(R.id.smoke_start) EditText editSmokeStart;
    @BindView(R.id.exercise_expand) ExpandableLayout exerciseExpand;
    @BindView(R.id.food_balance) CheckBox foodBalance;
    @BindView(R.id.food_meat) CheckBox foodMeat;
    @BindView(R.id.fuel) TextView fuel;
    @BindView(R.id.kitchen) TextView kitchen;
    @BindView(R.id.smoke_expand) ExpandableLayout smokeExpand;
    @BindView(R.id.toilet) TextView toilet;
    @BindView(R.id.water) TextView water;

    /**
     * Puts the record under the "habit" key, which onCreate reads back; passing null gives the
     * same result as a new record, because initViews creates one.
     */
    public static CreateHabitFragment newInstance(HealthRecordForm.LifestyleInfo habit){
        Bundle args = new Bundle();
        args.putSerializable("habit", habit);
        CreateHabitFragment fragment = new CreateHabitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The record this screen edits and returns from getHabit; initViews replaces null with an
     * empty instance, so handlers may use it without null checks.
     */
    private HealthRecordForm.LifestyleInfo habit;//原有的数据
    /**
     * Zero for a new record, otherwise the count returned by countFilledItems on the record that
     * was passed in.
     */
    private int level;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            // Read here, not in initViews, so the record is present before the views are filled
            // in.
            habit = (HealthRecordForm.LifestyleInfo) getArguments().getSerializable("habit");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_habit;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A user whose location code is 2 does not see this layout section; its pickers stay at
        // whatever the record already holds.
        if (MyApp.getInstance().getCurrentUser().getLocationCode() == 2){
            layout.setVisibility(View.GONE);
        }

        // Single-choice groups get tags starting at 1, so a checked box's tag is the stored code
        // and 0 stays free to mean "not answered"; for example, the third smoking box gets tag 3.
        int tag = 1;
        for (CheckBox checkBox : cbExercise){
            checkBox.setTag(tag++);
        }
        tag = 1;
        for (CheckBox checkBox : cbFoods){
            checkBox.setTag(tag++);
        }
        tag = 1;
        for (CheckBox checkBox : cbSmoke){
            checkBox.setTag(tag++);
        }
        tag = 1;
        for (CheckBox checkBox : cbDrink){
            checkBox.setTag(tag++);
        }
        // Multi-choice groups start at 0 because their tags index arrays and are not stored as
        // codes.
        tag = 0;
        for (CheckBox checkBox : cbDrinkType){
            checkBox.setTag(tag++);
        }
        tag = 0;
        for (CheckBox checkBox : cbDrug){
            checkBox.setTag(tag++);
        }
        // A new record starts with every code at its default, while an existing one is copied into
        // the views before its filled-item count is taken.
        if (habit == null){
            habit = new HealthRecordForm.LifestyleInfo();
            level = 0;
        }else {
            showHabit(habit);
            level = habit.countFilledItems();
        }
    }

    /**
     * Every stored code is 1-based with 0 meaning unset, so each branch checks for a positive
     * value and subtracts one to get an array or string-array index; for example, a fuel type of 2
     * shows entry 1 of the fuel array.
     */
    private void showHabit(HealthRecordForm.LifestyleInfo habit){
        if (habit.getKitchenExhaust() > 0){
            kitchen.setText(getResources().getStringArray(R.array.kitchen)[habit.getKitchenExhaust() - 1]);
        }
        if (habit.getFuelType() > 0){
            fuel.setText(getResources().getStringArray(R.array.fuel)[habit.getFuelType() - 1]);
        }
        if (habit.getWaterType() > 0){
            water.setText(getResources().getStringArray(R.array.water)[habit.getWaterType() - 1]);
        }
        if (habit.getToiletType() > 0){
            toilet.setText(getResources().getStringArray(R.array.toilet)[habit.getToiletType() - 1]);
        }
        if (habit.getCorralType() > 0){
            animal.setText(getResources().getStringArray(R.array.animal)[habit.getCorralType() - 1]);
        }
        if (habit.getExerciseFrequency() > 0){
            cbExercise[habit.getExerciseFrequency() - 1].setChecked(true);
            // Codes 1 to 3 are the boxes that open the detail section; 4 is the last box and
            // leaves it closed, as exerciseChange does.
            if (habit.getExerciseFrequency() < 4){
                if (!exerciseExpand.isExpanded()) exerciseExpand.expand();
                // Zero numbers and empty strings are left blank instead of shown as "0" or "".
                if (habit.getExerciseMinutes() > 0)editExerciseOnceTime.setText(habit.getExerciseMinutes()+"");
                if (habit.getExerciseYears() > 0)editExerciseLastTime.setText(habit.getExerciseYears()+"");
                if (habit.getExerciseMethod() != null && !habit.getExerciseMethod().isEmpty())editExerciseWay.setText(habit.getExerciseMethod());
            }
        }
        if (habit.getEatingHabits() > 0){
            cbFoods[habit.getEatingHabits() - 1].setChecked(true);
        }
        if (habit.getSmokingStatus() > 0){
            cbSmoke[habit.getSmokingStatus() - 1].setChecked(true);
            // Code 1 is the first box, which has no details; the other two codes open the section.
            if (habit.getSmokingStatus() > 1){
                if (!smokeExpand.isExpanded()) smokeExpand.expand();
                if (habit.getDailyCigarettes() > 0)editSmokeDay.setText(habit.getDailyCigarettes()+"");
                if (habit.getSmokingStartAge() > 0)editSmokeStart.setText(habit.getSmokingStartAge()+"");
                if (habit.getQuitSmokingAge() > 0)editSmokeEnd.setText(habit.getQuitSmokingAge()+"");
            }
        }
        if (habit.getDrinkingFrequency() > 0){
            cbDrink[habit.getDrinkingFrequency() - 1].setChecked(true);
            // Code 1, the first drinking box, has no details; higher codes open the drinking
            // section.
            if (habit.getDrinkingFrequency() > 1){
                if (!drinkExpand.isExpanded()) drinkExpand.expand();
                if (habit.getDailyLiquorAmount() > 0)editDrinkVolume.setText(habit.getDailyLiquorAmount()+"");
                if (habit.getDrinkingStartAge() > 0)editDrinkStart.setText(habit.getDrinkingStartAge()+"");
                // Quit-drinking status 1 maps to cbDrinking and 2 to cbDrinkQuit; only status 2
                // reveals the quit-age row.
                if (habit.getQuitDrinkingStatus() == 1)cbDrinking.setChecked(true);
                if (habit.getQuitDrinkingStatus() == 2){
                    cbDrinkQuit.setChecked(true);
                    drinkEndLayout.setVisibility(View.VISIBLE);
                    if (habit.getQuitDrinkingAge() > 0)editDrinkEnd.setText(habit.getQuitDrinkingAge()+"");
                }
                // 1 maps to the yes box and 2 to the no box; any other value leaves both
                // unchecked.
                if (habit.getDrankLastYear() == 1)cbDrunkYes.setChecked(true);
                if (habit.getDrankLastYear() == 2)cbDrunkNo.setChecked(true);
                // Each array position matches the box with the same tag, so the array must not be
                // longer than the five drink-type boxes.
                for (int i = 0;i < habit.getDrinkTypes().length;i++){
                    if (habit.getDrinkTypes()[i] > 0)cbDrinkType[i].setChecked(true);
                }
            }
        }
        // Status 1 is the yes box and status 2 the no box; only yes expands the section and fills
        // in the job details and hazard boxes.
        if (habit.getOccupationalHazardStatus() == 1){
            cbCareerYes.setChecked(true);
            if (!careerExpand.isExpanded())careerExpand.expand();
            if (habit.getJobType() != null && !habit.getJobType().isEmpty())editCareerType.setText(habit.getJobType());
            if (habit.getWorkYears() > 0)editCareerTime.setText(habit.getWorkYears()+"");
            for (int i = 0;i < habit.getHazardTypes().length; i++){
                if (habit.getHazardTypes()[i] > 0){
                    cbDrug[i].setChecked(true);
                    // The last hazard index is the "other" box, and only when it is set does the
                    // free-text field appear with its stored text.
                    if (i == cbDrug.length-1){
                        editDrug.setVisibility(View.VISIBLE);
                        if (habit.getOtherHazard() != null && !habit.getOtherHazard().isEmpty())editDrug.setText(habit.getOtherHazard());
                    }
                }
            }
        }
        if (habit.getOccupationalHazardStatus() == 2){
            cbCareerNo.setChecked(true);
        }
    }

    /**
     * Copies every free-text field into the record, replacing earlier values. Numeric fields
     * become 0 when empty or unparseable, because f keeps its starting value when parsing throws;
     * for example, " 1.5 " is trimmed and stored as 1.5, while "abc" is stored as 0. Text fields
     * are stored trimmed, even when empty.
     */
    public void collectInputs(){
        String exerciseOnceTime = editExerciseOnceTime.getText().toString().trim();
        if (!exerciseOnceTime.isEmpty()){
            float f = 0;
            try{
                f = Float.parseFloat(exerciseOnceTime);
            }catch (NumberFormatException e){
            }
            habit.setExerciseMinutes(f);
        }else {
            habit.setExerciseMinutes(0);
        }
        String exerciseLastTime = editExerciseLastTime.getText().toString().trim();
        if (!exerciseLastTime.isEmpty()){
            float f = 0;
            try{
                f = Float.parseFloat(exerciseLastTime);
            }catch (NumberFormatException e){
            }
            habit.setExerciseYears(f);
        }else {
            habit.setExerciseYears(0);
        }
        // Stored as-is, so an empty field writes an empty string, not null.
        String exerciseWay = editExerciseWay.getText().toString().trim();
        habit.setExerciseMethod(exerciseWay);
        String smokeCount = editSmokeDay.getText().toString().trim();
        if (!smokeCount.isEmpty()){
            float f = 0;
            try{
                f = Float.parseFloat(smokeCount);
            }catch (NumberFormatException e){
            }
            habit.setDailyCigarettes(f);
        }else {
            habit.setDailyCigarettes(0);
        }
        String smokeStart = editSmokeStart.getText().toString().trim();
        if (!smokeStart.isEmpty()){
            float f = 0;
            try{
                f = Float.parseFloat(smokeStart);
            }catch (NumberFormatException e){
            }
            habit.setSmokingStartAge(f);
        }else {
            habit.setSmokingStartAge(0);
        }
        String smokeLaseTime = editSmokeEnd.getText().toString().trim();
        if (!smokeLaseTime.isEmpty()){
            float f = 0;
            try{
                f = Float.parseFloat(smokeLaseTime);
            }catch (NumberFormatException e){
            }
            habit.setQuitSmokingAge(f);
        }else {
            habit.setQuitSmokingAge(0);
        }
        String drinkStart = editDrinkStart.getText().toString().trim();
        if (!drinkStart.isEmpty()){
            float f = 0;
            try{
                f = Float.parseFloat(drinkStart);
            }catch (NumberFormatException e){
            }
            habit.setDrinkingStartAge(f);
        }else {
            habit.setDrinkingStartAge(0);
        }
        String drinkCount = editDrinkVolume.getText().toString().trim();
        if (!drinkCount.isEmpty()){
            float f = 0;
            try{
                f = Float.parseFloat(drinkCount);
            }catch (NumberFormatException e){
            }
            habit.setDailyLiquorAmount(f);
        }else {
            habit.setDailyLiquorAmount(0);
        }
        String drinkEnd = editDrinkEnd.getText().toString().trim();
        if (!drinkEnd.isEmpty()){
            float f = 0;
            try{
                f = Float.parseFloat(drinkEnd);
            }catch (NumberFormatException e){
            }
            habit.setQuitDrinkingAge(f);
        }else {
            habit.setQuitDrinkingAge(0);
        }
        String careerType = editCareerType.getText().toString().trim();
        habit.setJobType(careerType);
        String careerTime = editCareerTime.getText().toString().trim();
        if (!careerTime.isEmpty()){
            float f = 0;
            try{
                f = Float.parseFloat(careerTime);
            }catch (NumberFormatException e){
            }
            habit.setWorkYears(f);
        }else {
            habit.setWorkYears(0);
        }
        // Written even while the other-hazard box is unchecked; drugChange and careerChange clear
        // the field in that case, so it is normally empty then.
        String drugOther = editDrug.getText().toString().trim();
        habit.setOtherHazard(drugOther);
    }

    /**
     * The five picker handlers share one pattern. Entry i is added with id i+1 and order i, and
     * the click listener reads the order back to pick the label and stores order+1 as the code.
     * For example, the third entry has order 2, shows names[2] and stores 3, which showHabit turns
     * back into index 2.
     */
    @OnClick(R.id.kitchen)
    void changeKitchen(){
        PopupMenu popup = new PopupMenu(getContext(), kitchen);
        Menu menu = popup.getMenu();
        // Final so the anonymous listener can read the same array that built the menu.
        final String[] names = getResources().getStringArray(R.array.kitchen);
        for (int i = 0; i < names.length; i++) {
            menu.add(0,i+1,i,names[i]);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int order = item.getOrder();
                kitchen.setText(names[order]);
                habit.setKitchenExhaust(order+1);
                // Returning true tells PopupMenu the click was handled.
                return true;
            }
        });
        popup.show();
    }

    @OnClick(R.id.fuel)
    void changeFuel(){
        PopupMenu popup = new PopupMenu(getContext(), fuel);
        Menu menu = popup.getMenu();
        final String[] names = getResources().getStringArray(R.array.fuel);
        for (int i = 0; i < names.length; i++) {
            menu.add(0,i+1,i,names[i]);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int order = item.getOrder();
                fuel.setText(names[order]);
                habit.setFuelType(order+1);
                return true;
            }
        });
        popup.show();
    }

    @OnClick(R.id.water)
    void changeWater(){
        PopupMenu popup = new PopupMenu(getContext(), water);
        Menu menu = popup.getMenu();
        final String[] names = getResources().getStringArray(R.array.water);
        for (int i = 0; i < names.length; i++) {
            menu.add(0,i+1,i,names[i]);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int order = item.getOrder();
                water.setText(names[order]);
                habit.setWaterType(order+1);
                return true;
            }
        });
        popup.show();
    }

    @OnClick(R.id.toilet)
    void changeToilet(){
        PopupMenu popup = new PopupMenu(getContext(), toilet);
        Menu menu = popup.getMenu();
        final String[] names = getResources().getStringArray(R.array.toilet);
        for (int i = 0; i < names.length; i++) {
            menu.add(0,i+1,i,names[i]);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int order = item.getOrder();
                toilet.setText(names[order]);
                habit.setToiletType(order+1);
                return true;
            }
        });
        popup.show();
    }

    @OnClick(R.id.animal)
    void changeAnimal(){
        PopupMenu popup = new PopupMenu(getContext(), animal);
        Menu menu = popup.getMenu();
        final String[] names = getResources().getStringArray(R.array.animal);
        for (int i = 0; i < names.length; i++) {
            menu.add(0,i+1,i,names[i]);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int order = item.getOrder();
                animal.setText(names[order]);
                habit.setCorralType(order+1);
                return true;
            }
        });
        popup.show();
    }

    /**
     * A click has already toggled the box, so forcing it checked makes a repeat click keep the
     * choice, and clearing the other boxes makes the group behave like radio buttons. The tag set
     * in initViews is the code that gets stored.
     */
    @OnClick({R.id.exercise_everyday, R.id.exercise_above_one, R.id.exercise_seldom, R.id.exercise_never})
    void exerciseChange(CheckBox checkBox){
        checkBox.setChecked(true);
        // The tag is stored as an Integer, so the cast unboxes it; a box left untagged would fail
        // here.
        int tag = (int) checkBox.getTag();
        habit.setExerciseFrequency(tag);
        for (CheckBox c : cbExercise){
            if (checkBox != c)c.setChecked(false);
        }
        switch (checkBox.getId()){
            case R.id.exercise_everyday:
            case R.id.exercise_above_one:
            case R.id.exercise_seldom:
                if (!exerciseExpand.isExpanded()) exerciseExpand.expand();
                break;
            // Choosing "never" collapses the section and clears both the text fields and the
            // record, so no stale minutes, years or method are saved for a non-exerciser.
            case R.id.exercise_never:
                if (exerciseExpand.isExpanded())exerciseExpand.collapse();
                editExerciseOnceTime.setText("");
                editExerciseLastTime.setText("");
                editExerciseWay.setText("");
                habit.setExerciseMethod("");
                habit.setExerciseYears(0);
                habit.setExerciseMinutes(0);
                break;
        }
    }

    /**
     * Radio-style single choice: the clicked box stays checked, its 1-based tag becomes the
     * eating-habit code, and every other food box is cleared.
     */
    @OnClick({R.id.food_balance, R.id.food_meat, R.id.food_vegetarian, R.id.food_salt, R.id.food_oil, R.id.food_sugar})
    void foodChange(CheckBox checkBox){
        checkBox.setChecked(true);
        int tag = (int) checkBox.getTag();
        habit.setEatingHabits(tag);
        for (CheckBox c : cbFoods){
            if (checkBox != c)c.setChecked(false);
        }
    }

    /**
     * Same radio pattern as exerciseChange; the first box clears the three smoking details from
     * both views and record, and the other two open the details section.
     */
    @OnClick({R.id.smoke_never, R.id.smoke_quit, R.id.smoke})
    void smokeChange(CheckBox checkBox){
        checkBox.setChecked(true);
        int tag = (int) checkBox.getTag();
        habit.setSmokingStatus(tag);

        for (CheckBox c : cbSmoke){
            if (checkBox != c)c.setChecked(false);
        }
        switch (checkBox.getId()){
            case R.id.smoke:
            case R.id.smoke_quit:
                if (!smokeExpand.isExpanded()) smokeExpand.expand();
                break;
            case R.id.smoke_never:
                if (smokeExpand.isExpanded())smokeExpand.collapse();
                habit.setSmokingStartAge(0);
                habit.setQuitSmokingAge(0);
                habit.setDailyCigarettes(0);
                editSmokeDay.setText("");
                editSmokeEnd.setText("");
                editSmokeStart.setText("");
                break;
        }
    }

    /**
     * Radio pattern for drinking frequency. The three drinking answers open the details section,
     * while "never" resets every drinking detail: amounts, ages, quit status, last-year answer and
     * drink types.
     */
    @OnClick({R.id.drink_never, R.id.drink_seldom, R.id.drink_often, R.id.drink_everyday})
    void drinkChange(CheckBox checkBox){
        checkBox.setChecked(true);
        int tag = (int) checkBox.getTag();
        habit.setDrinkingFrequency(tag);

        for (CheckBox c : cbDrink){
            if (checkBox != c)c.setChecked(false);
        }
        switch (checkBox.getId()){
            case R.id.drink_often:
            case R.id.drink_everyday:
            case R.id.drink_seldom:
                if (!drinkExpand.isExpanded()) drinkExpand.expand();
                break;
            case R.id.drink_never:
                if (drinkExpand.isExpanded())drinkExpand.collapse();
                habit.setDailyLiquorAmount(0);
                habit.setDrinkingStartAge(0);
                habit.setQuitDrinkingAge(0);
                editDrinkVolume.setText("");
                editDrinkEnd.setText("");
                editDrinkStart.setText("");
                // INVISIBLE keeps the row's space in the layout, unlike the GONE used for the
                // hazard text field.
                drinkEndLayout.setVisibility(View.INVISIBLE);
                habit.setQuitDrinkingStatus(0);
                cbDrinking.setChecked(false);
                cbDrinkQuit.setChecked(false);
                habit.setDrankLastYear(0);
                cbDrunkNo.setChecked(false);
                cbDrunkYes.setChecked(false);
                // Zeroes the array returned by getDrinkTypes in place, and the loop below unchecks
                // the matching boxes so views and record agree.
                Arrays.fill(habit.getDrinkTypes(),0);
                for (CheckBox c : cbDrinkType)c.setChecked(false);
                break;
        }
    }

    /**
     * Two boxes used as a yes/no pair: cbDrinking stores status 1 and hides the quit-age row, and
     * cbDrinkQuit stores 2 and shows it. Forcing checked stops a repeat click from clearing the
     * answer.
     */
    @OnClick({R.id.drink, R.id.drink_quit})
    void drinkQuitChange(CheckBox checkBox){
        checkBox.setChecked(true);
        if (checkBox == cbDrinking){
            habit.setQuitDrinkingStatus(1);
            cbDrinkQuit.setChecked(false);
            drinkEndLayout.setVisibility(View.INVISIBLE);
        }
        if (checkBox == cbDrinkQuit){
            habit.setQuitDrinkingStatus(2);
            cbDrinking.setChecked(false);
            drinkEndLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Yes/no pair stored as 1 for yes and 2 for no; the clicked box stays checked and the other is
     * cleared.
     */
    @OnClick({R.id.drunk_yes, R.id.drunk_no})
    void drunkChange(CheckBox checkBox){
        checkBox.setChecked(true);
        if (checkBox == cbDrunkYes){
            habit.setDrankLastYear(1);
            cbDrunkNo.setChecked(false);
        }
        if (checkBox == cbDrunkNo){
            habit.setDrankLastYear(2);
            cbDrunkYes.setChecked(false);
        }
    }

    /**
     * Multi-choice: the click has already toggled the box, so its new checked state sets the array
     * slot named by its 0-based tag to 1 or 0; for example, the second box checked sets index 1 to
     * 1.
     */
    @OnClick({R.id.drink_white, R.id.drink_beer, R.id.drink_red, R.id.drink_yellow, R.id.drink_other})
    void drinkTypeChange(CheckBox checkBox){
        int tag = (int) checkBox.getTag();
        if (checkBox.isChecked()){
            habit.getDrinkTypes()[tag] = 1;
        }else {
            habit.getDrinkTypes()[tag] = 0;
        }
    }

    /**
     * Yes stores 1 and opens the section; no stores 2, collapses it, and clears job type, work
     * years, all hazard flags and the other-hazard text in both the views and the record.
     */
    @OnClick({R.id.career_yes, R.id.career_no})
    void careerChange(CheckBox checkBox){
        checkBox.setChecked(true);
        if (checkBox == cbCareerYes){
            habit.setOccupationalHazardStatus(1);
            cbCareerNo.setChecked(false);
            if (!careerExpand.isExpanded())careerExpand.expand();
        }
        if (checkBox == cbCareerNo){
            habit.setOccupationalHazardStatus(2);
            cbCareerYes.setChecked(false);
            if (careerExpand.isExpanded())careerExpand.collapse();
            editCareerTime.setText("");
            editCareerType.setText("");
            habit.setWorkYears(0);
            habit.setJobType("");
            Arrays.fill(habit.getHazardTypes(),0);
            for (CheckBox c : cbDrug)c.setChecked(false);
            editDrug.setVisibility(View.GONE);
            editDrug.setText("");
            habit.setOtherHazard("");
        }
    }

    @OnClick({R.id.drug_radiate_no, R.id.drug_radiate_yes, R.id.drug_physics_no, R.id.drug_physics_yes,
            R.id.drug_chemistry_no, R.id.drug_chemistry_yes, R.id.drug_dust_no, R.id.drug_dust_yes, R.id.drug_other})
    void drugChange(CheckBox checkBox){
        int tag = (int) checkBox.getTag();
        if (checkBox.isChecked()){
            habit.getHazardTypes()[tag] = 1;
            if (checkBox.getId() == R.id.drug_other)editDrug.setVisibility(View.VISIBLE);
        }else {
            habit.getHazardTypes()[tag] = 0;
            if (checkBox.getId() == R.id.drug_other){
                editDrug.setVisibility(View.GONE);
                editDrug.setText("");
                habit.setOtherHazard("");
            }
        }
    }

    /**
     * Returns the same instance the handlers changed, not a copy; free-text fields are included
     * only as of the last collectInputs call.
     */
    public HealthRecordForm.LifestyleInfo getHabit() {
        return habit;
    }
}
