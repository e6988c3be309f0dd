/*
 * Displays a patient's lifestyle fields from a HealthRecordObj and parses the same text back into
 * a HealthRecordForm.LifestyleInfo. showRecord writes each text field into its TextView and then
 * runs fillHabitState. That method turns the labelled strings into codes, numbers and 0/1 arrays
 * by matching them against string-array resources and fixed labels. Callers read the result
 * through getHabitState, which stays null until showRecord has run. The record can come from the
 * constructor, in which case initViews shows it once the views are bound, or later through
 * showRecord.
 */
package cn.jaldenia.doctor.ui.health;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.HealthRecordObj;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人习惯
 */
public class HabitFragment extends RxBaseFragment {
    //厨房排风设施 燃料类型 饮水 厕所 禽畜栏 锻炼 饮食习惯 吸烟 饮酒 职业病危害暴露
    @BindView(R.id.kitchen)
    TextView kitchen;
    @BindView(R.id.fuel)
    TextView fuel;
    @BindView(R.id.water)
    TextView water;
    @BindView(R.id.toilet)
    TextView toilet;
    @BindView(R.id.animal)
    TextView animal;
    @BindView(R.id.exercise)
    TextView exercise;
    @BindView(R.id.food)
    TextView food;
    @BindView(R.id.smoke)
    TextView smoke;
    @BindView(R.id.drink)
    TextView drink;
    @BindView(R.id.career)
    TextView career;
    @BindView(R.id.root_ll)
    LinearLayout rootLayout;

    private HealthRecordObj record;
    /**
     * Rebuilt from scratch on every showRecord; null before the first one.
     */
    private HealthRecordForm.LifestyleInfo habitState;

    public HabitFragment() {
    }

