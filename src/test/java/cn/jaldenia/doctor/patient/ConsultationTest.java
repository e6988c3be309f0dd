/*
 * Three tests on the consultations stored for resident 1. In ConsultationActivity, the pending
 * question's row opens AskActivity with ask_id "1". AskActivity refuses a reply that is too short
 * and keeps the typed reply after being destroyed and rebuilt. On submit it stores the answer and
 * the answering doctor's name in consultation 1 and finishes. FAQActivity shows answered
 * consultation 2 with its question and answer.
 */
package cn.jaldenia.doctor.patient;

import android.content.Intent;
import android.view.View;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.patient.AskActivity;
import cn.jaldenia.doctor.ui.patient.FAQActivity;
import cn.jaldenia.doctor.ui.session.ConsultationActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static cn.jaldenia.doctor.patient.Patients.store;
import static cn.jaldenia.doctor.patient.Patients.text;
import static cn.jaldenia.doctor.patient.Patients.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The resident's consultations, replying to one (with its draft kept), viewing an answered one. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {
    /**
     * The question text of consultation 1. It is used both to find its row and to tell when
     * AskActivity has loaded.
     */
    private static final String QUESTION = "最近早上血压有点高，需要调整用药吗？";

    @Before
    public void setUp() {
        TestServer.login();
    }

    @Test
    public void aPendingConsultationOpensItsReply() {
        // Built with the intent the resident's home starts when its consultation label is tapped,
        // so the screen gets the home's extras.
        ConsultationActivity activity = Robolectric.buildActivity(ConsultationActivity.class, Patients.fromHome(1, "咨询")).setup().get();
        View root = activity.getWindow().getDecorView();
        TestServer.await(() -> Patients.withText(root, QUESTION) != null);
        // row climbs from the matching text view to the RecyclerView child, which is the view that
        // takes the click.
        Patients.click(Patients.row(Patients.withText(root, QUESTION)));
        assertEquals("1", Patients.next(activity, AskActivity.class).getStringExtra("ask_id"));
    }

    @Test
    public void theReplyKeepsItsDraftAndIsStored() {
        Intent intent = Patients.resident(1).putExtra("ask_id", "1");
        ActivityController<AskActivity> first = Robolectric.buildActivity(AskActivity.class, intent).setup();
        AskActivity ask = first.get();
        TestServer.await(() -> text(ask.getWindow().getDecorView(), R.id.content).equals(QUESTION));
        type(ask, R.id.content_answer, "按时");
        // clickMenuItem runs the toolbar's submit item as a tap would.
        shadowOf(ask).clickMenuItem(R.id.submit);
        // A two-character reply is refused with the too-short toast, and nothing is sent.
        assertEquals("回复内容过短", ShadowToast.getTextOfLatestToast());
        type(ask, R.id.content_answer, "继续服药，早晚各测一次血压");
        // The rebuilt instance gets no saved instance state, so the reply it shows must come from
        // a draft that outlives the first instance.
        first.pause().stop().destroy();

        AskActivity again = Robolectric.buildActivity(AskActivity.class, intent).setup().get();
        assertEquals("继续服药，早晚各测一次血压", text(again.getWindow().getDecorView(), R.id.content_answer));
        shadowOf(again).clickMenuItem(R.id.submit);
        // Submitting waits for the server's answer, and the screen finishes once the reply is
        // stored.
        TestServer.await(again::isFinishing);
        JsonObject stored = store().find("consultations", "Id", 1);
        assertEquals("继续服药，早晚各测一次血压", stored.get("Answer").getAsString());
        // The stored answer carries the logged-in doctor's name.
        assertEquals("王医生", stored.get("AnsweredDoctorName").getAsString());
    }

    @Test
    public void anAnsweredConsultationShowsItsAnswer() {
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, Patients.resident(1).putExtra("ask_id", "2")).setup().get();
        TestServer.await(() -> text(faq.getWindow().getDecorView(), R.id.content_answer).equals("餐后两小时血糖低于7.8为正常。"));
        assertEquals("饭后血糖多少算正常？", text(faq.getWindow().getDecorView(), R.id.content));
    }
}
