/*
 * Edits one HealthRecordForm.PhysicalInfo through a fragment form covering body measurements, four
 * picklists, exposure and disability choices, hereditary disease, four past-history lists and four
 * family-history sections. newInstance passes an existing record in the arguments bundle, onCreate
 * reads it back, and initViews either shows that record or starts a blank one. Click handlers
 * write choices straight into healthInfo as the user taps. Typed numbers, the hereditary text and
 * the rows of the four history lists are copied in only by collectInputs, so a caller should run
 * collectInputs before reading getHealthInfo. Status code 1 marks the no box of a paired question
 * and 2 the yes box.
 */
package cn.jaldenia.doctor.ui.health;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.MedicalHistoryObj;
import cn.jaldenia.doctor.widget.ExpandableLayout;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Each yes/no checkbox pair below is kept exclusive by its click handler, and each yes box expands
 * an ExpandableLayout that holds the details for that question.
 */
public class CreateHealthInfoFragment extends RxBaseFragment {

  @BindView(R.id.blood_type)
  TextView bloodType;
  @BindView(R.id.rh)
  TextView rh;
  @BindView(R.id.pay_way)
  TextView payWay;
  @BindView(R.id.medicine)
  TextView medicine;
  @BindView(R.id.height)
  EditText height;
  @BindView(R.id.weight)
  EditText weight;
  @BindView(R.id.ill_no)
  CheckBox illNo;
  @BindView(R.id.ill_yes)
  CheckBox illYes;
  @BindView(R.id.operation_no)
  CheckBox operationNo;
  @BindView(R.id.operation_yes)
  CheckBox operationYes;
  @BindView(R.id.wound_no)
  CheckBox woundNo;
  @BindView(R.id.wound_yes)
  CheckBox woundYes;
  @BindView(R.id.blood_no)
  CheckBox bloodNo;
  @BindView(R.id.blood_yes)
  CheckBox bloodYes;
  /**
   * Holds one inflated row per transfusion entry followed by a fixed last child. addHistoryItem
   * inserts rows before that child, and collectInputs and pastChange skip it; the operation, wound
   * and ill containers follow the same layout.
   */
  @BindView(R.id.blood_container)
  LinearLayout bloodContainer;
  @BindView(R.id.blood_add)
  ImageView bloodAdd;
  @BindView(R.id.operation_container)
  LinearLayout operationContainer;
  @BindView(R.id.operation_add)
  ImageView operationAdd;
  @BindView(R.id.wound_container)
  LinearLayout woundContainer;
  @BindView(R.id.wound_add)
  ImageView woundAdd;
  @BindView(R.id.ill_container)
  LinearLayout illContainer;
  @BindView(R.id.ill_add)
  ImageView illAdd;
  @BindView(R.id.blood_expand)
  ExpandableLayout bloodExpand;
  @BindView(R.id.operation_expand)
  ExpandableLayout operationExpand;
  @BindView(R.id.wound_expand)
  ExpandableLayout woundExpand;
  @BindView(R.id.ill_expand)
  ExpandableLayout illExpand;
  @BindView(R.id.hereditary_yes)
  CheckBox hereditaryYes;
  @BindView(R.id.hereditary_no)
  CheckBox hereditaryNo;
  @BindView(R.id.hereditary_edit)
  EditText hereditaryEdit;
  @BindView(R.id.hereditary_expand)
  ExpandableLayout hereditaryExpand;
  @BindView(R.id.mother_yes)
  CheckBox motherYes;
  @BindView(R.id.mother_no)
  CheckBox motherNo;
  @BindView(R.id.mother_expand)
  ExpandableLayout motherExpand;
  @BindView(R.id.father_yes)
  CheckBox fatherYes;
  @BindView(R.id.father_no)
  CheckBox fatherNo;
  @BindView(R.id.father_expand)
  ExpandableLayout fatherExpand;
  @BindView(R.id.brother_yes)
  CheckBox brotherYes;
  @BindView(R.id.brother_no)
  CheckBox brotherNo;
  @BindView(R.id.brother_expand)
  ExpandableLayout brotherExpand;
  @BindView(R.id.child_yes)
  CheckBox childYes;
  @BindView(R.id.child_no)
  CheckBox childNo;
  @BindView(R.id.expose_no)
  CheckBox exposeNo;
  @BindView(R.id.disable_no)
  CheckBox disableNo;
  @BindView(R.id.waist)
  EditText waist;
  @BindView(R.id.child_expand)
  ExpandableLayout childExpand;
  /**
   * For users whose location code is 2, initViews hides the first six children of this layout.
   */
  @BindView(R.id.card1_ll)
  LinearLayout card1Layout;
  /**
   * Array order matters: initViews tags these boxes 1, 2 and 3, and each tag is the slot it sets
   * in the exposure code array, whose slot 0 belongs to exposeNo.
   */
  @BindViews({ R.id.expose1, R.id.expose2, R.id.expose3 })
  CheckBox[] cbExpose;
  /**
   * Tagged 1 to 7 by initViews, one slot each in the disability code array; slot 0 there belongs
   * to disableNo.
   */
  @BindViews({
      R.id.disable1, R.id.disable2, R.id.disable3, R.id.disable4, R.id.disable5, R.id.disable6,
      R.id.disable7
  })
  CheckBox[] cbDisable;
  /**
   * Tagged 0 to 10 by initViews, so each box's tag is its index in the father history flags array;
   * the mother, brother and child arrays below use the same scheme with their own flags arrays.
   */
  @BindViews({
      R.id.father1, R.id.father2, R.id.father3, R.id.father4, R.id.father5, R.id.father6,
      R.id.father7, R.id.father8, R.id.father9, R.id.father10, R.id.father11
  })
  CheckBox[] cbFather;
  @BindViews({
      R.id.mother1, R.id.mother2, R.id.mother3, R.id.mother4, R.id.mother5, R.id.mother6,
      R.id.mother7, R.id.mother8, R.id.mother9, R.id.mother10, R.id.mother11
  })
  CheckBox[] cbMother;
  @BindViews({
      R.id.brother1, R.id.brother2, R.id.brother3, R.id.brother4, R.id.brother5, R.id.brother6,
      R.id.brother7, R.id.brother8, R.id.brother9, R.id.brother10, R.id.brother11
  })
  CheckBox[] cbBrother;
  @BindViews({
      R.id.child1, R.id.child2, R.id.child3, R.id.child4, R.id.child5, R.id.child6, R.id.child7,
      R.id.child8, R.id.child9, R.id.child10, R.id.child11
  })
  CheckBox[] cbChild;
  /**
   * The record every handler mutates in place and getHealthInfo returns; it comes from the
   * arguments or is created in initViews, so it is non-null after initViews.
   */
  private HealthRecordForm.PhysicalInfo healthInfo;
  /**
   * Set in initViews: 0 for a new record, otherwise whatever countFilledItems returns for the
   * passed-in record.
   */
  private int bloodTypeCode;

