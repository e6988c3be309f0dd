/*
 * Robolectric tests for adding a new resident and family on NewFamilyActivity. setUp logs in and
 * opens the screen, and fillResident types the ID, name and phone and picks the address through
 * the two-level community dialog. Each test then drives signing through the SignScreens helpers,
 * or turns signing off. Results are checked in TestServer's store, in its uploaded files, in the
 * next started activity, and in the operation log on the home tabs. The refusals tested are a
 * missing community, a missing signature and a signature whose upload failed.
 */
package cn.jaldenia.doctor.sign;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.start.HomeTabsTest;
import cn.jaldenia.doctor.ui.sign.NewFamilyActivity;
import cn.jaldenia.doctor.ui.sign.SignCostActivity;
import cn.jaldenia.doctor.ui.sign.SignSuccessActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.jaldenia.doctor.common.Views.tap;
import static cn.jaldenia.doctor.sign.SignScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new resident signs into a new family from the "+" screen. */
@RunWith(RobolectricTestRunner.class)
public class NewFamilySignTest {
    private NewFamilyActivity screen;

    @Before
    public void setUp() {
        TestServer.login();
        // Each test gets a fresh screen, started with an empty intent.
        screen = start(NewFamilyActivity.class, new Intent());
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        // Each edit is followed by an await whose condition already holds, so pending work runs
        // before the next step.
        TestServer.await(() -> true);
    }

    /** The resident's ID, name and phone, and the address picked in the community dialog. */
    private void fillResident(String idNo, String name, String phone) {
        type(R.id.sign_id_num, idNo);
        type(R.id.sign_name, name);
        type(R.id.sign_phone, phone);
        // The dialog has two levels: a street first, then a community of that street.
        tap(screen, "选择社区");
        android.app.Dialog communities = dialog();
        pickRow(communities, "城东街道");
        pickRow(communities, "幸福社区");
        // The stored address joins the community name and this detail, with no separator.
        type(R.id.sign_detail_addr, "3栋302");
    }

    @Test
    public void aSignatureThatWasNotStoredIsAskedForAgain() throws Exception {
        fillResident("110101198503120033", "赵一", "13700000011");
        tap(screen, "选择服务包");
        pickPackages(screen, "基础包");
        // With the image store unreachable, the signature is drawn but not stored, so the hint
        // shows again and 下一步 asks for a signature.
        imageStoreUnreachable();
        tap(screen, "点击签写电子签名");
        sign(dialog());
        TestServer.await(() -> screen.findViewById(R.id.sign_signature_hint).isShown());
        tap(screen, "下一步");
        assertEquals("请签写电子签名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newResidentSignsWithSignatureAndAgreement() {
        fillResident("110101198503120033", "赵一", "13700000011");
        signUp(screen, "基础包");

        // Signing finishes asynchronously, so the next started activity is awaited before it is
        // read.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(SignSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        JsonObject patient = TestServer.get().store.find("patients", "IDNo", "110101198503120033");
        assertTrue(patient.get("IsSigned").getAsBoolean());
        assertEquals("幸福社区3栋302", patient.get("Address").getAsString());
        JsonObject contract = TestServer.get().store.find("signs", "PatientId", patient.get("Id").getAsLong());
        String signature = contract.get("Signature").getAsString();
        // The signature is stored under a key with this prefix. Only the part after its last
        // slash, slash included, is matched against the uploaded file keys.
        assertTrue(signature.startsWith("patient/signature/1-"));
        String file = signature.substring(signature.lastIndexOf('/'));
        TestServer.await(() -> TestServer.get().files().keySet().stream().anyMatch(key -> key.endsWith(file)));
        // Signing a new resident also creates the family whose id the resident's record carries.
        assertNotNull(TestServer.get().store.find("families", "Id", patient.get("FamilyId").getAsLong()));

        // the sign-up heads my operation log
        android.view.View first = HomeTabsTest.operationLog().getLayoutManager().findViewByPosition(0);
        assertEquals("赵一", ((android.widget.TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("签约", ((android.widget.TextView) first.findViewById(R.id.type)).getText().toString());
        assertEquals("幸福社区", ((android.widget.TextView) first.findViewById(R.id.community)).getText().toString());
    }

    @Test
    public void signingNeedsASignatureFirst() {
        type(R.id.sign_id_num, "110101199007200047");
        type(R.id.sign_name, "钱二");
        type(R.id.sign_phone, "13700000012");
        // With ID, name and phone typed but no community, 下一步 is refused with 请选择社区 before the
        // signature is checked.
        tap(screen, "下一步");
        assertEquals("请选择社区", ShadowToast.getTextOfLatestToast());
        fillResident("110101199007200047", "钱二", "13700000012");
        tap(screen, "下一步");
        // With the address now filled in but nothing signed, 下一步 is refused with 请签写电子签名.
        assertEquals("请签写电子签名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidPackageGoesToTheFeeScreen() {
        fillResident("110101197511050050", "孙三", "13700000013");
        signUp(screen, "慢病包");
        Intent fee = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignCostActivity.class.getName(), fee.getComponent().getClassName());
        // The paid package leads to SignSuccess's sibling, the fee screen, and no contract with
        // Amount 120 may exist yet for any resident id above 6.
        assertEquals(0, TestServer.get().store.where("signs", s -> s.get("Amount").getAsInt() == 120
                && s.get("PatientId").getAsLong() > 6).size());
    }

    @Test
    public void withTheSwitchOffOnlyTheResidentIsAdded() {
        fillResident("110101197707070133", "王十一", "13700000021");
        // Tapping 签约 turns signing off, and 仅添加居民 then adds the resident only. The add_success
        // fragment marks that the save is done.
        tap(screen, "签约");
        tap(screen, "仅添加居民");
        TestServer.await(() -> screen.getSupportFragmentManager().findFragmentByTag("add_success") != null);
        JsonObject patient = TestServer.get().store.find("patients", "IDNo", "110101197707070133");
        assertEquals(false, patient.get("IsSigned").getAsBoolean());
        assertEquals("幸福社区3栋302", patient.get("Address").getAsString());
    }

    @Test
    public void aResidentAddedAtTheAddressOfAFoundResidentIsStoredWithIt() {
        // 陈明 is on record and unsigned: his ID fills the form with his address
        type(R.id.sign_id_num, "110101198106067718");
        TestServer.await(() -> "和平社区".equals(((TextView) screen.findViewById(R.id.sign_address)).getText().toString()));
        // Typing a new ID after the lookup keeps the found resident's address, so the new resident
        // is stored with 和平社区.
        type(R.id.sign_id_num, "110101199003030044");
        type(R.id.sign_name, "陈亮");
        tap(screen, "签约");
        tap(screen, "仅添加居民");
        TestServer.await(() -> screen.getSupportFragmentManager().findFragmentByTag("add_success") != null);
        JsonObject patient = TestServer.get().store.find("patients", "IDNo", "110101199003030044");
        assertEquals("和平社区", patient.get("Address").getAsString());
    }
}
