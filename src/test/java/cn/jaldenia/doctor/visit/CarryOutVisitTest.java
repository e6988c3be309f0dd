/*
 * Follows an accepted visit from its handling screen, through the pick screen and its cart dialog,
 * back to the handling screen, and on to the bill. Each screen is built by hand from the intent
 * the one before it started. The result intent of the pick screen is fed back through
 * receiveResult. The checks cover the visit's header, the cart's totals, the rows with their
 * executor, and the extras handed to the bill.
 */
package cn.jaldenia.doctor.visit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.bean.ExecutorObj;
import cn.jaldenia.doctor.bean.UpdateAppointObj;
import cn.jaldenia.doctor.ui.visit.BillActivity;
import cn.jaldenia.doctor.ui.visit.DealVisitNextActivity;
import cn.jaldenia.doctor.ui.visit.PickServiceActivity;
import cn.jaldenia.doctor.ui.visit.ShopCart;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An accepted visit carried out: service items picked into the cart, executors, then the bill. */
@RunWith(RobolectricTestRunner.class)
public class CarryOutVisitTest {

    @Test
    public void pickedItemsComeBackWithTheirExecutorAndGoToTheBill() {
        TestServer.login();
        DealVisitNextActivity activity = Robolectric.buildActivity(DealVisitNextActivity.class,
                new Intent().putExtra("visit_id", 2L)).setup().get();
        // Visit 2's name and time come from the server, so the checks wait until the name has
        // text.
        TestServer.await(() -> ((TextView) activity.findViewById(R.id.name)).getText().length() > 0);
        assertEquals("王淑芬", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("2026-12-17 10:00", ((TextView) activity.findViewById(R.id.time)).getText().toString());

        // the cart opens on the service items of the doctor's hospital, once they have come
        ShadowActivity shadow = shadowOf(activity);
        // Each try taps add again and looks at the started intent. It stops once that intent's
        // item list holds 3 items, the number the hospital offers in this data.
        TestServer.await(() -> {
            Screens.click(activity.findViewById(R.id.add_item));
            return ((List<?>) shadow.peekNextStartedActivity().getSerializableExtra("service_item")).size() == 3;
        });
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(PickServiceActivity.class.getName(), pick.getComponent().getClassName());

        PickServiceActivity picker = Robolectric.buildActivity(PickServiceActivity.class, pick).setup().get();
        View list = picker.findViewById(R.id.right_rec);
        assertTrue(Screens.texts(list).contains("基础检查"));
        // Two taps on 测血压 and one on 上门随访 give the count of 3 checked below. The amount shows with
        // a space and one decimal, "￥ 100.0".
        Screens.click(Screens.row(list, "测血压").findViewById(R.id.add));
        Screens.click(Screens.row(list, "测血压").findViewById(R.id.add));
        Screens.click(Screens.row(list, "上门随访").findViewById(R.id.add));
        assertEquals("3", ((TextView) picker.findViewById(R.id.total)).getText().toString());
        assertEquals("￥ 100.0", ((TextView) picker.findViewById(R.id.amount)).getText().toString());
        // the cart dialog edits the same cart and hands it back as the pick screen's next does
        Screens.click(picker.findViewById(R.id.shopping_cart));
        View cart = ShadowDialog.getLatestDialog().findViewById(R.id.rec);
        // Removing one 测血压 in the dialog lowers the shared count from 3 to 2.
        Screens.click(Screens.row(cart, "测血压").findViewById(R.id.remove));
        assertEquals("2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.total)).getText().toString());
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.next));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The pick screen's result is handed to the handling screen as if it had returned, which
        // rebuilds its item rows.
        shadow.receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ViewGroup rows = activity.findViewById(R.id.item_container);
        assertEquals(2, rows.getChildCount());
        // This must match the row text exactly, including its tab and the character before the
        // count.
        assertTrue(Screens.texts(rows).contains("测血压\t x\ufe0f1"));
        // The first row's executor is expected to be 王医生 without anyone choosing one.
        assertEquals("王医生", ((TextView) rows.getChildAt(0).findViewById(R.id.executor)).getText().toString());

        Screens.click(activity.findViewById(R.id.next));
        Intent bill = shadow.getNextStartedActivity();
        assertEquals(BillActivity.class.getName(), bill.getComponent().getClassName());
        // The bill gets the patient id, a cart of 2, and an appoint for visit 2 with one executor
        // record per row, each with executor 1.
        assertEquals(2L, bill.getLongExtra("patient_id", 0));
        assertEquals(2, ((ShopCart) bill.getSerializableExtra("service_item")).getCount());
        UpdateAppointObj appoint = (UpdateAppointObj) bill.getSerializableExtra("appoint");
        assertEquals(2L, appoint.getVisitId());
        assertEquals(2, appoint.getServiceItems().size());
        for (ExecutorObj executor : appoint.getServiceItems()) {
            assertEquals(1L, executor.getExecutorId());
        }
    }
}
