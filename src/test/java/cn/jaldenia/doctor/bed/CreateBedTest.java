/*
 * Drives the home-bed application screens under Robolectric against the in-process TestServer. The
 * doctor and nurse chooser passes its picks as extras to the form screen. The form checks its
 * fields one by one on the finish menu item, and a valid form goes through the upload screen to
 * the bed-state screen while a new careBeds row appears in the store. The last two tests destroy a
 * form and reopen it with the same intent to check that the typed text comes back as a draft, once
 * after a refused submit and once with no submit at all. Loading is asynchronous, so the tests
 * poll with rows, next and TestServer.await instead of asserting at once.
 */
package cn.jaldenia.doctor.bed;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.bed.BedDataUploadActivity;
import cn.jaldenia.doctor.ui.bed.BedStateActivity;
import cn.jaldenia.doctor.ui.bed.CreateBedActivity;
import cn.jaldenia.doctor.ui.bed.CreateBedChooseDrActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static cn.jaldenia.doctor.bed.BedTests.click;
import static cn.jaldenia.doctor.bed.BedTests.next;
import static cn.jaldenia.doctor.bed.BedTests.rows;
import static cn.jaldenia.doctor.bed.BedTests.start;
import static cn.jaldenia.doctor.bed.BedTests.text;
import static cn.jaldenia.doctor.bed.BedTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick the responsible doctor and nurse, fill the bed's form, submit it for review; the form's draft. */
@RunWith(RobolectricTestRunner.class)
public class CreateBedTest {
    @Before
    public void setUp() {
        // Runs before each test so every screen starts with TestServer's logged-in session.
        TestServer.login();
    }

    @Test
    public void aNewBedIsAppliedForAndWaitsForReview() {
        // Patient 2's chooser is expected to list two doctors and one nurse; rows waits for both
        // adapters to fill and lays the lists out so getChildAt returns real rows.
        CreateBedChooseDrActivity choose = start(CreateBedChooseDrActivity.class, new Intent().putExtra("patient_id", 2L));
        RecyclerView doctors = rows(choose, R.id.rec_doctor, 2);
        RecyclerView nurses = rows(choose, R.id.rec_nurse, 1);
        // With no doctor chosen, next must only raise the "please choose a responsible doctor"
        // toast; the next call below would fail if a screen had been started here.
        click(choose, R.id.next);
        assertEquals("请选择一个责任医生！", ShadowToast.getTextOfLatestToast());
        // The first doctor row carries id 1 and the only nurse row carries id 2, as the extras
        // checked below show.
        doctors.getChildAt(0).performClick();
        nurses.getChildAt(0).performClick();
        click(choose, R.id.next);
        Intent form = next(choose, CreateBedActivity.class);
        assertEquals(1L, form.getLongExtra("doctor_id", 0));
        assertEquals(2L, form.getLongExtra("nurse_id", 0));

        // The form is started from the very intent the chooser sent, so doctor_id and nurse_id
        // reach it unchanged.
        CreateBedActivity create = start(CreateBedActivity.class, form);
        TestServer.await(() -> text(create, R.id.name).equals("王淑芬"));
        RecyclerView illnesses = rows(create, R.id.card1_rec, 4);
        type(create, R.id.card1_edit1, "腰痛两周");
        // Each finish attempt shows one missing field at a time: with only the chief complaint
        // typed, the present history is reported first, and once that is filled, the past history.
        create.onOptionsItemSelected(new RoboMenuItem(R.id.finish));
        assertEquals("请填写现病史！", ShadowToast.getTextOfLatestToast());
        type(create, R.id.card1_edit2, "行走困难");
        create.onOptionsItemSelected(new RoboMenuItem(R.id.finish));
        assertEquals("请选择既往史！", ShadowToast.getTextOfLatestToast());
        // Picking the first illness row is what later shows up in the store as MedicalHistoryIds
        // [1].
        illnesses.getChildAt(0).performClick();
        type(create, R.id.card2_edit_temp, "36.8");
        create.onOptionsItemSelected(new RoboMenuItem(R.id.finish));
        // A valid form starts the upload screen; the test starts that screen itself from the
        // intent the form sent.
        BedDataUploadActivity upload = start(BedDataUploadActivity.class, next(create, BedDataUploadActivity.class));
        // Advancing the main looper's clock by two seconds lets the upload screen move on; the
        // next screen must be the bed-state screen with bed_state 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, next(upload, BedStateActivity.class).getIntExtra("bed_state", 0));

        // Exactly one careBeds row may match patient 2 with Status 1, so both a duplicate insert
        // and a missing insert fail here.
        List<JsonObject> beds = TestServer.get().store.where("careBeds", b -> b.get("PatientId").getAsLong() == 2 && b.get("Status").getAsInt() == 1);
        assertEquals(1, beds.size());
        assertEquals("腰痛两周", beds.get(0).get("ChiefComplaint").getAsString());
        assertEquals(36.8, beds.get(0).get("BodyTemperature").getAsDouble(), 0.01);
        assertEquals("[1]", beds.get(0).get("MedicalHistoryIds").toString());
        assertEquals(1L, beds.get(0).get("DoctorId").getAsLong());
        assertEquals(2L, beds.get(0).get("NurseId").getAsLong());
    }

