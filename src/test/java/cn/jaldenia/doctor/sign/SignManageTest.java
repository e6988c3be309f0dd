/*
 * Robolectric tests of sign management, each logged in against TestServer first. Tab lists are
 * reached through the ViewPager's TabPagerAdapter and read from each page's rec view once it has
 * rows. Names shown in the lists are compared with rows in TestServer's store. Each action taken
 * from a tab or a detail screen is then checked through a toast, a started activity or a changed
 * field in the store.
 */
package cn.jaldenia.doctor.sign;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.ui.sign.FamilyContinueSignActivity;
import cn.jaldenia.doctor.ui.sign.NewFamilyActivity;
import cn.jaldenia.doctor.ui.sign.SignSuccessActivity;
import cn.jaldenia.doctor.ui.sign.SignListActivity;
import cn.jaldenia.doctor.ui.sign.SignManageActivity;
import cn.jaldenia.doctor.ui.sign.SignManageFragment;
import cn.jaldenia.doctor.utils.TabPagerAdapter;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.jaldenia.doctor.sign.SignScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-management tabs, a family's renewal, a resident's sign records, the review rule. */
@RunWith(RobolectricTestRunner.class)
public class SignManageTest {
    @Before
    public void setUp() {
        TestServer.login();
    }

    /**
     * Moves the pager to page i, takes that page's fragment from the adapter and waits until its
     * list has at least one row, so callers need a tab that has content.
     */
    private static RecyclerView tab(SignManageActivity screen, int i) {
        ViewPager pager = screen.findViewById(R.id.pager);
        pager.setCurrentItem(i);
        TestServer.await(() -> true);
        SignManageFragment page = (SignManageFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(i);
        RecyclerView rec = page.getView().findViewById(R.id.rec);
        TestServer.await(() -> rec.getAdapter().getItemCount() > 0);
        return rec;
    }

    @Test
    public void tabsListWaitingAndDueResidents_aFamilyRenewsWithASignature() {
        SignManageActivity screen = start(SignManageActivity.class, new Intent());
        List<String> waiting = texts(tab(screen, 0), R.id.name);
        java.util.Set<String> unsigned = new java.util.HashSet<>();
        // The waiting tab must list exactly the names of unsigned patients in the store; comparing
        // sets ignores order and repeats.
        for (JsonObject p : TestServer.get().store.where("patients", p -> !p.get("IsSigned").getAsBoolean())) {
            unsigned.add(p.get("Name").getAsString());
        }
        assertEquals(unsigned, new java.util.HashSet<>(waiting));
        // 张建国 is signed, so he is absent from the waiting tab.
        assertFalse(waiting.contains("张建国"));
        assertTrue(texts(tab(screen, 2), R.id.name).contains("李秀英"));

        RecyclerView due = tab(screen, 1);
        // Due rows show the family name on the item_left_cb view, so the names are read from that
        // view.
        List<String> families = texts(due, R.id.item_left_cb);
        int zhang = families.indexOf("张家");
        // The family's checkbox is ticked before its renew button is pressed.
        row(due, zhang).findViewById(R.id.item_left_cb).performClick();
        row(due, zhang).findViewById(R.id.item_sign_continue_tv).performClick();
        Intent renew = shadowOf(screen).getNextStartedActivity();
        assertEquals(FamilyContinueSignActivity.class.getName(), renew.getComponent().getClassName());

        FamilyContinueSignActivity family = start(FamilyContinueSignActivity.class, renew);
        TestServer.await(() -> "张建国".equals(((TextView) family.findViewById(R.id.name_tv)).getText().toString()));
        // The packages of the family's contract are joined with a full-width comma.
        assertEquals("基础包，慢病包", ((TextView) family.findViewById(R.id.serv_pac_tv)).getText().toString());
        click(family, R.id.sign_next);
        // Renewing without a signature is refused with a toast.
        assertEquals("签名不能为空", ShadowToast.getTextOfLatestToast());
        click(family, R.id.sign_signature_hint);
        sign(dialog());
        click(family, R.id.sign_next);
        // On success the renewal screen finishes itself.
        TestServer.await(() -> family.isFinishing());
        assertEquals("续签成功", ShadowToast.getTextOfLatestToast());
        // Both members of 张家, patients 1 and 2, get the same new end time.
        for (long id : new long[]{1, 2}) {
            assertEquals("2028-01-09 23:59:59", TestServer.get().store.find("patients", "Id", id).get("EndTime").getAsString());
        }
        // told of the renewal, the tabs load again (within this test): the due one no longer lists 张家
        TestServer.await(() -> !texts(due, R.id.item_left_cb).contains("张家"));
        SwipeRefreshLayout first = ((TabPagerAdapter) ((ViewPager) screen.findViewById(R.id.pager)).getAdapter())
                .getItem(0).getView().findViewById(R.id.swipe);
        // The first tab's reload has to settle as well, so its refresh indicator must end up off.
        TestServer.await(() -> !first.isRefreshing());
    }

    @Test
    public void aRenewalSignatureThatWasNotStoredIsAskedForAgain() throws Exception {
        SignManageActivity screen = start(SignManageActivity.class, new Intent());
        RecyclerView due = tab(screen, 1);
        int zhang = texts(due, R.id.item_left_cb).indexOf("张家");
        row(due, zhang).findViewById(R.id.item_left_cb).performClick();
        row(due, zhang).findViewById(R.id.item_sign_continue_tv).performClick();
        FamilyContinueSignActivity family = start(FamilyContinueSignActivity.class, shadowOf(screen).getNextStartedActivity());
        // With the image store out of reach, the drawn signature is not stored, so the hint shows
        // again and going on is refused as if nothing had been drawn.
        imageStoreUnreachable();
        click(family, R.id.sign_signature_hint);
        sign(dialog());
        TestServer.await(() -> family.findViewById(R.id.sign_signature_hint).isShown());
        click(family, R.id.sign_next);
        assertEquals("签名不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWaitingSeedResidentIsSignedFromTheTab() {
        SignManageActivity screen = start(SignManageActivity.class, new Intent());
        RecyclerView waiting = tab(screen, 0);
        View row = row(waiting, texts(waiting, R.id.name).indexOf("陈明"));
        // a resident waiting to sign has no signing time to show
        assertEquals(View.GONE, row.findViewById(R.id.date_tv_label).getVisibility());
        row.findViewById(R.id.sign_tv).performClick();
        Intent signOne = shadowOf(screen).getNextStartedActivity();
        // The sign action passes the resident by id, and 陈明 is patient 5.
        assertEquals(5L, signOne.getLongExtra("patient_id", 0));
        NewFamilyActivity form = start(NewFamilyActivity.class, signOne);
        // The form loads the resident's name itself from the id it was given.
        TestServer.await(() -> "陈明".equals(((TextView) form.findViewById(R.id.sign_name)).getText().toString()));
        signUp(form, "基础包");
        TestServer.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(SignSuccessActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(TestServer.get().store.find("patients", "Id", 5).get("IsSigned").getAsBoolean());
    }

    @Test
    public void signRecordsOfAResidentAndTheSync() {
        SignListActivity screen = start(SignListActivity.class, new Intent().putExtra("patient_id", 3L)
                .putExtra("patient_name", "李秀英").putExtra("patient_id_no", "110101195402173423"));
        RecyclerView rec = screen.findViewById(R.id.rec);
        TestServer.await(() -> rec.getAdapter().getItemCount() > 0);
        // The first record shows the hospital of the resident's contract.
        assertEquals("城东社区卫生服务中心", ((TextView) row(rec, 0).findViewById(R.id.hospital_name)).getText().toString());
        click(screen, R.id.sync_health_record_btn);
        TestServer.await(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast()));
        // The sync sets SyncedSignStatus on patient 3 in the store.
        assertTrue(TestServer.get().store.find("patients", "Id", 3).get("SyncedSignStatus").getAsBoolean());
    }

    @Test
    public void reviewOfASelfSignUp_refusalNeedsAReason_approvalSigns() {
        cn.jaldenia.doctor.ui.sign.WeChatSignStateActivity requests = start(cn.jaldenia.doctor.ui.sign.WeChatSignStateActivity.class, new Intent());
        ViewPager pager = requests.findViewById(R.id.pager);
        RecyclerView waiting = ((TabPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rec);
        // Exactly one self sign-up is waiting for review.
        TestServer.await(() -> waiting.getAdapter().getItemCount() == 1);
        assertEquals("陈晓红", ((TextView) row(waiting, 0).findViewById(R.id.name)).getText().toString());
        row(waiting, 0).findViewById(R.id.detail_tv).performClick();
        Intent review = shadowOf(requests).getNextStartedActivity();
        cn.jaldenia.doctor.ui.sign.SignCheckActivity screen = start(cn.jaldenia.doctor.ui.sign.SignCheckActivity.class, review);
        TestServer.await(() -> "陈晓红".equals(((TextView) screen.findViewById(R.id.name)).getText().toString()));
        // The dates of the request appear as one line, from the start date to the end date.
        assertEquals("签约日期：2026-12-01至2027-12-01", ((TextView) screen.findViewById(R.id.sign_date_tv)).getText().toString());
        // Refusing without a reason is turned down with a toast once the dialog is confirmed.
        click(screen, R.id.disagree_btn);
        positive(dialog());
        assertEquals("必须填写拒绝理由", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.agree_btn);
        // Approval is confirmed in a dialog fragment tagged signsuccessdialog, and confirming that
        // dialog opens the resident's home screen.
        TestServer.await(() -> screen.getSupportFragmentManager().findFragmentByTag("signsuccessdialog") != null);
        positive(((android.support.v4.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("signsuccessdialog")).getDialog());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.jaldenia.doctor.ui.patient.PatientHomeActivity", home.getComponent().getClassName());
        // The home screen opens for patient 6, whose AuditStatus is 1 after approval.
        assertEquals(6L, home.getLongExtra("patient_id", 0));
        assertEquals(1, TestServer.get().store.find("patients", "Id", 6).get("AuditStatus").getAsInt());
    }
}
