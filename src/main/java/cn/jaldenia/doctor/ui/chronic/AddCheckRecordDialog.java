/*
 * Shows a bottom-anchored dialog for entering one patient's check results. It fetches the disease
 * types, adds one radio button per type, and fetches that type's indicators whenever a button is
 * checked. One disease name gets a tag picker with a single value field (sugarLayout); every other
 * name gets one labelled input row per indicator (topLayout). On submit, the fill method matching
 * the selected name validates the input into an AddCheckRecordInput, which editCheckRecord posts;
 * on success the dialog closes and the OnRecordSavedListener is notified. Every enqueued call is
 * collected in pendingCalls and cancelled when the view is destroyed.
 */
package cn.jaldenia.doctor.ui.chronic;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.chronic.AddCheckRecordInput;
import cn.jaldenia.doctor.bean.chronic.CheckIndicator;
import cn.jaldenia.doctor.bean.chronic.CheckItem;
import cn.jaldenia.doctor.bean.chronic.RecordDetail;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.fastscroll.DisplayUtils;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Create through newInstance so the patient id reaches onViewCreated as an argument; the fields
 * below are the state shared by the network callbacks, the radio and tag listeners, and submit().
 */
public class AddCheckRecordDialog extends DialogFragment {
    RadioGroup diseaseRadioGroup;
    LinearLayout topLayout;
    TagFlowLayout tagLayout;
    TextView scopeText;
    /**
     * Id of the checked tag in the tag picker, set by the tag click listener and null while no tag
     * is checked; fillSugarRecord refuses to submit while it is null.
     */
    String selectedIndicatorId;
    EditText valueEdit;
    LinearLayout sugarLayout;
    TextView submitText;
    /**
     * Input fields of the per-indicator rows, each tagged with its CheckIndicator;
     * fillIndicatorRecords reads them in the order they were added.
     */
    List<EditText> valueFields = new ArrayList<>();
    /**
     * Value tag and label of the checked radio button; the label picks the layout and the fill
     * method, and it is also used to drop indicator responses that arrive after the selection has
     * changed.
     */
    String selectedDiseaseTag;
    String selectedDiseaseName;
    /**
     * Calls are added here but never removed, so the set holds every request this dialog made.
     */
    private Set<Call> pendingCalls = new HashSet<>();
    long patientId;
    OnRecordSavedListener savedListener;

