/*
 * Robolectric tests of the message screens: visits, beds, chronic readings, family requests, new
 * reports, rounds, system alerts and notices, consultations and WeChat sign-ups. Each test opens a
 * screen after login and finds rows by their text through Msg, which waits for the server's
 * answer, advances frames and scrolls. Most tests then tap a row and check the class and extras of
 * the screen started next. Tab pages are found by the arguments their fragments were made with.
 * One test inserts a report into the shared store to show that a message is unread only on its
 * first showing.
 */
package cn.jaldenia.doctor.message;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.server.Store;
import cn.jaldenia.doctor.ui.bed.BedStateActivity;
import cn.jaldenia.doctor.ui.bed.OrderActivity;
import cn.jaldenia.doctor.ui.common.H5DataActivity;
import cn.jaldenia.doctor.ui.commround.RoundResultActivity;
import cn.jaldenia.doctor.ui.home.msg.MsgBedActivity;
import cn.jaldenia.doctor.ui.home.msg.MsgChronicActivity;
import cn.jaldenia.doctor.ui.home.msg.MsgConsultActivity;
import cn.jaldenia.doctor.ui.home.msg.MsgFamilyManageActivity;
import cn.jaldenia.doctor.ui.home.msg.MsgNewReportActivity;
import cn.jaldenia.doctor.ui.home.msg.MsgRoundActivity;
import cn.jaldenia.doctor.ui.home.msg.MsgVisitActivity;
import cn.jaldenia.doctor.ui.patient.AskActivity;
import cn.jaldenia.doctor.ui.patient.FAQActivity;
import cn.jaldenia.doctor.ui.session.SystemMsgActivity;
import cn.jaldenia.doctor.ui.sign.SignCheckActivity;
import cn.jaldenia.doctor.ui.sign.WeChatSignStateActivity;
import cn.jaldenia.doctor.ui.visit.DealVisitNextActivity;
import cn.jaldenia.doctor.ui.visit.DealVisitReqActivity;
import cn.jaldenia.doctor.utils.AppConfig;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The message lists of the team, each message opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * The test server's store, used here to add a row that a screen opened afterwards picks up.
     */
    private final Store store = TestServer.get().store;

    @Before
    public void setUp() {
        TestServer.login();
    }

    /**
     * The message screens here are opened with an empty intent; the alert test builds its own
     * because it needs an extra.
     */
    private static <T extends AppCompatActivity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent()).setup().get();
    }

    /** The list of the tab page whose fragment was made with this "type" argument. */
    private static RecyclerView page(AppCompatActivity activity, int type) {
        return page(activity, "type", type);
    }

    /**
     * Returns the first fragment whose argument equals value and that has a view; equals on the
     * boxed value means an Integer 0 does not match a Long 0.
     */
    private static RecyclerView page(AppCompatActivity activity, String arg, Object value) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (value.equals(f.getArguments().get(arg)) && f.getView() != null) {
                return f.getView().findViewById(R.id.rec);
            }
        }
        // Reached when no fragment has that argument or it has no view yet; the test fails here
        // instead of getting null.
        throw new AssertionError("no page " + value);
    }

    @Test
    public void visitMessagesOpenTheVisitAsItStands() {
        MsgVisitActivity activity = open(MsgVisitActivity.class);
        // Messages are listed in right_rec; left_rec holds the filter entries, and tapping one of
        // its rows changes which messages the right list shows.
        RecyclerView list = activity.findViewById(R.id.right_rec);
        View row = Msg.row(list, "张建国的上门出诊：预约上门");
        Msg.tap(row);
        Intent deal = Msg.next(activity, DealVisitReqActivity.class);
        assertEquals(1, deal.getLongExtra("visit_id", 0));
        assertTrue(deal.getBooleanExtra("visit_deal", false));

        Msg.tap(Msg.row(activity.findViewById(R.id.left_rec), 1)); // 接受上门
        Msg.tap(Msg.row(list, "王淑芬的上门出诊：接受上门"));
        // After the filter, the 接受上门 message for 王淑芬 opens the next-step screen for visit 2
        // instead of the request screen.
        assertEquals(2, Msg.next(activity, DealVisitNextActivity.class).getLongExtra("visit_id", 0));
    }

    @Test
    public void bedMessagesOpenTheBedOrItsOrders() {
        MsgBedActivity activity = open(MsgBedActivity.class);
        RecyclerView list = activity.findViewById(R.id.right_rec);
        Msg.tap(Msg.row(list, "李秀英的家庭病床：申请建床"));
        // For this message the bed screen receives bed_state 1.
        assertEquals(1, Msg.next(activity, BedStateActivity.class).getIntExtra("bed_state", 0));

        // After this filter, an order message opens the order screen with order_id 2 and
        // page_state 1.
        Msg.tap(Msg.row(activity.findViewById(R.id.left_rec), 4)); // 医嘱
        Msg.tap(Msg.row(list, "张建国的家庭病床有新的医嘱：测血压 每日一次"));
        Intent order = Msg.next(activity, OrderActivity.class);
        assertEquals(2, order.getLongExtra("order_id", 0));
        assertEquals(1, order.getIntExtra("page_state", 0));
    }

    @Test
    public void chronicMessagesShowTheReadingsAndOpenTheResidentsChronicPage() {
        MsgChronicActivity activity = open(MsgChronicActivity.class);
        // Tabs 0 and 1 are the fragments made with type 0 and 1; the glucose row on tab 0 opens
        // the chronic page for patient 1 and doctor 1 with type=2 and appendType=2.
        Msg.tap(Msg.row(page(activity, 0), "张建国的血糖：空腹血糖 6.8mmol/L（偏高）"));
        Intent h5 = Msg.next(activity, H5DataActivity.class);
        assertEquals(AppConfig.H5_BASE_URL + "ChronicDisease/Detail?patientId=1&doctorId=1&type=2&appendType=2",
                h5.getStringExtra("url"));
        // Only the row's presence is checked; Msg.row keeps waiting and scrolling until it shows.
        Msg.row(page(activity, 1), "王淑芬的血压：收缩压 150mmHg（偏高）");
    }

    @Test
    public void familyMessagesShowTheResidentsRequests() {
        MsgFamilyManageActivity activity = open(MsgFamilyManageActivity.class);
        // Both family tabs are checked only for the request text they show.
        Msg.row(page(activity, 0), "陈明申请从陈家更换到张家");
        Msg.row(page(activity, 1), "张建国申请添加家庭成员张小华（孙子）");
    }

    @Test
    public void newReportMessagesOpenTheResidentsReports() {
        MsgNewReportActivity activity = open(MsgNewReportActivity.class);
        Msg.tap(Msg.row((RecyclerView) activity.findViewById(R.id.rec), "张建国有新的报告单：体检（家庭医生科）"));
        Intent h5 = Msg.next(activity, H5DataActivity.class);
        // Reports open a page under WEB_BASE_URL, unlike the chronic readings under H5_BASE_URL,
        // and also carry a title extra.
        assertEquals(AppConfig.WEB_BASE_URL + "Report/List?patientId=1", h5.getStringExtra("url"));
        assertEquals("报告单", h5.getStringExtra("title"));
    }

    @Test
    public void roundMessagesOpenTheRoundsResult() {
        MsgRoundActivity activity = open(MsgRoundActivity.class);
        View row = Msg.row((RecyclerView) activity.findViewById(R.id.rec), "幸福社区巡诊：为居民测量高血压");
        // Round rows show the resident's name in its own view, apart from the message text.
        assertEquals("张建国", Msg.text(row, R.id.name));
        Msg.tap(row);
        assertEquals(1, Msg.next(activity, RoundResultActivity.class).getLongExtra("round_id", 0));
    }

    @Test
    public void aMessageIsUnreadUntilShownOnce() {
        // On the first opening the seeded 体检 report shows its red dot.
        assertTrue(Msg.unread(Msg.row((RecyclerView) open(MsgNewReportActivity.class).findViewById(R.id.rec), "体检")));
        JsonObject report = new JsonObject();
        // A new report for patient 3, whose row below reads 李秀英, is inserted while no screen is
        // open.
        report.addProperty("PatientId", 3);
        report.addProperty("ReportTypeDesc", "血常规");
        store.insert("reports", report);

        // A second instance of the screen: the old report has now been shown once and loses its
        // dot, while the new one still has it.
        RecyclerView list = open(MsgNewReportActivity.class).findViewById(R.id.rec);
        assertTrue(Msg.unread(Msg.row(list, "李秀英有新的报告单：血常规")));
        assertFalse(Msg.unread(Msg.row(list, "张建国有新的报告单：体检")));
    }

    @Test
    public void systemAlertsListTheAbnormalReadingsAndOpenTheResidentsChronicPage() {
        // With the key_msg_alert extra this screen lists the abnormal readings; the notices test
        // below opens it without the extra.
        SystemMsgActivity activity = Robolectric.buildActivity(SystemMsgActivity.class,
                new Intent().putExtra("key_msg_alert", "msg_alert")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rec);
        Msg.tap(Msg.row(list, "王淑芬有新的血压记录，数值异常"));
        assertEquals(AppConfig.H5_BASE_URL + "ChronicDisease/Detail?patientId=2&doctorId=1&type=2&appendType=1",
                Msg.next(activity, H5DataActivity.class).getStringExtra("url"));
        // Counted after the tap and its frame, when the list has loaded; three alerts are
        // expected.
        assertEquals(3, list.getAdapter().getItemCount()); // 张建国's blood pressure and glucose, 王淑芬's blood pressure
    }

    @Test
    public void systemNoticesOpenTheBedOrTheSignUpReviewByType() {
        SystemMsgActivity activity = open(SystemMsgActivity.class);
        RecyclerView list = activity.findViewById(R.id.rec);
        Msg.tap(Msg.row(list, "李秀英申请建床"));
        assertEquals(1, Msg.next(activity, BedStateActivity.class).getIntExtra("bed_state", 0));
        Msg.tap(Msg.row(list, "王淑芬建床被驳回"));
        Intent refused = Msg.next(activity, BedStateActivity.class);
        // A refused application opens the bed screen with bed_state 4 and the bed's own id 3.
        assertEquals(4, refused.getIntExtra("bed_state", 0));
        assertEquals(3, refused.getLongExtra("bed_id", 0));
        Msg.tap(Msg.row(list, "陈晓红的签约申请待审核"));
        // A sign-up notice opens the review by the resident's ID number, passed as a string.
        assertEquals("110101199608081223", Msg.next(activity, SignCheckActivity.class).getStringExtra("patient_id_no"));
    }

    @Test
    public void consultMessagesOpenTheQuestionToAnswerOrTheAnswer() {
        MsgConsultActivity activity = open(MsgConsultActivity.class);
        // Consult tabs are found by a boolean isAnswered argument; an open question starts
        // AskActivity with patient_id as a long and ask_id as a String.
        Msg.tap(Msg.row(page(activity, "isAnswered", false), "最近早上血压有点高，需要调整用药吗？"));
        Intent ask = Msg.next(activity, AskActivity.class);
        assertEquals(1, ask.getLongExtra("patient_id", 0));
        assertEquals("1", ask.getStringExtra("ask_id"));
        Msg.tap(Msg.row(page(activity, "isAnswered", true), "王医生已回复：餐后两小时血糖低于7.8为正常。"));
        // An answered question opens the FAQ screen instead, again with a String ask_id.
        assertEquals("2", Msg.next(activity, FAQActivity.class).getStringExtra("ask_id"));
    }

    @Test
    public void weChatSignUpsWaitingForReviewOpenTheReview() {
        WeChatSignStateActivity activity = open(WeChatSignStateActivity.class);
        // signStatus 0 selects the waiting tab; its first row is expected to be 陈晓红.
        View row = Msg.row(page(activity, "signStatus", 0), 0);
        assertEquals("陈晓红", Msg.text(row, R.id.name));
        assertEquals("确认审核", Msg.text(row, R.id.detail_tv));
        // Msg.tap asserts that performClick returned true, so the 确认审核 label must have a click
        // listener of its own, apart from the row.
        Msg.tap(row.findViewById(R.id.detail_tv));
        assertEquals("110101199608081223", Msg.next(activity, SignCheckActivity.class).getStringExtra("patient_id_no"));
    }
}
