/*
 * Opens QnContentActivity through open(), which waits until the form's "症状" text shows. The tests
 * fill answers through the views and check the validation toasts and the plan row that submit
 * changes. Assertions read the row fetched before the submit, so they rely on the store handing
 * back its live rows. The cancellation test relies on the same thing when it sets Status 2 on that
 * row mid-form.
 */
package cn.jaldenia.doctor.follow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.questionnaire.QnContentActivity;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Filling in and submitting a follow-up questionnaire; a done one shown back. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    @Before
    public void setUp() {
        TestServer.login();
        Follow.resetPlans();
    }

    private static Activity open(long planId, boolean finished, boolean confirmed) {
        // position 0 and the two flags decide the mode: new, done and editable, or done and
        // confirmed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QnContentActivity.class)
                .putExtra("questionnaire_plan_id", planId).putExtra("position", 0)
                .putExtra("is_finish", finished).putExtra("is_confirm_follow", confirmed);
        Activity activity = Robolectric.buildActivity(QnContentActivity.class, intent).setup().get();
        TestServer.await(() -> Follow.texts(activity.getWindow().getDecorView()).contains("症状"));
        return activity;
    }

    @Test
    public void answersAreCheckedThenStoredAsDone() {
        String today = LocalDate.now().toString();
        // Takes patient 1's first unfinished plan dated today or later, comparing ISO date text.
        JsonObject plan = Follow.plans(p -> Follow.num(p, "PatientId") == 1 && Follow.num(p, "Status") == 0
                && p.get("Time").getAsString().compareTo(today) >= 0).get(0);
        Activity activity = open(Follow.num(plan, "Id"), false, false);
        View root = activity.getWindow().getDecorView();

        Follow.click(activity.findViewById(R.id.submit));
        // An empty submit stops at the first check, the symptom choice.
        assertEquals("请选择症状", ShadowToast.getTextOfLatestToast());

        Follow.click(Follow.withText(root, "头痛头晕"));
        // The inputs are collected once; the first gets 142, and leaving the second empty makes
        // the next submit name 舒张压.
        List<EditText> inputs = Follow.shown(root, EditText.class);
        inputs.get(0).setText("142");
        Follow.click(activity.findViewById(R.id.submit));
        assertEquals("请填写：舒张压(mmHg)", ShadowToast.getTextOfLatestToast());

        inputs.get(1).setText("91");
        Follow.click(activity.findViewById(R.id.submit));
        // Success finishes the screen, so the wait ends once the store holds the answers.
        TestServer.await(activity::isFinishing);
        assertEquals("随访已完成", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Follow.num(plan, "Status"));
        String answers = plan.get("Answers").toString();
        // The clicked option is stored as the option text "1012" under topic 101, and the typed
        // value as text under topic 102.
        assertTrue(answers, answers.contains("\"TopicId\":101,\"Answer\":\"1012\""));
        assertTrue(answers, answers.contains("\"TopicId\":102,\"Answer\":\"142\""));
        assertEquals(1, Follow.num(plan, "SubmitDoctorId"));
    }

    @Test
    public void aDoneFollowUpShowsItsAnswersAndAConfirmedOneCannotBeChanged() {
        // Plan 2 is done but unconfirmed, so it shows its stored 150 and offers 保存修改; plan 1 is
        // confirmed, so submit is hidden.
        Activity done = open(2, true, false);
        assertEquals("150", Follow.shown(done.getWindow().getDecorView(), EditText.class).get(0).getText().toString());
        assertEquals("保存修改", ((android.widget.TextView) done.findViewById(R.id.submit)).getText().toString());

        Activity confirmed = open(1, true, true);
        assertEquals(View.GONE, confirmed.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void aFollowUpCancelledMeanwhileIsRefused() {
        JsonObject plan = Follow.plans(p -> Follow.num(p, "PatientId") == 3 && Follow.num(p, "Status") == 0).get(0);
        Activity activity = open(Follow.num(plan, "Id"), false, false);
        View root = activity.getWindow().getDecorView();
        Follow.click(Follow.withText(root, "无症状"));
        Follow.shown(root, EditText.class).get(0).setText("7.2");
        // Status 2 is set after the form has loaded, so the server refuses the submit with a
        // toast, keeps the screen open and stores no answers.
        plan.addProperty("Status", 2);
        Follow.click(activity.findViewById(R.id.submit));
        TestServer.await(() -> "该随访计划已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
        assertEquals(0, plan.getAsJsonArray("Answers").size());
    }
}
