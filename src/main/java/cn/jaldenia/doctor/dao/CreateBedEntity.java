/*
 * Holds one patient record as a mutable bean: a patient id, several text fields, one int code, a
 * time string and a list of IllnessBean items, all set through the full constructor or individual
 * setters. The nested IllnessConvert implements greenDAO's PropertyConverter so that the illness
 * list can be kept as one JSON string and rebuilt from it with Gson. Null passes through as null
 * in both directions. An empty list and a null list therefore stay distinct after a round trip.
 */
package cn.jaldenia.doctor.dao;

import cn.jaldenia.doctor.bean.IllnessBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * The class has no validation: every setter and the full constructor accept any value, including
 * null for reference fields, and the getters return exactly what was last stored.
 */
public class CreateBedEntity {
    /**
     * A primitive long, so an entity built with the no-argument constructor reports 0 here until
     * setPatientId is called.
     */
    private long patientId;

    /*- 更多基本信息*/
    private String moreInfoOccupation;
    private String moreInfoNative;
    private String moreInfoNation;
    private String moreInfoMarriage;
    private String moreInfoGongshizhe;
    /**
     * The only int among the descriptive fields; like patientId it defaults to 0 rather than null
     * when never set.
     */
    private int moreInfoRelation;

    /*- 记录时间*/
    private String time;
    /*- 个人健康信息*/
    private String card1_edit1;
    private String card1_edit2;
    /**
     * Not a column type by itself; IllnessConvert below is what turns this list into a single
     * string value.
     */
    private List<IllnessBean> illnessBeans;

    /*- 检查检验*/
    private String card2_edit_temp;
    /**
     * Numeric readings such as temperature, pulse and blood pressure are kept as strings, so any
     * arithmetic or range check must parse them first and handle blank or non-numeric input.
     */
    private String card2_edit_breath;
    private String card2_edit_pulse;
    private String card2_edit_glucose;
    private String card2_edit_pressure_low;
    private String card2_edit_pressure_high;
    private String card2_edit1;
    private String card2_edit2;

    /*- 诊治信息*/
    private String card3_edit1;
    private String card3_edit2;
    private String card4_edit1;


    /**
     * Assigns each argument in order with no copying, so the caller's illnessBeans list is shared
     * with this entity and later changes to either are seen by both.
     */
    public CreateBedEntity(long patientId, String moreInfoOccupation,
                           String moreInfoNative, String moreInfoNation, String moreInfoMarriage,
                           String moreInfoGongshizhe, int moreInfoRelation, String time, String card1_edit1,
                           String card1_edit2, List<IllnessBean> illnessBeans, String card2_edit_temp,
                           String card2_edit_breath, String card2_edit_pulse, String card2_edit_glucose,
                           String card2_edit_pressure_low, String card2_edit_pressure_high,
                           String card2_edit1, String card2_edit2, String card3_edit1,
                           String card3_edit2, String card4_edit1) {
        this.patientId = patientId;
        this.moreInfoOccupation = moreInfoOccupation;
        this.moreInfoNative = moreInfoNative;
        this.moreInfoNation = moreInfoNation;
        this.moreInfoMarriage = moreInfoMarriage;
        this.moreInfoGongshizhe = moreInfoGongshizhe;
        this.moreInfoRelation = moreInfoRelation;
        this.time = time;
        this.card1_edit1 = card1_edit1;
        this.card1_edit2 = card1_edit2;
        this.illnessBeans = illnessBeans;
        this.card2_edit_temp = card2_edit_temp;
        this.card2_edit_breath = card2_edit_breath;
        this.card2_edit_pulse = card2_edit_pulse;
        this.card2_edit_glucose = card2_edit_glucose;
        this.card2_edit_pressure_low = card2_edit_pressure_low;
        this.card2_edit_pressure_high = card2_edit_pressure_high;
        this.card2_edit1 = card2_edit1;
        this.card2_edit2 = card2_edit2;
        this.card3_edit1 = card3_edit1;
        this.card3_edit2 = card3_edit2;
        this.card4_edit1 = card4_edit1;
    }

    /**
     * Leaves every reference field null, patientId and moreInfoRelation at 0.
     */
    public CreateBedEntity() {
    }

