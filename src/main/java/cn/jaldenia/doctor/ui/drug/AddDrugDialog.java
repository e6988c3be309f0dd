/*
 * Shows a form dialog that collects eight text fields for one medication and hands them to the
 * listener as a DrugDetailInfo. Dosage form and single-dose unit are chosen by starting
 * SearchPianJiActivity with type 1 or 2 and request code 1 or 2. onActivityResult then writes the
 * returned "contact_name" into both the label and the matching edit field. Frequency, days, route
 * and supplement are filled from fixed lists through showChoiceDialog. Confirm checks the fields
 * in order and toasts the first empty one; only when all are filled does it build the info, notify
 * the listener and dismiss.
 */
package cn.jaldenia.doctor.ui.drug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.bean.drug.DrugDetailInfo;
import cn.jaldenia.doctor.ui.common.WheelPickerDialog;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

public class AddDrugDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title area and applies DialogTheme before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_add_drug_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText name = (EditText) view.findViewById(R.id.et_name);
        final EditText guige = (EditText) view.findViewById(R.id.et_guige);
        // These four are fields, not locals, because onActivityResult writes into them after the
        // search screen returns.
        dosageFormEdit = (EditText) view.findViewById(R.id.et_jixing);
        singleDoseEdit = (EditText) view.findViewById(R.id.et_danciyongyao);
        final EditText pinci = (EditText) view.findViewById(R.id.et_yongyaopinci);
        final EditText tianshu = (EditText) view.findViewById(R.id.et_yongyaotianshu);
        final EditText tujin = (EditText) view.findViewById(R.id.et_yongyaotujin);
        final EditText buchong = (EditText) view.findViewById(R.id.et_yongyaobuchong);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is read untrimmed, so a field holding only spaces passes the emptiness
                // checks below.
                String nameStr = name.getText().toString();
                String guigeStr = guige.getText().toString();
                String jixingStr = dosageFormEdit.getText().toString();
                String yongyaoStr = singleDoseEdit.getText().toString();
                String yongyaopinci = pinci.getText().toString();
                String yongyaotianshu = tianshu.getText().toString();
                String yongyaotujin = tujin.getText().toString();
                String yongyaobuchong = buchong.getText().toString();

                // Only the first empty field is reported, and the dialog stays open. For example,
                // with the name filled and the specification empty, only the specification toast
                // shows.
                if (TextUtils.isEmpty(nameStr)) {
                    ToastHelper.INSTANCE.show2("药品名称必填");
                } else if (TextUtils.isEmpty(guigeStr)) {
                    ToastHelper.INSTANCE.show2("规格必填");
                } else if (TextUtils.isEmpty(jixingStr)) {
                    ToastHelper.INSTANCE.show2("剂型必填");
                } else if (TextUtils.isEmpty(yongyaoStr)) {
                    ToastHelper.INSTANCE.show2("单次用药必填");
                } else if (TextUtils.isEmpty(yongyaopinci)) {
                    ToastHelper.INSTANCE.show2("用药频次必填");
                } else if (TextUtils.isEmpty(yongyaotianshu)) {
                    ToastHelper.INSTANCE.show2("用药天数必填");
                } else if (TextUtils.isEmpty(yongyaotujin)) {
                    ToastHelper.INSTANCE.show2("用药途径必填");
                } else if (TextUtils.isEmpty(yongyaobuchong)) {
                    ToastHelper.INSTANCE.show2("用药补充必填");
                } else {
                    // With no listener set, a valid form still dismisses and the entry is
                    // discarded.
                    if (listener != null) {
                        // A new info gets the eight strings only; no id is set here.
                        DrugDetailInfo info = new DrugDetailInfo();
                        info.setName(nameStr);
                        info.setSpecification(guigeStr);
                        info.setDosageForm(jixingStr);
                        info.setSingleDrug(yongyaoStr);
                        info.setDrugFrequency(yongyaopinci);
                        info.setMedicationDays(yongyaotianshu);
                        info.setMedicationWay(yongyaotujin);
                        info.setMedicationSupplement(yongyaobuchong);
                        listener.onDrugAdded(info);
                    }
                    dismiss();
                }
            }
        });

        dosageFormUnit = (TextView) view.findViewById(R.id.tv_unit_jixing);
        dosageFormUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), SearchPianJiActivity.class);
                intent.putExtra("key_stats_type", 1);
                // Started from the fragment, so the result returns to this fragment's
                // onActivityResult with request code 1.
                startActivityForResult(intent, 1);
            }
        });

        singleDoseUnit = (TextView) view.findViewById(R.id.tv_unit_danciyongyao);
        singleDoseUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), SearchPianJiActivity.class);
                intent.putExtra("key_stats_type", 2);
                // Request code 2 routes the returned unit to singleDoseEdit and singleDoseUnit.
                startActivityForResult(intent, 2);
            }
        });

        // Final so the click listener can capture it; the same holds for the item arrays.
        final TextView pinciUnit = (TextView) view.findViewById(R.id.tv_unit_yongyaopinci);
        final String[] pinciItems = new String[]{"每日1次", "每日2次", "每日3次", "每日4次", "每2小时一次",
                "每4小时一次", "每8小时一次", "每12小时一次", "隔日一次", "每周一次",
                "必要时服用(可重复)", "必要时服用(用一次)", "立即", "每晨", "每晚"};
        pinciUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked text goes into both the label and the edit field; the user can still
                // edit the field afterwards.
                showChoiceDialog(pinciItems, pinciUnit, pinci);
            }
        });


        final TextView tianshuUnit = (TextView) view.findViewById(R.id.tv_unit_yongyaotianshu);
        final String[] tsItems = new String[]{"1天", "2天", "3天", "1周", "2周", "3周", "1月", "2月", "3月"};
        tianshuUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceDialog(tsItems, tianshuUnit, tianshu);
            }
        });

        final TextView tujinUnit = (TextView) view.findViewById(R.id.tv_unit_yongyaotujin);
        final String[] tujinItems = new String[]{"口服", "内服", "外用", "眼用", "皮下注射",
                "肌肉注射", "静脉注射", "静脉滴注", "舌下", "右耳", "左耳", "右眼", "左眼"};
        tujinUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceDialog(tujinItems, tujinUnit, tujin);
            }
        });

        final TextView buchongUnit = (TextView) view.findViewById(R.id.tv_unit_yongyaobuchong);
        final String[] bcItems = new String[]{"皮试", "饭前服用", "饭后服用", "睡前服用"};
        buchongUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceDialog(bcItems, buchongUnit, buchong);
            }
        });

    }


    /**
     * Opens a WheelPickerDialog over items and copies the selected text into tv and et; it is
     * shown on getFragmentManager() under a fixed tag.
     */
    void showChoiceDialog(String[] items, final TextView tv, final EditText et) {
        WheelPickerDialog.newInstance(0, items).setListener(new WheelPickerDialog.OnSelectListener() {
            @Override
            public void onSelect(DialogFragment dialog, int position, String text) {
                tv.setText(text);
                et.setText(text);
            }
        }).show(getFragmentManager(), "choice");
    }

    /**
     * Assigned in onViewCreated and later read by the confirm handler and onActivityResult.
     */
    EditText dosageFormEdit;
    EditText singleDoseEdit;
    TextView dosageFormUnit;
    TextView singleDoseUnit;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the search screen with back sets no result, so the fields keep their current
        // values.
        if (resultCode == Activity.RESULT_OK) {
            // 1 and 2 match the request codes used when the dosage-form and single-dose labels are
            // clicked.
            if (requestCode == 1) {
                String str = data.getStringExtra("contact_name");
                dosageFormUnit.setText(str);
                dosageFormEdit.setText(str);
            } else if (requestCode == 2) {
                String str = data.getStringExtra("contact_name");
                singleDoseEdit.setText(str);
                singleDoseUnit.setText(str);
            }
        }
    }

    /**
     * Optional callback; setListener returns this, so it can be chained before show.
     */
    OnDrugAddedListener listener;

    public AddDrugDialog setListener(OnDrugAddedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Called once for each confirmed form, with a freshly built DrugDetailInfo.
     */
    interface OnDrugAddedListener {
        void onDrugAdded(DrugDetailInfo info);
    }
}
