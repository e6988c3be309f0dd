/*
 * Robolectric tests of the bed record screens against the TestServer's seed data, each run after
 * logging in the seed doctor. They check the resident's bed history rows and that the bed list
 * opens an active bed and a finished bed in different screens. A refused application skips the
 * list and opens its state screen, and the nurse picker needs a selected nurse before it returns
 * one.
 */
package cn.jaldenia.doctor.bed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.bed.BedActivity;
import cn.jaldenia.doctor.ui.bed.BedFinishActivity;
import cn.jaldenia.doctor.ui.bed.BedListActivity;
import cn.jaldenia.doctor.ui.bed.BedStateActivity;
import cn.jaldenia.doctor.ui.bed.ChangeNurseActivity;
import cn.jaldenia.doctor.ui.bed.CreatedBedRecordActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static cn.jaldenia.doctor.bed.BedTests.next;
import static cn.jaldenia.doctor.bed.BedTests.row;
import static cn.jaldenia.doctor.bed.BedTests.rows;
import static cn.jaldenia.doctor.bed.BedTests.start;
import static cn.jaldenia.doctor.bed.BedTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A resident's bed history, the bed records with a refusal, picking the executing nurse. */
@RunWith(RobolectricTestRunner.class)
public class BedRecordsTest {
    @Before
    public void setUp() {
        // Logging in calls TestServer.get() first in each test, which resets the server to its
        // seed records.
        TestServer.login();
    }

    @Test
    public void theResidentsBedHistoryIsListed() {
        Intent intent = new Intent().putExtra("patient_id", 1L).putExtra("patient_name", "张建国");
        RecyclerView list = rows(start(CreatedBedRecordActivity.class, intent), R.id.rec, 2);
        // Each row shows the start and end of the stay as one range, together with the doctor and
        // the patient name passed in the intent.
        assertEquals("建床时间    2026-06-01 至 2026-07-01", text(list.getChildAt(0), R.id.create_time_tv));
        assertEquals("责任医师    王医生", text(list.getChildAt(1), R.id.doctor_name_tv));
        assertEquals("张建国", text(list.getChildAt(1), R.id.name));
    }

    @Test
    public void theBedRecordsOpenEachBedByItsState() {
        BedListActivity beds = start(BedListActivity.class, new Intent().putExtra("patient_id", 1L));
        RecyclerView list = rows(beds, R.id.rec, 2);
        assertEquals("城东社区卫生服务中心", text(list.getChildAt(0), R.id.community));
        list.getChildAt(0).performClick();
        // Row 0 is an active bed and opens BedActivity with its id; row 1, bed 4, is finished and
        // opens BedFinishActivity instead.
        assertEquals(1L, next(beds, BedActivity.class).getLongExtra("bed_id", 0));
        list.getChildAt(1).performClick();
        assertEquals(4L, next(beds, BedFinishActivity.class).getLongExtra("bed_id", 0));
    }

    @Test
    public void aRefusedApplicationOpensItsStateWithTheReason() {
        // deepCopy leaves the stored bed 3 unchanged while patient 4 gets a record with the same
        // refused state and reason.
        JsonObject refused = row("careBeds", 3).deepCopy();
        refused.addProperty("PatientId", 4);
        TestServer.get().store.insert("careBeds", refused);
        BedListActivity beds = start(BedListActivity.class, new Intent().putExtra("patient_id", 4L));
        Intent state = next(beds, BedStateActivity.class);
        assertEquals(4, state.getIntExtra("bed_state", 0));
        assertEquals("资料不全，请补充现病史", state.getStringExtra("bed_refuse_reason"));
        // The list finishes itself after forwarding, so going back from the state screen skips it.
        assertTrue(beds.isFinishing());
    }

    @Test
    public void theExecutingNurseIsPicked() {
        ChangeNurseActivity nurses = start(ChangeNurseActivity.class, new Intent().putExtra("nurse_id", 2L));
        RecyclerView list = rows(nurses, R.id.rec_change_package, 1);
        // The first click on the preselected nurse clears the choice, so confirming shows the
        // toast; the second click picks the nurse again.
        list.getChildAt(0).performClick();
        nurses.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        assertEquals("请选择一个执行护士!", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).performClick();
        nurses.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        // The result carries the picked nurse's id and name back to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(nurses).getResultCode());
        assertEquals(2L, shadowOf(nurses).getResultIntent().getLongExtra("nurse_id", 0));
        assertEquals("李护士", shadowOf(nurses).getResultIntent().getStringExtra("nurse_name"));
    }
}
