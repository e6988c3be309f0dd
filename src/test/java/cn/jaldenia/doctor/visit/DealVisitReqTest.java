/*
 * Checks the screen for a visit request. It opens with visit_deal set to allow handling, or unset
 * to only show a refused request. Accepting goes through a date and time picker and the next
 * button, and must store the new time, a status of 1 and open the visit's handling screen.
 * Refusing goes through a dialog that needs a reason. A request changed on the server after it was
 * loaded must be refused by the server, leaving the screen open.
 */
package cn.jaldenia.doctor.visit;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jaldenia.doctor.Pickers;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.visit.DealVisitNextActivity;
import cn.jaldenia.doctor.ui.visit.DealVisitReqActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A visit request accepted (at a changed time) or refused with a reason. */
@RunWith(RobolectricTestRunner.class)
public class DealVisitReqTest {
    @Before
    public void setUp() {
        TestServer.login();
    }

    /**
     * The visit_deal flag decides whether the handling controls show. open() returns only after
     * the patient's name has come from the server.
     */
    private DealVisitReqActivity open(long visitId, boolean deal) {
        Intent intent = new Intent().putExtra("visit_id", visitId).putExtra("visit_deal", deal);
        DealVisitReqActivity activity = Robolectric.buildActivity(DealVisitReqActivity.class, intent).setup().get();
        TestServer.await(() -> ((TextView) activity.findViewById(R.id.name)).getText().length() > 0);
        return activity;
    }

    @Test
    public void acceptingAtAChangedTimeStoresItAndOpensTheVisit() {
        long id = Screens.request(1);
        DealVisitReqActivity activity = open(id, true);
        assertEquals("张建国", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("治疗项目：换药", ((TextView) activity.findViewById(R.id.c_treat)).getText().toString());

        Screens.click(activity.findViewById(R.id.appoint_time));
        // The month argument counts from 0, so 0 is shown as January. The screen shows an unpadded
        // month and a tab pair, "2027-1-15\t\t14:30". The server stores "2027-01-15 14:30:00".
        Pickers.pick(activity, 2027, 0, 15, 14, 30);
        assertEquals("2027-1-15\t\t14:30", ((TextView) activity.findViewById(R.id.appoint_time)).getText().toString());
        Screens.click(activity.findViewById(R.id.next));

        // The status is checked first, then the time. The screen's finishing and the handling
        // screen it starts come after both.
        TestServer.await(() -> Screens.visit(id).get("Status").getAsInt() == 1);
        assertEquals("2027-01-15 14:30:00", Screens.visit(id).get("AppointedTime").getAsString());
        TestServer.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealVisitNextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra("visit_id", 0));
    }

    @Test
    public void refusingNeedsAReasonAndStoresIt() {
        long id = Screens.request(2);
        DealVisitReqActivity activity = open(id, true);
        Screens.click(activity.findViewById(R.id.refuse));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // 确定 with an empty reason only shows a toast, and the same dialog root is used again
        // below.
        Screens.click(Screens.withText(root, "确定"));
        assertEquals("请填写拒绝原因", ShadowToast.getTextOfLatestToast());

        // With a reason given, the refusal is stored as status 2 with that reason.
        Screens.withEditText(root).setText("医生外出培训");
        Screens.click(Screens.withText(root, "确定"));
        TestServer.await(activity::isFinishing);
        JsonObject visit = Screens.visit(id);
        assertEquals(2, visit.get("Status").getAsInt());
        assertEquals("医生外出培训", visit.get("RejectReason").getAsString());
    }

    @Test
    public void aRefusedRequestShowsItsReasonOnly() {
        // Visit 3 is an already refused request, opened without visit_deal. The handling layout is
        // hidden and the title marks it as refused.
        DealVisitReqActivity activity = open(3, false);
        assertEquals("当日团队已排满，请改约", ((TextView) activity.findViewById(R.id.refuse_reason)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.deal_layout).getVisibility());
        assertEquals("预约上门(已拒绝)", activity.getTitle().toString());
    }

    @Test
    public void aRequestHandledMeanwhileIsRefusedByTheServer() {
        long id = Screens.request(1);
        DealVisitReqActivity activity = open(id, true);
        // The status changes on the server after the screen has loaded, so the screen still offers
        // to accept.
        Screens.visit(id).addProperty("Status", 1);   // another team member accepted it first
        Screens.click(activity.findViewById(R.id.next));
        TestServer.await(() -> "该预约已处理".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is started and the screen stays open, so the doctor sees the toast where the
        // request was handled.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
    }
}
