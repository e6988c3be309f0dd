/*
 * Robolectric tests for the team statistics screens and the assessment summary request, each
 * checking figures the server computes from rows the test seeds in the shared Store. setUp logs
 * in, creates two fresh teams and points the logged-in user at the first, so the screens report on
 * team A while team B's rows show what must be left out. Every seeded row goes through add, which
 * records it so tearDown can remove it; resident and array build the common patient rows and JSON
 * arrays on top of it. Each test opens one screen or request, waits with TestServer.await for the
 * asynchronous load and reads views through the Ui helpers.
 */
package cn.jaldenia.doctor.stats;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.bean.StatsMainBean;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.server.Store;
import cn.jaldenia.doctor.ui.patient.PhotoViewActivity;
import cn.jaldenia.doctor.ui.statistics.AskStatsActivity;
import cn.jaldenia.doctor.ui.statistics.ChangeTimeDialog;
import cn.jaldenia.doctor.ui.statistics.PatientStatsActivity;
import cn.jaldenia.doctor.ui.statistics.SignStatsActivity;
import cn.jaldenia.doctor.ui.statistics.VisitStatsActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

/**
 * The team statistics, computed by the server from what it stores. Each test
 * works on two teams of their own (hospital 90) whose records it adds and removes.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    private final Store store = TestServer.get().store;
    /**
     * Each entry is {table name, row object}, in insertion order, consumed by tearDown.
     */
    private final List<Object[]> added = new ArrayList<>();
    private long teamA;
    private long teamB;

    /**
     * Builds a row from alternating name/value arguments, e.g. add("teams", "Name", "x",
     * "HospitalId", 90) gives {Name: x, HospitalId: 90}; JsonArray, Number and Boolean values keep
     * their type and anything else is cast to String, so another type throws ClassCastException
     * and an odd argument count throws ArrayIndexOutOfBoundsException. The row is inserted,
     * recorded for tearDown and returned so callers can read the "Id" insert leaves on it.
     */
    private JsonObject add(String table, Object... fields) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            Object v = fields[i + 1];
            if (v instanceof JsonArray) {
                row.add((String) fields[i], (JsonArray) v);
            } else if (v instanceof Number) {
                row.addProperty((String) fields[i], (Number) v);
            } else if (v instanceof Boolean) {
                row.addProperty((String) fields[i], (Boolean) v);
            } else {
                row.addProperty((String) fields[i], (String) v);
            }
        }
        store.insert(table, row);
        added.add(new Object[]{table, row});
        return row;
    }

    /**
     * Numbers stay JSON numbers and everything else is cast to String, e.g. array(1, 2) gives
     * [1,2] and array("a.jpg") gives ["a.jpg"]; no arguments give an empty array.
     */
    private static JsonArray array(Object... items) {
        JsonArray array = new JsonArray();
        for (Object item : items) {
            if (item instanceof Number) {
                array.add((Number) item);
            } else {
                array.add((String) item);
            }
        }
        return array;
    }

    /**
     * A null signed time gives IsSigned false and an empty StartTime, otherwise IsSigned true with
     * that time; the remaining arguments become MedicalHistoryIds, and the new Id is returned.
     */
    private long resident(long team, String name, int sex, int age, String signed, Object... histories) {
        return add("patients", "Name", name, "TeamId", team, "Sex", sex, "Age", age, "Avatar", "",
                "IsSigned", signed != null, "StartTime", signed == null ? "" : signed, "MedicalHistoryIds", array(histories))
                .get("Id").getAsLong();
    }

    /**
     * Date part in the default time zone, used to build sign times that fall today.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Before
    public void setUp() {
        // The returned user is changed in place; pointing it at team A is what the assertions
        // below rely on to scope each screen to that team.
        UserBean user = TestServer.login();
        teamA = add("teams", "Name", "测试一队", "HospitalId", 90).get("Id").getAsLong();
        teamB = add("teams", "Name", "测试二队", "HospitalId", 90).get("Id").getAsLong();
        user.setTeamId(teamA);
        user.setTeamName("测试一队");
    }

    @After
    public void tearDown() {
        // Removes each recorded row from its table, teams included.
        for (Object[] row : added) {
            store.table((String) row[0]).remove(row[1]);
        }
    }

    @Test
    public void theSignRankingAndTrendCountTheTeamsSignings() {
        // Team A: one signed long ago, one signed today, one unsigned; team B: one signed. So team
        // A counts 2 and team B 1 in the ranking, and only today's signing falls inside the recent
        // charts.
        resident(teamA, "甲", 0, 70, "2020-01-05 10:00:00");
        resident(teamA, "乙", 1, 8, today() + " 09:00:00");
        resident(teamA, "丙", 0, 40, null);
        resident(teamB, "丁", 1, 50, "2020-01-06 10:00:00");
        SignStatsActivity activity = Robolectric.buildActivity(SignStatsActivity.class, new Intent()).setup().get();
        LinearLayout rank = activity.findViewById(R.id.sign_rank_ll);
        // Two ranking rows, team A first with 2, then team B with 1.
        TestServer.await(() -> rank.getChildCount() == 2);
        assertEquals("测试一队(人)", Ui.text(rank.getChildAt(0), R.id.name));
        assertEquals("2", Ui.text(rank.getChildAt(0), R.id.num));
        assertEquals("1", Ui.text(rank.getChildAt(1), R.id.num));

        BarChart chart = activity.findViewById(R.id.chart);
        TestServer.await(() -> chart.getData() != null);
        IBarDataSet days = chart.getData().getDataSetByIndex(0);
        // The day view has 7 entries; index 6 is today and holds the one signing made today.
        assertEquals(7, days.getEntryCount());
        assertEquals(1f, days.getEntryForIndex(6).getY(), 0f);
        Ui.click(activity.findViewById(R.id.rb_month));
        // The month view has 6 entries; index 5 is the current month, again 1 from today's
        // signing.
        TestServer.await(() -> chart.getData().getDataSetByIndex(0).getEntryCount() == 6);
        assertEquals(1f, chart.getData().getDataSetByIndex(0).getEntryForIndex(5).getY(), 0f);
        Ui.click(activity.findViewById(R.id.rate_switch));
        assertEquals("绑定趋势图(测试一队)", ((TextView) activity.findViewById(R.id.sign_title)).getText().toString());
        // After the switch the title names the other trend for team A; no seeded row counts in
        // that series, so the last month becomes 0.
        TestServer.await(() -> chart.getData().getDataSetByIndex(0).getEntryForIndex(5).getY() == 0f);
    }

    @Test
    public void theTeamsFinishedHomeVisitsAreListed() {
        long p = resident(teamA, "甲", 0, 70, null);
        // Two finished visits and one with an empty FinishedTime, which is left out, giving 2 list
        // items.
        add("visits", "TeamId", teamA, "PatientId", p, "AddressType", "居家", "ServiceItems", array("测血压", "测血糖"),
                "FinishedTime", "2026-02-01 10:00:00");
        // ServiceItems here is a plain string, not an array.
        add("visits", "TeamId", teamA, "PatientId", p, "AddressType", "门诊", "ServiceItems", "换药", "FinishedTime", "2026-02-03 10:00:00");
        add("visits", "TeamId", teamA, "PatientId", p, "AddressType", "居家", "ServiceItems", "换药", "FinishedTime", "");
        VisitStatsActivity activity = Robolectric.buildActivity(VisitStatsActivity.class, new Intent()).setup().get();
        RecyclerView.Adapter adapter = Ui.field(activity, "adapter");
        TestServer.await(() -> adapter.getItemCount() == 2);
        // The total equals the visit count, 2, though both visits are for the same resident.
        assertEquals("共2人", ((TextView) activity.findViewById(R.id.total)).getText().toString());
        // Row 1 holds the 02-01 visit, so the later 02-03 visit comes first; its items array is
        // joined with "、" and its time shown as MM-dd.
        View row = Ui.row(adapter, activity.findViewById(R.id.rec), 1);
        assertEquals("甲", Ui.text(row, R.id.name));
        assertEquals("测血压、测血糖", Ui.text(row, R.id.item));
        assertEquals("02-01", Ui.text(row, R.id.time));
    }

    /** The range dialog open while the screen is re-created (a rotation) comes back with the screen. */
    @Test
    public void theRangeDialogOutlivesARecreatedScreen() {
        add("visits", "TeamId", teamA, "PatientId", resident(teamA, "甲", 0, 70, null), "AddressType", "居家",
                "ServiceItems", "换药", "FinishedTime", "2026-02-01 10:00:00");
        ActivityController<VisitStatsActivity> screen = Robolectric.buildActivity(VisitStatsActivity.class, new Intent()).setup();
        TestServer.await(() -> ((RecyclerView.Adapter) Ui.field(screen.get(), "adapter")).getItemCount() == 1);
        // Opens the range dialog; Ui.idle lets its fragment be added before the screen is
        // recreated.
        screen.get().findViewById(R.id.time).performClick();
        Ui.idle();
        screen.recreate();
        // The recreated activity is a new instance, so its own adapter is awaited before its
        // fragment manager is searched for the dialog under tag "time".
        TestServer.await(() -> ((RecyclerView.Adapter) Ui.field(screen.get(), "adapter")).getItemCount() == 1);
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("time") instanceof ChangeTimeDialog);
    }


    @Test
    public void theTeamsConsultationsShowTheirAnswersAndPhotos() {
        long p = resident(teamA, "甲", 0, 70, null);
        // One answered consultation with two image keys.
        add("consultations", "TeamId", teamA, "PatientId", p, "Question", "血压高怎么办", "AddTime", "2026-02-01 10:00:00",
                "Answer", "低盐饮食，按时服药", "AnsweredTime", "2026-02-01 11:00:00", "AnsweredDoctorName", "王医生",
                "Images", array("a.jpg", "b.jpg"));
        AskStatsActivity activity = Robolectric.buildActivity(AskStatsActivity.class, new Intent()).setup().get();
        RecyclerView.Adapter adapter = Ui.field(activity, "adapter");
        TestServer.await(() -> adapter.getItemCount() == 1);
        assertEquals("共1人", ((TextView) activity.findViewById(R.id.total)).getText().toString());
        View row = Ui.row(adapter, activity.findViewById(R.id.rec), 0);
        assertEquals("低盐饮食，按时服药", Ui.text(row, R.id.answer_content));
        LinearLayout photos = row.findViewById(R.id.photo_layout);
        assertEquals(2, photos.getChildCount());
        // Clicking the second photo opens the viewer at index 1 with the whole list; here the
        // extra carries the bare key "b.jpg" with no URL prefix.
        Ui.click(photos.getChildAt(1));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("index", 0));
        assertEquals("b.jpg", viewer.getStringArrayListExtra("photos").get(1));
    }

    @Test
    public void theResidentChartsCountTheTeamsResidents() {
        // Team A ages 70, 5 and 40 with Sex 0, 1, 1 and histories {1,2}, {1}, {}; team B's
        // resident, with history 3, must not count.
        resident(teamA, "甲", 0, 70, "2020-01-05 10:00:00", 1, 2);
        resident(teamA, "乙", 1, 5, null, 1);
        resident(teamA, "丙", 1, 40, null);
        resident(teamB, "丁", 0, 50, null, 3);
        PatientStatsActivity activity = Robolectric.buildActivity(PatientStatsActivity.class, new Intent()).setup().get();
        LinearLayout health = activity.findViewById(R.id.health_container);
        // Two health rows, for history ids 1 and 2; id 1 is held by two residents, matching the
        // first row's 2.
        TestServer.await(() -> health.getChildCount() == 2);
        assertEquals("高血压", Ui.text(health.getChildAt(0), R.id.name));
        assertEquals("2人", Ui.text(health.getChildAt(0), R.id.num));
        PieChart male = activity.findViewById(R.id.pie_male);
        // Entry 0 is 1 and entry 1 is 2, matching one resident with Sex 0 and two with Sex 1.
        assertEquals(1f, male.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        assertEquals(2f, male.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0f);
        IBarDataSet ages = ((BarChart) activity.findViewById(R.id.bar_chart)).getData().getDataSetByIndex(0);
        // Three residents give three buckets with 1 each, at indices 0, 3 and 5; team B's resident
        // adds nothing.
        float[] expected = {1, 0, 0, 1, 0, 1};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ages.getEntryForIndex(i).getY(), 0f);
        }
    }

    /** The summary behind the statistics home. */
    @Test
    public void theAssessmentSummaryCountsTheDoctorsAndTheTeamsRecords() {
        long signed = resident(teamA, "甲", 0, 70, today() + " 09:00:00");
        // find returns the stored row, which is changed in place: the resident is marked as added
        // by doctor 1 and tagged with crowd id 11.
        store.find("patients", "Id", signed).addProperty("AddDoctorId", 1);
        store.find("patients", "Id", signed).add("SpecialCrowdTagIds", array(11));
        resident(teamA, "乙", 1, 30, null);
        // One visit by doctor 1 for team A, the source of ServiceTimes 1.
        add("visits", "TeamId", teamA, "DoctorId", 1, "PatientId", signed, "FinishedTime", "2026-02-01 10:00:00");
        // One-element array so the anonymous callback can hand its result back; the await polls it
        // until set.
        final StatsMainBean[] stats = {null};
        // Calls the summary endpoint directly for team A and doctor 1, without any screen.
        ApiClient.createSecondaryService().getAssessStatistics(teamA, 1).enqueue(new BaseCallback<StatsMainBean>() {
            @Override
            protected void onSuccess(StatsMainBean data) {
                stats[0] = data;
            }
        });
        TestServer.await(() -> stats[0] != null);
        // Signed today, so the one signing counts both for this month and for today.
        assertEquals(1, stats[0].getDoctorAssessStatisticsInfo().getThisMonthSignTotal());
        assertEquals(1, stats[0].getDoctorAssessStatisticsInfo().getTodaySignTotal());
        assertEquals(1, stats[0].getDoctorAssessStatisticsInfo().getServiceTimes());
        // Both team A residents count as patients, only the signed one as a signing.
        assertEquals(2, stats[0].getTeamAssessStatisticsInfo().getPatientTotal());
        assertEquals(1, stats[0].getTeamAssessStatisticsInfo().getSignTotal());
        for (StatsMainBean.SpecialAccessBean crowd : stats[0].getSpecialCrowdStatisticsList()) {
            // Each returned crowd is checked: the one with the asserted name must count the tagged
            // resident once, every other crowd 0.
            assertEquals(crowd.getName(), crowd.getName().equals("老年人") ? 1 : 0, crowd.getCount());
        }
    }
}
