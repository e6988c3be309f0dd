/*
 * Robolectric tests for five screens: the resident's detail page, the care team, package buying,
 * package payment and service-item deduction. Each test logs in, builds a screen from an intent
 * made by Patients or by hand, and waits with TestServer.await for the screen's asynchronous
 * loads. It then asserts on the views and on TestServer's store. The store is used in two ways:
 * expected row counts are computed from its seed records, and the records the screens write are
 * checked there afterwards. The choose helper drives the buying screen into the payment screen,
 * and bought queries one resident's bought packages.
 */
package cn.jaldenia.doctor.patient;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.common.Views;
import cn.jaldenia.doctor.bean.BuyPackageBean;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.ui.common.H5DataActivity;
import cn.jaldenia.doctor.ui.patient.BuyPackageActivity;
import cn.jaldenia.doctor.ui.patient.MemberActivity;
import cn.jaldenia.doctor.ui.patient.PackageAllFragment;
import cn.jaldenia.doctor.ui.patient.PackagePayActivity;
import cn.jaldenia.doctor.ui.patient.PatientDetailActivity;
import cn.jaldenia.doctor.ui.patient.ServiceItemActivity;
import cn.jaldenia.doctor.ui.visit.QrcodeActivity;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.jaldenia.doctor.patient.Patients.click;
import static cn.jaldenia.doctor.patient.Patients.next;
import static cn.jaldenia.doctor.patient.Patients.store;
import static cn.jaldenia.doctor.patient.Patients.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The resident's details, packages bought and deducted; the care team of the resident. */
@RunWith(RobolectricTestRunner.class)
public class ResidentDetailTest {
    /**
     * Runs before each test, so every screen below loads its data as a logged-in user.
     */
    @Before
    public void setUp() {
        TestServer.login();
    }

    @Test
    public void theDetailsShowTheBoughtPackagesAndOpenBuying() {
        // The intent is the one Patients.fromHome gives for resident 1 and the entry 详细资料, so the
        // screen opens as it would from the resident's home.
        PatientDetailActivity activity = Robolectric.buildActivity(PatientDetailActivity.class,
                Patients.fromHome(1, "详细资料")).setup().get();
        assertEquals("姓名：张建国", text(activity.getWindow().getDecorView(), R.id.name));
        RecyclerView rec = activity.findViewById(R.id.rec);
        // The expected row count comes from the seed data (every boughtPackages record with
        // PatientId 1), so the test keeps holding if the seed changes.
        int bought = store().where("boughtPackages", b -> b.get("PatientId").getAsLong() == 1).size();
        // The adapter is attached only once the load returns, so it is null-checked before its
        // count is read.
        TestServer.await(() -> rec.getAdapter() != null && rec.getAdapter().getItemCount() == bought);
        Views.tap(activity, "购买服务包");
        // Tapping 购买服务包 must start BuyPackageActivity with the shown resident, id 1, in its
        // serializable patient extra.
        Intent buy = Patients.next(activity, BuyPackageActivity.class);
        assertEquals(1, ((PatientDetailBean) buy.getSerializableExtra("patient")).getId());
    }

    @Test
    public void theCareTeamFollowsTheResident() {
        MemberActivity activity = Robolectric.buildActivity(MemberActivity.class, Patients.fromSession(1, "团队成员")).setup().get();
        RecyclerView rec = activity.findViewById(R.id.rec);
        int members = store().where("doctors", d -> d.get("TeamId").getAsLong() == 1).size();
        // The list holds one row more than the team's doctors in the store; row 0, checked below,
        // shows the resident's own name.
        TestServer.await(() -> rec.getAdapter() != null && rec.getAdapter().getItemCount() == members + 1);
        // Rows are read by child position, so pending layout is settled first.
        Patients.settle();
        assertEquals("张建国", text(rec.getChildAt(0), R.id.name));
    }

