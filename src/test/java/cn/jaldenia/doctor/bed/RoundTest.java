/*
 * Tests the community round screen and the round list. On the round screen the people are set by
 * answering its result request, then the place option, the content and the time are chosen before
 * the button saves a communityRounds row; a draft left without a place is restored but still
 * refused. Started with patient_id, the list shows one resident's rounds with the name column
 * hidden; started with no extras, it shows every round of hospital 1 with names and people, and a
 * row's delete button removes it from both the store and the list.
 */
package cn.jaldenia.doctor.bed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldenia.doctor.Pickers;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.commround.RoundActivity;
import cn.jaldenia.doctor.ui.commround.RoundListActivity;
import cn.jaldenia.doctor.ui.commround.RoundResultActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static cn.jaldenia.doctor.bed.BedTests.click;
import static cn.jaldenia.doctor.bed.BedTests.next;
import static cn.jaldenia.doctor.bed.BedTests.row;
import static cn.jaldenia.doctor.bed.BedTests.rows;
import static cn.jaldenia.doctor.bed.BedTests.start;
import static cn.jaldenia.doctor.bed.BedTests.text;
import static cn.jaldenia.doctor.bed.BedTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A community round recorded at the time picked; the community rounds listed (all, or one resident's), deleted, and one shown in detail. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {
    @Before
    public void setUp() {
        // Runs before each test so every screen starts with TestServer's logged-in session.
        TestServer.login();
    }

    @Test
    public void aRoundIsRecordedAtThePickedTime() {
        RoundActivity round = start(RoundActivity.class, new Intent().putExtra("patient_id", 3L));
        click(round, R.id.people);
        // The people picker is never run: the test answers the screen's result request itself,
        // handing back parallel id and name arrays.
        shadowOf(round).receiveResult(shadowOf(round).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("personnel_id", new long[]{1}).putExtra("personnel_name", new String[]{"王医生"}));
        // rb2 is the place choice; without it, save is refused with "please choose a round
        // location", as the draft test shows.
        click(round, R.id.rb2);
        type(round, R.id.desc2, "为居民测量血压");
        click(round, R.id.time);
        // The month counts from zero, so 10 shows as "2025-11-3" with tab-separated 09:20 and is
        // stored as "2025-11-03 09:20:00".
        Pickers.pick(round, 2025, 10, 3, 9, 20);
        assertEquals("2025-11-3\t\t09:20", text(round, R.id.time));
        click(round, R.id.btn);
        TestServer.await(round::isFinishing);
        List<JsonObject> stored = TestServer.get().store.where("communityRounds", c -> c.get("Content").getAsString().equals("为居民测量血压"));
        assertEquals("2025-11-03 09:20:00", stored.get(0).get("RoundsTime").getAsString());
        // The stored Address is the fixed text that the rb2 choice stands for.
        assertEquals("城东社区卫生服务中心", stored.get(0).get("Address").getAsString());
    }

    @Test
    public void aDraftWithoutAPlaceStillNeedsOne() {
        Intent form = new Intent().putExtra("patient_id", 3L);
        // The controller is kept so the screen can be torn down and a fresh one opened with the
        // same intent.
        ActivityController<RoundActivity> first = Robolectric.buildActivity(RoundActivity.class, form).setup();
        click(first.get(), R.id.people);
        shadowOf(first.get()).receiveResult(shadowOf(first.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("personnel_id", new long[]{1}).putExtra("personnel_name", new String[]{"王医生"}));
        type(first.get(), R.id.desc2, "上门随访");
        first.pause().stop().destroy();

        RoundActivity again = start(RoundActivity.class, form);
        TestServer.await(() -> text(again, R.id.name).equals("李秀英"));
        // The people and content come back from the draft, but the place was never chosen, so save
        // must still be refused and no row with that content stored.
        assertEquals("上门随访", text(again, R.id.desc2));
        click(again, R.id.btn);
        assertEquals("请选择巡诊地点", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestServer.get().store.where("communityRounds", c -> c.get("Content").getAsString().equals("上门随访")).size());
    }

    @Test
    public void aResidentsRoundsAreListedAndOpened() {
        RoundListActivity rounds = start(RoundListActivity.class, new Intent().putExtra("patient_id", 3L));
        // Patient 3 has a single round; with patient_id set, the title is the resident's and the
        // name column of each row is hidden.
        RecyclerView list = rows(rounds, R.id.rec, 1);
        assertEquals("居民巡诊记录", String.valueOf(rounds.getTitle()));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.name_layout).getVisibility());
        // The time is shown in the form "2026-12-08 15:00", that is, year-month-day and
        // hour:minute with no seconds.
        assertEquals("2026-12-08 15:00", text(list.getChildAt(0), R.id.time));
        // Tapping the row's ll area opens the detail screen with round_id 2, which then shows the
        // patient, people, address and content.
        list.getChildAt(0).findViewById(R.id.ll).performClick();
        Intent detail = next(rounds, RoundResultActivity.class);
        assertEquals(2L, detail.getLongExtra("round_id", 0));

        RoundResultActivity result = start(RoundResultActivity.class, detail);
        TestServer.await(() -> text(result, R.id.patient).equals("李秀英"));
        assertEquals("王医生", text(result, R.id.people));
        assertEquals("城东社区卫生服务中心", text(result, R.id.address));
        assertEquals("为居民测量血糖并进行健康教育", text(result, R.id.desc));
    }

    @Test
    public void aRoundIsDeletedFromTheCommunityList() {
        JsonObject copy = row("communityRounds", 1).deepCopy();
        long id = TestServer.get().store.insert("communityRounds", copy).get("Id").getAsLong();
        // The expected row count is read from the store after inserting the copy, so the list must
        // show every hospital 1 round, the copy included.
        int count = TestServer.get().store.where("communityRounds", c -> c.get("HospitalId").getAsLong() == 1).size();
        RoundListActivity rounds = start(RoundListActivity.class, new Intent());
        RecyclerView list = rows(rounds, R.id.rec, count);
        assertEquals("社区巡诊记录", String.valueOf(rounds.getTitle()));
        // The first row must be the copy of seed round 1: its name, its people joined with ", ",
        // and its delete button, whose Id the test waits to vanish.
        assertEquals("张建国", text(list.getChildAt(0), R.id.name));
        assertEquals("王医生, 李护士", text(list.getChildAt(0), R.id.people));
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        TestServer.await(() -> row("communityRounds", id) == null);
        // Besides the store losing the row, the list's adapter must drop to one row fewer.
        assertEquals(count - 1, list.getAdapter().getItemCount());
        assertNull(row("communityRounds", id));
    }
}
