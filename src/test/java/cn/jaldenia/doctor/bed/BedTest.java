/*
 * Robolectric tests of the active bed screen with its three tabs, the extra info screen,
 * discharging a bed through the cancel summary, and the finished bed's cancel details. Screens
 * that load from the server are awaited on a shown value before anything else is read. Navigation
 * is checked through the intent each click starts, and then that intent, or a new one, starts the
 * next screen directly.
 */
package cn.jaldenia.doctor.bed;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.bed.BedActivity;
import cn.jaldenia.doctor.ui.bed.BedFinishActivity;
import cn.jaldenia.doctor.ui.bed.BedMoreInfoActivity;
import cn.jaldenia.doctor.ui.bed.CancelBedSummaryActivity;
import cn.jaldenia.doctor.ui.bed.CancelInfoActivity;
import cn.jaldenia.doctor.ui.bed.PatrolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static cn.jaldenia.doctor.bed.BedTests.click;
import static cn.jaldenia.doctor.bed.BedTests.next;
import static cn.jaldenia.doctor.bed.BedTests.row;
import static cn.jaldenia.doctor.bed.BedTests.rows;
import static cn.jaldenia.doctor.bed.BedTests.start;
import static cn.jaldenia.doctor.bed.BedTests.text;
import static cn.jaldenia.doctor.bed.BedTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The active bed and its tabs, its extra info, discharging it, the finished bed. */
@RunWith(RobolectricTestRunner.class)
public class BedTest {
    @Before
    public void setUp() {
        // Logging in before each test also starts it from the seed records.
        TestServer.login();
    }

    @Test
    public void theActiveBedShowsItsRecordsAndOpensTheForms() {
        BedActivity bed = start(BedActivity.class, new Intent().putExtra("patient_id", 1L));
        TestServer.await(() -> text(bed, R.id.name).equals("张建国"));
        assertEquals("王医生", text(bed, R.id.doctor));
        ViewPager pager = bed.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("王医生", text(rows(bed, R.id.rec, 1).getChildAt(0), R.id.name));
        // Moving to the third tab and idling the looper lets the pager create that fragment's view
        // before its rows are read.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView orders = rows(((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView(), R.id.rec, 2);
        assertEquals("临时医嘱", text(orders.getChildAt(0), R.id.type));

        // The floating button opens the patrol form for the loaded bed, id 1, although the intent
        // named only the patient.
        click(bed, R.id.fab1);
        Intent patrol = next(bed, PatrolActivity.class);
        assertEquals(1L, patrol.getLongExtra("bed_id", 0));
        click(bed, R.id.more);
        assertEquals(1L, next(bed, BedMoreInfoActivity.class).getLongExtra("bed_id", 0));

        // The extra info screen is started on its own with bed 1 so its loaded fields can be
        // checked.
        BedMoreInfoActivity more = start(BedMoreInfoActivity.class, new Intent().putExtra("bed_id", 1L));
        TestServer.await(() -> text(more, R.id.more_info_txt1).equals("退休"));
        assertEquals("本人", text(more, R.id.more_info_txt6));
    }

    @Test
    public void dischargingNeedsTheDiagnosisAndFinishesTheBed() {
        long id = BedTests.activeBed();
        // This bed is opened by bed_id rather than by patient_id.
        BedActivity bed = start(BedActivity.class, new Intent().putExtra("bed_id", id));
        TestServer.await(() -> text(bed, R.id.name).equals("陈晓红"));
        shadowOf(bed).clickMenuItem(R.id.cancel_bed);
        Intent cancel = next(bed, CancelBedSummaryActivity.class);
        // The summary receives the bed's creation time as a full timestamp and shows only its date
        // part.
        assertEquals("2026-12-01 00:00:00", cancel.getStringExtra("bed_create_time"));

        CancelBedSummaryActivity summary = start(CancelBedSummaryActivity.class, cancel);
        assertEquals("2026-12-01", text(summary, R.id.start_time));
        click(summary, R.id.rb2);
        // Confirming after picking the second outcome but before typing a diagnosis is refused
        // with a toast.
        summary.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        assertEquals("请填写撤床时诊断", ShadowToast.getTextOfLatestToast());
        type(summary, R.id.cancel_judge, "高血压2级");
        summary.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        // Saving goes to the server, so the looper is run until the screen finishes.
        TestServer.await(summary::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(summary).getResultCode());
        // The stored record now has status 3 and outcome type 2, the second radio button's value.
        assertEquals(3, row("careBeds", id).get("Status").getAsInt());
        assertEquals(2, row("careBeds", id).get("OutComeType").getAsInt());
    }

    @Test
    public void aFinishedBedShowsItsCancelInfo() {
        BedFinishActivity finished = start(BedFinishActivity.class, new Intent().putExtra("bed_id", 4L));
        // Once the bed loads, the title holds the patient's name with the discharged mark.
        TestServer.await(() -> "张建国(已撤床)".equals(String.valueOf(finished.getTitle())));
        // The start date shows as month and day, and the stay as a count of days.
        assertEquals("06-01", text(finished, R.id.date));
        assertEquals("30", text(finished, R.id.days));
        click(finished, R.id.more);
        Intent info = next(finished, CancelInfoActivity.class);

        CancelInfoActivity cancel = start(CancelInfoActivity.class, info);
        TestServer.await(() -> text(cancel, R.id.type).equals("好转"));
        assertEquals("2026-07-01", text(cancel, R.id.end_time));
        assertEquals("高血压2级", text(cancel, R.id.cancel_judge));
        // startsWith allows text such as a unit after the number of days.
        assertTrue(text(cancel, R.id.day).startsWith("30"));
    }
}