    /**
     * Lets the record be passed in at creation. When the system recreates the fragment it uses the
     * no-arg constructor, so record is then null until showRecord is called.
     */
    @SuppressLint("ValidFragment")
    public HabitFragment(HealthRecordObj healthRecord) {
        this.record = healthRecord;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patient_habit;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // For a user whose location code is 2, every child of the root layout from index 12 to the
        // end is hidden; the earlier children stay visible.
        if(MyApp.getInstance().getCurrentUser().getLocationCode() == 2){
            for(int i = 12; i < rootLayout.getChildCount(); i++){
                rootLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }
        if (record != null) {
            showRecord(record);
        }
    }

    /**
     * Needs the TextViews to be bound, since it writes into them before parsing; it also replaces
     * the stored record.
     */
    public void showRecord(HealthRecordObj healthRecord) {
        this.record = healthRecord;
        kitchen.setText(record.getKitchenExhaustFacilities());
        fuel.setText(record.getFuelType());
        water.setText(record.getWaterType());
        toilet.setText(record.getToiletType());
        animal.setText(record.getCorralType());
        exercise.setText(record.getPhysicalExercise());
        food.setText(record.getEatingHabits());
        smoke.setText(record.getSmoking());
        drink.setText(record.getDrinkWine());
        career.setText(record.getOccupationalHazard());

        fillHabitState();
    }

    public HealthRecordForm.LifestyleInfo getHabitState() {
        return habitState;
    }

    /**
     * Each field is parsed from the record's display text, so the text layout matters. Codes are
     * 1-based positions in a resource array or in fixed prefix checks, and a field with no match
     * keeps whatever LifestyleInfo starts with.
     */
    private void fillHabitState() {
        habitState = new HealthRecordForm.LifestyleInfo();

        //厨房
        String[] strings = getResources().getStringArray(R.array.kitchen);
        // The trimmed text is compared for equality with each array entry, and the first match at
        // index i stores i + 1; a match on the third entry stores 3.
        for(int i = 0; i < strings.length; i++){
            if(strings[i].equals(record.getKitchenExhaustFacilities().trim())){
                habitState.setKitchenExhaust(i + 1);
                break;
            }
        }
        //燃料
        strings = getResources().getStringArray(R.array.fuel);
        for(int i = 0; i < strings.length; i++){
            if(strings[i].equals(record.getFuelType().trim())){
                habitState.setFuelType(i + 1);
                break;
            }
        }
        //饮水
        strings = getResources().getStringArray(R.array.water);
        for(int i = 0; i < strings.length; i++){
            if(strings[i].equals(record.getWaterType().trim())){
                habitState.setWaterType(i + 1);
                break;
            }
        }
        //厕所
        strings = getResources().getStringArray(R.array.toilet);
        for(int i = 0; i < strings.length; i++){
            if(strings[i].equals(record.getToiletType().trim())){
                habitState.setToiletType(i + 1);
                break;
            }
        }
        //禽畜栏
        strings = getResources().getStringArray(R.array.animal);
        for(int i = 0; i < strings.length; i++){
            if(strings[i].equals(record.getCorralType().trim())){
                habitState.setCorralType(i + 1);
                break;
            }
        }
        //锻炼
        if (record.getPhysicalExercise().startsWith("不锻炼")) {
            habitState.setExerciseFrequency(4);
        } else if(record.getPhysicalExercise().startsWith("每天")){
            habitState.setExerciseFrequency(1);
        } else if(record.getPhysicalExercise().startsWith("每周")){
            habitState.setExerciseFrequency(2);
        } else if(record.getPhysicalExercise().startsWith("偶尔")){
            habitState.setExerciseFrequency(3);
        }
        // Details are parsed for every code other than 4. The 7 added to indexOf skips the
        // six-character label and its colon, so "每次锻炼时间:30分钟" yields "30", giving 30.0 minutes.
        // The end is the first "分钟" in the whole string.
        if (habitState.getExerciseFrequency() != 4) {
            String s = record.getPhysicalExercise();
            if (s.contains("每次锻炼时间")) {
                String minute = s.substring(s.indexOf("每次锻炼时间:") + 7, s.indexOf("分钟"));
                habitState.setExerciseMinutes(Float.parseFloat(minute));
            }
            if (s.contains("坚持锻炼时间")) {
                String exerciseYear = s.substring(s.indexOf("坚持锻炼时间:") + 7, s.indexOf("年"));
                habitState.setExerciseYears(Float.parseFloat(exerciseYear));
            }
            if (s.contains("锻炼方式")) {
                // The method is everything from after its label to the end of the text, so it has
                // to come last.
                String exerciseMethod = s.substring(s.indexOf("锻炼方式:") + 5);
                habitState.setExerciseMethod(exerciseMethod);
            }
        }
        //饮食
        if (record.getEatingHabits().startsWith("荤素均衡")) {
            habitState.setEatingHabits(1);
        } else if(record.getEatingHabits().startsWith("以荤为主")){
            habitState.setEatingHabits(2);
        } else if(record.getEatingHabits().startsWith("素食为主")){
            habitState.setEatingHabits(3);
        } else if(record.getEatingHabits().startsWith("嗜盐")){
            habitState.setEatingHabits(4);
        } else if(record.getEatingHabits().startsWith("嗜油")){
            habitState.setEatingHabits(5);
        } else if(record.getEatingHabits().startsWith("嗜糖")){
            habitState.setEatingHabits(6);
        }
        //吸烟
        if (record.getSmoking().startsWith("从不吸烟")) {
            habitState.setSmokingStatus(1);
        } else if(record.getSmoking().startsWith("已戒烟")){
            habitState.setSmokingStatus(2);
        } else if(record.getSmoking().startsWith("吸烟")){
            habitState.setSmokingStatus(3);
        }
        // Amounts and ages are read for any status but 1. The daily count ends at the first "支"
        // and the start age at the first "岁". The quit age ends at the last "岁", which lets it
        // follow the start age in the same string.
        if (habitState.getSmokingStatus() != 1) {
            String s = record.getSmoking();
            if (s.contains("日吸烟量")) {
                String daily = s.substring(s.indexOf("日吸烟量:") + 5, s.indexOf("支"));
                habitState.setDailyCigarettes(Float.parseFloat(daily));
            }
            if (s.contains("开始吸烟年龄")) {
                String startAge = s.substring(s.indexOf("开始吸烟年龄:") + 7, s.indexOf("岁"));
                habitState.setSmokingStartAge(Float.parseFloat(startAge));
            }
            if (s.contains("戒烟年龄")) {
                String quitAge = s.substring(s.indexOf("戒烟年龄:") + 5, s.lastIndexOf("岁"));
                habitState.setQuitSmokingAge(Float.parseFloat(quitAge));
            }
        }
        //喝酒
        if (record.getDrinkWine().startsWith("从不")) {
            habitState.setDrinkingFrequency(1);
        } else if(record.getDrinkWine().startsWith("偶尔")){
            habitState.setDrinkingFrequency(2);
        } else if(record.getDrinkWine().startsWith("经常")){
            habitState.setDrinkingFrequency(3);
        } else if(record.getDrinkWine().startsWith("每天")){
            habitState.setDrinkingFrequency(4);
        }
        // Drinking details are parsed for any frequency other than 1. The daily amount ends at the
        // first "两", the start age at the first "岁", and the quit age at the last "岁".
        if (habitState.getDrinkingFrequency() != 1) {
            if (record.getDrinkWine().contains("日饮酒量")) {
                String daily = record.getDrinkWine().substring(record.getDrinkWine().indexOf("日饮酒量:") + 5, record.getDrinkWine().indexOf("两"));
                habitState.setDailyLiquorAmount(Float.parseFloat(daily));
            }
            if (record.getDrinkWine().contains("开始饮酒年龄")) {
                String startAge = record.getDrinkWine().substring(record.getDrinkWine().indexOf("开始饮酒年龄:") + 7, record.getDrinkWine().indexOf("岁"));
                habitState.setDrinkingStartAge(Float.parseFloat(startAge));
            }
            // The quit flag and the drunk-in-the-last-year flag are stored as 1 for the first
            // phrase and 2 for the second; text with neither phrase leaves them unset.
            if (record.getDrinkWine().contains("是否戒酒:未戒酒")) {
                habitState.setQuitDrinkingStatus(1);
            } else if(record.getDrinkWine().contains("是否戒酒:已戒酒")){
                habitState.setQuitDrinkingStatus(2);
            }
            if (record.getDrinkWine().contains("戒酒年龄")) {
                String quitAge = record.getDrinkWine().substring(record.getDrinkWine().indexOf("戒酒年龄:") + 5, record.getDrinkWine().lastIndexOf("岁"));
                habitState.setQuitDrinkingAge(Float.parseFloat(quitAge));
            }
            if (record.getDrinkWine().contains("近一年内是否醉酒:是")) {
                habitState.setDrankLastYear(1);
            } else if(record.getDrinkWine().contains("近一年内是否醉酒:否")){
                habitState.setDrankLastYear(2);
            }

            // Builds a 0/1 array aligned with the drink_type resource. The LinkedHashMap keeps
            // resource order, every name starts at 0, and each comma-separated name after the
            // label that matches exactly is set to 1. With resource names A, B, C and the text A,C
            // the result is {1, 0, 1}.
            if (record.getDrinkWine().contains("饮酒种类")) {
                Map<String, Integer> map = new LinkedHashMap<>();
                String[] drinkTypes = getResources().getStringArray(R.array.drink_type);
                String dts = record.getDrinkWine().substring(record.getDrinkWine().indexOf("饮酒种类:") + 5);
                String[] types = dts.split(",");
                for (int i = 0; i < drinkTypes.length; i++) {
                    map.put(drinkTypes[i], 0);
                }
                List<String> temp = Arrays.asList(drinkTypes);
                for (String string : types) {
                    if (temp.contains(string)) {
                        map.put(string, 1);
                    }
                }

                // Copies the boxed map values into an int array in resource order.
                Integer[] value = new Integer[drinkTypes.length];
                int[] v = new int[value.length];
                map.values().toArray(value);
                for (int i = 0; i < value.length; i++) {
                    v[i] = value[i];
                }
                habitState.setDrinkTypes(v);

            }
        }
        //职业病危害
        if (record.getOccupationalHazard().equals("无;")) {
            habitState.setOccupationalHazardStatus(2);
        } else {
            habitState.setOccupationalHazardStatus(1);
            String s = record.getOccupationalHazard();
            if (s.contains("工种")) {
                // The job type runs from its label to the next semicolon after it; the work years
                // run to the next "年" after their label.
                String jobType = s.substring(s.indexOf("工种:") + 3, s.indexOf(";", s.indexOf("工种:")));
                habitState.setJobType(jobType);
            }
            if (s.contains("从业时间")) {
                String workYears = s.substring(s.indexOf("从业时间:") + 5, s.indexOf("年", s.indexOf("从业时间:")));
                habitState.setWorkYears(Float.parseFloat(workYears));
            }
            String[] carrerNames = getResources().getStringArray(R.array.career_danger);
            Map<String, Integer> map = new LinkedHashMap<>();
            for (int i = 0; i < carrerNames.length; i++) {
                map.put(carrerNames[i], 0);
            }
            List<String> temp = Arrays.asList(carrerNames);
            // The hazard list is taken from after the first "年;", with all colons removed, and
            // then split on semicolons. The first entry that begins with "其他" has the rest of its
            // text stored as the other-hazard text. That entry is then reduced to "其他" so it can
            // match a resource name.
            if (s.contains("年")) {
                s = s.substring(s.indexOf("年;") + 2).replaceAll(":", "");
                String[] careers = s.split(";");
                for (int i = 0; i < careers.length; i++) {
                    if (careers[i].startsWith("其他")) {
                        String oh = careers[i].substring(careers[i].indexOf("其他") + 2);
                        habitState.setOtherHazard(oh);
                        careers[i] = "其他";
                        break;
                    }
                }

                // Each entry marks the first resource name that begins with it. Entries X and 其他
                // against names Xa, B, 其他 give {1, 0, 1}.
                for (int i = 0; i < careers.length; i++) {
                    for (int j = 0; j < temp.size(); j++) {
                        if (temp.get(j).startsWith(careers[i])) {
                            map.put(temp.get(j), 1);
                            break;
                        }
                    }
                }
            }
            // The array is sized from the map and follows resource order; when the text has no
            // "年", every value stays 0.
            Integer[] value = new Integer[map.size()];
            int[] v = new int[value.length];
            map.values().toArray(value);
            for (int i = 0; i < value.length; i++) {
                v[i] = value[i];
            }
            habitState.setHazardTypes(v);
        }
    }
}
