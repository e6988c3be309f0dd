/*
 * Drives the bill screen against the test server and checks both the screen and the stored rows.
 * Each test fills a cart and matching executor records through add(), then opens the bill through
 * open() with either a visit ("visit") or an accepted request ("appoint"). Paying goes through
 * confirm(). Package use is read back through used() before and after. The tests cover deduction
 * with a QR payment, a cash settlement, an insurance share that is too high, paying before the
 * bill is built, and a package use spent elsewhere in the meantime.
 */
package cn.jaldenia.doctor.visit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.bean.ExecutorObj;
import cn.jaldenia.doctor.bean.GoVisitObj;
import cn.jaldenia.doctor.bean.ServiceItemBean;
import cn.jaldenia.doctor.bean.UpdateAppointObj;
import cn.jaldenia.doctor.ui.visit.BillActivity;
import cn.jaldenia.doctor.ui.visit.QrcodeActivity;
import cn.jaldenia.doctor.ui.visit.ShopCart;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bill of a visit: package deductions, the insurance share, cash or a QR code to pay. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {
    /**
     * JUnit builds a new instance for each test, so the cart and the executors begin empty each
     * time. Several add() calls in one test add up.
     */
    private final ShopCart cart = new ShopCart();
    private final List<ExecutorObj> executors = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.login();
    }

    /** Puts count of a service item into the cart, done by the doctor, as the pick screen and the visit screen do. */
    private void add(long id, String name, int price, int count) {
        ServiceItemBean item = new ServiceItemBean();
        item.setId(id);
        item.setName(name);
        item.setAmount(new BigDecimal(price));
        // The same item instance goes in count times, so the cart's count for it equals count.
        for (int i = 0; i < count; i++) {
            cart.addItem(item);
        }
        // One executor record per add() call holds the whole count, always done by executor 1.
        ExecutorObj executor = new ExecutorObj();
        executor.setServiceItemId(id);
        executor.setCount(count);
        executor.setExecutorId(1);
        executors.add(executor);
    }

    private BillActivity open(long patientId, String key, java.io.Serializable bill) {
        // The key decides which kind of bill the screen builds: "visit" takes a GoVisitObj,
        // "appoint" takes an UpdateAppointObj.
        Intent intent = new Intent().putExtra("patient_id", patientId).putExtra(key, bill).putExtra("service_item", cart);
        BillActivity activity = Robolectric.buildActivity(BillActivity.class, intent).setup().get();
        // open() returns only once the sum shows text, so every assertion after it sees a built
        // bill.
        TestServer.await(() -> text(activity, R.id.sum).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The insurance share field (the bill rows also have a "cut" label). */
    private static EditText insurance(Activity activity) {
        return Screens.withEditText(activity.findViewById(android.R.id.content));
    }

    private static void confirm(Activity activity) {
        // Tapping next raises an alert, and only its positive button submits the bill.
        Screens.click(activity.findViewById(R.id.next));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static int used(long boughtId, int item) {
        // item is a zero-based index into the package's items, so used(1, 1) reads the second item
        // of bought package 1.
        return TestServer.get().store.find("boughtPackages", "Id", boughtId).getAsJsonArray("PatientBoughtServiceItems")
                .get(item).getAsJsonObject().get("UsedAmount").getAsInt();
    }

    @Test
    public void aVisitBilledWithAlipayDeductsThePackageAndShowsTheQrCode() {
        add(1, "测血压", 10, 2);
        add(5, "换药", 10, 1);
        GoVisitObj visit = new GoVisitObj();
        visit.setPatientId(1);
        visit.setAppointedTime("2026-12-21\t\t09:00");
        visit.setReason("换药并测血压");
        visit.setServiceItems(executors);
        // This is read before the bill is opened, so the +2 check below counts only this bill's
        // deduction.
        int usedBefore = used(1, 1);
        BillActivity activity = open(1, "visit", visit);

        assertEquals("￥60.00", text(activity, R.id.sum));       // 上门出诊费 50 + 换药 10; 测血压 x2 from 慢病包
        assertTrue(Screens.texts(activity.findViewById(R.id.ll)).contains("已抵扣2次"));
        Screens.click(activity.findViewById(R.id.expand));
        assertTrue(Screens.texts(activity.findViewById(R.id.rec)).contains("慢病包"));
        insurance(activity).setText("20");
        // The share comes off the total: 60 - 20 = 40.
        assertEquals("￥40.00", text(activity, R.id.real));
        Screens.click(activity.findViewById(R.id.pay_ali));
        confirm(activity);

        TestServer.await(activity::isFinishing);
        Intent qr = shadowOf(activity).getNextStartedActivity();
        assertEquals(QrcodeActivity.class.getName(), qr.getComponent().getClassName());
        JsonObject stored = Screens.latest("visits");
        // The stored share is compared as a BigDecimal with two decimals, 20.00, although "20" was
        // typed.
        assertEquals(3, stored.get("Status").getAsInt());
        assertEquals(new BigDecimal("20.00"), stored.get("MedicalInsuranceAmount").getAsBigDecimal());
        // The QR screen must get the same code the server stored on the visit.
        assertEquals(stored.get("PayQrCode").getAsString(), qr.getStringExtra("qrcode_url"));
        assertEquals(usedBefore + 2, used(1, 1));
    }

    @Test
    public void anAcceptedRequestPaidInCashIsSettledAtOnce() {
        long id = Screens.request(2);
        Screens.visit(id).addProperty("Status", 1);
        add(2, "测血糖", 15, 1);
        UpdateAppointObj appoint = new UpdateAppointObj();
        appoint.setVisitId(id);
        appoint.setServiceItems(executors);
        BillActivity activity = open(2, "appoint", appoint);
        // The sum is 50 although 测血糖 costs 15, and the payment's Fee below must match it.
        assertEquals("￥50.00", text(activity, R.id.sum));
        // No pay button is tapped here, yet the payment is expected to be stored as 现金.
        confirm(activity);

        TestServer.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(4, Screens.visit(id).get("Status").getAsInt());
        JsonObject payment = TestServer.get().store.find("payments", "VisitId", id);
        assertEquals("50.00", payment.get("Fee").getAsString());
        assertEquals("现金", payment.get("PayType").getAsString());
    }

    @Test
    public void anInsuranceShareAboveTheTotalIsRefused() {
        add(7, "艾灸", 40, 1);
        GoVisitObj visit = new GoVisitObj();
        visit.setPatientId(3);
        visit.setServiceItems(executors);
        BillActivity activity = open(3, "visit", visit);
        // The total is 50 + 40 = 90, so 90.01 is the smallest two-decimal share above it.
        insurance(activity).setText("90.01");
        assertEquals("超出上限,请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", insurance(activity).getText().toString());
        // Once the entry is refused and cleared, the amount to pay stays the full 90.
        assertEquals("￥90.00", text(activity, R.id.real));
    }

    @Test
    public void nothingIsPaidBeforeTheBillIsBuilt() {
        add(5, "换药", 10, 1);
        GoVisitObj visit = new GoVisitObj();
        visit.setPatientId(3);
        visit.setServiceItems(executors);
        Intent intent = new Intent().putExtra("patient_id", 3L).putExtra("visit", visit).putExtra("service_item", cart);
        ActivityController<BillActivity> bill = Robolectric.buildActivity(BillActivity.class, intent);
        // 下一步 tapped while the resident's packages, and so the bill, have not come yet
        TestServer.slowly(() -> Screens.click(bill.setup().get().findViewById(R.id.next)));
        assertEquals("费用未生成", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The test ends only after the slow response has arrived and the sum has filled in.
        TestServer.await(() -> text(bill.get(), R.id.sum).length() > 0);
    }

    @Test
    public void packageUsesSpentMeanwhileAreRefusedByTheServer() {
        // This is a package for patient 4 with one unused 测血压, so the bill deducts it, and the sum
        // below is 50 without the 10.
        JsonObject bought = new JsonParser().parse("{\"PatientId\":4,\"PackageId\":1,\"Name\":\"基础包\",\"Picture\":\"\","
                + "\"PatientBoughtServiceItems\":[{\"Id\":1,\"Name\":\"测血压\",\"Amount\":1,\"UsedAmount\":0}]}").getAsJsonObject();
        TestServer.get().store.insert("boughtPackages", bought);
        add(1, "测血压", 10, 1);
        GoVisitObj visit = new GoVisitObj();
        visit.setPatientId(4);
        visit.setAppointedTime("2026-12-22\t\t10:00");
        visit.setServiceItems(executors);
        int visits = TestServer.get().store.table("visits").size();
        BillActivity activity = open(4, "visit", visit);
        assertEquals("￥50.00", text(activity, R.id.sum));
        // The one use is marked spent on the inserted package object only after the bill has
        // counted it as free.
        bought.getAsJsonArray("PatientBoughtServiceItems").get(0).getAsJsonObject().addProperty("UsedAmount", 1);
        confirm(activity);

        TestServer.await(() -> "服务包剩余次数不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refused submit adds no visit and leaves the screen open.
        assertEquals(visits, TestServer.get().store.table("visits").size());
        assertTrue(!activity.isFinishing());
    }
}