    @Test
    public void aPendingApplicationIsNotAppliedForTwice() {
        // The chooser is skipped by passing patient, doctor and nurse ids directly; patient 3 is
        // expected to have an application already pending.
        CreateBedActivity create = start(CreateBedActivity.class, new Intent().putExtra("patient_id", 3L).putExtra("doctor_id", 1L).putExtra("nurse_id", 2L));
        RecyclerView illnesses = rows(create, R.id.card1_rec, 4);
        TestServer.await(() -> text(create, R.id.name).equals("李秀英"));
        type(create, R.id.card1_edit1, "胸闷");
        type(create, R.id.card1_edit2, "三天");
        illnesses.getChildAt(2).performClick();
        create.onOptionsItemSelected(new RoboMenuItem(R.id.finish));
        // The "application under review" toast is the server's answer, so the test waits for it
        // instead of checking right after finish.
        TestServer.await(() -> "该居民的家床申请正在审核中".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefusedFormIsKeptAsADraftWithItsHistory() {
        Intent form = new Intent().putExtra("patient_id", 3L).putExtra("doctor_id", 1L).putExtra("nurse_id", 2L);
        // The controller is kept so the screen can later be taken through pause, stop and destroy,
        // the path on which the draft must be kept.
        ActivityController<CreateBedActivity> first = Robolectric.buildActivity(CreateBedActivity.class, form).setup();
        RecyclerView illnesses = rows(first.get(), R.id.card1_rec, 4);
        TestServer.await(() -> text(first.get(), R.id.name).equals("李秀英"));
        type(first.get(), R.id.card1_edit1, "胸闷");
        type(first.get(), R.id.card1_edit2, "三天");
        illnesses.getChildAt(2).performClick();
        first.get().onOptionsItemSelected(new RoboMenuItem(R.id.finish));
        TestServer.await(() -> "该居民的家床申请正在审核中".equals(ShadowToast.getTextOfLatestToast()));
        // The refused submit must not clear the form: after this teardown the typed complaint and
        // history are expected back.
        first.pause().stop().destroy();

        // A fresh screen with the same intent must refill both text fields typed before the
        // refusal.
        CreateBedActivity again = start(CreateBedActivity.class, form);
        TestServer.await(() -> text(again, R.id.card1_edit1).equals("胸闷"));
        assertEquals("三天", text(again, R.id.card1_edit2));
    }

    @Test
    public void anUnsentFormIsKeptAsADraft() {
        Intent form = new Intent().putExtra("patient_id", 5L).putExtra("doctor_id", 1L).putExtra("nurse_id", 2L);
        ActivityController<CreateBedActivity> first = Robolectric.buildActivity(CreateBedActivity.class, form).setup();
        // Patient 5 is never submitted; the test only waits for the illness list so the form is
        // fully loaded before typing.
        rows(first.get(), R.id.card1_rec, 4);
        type(first.get(), R.id.card1_edit1, "咳嗽");
        type(first.get(), R.id.card3_edit1, "慢性支气管炎");
        first.pause().stop().destroy();

        CreateBedActivity again = start(CreateBedActivity.class, form);
        TestServer.await(() -> text(again, R.id.card1_edit1).equals("咳嗽"));
        assertEquals("慢性支气管炎", text(again, R.id.card3_edit1));
        // The restored card3 text shows both in its edit field and in card3_txt1.
        assertTrue(text(again, R.id.card3_txt1).equals("慢性支气管炎"));
    }
}
