/*
 * Robolectric tests of the older signing screens under ui.sign, each starting logged in against
 * TestServer. Screens are opened with hand-made intents or with the intent the previous screen
 * queued. A child screen's result is passed back with receiveResult, because the screens run as
 * separate activities in the test. Each flow is judged by the toasts it raises, the activity it
 * starts next and the patient and sign rows left in TestServer's store.
 */
package cn.jaldenia.doctor.sign;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.bean.PackageBean;
import cn.jaldenia.doctor.bean.SignObj;
import cn.jaldenia.doctor.ui.sign.AddMemberActivity;
import cn.jaldenia.doctor.ui.sign.ChangePackageActivity;
import cn.jaldenia.doctor.ui.sign.ChangeTagActivity;
import cn.jaldenia.doctor.ui.sign.NewFamilyActivity;
import cn.jaldenia.doctor.ui.sign.SearchFamilyActivity;
import cn.jaldenia.doctor.ui.sign.SignCostActivity;
import cn.jaldenia.doctor.ui.sign.SignQrcodeActivity;
import cn.jaldenia.doctor.ui.sign.SignSuccessActivity;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static cn.jaldenia.doctor.common.Views.tap;
import static cn.jaldenia.doctor.sign.SignScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Packages, tags, joining a family, the fee, the success screen and adding a member. */
@RunWith(RobolectricTestRunner.class)
public class SignFlowTest {
    @Before
    public void setUp() {
        // Runs before each test, so every flow starts logged in.
        TestServer.login();
    }