  /**
   * Stores the record as a Serializable under the health_info key, which onCreate reads back.
   * Passing null leads to a blank form, because initViews then creates a fresh record.
   */
  public static CreateHealthInfoFragment newInstance(HealthRecordForm.PhysicalInfo healthInfo) {
    Bundle args = new Bundle();
    args.putSerializable("health_info", healthInfo);
    CreateHealthInfoFragment fragment = new CreateHealthInfoFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments healthInfo stays null here and initViews replaces it with a new record.
    if (getArguments() != null) {
      healthInfo = (HealthRecordForm.PhysicalInfo) getArguments().getSerializable("health_info");
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_create_health_info;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    // Hides the first six children of card1Layout for location code 2, which assumes the layout
    // has at least six children.
    if (MyApp.getInstance().getCurrentUser().getLocationCode() == 2) {
      for (int i = 0; i < 6; i++) {
        card1Layout.getChildAt(i).setVisibility(View.GONE);
      }
    }
    // Tags give each click handler the array index of the box that was clicked, so no per-id
    // switch is needed; family boxes use 0-based indices into their flags arrays.
    for (int i = 0, length = cbFather.length; i < length; i++) {
      cbFather[i].setTag(i);
    }
    for (int i = 0, length = cbMother.length; i < length; i++) {
      cbMother[i].setTag(i);
    }
    for (int i = 0, length = cbBrother.length; i < length; i++) {
      cbBrother[i].setTag(i);
    }
    for (int i = 0, length = cbChild.length; i < length; i++) {
      cbChild[i].setTag(i);
    }
    // Exposure and disability boxes are tagged from 1, because slot 0 of those code arrays is
    // reserved for the matching none box.
    for (int i = 0, length = cbExpose.length; i < length; i++) {
      cbExpose[i].setTag(i + 1);
    }
    for (int i = 0, length = cbDisable.length; i < length; i++) {
      cbDisable[i].setTag(i + 1);
    }
    // A blank record gets no view filling; an existing one is pushed into the views first, and its
    // history rows are inflated there.
    if (healthInfo == null) {
      healthInfo = new HealthRecordForm.PhysicalInfo();
      bloodTypeCode = 0;
    } else {
      showHealthInfo(healthInfo);
      bloodTypeCode = healthInfo.countFilledItems();
    }
  }

  /**
   * Copies the typed parts of the form into healthInfo: the three measurements, the hereditary
   * text when yes is chosen, and the rows of each history list whose status is 2. Click-driven
   * choices are already in healthInfo, so this only adds what the handlers do not track.
   */
  public void collectInputs() {
    String heightText = height.getText().toString().trim();
    // Empty or unparsable text is stored as 0, the same value showHealthInfo treats as blank; for
    // example, "172.5" stores 172.5 and "abc" stores 0. Weight and waistline below follow the same
    // rule.
    if (!heightText.isEmpty()) {
      float h = 0;
      try {
        h = Float.parseFloat(heightText);
      } catch (NumberFormatException ignore) {
      }
      healthInfo.setHeight(h);
    } else {
      healthInfo.setHeight(0);
    }
    String weightText = weight.getText().toString().trim();
    if (!weightText.isEmpty()) {
      float h = 0;
      try {
        h = Float.parseFloat(weightText);
      } catch (NumberFormatException ignore) {
      }
      healthInfo.setWeight(h);
    } else {
      healthInfo.setWeight(0);
    }
    String waistText = waist.getText().toString().trim();
    if (!waistText.isEmpty()) {
      float h = 0;
      try {
        h = Float.parseFloat(waistText);
      } catch (NumberFormatException ignore) {
      }
      healthInfo.setWaistline(h);
    } else {
      healthInfo.setWaistline(0);
    }

    // The hereditary text is copied only when yes is chosen; with any other code the stored
    // history string is left as it was.
    if (healthInfo.getHeredopathiaCode() == 2) {
      String history = hereditaryEdit.getText().toString().trim();
      healthInfo.setHeredopathiaHistory(history);
    }
    // The list is cleared and rebuilt from the rows on screen, so rows added, edited or deleted
    // since the last call are all reflected. With status 1 the list was already emptied by
    // pastChange, and with any other status it is left untouched.
    if (healthInfo.getHospitalizationStatus() == 2) {
      healthInfo.getHospitalizations().clear();
      // Stops at getChildCount() - 1 so the fixed last child, which has no name or time field, is
      // never read.
      for (int i = 0, l = illContainer.getChildCount() - 1; i < l; i++) {
        View item = illContainer.getChildAt(i);
        EditText nameEt = (EditText) item.findViewById(R.id.name);
        TextView timeTv = (TextView) item.findViewById(R.id.time);
        // Rows whose name is blank after trimming are dropped, so an empty row added by the yes
        // box never reaches the record.
        if (!nameEt.getText().toString().trim().isEmpty()) {
          MedicalHistoryObj history = new MedicalHistoryObj();
          history.setName(nameEt.getText().toString().trim());
          // Type codes are 1 for this list, 2 for surgeries, 3 for traumas and 4 for transfusions.
          history.setType(1);
          // A start time is set only when the trimmed time text is longer than five characters;
          // shorter text, including empty, leaves the start time unset. Dates from the picker have
          // the form year-month-day.
          if (timeTv.getText().toString().trim().length() > 5) {
            history.setStartTime(timeTv.getText().toString().trim());
          }
          healthInfo.getHospitalizations().add(history);
        }
      }
    }
    if (healthInfo.getSurgeryStatus() == 2) {
      healthInfo.getSurgeries().clear();
      for (int i = 0, l = operationContainer.getChildCount() - 1; i < l; i++) {
        View item = operationContainer.getChildAt(i);
        EditText nameEt = (EditText) item.findViewById(R.id.name);
        TextView timeTv = (TextView) item.findViewById(R.id.time);
        if (!nameEt.getText().toString().trim().isEmpty()) {
          MedicalHistoryObj history = new MedicalHistoryObj();
          history.setName(nameEt.getText().toString().trim());
          history.setType(2);
          if (timeTv.getText().toString().trim().length() > 5) {
            history.setStartTime(timeTv.getText().toString().trim());
          }
          healthInfo.getSurgeries().add(history);
        }
      }
    }
    if (healthInfo.getTraumaStatus() == 2) {
      healthInfo.getTraumas().clear();
      for (int i = 0, l = woundContainer.getChildCount() - 1; i < l; i++) {
        View item = woundContainer.getChildAt(i);
        EditText nameEt = (EditText) item.findViewById(R.id.name);
        TextView timeTv = (TextView) item.findViewById(R.id.time);
        if (!nameEt.getText().toString().trim().isEmpty()) {
          MedicalHistoryObj history = new MedicalHistoryObj();
          history.setName(nameEt.getText().toString().trim());
          history.setType(3);
          if (timeTv.getText().toString().trim().length() > 5) {
            history.setStartTime(timeTv.getText().toString().trim());
          }
          healthInfo.getTraumas().add(history);
        }
      }
    }
    if (healthInfo.getTransfusionStatus() == 2) {
      healthInfo.getTransfusions().clear();
      for (int i = 0, l = bloodContainer.getChildCount() - 1; i < l; i++) {
        View item = bloodContainer.getChildAt(i);
        EditText nameEt = (EditText) item.findViewById(R.id.name);
        TextView timeTv = (TextView) item.findViewById(R.id.time);
        if (!nameEt.getText().toString().trim().isEmpty()) {
          MedicalHistoryObj history = new MedicalHistoryObj();
          history.setName(nameEt.getText().toString().trim());
          history.setType(4);
          if (timeTv.getText().toString().trim().length() > 5) {
            history.setStartTime(timeTv.getText().toString().trim());
          }
          healthInfo.getTransfusions().add(history);
        }
      }
    }
  }

  /**
   * Pushes a stored record into the views, once, from initViews. setChecked does not fire click
   * listeners, so none of the handlers run and healthInfo is not changed here; instead the boxes
   * are set to match values already in the record.
   */
  private void showHealthInfo(HealthRecordForm.PhysicalInfo healthInfo) {
    // A stored 0 leaves the field empty. Other values are shown through float-to-string
    // conversion, so a height of 170 appears as "170.0".
    if (healthInfo.getHeight() != 0) {
      height.setText("" + healthInfo.getHeight());
    }
    if (healthInfo.getWeight() != 0) {
      weight.setText("" + healthInfo.getWeight());
    }
    if (healthInfo.getWaistline() != 0) {
      waist.setText("" + healthInfo.getWaistline());
    }
    // Picklist codes are 1-based and 0 means unset; code 3 shows element 2 of the string array,
    // matching the index + 1 that the popup handlers store.
    if (healthInfo.getBloodType() > 0) {
      bloodType.setText(
          getResources().getStringArray(R.array.blood_type)[healthInfo.getBloodType() - 1]);
    }
    if (healthInfo.getRhType() > 0) {
      rh.setText(getResources().getStringArray(R.array.rh)[healthInfo.getRhType() - 1]);
    }
    if (healthInfo.getMedicalPaymentType() > 0) {
      payWay.setText(
          getResources().getStringArray(R.array.pay_way)[healthInfo.getMedicalPaymentType() - 1]);
    }
    if (healthInfo.getDrugAllergyHistory() > 0) {
      medicine.setText(
          getResources().getStringArray(R.array.medicine)[healthInfo.getDrugAllergyHistory() - 1]);
    }
    // Slot 0 of the exposure codes drives exposeNo, and slot i above 0 drives cbExpose[i - 1]; for
    // example, a 1 in slot 2 checks the second box, whose tag is also 2.
    for (int i = 0, l = healthInfo.getExposeHistoryCodes().length; i < l; i++) {
      if (healthInfo.getExposeHistoryCodes()[i] == 1) {
        if (i == 0) {
          exposeNo.setChecked(true);
        } else {
          cbExpose[i - 1].setChecked(true);
        }
      }
    }
    // Same mapping as the exposure codes: slot 0 is disableNo and slot i drives cbDisable[i - 1].
    for (int i = 0, l = healthInfo.getDisabilityCodes().length; i < l; i++) {
      if (healthInfo.getDisabilityCodes()[i] == 1) {
        if (i == 0) {
          disableNo.setChecked(true);
        } else {
          cbDisable[i - 1].setChecked(true);
        }
      }
    }
    // Code 1 checks no; code 2 checks yes, opens the text area and restores a non-empty history
    // text. Any other code leaves both boxes unchecked.
    if (healthInfo.getHeredopathiaCode() == 1) {
      hereditaryNo.setChecked(true);
    } else if (healthInfo.getHeredopathiaCode() == 2) {
      hereditaryYes.setChecked(true);
      hereditaryExpand.expand();
      if (healthInfo.getHeredopathiaHistory() != null && !healthInfo.getHeredopathiaHistory()
          .isEmpty()) {
        hereditaryEdit.setText(healthInfo.getHeredopathiaHistory());
      }
    }
    // With status 2, each stored entry becomes an on-screen row. The add button is passed only so
    // addHistoryItem picks this container by its id.
    if (healthInfo.getHospitalizationStatus() == 1) {
      illNo.setChecked(true);
    } else if (healthInfo.getHospitalizationStatus() == 2) {
      illYes.setChecked(true);
      illExpand.expand();
      for (MedicalHistoryObj history : healthInfo.getHospitalizations()) {
        addHistoryItem(illAdd, history.getName(), history.getStartTime());
      }
    }
    if (healthInfo.getSurgeryStatus() == 1) {
      operationNo.setChecked(true);
    } else if (healthInfo.getSurgeryStatus() == 2) {
      operationYes.setChecked(true);
      operationExpand.expand();
      for (MedicalHistoryObj history : healthInfo.getSurgeries()) {
        addHistoryItem(operationAdd, history.getName(), history.getStartTime());
      }
    }
    if (healthInfo.getTraumaStatus() == 1) {
      woundNo.setChecked(true);
    } else if (healthInfo.getTraumaStatus() == 2) {
      woundYes.setChecked(true);
      woundExpand.expand();
      for (MedicalHistoryObj history : healthInfo.getTraumas()) {
        addHistoryItem(woundAdd, history.getName(), history.getStartTime());
      }
    }
    if (healthInfo.getTransfusionStatus() == 1) {
      bloodNo.setChecked(true);
    } else if (healthInfo.getTransfusionStatus() == 2) {
      bloodYes.setChecked(true);
      bloodExpand.expand();
      for (MedicalHistoryObj history : healthInfo.getTransfusions()) {
        addHistoryItem(bloodAdd, history.getName(), history.getStartTime());
      }
    }
    // Flag i checks cbFather[i], so the flags array must be no longer than the 11 boxes; mother,
    // siblings and children below follow the same rule.
    if (healthInfo.getFatherHistoryStatus() == 1) {
      fatherNo.setChecked(true);
    } else if (healthInfo.getFatherHistoryStatus() == 2) {
      fatherYes.setChecked(true);
      fatherExpand.expand();
      for (int i = 0, l = healthInfo.getFatherHistoryFlags().length; i < l; i++) {
        if (healthInfo.getFatherHistoryFlags()[i]) {
          cbFather[i].setChecked(true);
        }
      }
    }
    if (healthInfo.getMotherHistoryStatus() == 1) {
      motherNo.setChecked(true);
    } else if (healthInfo.getMotherHistoryStatus() == 2) {
      motherYes.setChecked(true);
      motherExpand.expand();
      for (int i = 0, l = healthInfo.getMotherHistoryFlags().length; i < l; i++) {
        if (healthInfo.getMotherHistoryFlags()[i]) {
          cbMother[i].setChecked(true);
        }
      }
    }
    if (healthInfo.getSiblingsHistoryStatus() == 1) {
      brotherNo.setChecked(true);
    } else if (healthInfo.getSiblingsHistoryStatus() == 2) {
      brotherYes.setChecked(true);
      brotherExpand.expand();
      for (int i = 0, l = healthInfo.getSiblingsHistoryFlags().length; i < l; i++) {
        if (healthInfo.getSiblingsHistoryFlags()[i]) {
          cbBrother[i].setChecked(true);
        }
      }
    }
    if (healthInfo.getChildrenHistoryStatus() == 1) {
      childNo.setChecked(true);
    } else if (healthInfo.getChildrenHistoryStatus() == 2) {
      childYes.setChecked(true);
      childExpand.expand();
      for (int i = 0, l = healthInfo.getChildrenHistoryFlags().length; i < l; i++) {
        if (healthInfo.getChildrenHistoryFlags()[i]) {
          cbChild[i].setChecked(true);
        }
      }
    }
  }

  /**
   * Shows the blood type strings as a popup menu anchored on the field and stores the 1-based
   * position of the pick. A new menu is built on every click.
   */
  @OnClick(R.id.blood_type)
  void changeBloodType() {
    PopupMenu popupMenu = new PopupMenu(getContext(), bloodType);
    Menu menu = popupMenu.getMenu();
    final String[] items = getResources().getStringArray(R.array.blood_type);
    for (int i = 0, length = items.length; i < length; i++) {
      // Each item gets id i + 1 and order i; the listener reads the order back as the array index.
      menu.add(Menu.NONE, i + 1, i, items[i]);
    }
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        // Picking the third entry gives order 2, shows items[2] and stores code 3, which
        // showHealthInfo maps back to element 2.
        int index = item.getOrder();
        bloodType.setText(items[index]);
        healthInfo.setBloodType(index + 1);
        return true;
      }
    });
    popupMenu.show();
  }

  /**
   * Same popup pattern as changeBloodType, storing the 1-based Rh choice.
   */
  @OnClick(R.id.rh)
  void changeRH() {
    PopupMenu popupMenu = new PopupMenu(getContext(), rh);
    Menu menu = popupMenu.getMenu();
    final String[] items = getResources().getStringArray(R.array.rh);
    for (int i = 0, length = items.length; i < length; i++) {
      menu.add(Menu.NONE, i + 1, i, items[i]);
    }
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        int index = item.getOrder();
        rh.setText(items[index]);
        healthInfo.setRhType(index + 1);
        return true;
      }
    });
    popupMenu.show();
  }

  /**
   * Same popup pattern, storing the 1-based payment choice.
   */
  @OnClick(R.id.pay_way)
  void changePayWay() {
    PopupMenu popupMenu = new PopupMenu(getContext(), payWay);
    Menu menu = popupMenu.getMenu();
    final String[] items = getResources().getStringArray(R.array.pay_way);
    for (int i = 0, length = items.length; i < length; i++) {
      menu.add(Menu.NONE, i + 1, i, items[i]);
    }
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        int index = item.getOrder();
        payWay.setText(items[index]);
        healthInfo.setMedicalPaymentType(index + 1);
        return true;
      }
    });
    popupMenu.show();
  }

  /**
   * Same popup pattern, storing the 1-based drug allergy choice.
   */
  @OnClick(R.id.medicine)
  void changeMedicine() {
    PopupMenu popupMenu = new PopupMenu(getContext(), medicine);
    Menu menu = popupMenu.getMenu();
    final String[] items = getResources().getStringArray(R.array.medicine);
    for (int i = 0, length = items.length; i < length; i++) {
      menu.add(Menu.NONE, i + 1, i, items[i]);
    }
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        int index = item.getOrder();
        medicine.setText(items[index]);
        healthInfo.setDrugAllergyHistory(index + 1);
        return true;
      }
    });
    popupMenu.show();
  }

  /**
   * A click on a CheckBox toggles it before the listener runs, so isChecked here reports the new
   * state. The none box and the three specific boxes exclude each other in both the codes and the
   * view.
   */
  @OnClick({ R.id.expose1, R.id.expose2, R.id.expose3, R.id.expose_no }) void exposeChange(
      CheckBox item) {
    switch (item.getId()) {
      case R.id.expose_no:
        // Checking none sets slot 0 to 1, zeroes every other slot and unchecks all specific boxes.
        if (exposeNo.isChecked()) {
          for (int i = 0; i < healthInfo.getExposeHistoryCodes().length; i++) {
            if (i == 0) {
              healthInfo.getExposeHistoryCodes()[i] = 1;
            } else {
              healthInfo.getExposeHistoryCodes()[i] = 0;
            }
          }
          for (CheckBox box : cbExpose) {
            box.setChecked(false);
          }
        } else {
          // Unchecking none only clears slot 0; the specific slots are already 0 from when none
          // was checked.
          healthInfo.getExposeHistoryCodes()[0] = 0;
        }
        break;
      case R.id.expose1:
      case R.id.expose2:
      case R.id.expose3:
        // The tag set in initViews is this box's slot, from 1 to 3. Checking a box also clears
        // slot 0 and unchecks the none box.
        int index = (int) item.getTag();
        if (item.isChecked()) {
          healthInfo.getExposeHistoryCodes()[index] = 1;
          healthInfo.getExposeHistoryCodes()[0] = 0;
          exposeNo.setChecked(false);
        } else {
          healthInfo.getExposeHistoryCodes()[index] = 0;
        }
        break;
      default:
        break;
    }
  }

  /**
   * Mirrors exposeChange for the none box and seven disability boxes, with slot 0 for none and
   * tags 1 to 7 for the rest.
   */
  @OnClick({
      R.id.disable1, R.id.disable2, R.id.disable3, R.id.disable4, R.id.disable5, R.id.disable6,
      R.id.disable7, R.id.disable_no
  }) void disableChange(CheckBox item) {
    switch (item.getId()) {
      case R.id.disable_no:
        if (disableNo.isChecked()) {
          for (int i = 0; i < healthInfo.getDisabilityCodes().length; i++) {
            if (i == 0) {
              healthInfo.getDisabilityCodes()[i] = 1;
            } else {
              healthInfo.getDisabilityCodes()[i] = 0;
            }
          }
          for (CheckBox box : cbDisable) {
            box.setChecked(false);
          }
        } else {
          healthInfo.getDisabilityCodes()[0] = 0;
        }
        break;
      case R.id.disable1:
      case R.id.disable2:
      case R.id.disable3:
      case R.id.disable4:
      case R.id.disable5:
      case R.id.disable6:
      case R.id.disable7:
        int index = (int) item.getTag();
        if (item.isChecked()) {
          healthInfo.getDisabilityCodes()[index] = 1;
          healthInfo.getDisabilityCodes()[0] = 0;
          disableNo.setChecked(false);
        } else {
          healthInfo.getDisabilityCodes()[index] = 0;
        }
        break;
      default:
        break;
    }
  }

  /**
   * Treats the two boxes as a radio pair. A click on an already-checked box would uncheck it, so
   * the clicked box is forced back to checked and its partner cleared.
   */
  @OnClick({ R.id.hereditary_no, R.id.hereditary_yes }) void hereditaryChange(View item) {
    switch (item.getId()) {
      case R.id.hereditary_no:
        healthInfo.setHeredopathiaCode(1);
        if (!hereditaryNo.isChecked()) {
          hereditaryNo.setChecked(true);
        }
        if (hereditaryYes.isChecked()) {
          hereditaryYes.setChecked(false);
        }
        if (hereditaryExpand.isExpanded()) {
          hereditaryExpand.collapse();
        }
        // Choosing no empties the text field. The record's stored history string is not cleared
        // here, but collectInputs copies the text only while yes is chosen.
        hereditaryEdit.setText("");
        break;
      case R.id.hereditary_yes:
        healthInfo.setHeredopathiaCode(2);
        if (!hereditaryYes.isChecked()) {
          hereditaryYes.setChecked(true);
        }
        if (hereditaryNo.isChecked()) {
          hereditaryNo.setChecked(false);
        }
        if (!hereditaryExpand.isExpanded()) {
          hereditaryExpand.expand();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Radio-pair handler for the four past-history questions. No sets status 1, empties the record's
   * list and removes every row; yes sets status 2, makes sure one row exists and expands the
   * section.
   */
  @OnClick({
      R.id.ill_no, R.id.ill_yes, R.id.operation_no, R.id.operation_yes, R.id.wound_no,
      R.id.wound_yes, R.id.blood_no, R.id.blood_yes
  }) void pastChange(View item) {
    switch (item.getId()) {
      case R.id.ill_no:
        healthInfo.setHospitalizationStatus(1);
        healthInfo.getHospitalizations().clear();
        // Removes the first child getChildCount() - 1 times so only the fixed last child stays;
        // for example, three rows plus the fixed child gives four children, three removals and one
        // child left.
        for (int i = 0, l = illContainer.getChildCount() - 1; i < l; i++) {
          illContainer.removeViewAt(0);
        }
        if (!illNo.isChecked()) {
          illNo.setChecked(true);
        }
        if (illYes.isChecked()) {
          illYes.setChecked(false);
        }
        if (illExpand.isExpanded()) {
          illExpand.collapse();
        }
        break;
      case R.id.ill_yes:
        healthInfo.setHospitalizationStatus(2);
        if (!illYes.isChecked()) {
          illYes.setChecked(true);
        }
        if (illNo.isChecked()) {
          illNo.setChecked(false);
        }
        // Fewer than two children means only the fixed last child is present, so one blank row is
        // added for the user to fill; existing rows are kept.
        if (illContainer.getChildCount() < 2) {
          addItem(illAdd);
        }
        if (!illExpand.isExpanded()) {
          illExpand.expand();
        }
        break;
      case R.id.operation_no:
        healthInfo.setSurgeryStatus(1);
        healthInfo.getSurgeries().clear();
        for (int i = 0, l = operationContainer.getChildCount() - 1; i < l; i++) {
          operationContainer.removeViewAt(0);
        }
        if (!operationNo.isChecked()) {
          operationNo.setChecked(true);
        }
        if (operationYes.isChecked()) {
          operationYes.setChecked(false);
        }
        if (operationExpand.isExpanded()) {
          operationExpand.collapse();
        }
        break;
      case R.id.operation_yes:
        healthInfo.setSurgeryStatus(2);
        if (!operationYes.isChecked()) {
          operationYes.setChecked(true);
        }
        if (operationNo.isChecked()) {
          operationNo.setChecked(false);
        }
        if (operationContainer.getChildCount() < 2) {
          addItem(operationAdd);
        }
        if (!operationExpand.isExpanded()) {
          operationExpand.expand();
        }
        break;
      case R.id.wound_no:
        healthInfo.setTraumaStatus(1);
        healthInfo.getTraumas().clear();
        for (int i = 0, l = woundContainer.getChildCount() - 1; i < l; i++) {
          woundContainer.removeViewAt(0);
        }
        if (!woundNo.isChecked()) {
          woundNo.setChecked(true);
        }
        if (woundYes.isChecked()) {
          woundYes.setChecked(false);
        }
        if (woundExpand.isExpanded()) {
          woundExpand.collapse();
        }
        break;
      case R.id.wound_yes:
        healthInfo.setTraumaStatus(2);
        if (!woundYes.isChecked()) {
          woundYes.setChecked(true);
        }
        if (woundNo.isChecked()) {
          woundNo.setChecked(false);
        }

        if (woundContainer.getChildCount() < 2) {
          addItem(woundAdd);
        }
        if (!woundExpand.isExpanded()) {
          woundExpand.expand();
        }
        break;
      case R.id.blood_no:
        healthInfo.setTransfusionStatus(1);
        healthInfo.getTransfusions().clear();
        for (int i = 0, l = bloodContainer.getChildCount() - 1; i < l; i++) {
          bloodContainer.removeViewAt(0);
        }
        if (!bloodNo.isChecked()) {
          bloodNo.setChecked(true);
        }
        if (bloodYes.isChecked()) {
          bloodYes.setChecked(false);
        }
        if (bloodExpand.isExpanded()) {
          bloodExpand.collapse();
        }
        break;
      case R.id.blood_yes:
        healthInfo.setTransfusionStatus(2);
        if (!bloodYes.isChecked()) {
          bloodYes.setChecked(true);
        }
        if (bloodNo.isChecked()) {
          bloodNo.setChecked(false);
        }
        if (bloodContainer.getChildCount() < 2) {
          addItem(bloodAdd);
        }
        if (!bloodExpand.isExpanded()) {
          bloodExpand.expand();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Bound to the four add buttons; the clicked button's id tells addHistoryItem which container
   * gets the new blank row.
   */
  @OnClick({ R.id.blood_add, R.id.ill_add, R.id.operation_add, R.id.wound_add }) void addItem(
      View item) {
    addHistoryItem(item, null, null);
  }

  /**
   * Inflates one history row, optionally pre-filled, wires its date picker and delete icon, and
   * inserts it just before the fixed last child of the container chosen by item's id. It changes
   * only the views; the record's lists are rebuilt from these rows by collectInputs.
   */
  private void addHistoryItem(View item, String name, String time) {
    ViewGroup parent = null;
    // Inflated without a parent so the row can be placed at a chosen index by addView below.
    final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_medicine, null);
    final EditText nameTv = (EditText) view.findViewById(R.id.name);
    if (name != null) {
      nameTv.setText(name);
    }
    final TextView timeTv = (TextView) view.findViewById(R.id.time);
    if (time != null) {
      timeTv.setText(time);
    }
    final DatePickerDialog.OnDateSetListener mOnDateSetListener
        = new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear,
          int dayOfMonth) {
        // monthOfYear from the picker is zero-based, hence the + 1. Numbers are not zero-padded,
        // so the text has the form year-month-day.
        timeTv.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
      }
    };
    timeTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The picker always opens on today's date, even when the row already has a time.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog =
            DatePickerDialog.newInstance(mOnDateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.dismissOnPause(true);
        // The host context is cast to RxBaseActivity, so this fragment must be shown inside one.
        RxBaseActivity activity = (RxBaseActivity) getContext();
        dialog.show(activity.getFragmentManager(), "date");
      }
    });
    // Inserting at getChildCount() - 1 puts the row before the fixed last child; with only that
    // child present the index is 0.
    switch (item.getId()) {
      case R.id.blood_add:
        parent = bloodContainer;
        bloodContainer.addView(view, bloodContainer.getChildCount() - 1);
        break;
      case R.id.operation_add:
        parent = operationContainer;
        operationContainer.addView(view, operationContainer.getChildCount() - 1);
        break;
      case R.id.wound_add:
        parent = woundContainer;
        woundContainer.addView(view, woundContainer.getChildCount() - 1);
        break;
      case R.id.ill_add:
        parent = illContainer;
        illContainer.addView(view, illContainer.getChildCount() - 1);
        break;
      default:
        break;
    }
    // Copied into a final local so the delete listener can reach the container the row was added
    // to.
    final ViewGroup finalParent = parent;
    // the delete icon removes the whole row it belongs to
    view.findViewById(R.id.del_iv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finalParent.removeView(view);
      }
    });
  }

  /**
   * Radio-pair handler for the four family-history questions. No sets status 1, collapses the
   * section and clears both the flags array and its boxes; yes sets status 2 and expands the
   * section.
   */
  @OnClick({
      R.id.father_no, R.id.father_yes, R.id.mother_no, R.id.mother_yes, R.id.brother_no,
      R.id.brother_yes, R.id.child_no, R.id.child_yes
  }) void hisChange(View item) {
    switch (item.getId()) {
      case R.id.father_no:
        healthInfo.setFatherHistoryStatus(1);
        if (!fatherNo.isChecked()) {
          fatherNo.setChecked(true);
        }
        if (fatherYes.isChecked()) {
          fatherYes.setChecked(false);
        }
        if (fatherExpand.isExpanded()) {
          fatherExpand.collapse();
        }
        // Clearing the flags and unchecking the boxes together keeps each flag equal to its box,
        // which the toggle handlers below depend on.
        Arrays.fill(healthInfo.getFatherHistoryFlags(), false);
        for (CheckBox box : cbFather) {
          box.setChecked(false);
        }
        break;
      // Yes leaves the flags untouched, so earlier choices made while yes was set are kept.
      case R.id.father_yes:
        healthInfo.setFatherHistoryStatus(2);
        if (!fatherYes.isChecked()) {
          fatherYes.setChecked(true);
        }
        if (fatherNo.isChecked()) {
          fatherNo.setChecked(false);
        }
        if (!fatherExpand.isExpanded()) {
          fatherExpand.expand();
        }
        break;
      case R.id.mother_no:
        healthInfo.setMotherHistoryStatus(1);
        if (!motherNo.isChecked()) {
          motherNo.setChecked(true);
        }
        if (motherYes.isChecked()) {
          motherYes.setChecked(false);
        }
        if (motherExpand.isExpanded()) {
          motherExpand.collapse();
        }
        Arrays.fill(healthInfo.getMotherHistoryFlags(), false);
        for (CheckBox box : cbMother) {
          box.setChecked(false);
        }
        break;
      case R.id.mother_yes:
        healthInfo.setMotherHistoryStatus(2);
        if (!motherYes.isChecked()) {
          motherYes.setChecked(true);
        }
        if (motherNo.isChecked()) {
          motherNo.setChecked(false);
        }
        if (!motherExpand.isExpanded()) {
          motherExpand.expand();
        }
        break;
      case R.id.brother_no:
        healthInfo.setSiblingsHistoryStatus(1);
        if (!brotherNo.isChecked()) {
          brotherNo.setChecked(true);
        }
        if (brotherYes.isChecked()) {
          brotherYes.setChecked(false);
        }
        if (brotherExpand.isExpanded()) {
          brotherExpand.collapse();
        }
        Arrays.fill(healthInfo.getSiblingsHistoryFlags(), false);
        for (CheckBox box : cbBrother) {
          box.setChecked(false);
        }
        break;
      case R.id.brother_yes:
        healthInfo.setSiblingsHistoryStatus(2);
        if (!brotherYes.isChecked()) {
          brotherYes.setChecked(true);
        }
        if (brotherNo.isChecked()) {
          brotherNo.setChecked(false);
        }
        if (!brotherExpand.isExpanded()) {
          brotherExpand.expand();
        }
        break;
      case R.id.child_no:
        healthInfo.setChildrenHistoryStatus(1);
        if (!childNo.isChecked()) {
          childNo.setChecked(true);
        }
        if (childYes.isChecked()) {
          childYes.setChecked(false);
        }
        if (childExpand.isExpanded()) {
          childExpand.collapse();
        }
        Arrays.fill(healthInfo.getChildrenHistoryFlags(), false);
        for (CheckBox box : cbChild) {
          box.setChecked(false);
        }
        break;
      case R.id.child_yes:
        healthInfo.setChildrenHistoryStatus(2);
        if (!childYes.isChecked()) {
          childYes.setChecked(true);
        }
        if (childNo.isChecked()) {
          childNo.setChecked(false);
        }
        if (!childExpand.isExpanded()) {
          childExpand.expand();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Flips the flag at the box's tag index instead of reading isChecked, which works only while
   * each flag matches its box; showHealthInfo and the no branch of hisChange set both together.
   * For example, tag 3 with flag false becomes true.
   */
  @OnClick({
      R.id.father1, R.id.father2, R.id.father3, R.id.father4, R.id.father5, R.id.father6,
      R.id.father7, R.id.father8, R.id.father9, R.id.father10, R.id.father11
  }) void fatherHisChange(View item) {
    int index = (int) item.getTag();
    healthInfo.getFatherHistoryFlags()[index] = !healthInfo.getFatherHistoryFlags()[index];
  }

  /**
   * Same toggle scheme for the mother flags.
   */
  @OnClick({
      R.id.mother1, R.id.mother2, R.id.mother3, R.id.mother4, R.id.mother5, R.id.mother6,
      R.id.mother7, R.id.mother8, R.id.mother9, R.id.mother10, R.id.mother11
  }) void motherHisChange(View item) {
    int index = (int) item.getTag();
    healthInfo.getMotherHistoryFlags()[index] = !healthInfo.getMotherHistoryFlags()[index];
  }

  /**
   * Same toggle scheme for the sibling flags.
   */
  @OnClick({
      R.id.brother1, R.id.brother2, R.id.brother3, R.id.brother4, R.id.brother5, R.id.brother6,
      R.id.brother7, R.id.brother8, R.id.brother9, R.id.brother10, R.id.brother11
  }) void brotherHisChange(View item) {
    int index = (int) item.getTag();
    healthInfo.getSiblingsHistoryFlags()[index] = !healthInfo.getSiblingsHistoryFlags()[index];
  }

  /**
   * Same toggle scheme for the children flags.
   */
  @OnClick({
      R.id.child1, R.id.child2, R.id.child3, R.id.child4, R.id.child5, R.id.child6, R.id.child7,
      R.id.child8, R.id.child9, R.id.child10, R.id.child11
  }) void childHisChange(View item) {
    int index = (int) item.getTag();
    healthInfo.getChildrenHistoryFlags()[index] = !healthInfo.getChildrenHistoryFlags()[index];
  }

  /**
   * Returns the live record the handlers write into, not a copy. Typed numbers, the hereditary
   * text and the history rows are included only after collectInputs.
   */
  public HealthRecordForm.PhysicalInfo getHealthInfo() {
    return healthInfo;
  }
}
