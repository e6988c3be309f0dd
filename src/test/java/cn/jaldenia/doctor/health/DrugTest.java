/*
 * Robolectric tests cover medication records against TestServer. They reach the medication list
 * from a resident's home after logging in with another account, filter records and stop a drug,
 * and add a record through its validation steps. They also edit, cure, stop and delete from the
 * detail screen, and search dosage forms. Records are seeded with Screens.medication and adjusted
 * directly in TestServer's store before screens are built. Afterwards Screens.rows and
 * Screens.parts read back what the screens sent.
 */
package cn.jaldenia.doctor.health;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.common.WheelPickerDialog;
import cn.jaldenia.doctor.ui.drug.AddDrugActivity;
import cn.jaldenia.doctor.ui.drug.AddDrugDialog;
import cn.jaldenia.doctor.ui.drug.DrugDetailActivity;
import cn.jaldenia.doctor.ui.drug.DrugManageActivity;
import cn.jaldenia.doctor.ui.drug.DrugTipDialog;
import cn.jaldenia.doctor.ui.drug.SearchPianJiActivity;
import cn.jaldenia.doctor.ui.patient.PatientHomeActivity;
import cn.jaldenia.doctor.utils.LoginManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrugTest {

    @Before
    public void setUp() {
        // Each test starts signed in; the first one then logs in again as another account.
        TestServer.login();
    }

    /** The medication screens show for a doctor of the region: the seed's one reaches 用药管理 from the resident's home. */
    @Test
    public void theRegionsDoctorReachesTheResidentsMedicationRecords() {
        // The second login replaces the session; the password argument is passed already hashed
        // and the third argument is left empty.
        LoginManager.INSTANCE.login("13800000004", "e14fcd72fc01736928c70c08a0328de5", "");
        // The wait ends when the current user's location code reads 2, which shows the new login
        // has taken effect.
        TestServer.await(() -> MyApp.getInstance().getCurrentUser().getLocationCode() == 2);
        PatientHomeActivity home = Robolectric.buildActivity(PatientHomeActivity.class, new Intent().putExtra("patient_id", 1L)).setup().get();
        // patientDetail is a private field read by reflection; once it is set, the home has loaded
        // the patient and decided what to show.
        TestServer.await(() -> ReflectionHelpers.getField(home, "patientDetail") != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_drug_manage).getVisibility());
        Screens.click(home.findViewById(R.id.ll_drug_manage));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DrugManageActivity.class.getName(), next.getComponent().getClassName());
        // The medication list is built from the forwarded Intent and must show two rows for
        // patient 1.
        RecyclerView list = Robolectric.buildActivity(DrugManageActivity.class, next).setup().get().findViewById(R.id.rec);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
    }

    /** A resident's medication records with the filter; stopping a drug from its label. */
    @Test
    public void recordsListFilterAndStopADrug() {
        // Screens.medication seeds a record for patient 2 with the given disease and drug names
        // and returns its id.
        String id = Screens.medication(2, new String[]{"高血压"}, "氨氯地平片", "阿托伐他汀钙片");
        String ended = Screens.medication(2, new String[]{"糖尿病"}, "格列美脲片");
        // The second record's first drug is set to Status 2, and its begin and end times are
        // written directly in the store so the filters can tell it apart from the first record.
        Screens.parts("medicationDrugs", ended).get(0).addProperty("Status", 2);
        TestServer.get().store.find("medicationRecords", "Id", ended).addProperty("BeginTime", "2026-10-01 00:00:00");
        TestServer.get().store.find("medicationRecords", "Id", ended).addProperty("EndTime", "2026-12-10 10:00:00");

        DrugManageActivity activity = Robolectric.buildActivity(DrugManageActivity.class,
                new Intent().putExtra("patient_id", 2L)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rec);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        // Each filter is a menu item: undeadline keeps one record with one disease label, deadline
        // keeps one record with one drug label, and all brings both back.
        shadowOf(activity).clickMenuItem(R.id.undeadline);
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, ((LabelsView) Screens.row(list, 0).findViewById(R.id.disease_lv)).getChildCount());
        shadowOf(activity).clickMenuItem(R.id.deadline);
        TestServer.await(() -> list.getAdapter().getItemCount() == 1
                && ((LabelsView) Screens.row(list, 0).findViewById(R.id.drug_lv)).getChildCount() == 1);
        shadowOf(activity).clickMenuItem(R.id.all);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);

        // the newest record (the ongoing one) comes first; its second drug is stopped
        View row = Screens.row(list, 0);
        ((LabelsView) row.findViewById(R.id.drug_lv)).getChildAt(1).performClick();
        // Tapping the second drug label of the first row opens a DrugTipDialog fragment; its
        // confirm button sends the stop.
        DrugTipDialog tip = Screens.dialog(activity, DrugTipDialog.class);
        tip.getView().findViewById(R.id.tv_confirm).performClick();
        // Drug index 1 of the ongoing record is the one whose Status must turn to 2.
        TestServer.await(() -> Screens.parts("medicationDrugs", id).get(1).get("Status").getAsInt() == 2);

        // The detail link must carry the record id as the ID extra.
        Screens.row(list, 0).findViewById(R.id.tv_drug_detail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrugDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("ID"));
    }

    /** A new record with its date, disease and drug; the screen refuses what is missing. */
    @Test
    public void addRecord() {
        AddDrugActivity activity = Robolectric.buildActivity(AddDrugActivity.class,
                new Intent().putExtra("patient_id", 4L)).setup().get();
        // Save is tried with nothing filled in; each refusal names the first missing part: the
        // start date, then a disease, then a drug.
        shadowOf(activity).clickMenuItem(R.id.save);
        assertEquals("请选择开始服药时间", ShadowToast.getTextOfLatestToast());

        Screens.click(activity.findViewById(R.id.tv_date));
        // The date picker is a plain Dialog, so its 确定 button is found by its text.
        Dialog picker = ShadowDialog.getLatestDialog();
        Screens.clickText(picker.getWindow().getDecorView(), "确定");
        // Ten characters fit a year-month-day date with a four-digit year and two-digit month and
        // day.
        assertEquals(10, ((TextView) activity.findViewById(R.id.tv_date)).getText().length());
        shadowOf(activity).clickMenuItem(R.id.save);
        assertEquals("请至少输入一种疾病名称", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_disease)).setText("高血压");
        // The same disease name is confirmed twice; the second try is refused, leaving a single
        // disease.
        Screens.click(activity.findViewById(R.id.tv_confirm));
        ((EditText) activity.findViewById(R.id.et_disease)).setText("高血压");
        Screens.click(activity.findViewById(R.id.tv_confirm));
        assertEquals("疾病名称已存在", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.save);
        assertEquals("请至少新增一次用药", ShadowToast.getTextOfLatestToast());

        Screens.click(activity.findViewById(R.id.fl_add_drug));
        // The add-drug button opens AddDrugDialog, and its confirm is refused while the drug name
        // is blank.
        AddDrugDialog dialog = Screens.dialog(activity, AddDrugDialog.class);
        View form = dialog.getView();
        form.findViewById(R.id.tv_confirm).performClick();
        assertEquals("药品名称必填", ShadowToast.getTextOfLatestToast());
        // fields and values are paired by index, so both arrays must keep the same order and
        // length.
        int[] fields = {R.id.et_name, R.id.et_guige, R.id.et_jixing, R.id.et_danciyongyao, R.id.et_yongyaopinci,
                R.id.et_yongyaotianshu, R.id.et_yongyaotujin};
        String[] values = {"硝苯地平控释片", "30mg*7片", "片剂", "30mg", "每日1次", "30", "口服"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        // the supplement is chosen from its list: 饭后服用
        Screens.clickText(form, "选择补充说明");
        // Idling the main looper lets the wheel picker fragment tagged "choice" attach before it
        // is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog choices = ((WheelPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("choice")).getDialog();
        // Value 2 of the NumberPicker is the entry the stored supplement is checked against below.
        Screens.find(choices.getWindow().getDecorView(), NumberPicker.class).setValue(2);
        Screens.click(((AlertDialog) choices).getButton(Dialog.BUTTON_POSITIVE));
        // Confirming the filled dialog must add one row to the screen's drug list.
        form.findViewById(R.id.tv_confirm).performClick();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_drug)).getAdapter().getItemCount());

        shadowOf(activity).clickMenuItem(R.id.save);
        TestServer.await(activity::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The first stored record of patient 4 is taken as the new one, and its disease and drug
        // parts are read through its id.
        String id = Screens.rows("medicationRecords", 4).get(0).get("Id").getAsString();
        assertEquals("高血压", Screens.parts("medicationDiseases", id).get(0).get("Name").getAsString());
        assertEquals("饭后服用", Screens.parts("medicationDrugs", id).get(0).get("MedicationSupplement").getAsString());
    }

    /** The detail opens the editor; a disease is replaced; drugs stop; the record goes. */
    @Test
    public void detailEditStopCureAndDelete() {
        // Patient 6 gets a seeded record with one disease and two drugs.
        String id = Screens.medication(6, new String[]{"高血压"}, "硝苯地平控释片", "阿司匹林肠溶片");
        // The controller is kept so the detail can be paused and resumed after the editor closes.
        ActivityController<DrugDetailActivity> screen = Robolectric.buildActivity(DrugDetailActivity.class,
                new Intent().putExtra("ID", id)).setup();
        DrugDetailActivity detail = screen.get();
        RecyclerView drugs = detail.findViewById(R.id.rv_drug);
        RecyclerView diseases = detail.findViewById(R.id.rv_disease);
        TestServer.await(() -> drugs.getAdapter().getItemCount() == 2);

        // edit: the disease is replaced by another
        Screens.click(detail.findViewById(R.id.tv_edit));
        Intent edit = shadowOf(detail).getNextStartedActivity();
        AddDrugActivity editor = Robolectric.buildActivity(AddDrugActivity.class, edit).setup().get();
        // The editor opens filled from the record; deleting its only disease row and confirming a
        // new name replaces that disease.
        Screens.row(editor.findViewById(R.id.rv_disease), 0).findViewById(R.id.iv_del).performClick();
        ((EditText) editor.findViewById(R.id.et_disease)).setText("冠心病");
        Screens.click(editor.findViewById(R.id.tv_confirm));
        shadowOf(editor).clickMenuItem(R.id.save);
        TestServer.await(editor::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Screens.parts("medicationDiseases", id).size());
        assertEquals("冠心病", Screens.parts("medicationDiseases", id).get(0).get("Name").getAsString());

        // back on the detail: cure the disease, stop both drugs; the record then has an end
        screen.pause().resume();
        // The detail is paused and resumed as it would be on return from the editor; the wait ends
        // once the new disease name shows in its first row.
        TestServer.await(() -> "冠心病".equals(((TextView) Screens.row(diseases, 0).findViewById(R.id.tv_name)).getText().toString()));
        // tv_treat asks through a DrugTipDialog; after confirming, the disease's stored Status
        // must become 2.
        Screens.row(diseases, 0).findViewById(R.id.tv_treat).performClick();
        Screens.dialog(detail, DrugTipDialog.class).getView().findViewById(R.id.tv_confirm).performClick();
        TestServer.await(() -> Screens.parts("medicationDiseases", id).get(0).get("Status").getAsInt() == 2);
        for (int i = 0; i < 2; i++) {
            // n copies the loop index because the lambda can only capture an effectively final
            // local.
            final int n = i;
            Screens.row(drugs, i).findViewById(R.id.tv_stop).performClick();
            Screens.dialog(detail, DrugTipDialog.class).getView().findViewById(R.id.tv_confirm).performClick();
            TestServer.await(() -> Screens.parts("medicationDrugs", id).get(n).get("Status").getAsInt() == 2);
        }
        // Once both drugs are stopped, the record's EndTime must be non-empty.
        TestServer.await(() -> !TestServer.get().store.find("medicationRecords", "Id", id).get("EndTime").getAsString().isEmpty());

        Screens.click(detail.findViewById(R.id.tv_del));
        // Delete asks through an AlertDialog; its positive button sends the delete and the screen
        // finishes.
        Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        TestServer.await(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // find returns null once the record is gone from the store.
        assertEquals(null, TestServer.get().store.find("medicationRecords", "Id", id));
    }

    /** The dosage form is searched and picked from the list. */
    @Test
    public void dosageFormSearchReturnsThePick() {
        // Stats type 1 is the search screen's only extra.
        SearchPianJiActivity activity = Robolectric.buildActivity(SearchPianJiActivity.class,
                new Intent().putExtra("key_stats_type", 1)).setup().get();
        RecyclerView list = activity.findViewById(R.id.search_rec);
        ((EditText) activity.findViewById(R.id.search_edit)).setText("丸");
        // Tapping 清除 must empty the search box.
        cn.jaldenia.doctor.common.Views.tap(activity, "清除");
        assertEquals("", ((EditText) activity.findViewById(R.id.search_edit)).getText().toString());
        ((EditText) activity.findViewById(R.id.search_edit)).setText("胶囊");
        // Idling the main looper for two seconds lets a delayed search on the typed text run
        // before the list is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        int found = list.getAdapter().getItemCount();
        assertTrue(found > 0);
        // Every result row must contain the typed text.
        for (int i = 0; i < found; i++) {
            assertTrue(((TextView) Screens.row(list, i).findViewById(R.id.tv_name)).getText().toString().contains("胶囊"));
        }
        // Picking a row must finish the screen and return that row's name as contact_name.
        Screens.click(Screens.row(list, 0));
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("contact_name").contains("胶囊"));
    }
}