    /**
     * Sets the text directly, then calls TestServer.await with a condition that holds at once
     * before the test goes on.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        TestServer.await(() -> true);
    }

    private static String started(android.app.Activity screen) {
        // Only peeks at the queue, so the started intent stays there and a later
        // getNextStartedActivity can still read its extras, as feePaidByQrCode does.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).peekNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void noPackagePickedIsRefused() {
        // A single free package is offered with nothing ticked, so ok is refused with a toast and
        // the screen stays open.
        PackageBean pkg = new PackageBean();
        pkg.setName("基础包");
        pkg.setAmount(BigDecimal.ZERO);
        ArrayList<PackageBean> packages = new ArrayList<>();
        packages.add(pkg);
        ChangePackageActivity screen = start(ChangePackageActivity.class, new Intent().putExtra("service_packages", packages));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        assertEquals("至少选择一项服务包!", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aChildNeedsACrowdTag() {
        NewFamilyActivity screen = start(NewFamilyActivity.class, new Intent());
        // The birth date in this ID number falls in 2022, so the resident counts as a child for
        // the tag rule checked below.
        type(screen, R.id.sign_id_num, "110101202203010069");
        type(screen, R.id.sign_name, "周四");
        type(screen, R.id.sign_phone, "13700000014");
        click(screen, R.id.sign_community_name);
        android.app.Dialog communities = dialog();
        pickRow(communities, "城东街道");
        pickRow(communities, "幸福社区");
        type(screen, R.id.sign_detail_addr, "1栋");
        click(screen, R.id.sign_next);
        // Going on is blocked until a crowd tag is confirmed for a child or an elder.
        assertEquals("该居民是儿童或者老年人，请去'添加标签'进行标签确认", ShadowToast.getTextOfLatestToast());

        tap(screen, "添加标签");
        Intent tagIntent = shadowOf(screen).getNextStartedActivity();
        ChangeTagActivity tags = start(ChangeTagActivity.class, tagIntent);
        // Crowd tags live in the rec_spec_multi list, which is separate from the medical history
        // list that ResidentTest's toggleTag uses.
        RecyclerView multi = tags.findViewById(R.id.rec_spec_multi);
        TestServer.await(() -> multi.getAdapter() != null);
        // The 儿童 row is found by its text, so its position in the list does not matter.
        int child = texts(multi, R.id.name).indexOf("儿童");
        row(multi, child).findViewById(R.id.name).performClick();
        tags.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // The tag screen's result is delivered to the form by hand.
        shadowOf(screen).receiveResult(tagIntent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        TestServer.await(() -> true);

        // Once a tag is confirmed, the tag row becomes visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_edit_tag).getVisibility());
        click(screen, R.id.sign_next);
        // The next refusal concerns the signature, which shows that the tag rule has been met.
        assertEquals("请签写电子签名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void residentJoinsAFamilyFoundBySearch() {
        NewFamilyActivity screen = start(NewFamilyActivity.class, new Intent());
        click(screen, R.id.sign_search_family);
        Intent searchIntent = shadowOf(screen).getNextStartedActivity();
        SearchFamilyActivity search = start(SearchFamilyActivity.class, searchIntent);
        later();
        View edit = search.findViewById(R.id.search_edit);
        edit.requestFocus();
        shadowOf(search).setCurrentFocus(edit);
        // This first search runs without a tap on 搜索 and ends in the empty view with the text
        // checked below.
        type(search, R.id.search_edit, "赵");
        later();
        TestServer.await(() -> search.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals("没有找到家庭", ((TextView) search.findViewById(R.id.empty)).getText().toString());
        type(search, R.id.search_edit, "张");
        // This search is started with the 搜索 action and has to find exactly one family.
        tap(search, "搜索");
        RecyclerView rows = search.findViewById(R.id.search_rec);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("张家", ((TextView) row(rows, 0).findViewById(R.id.name)).getText().toString());
        row(rows, 0).performClick();
        // Picking the row sends the family back to the form as the search screen's result,
        // delivered here by hand.
        shadowOf(screen).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        TestServer.await(() -> true);
        assertEquals("张家", ((TextView) screen.findViewById(R.id.family_name_tv)).getText().toString());
        // With a family chosen, the form shows that family's name and its button reads 签约.
        assertEquals("签约", ((TextView) screen.findViewById(R.id.sign_next)).getText().toString());

        type(screen, R.id.sign_id_num, "110101197003030096");
        type(screen, R.id.sign_name, "张五");
        type(screen, R.id.sign_phone, "13700000015");
        click(screen, R.id.sign_community_name);
        android.app.Dialog communities = dialog();
        pickRow(communities, "城东街道");
        pickRow(communities, "幸福社区");
        type(screen, R.id.sign_detail_addr, "1栋101");
        tap(screen, "选择服务包");
        pickPackages(screen, "基础包");
        click(screen, R.id.sign_next);
        assertEquals(SignSuccessActivity.class.getName(), started(screen));
        JsonObject patient = TestServer.get().store.find("patients", "IDNo", "110101197003030096");
        // The new resident joins family 1, the 张家 row picked in the search.
        assertEquals(1, patient.get("FamilyId").getAsLong());
        assertTrue(patient.get("IsSigned").getAsBoolean());
    }

    @Test
    public void feePaidByQrCode() {
        // The sign object arrives already filled in: one package, id 2, and an amount of 120.
        SignObj obj = new SignObj();
        obj.setIDNo("110101198801010078");
        obj.setName("吴六");
        obj.setPhone("13700000016");
        obj.setSignature("patient/signature/1-x.jpg");
        obj.setTeamId(1);
        obj.setServicePackageIds(new long[]{2});
        obj.setAmount(new BigDecimal(120));
        obj.setAddDoctorId(1);
        PackageBean pkg = new PackageBean();
        pkg.setName("慢病包");
        pkg.setAmount(new BigDecimal(120));
        ArrayList<PackageBean> packages = new ArrayList<>();
        packages.add(pkg);
        SignCostActivity screen = start(SignCostActivity.class, new Intent().putExtra("sign_obj", obj).putExtra("service_packages", packages));
        // The total shows the amount 120 with a ￥ sign and no decimals.
        assertEquals("￥120", ((TextView) screen.findViewById(R.id.total)).getText().toString());
        // Paying through pay_ali is stored as PaymentType 1 on the contract checked below.
        click(screen, R.id.pay_ali);
        click(screen, R.id.next);
        positive(dialog());
        assertEquals(SignQrcodeActivity.class.getName(), started(screen));
        // started() only peeked, so the QR screen's intent is still queued and its qrcode_url can
        // be read here.
        String qr = shadowOf(screen).getNextStartedActivity().getStringExtra("qrcode_url");
        JsonObject patient = TestServer.get().store.find("patients", "IDNo", "110101198801010078");
        // The contract is found through the patient row that paying created for this ID number.
        JsonObject contract = TestServer.get().store.find("signs", "PatientId", patient.get("Id").getAsLong());
        assertEquals(1, contract.get("PaymentType").getAsInt());
        // The QR url carries the new contract's id after sign/.
        assertTrue(qr.contains("sign/" + contract.get("Id").getAsLong()));
    }

    @Test
    public void successScreenContinuesWithTheFamily() {
        SignSuccessActivity screen = start(SignSuccessActivity.class, new Intent().putExtra("show_continue", true)
                .putExtra("family_id", 2L).putExtra("contact_name", "李秀英").putExtra("contact_phone", "13900000003"));
        click(screen, R.id.continue_add);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddMemberActivity.class.getName(), next.getComponent().getClassName());
        // The family id passes on unchanged to the add-member screen.
        assertEquals(2L, next.getLongExtra("family_id", 0));
    }

    @Test
    public void memberAddedToASignedFamily() {
        AddMemberActivity screen = start(AddMemberActivity.class, new Intent().putExtra("family_id", 2L)
                .putExtra("contact_name", "李秀英").putExtra("contact_phone", "13900000003").putExtra("team_name", "城东家庭医生团队")
                .putExtra("patient_address", "幸福社区2栋202"));
        RecyclerView members = screen.findViewById(R.id.rec);
        // The family already has two members before anyone is added.
        TestServer.await(() -> members.getAdapter().getItemCount() == 2);
        // Entering an ID number that is already signed brings up a dialog; after it is confirmed,
        // signing is still refused with the toast below.
        type(screen, R.id.sign_id_num, "110101195402173423");
        positive(dialog());
        click(screen, R.id.sign_btn);
        assertEquals("该身份证号已经签约！", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.sign_id_num, "110101199202020084");
        type(screen, R.id.sign_name, "李七");
        type(screen, R.id.sign_phone, "13700000017");
        click(screen, R.id.sign_package_touch);
        pickPackages(screen, "基础包");
        click(screen, R.id.sign_btn);
        assertEquals(SignSuccessActivity.class.getName(), started(screen));
        JsonObject patient = TestServer.get().store.find("patients", "IDNo", "110101199202020084");
        // The new member gets family 2 and the contact name passed in the intent.
        assertEquals(2, patient.get("FamilyId").getAsLong());
        assertEquals("李秀英", patient.get("Contact").getAsString());
    }
}
