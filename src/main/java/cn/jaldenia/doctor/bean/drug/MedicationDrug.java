/*
 * Describes how one drug is taken: name, specification, dosage form, single dose, frequency,
 * course length, route and a free-text supplement. Every field is a plain String, so nothing here
 * parses or validates amounts or units. DrugDetailInfo extends this class, and both record inputs
 * carry lists of it. It declares no equals or hashCode, so two instances with identical values
 * remain distinct in sets and in list lookups.
 */
package cn.jaldenia.doctor.bean.drug;

import java.io.Serializable;

public class MedicationDrug implements Serializable {

    /**
     * 药品名称
     */
    String Name;

    /**
     * 规格
     */
    String Specification;

    /**
     * 剂型
     */
    String DosageForm;

    /**
     * 单次剂量
     */
    String SingleDrug;

    /**
     * 用药频次
     */
    String DrugFrequency;

    /**
     * 用药疗程
     */
    String MedicationDays;

    /**
     * 用药方式
     */
    String MedicationWay;

    /**
     * 用药补充
     */
    String MedicationSupplement;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSpecification() {
        return Specification;
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public String getDosageForm() {
        return DosageForm;
    }

    public void setDosageForm(String dosageForm) {
        DosageForm = dosageForm;
    }

    public String getSingleDrug() {
        return SingleDrug;
    }

    public void setSingleDrug(String singleDrug) {
        SingleDrug = singleDrug;
    }

    public String getDrugFrequency() {
        return DrugFrequency;
    }

    public void setDrugFrequency(String drugFrequency) {
        DrugFrequency = drugFrequency;
    }

    /**
     * The course length is kept as text rather than a number, so whatever format the caller
     * supplies is stored unchanged.
     */
    public String getMedicationDays() {
        return MedicationDays;
    }

    public void setMedicationDays(String medicationDays) {
        MedicationDays = medicationDays;
    }

    public String getMedicationWay() {
        return MedicationWay;
    }

    public void setMedicationWay(String medicationWay) {
        MedicationWay = medicationWay;
    }

    public String getMedicationSupplement() {
        return MedicationSupplement;
    }

    public void setMedicationSupplement(String medicationSupplement) {
        MedicationSupplement = medicationSupplement;
    }
}