    public static AddCheckRecordDialog newInstance(long patientId) {
        AddCheckRecordDialog dialog = new AddCheckRecordDialog();
        Bundle args = new Bundle();
        // The key must match the one read in onViewCreated.
        args.putLong("patient_id", patientId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_add_disease, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the id stored by newInstance; a dialog built any other way has no arguments here.
        patientId = getArguments().getLong("patient_id");
        diseaseRadioGroup = (RadioGroup) view.findViewById(R.id.disease_rg);
        topLayout = (LinearLayout) view.findViewById(R.id.top_ll);
        tagLayout = (TagFlowLayout) view.findViewById(R.id.tfl);
        scopeText = (TextView) view.findViewById(R.id.scope_tv);
        valueEdit = (EditText) view.findViewById(R.id.value_et);
        sugarLayout = (LinearLayout) view.findViewById(R.id.sugar_fl);
        submitText = (TextView) view.findViewById(R.id.sb_tv);
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        // Loading starts only after every view is bound, because the callbacks write into these
        // views.
        loadDiseaseTypes();
    }

    void loadDiseaseTypes() {
        Call<NetResponse<List<CheckItem>>> call = ApiClient.getApi().getCheckStatisticsTypes();
        pendingCalls.add(call);
        call.enqueue(new BaseCallback<List<CheckItem>>() {
            @Override
            protected void onSuccess(List<CheckItem> data) {
                List<CheckItem> items = data;
                // A null list leaves the dialog unchanged, and an empty list closes it with a
                // toast.
                if (items != null) {
                    if (items.isEmpty()) {
                        dismiss();
                        ToastHelper.INSTANCE.show2("\u6682\u65e0\u76d1\u6d4b\u6307\u6807");
                    } else {
                        buildDiseaseButtons(items);
                    }
                }
            }
        });
    }

    private void buildDiseaseButtons(final List<CheckItem> items) {
        // The listener is installed before any button is added so that checking the first button
        // in the loop below already triggers the first indicator load.
        diseaseRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.isChecked()) {
                    selectedDiseaseTag = (String) rb.getTag();
                    selectedDiseaseName = rb.getText().toString();
                    loadIndicators(selectedDiseaseTag, selectedDiseaseName);
                }
            }
        });

        // Each button is given the same style and an equal share of the row.
        for (int i = 0; i < items.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            // A unique id lets the RadioGroup track the checked button and lets the listener find
            // it again through checkedId.
            button.setId(View.generateViewId());
            // The tag holds the type value that loadIndicators parses as an integer.
            button.setTag(items.get(i).getValue());
            button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            button.setBackgroundResource(R.drawable.selector_disease_button_bg);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_17));
            button.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_disease_btn_txt));
            button.setText(items.get(i).getText());
            // A width of 0 with weight 1 splits the group's width equally among the buttons.
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            lp.leftMargin = DisplayUtils.dp2px(getContext(), 28f);
            button.setLayoutParams(lp);
            button.setGravity(Gravity.CENTER);
            button.setPadding(DisplayUtils.dp2px(getContext(), 12f), DisplayUtils.dp2px(getContext(), 4f), DisplayUtils.dp2px(getContext(), 12f), DisplayUtils.dp2px(getContext(), 4f));
            diseaseRadioGroup.addView(button);
            // Checking the first button fires the listener, so the first type's indicators load
            // without any tap.
            if (i == 0) button.setChecked(true);
        }
    }

    void loadIndicators(String typeId, final String type) {
        // The previous type's fields are dropped at once, so the new type never submits them.
        valueFields.clear();

        // The tag string becomes the numeric type id, for example "3" becomes 3.
        Call<NetResponse<List<CheckIndicator>>> call = ApiClient.getApi().getCheckItemDetails(Integer.parseInt(typeId));
        pendingCalls.add(call);
        call.enqueue(new BaseCallback<List<CheckIndicator>>() {
            @Override
            protected void onSuccess(List<CheckIndicator> data) {
                List<CheckIndicator> indicators = data;
                // The type captured at request time must still be the selected one; if A is tapped
                // and then B, A's late response fails this check and is ignored.
                if (null != indicators && type.equals(selectedDiseaseName)) {
                    // This literal is the same name that submit() uses to choose fillSugarRecord,
                    // so the visible layout and the fill method stay in step.
                    if (type.equals("\u8840\u7cd6")) {
                        sugarLayout.setVisibility(View.VISIBLE);
                        topLayout.setVisibility(View.GONE);
                        setupSugarTags(indicators);
                    } else {
                        sugarLayout.setVisibility(View.GONE);
                        topLayout.setVisibility(View.VISIBLE);
                        // The rows and their fields are rebuilt from scratch for each response, so
                        // rows never pile up across types.
                        topLayout.removeAllViews();
                        valueFields.clear();
                        for (CheckIndicator indicator : indicators)
                            addIndicatorRow(indicator);
                    }
                }
            }
        });
    }

    private void addIndicatorRow(CheckIndicator indicator) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_add_disease, topLayout, false);
        TextView nameText = (TextView) row.findViewById(R.id.name_tv);
        EditText valueField = (EditText) row.findViewById(R.id.value_et);
        TextView scopeText = (TextView) row.findViewById(R.id.scope_tv);
        // The label reads name(unit):.
        nameText.setText(indicator.getName() + "(" + indicator.getUnit() + "):");
        // The reference range text depends on which bounds exist: with both it is prefix+min-max
        // (e.g. 3.9 and 6.1 give "…3.9-6.1"), with only a minimum it is >=min, with only a maximum
        // it is <=max, and with neither the inflated text stays.
        if (indicator.getHealthMinValue() != null && indicator.getHealthMaxValue() != null)
            scopeText.setText("\u53c2\u8003\u8303\u56f4" + indicator.getHealthMinValue() + "-" + indicator.getHealthMaxValue());
        else if (indicator.getHealthMinValue() != null && indicator.getHealthMaxValue() == null)
            scopeText.setText("\u53c2\u8003\u8303\u56f4>=" + indicator.getHealthMinValue());
        else if (indicator.getHealthMaxValue() != null && indicator.getHealthMinValue() == null)
            scopeText.setText("\u53c2\u8003\u8303\u56f4<=" + indicator.getHealthMaxValue());
        // Value type 2 switches to a decimal number keyboard; other types keep the layout's input
        // type.
        if (indicator.getValueType() == 2) {
            valueField.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        }
        topLayout.addView(row);
        // The tag lets fillIndicatorRecords recover the indicator's id and name from the field
        // alone.
        valueField.setTag(indicator);
        valueFields.add(valueField);
    }

    void setupSugarTags(final List<CheckIndicator> indicators) {
        // The adapter shows one styled TextView per indicator, in list order, so a tag's position
        // indexes the indicators list.
        tagLayout.setAdapter(new TagAdapter<CheckIndicator>(indicators) {
            @Override
            public View getView(FlowLayout parent, int position, CheckIndicator item) {
                return buildTagView(parent, position, item);
            }

            public View buildTagView(FlowLayout parent, int position, CheckIndicator item) {
                TextView view = new TextView(parent.getContext());

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.b8);
                params.topMargin = getResources().getDimensionPixelOffset(R.dimen.b8);
                view.setLayoutParams(params);
                view.setPadding(DisplayUtils.dp2px(parent.getContext(), 5f), 2, DisplayUtils.dp2px(parent.getContext(), 5f), 2);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15));
                view.setTextColor(ContextCompat.getColorStateList(parent.getContext(), R.color.selector_sugar_txt_color));
                view.setBackgroundResource(R.drawable.selector_sugar_tag_bg);
                view.setText(item.getName());
                return view;
            }
        });
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A checked tag selects its indicator and shows its min-max range; unchecking it
                // clears both, so the next submit is blocked until a tag is chosen again.
                if (((TagView) view).isChecked()) {
                    selectedIndicatorId = indicators.get(position).getId();
                    scopeText.setText("\u53c2\u8003\u8303\u56f4" + indicators.get(position).getHealthMinValue() + "-" + indicators.get(position).getHealthMaxValue());
                } else {
                    selectedIndicatorId = null;
                    scopeText.setText("");
                }
                return false;
            }
        });
    }

    /**
     * Builds a one-item indicator list from the selected tag and the single value field. The tag
     * is checked first and the value second, and each failure shows a toast and returns false so
     * submit stops.
     */
    boolean fillSugarRecord(AddCheckRecordInput goal) {
        goal.setPatientId(patientId);
        goal.setDoctorId(MyApp.getInstance().getCurrentUser().getId());
        List<RecordDetail> details = new ArrayList<>();
        RecordDetail detail = new RecordDetail();
        details.add(detail);
        String resultStr = valueEdit.getText().toString();
        if (selectedIndicatorId == null) {
            ToastHelper.INSTANCE.show2("\u8bf7\u9009\u62e9\u4e00\u9879\u68c0\u6d4b\u7c7b\u578b");
            return false;
        }
        if (TextUtils.isEmpty(valueEdit.getText().toString())) {
            ToastHelper.INSTANCE.show2("\u8bf7\u8f93\u5165\u8840\u7cd6\u503c");
            return false;
        }
        detail.setIndicatorId(selectedIndicatorId);
        detail.setValue(resultStr);

        goal.setRecordIndicatorList(details);
        return true;
    }

    /**
     * Adds one RecordDetail per row in row order and stops at the first empty field, naming that
     * indicator in the toast. With no rows it sets an empty list and returns true.
     */
    boolean fillIndicatorRecords(AddCheckRecordInput goal) {
        goal.setPatientId(patientId);
        goal.setDoctorId(MyApp.getInstance().getCurrentUser().getId());
        List<RecordDetail> details = new ArrayList<>();
        for (EditText editText : valueFields) {
            RecordDetail detail = new RecordDetail();
            CheckIndicator indi = (CheckIndicator) editText.getTag();
            detail.setIndicatorId(indi.getId());
            String resultStr = editText.getText().toString();
            if (TextUtils.isEmpty(resultStr)) {
                ToastHelper.INSTANCE.show2("\u8bf7\u8f93\u5165" + indi.getName());
                return false;
            }
            detail.setValue(resultStr);
            details.add(detail);
        }
        goal.setRecordIndicatorList(details);
        return true;
    }

    void submit() {
        // Taps are ignored until a type has been selected, for example while the types are still
        // loading.
        if (TextUtils.isEmpty(selectedDiseaseName)) {
            return;
        }
        AddCheckRecordInput goal = new AddCheckRecordInput();
        boolean success = false;
        if (selectedDiseaseName.equals("\u8840\u7cd6"))
            success = fillSugarRecord(goal);
        else
            success = fillIndicatorRecords(goal);
        if (!success) return;

        ((RxBaseActivity) getActivity()).showProgress();
        // The progress shown just before is hidden both on success and in afterFail.
        Call<NetResponse<String>> call = ApiClient.getApi().editCheckRecord(goal);
        pendingCalls.add(call);
        call.enqueue(new BaseCallback<String>() {
            @Override
            protected void onSuccess(String o) {
                handleSaveResult(o);
            }

            protected void handleSaveResult(String o) {
                ((RxBaseActivity) getActivity()).hideProgress();
                ToastHelper.INSTANCE.show2(o);
                // The dialog is dismissed before the listener runs, so the host sees it closed
                // when notified.
                dismiss();
                if (savedListener != null)
                    savedListener.onRecordSaved();
            }

            @Override
            protected void afterFail() {
                ((RxBaseActivity) getActivity()).hideProgress();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling every collected call stops late callbacks from touching the views of a
        // destroyed dialog.
        for (Call c : pendingCalls) {
            c.cancel();
        }
    }

    float initialX = -1;
    float initialY = -1;

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart. It is anchored to the bottom at full screen width, and its
        // height is the screen height minus 130dp: with a 1920px screen at density 3, that is 1920
        // − 390 = 1530px.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DisplayUtils.getScreenWidth(getContext());
        params.height = DisplayUtils.getScreenHeight(getContext()) - DisplayUtils.dp2px(getContext(), 130f);
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public AddCheckRecordDialog setOnSavedListener(OnRecordSavedListener savedListener) {
        this.savedListener = savedListener;
        return this;
    }

    /**
     * Called once after a record is saved and the dialog has been dismissed.
     */
    public interface OnRecordSavedListener {
        void onRecordSaved();
    }
}
