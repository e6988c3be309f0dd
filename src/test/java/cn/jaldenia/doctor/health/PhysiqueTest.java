/*
 * Robolectric tests of the constitution (体质) screens against the in-process test server: a
 * resident's record list, the 33-question questionnaire, the result screen with its advice, and
 * the type pages. Before each test a login runs. Each test then builds one activity from the
 * extras it reads and drives it with the Screens click and row helpers. It then checks the intent
 * started next or the rows the server stored. Lists, submissions and saves arrive asynchronously,
 * so the checks that depend on them wait first with TestServer.await.
 */
package cn.jaldenia.doctor.health;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.common.H5DataActivity;
import cn.jaldenia.doctor.ui.physique.AddPhysiqueActivity;
import cn.jaldenia.doctor.ui.physique.PhyTypeActivity;
import cn.jaldenia.doctor.ui.physique.PhysiqueListActivity;
import cn.jaldenia.doctor.ui.physique.PhysiqueResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhysiqueTest {

    @Before
    public void setUp() {
        // Runs before every test, so each screen is opened with the session that TestServer.login
        // sets up.
        TestServer.login();
    }

    /**
     * Robolectric's setup() creates, starts and resumes the activity with this intent, so its
     * views and extras are in place before the test looks them up.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A resident's constitution records; a row opens its result, the menu a new test. */
    @Test
    public void residentRecordsOpenResultAndNewTest() {
        // patient_id 1 picks whose records are listed; key_question_type is handed on unchanged to
        // the new-test screen, as the last assertion checks.
        PhysiqueListActivity activity = open(PhysiqueListActivity.class,
                new Intent().putExtra("patient_id", 1L).putExtra("key_question_type", 1));
        RecyclerView list = activity.findViewById(R.id.rec);
        // The expected count is taken from the server's own rows for patient 1, so it follows the
        // seeded data rather than a fixed number.
        int stored = Screens.rows("corporeities", 1).size();
        // The list loads asynchronously; reading the count right after setup could find no adapter
        // yet, hence the null check inside the wait.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == stored);
        assertEquals("评定内容：\t气虚质", ((TextView) Screens.row(list, 0).findViewById(R.id.content_tv)).getText().toString());

        Screens.click(Screens.row(list, 0));
        // getNextStartedActivity removes the intent it returns, so the menu click below is checked
        // against its own intent and not this one.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhysiqueResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1L, result.getLongExtra("key_question_id", 0));

        shadowOf(activity).clickMenuItem(R.id.create);
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddPhysiqueActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(1, test.getIntExtra("key_question_type", 0));
    }

    /** The elderly questionnaire answered to the end is scored, stored and its result opened. */
    @Test
    public void questionnaireIsScoredAndStored() {
        AddPhysiqueActivity activity = open(AddPhysiqueActivity.class,
                new Intent().putExtra("patient_id", 4L).putExtra("key_question_type", 1));
        RadioGroup options = activity.findViewById(R.id.option_rg);
        TextView number = activity.findViewById(R.id.number_tv);
        // The counter reads current/total; type 1 has 33 questions.
        assertEquals("1/33题", number.getText().toString());
        // an unanswered question does not let the user go on
        Screens.click(activity.findViewById(R.id.next_tv));
        assertEquals("1/33题", number.getText().toString());

        // "没有" (1 point) to every question: the resident is 平和质
        for (int i = 0; i < 33; i++) {
            // Next is never pressed inside the loop, so each option click must also move on to the
            // following question for 33 clicks to reach the end.
            Screens.click(options.getChildAt(0));
        }
        // After the last answer the next button turns into the submit button, labelled 完成.
        assertEquals("完成", ((TextView) activity.findViewById(R.id.next_tv)).getText().toString());
        Screens.click(activity.findViewById(R.id.next_tv));
        // Submission is asynchronous; the reads of the store and of the started intent below rely
        // on the activity having finished first.
        TestServer.await(activity::isFinishing);

        // The row is read back through the server's store; CorporeityType 1 and PingHeNum 21 are
        // the values expected for all-lowest answers.
        JsonObject stored = Screens.rows("corporeities", 4).get(0);
        assertEquals(1, stored.get("CorporeityType").getAsInt());
        assertEquals(21, stored.get("PingHeNum").getAsInt());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhysiqueResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen must be opened for the Id the server gave the new row.
        assertEquals(stored.get("Id").getAsLong(), result.getLongExtra("key_question_id", 0));
    }

    /** 平和 beside a type over its line stores that type; stepping back and on does not submit the last question unanswered. */
    @Test
    public void typeBesidePingHeIsStoredAndTheLastAnswerAwaited() {
        AddPhysiqueActivity activity = open(AddPhysiqueActivity.class,
                new Intent().putExtra("patient_id", 4L).putExtra("key_question_type", 1));
        RadioGroup options = activity.findViewById(R.id.option_rg);
        // "总是" (5 points) to questions 1, 3 and 14, "没有" to the others: 平和 25, 气虚 12, the other types 4
        for (int i = 0; i < 32; i++) {
            // Option index 4 is the fifth choice and index 0 the first; only 32 answers are given,
            // so the last question stays open.
            Screens.click(options.getChildAt(i == 0 || i == 2 || i == 13 ? 4 : 0));
        }
        // back to question 32 and on again: the last question waits for its answer, nothing is sent
        Screens.click(activity.findViewById(R.id.pre_tv));
        Screens.click(activity.findViewById(R.id.next_tv));
        assertEquals("33/33题", ((TextView) activity.findViewById(R.id.number_tv)).getText().toString());
        // No dialog of any kind has been shown, which the test takes as nothing having been sent.
        assertNull(ShadowDialog.getLatestDialog());

        // Answering the last question is what lets the following next click submit.
        Screens.click(options.getChildAt(0));
        Screens.click(activity.findViewById(R.id.next_tv));
        TestServer.await(activity::isFinishing);
        JsonObject stored = Screens.rows("corporeities", 4).get(0);
        // Against the previous test, the three 总是 answers change the stored type from 1 to 2.
        assertEquals(2, stored.get("CorporeityType").getAsInt());
    }

    /** The result with its advice; the advice is required and saved; the types open their pages. */
    @Test
    public void resultSavesAdviceAndOpensTypes() {
        // Question id 2 is a seeded record for the resident 陈明 with a 平和质 result.
        PhysiqueResultActivity activity = open(PhysiqueResultActivity.class, new Intent().putExtra("key_question_id", 2L));
        // The name label fills in when the record arrives; waiting on it lets the screen load
        // before the result text is read.
        TestServer.await(() -> "姓名：陈明".equals(((TextView) activity.findViewById(R.id.p_name_tv)).getText().toString()));
        assertTrue(((TextView) activity.findViewById(R.id.result_tv)).getText().toString().contains("平和质"));

        Screens.click(activity.findViewById(R.id.save_btn));
        // The toast is checked at once without waiting, so the empty-advice check runs on the
        // click itself.
        assertEquals("请输入建议", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.jianyi_et)).setText("饮食有节，坚持散步。");
        Screens.click(activity.findViewById(R.id.save_btn));
        // The success toast follows the server's answer, so the store is read only after waiting
        // for it.
        TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The advice ends up in the Content field of the same corporeities row, found by Id 2.
        assertEquals("饮食有节，坚持散步。", TestServer.get().store.find("corporeities", "Id", 2).get("Content").getAsString());

        Screens.click(activity.findViewById(R.id.more_tv));
        Intent types = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhyTypeActivity.class.getName(), types.getComponent().getClassName());
        // The more button hands on the result's types as a string list, here only 平和质.
        assertEquals(Arrays.asList("平和质"), types.getStringArrayListExtra("key_phy_type_list"));
    }

    /** The type pages: each type opens its page from the assets. */
    @Test
    public void typePagesOpenTheirAssetPage() throws Exception {
        // The type list comes straight from the intent, so this screen needs no server data.
        PhyTypeActivity activity = open(PhyTypeActivity.class, new Intent().putStringArrayListExtra("key_phy_type_list",
                new ArrayList<>(Arrays.asList("气虚质", "特禀质"))));
        RecyclerView list = activity.findViewById(R.id.rec);
        // One row per passed type, read without waiting because nothing is loaded.
        assertEquals(2, list.getAdapter().getItemCount());
        Screens.click(Screens.row(list, 1));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5DataActivity.class.getName(), page.getComponent().getClassName());
        // The page URL points into the app's assets; the next line opens tebin.html, which throws
        // if the asset is absent.
        assertEquals("file:////android_asset/tebin.html", page.getStringExtra("url"));
        RuntimeEnvironment.getApplication().getAssets().open("tebin.html").close();
    }
}
