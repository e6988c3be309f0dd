/*
 * Covers the batch screen that changes or deletes the plans of picked residents, and the
 * single-resident screen of plan cards. residentsWithPlans opens the batch screen, applies the
 * drawer filter on its default form and selects all listed residents. The batch tests then act on
 * that selection and check patient 1's followProjects rows. The single-resident tests start
 * ModifyPersonalPlanActivity with patient extras and work on its cards. Each test starts from
 * restored plan tables.
 */
package cn.jaldenia.doctor.follow;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.follow.ModifyAssignedPersonalActivity;
import cn.jaldenia.doctor.ui.follow.ModifyPersonalPlanActivity;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static cn.jaldenia.doctor.common.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Batch modifying and deleting the plans of picked residents; editing one resident's plans. */
@RunWith(RobolectricTestRunner.class)
public class PlanModifyTest {

    @Before
    public void setUp() {
        TestServer.login();
        Follow.resetPlans();
    }

    /**
     * Returns the followProjects rows of one patient in store order, which the add test relies on
     * when it takes index 1 as the new project.
     */
    private static List<JsonObject> projects(long patientId) {
        return Follow.store().where("followProjects", p -> Follow.num(p, "PatientId") == patientId);
    }

    /** Opens the screen and lists the residents with a plan of the first questionnaire (高血压: 张建国). */
    private static AppCompatActivity residentsWithPlans() {
        AppCompatActivity activity = Robolectric.buildActivity(ModifyAssignedPersonalActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        Follow.click(activity.findViewById(R.id.filter_tv));
        // the drawer slides in while frames are drawn, which Robolectric does not do: end the slide
        ((DrawerLayout) activity.findViewById(R.id.drawlayout)).openDrawer(Gravity.RIGHT, false);
        // The filter uses the form only once it has loaded, so complete is pressed only after its
        // name is shown.
        TestServer.await(() -> Follow.texts(root).contains("高血压随访"));
        Follow.click(activity.findViewById(R.id.complete_btn));
        // The filtered list must show patient 1 before 全选, or the selection would be empty.
        TestServer.await(() -> Follow.texts(root).contains("张建国"));
        ((DrawerLayout) activity.findViewById(R.id.drawlayout)).closeDrawer(Gravity.RIGHT, false);
        tap(activity, "全选");
        return activity;
    }

    @Test
    public void resetGoesBackToTheFirstQuestionnaire() {
        // A fresh screen is built here instead of residentsWithPlans, because the filter must
        // change before complete is pressed.
        AppCompatActivity activity = Robolectric.buildActivity(ModifyAssignedPersonalActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        Follow.click(activity.findViewById(R.id.filter_tv));
        ((DrawerLayout) activity.findViewById(R.id.drawlayout)).openDrawer(Gravity.RIGHT, false);
        TestServer.await(() -> Follow.texts(root).contains("糖尿病随访"));
        // another form, then 重置: the filter is on 高血压随访 again (张建国's plan, not 李秀英's 糖尿病 one)
        Follow.click((View) Follow.withText(root, "糖尿病随访").getParent());
        // Reset is pressed after a different form was picked, then complete applies the filter
        // without any further choice.
        Follow.click(activity.findViewById(R.id.reset_btn));
        Follow.click(activity.findViewById(R.id.complete_btn));
        // Waiting for either name lets a wrongly filtered list fail the asserts instead of timing
        // out.
        TestServer.await(() -> Follow.texts(root).contains("张建国") || Follow.texts(root).contains("李秀英"));
        assertTrue(Follow.texts(root).contains("张建国"));
        assertFalse(Follow.texts(root).contains("李秀英"));
    }

    @Test
    public void pickedResidentsPlansAreModifiedInOneGo() {
        AppCompatActivity activity = residentsWithPlans();
        tap(activity, "批量修改");
        // The dialog is looked up by its fragment tag once the batch answer or press has added it.
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("batchModifyDialog") != null);
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("batchModifyDialog"))
                .getDialog().getWindow().getDecorView();
        // The option's text sits inside a frame that takes the touch, so its parent is clicked.
        // Choosing 门诊 is expected to store fashion 3 and leave the 7-day cycle as it was.
        Follow.click((View) Follow.withText(dialog, "门诊").getParent());
        Follow.click(dialog.findViewById(R.id.ok));
        TestServer.await(() -> "批量修改成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject project = projects(1).get(0);
        assertEquals(3, Follow.num(project, "InvestigationFashion"));
        assertEquals(7, Follow.num(project, "PeriodDays"));
        // the change refreshes the list: its answer must reach this test's screen, not the next test's start
        TestServer.settle();
    }

    @Test
    public void pickedResidentsPlansAreDeleted() {
        AppCompatActivity activity = residentsWithPlans();
        tap(activity, "删除");
        // Deleting asks first, and confirm presses the positive button of the latest dialog.
        Follow.confirm();
        TestServer.await(() -> "删除计划成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The project goes away, but two plan rows of patient 1 remain in followPlans.
        assertTrue(projects(1).isEmpty());
        // the follow-ups already done stay
        assertEquals(2, Follow.plans(p -> Follow.num(p, "PatientId") == 1).size());
    }

    @Test
    public void oneResidentsPlanIsAddedAfterItsQuestionnaireIsChosen() {
        // key_from_add_or_modify 1 opens the screen with the saved plan plus an empty second card.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPersonalPlanActivity.class)
                .putExtra("patient_id", 1L).putExtra("patient_name", "张建国").putExtra("patient_sex", "男")
                .putExtra("patient_age", 68).putExtra("key_from_add_or_modify", 1);
        AppCompatActivity activity = Robolectric.buildActivity(ModifyPersonalPlanActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // the saved plan, and a new card to fill in
        TestServer.await(() -> Follow.texts(root).contains("计划2"));
        assertTrue(Follow.texts(root).contains("高血压患者随访服务记录表"));

        // The shown buttons are collected once, and the last one is taken as the new card's save;
        // the same list is reused after the type is chosen.
        List<View> saves = Follow.shown(root, android.widget.Button.class).stream().map(b -> (View) b)
                .collect(java.util.stream.Collectors.toList());
        Follow.click(saves.get(saves.size() - 1));
        // Saving the empty card is refused with a toast naming card 2, and nothing is stored.
        assertEquals("请选择计划2的随访内容", ShadowToast.getTextOfLatestToast());

        // Every TextView with the type id is collected, including hidden ones; index 1 is the new
        // card's.
        List<View> types = Follow.all(root, android.widget.TextView.class).stream()
                .filter(v -> v.getId() == R.id.type).collect(java.util.stream.Collectors.toList());
        Follow.click(types.get(1));
        // Item 1 of the list is questionnaire 2, which the added project must carry with the
        // default 7-day cycle.
        Follow.choose(activity, "type", 1);
        Follow.click(saves.get(saves.size() - 1));
        TestServer.await(() -> "添加计划成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, projects(1).size());
        JsonObject added = projects(1).get(1);
        assertEquals(2, Follow.num(added, "QuestionnaireId"));
        assertEquals(7, Follow.num(added, "PeriodDays"));
    }

    @Test
    public void oneResidentsSavedPlanIsDeleted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPersonalPlanActivity.class)
                .putExtra("patient_id", 3L).putExtra("patient_name", "李秀英").putExtra("patient_sex", "女")
                .putExtra("key_from_add_or_modify", 2);
        AppCompatActivity activity = Robolectric.buildActivity(ModifyPersonalPlanActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        TestServer.await(() -> Follow.texts(root).contains("糖尿病患者随访服务记录表"));
        Follow.click(Follow.withText(root, "删除"));
        Follow.confirm();
        TestServer.await(() -> "删除计划成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(projects(3).isEmpty());
        // After the delete, the card's label is gone from the screen and patient 3 has no project
        // left in the store.
        assertTrue(!Follow.texts(root).contains("计划1"));
    }
}
