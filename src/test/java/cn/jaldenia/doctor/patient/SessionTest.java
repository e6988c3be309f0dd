/*
 * Robolectric tests for the timeline screen, reached from the resident's home. The first test
 * takes the intent the home screen sends and builds the timeline from it. It then checks the row
 * count against the resident's consultations, opens the answered consultation and opens the care
 * team from the menu. The second test taps the quick actions and checks the screen each one opens.
 */
package cn.jaldenia.doctor.patient;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.common.Views;
import cn.jaldenia.doctor.ui.patient.FAQActivity;
import cn.jaldenia.doctor.ui.patient.MemberActivity;
import cn.jaldenia.doctor.ui.patient.PatientHomeActivity;
import cn.jaldenia.doctor.ui.session.SessionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.jaldenia.doctor.patient.Patients.text;
import static org.junit.Assert.assertEquals;

/** The resident's timeline from the resident's home; its events open their screens, its menu the care team. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @Before
    public void setUp() {
        // Logs in before each test, so every screen below loads its data as a logged-in user.
        TestServer.login();
    }

    @Test
    public void theTimelineShowsTheResidentsEventsAndOpensThem() {
        PatientHomeActivity home = Robolectric.buildActivity(PatientHomeActivity.class, Patients.resident(1)).setup().get();
        // The home screen shows the name once its load returns; the 发消息 tap waits for that load.
        TestServer.await(() -> text(home.getWindow().getDecorView(), R.id.name).equals("张建国"));
        Views.tap(home, "发消息");
        Intent intent = Patients.next(home, SessionActivity.class);
        assertEquals("张建国", intent.getStringExtra("patient_name"));

        // The timeline is built from the very intent the home screen sent, so the hand-off between
        // the two screens is what gets tested.
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class, intent).setup().get();
        RecyclerView rec = session.findViewById(R.id.rec);
        // The expected row count comes from the resident's consultations in the store.
        int events = Patients.store().where("consultations", c -> c.get("PatientId").getAsLong() == 1).size();
        TestServer.await(() -> rec.getAdapter().getItemCount() == events);
        Patients.click(Patients.rowWith(rec, "回复内容"));
        assertEquals("2", Patients.next(session, FAQActivity.class).getStringExtra("ask_id"));

        Views.tap(session, "团队成员");
        // The care-team screen gets the resident id as a long extra, 1 here.
        assertEquals(1L, Patients.next(session, MemberActivity.class).getLongExtra("patient_id", 0));
    }

    /** The quick actions that the other tests don't take open the screens they name; 更多 shows the second four. */
    @Test
    public void theQuickActionsOpenWhatTheyName() {
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class, Patients.fromHome(1, "发消息")).setup().get();
        // The labels and target names alternate in pairs. 更多 has null as its target because it
        // only shows the second set of actions.
        Patients.opens(session, "家庭病床", "Bed", "健康档案", "HealthRecord", "更多", null, "随访", "FollowList");
    }
}
