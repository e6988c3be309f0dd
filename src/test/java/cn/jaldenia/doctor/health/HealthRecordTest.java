/*
 * Robolectric tests cover the health record viewer, the paged record form and the record history
 * against TestServer, mostly for patient 3, whose stored record fills the form. The viewer's edit
 * item starts the form with the record as base_info. editForm wraps that route and submit wraps
 * the submission, returning patient 3's last stored record. Several tests first change patient 3's
 * stored record, then check that values removed in the form stay removed once it is submitted.
 */
package cn.jaldenia.doctor.health;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.health.CreatedHealthRecordActivity;
import cn.jaldenia.doctor.ui.health.HealthRecordActivity;
import cn.jaldenia.doctor.ui.health.HealthRecordPagerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthRecordTest {


    @Before
    public void setUp() {
        // Each test starts signed in.
        TestServer.login();
    }

    /**
     * Builds the activity through setup() and returns only the instance, so these tests cannot
     * pause or recreate it.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns null when the id is missing from the layout, so a wait on such a view stays false
     * instead of throwing.
     */
    private static String text(android.app.Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** A resident's record in its three parts; the edit item opens the form filled from it. */
    @Test
    public void recordShowsItsThreePartsAndOpensTheForm() {
        HealthRecordActivity activity = open(HealthRecordActivity.class, new Intent().putExtra("patient_id", 3L));
        // Waiting on the name ensures the record has arrived before the other fields are read.
        TestServer.await(() -> "李秀英".equals(text(activity, R.id.name)));
        assertEquals("A型", text(activity, R.id.blood_type));
        assertEquals("油烟机", text(activity, R.id.kitchen));

        shadowOf(activity).clickMenuItem(R.id.edit);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(HealthRecordPagerActivity.class.getName(), form.getComponent().getClassName());
        // The form must receive the record as a serialized base_info extra.
        assertNotNull(form.getSerializableExtra("base_info"));
    }

    /** A resident without a record is offered the form. */
    @Test
    public void noRecordOffersToCreateOne() {
        HealthRecordActivity activity = open(HealthRecordActivity.class, new Intent().putExtra("patient_id", 4L));
        // Patient 4 has no record, so an AlertDialog is offered; its positive button must start
        // the form for that patient.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(HealthRecordPagerActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(4L, form.getLongExtra("patient_id", 0));
    }

    /** The form, filled from the viewed record, is submitted and stored; the viewer shows its hospital stay. */
    @Test
    public void formSubmitsTheRecord() {
        HealthRecordActivity viewer = open(HealthRecordActivity.class, new Intent().putExtra("patient_id", 3L));
        TestServer.await(() -> "李秀英".equals(text(viewer, R.id.name)));
        shadowOf(viewer).clickMenuItem(R.id.edit);
        HealthRecordPagerActivity pager = open(HealthRecordPagerActivity.class, shadowOf(viewer).getNextStartedActivity());
        TestServer.await(() -> "李秀英".equals(text(pager, R.id.name)));
        ((EditText) pager.findViewById(R.id.phone)).setText("13900000099");
        // Choosing yes for illness adds a hospital-stay row to ill_container, which is filled in
        // next.
        Screens.click(pager.findViewById(R.id.ill_yes));
        android.view.View stay = ((android.view.ViewGroup) pager.findViewById(R.id.ill_container)).getChildAt(0);
        ((EditText) stay.findViewById(R.id.name)).setText("肺炎");
        ((TextView) stay.findViewById(R.id.time)).setText("2025-3-8");
        // The count is taken before submitting, so exactly one more row for patient 3 is expected
        // afterwards.
        int before = Screens.rows("healthRecords", 3).size();

        shadowOf(pager).clickMenuItem(R.id.submit);
        TestServer.await(pager::isFinishing);
        assertEquals("档案已创建！", ShadowToast.getTextOfLatestToast());
        List<JsonObject> records = Screens.rows("healthRecords", 3);
        assertEquals(before + 1, records.size());
        // The last stored row must be the new one, carrying the changed phone.
        assertEquals("13900000099", records.get(records.size() - 1).get("Phone").getAsString());
        HealthRecordActivity again = open(HealthRecordActivity.class, new Intent().putExtra("patient_id", 3L));
        // A fresh viewer must show the stay as its name followed by its date in brackets.
        TestServer.await(() -> "肺炎(2025-3-8)".equals(text(again, R.id.illness)));
    }

    /** Opens the form from patient 3's viewer, filled from the stored record. */
    private HealthRecordPagerActivity editForm() {
        HealthRecordActivity viewer = open(HealthRecordActivity.class, new Intent().putExtra("patient_id", 3L));
        TestServer.await(() -> "李秀英".equals(text(viewer, R.id.name)));
        shadowOf(viewer).clickMenuItem(R.id.edit);
        HealthRecordPagerActivity pager = open(HealthRecordPagerActivity.class, shadowOf(viewer).getNextStartedActivity());
        TestServer.await(() -> "李秀英".equals(text(pager, R.id.name)));
        return pager;
    }

    /**
     * Submits, waits for the form to close, and returns patient 3's last stored record as the one
     * just sent.
     */
    private static JsonObject submit(HealthRecordPagerActivity pager) {
        shadowOf(pager).clickMenuItem(R.id.submit);
        TestServer.await(pager::isFinishing);
        List<JsonObject> records = Screens.rows("healthRecords", 3);
        return records.get(records.size() - 1);
    }

    /** An exercise time cleared in the form is cleared in the stored record too. */
    @Test
    public void clearedExerciseTimeIsNotStoredAgain() {
        // The stored exercise text holds a frequency and a time separated by a semicolon. The form
        // shows 30.0 in the once-time field, and with that field cleared only the frequency is
        // sent back.
        TestServer.get().store.find("healthRecords", "Id", 1).addProperty("PhysicalExercise", "每天;每次锻炼时间:30.0分钟");
        HealthRecordPagerActivity pager = editForm();
        EditText onceTime = pager.findViewById(R.id.exercise_once_time);
        assertEquals("30.0", onceTime.getText().toString());
        onceTime.setText("");
        assertEquals("每天", submit(pager).get("PhysicalExercise").getAsString());
    }

    /** A hospital stay whose row is deleted in the form is not stored again. */
    @Test
    public void deletedHospitalStayIsNotStoredAgain() {
        // One medical history of Type 1 is added to the stored record, so the form shows it as the
        // first stay row.
        TestServer.get().store.find("healthRecords", "Id", 1).add("MedicalHistories",
                new JsonParser().parse("[{'Type': 1, 'Name': '肺炎', 'StartTime': '2025-3-8'}]"));
        HealthRecordPagerActivity pager = editForm();
        android.view.ViewGroup stays = pager.findViewById(R.id.ill_container);
        assertEquals("肺炎", ((EditText) stays.getChildAt(0).findViewById(R.id.name)).getText().toString());
        Screens.click(stays.getChildAt(0).findViewById(R.id.del_iv));
        // After its row is deleted, the submitted history array must be empty.
        assertEquals(0, submit(pager).getAsJsonArray("MedicalHistories").size());
    }

    /** An incomplete form is refused and kept as a draft that the next opening restores. */
    @Test
    public void incompleteFormIsRefusedAndKeptAsDraft() {
        // The same Intent opens the form twice for patient 4, who has no record.
        Intent form = new Intent().putExtra("patient_id", 4L);
        HealthRecordPagerActivity pager = open(HealthRecordPagerActivity.class, form);
        ((EditText) pager.findViewById(R.id.name)).setText("李小明");
        // Submitting with only a name is refused for missing basic info; back then leaves the
        // form.
        shadowOf(pager).clickMenuItem(R.id.submit);
        assertEquals("请填写完整的基本信息", ShadowToast.getTextOfLatestToast());
        pager.onBackPressed();

        // The second opening must show the typed name again, although nothing was stored for
        // patient 4.
        HealthRecordPagerActivity again = open(HealthRecordPagerActivity.class, form);
        assertEquals("李小明", text(again, R.id.name));
        assertEquals(0, Screens.rows("healthRecords", 4).size());
    }

    /** The resident's record history. */
    @Test
    public void historyListsTheResidentsRecords() {
        CreatedHealthRecordActivity activity = open(CreatedHealthRecordActivity.class, new Intent().putExtra("patient_id", 3L).putExtra("patient_name", "李秀英"));
        RecyclerView list = activity.findViewById(R.id.rec);
        // The number of stored records for patient 3 sets the list length to wait for.
        int stored = Screens.rows("healthRecords", 3).size();
        TestServer.await(() -> list.getAdapter().getItemCount() == stored);
        // The first row shows the creator after a label and four spaces.
        assertEquals("建档人    王医生", ((TextView) Screens.row(list, 0).findViewById(R.id.create_name_tv)).getText().toString());
    }

    /** The residence community is picked from the server's subdistricts and their communities. */
    @Test
    public void communityIsPickedBySubdistrict() {
        // Patient 5 opens an empty form; the community field opens a list dialog.
        HealthRecordPagerActivity pager = open(HealthRecordPagerActivity.class, new Intent().putExtra("patient_id", 5L));
        Screens.click(pager.findViewById(R.id.live_community));
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.ListView list = Screens.find(dialog.getWindow().getDecorView(), android.widget.ListView.class);
        // Two subdistricts load first; clicking one replaces the items with its communities, one
        // in this case.
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("城东街道", list.getAdapter().getItem(0));
        // populateItems makes the list create its item views so performItemClick can act on them.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        TestServer.await(() -> list.getAdapter().getCount() == 1 && "幸福社区".equals(list.getAdapter().getItem(0)));
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        // The field then shows the subdistrict and the community joined with no separator.
        assertEquals("城东街道幸福社区", text(pager, R.id.live_community));
    }
}
