/*
 * Drives the visit-bill screen against the test server. Each test logs in, picks a seed visit or
 * inserts a copy of one, opens the screen and waits for its payment state. It then reads the
 * labels, taps the QR code, or runs the toolbar's cancel action through its reason dialog, and
 * checks the stored visit afterwards. The last test marks the visit paid after the screen has
 * loaded it as unpaid. It checks that a cancel sent then is refused and leaves the visit paid.
 */
package cn.jaldenia.doctor.visit;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.visit.VisitDetailActivity;

import com.google.gson.JsonObject;

import java.util.List;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A visit's bill: unpaid ones show the pay QR code and can be cancelled with a reason. */
@RunWith(RobolectricTestRunner.class)
public class VisitDetailTest {
    @Before
    public void setUp() {
        TestServer.login();
    }

    private static VisitDetailActivity open(long visitId) {
        // The screen gets the id as a string extra (visitId + ""), not as a long. It is ready only
        // once pay_state has text, which is what the await waits for.
        VisitDetailActivity activity = Robolectric.buildActivity(VisitDetailActivity.class,
                new Intent().putExtra("visit_id", visitId + "")).setup().get();
        TestServer.await(() -> ((TextView) activity.findViewById(R.id.pay_state)).getText().length() > 0);
        return activity;
    }

    /** An unpaid bill like the seed's visit 4 (上门出诊费 50, 换药 10, by Alipay). */
    private static long unpaid() {
        // Inserts a copy of seed visit 4 under a new id, so cancelling or changing it leaves visit
        // 4 itself as it was.
        return TestServer.get().store.insert("visits", Screens.visit(4).deepCopy()).get("Id").getAsLong();
    }

    private static Menu menu(VisitDetailActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Runs the toolbar's cancel item, clicks the list entry at index reason in the latest dialog,
     * then confirms. Index 1 stores 费用录入有误, as the first test shows.
     */
    private static void cancelWith(VisitDetailActivity activity, int reason) {
        assertTrue(menu(activity).performIdentifierAction(R.id.cancel, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(reason);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void anUnpaidBillShowsItsQrCodeAndIsCancelledWithAReason() {
        long id = unpaid();
        VisitDetailActivity activity = open(id);
        assertEquals("未支付", ((TextView) activity.findViewById(R.id.pay_state)).getText().toString());
        assertEquals("待付：", ((TextView) activity.findViewById(R.id.real_hint)).getText().toString());
        // The total is 50 + 10 = 60, the two items of the copied visit.
        assertEquals("￥60.00", ((TextView) activity.findViewById(R.id.sum)).getText().toString());
        List<String> rows = Screens.texts(activity.findViewById(R.id.item_container));
        assertTrue(rows.contains("上门出诊费") && rows.contains("￥50.00") && rows.contains("换药 x1") && rows.contains("￥10.00"));
        // Screens.click idles the main looper after the tap, so the QR fragment has been added by
        // the time the fragment manager is asked for the tag qrcode.
        Screens.click(activity.findViewById(R.id.qrcode));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("qrcode"));

        cancelWith(activity, 1);
        // The screen closes only after the server has answered, so the test waits for isFinishing
        // instead of checking right after the confirm.
        TestServer.await(activity::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        JsonObject visit = Screens.visit(id);
        // A cancel stores status 5 together with the text of the chosen reason, not its index.
        assertEquals(5, visit.get("Status").getAsInt());
        assertEquals("费用录入有误", visit.get("CancelReason").getAsString());
    }

    @Test
    public void aPaidBillShowsItsPaymentAndCannotBeCancelled() {
        VisitDetailActivity activity = open(5);
        assertEquals("已支付", ((TextView) activity.findViewById(R.id.pay_state)).getText().toString());
        // For a paid bill the QR code is hidden, and the toolbar has no cancel item at all, so
        // findItem gives null.
        assertEquals(View.GONE, activity.findViewById(R.id.qrcode).getVisibility());
        assertEquals("现金", ((TextView) activity.findViewById(R.id.pay)).getText().toString());
        assertNull(menu(activity).findItem(R.id.cancel));
    }

    @Test
    public void aBillPaidMeanwhileIsNotCancelled() {
        long id = unpaid();
        VisitDetailActivity activity = open(id);
        // The screen has already loaded the visit as unpaid, so it still offers cancel while the
        // stored visit says paid (status 4).
        Screens.visit(id).addProperty("Status", 4);    // the resident has just paid by the QR code
        cancelWith(activity, 0);
        // The refusal shows only as a toast: the screen stays open and the status stays 4.
        TestServer.await(() -> "该出诊已支付，不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(4, Screens.visit(id).get("Status").getAsInt());
    }
}
