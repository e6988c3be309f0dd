/*
 * Robolectric tests for screens that lead to the resident's home or to the resident chooser. The
 * monthly-sign statistics are followed into a resident's home. A personal plan and a community
 * round each send the doctor to ChoosePatientActivity, and a chosen resident is fed back to the
 * plan. The seed record is edited in the store before the statistics load. Workbench and timeline
 * intents come from HomeTabsTest and Patients.
 */
package cn.jaldenia.doctor.patient;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.bean.PatientBean;
import cn.jaldenia.doctor.start.HomeTabsTest;
import cn.jaldenia.doctor.ui.commround.RoundActivity;
import cn.jaldenia.doctor.ui.follow.AddPersonalPlanActivity;
import cn.jaldenia.doctor.ui.patient.ChoosePatientActivity;
import cn.jaldenia.doctor.ui.patient.PatientHomeActivity;
import cn.jaldenia.doctor.ui.statistics.MyStatsActivity;
import cn.jaldenia.doctor.ui.statistics.StatisticsMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static cn.jaldenia.doctor.patient.Patients.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that open the resident's home or the resident chooser. */
@RunWith(RobolectricTestRunner.class)
public class WaitingScreensTest {
    @Before
    public void setUp() {
        // Logs in before each test, so every screen below loads its data as a logged-in user.
        TestServer.login();
    }

    @Test
    public void myMonthsSignsOpenTheResidentsHome() {
        // a sign of this month by the seed doctor
        Patients.store().find("patients", "Id", 2).addProperty("StartTime",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        StatisticsMainActivity main = Robolectric.buildActivity(StatisticsMainActivity.class, HomeTabsTest.fromWorkbench("考核统计")).setup().get();
        Patients.click(main.findViewById(R.id.count_my_month_sign));
        Intent stats = Patients.next(main, MyStatsActivity.class);
        // Tapping count_my_month_sign opens the statistics list with stats type 0.
        assertEquals(0, stats.getIntExtra("key_stats_type", -1));

        MyStatsActivity activity = Robolectric.buildActivity(MyStatsActivity.class, stats).setup().get();
        RecyclerView rec = activity.findViewById(R.id.rec);
        // Only a non-empty list is awaited, since the store may hold other signs of this month.
        TestServer.await(() -> rec.getAdapter().getItemCount() > 0);
        Patients.settle();
        Patients.click(rec.getChildAt(0));
        Intent home = Patients.next(activity, PatientHomeActivity.class);
        // The first row's resident is opened as signed, with patient id 2.
        assertTrue(home.getBooleanExtra("sign_state", false));
        assertEquals(2L, home.getLongExtra("patient_id", 0));
    }

    @Test
    public void aPersonalPlanAndARoundPickTheirResident() {
        AddPersonalPlanActivity plan = Robolectric.buildActivity(AddPersonalPlanActivity.class, new Intent()).setup().get();
        // Opening the plan screen starts the chooser at once, for a result with request code 610.
        ShadowActivity.IntentForResult choose = shadowOf(plan).getNextStartedActivityForResult();
        assertEquals(ChoosePatientActivity.class.getName(), choose.intent.getComponent().getClassName());
        assertEquals(610, choose.requestCode);
        PatientBean patient = new PatientBean();
        patient.setId(3);
        patient.setName("李秀英");
        // Feeding a chosen resident back as the result fills the plan's name field.
        shadowOf(plan).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("patient", patient));
        assertEquals("李秀英", text(plan.getWindow().getDecorView(), R.id.name));

        RoundActivity round = Robolectric.buildActivity(RoundActivity.class, HomeTabsTest.fromWorkbench("社区巡诊")).setup().get();
        choose = shadowOf(round).getNextStartedActivityForResult();
        assertEquals(ChoosePatientActivity.class.getName(), choose.intent.getComponent().getClassName());
        // The round from the workbench also opens the chooser first, with the boolean mode extra
        // set.
        assertTrue(choose.intent.getBooleanExtra("mode", false));

        // Opened from a resident's timeline via 更多 and 巡诊, the round already knows its resident
        // and loads the name itself.
        RoundActivity known = Robolectric.buildActivity(RoundActivity.class, Patients.fromSession(1, "更多", "巡诊")).setup().get();
        TestServer.await(() -> text(known.getWindow().getDecorView(), R.id.name).equals("张建国"));
    }
}
