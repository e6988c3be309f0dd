/*
 * Drives the follow-up screens under Robolectric against the in-process test server and checks the
 * counts they show against counts computed from the store. setUp logs in and restores the plan
 * tables before each test, so expected values depend only on the seeded rows and today's date.
 * weekOf recomputes the "people/follow-ups" label the main screen should show for a
 * Monday-to-Sunday week, with or without a questionnaire filter. The other tests compare the
 * calendar and done-list counters with values derived from the rows or fixed by the seed. Screens
 * fill their labels after the server answers, so every label check first waits with
 * TestServer.await.
 */
package cn.jaldenia.doctor.follow;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.start.HomeTabsTest;
import cn.jaldenia.doctor.ui.follow.FollowDoneListActivity;
import cn.jaldenia.doctor.ui.follow.FollowUpMainActivity;
import cn.jaldenia.doctor.ui.follow.PlanCalendarActivity;
import cn.jaldenia.doctor.ui.questionnaire.QnContentActivity;
import cn.jaldenia.doctor.xinyang.ui.follow.XinYangFollowDoneListActivity;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The follow-up main screen by week, the plan calendar, the done and to-do lists. */
@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {

    /**
     * Tests here both read and change plans, so the tables are restored before each one and an
     * earlier test's changes never reach this test's counts.
     */
    @Before
    public void setUp() {
        TestServer.login();
        Follow.resetPlans();
    }

    /**
     * 0 is the value the two-argument form treats as "every questionnaire".
     */
    private static String weekOf(LocalDate day) {
        return weekOf(day, 0);
    }

    /** "people/follow-ups" of that Monday-to-Sunday week (of one questionnaire, or of all with 0). */
    private static String weekOf(LocalDate day, long questionnaireId) {
        // with(MONDAY) stays in the same ISO week, so a Wednesday goes back two days and a Sunday
        // goes back six.
        LocalDate monday = day.with(DayOfWeek.MONDAY);
        // Status 2 rows are left out. Time is compared as text against the ISO dates of Monday and
        // Sunday, both bounds inclusive, so the order matches date order only for yyyy-MM-dd text.
        List<JsonObject> plans = Follow.plans(p -> Follow.num(p, "Status") != 2
                && (questionnaireId == 0 || Follow.num(p, "QuestionnaireId") == questionnaireId)
                && p.get("Time").getAsString().compareTo(monday.toString()) >= 0
                && p.get("Time").getAsString().compareTo(monday.plusDays(6).toString()) <= 0);
        // People are counted once each through the set, follow-ups once per row: two plans of
        // patient 1 and one of patient 3 give "2人/3次".
        Set<Long> people = new HashSet<>();
        plans.forEach(p -> people.add(Follow.num(p, "PatientId")));
        return people.size() + "人/" + plans.size() + "次";
    }

    @Test
    public void mainScreenShowsTheWeeksPlansAndStartsOne() {
        Activity activity = Robolectric.buildActivity(FollowUpMainActivity.class, HomeTabsTest.fromWorkbench("随访")).setup().get();
        View root = activity.getWindow().getDecorView();
        TextView stats = activity.findViewById(R.id.stats);
        // The label is empty until the week's answer arrives, so this waits for any text before
        // comparing.
        TestServer.await(() -> stats.getText().length() > 0);
        assertEquals(weekOf(LocalDate.now()), stats.getText().toString());
        // 张建国 is followed up every week
        assertTrue(Follow.texts(root).contains("张建国"));

        // The plan started is read back through the id passed in the "questionnaire_plan_id"
        // extra, and it must belong to patient 1.
        Follow.click(Follow.withText(root, "开始随访"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QnContentActivity.class.getName(), next.getComponent().getClassName());
        JsonObject plan = Follow.store().find("followPlans", "Id", next.getLongExtra("questionnaire_plan_id", 0));
        assertEquals(1, Follow.num(plan, "PatientId"));

        Follow.click(activity.findViewById(R.id.next_week));
        // The label of the next week is recomputed from the store and waited for, because the old
        // week's text stays until the new answer arrives.
        TestServer.await(() -> stats.getText().toString().equals(weekOf(LocalDate.now().plusWeeks(1))));

        // the history menu opens the list of the doctor's variant (this doctor confirms follow-ups)
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.his));
        // The menu item goes straight to onOptionsItemSelected as a RoboMenuItem, so no menu has
        // to be inflated; history type 0 is expected in the started intent.
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(XinYangFollowDoneListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(0, list.getIntExtra("follow_history_type", -1));
    }

    @Test
    public void theWeekIsFilteredByQuestionnaire() {
        // 李秀英's monthly 糖尿病 follow-ups: in the week of the seeded first one and of one a month later
        LocalDate first = LocalDate.parse("2026-10-05");
        // Steps from the seeded first day in 30-day jumps until it is not before this week's
        // Monday. For example, a first day 45 days before that Monday takes two jumps and ends 15
        // days after it.
        while (first.isBefore(LocalDate.now().with(DayOfWeek.MONDAY))) {
            first = first.plusDays(30);
        }
        LocalDate day = first;
        AppCompatActivity activity = Robolectric.buildActivity(FollowUpMainActivity.class).setup().get();
        TextView stats = activity.findViewById(R.id.stats);
        TestServer.await(() -> stats.getText().length() > 0);
        // Both ends are Mondays, so WEEKS.between gives a whole number of weeks and next_week is
        // pressed that many times; this is zero when the day is in the current week.
        long weeks = ChronoUnit.WEEKS.between(LocalDate.now().with(DayOfWeek.MONDAY), day.with(DayOfWeek.MONDAY));
        for (int i = 0; i < weeks; i++) {
            Follow.click(activity.findViewById(R.id.next_week));
        }
        TestServer.await(() -> stats.getText().toString().equals(weekOf(day)));
        // until the questionnaires have come, the menu item only loads them again
        TestServer.await(() -> {
            // The press is repeated inside the wait, and settle runs after each press so that a
            // dialog fragment committed by the press is added before the tag lookup.
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.table));
            Follow.settle();
            return activity.getSupportFragmentManager().findFragmentByTag("table") != null;
        });
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("table")).getDialog()
                .getWindow().getDecorView();
        // The click goes to the whole list row that holds the text, found by climbing up to the
        // RecyclerView's child.
        Follow.click(Follow.row(Follow.withText(dialog, "2. 糖尿病患者随访服务记录表")));
        // Only rows of questionnaire 2 count now, and the seed leaves one such follow-up in that
        // week.
        TestServer.await(() -> stats.getText().toString().equals(weekOf(day, 2)));
        assertEquals("1人/1次", stats.getText().toString());
    }

    @Test
    public void calendarCountsTheFollowUpsToDo() {
        // Undone means Status 0, whatever the date, because the calendar header counts every to-do
        // follow-up.
        List<JsonObject> undone = Follow.plans(p -> Follow.num(p, "Status") == 0);
        Set<Long> people = new HashSet<>();
        undone.forEach(p -> people.add(Follow.num(p, "PatientId")));
        Activity activity = Robolectric.buildActivity(PlanCalendarActivity.class).setup().get();
        TextView num = activity.findViewById(R.id.num);
        TestServer.await(() -> num.getText().length() > 0);
        assertEquals("待完成随访评估：" + people.size() + "人/" + undone.size() + "次", num.getText().toString());
    }

    @Test
    public void doneListShowsTheFinishedFollowUps() {
        // History type 0 is the same value the main screen's history menu passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowDoneListActivity.class)
                .putExtra("follow_history_type", 0);
        Activity activity = Robolectric.buildActivity(FollowDoneListActivity.class, intent).setup().get();
        TextView number = activity.findViewById(R.id.number_tv);
        TestServer.await(() -> number.getText().length() > 0);
        // seeded: two done follow-ups of 张建国, one of 李秀英
        assertEquals("2人/3次", number.getText().toString());
        String shown = Follow.texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("张建国") && shown.contains("李秀英"));
    }

    @Test
    public void confirmingDoctorsFilterDoneFollowUpsByConfirmation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XinYangFollowDoneListActivity.class)
                .putExtra("follow_history_type", 0);
        Activity activity = Robolectric.buildActivity(XinYangFollowDoneListActivity.class, intent).setup().get();
        TextView number = activity.findViewById(R.id.number_tv);
        // The unconfirmed and confirmed filters split the three done follow-ups 2 and 1, so the
        // two filtered counts add up to the unfiltered one.
        TestServer.await(() -> number.getText().toString().equals("2人/3次"));
        Follow.click(activity.findViewById(R.id.unconfirm_rb));
        TestServer.await(() -> number.getText().toString().equals("2人/2次"));
        Follow.click(activity.findViewById(R.id.confirm_rb));
        TestServer.await(() -> number.getText().toString().equals("1人/1次"));
    }
}