    @Test
    public void aPackageIsBoughtForCash() {
        PackagePayActivity pay = Robolectric.buildActivity(PackagePayActivity.class, choose("老年人包")).setup().get();
        // No payment option is tapped here, so this is the cash path: one confirm finishes the
        // screen, shows the success toast and stores one package and a 200.00 payment for resident
        // 3.
        click(pay.findViewById(R.id.next));
        Patients.confirm();
        TestServer.await(pay::isFinishing);
        assertEquals("服务包购买成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, bought(3).size());
        assertEquals("200.00", store().find("payments", "PatientId", 3).get("Fee").getAsString());
    }

    @Test
    public void aQrPaymentWaitsForTheResident() {
        PackagePayActivity pay = Robolectric.buildActivity(PackagePayActivity.class, choose("慢病包")).setup().get();
        // A cut of 20 is typed and the pay_ali option chosen before next, which turns the purchase
        // into a QR payment.
        Patients.type(pay, R.id.cut, "20");
        click(pay.findViewById(R.id.pay_ali));
        click(pay.findViewById(R.id.next));
        Patients.confirm();
        TestServer.await(pay::isFinishing);
        // The QR code carries an amount of 100.00. No boughtPackages record exists yet, because
        // the package is stored only once the resident pays.
        assertEquals("packagepay://1?amount=100.00", next(pay, QrcodeActivity.class).getStringExtra("qrcode_url"));
        assertTrue(bought(3).isEmpty());
    }

    @Test
    public void theBoughtPackagesOutliveARecreatedScreen() {
        BuyPackageBean bought = new BuyPackageBean();
        bought.setName("基础包");
        bought.setStartTime("2026-01-10 00:00:00");
        bought.setEndTime("2027-01-09 23:59:59");
        bought.setAmount(new java.math.BigDecimal("100"));
        ArrayList<BuyPackageBean> packages = new ArrayList<>();
        packages.add(bought);
        // One package is handed in through service_packages, and the resident is an empty
        // PatientDetailBean, so nothing here depends on the server.
        org.robolectric.android.controller.ActivityController<BuyPackageActivity> buy = Robolectric.buildActivity(BuyPackageActivity.class,
                new Intent().putExtra("patient", new PatientDetailBean()).putExtra("service_packages", packages)).setup();
        // Recreating destroys the activity and builds it again from its saved state; the single
        // row must still be there afterwards.
        buy.recreate();
        Fragment page = buy.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals(1, ((RecyclerView) page.getView().findViewById(R.id.rec)).getAdapter().getItemCount());
        // Pending server work is settled before the test ends.
        TestServer.settle();
    }

    /** The resident 3's details open buying: the package picked among all goes to the bill. */
    private static Intent choose(String name) {
        // Resident 3 is marked signed, and the bought list is empty.
        PatientDetailBean patient = new PatientDetailBean();
        patient.setId(3);
        patient.setSigned(true);
        BuyPackageActivity buy = Robolectric.buildActivity(BuyPackageActivity.class, new Intent().putExtra("patient", patient)
                .putExtra("service_packages", new ArrayList<BuyPackageBean>())).setup().get();
        // Tapping all_package shows PackageAllFragment. The fragment is found by its type rather
        // than by its index.
        click(buy.findViewById(R.id.all_package));
        Fragment all = buy.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PackageAllFragment).findFirst().get();
        RecyclerView rec = all.getView().findViewById(R.id.rec);
        // The whole package list holds three packages; the picked one is found by its name.
        TestServer.await(() -> rec.getAdapter().getItemCount() == 3);
        click(Patients.rowWith(rec, name));
        click(all.getView().findViewById(R.id.next));
        // Tapping next on the fragment must start PackagePayActivity; that intent is returned so
        // the caller builds the payment screen from it.
        return next(buy, PackagePayActivity.class);
    }

    private static java.util.List<JsonObject> bought(long patientId) {
        // The store is queried at each call, so the result includes records the screens have just
        // written.
        return store().where("boughtPackages", b -> b.get("PatientId").getAsLong() == patientId);
    }

    @Test
    public void itemsLeftInTheBoughtPackagesAreDeducted() {
        ServiceItemActivity activity = Robolectric.buildActivity(ServiceItemActivity.class,
                Patients.fromHome(1, "服务记录", "服务包记录")).setup().get();
        RecyclerView items = activity.findViewById(R.id.act_service_item_rec2);
        // The second list of the deduction screen holds two service items for resident 1.
        TestServer.await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);
        Views.tap(activity, "确认抵扣");
        // Confirming with no item counted is refused with a toast and changes nothing.
        assertEquals("请选择具体的抵扣项", ShadowToast.getTextOfLatestToast());
        twiceMore(activity, items);
        // the 已选 sheet opens over the list, its 清空 empties it
        Views.tap(activity, "已选");
        Views.tap(activity, "清空");
        // After 清空 the counter shows 0次, so the next twiceMore starts from an empty selection.
        assertEquals("0次", text(activity.getWindow().getDecorView(), R.id.act_service_item_number_tv));
        twiceMore(activity, items);
        // and with the sheet open the bar stays on the screen
        Views.tap(activity, "已选");
        // The confirm bar must still be reachable while the 已选 sheet is open.
        Views.tap(activity, "确认抵扣");
        // The object is read once and then polled, so the test relies on the store updating this
        // record in place when the deduction is saved.
        JsonObject visits = store().find("boughtPackages", "Id", 1).getAsJsonArray("PatientBoughtServiceItems").get(0).getAsJsonObject();
        TestServer.await(() -> visits.get("UsedAmount").getAsInt() == 3);

        // the toolbar's word names what it opens: the past deductions
        Views.tap(activity, "往期记录");
        // The past-deductions page opens in the web-page screen, with a URL naming resident 1.
        assertTrue(next(activity, H5DataActivity.class).getStringExtra("url").contains("Service/DeductionRecord?patientId=1"));
    }

    /** Taps the + of 上门随访 twice: two visits to deduct. */
    private static void twiceMore(ServiceItemActivity activity, RecyclerView items) {
        // Each tap presses 加 in the row whose text contains 上门随访. The row is looked up again
        // before the second tap.
        Views.tap(activity, Patients.rowWith(items, "上门随访"), "加");
        Views.tap(activity, Patients.rowWith(items, "上门随访"), "加");
        // The counter reads 2次 only if the selection was empty before these two taps.
        assertEquals("2次", text(activity.getWindow().getDecorView(), R.id.act_service_item_number_tv));
    }
}
