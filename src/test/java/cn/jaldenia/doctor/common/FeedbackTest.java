/*
 * Robolectric tests of the feedback screen against TestServer. setUp logs in and builds the
 * activity. Each test types into the text field, taps submit through Views.click, and then checks
 * the toast, whether the screen is finishing, and the server's "feedbacks" table. The first test
 * has to wait for the submit to finish; the second expects the refusal at once, with no request
 * sent.
 */
package cn.jaldenia.doctor.common;

import android.widget.EditText;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.common.FeedbackActivity;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.jaldenia.doctor.common.Views.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sending feedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private FeedbackActivity activity;

    @Before
    public void setUp() {
        TestServer.login();
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @Test
    public void feedbackIsStoredWithTheDoctorAndTheScreenCloses() {
        ((EditText) activity.findViewById(R.id.text)).setText("  随访表能否按社区筛选？ ");
        // Clears earlier toasts so that the wait below ends only on the toast this submit
        // produces.
        ShadowToast.reset();
        click(activity.findViewById(R.id.submit));
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交反馈成功，谢谢！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        List<JsonObject> rows = TestServer.get().store.table("feedbacks");
        JsonObject last = rows.get(rows.size() - 1);
        // The stored content lacks the spaces typed around it, so the text is trimmed somewhere
        // between the field and the stored row.
        assertEquals("随访表能否按社区筛选？", last.get("Content").getAsString());
        // The row is tied to the doctor with Id 1, the account TestServer.login leaves signed in.
        assertEquals(1L, last.get("DoctorId").getAsLong());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        // The count is taken before submitting so the last check can show that no row was added;
        // no wait is needed because blank text is refused without reaching the server.
        int before = TestServer.get().store.table("feedbacks").size();
        ((EditText) activity.findViewById(R.id.text)).setText("   ");
        click(activity.findViewById(R.id.submit));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(TestServer.get().store.table("feedbacks").size() == before);
    }
}
