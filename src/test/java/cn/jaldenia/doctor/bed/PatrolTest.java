/*
 * Tests the patrol screen, which writes careBedRounds rows. Opened with bed_id and page_state 0,
 * save first checks locally that the chief complaint is filled and the numbers are valid, then
 * asks the server, which refuses bed 4; opened with patrol_id and page_state 1, it loads a record
 * for viewing, editing and deleting. The view test works on a copy of seed record 1, so that seed
 * row stays unchanged.
 */
package cn.jaldenia.doctor.bed;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.bed.PatrolActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static cn.jaldenia.doctor.bed.BedTests.row;
import static cn.jaldenia.doctor.bed.BedTests.start;
import static cn.jaldenia.doctor.bed.BedTests.text;
import static cn.jaldenia.doctor.bed.BedTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A patrol record of the active bed created, viewed, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PatrolTest {
    @Before
    public void setUp() {
        // Runs before each test so every screen starts with TestServer's logged-in session.
        TestServer.login();
    }

    @Test
    public void aNewPatrolNeedsTheComplaintAndIsStored() {
        PatrolActivity patrol = start(PatrolActivity.class, new Intent().putExtra("bed_id", 1L).putExtra("page_state", 0));
        shadowOf(patrol).clickMenuItem(R.id.save);
        // With nothing typed, save stops at the "please fill in the chief complaint" toast before
        // anything else is checked.
        assertEquals("请填写主诉！", ShadowToast.getTextOfLatestToast());
        type(patrol, R.id.edit_subject_main, "夜间咳嗽");
        type(patrol, R.id.edit_object_temp, "37.2");
        // The temperature and systolic values are typed as text and must arrive in the store as
        // the numbers 37.2 and 140.
        type(patrol, R.id.edit_object_systolic, "140");
        shadowOf(patrol).clickMenuItem(R.id.save);
        TestServer.await(patrol::isFinishing);
        assertEquals("新建巡诊成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> stored = TestServer.get().store.where("careBedRounds", p -> p.get("ChiefComplaint").getAsString().equals("夜间咳嗽"));
        assertEquals(1, stored.size());
        assertEquals(1L, stored.get(0).get("CareBedId").getAsLong());
        assertEquals(37.2, stored.get(0).get("BodyTemperature").getAsDouble(), 0.01);
        assertEquals(140, stored.get(0).get("SystolicPressure").getAsInt());
    }

    /**
     * A temperature like 37.2 is accepted, but a pulse of 72.5 is refused with "please enter a
     * correct value": the screen stays open, the text is kept and no row is stored.
     */
    @Test
    public void aDecimalPulseIsRefusedAndTheFormStays() {
        PatrolActivity patrol = start(PatrolActivity.class, new Intent().putExtra("bed_id", 1L).putExtra("page_state", 0));
        type(patrol, R.id.edit_subject_main, "心悸");
        type(patrol, R.id.edit_object_pulse, "72.5");
        shadowOf(patrol).clickMenuItem(R.id.save);
        assertEquals("请填写正确的数值！", ShadowToast.getTextOfLatestToast());
        assertEquals(false, patrol.isFinishing());
        assertEquals("72.5", text(patrol, R.id.edit_object_pulse));
        assertEquals(0, TestServer.get().store.where("careBedRounds", p -> p.get("ChiefComplaint").getAsString().equals("心悸")).size());
    }

    @Test
    public void aFinishedBedTakesNoPatrol() {
        // Bed 4 passes the local checks, so the refusal comes from the server as "this bed is not
        // in the bed-created state", and the test waits for it.
        PatrolActivity patrol = start(PatrolActivity.class, new Intent().putExtra("bed_id", 4L).putExtra("page_state", 0));
        type(patrol, R.id.edit_subject_main, "复诊");
        shadowOf(patrol).clickMenuItem(R.id.save);
        TestServer.await(() -> "该家床不在建床状态".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal from the server must leave the screen open.
        assertEquals(false, patrol.isFinishing());
    }

    @Test
    public void aPatrolIsViewedEditedAndDeleted() {
        // A deep copy of seed patrol 1 is inserted so that editing and deleting act on the copy
        // only.
        JsonObject copy = row("careBedRounds", 1).deepCopy();
        long id = TestServer.get().store.insert("careBedRounds", copy).get("Id").getAsLong();
        Intent view = new Intent().putExtra("patrol_id", id).putExtra("page_state", 1);
        PatrolActivity patrol = start(PatrolActivity.class, view);
        TestServer.await(() -> text(patrol, R.id.edit_subject_main).equals("头晕减轻"));
        // The patrol date is shown without zero padding, for example "2026-12-5".
        assertEquals("2026-12-5", text(patrol, R.id.date));
        shadowOf(patrol).clickMenuItem(R.id.edit);
        type(patrol, R.id.edit_subject_main, "头晕消失");
        shadowOf(patrol).clickMenuItem(R.id.save);
        TestServer.await(patrol::isFinishing);
        assertEquals("修改巡诊成功", ShadowToast.getTextOfLatestToast());
        assertEquals("头晕消失", row("careBedRounds", id).get("ChiefComplaint").getAsString());

        PatrolActivity again = start(PatrolActivity.class, view);
        // Delete acts only once the confirmation dialog's positive button is clicked; the screen
        // then finishes and the copy is gone from the store.
        shadowOf(again).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(again::isFinishing);
        assertEquals("删除巡诊成功", ShadowToast.getTextOfLatestToast());
        assertNull(row("careBedRounds", id));
    }
}
