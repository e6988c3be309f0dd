package cn.jaldenia.doctor.bed;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.commround.RoundListActivity;
import cn.jaldenia.doctor.ui.commround.RoundResultActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cn.jaldenia.doctor.bed.BedTests.next;
import static cn.jaldenia.doctor.bed.BedTests.row;
import static cn.jaldenia.doctor.bed.BedTests.rows;
import static cn.jaldenia.doctor.bed.BedTests.start;
import static cn.jaldenia.doctor.bed.BedTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Jobs 141, 142: the community rounds listed (all, or one resident's), deleted, and one shown in detail. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {
    @Before
    public void setUp() {
        TestServer.login();
    }

    @Test
    public void aResidentsRoundsAreListedAndOpened() {
        RoundListActivity rounds = start(RoundListActivity.class, new Intent().putExtra("patient_id", 3L));
        RecyclerView list = rows(rounds, R.id.rec, 1);
        assertEquals("居民巡诊记录", String.valueOf(rounds.getTitle()));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.name_layout).getVisibility());
        assertEquals("2026-12-08 15:00", text(list.getChildAt(0), R.id.time));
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
        int count = TestServer.get().store.where("communityRounds", c -> c.get("HospitalId").getAsLong() == 1).size();
        RoundListActivity rounds = start(RoundListActivity.class, new Intent());
        RecyclerView list = rows(rounds, R.id.rec, count);
        assertEquals("社区巡诊记录", String.valueOf(rounds.getTitle()));
        assertEquals("张建国", text(list.getChildAt(0), R.id.name));
        assertEquals("王医生, 李护士", text(list.getChildAt(0), R.id.people));
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        TestServer.await(() -> row("communityRounds", id) == null);
        assertEquals(count - 1, list.getAdapter().getItemCount());
        assertNull(row("communityRounds", id));
    }
}
