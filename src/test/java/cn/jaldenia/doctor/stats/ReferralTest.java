/*
 * Robolectric tests of referrals, from the hub and the creation form to the outgoing, return and
 * incoming lists, details, refusal and messages, run against TestServer. Most tests first store a
 * referral of resident 3 with refer(). The test keeps that object in the referral field and finds
 * it on screen through its ReferralId, using indexIn, rowOf and shownRow. tearDown removes the
 * object from the referrals table after each test. status() reads Status from the same object, so
 * the checks rely on the server changing that stored object in place. Asynchronous list loads and
 * replies are awaited with TestServer.await, and dialogs are driven through the Ui and Views
 * helpers.
 */
package cn.jaldenia.doctor.stats;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.base.BaseCommonAdapter;
import cn.jaldenia.doctor.bean.zhuanzhen.Referral;
import cn.jaldenia.doctor.common.Views;
import cn.jaldenia.doctor.start.HomeTabsTest;
import cn.jaldenia.doctor.ui.yuyue.AddZhuanzhenActivity;
import cn.jaldenia.doctor.ui.yuyue.YuyueZhuanzhenActivity;
import cn.jaldenia.doctor.ui.yuyue.ZhuanZhenRecordActivity;
import cn.jaldenia.doctor.ui.yuyue.ZhuanhuiRecordActivity;
import cn.jaldenia.doctor.ui.yuyue.ZhuanzhenDetailActivity;
import cn.jaldenia.doctor.ui.yuyue.ZhuanzhenListActivity;
import cn.jaldenia.doctor.ui.yuyue.ZhuanzhenManageActivity;
import cn.jaldenia.doctor.ui.yuyue.ZhuanzhenMessageActivity;
import cn.jaldenia.doctor.server.Store;
import cn.jaldenia.doctor.utils.LoginManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The referral hub, creating a referral, its records, its management and details. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {
    /**
     * One store shared with the running server. Rows inserted here are what the screens load.
     */
    private final Store store = TestServer.get().store;
    /**
     * The referral this test stored or read back, or null if the test set none. tearDown removes
     * it.
     */
    private JsonObject referral;

    @Before
    public void setUp() {
        TestServer.login();
    }

    @After
    public void tearDown() {
        // Keeps a test's referral from appearing in later tests' lists, where it could shift row
        // indexes and counts.
        store.table("referrals").remove(referral);
    }

    /** A referral of 李秀英 (resident 3) between the seed doctor 1 and 赵医生 (3), stored on the server. */
    private JsonObject refer(long from, long to, int status, int backType) {
        // Starts a new object each call, so only the most recent referral is removed by tearDown.
        referral = new JsonObject();
        referral.addProperty("PatientId", 3);
        referral.addProperty("PatientName", "李秀英");
        referral.addProperty("FromDoctorId", from);
        // Doctor 1 is named 王医生 and any other id 赵医生. The tests pass only the ids 1 and 3.
        referral.addProperty("FromDoctorName", from == 1 ? "王医生" : "赵医生");
        referral.addProperty("ToDoctorId", to);
        referral.addProperty("ToDoctorName", to == 1 ? "王医生" : "赵医生");
        referral.addProperty("ToHospital", "城东社区卫生服务中心");
        referral.addProperty("ToStartTimeStr", "2026-04-01");
        referral.addProperty("ToEndTimeStr", "2026-04-10");
        referral.addProperty("ToReason", "复查");
        referral.addProperty("Status", status);
        referral.addProperty("BackType", backType);
        // insert assigns the Id read on the next line. Reading Id before inserting would fail.
        store.insert("referrals", referral);
        // ReferralId is derived from the Id. For example, Id 7 gives "t7", which indexIn matches
        // against the list items.
        referral.addProperty("ReferralId", "t" + referral.get("Id").getAsLong());
        return referral;
    }

    private String id() {
        return referral.get("ReferralId").getAsString();
    }

    private int status() {
        return referral.get("Status").getAsInt();
    }

    /** The row of the test's referral in a list adapter, once the list shows it. */
    private View rowOf(BaseCommonAdapter<Referral> adapter, RecyclerView list) {
        // Waits until the list holds the referral, then binds that item into a standalone row. The
        // row is not the view the RecyclerView shows.
        TestServer.await(() -> indexIn(adapter.getItems()) >= 0);
        return Ui.row(adapter, list, indexIn(adapter.getItems()));
    }

    /** The same row as the screen shows it, scrolled into the list. */
    private View shownRow(BaseCommonAdapter<Referral> adapter, RecyclerView list) {
        TestServer.await(() -> indexIn(adapter.getItems()) >= 0);
        // Scrolling and a 50 ms idle let the RecyclerView lay the item out. Without a laid-out
        // holder, findViewHolderForAdapterPosition returns null and .itemView throws.
        list.scrollToPosition(indexIn(adapter.getItems()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(indexIn(adapter.getItems())).itemView;
    }

    /**
     * A linear search by ReferralId. -1 means absent, which the tests use to wait for a row to
     * leave a list after an action.
     */
    private int indexIn(List<Referral> items) {
        for (int i = 0; i < items.size(); i++) {
            if (id().equals(items.get(i).getReferralId())) {
                return i;
            }
        }
        return -1;
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // Consumes the next started intent and fails at once if none was started or it targets
        // another screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the choice field by its hint and picks the choice at pos. */
    private static void pickIn(AddZhuanzhenActivity activity, String hint, int pos) {
        // Each choice field is found by the text it shows. The picker dialog is tagged with
        // AddZhuanzhenActivity's class name.
        Views.tap(activity, hint);
        Ui.pick(Ui.dialog(activity, AddZhuanzhenActivity.class.getName()), pos);
    }

    @Test
    public void fromTheHubAReferralIsCreatedAndItsRecordsOpen() {
        // The hub reads the same extras as the appointment screens, so resident 1's name must
        // show.
        YuyueZhuanzhenActivity hub = Robolectric.buildActivity(YuyueZhuanzhenActivity.class, AppointmentTest.resident()).setup().get();
        assertEquals("张建国", ((TextView) hub.findViewById(R.id.tv_name)).getText().toString());
        Views.tap(hub, "转诊记录");
        assertEquals(1L, next(hub, ZhuanZhenRecordActivity.class).getLongExtra("patient_id", 0));
        Views.tap(hub, "转回记录");
        assertEquals(1L, next(hub, ZhuanhuiRecordActivity.class).getLongExtra("patient_id", 0));
        Views.tap(hub, "新增转诊");
        AddZhuanzhenActivity add = Robolectric.buildActivity(AddZhuanzhenActivity.class, next(hub, AddZhuanzhenActivity.class)).setup().get();

        assertEquals("王医生", ((TextView) add.findViewById(R.id.tv_from_doctor)).getText().toString());
        // Hospitals come from the server, and the first validation message only holds once they
        // are loaded.
        TestServer.await(() -> !((List<?>) Ui.field(add, "hospitals")).isEmpty());
        Ui.click(add.findViewById(R.id.tv_confirm));
        assertEquals("请选择转往医院", ShadowToast.getTextOfLatestToast());
        pickIn(add, "请选择转往医院", 0);
        // The picks cascade: choosing department 1 loads two teams, and choosing team 1 loads its
        // doctors. Each list is awaited before the next pick.
        pickIn(add, "请选择转往科室", 1);
        TestServer.await(() -> ((List<?>) Ui.field(add, "teams")).size() == 2);
        pickIn(add, "请选择转往团队", 1);
        TestServer.await(() -> !((List<?>) Ui.field(add, "doctors")).isEmpty());
        pickIn(add, "请选择转往医生", 0);
        pickIn(add, "请选择就诊类型", 0);
        // Both date dialogs are confirmed with their defaults, so start and end are the same day.
        Ui.click(add.findViewById(R.id.tv_begin_time));
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Ui.click(add.findViewById(R.id.tv_end_time));
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Validation runs in a fixed order: reason, then at least one condition. Each tap reveals
        // only the next missing field.
        Ui.click(add.findViewById(R.id.tv_confirm));
        assertEquals("请输入转诊原因", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_reason)).setText("血糖控制不佳");
        Ui.click(add.findViewById(R.id.tv_confirm));
        assertEquals("请选择至少一项转诊条件", ShadowToast.getTextOfLatestToast());

        ((CheckBox) add.findViewById(R.id.cb1)).setChecked(true);
        int before = store.table("referrals").size();
        // a time limit ending before it starts is refused by the server
        Ui.click(add.findViewById(R.id.tv_end_time));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker year = Ui.picker(picker);
        year.setValue(year.getValue() - 1);
        Ui.tap(picker, "确定");
        Ui.click(add.findViewById(R.id.tv_confirm));
        TestServer.await(() -> "转往时限的结束日期不能早于开始日期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, store.table("referrals").size());
        // Confirming the default again restores a valid end date before the form is resubmitted.
        Ui.click(add.findViewById(R.id.tv_end_time));
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Ui.click(add.findViewById(R.id.tv_confirm));
        TestServer.await(add::isFinishing);
        // The new referral is read at the old size's index, the first appended row. Storing it in
        // the field lets tearDown remove it.
        referral = store.table("referrals").get(before);
        assertEquals("赵医生", referral.get("ToDoctorName").getAsString());
        assertEquals("城西家庭医生团队", referral.get("ToTeam").getAsString());
        assertEquals("内科", referral.get("ToDepartment").getAsString());
        assertEquals("张建国", referral.get("PatientName").getAsString());
        // A newly created referral is stored with status 1.
        assertEquals(1, status());
        assertEquals(1L, next(add, ZhuanZhenRecordActivity.class).getLongExtra("patient_id", 0));
    }

    @Test
    public void anotherTeamNeedsItsOwnDoctor() {
        AddZhuanzhenActivity add = Robolectric.buildActivity(AddZhuanzhenActivity.class, AppointmentTest.resident()).setup().get();
        TestServer.await(() -> !((List<?>) Ui.field(add, "hospitals")).isEmpty());
        pickIn(add, "请选择转往医院", 0);
        pickIn(add, "请选择转往科室", 1);
        TestServer.await(() -> ((List<?>) Ui.field(add, "teams")).size() == 2);
        pickIn(add, "请选择转往团队", 1);
        TestServer.await(() -> !((List<?>) Ui.field(add, "doctors")).isEmpty());
        pickIn(add, "请选择转往医生", 0);
        // The team field now shows the chosen team's name, so it is tapped by that text. Choosing
        // team 0 reloads the doctors, three of them, and leaves no doctor chosen.
        pickIn(add, "城西家庭医生团队", 0);
        TestServer.await(() -> ((List<?>) Ui.field(add, "doctors")).size() == 3);
        pickIn(add, "请选择就诊类型", 0);
        Ui.click(add.findViewById(R.id.tv_begin_time));
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Ui.click(add.findViewById(R.id.tv_end_time));
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((EditText) add.findViewById(R.id.et_reason)).setText("血糖控制不佳");
        ((CheckBox) add.findViewById(R.id.cb1)).setChecked(true);
        int before = store.table("referrals").size();
        Ui.click(add.findViewById(R.id.tv_confirm));
        // The form refuses locally with the missing-doctor toast, and no row is added.
        assertEquals("请选择转往医生", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store.table("referrals").size());
    }

    @Test
    public void aReferralOutIsCancelledAndListedAsCancelled() {
        // Doctor 1 refers to doctor 3 with status 1, so the logged-in doctor 1 is the sender and
        // may cancel.
        refer(1, 3, 1, 0);
        ZhuanZhenRecordActivity activity = Robolectric.buildActivity(ZhuanZhenRecordActivity.class,
                new Intent().putExtra("patient_id", 3L)).setup().get();
        BaseCommonAdapter<Referral> adapter = Ui.field(activity, "adapter");
        View row = shownRow(adapter, activity.findViewById(R.id.rec));
        assertEquals("赵医生", Ui.text(row, R.id.tv_to_doctor));
        Views.tap(activity, row, "取消转诊");
        // The row leaves the current list once the cancel reply lands, and Status becomes 2.
        TestServer.await(() -> indexIn(adapter.getItems()) < 0);
        assertEquals("转诊已改为已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(2, status());

        // Under the 已取消 filter, the same referral must show again. shownRow fails if it never
        // appears.
        Views.tap(activity, "已取消");
        shownRow(adapter, activity.findViewById(R.id.rec));
    }

    @Test
    public void aReturnedReferralIsListedInTheReturns() {
        // Status 5 with BackType 3 is the state the accept-to-return flow below ends in, and such
        // a referral must appear among the returns.
        refer(1, 3, 5, 3);
        ZhuanhuiRecordActivity activity = Robolectric.buildActivity(ZhuanhuiRecordActivity.class,
                new Intent().putExtra("patient_id", 3L)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rec);
        // The adapter sits inside the activity's refresher object, so it is reached through two
        // reflective field reads.
        View row = rowOf(Ui.field(Ui.field(activity, "refresher"), "adapter"), list);
        assertEquals("李秀英", Ui.text(row, R.id.tv_patient_name));
    }

    @Test
    public void anIncomingReferralIsAcceptedSeenAndReturned() {
        // Here doctor 3 refers to the logged-in doctor 1, making it an incoming referral the
        // receiver acts on.
        refer(3, 1, 1, 0);
        ZhuanzhenManageActivity manage = Robolectric.buildActivity(ZhuanzhenManageActivity.class, HomeTabsTest.fromWorkbench("转诊管理")).setup().get();
        Ui.idle();
        // Fragment 0 is the incoming side. The outgoing side is fragment 1, used later in this
        // class.
        Fragment incoming = manage.getSupportFragmentManager().getFragments().get(0);
        BaseCommonAdapter<Referral> adapter = Ui.field(incoming, "recordAdapter");
        RecyclerView list = incoming.getView().findViewById(R.id.rec);
        SwipeRefreshLayout swipe = incoming.getView().findViewById(R.id.swipe);
        // The three arrays are parallel. Step i is tapped under tab i and must produce toast i,
        // moving the referral to the next tab's state.
        String[] steps = {"接受", "已就诊", "转回"};
        String[] toasts = {"转诊已改为待就诊", "转诊已改为已就诊", "已转回"};
        String[] tabs = {"待确认", "待就诊", "待转回"};
        for (int i = 0; i < steps.length; i++) {
            Views.tap(manage, incoming.getView(), tabs[i]);
            String step = steps[i];
            // the tab's list comes from the server: wait for it to land (a row shown by an earlier load is
            // replaced by it, and the screen only removes the very row acted on), then for the row of this state
            TestServer.await(() -> !swipe.isRefreshing() && indexIn(adapter.getItems()) >= 0 && step.equals(Ui.text(rowOf(adapter, list), R.id.tv_right)));
            // The tap goes to the scrolled, on-screen row, because the action button must belong
            // to the row the screen shows.
            Views.tap(manage, shownRow(adapter, list), step);
            TestServer.await(() -> indexIn(adapter.getItems()) < 0);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // After the three steps the referral ends with Status 5 and BackType 3.
        assertEquals(5, status());
        assertEquals(3, referral.get("BackType").getAsInt());
    }

    @Test
    public void aReferralIsRefusedFromItsDetails() {
        refer(3, 1, 1, 0);
        // An empty intent opens the manage screen on its default tab.
        ZhuanzhenManageActivity manage = Robolectric.buildActivity(ZhuanzhenManageActivity.class, new Intent()).setup().get();
        Ui.idle();
        Fragment incoming = manage.getSupportFragmentManager().getFragments().get(0);
        View row = rowOf(Ui.field(incoming, "recordAdapter"), incoming.getView().findViewById(R.id.rec));
        Ui.click(row.findViewById(R.id.tv_detail));
        Intent intent = next(manage, ZhuanzhenDetailActivity.class);
        ZhuanzhenDetailActivity detail = Robolectric.buildActivity(ZhuanzhenDetailActivity.class, intent).setup().get();
        assertEquals("李秀英", ((TextView) detail.findViewById(R.id.tv_patient_name)).getText().toString());
        // tv_left opens the refusal dialog, which the detail screen tags "fdasf".
        Ui.click(detail.findViewById(R.id.tv_left));
        refuse(Ui.dialog(detail, "fdasf"), "床位已满");
        TestServer.await(detail::isFinishing);
        // Refusing sets Status 3 and stores the typed reason as RefuseReason.
        assertEquals(3, status());
        assertEquals("床位已满", referral.get("RefuseReason").getAsString());
    }

    /** The reason typed in a refusal's dialog, confirmed. */
    private static void refuse(Dialog dialog, String reason) {
        // Fills the first EditText found anywhere in the dialog's view tree, then presses the
        // positive button.
        edit(dialog.getWindow().getDecorView()).setText(reason);
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    private static EditText edit(View v) {
        // A depth-first search that looks through a view's children before the view itself. It
        // returns null when the tree holds no EditText.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v instanceof EditText ? (EditText) v : null;
    }

    /** In the list: the refusal's reason, typed in the row's dialog, is what the sender's 已拒绝 list shows. */
    @Test
    public void aRefusalsReasonReachesTheSendersList() {
        refer(3, 1, 1, 0);
        ZhuanzhenManageActivity manage = Robolectric.buildActivity(ZhuanzhenManageActivity.class, new Intent()).setup().get();
        Ui.idle();
        Fragment incoming = manage.getSupportFragmentManager().getFragments().get(0);
        BaseCommonAdapter<Referral> adapter = Ui.field(incoming, "recordAdapter");
        // The refusal dialog can also be opened from the row's own tv_left, and it is tagged the
        // same way on the manage activity.
        Ui.click(rowOf(adapter, incoming.getView().findViewById(R.id.rec)).findViewById(R.id.tv_left));
        refuse(Ui.dialog(manage, "fdasf"), "患者已转上级医院");
        TestServer.await(() -> indexIn(adapter.getItems()) < 0);
        assertEquals("患者已转上级医院", referral.get("RefuseReason").getAsString());

        // 赵医生, who sent it, finds it among the refused ones with its reason
        store.find("doctors", "Id", 3).addProperty("DeviceId", "");
        // Logs in as doctor 3, the sender, through LoginManager directly, then waits until the
        // current user has switched.
        LoginManager.INSTANCE.login("13800000003", "e14fcd72fc01736928c70c08a0328de5", "");
        TestServer.await(() -> MyApp.getInstance().getCurrentUser().getId() == 3);
        ZhuanzhenManageActivity sender = Robolectric.buildActivity(ZhuanzhenManageActivity.class, new Intent()).setup().get();
        Ui.idle();
        // Fragment 1 lists outgoing referrals, and its status row 2 selects the refused ones whose
        // rows show tv_refuse.
        Fragment outgoing = sender.getSupportFragmentManager().getFragments().get(1);
        RecyclerView statuses = outgoing.getView().findViewById(R.id.rv_status);
        Ui.click(Ui.row(statuses.getAdapter(), statuses, 2).findViewById(R.id.tv_zhuanzhen_record_status));
        View row = rowOf(Ui.field(outgoing, "recordAdapter"), outgoing.getView().findViewById(R.id.rec));
        assertEquals("患者已转上级医院", Ui.text(row, R.id.tv_refuse));
    }

    @Test
    public void onlyTheReceivingDoctorMayAcceptAReferral() {
        // Doctor 1 sent this referral and is the one logged in, so accepting it must be refused by
        // the server.
        refer(1, 3, 1, 0);
        // The detail screen is fed the referral's stored JSON converted to a Referral, with stats
        // type 1.
        Intent intent = new Intent().putExtra("key_obj", new Gson().fromJson(referral, Referral.class)).putExtra("key_stats_type", 1);
        ZhuanzhenDetailActivity detail = Robolectric.buildActivity(ZhuanzhenDetailActivity.class, intent).setup().get();
        Ui.click(detail.findViewById(R.id.tv_right));
        TestServer.await(() -> "该转诊待确认，不能改为待就诊".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the screen stays open and Status remains 1.
        assertFalse(detail.isFinishing());
        assertEquals(1, status());
    }

    @Test
    public void aReferralMessageOpensItsManagement() {
        refer(3, 1, 1, 0);
        ZhuanzhenMessageActivity activity = Robolectric.buildActivity(ZhuanzhenMessageActivity.class, new Intent()).setup().get();
        Ui.idle();
        Fragment incoming = activity.getSupportFragmentManager().getFragments().get(0);
        // As in the returns list, the adapter is reached through the fragment's refresher object.
        BaseCommonAdapter<?> adapter = Ui.field(Ui.field(incoming, "refresher"), "adapter");
        TestServer.await(() -> !adapter.getItems().isEmpty());
        View row = Ui.row(adapter, incoming.getView().findViewById(R.id.rec), 0);
        assertTrue(Ui.text(row, R.id.tv_content), Ui.text(row, R.id.tv_content).contains("赵医生转来的居民李秀英：待确认"));
        Ui.click(row.findViewById(R.id.tv_detail));
        Intent intent = next(activity, ZhuanzhenManageActivity.class);
        // Opening the management screen from a message passes position 0, the incoming side.
        assertEquals(0, intent.getIntExtra("position", -1));
    }

    /** The older referral list shows its ten rows, each opening the referral details. */
    @Test
    public void theOlderReferralListOpensTheDetails() {
        ZhuanzhenListActivity list = Robolectric.buildActivity(ZhuanzhenListActivity.class).setup().get();
        RecyclerView rec = list.findViewById(R.id.rec);
        // The count is checked right after setup with no wait, so the ten rows must be present
        // without any server reply.
        assertEquals(10, rec.getAdapter().getItemCount());
        // Row 9 is the last of the ten.
        Ui.click(Ui.row(rec.getAdapter(), rec, 9));
        next(list, ZhuanzhenDetailActivity.class);
    }
}
