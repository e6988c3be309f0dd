/*
 * Robolectric tests drive the follow-up screens against TestServer, after a login and a reset of
 * the follow-up plans in setUp that every test relies on. Each test builds an activity from an
 * Intent carrying a patient id and clicks views through the Follow helpers. It then reads the
 * Intent the shadow activity recorded as started next and checks its target class and extras. Two
 * tests build TempFollowActivity. One follows a temporary follow-up from the choice of type to its
 * stored plan row, and to the Status change when the questionnaire is left. The other recreates
 * the screen with dialogs open and checks, by fragment tag, which dialogs come back.
 */
package cn.jaldenia.doctor.follow;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.follow.DatePickerDialog;
import cn.jaldenia.doctor.ui.follow.ModifyPersonalPlanActivity;
import cn.jaldenia.doctor.ui.follow.TempFollowActivity;
import cn.jaldenia.doctor.ui.patient.FollowListActivity;
import cn.jaldenia.doctor.ui.questionnaire.QnContentActivity;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.xinyang.ui.patient.XinYangFollowListActivity;

import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A resident's follow-up list (the confirming doctors' variant), its hand-over to adding a follow-up plan, and a temporary follow-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ResidentFollowTest {

    @Before
    public void setUp() {
        // Login comes first so every screen's request is made as a signed-in doctor. Plans are
        // reset before each test so that a plan added or changed by one test, such as the
        // temporary follow-up's, does not alter the rows another test reads.
        TestServer.login();
        Follow.resetPlans();
    }

    @Test
    public void residentsListShowsToDoAndDoneWithTheirConfirmation() {
        // The id is put as a long (1L). Later checks read ids back with getLongExtra, which
        // returns its default for an extra stored as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XinYangFollowListActivity.class)
                .putExtra("patient_id", 1L).putExtra("patient_name", "张建国");
        // setup() runs create, start, post-create, resume and visible, so the pager and its first
        // page exist before any lookup.
        AppCompatActivity activity = Robolectric.buildActivity(XinYangFollowListActivity.class, intent).setup().get();
        // All text searches start from the decor view, so views on either pager page are found
        // without knowing which fragment holds them.
        View root = activity.getWindow().getDecorView();
        // the to-do tab: follow-ups to start or to change
        TestServer.await(() -> Follow.texts(root).contains("修改随访") || Follow.texts(root).contains("开始随访"));
        // The form title is only checked after one of the two action texts has appeared, so the
        // to-do list has loaded by then.
        assertTrue(Follow.texts(root).contains("高血压患者随访服务记录表"));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        // setCurrentItem(1, false) switches to the second page without animation; the wait then
        // covers that page's own list load.
        TestServer.await(() -> Follow.texts(root).contains("已确认"));
        assertTrue(Follow.texts(root).contains("待确认"));
        // a confirmed follow-up opens read-only
        Follow.click(Follow.row(Follow.withText(root, "已确认")));
        // getNextStartedActivity takes the oldest recorded start off the shadow's queue, so each
        // call returns the next activity started after the previous read.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QnContentActivity.class.getName(), next.getComponent().getClassName());
        // The row's plan id and the confirm flag must both travel to the questionnaire; a missing
        // extra would read as 0 or false and fail these checks.
        assertEquals(1, next.getLongExtra("questionnaire_plan_id", 0));
        assertTrue(next.getBooleanExtra("is_confirm_follow", false));

        // The temporary follow-up entry is reached from the same list and must forward the same
        // patient id.
        Follow.click(activity.findViewById(R.id.temp_follow_tv));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TempFollowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getLongExtra("patient_id", 0));
    }

    /** From both lists: 添加随访计划 hands on the avatar and address that the resident's home gave. */
    @Test
    public void addingAPlanHandsOnTheResidentsHeader() {
        // The avatar is built on AppConfig.OSS_URL, so the check compares the full URL the list
        // forwards, not a relative path.
        String avatar = AppConfig.OSS_URL + "patient/avatar/1.jpg";
        // The same steps run for both list screens, so each must forward the header extras in the
        // same way.
        for (Class<? extends AppCompatActivity> screen : Arrays.asList(FollowListActivity.class, XinYangFollowListActivity.class)) {
            // Sex 0 and age 68 are sent with the other header extras, but only the avatar, address
            // and name are checked afterwards.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("patient_id", 1L)
                    .putExtra("patient_name", "张建国").putExtra("patient_sex", 0).putExtra("patient_age", 68)
                    .putExtra("patient_avatar", avatar).putExtra("patient_address", "幸福社区");
            AppCompatActivity list = Robolectric.buildActivity(screen, intent).setup().get();
            // The click only records a start, so the plan screen is built by hand from the
            // recorded Intent.
            Follow.click(list.findViewById(R.id.add_follow_plan_tv));
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(avatar, next.getStringExtra("patient_avatar"));
            // Building ModifyPersonalPlanActivity from the forwarded Intent checks that the
            // address and name reach its views, not only its extras.
            AppCompatActivity plan = Robolectric.buildActivity(ModifyPersonalPlanActivity.class, next).setup().get();
            assertEquals("幸福社区", ((TextView) plan.findViewById(R.id.address)).getText().toString());
            assertEquals("张建国", ((TextView) plan.findViewById(R.id.name)).getText().toString());
        }
    }

    @Test
    public void aTemporaryFollowUpIsStartedAndDroppedWhenLeftUnsaved() {
        // Patient 4 is used here; the plan created later must carry this id as PatientId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TempFollowActivity.class)
                .putExtra("patient_id", 4L).putExtra("patient_name", "李小明");
        AppCompatActivity activity = Robolectric.buildActivity(TempFollowActivity.class, intent).setup().get();
        // Pressing next before any type is chosen is refused with a toast and starts nothing.
        Follow.click(activity.findViewById(R.id.next));
        assertEquals("请选择随访内容", ShadowToast.getTextOfLatestToast());

        // until the questionnaires have come, a tap on the type only loads them again
        TestServer.await(() -> {
            // Each pass clicks the type view again and returns true only once a fragment tagged
            // "type" is attached.
            Follow.click(activity.findViewById(R.id.type));
            return activity.getSupportFragmentManager().findFragmentByTag("type") != null;
        });
        // Index 1 of the type picker is expected to map to questionnaire id 2, as the
        // QuestionnaireId check below requires.
        Follow.choose(activity, "type", 1);
        Follow.click(activity.findViewById(R.id.next));
        // The screen finishes once the plan is created; waiting on isFinishing means the
        // questionnaire start has been recorded before it is read.
        TestServer.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("is_temp_follow", false));
        // The plan is looked up in the server store by the id the Intent carries, which ties the
        // stored row to the questionnaire that will open.
        JsonObject plan = Follow.store().find("followPlans", "Id", next.getLongExtra("questionnaire_plan_id", 0));
        assertEquals(4, Follow.num(plan, "PatientId"));
        assertEquals(2, Follow.num(plan, "QuestionnaireId"));
        // Status 0 is the state of the freshly created plan; leaving the questionnaire is expected
        // to move it to 2.
        assertEquals(0, Follow.num(plan, "Status"));

        // leaving the questionnaire without submitting drops the temporary follow-up
        AppCompatActivity qn = Robolectric.buildActivity(QnContentActivity.class, next).setup().get();
        // The back press is sent only after a question label shows, so the questionnaire has
        // loaded by then.
        TestServer.await(() -> Follow.texts(qn.getWindow().getDecorView()).contains("空腹血糖(mmol/L)"));
        // Back on an unsubmitted questionnaire raises an AlertDialog instead of finishing; the
        // next line presses that dialog's negative button.
        qn.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Status 2 is the value the dropped plan is expected to reach.
        TestServer.await(() -> Follow.num(plan, "Status") == 2);
    }

    /**
     * The temporary follow-up re-created (a rotation) with a dialog open: the date picker comes back; the
     * doctors' one, whose list went with the old screen, closes.
     */
    @Test
    public void openDialogsOutliveARecreatedScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TempFollowActivity.class)
                .putExtra("patient_id", 4L).putExtra("patient_name", "李小明");
        // The ActivityController is kept, not the activity, because recreate() replaces the
        // instance; screen.get() has to be called again after each recreation.
        ActivityController<TempFollowActivity> screen = Robolectric.buildActivity(TempFollowActivity.class, intent).setup();
        TestServer.await(() -> {
            // The doctor picker depends on a server list, so the click is repeated until a
            // fragment tagged "doctor" exists.
            Follow.click(screen.get().findViewById(R.id.doctor));
            return screen.get().getSupportFragmentManager().findFragmentByTag("doctor") != null;
        });
        // recreate() saves state, destroys the activity and builds a new one, so only fragments
        // restored through the fragment manager are still there.
        screen.recreate();
        // After recreation the doctor picker is expected to go away on its own, so the wait ends
        // when its tag no longer resolves.
        TestServer.await(() -> screen.get().getSupportFragmentManager().findFragmentByTag("doctor") == null);

        // The date picker needs no loaded list, so a single click opens it.
        Follow.click(screen.get().findViewById(R.id.date));
        screen.recreate();
        // TestServer.settle runs before the lookup so that pending work can attach the restored
        // dialog fragment.
        TestServer.settle();
        // instanceof is false for null, so this one check covers both that a "date" fragment
        // exists and that it is the app's DatePickerDialog.
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("date") instanceof DatePickerDialog);
    }
}