    public long getPatientId() {
        return this.patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public String getMoreInfoOccupation() {
        return this.moreInfoOccupation;
    }

    public void setMoreInfoOccupation(String moreInfoOccupation) {
        this.moreInfoOccupation = moreInfoOccupation;
    }

    public String getMoreInfoNative() {
        return this.moreInfoNative;
    }

    public void setMoreInfoNative(String moreInfoNative) {
        this.moreInfoNative = moreInfoNative;
    }

    public String getMoreInfoNation() {
        return this.moreInfoNation;
    }

    public void setMoreInfoNation(String moreInfoNation) {
        this.moreInfoNation = moreInfoNation;
    }

    public String getMoreInfoMarriage() {
        return this.moreInfoMarriage;
    }

    public void setMoreInfoMarriage(String moreInfoMarriage) {
        this.moreInfoMarriage = moreInfoMarriage;
    }

    public String getMoreInfoGongshizhe() {
        return this.moreInfoGongshizhe;
    }

    public void setMoreInfoGongshizhe(String moreInfoGongshizhe) {
        this.moreInfoGongshizhe = moreInfoGongshizhe;
    }

    public int getMoreInfoRelation() {
        return this.moreInfoRelation;
    }

    public void setMoreInfoRelation(int moreInfoRelation) {
        this.moreInfoRelation = moreInfoRelation;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCard1_edit1() {
        return this.card1_edit1;
    }

    public void setCard1_edit1(String card1_edit1) {
        this.card1_edit1 = card1_edit1;
    }

    public String getCard1_edit2() {
        return this.card1_edit2;
    }

    public void setCard1_edit2(String card1_edit2) {
        this.card1_edit2 = card1_edit2;
    }

    /**
     * Returns the stored list itself, not a copy; adding or removing items here changes this
     * entity's data.
     */
    public List<IllnessBean> getIllnessBeans() {
        return this.illnessBeans;
    }

    /**
     * Stores the given reference as is; passing null makes IllnessConvert write null instead of a
     * JSON array.
     */
    public void setIllnessBeans(List<IllnessBean> illnessBeans) {
        this.illnessBeans = illnessBeans;
    }

    public String getCard2_edit_temp() {
        return this.card2_edit_temp;
    }

    public void setCard2_edit_temp(String card2_edit_temp) {
        this.card2_edit_temp = card2_edit_temp;
    }

    public String getCard2_edit_breath() {
        return this.card2_edit_breath;
    }

    public void setCard2_edit_breath(String card2_edit_breath) {
        this.card2_edit_breath = card2_edit_breath;
    }

    public String getCard2_edit_pulse() {
        return this.card2_edit_pulse;
    }

    public void setCard2_edit_pulse(String card2_edit_pulse) {
        this.card2_edit_pulse = card2_edit_pulse;
    }

    public String getCard2_edit_glucose() {
        return this.card2_edit_glucose;
    }

    public void setCard2_edit_glucose(String card2_edit_glucose) {
        this.card2_edit_glucose = card2_edit_glucose;
    }

    public String getCard2_edit_pressure_low() {
        return this.card2_edit_pressure_low;
    }

    public void setCard2_edit_pressure_low(String card2_edit_pressure_low) {
        this.card2_edit_pressure_low = card2_edit_pressure_low;
    }

    public String getCard2_edit_pressure_high() {
        return this.card2_edit_pressure_high;
    }

    public void setCard2_edit_pressure_high(String card2_edit_pressure_high) {
        this.card2_edit_pressure_high = card2_edit_pressure_high;
    }

    public String getCard2_edit1() {
        return this.card2_edit1;
    }

    public void setCard2_edit1(String card2_edit1) {
        this.card2_edit1 = card2_edit1;
    }

    public String getCard2_edit2() {
        return this.card2_edit2;
    }

    public void setCard2_edit2(String card2_edit2) {
        this.card2_edit2 = card2_edit2;
    }

    public String getCard3_edit1() {
        return this.card3_edit1;
    }

    public void setCard3_edit1(String card3_edit1) {
        this.card3_edit1 = card3_edit1;
    }

    public String getCard3_edit2() {
        return this.card3_edit2;
    }

    public void setCard3_edit2(String card3_edit2) {
        this.card3_edit2 = card3_edit2;
    }

    public String getCard4_edit1() {
        return this.card4_edit1;
    }

    public void setCard4_edit1(String card4_edit1) {
        this.card4_edit1 = card4_edit1;
    }


    /**
     * Stateless apart from creating a fresh Gson on each call, so one instance can serve any
     * number of conversions.
     */
    public static class IllnessConvert implements PropertyConverter<List<IllnessBean>, String> {

        @Override
        public List<IllnessBean> convertToEntityProperty(String databaseValue) {
            // A null column value maps back to a null list rather than an empty one.
            if (databaseValue == null) {
                return null;
            } else {
                // The anonymous TypeToken subclass keeps the generic element type at runtime; with
                // a plain List.class Gson would fill the list with map objects instead of
                // IllnessBean. Malformed JSON makes Gson throw JsonSyntaxException.
                return new Gson().fromJson(databaseValue, new TypeToken<List<IllnessBean>>() {}.getType());
            }
        }

        @Override
        public String convertToDatabaseValue(List<IllnessBean> entityProperty) {
            // Keeps null distinct from an empty list, which is written as "[]".
            if (entityProperty == null) {
                return null;
            } else {
                // Serialises each IllnessBean's fields into one JSON array string; reading it back
                // through convertToEntityProperty yields new IllnessBean objects, not the
                // originals.
                return new Gson().toJson(entityProperty);
            }
        }
    }
}
