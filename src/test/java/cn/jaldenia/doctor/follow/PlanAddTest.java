/*
 * Covers picking residents and creating follow-up plans for them. One test drives
 * AssignedPersonal's filter drawer and name search, then checks the extras it hands to
 * BatchAddPlanActivity. The other tests start BatchAddPlanActivity or AddPersonalPlanActivity
 * directly with hand-built extras. They then read the followProjects or followPlans rows that the
 * save wrote to the store, or check the toast that refused the save. Each test starts logged in
 * with the plan tables restored.
 */
package cn.jaldenia.doctor.follow;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.follow.AddPersonalPlanActivity;
import cn.jaldenia.doctor.ui.follow.AssignedPersonal;
import cn.jaldenia.doctor.ui.follow.BatchAddPlanActivity;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static cn.jaldenia.doctor.common.Views.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking residents by tags and name for new plans, adding the plans for all of them or card by card. */
@RunWith(RobolectricTestRunner.class)
public class PlanAddTest {

    /**
     * Plans added by one test would change another's resident filter and row counts, so the tables
     * are restored first.
     */
    @Before
    public void setUp() {
        TestServer.login();
        Follow.resetPlans();
    }

    @Test
    public void residentsArePickedByTagsAndByName() {
        // The heading with the resident count is the sign that the first list answer has been
        // shown.
        Activity activity = Robolectric.buildActivity(AssignedPersonal.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // four signed residents in the doctor's team
        TestServer.await(() -> Follow.texts(root).contains("已查到您分管居民4人"));

        // 高血压 among residents without a 高血压 plan yet: 张建国 has one, so only 王淑芬
        Follow.click(activity.findViewById(R.id.filter_tv));
        // the drawer slides in while frames are drawn, which Robolectric does not do: end the slide
        ((DrawerLayout) activity.findViewById(R.id.drawlayout)).openDrawer(Gravity.RIGHT, false);
        // the tags and the forms come from the server in two answers: wait for the tag itself and for the form
        // "高血压随访", which the filter uses once it has loaded (residents without a plan of that form)
        TestServer.await(() -> Follow.texts(root).contains("|高血压|") && Follow.texts(root).contains("|高血压随访|"));
        // a tag takes the touch on the frame around its text
        Follow.click((View) Follow.withText(root, "高血压").getParent());
        // The tag choice takes effect only when complete_btn applies the filter.
        Follow.click(activity.findViewById(R.id.complete_btn));
        // 王淑芬 was listed before the filter too: wait for the filtered list, without 张建国
        TestServer.await(() -> Follow.texts(root).contains("王淑芬") && !Follow.texts(root).contains("张建国"));
        ((DrawerLayout) activity.findViewById(R.id.drawlayout)).closeDrawer(Gravity.RIGHT, false);

        // 全选 selects only the residents listed after the filter, so the ids passed on hold just
        // patient 2.
        tap(activity, "全选");
        tap(activity, "添加计划");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BatchAddPlanActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(new long[]{2}, next.getLongArrayExtra("selected_patient_ids"));
        // The questionnaire the filter worked on travels on as the plan's questionnaire, and the
        // picked tags travel as "all_tag".
        assertEquals(1, next.getLongExtra("questionnaire_plan_id", 0));
        assertEquals(Arrays.asList("高血压"), next.getSerializableExtra("all_tag"));

        EditText search = activity.findViewById(R.id.search_et);
        search.setText("陈");
        // The search runs on the IME send action and not on typing, so the action is dispatched
        // directly.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestServer.await(() -> Follow.texts(root).contains("陈晓红"));
        // One search for a single character lists every resident whose name matches, here two of
        // them.
        assertTrue(Follow.texts(root).contains("陈明"));
    }

    @Test
    public void aHospitalWithoutQuestionnairesIsToldSoOnAddingPlans() {
        // the doctor's hospital has no follow-up forms
        Follow.store().table("questionnaires").clear();
        Activity activity = Robolectric.buildActivity(AssignedPersonal.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TestServer.await(() -> Follow.texts(root).contains("已查到您分管居民4人"));
        EditText search = activity.findViewById(R.id.search_et);
        search.setText("陈");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestServer.await(() -> Follow.texts(root).contains("陈晓红"));

        tap(activity, "全选");
        // With no questionnaires, adding plans shows a toast and starts no screen, so the next
        // started activity is null.
        tap(activity, "添加计划");
        assertEquals("暂无随访表单", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void plansAreAddedForEveryPickedResident() {
        // These extras match what AssignedPersonal passes after a filter on questionnaire 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchAddPlanActivity.class)
                .putExtra("selected_patient_ids", new long[]{2, 4})
                .putExtra("all_tag", new ArrayList<>(Arrays.asList("高血压")))
                .putExtra("questionnaire_plan_id", 1L)
                .putExtra("questionnaire_plan_name", "高血压患者随访服务记录表");
        Activity activity = Robolectric.buildActivity(BatchAddPlanActivity.class, intent).setup().get();
        Follow.click(activity.findViewById(R.id.save));
        // The save answers asynchronously, and the screen finishes only after success, so
        // finishing marks the moment the store has been written.
        TestServer.await(activity::isFinishing);
        assertEquals("添加计划成功！", ShadowToast.getTextOfLatestToast());
        // Each picked patient gets exactly one project. The intent set no cycle, fashion or date,
        // so 7, 1 and today are the values the screen fills in when those are left untouched.
        for (long patientId : new long[]{2, 4}) {
            List<JsonObject> projects = Follow.store().where("followProjects", p -> Follow.num(p, "PatientId") == patientId);
            assertEquals(1, projects.size());
            JsonObject project = projects.get(0);
            assertEquals(1, Follow.num(project, "QuestionnaireId"));
            assertEquals(7, Follow.num(project, "PeriodDays"));
            assertEquals(1, Follow.num(project, "InvestigationFashion"));
            assertEquals(LocalDate.now().toString(), project.get("Time").getAsString());
            assertEquals("[1]", project.get("DoctorIdList").toString());
        }
    }

    /** The older personal-plan screen stores a plan for each of its cards, with the card's cycle. */
    @Test
    public void everyCardOfTheOlderPlanScreenIsStored() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPersonalPlanActivity.class).putExtra("patient_id", 3L);
        AddPersonalPlanActivity activity = Robolectric.buildActivity(AddPersonalPlanActivity.class, intent).setup().get();
        // The private "questionnaires" field is read by reflection; the type list can only be
        // chosen from once it is non-null.
        TestServer.await(() -> ReflectionHelpers.getField(activity, "questionnaires") != null);
        // After add, the container holds the two cards that the loop below picks types for.
        Follow.click(activity.findViewById(R.id.add));
        ViewGroup cards = activity.findViewById(R.id.card_container);
        for (int i = 0; i < 2; i++) {
            // Card i gets list item i, so card 0 takes questionnaire 1 and card 1 takes
            // questionnaire 2, as the asserts expect.
            Follow.click(cards.getChildAt(i).findViewById(R.id.type));
            Follow.choose(activity, "type", i);
        }
        // Only the second card's cycle is changed, to item 2, which is stored as 30 days; the
        // first card keeps 7.
        Follow.click(cards.getChildAt(1).findViewById(R.id.cycle));
        Follow.choose(activity, "cycle", 2);
        Follow.click(activity.findViewById(R.id.save));
        TestServer.await(activity::isFinishing);
        // The asserts index the rows in the order the cards were saved, so they rely on the store
        // keeping that insertion order.
        List<JsonObject> plans = Follow.plans(p -> Follow.num(p, "PatientId") == 3 && Follow.num(p, "ProjectId") == 0);
        assertEquals(2, plans.size());
        assertEquals(1, Follow.num(plans.get(0), "QuestionnaireId"));
        assertEquals(2, Follow.num(plans.get(1), "QuestionnaireId"));
        assertEquals(7, Follow.num(plans.get(0), "PeriodDays"));
        assertEquals(30, Follow.num(plans.get(1), "PeriodDays"));
    }

    @Test
    public void aPlanWithoutQuestionnaireIsRefused() {
        // No "questionnaire_plan_id" extra is given, so the save is refused with a toast and the
        // screen stays open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchAddPlanActivity.class)
                .putExtra("selected_patient_ids", new long[]{2})
                .putExtra("all_tag", new ArrayList<String>());
        Activity activity = Robolectric.buildActivity(BatchAddPlanActivity.class, intent).setup().get();
        Follow.click(activity.findViewById(R.id.save));
        assertEquals("请选择随访内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
