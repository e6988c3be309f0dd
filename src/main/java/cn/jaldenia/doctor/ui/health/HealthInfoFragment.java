/*
 * Shows one patient's health record as read-only text rows and, from the same record, builds the
 * form state the edit screen is started with. A record arrives either through the constructor, in
 * which case initViews applies it once the views are bound, or later through setRecord, which the
 * hosting activity calls to refresh. setRecord writes every text row and then calls fillFormState,
 * so formState always matches the last record shown, and getFormState returns null until a first
 * record has been applied. Single choices become 1-based indexes into string-array resources,
 * multi-choice fields become per-entry flag arrays, and the medical history list is split into
 * four groups by its numeric type.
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
import cn.jaldenia.doctor.bean.MedicalHistoryObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The lint check is silenced because of the one-argument constructor; when the system recreates
 * the fragment it uses the no-argument one, so record starts null and no row is filled until
 * setRecord is called.
 */
@SuppressLint("ValidFragment")
public class HealthInfoFragment extends RxBaseFragment {
    @BindView(R.id.ll1)
    LinearLayout rootLayout;
    @BindView(R.id.height)
    TextView height;
    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.waist)
    TextView waist;
    @BindView(R.id.blood_type)
    TextView bloodType;
    @BindView(R.id.rh)
    TextView rh;
    @BindView(R.id.pay_way)
    TextView payWay;
    @BindView(R.id.medicine)
    TextView medicine;
    @BindView(R.id.expose)
    TextView expose;
    @BindView(R.id.hereditary)
    TextView hereditary;
    @BindView(R.id.disable)
    TextView disable;
    @BindView(R.id.illness)
    TextView illness;
    @BindView(R.id.operation)
    TextView operation;
    @BindView(R.id.wound)
    TextView wound;
    @BindView(R.id.blood)
    TextView blood;
    @BindView(R.id.father)
    TextView father;
    @BindView(R.id.mother)
    TextView mother;
    @BindView(R.id.brother)
    TextView brother;
    @BindView(R.id.child)
    TextView child;
    /**
     * Last record applied; fillFormState reads every field of it, so it has to be set before that
     * method runs.
     */
    private HealthRecordObj record;
    /**
     * Edit-form state derived from record; stays null until setRecord has run once.
     */
    private HealthRecordForm.PhysicalInfo formState;

    public HealthInfoFragment() {
    }

    /**
     * Only keeps the record, because the views are not bound yet; filling them is left to
     * initViews.
     */
    public HealthInfoFragment(HealthRecordObj record) {
        this.record = record;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patient_health_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Location code 2 hides the first six rows
        if (MyApp.getInstance().getCurrentUser().getLocationCode() == 2) {
            // Assumes rootLayout has at least six children, since getChildAt returns null past the
            // last one.
            for (int i = 0; i < 6; i++) {
                rootLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }
        // Applies a record passed to the constructor now that the view fields are bound.
        if (record != null) {
            setRecord(record);
        }
    }

    /**
     * Every bound view must exist when this runs, and the fragment must be attached because
     * fillFormState reads resources. Calling it again overwrites all rows and rebuilds formState
     * from the new record.
     */
    public void setRecord(HealthRecordObj record) {
        this.record = record;
        height.setText(record.getHeight() + "cm");
        weight.setText(record.getWeight() + "kg");
        waist.setText(record.getWaistline() + "cm");
        bloodType.setText(record.getBloodType());
        rh.setText(record.getRHType());
        payWay.setText(record.getMedicalExpensePaymentType());
        medicine.setText(record.getDrugAllergyHistory());
        expose.setText(record.getExposeHistory());
        hereditary.setText(record.getHeredopathiaHistory());
        disable.setText(record.getDisability());
        father.setText(record.getFatherMedicalHistory());
        mother.setText(record.getMotherMedicalHistory());
        brother.setText(record.getSiblingsMedicalHistory());
        child.setText(record.getChildrenMedicalHistory());

        // With no history list at all, each of the four rows shows 无 (none), the same text used
        // below when one group turns out empty.
        if (record.getHealthRecordMedicalHistories() == null) {
            illness.setText("无");
            operation.setText("无");
            wound.setText("无");
            blood.setText("无");
        } else {
            List<MedicalHistoryObj> illnesses = new ArrayList<>();
            List<MedicalHistoryObj> operations = new ArrayList<>();
            List<MedicalHistoryObj> wounds = new ArrayList<>();
            List<MedicalHistoryObj> bloods = new ArrayList<>();
            // Types 1 to 4 go to illness, operation, wound and blood in that order; an entry of
            // any other type appears in no row.
            for (MedicalHistoryObj obj : record.getHealthRecordMedicalHistories()) {
                switch (obj.getType()) {
                    case 1:
                        illnesses.add(obj);
                        break;
                    case 2:
                        operations.add(obj);
                        break;
                    case 3:
                        wounds.add(obj);
                        break;
                    case 4:
                        bloods.add(obj);
                        break;
                    default:
                        break;
                }
            }
            if (illnesses.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (MedicalHistoryObj obj : illnesses) {
                    // Each entry becomes name(startTime) followed by a newline; for entries A
                    // started t1 and B started t2 the text is A(t1), a line break, then B(t2).
                    sb.append(obj.getName()).append("(").append(obj.getStartTime()).append(")").append("\n");
                }
                if (sb.length() > 0) {
                    // Removes the final newline so the row does not end with an empty line.
                    sb.deleteCharAt(sb.length() - 1);
                }
                illness.setText(sb.toString());
            } else {
                illness.setText("无");
            }
            if (operations.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (MedicalHistoryObj obj : operations) {
                    sb.append(obj.getName()).append("(").append(obj.getStartTime()).append(")").append("\n");
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                operation.setText(sb.toString());
            } else {
                operation.setText("无");
            }
            if (wounds.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (MedicalHistoryObj obj : wounds) {
                    sb.append(obj.getName()).append("(").append(obj.getStartTime()).append(")").append("\n");
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                wound.setText(sb.toString());
            } else {
                wound.setText("无");
            }
            if (bloods.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (MedicalHistoryObj obj : bloods) {
                    sb.append(obj.getName()).append("(").append(obj.getStartTime()).append(")").append("\n");
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                blood.setText(sb.toString());
            } else {
                blood.setText("无");
            }
        }
        // Rebuilt after the rows so the form state reflects exactly the record just displayed.
        fillFormState();
    }

    /**
     * Returns null if no record has been applied yet.
     */
    public HealthRecordForm.PhysicalInfo getFormState() {
        return formState;
    }

    // Builds the edit-form state from the current record
    private void fillFormState() {
        // The record's string fields are used with trim, split and equals below, so each of them
        // must be non-null when this runs.
        formState = new HealthRecordForm.PhysicalInfo();
        formState.setHeight(record.getHeight());
        formState.setWeight(record.getWeight());
        formState.setWaistline(record.getWaistline());

        // A single choice is stored as its position in the resource array plus one: if the trimmed
        // blood type equals the entry at index 2, the code is 3. When no entry matches, no setter
        // is called and the field keeps whatever a new PhysicalInfo starts with.
        String[] blood_type = getResources().getStringArray(R.array.blood_type);
        for (int i = 0; i < blood_type.length; i++) {
            if (blood_type[i].equals(record.getBloodType().trim())) {
                formState.setBloodType(i + 1);
                break;
            }
        }
        String[] rh = getResources().getStringArray(R.array.rh);
        for (int i = 0; i < rh.length; i++) {
            if (rh[i].equals(record.getRHType().trim())) {
                formState.setRhType(i + 1);
                break;
            }
        }

        String[] payWay = getResources().getStringArray(R.array.pay_way);
        for (int i = 0; i < payWay.length; i++) {
            if (payWay[i].equals(record.getMedicalExpensePaymentType().trim())) {
                formState.setMedicalPaymentType(i + 1);
                break;
            }
        }

        String[] medicine = getResources().getStringArray(R.array.medicine);
        for (int i = 0; i < medicine.length; i++) {
            if (medicine[i].equals(record.getDrugAllergyHistory().trim())) {
                formState.setDrugAllergyHistory(i + 1);
                break;
            }
        }

        String[] expose = getResources().getStringArray(R.array.expose);
        // Tokens are split on commas and are not trimmed, so a token with surrounding spaces
        // matches no entry and its flag stays 0.
        String[] ex = record.getExposeHistory().split(",");
        // A LinkedHashMap keeps the resource order, so the flag at index i belongs to the array
        // entry at index i.
        Map<String, Integer> exposeMap = new LinkedHashMap<>();
        Integer[] flags = new Integer[expose.length];
        for (int i = 0; i < expose.length; i++) {
            exposeMap.put(expose[i], 0);
        }
        List<String> names = Arrays.asList(expose);
        // Example: with four entries and the record naming the entries at index 0 and 2, the flags
        // come out as 1,0,1,0; names not in the array are ignored.
        for (int i = 0; i < ex.length; i++) {
            if (names.contains(ex[i])) {
                exposeMap.put(ex[i], 1);
            }
        }
        // toArray fills flags in map order; the array's entries must be distinct so the map holds
        // exactly one value per slot of flags.
        exposeMap.values().toArray(flags);
        // Unboxes into the primitive array the form setter expects.
        int[] exposeHistoryCodes = new int[flags.length];
        for (int i = 0; i < flags.length; i++) {
            exposeHistoryCodes[i] = flags[i];
        }
        formState.setExposeHistoryCodes(exposeHistoryCodes);

        formState.setHeredopathiaHistory(record.getHeredopathiaHistory());
        // Code 1 only when the text is exactly 无; any other text gives code 2.
        formState.setHeredopathiaCode(record.getHeredopathiaHistory().equals("无") ? 1 : 2);

        // Disability uses the same flag scheme as exposure history, aligned to the disable
        // resource array.
        String[] disable = getResources().getStringArray(R.array.disable);
        String[] d = record.getDisability().split(",");
        Map<String, Integer> disableMap = new LinkedHashMap<>();
        Integer[] disableFlags = new Integer[disable.length];
        for (int i = 0; i < disable.length; i++) {
            disableMap.put(disable[i], 0);
        }
        List<String> dNames = Arrays.asList(disable);
        for (int i = 0; i < d.length; i++) {
            if (d[i].equals("无")) {
                d[i] = "无";
            }
            if (dNames.contains(d[i])) {
                disableMap.put(d[i], 1);
            }
        }
        disableMap.values().toArray(disableFlags);
        int[] disabilityCodes = new int[disableFlags.length];
        for (int i = 0; i < disableFlags.length; i++) {
            disabilityCodes[i] = disableFlags[i];
        }
        formState.setDisabilityCodes(disabilityCodes);

        // Each relative gets status 1 for exactly 无 and 2 otherwise; flags are built only for
        // status 2, so a relative with 无 gets no flag setter call.
        formState.setFatherHistoryStatus(record.getFatherMedicalHistory().equals("无") ? 1 : 2);
        String[] his = getResources().getStringArray(R.array.his);
        String[] father = record.getFatherMedicalHistory().split(",");
        List<String> hisList = Arrays.asList(his);
        // Shared by all four relatives; each block first resets every key to false, so marks from
        // an earlier relative never carry over to the next.
        Map<String, Boolean> familyHisMap = new LinkedHashMap<>();
        if (formState.getFatherHistoryStatus() == 2) {
            boolean[] booleans = new boolean[his.length];
            Boolean[] hisFlags = new Boolean[booleans.length];
            for (int i = 0; i < his.length; i++) {
                familyHisMap.put(his[i], false);
            }
            for (int i = 0; i < father.length; i++) {
                if (hisList.contains(father[i])) {
                    // Example with three his entries and a father text naming only the last one:
                    // the flags become false, false, true.
                    familyHisMap.put(father[i], true);
                }
            }
            // Like the exposure map, this relies on the his entries being distinct so the map
            // fills every slot.
            familyHisMap.values().toArray(hisFlags);
            for (int i = 0; i < hisFlags.length; i++) {
                booleans[i] = hisFlags[i];
            }
            formState.setFatherHistoryFlags(booleans);
        }
        formState.setMotherHistoryStatus(record.getMotherMedicalHistory().equals("无") ? 1 : 2);
        if (formState.getMotherHistoryStatus() == 2) {
            String[] mother = record.getMotherMedicalHistory().split(",");
            boolean[] booleans = new boolean[his.length];
            Boolean[] hisFlags = new Boolean[booleans.length];
            for (int i = 0; i < his.length; i++) {
                familyHisMap.put(his[i], false);
            }
            for (int i = 0; i < mother.length; i++) {
                if (hisList.contains(mother[i])) {
                    familyHisMap.put(mother[i], true);
                }
            }
            familyHisMap.values().toArray(hisFlags);
            for (int i = 0; i < hisFlags.length; i++) {
                booleans[i] = hisFlags[i];
            }
            formState.setMotherHistoryFlags(booleans);
        }
        formState.setSiblingsHistoryStatus(record.getSiblingsMedicalHistory().equals("无") ? 1 : 2);
        if (formState.getSiblingsHistoryStatus() == 2) {
            String[] brother = record.getSiblingsMedicalHistory().split(",");
            boolean[] booleans = new boolean[his.length];
            Boolean[] hisFlags = new Boolean[booleans.length];
            for (int i = 0; i < his.length; i++) {
                familyHisMap.put(his[i], false);
            }
            for (int i = 0; i < brother.length; i++) {
                if (hisList.contains(brother[i])) {
                    familyHisMap.put(brother[i], true);
                }
            }
            familyHisMap.values().toArray(hisFlags);
            for (int i = 0; i < hisFlags.length; i++) {
                booleans[i] = hisFlags[i];
            }
            formState.setSiblingsHistoryFlags(booleans);
        }
        formState.setChildrenHistoryStatus(record.getChildrenMedicalHistory().equals("无") ? 1 : 2);
        if (formState.getChildrenHistoryStatus() == 2) {
            String[] child = record.getChildrenMedicalHistory().split(",");
            boolean[] booleans = new boolean[his.length];
            Boolean[] hisFlags = new Boolean[booleans.length];
            for (int i = 0; i < his.length; i++) {
                familyHisMap.put(his[i], false);
            }
            for (int i = 0; i < child.length; i++) {
                if (hisList.contains(child[i])) {
                    familyHisMap.put(child[i], true);
                }
            }
            familyHisMap.values().toArray(hisFlags);
            for (int i = 0; i < hisFlags.length; i++) {
                booleans[i] = hisFlags[i];
            }
            formState.setChildrenHistoryFlags(booleans);
        }
        // Status 1 means no entries of that kind and 2 means the group has entries, which are then
        // passed on as its list.
        if (record.getHealthRecordMedicalHistories() == null) {
            formState.setHospitalizationStatus(1);
            formState.setSurgeryStatus(1);
            formState.setTraumaStatus(1);
            formState.setTransfusionStatus(1);
        } else {
            List<MedicalHistoryObj> hospitalizations = new ArrayList<>();
            List<MedicalHistoryObj> surgeries = new ArrayList<>();
            List<MedicalHistoryObj> traumas = new ArrayList<>();
            List<MedicalHistoryObj> transfusions = new ArrayList<>();
            // Uses the same type numbers as setRecord: 1 hospitalizations, 2 surgeries, 3 traumas,
            // 4 transfusions; other types are left out of the form.
            for (MedicalHistoryObj obj : record.getHealthRecordMedicalHistories()) {
                switch (obj.getType()) {
                    case 1:
                        hospitalizations.add(obj);
                        break;
                    case 2:
                        surgeries.add(obj);
                        break;
                    case 3:
                        traumas.add(obj);
                        break;
                    case 4:
                        transfusions.add(obj);
                        break;
                    default:
                        break;
                }
            }
            if (hospitalizations.isEmpty()) {
                formState.setHospitalizationStatus(1);
            } else {
                formState.setHospitalizationStatus(2);
                formState.setHospitalizations(hospitalizations);
            }
            if (surgeries.isEmpty()) {
                formState.setSurgeryStatus(1);
            } else {
                formState.setSurgeryStatus(2);
                formState.setSurgeries(surgeries);
            }
            if (traumas.isEmpty()) {
                formState.setTraumaStatus(1);
            } else {
                formState.setTraumaStatus(2);
                formState.setTraumas(traumas);
            }
            if (transfusions.isEmpty()) {
                formState.setTransfusionStatus(1);
            } else {
                formState.setTransfusionStatus(2);
                formState.setTransfusions(transfusions);
            }
        }
    }
}
