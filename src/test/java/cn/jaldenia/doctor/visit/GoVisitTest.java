/*
 * Covers the screen where a doctor starts a visit for a resident. The item check before next, the
 * pick screen's result, reason, time and executor all flow into the visit handed to the bill. That
 * bill is then submitted. Submitting closes the screen and drops the saved draft. Leaving without
 * submitting keeps reason and items as a draft that a new screen for the same resident restores.
 */
package cn.jaldenia.doctor.visit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.Pickers;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.bean.GoVisitObj;
import cn.jaldenia.doctor.bean.ServiceItemBean;
import cn.jaldenia.doctor.patient.Patients;
import cn.jaldenia.doctor.ui.visit.BillActivity;
import cn.jaldenia.doctor.ui.visit.GoVisitActivity;
import cn.jaldenia.doctor.ui.visit.PickServiceActivity;
import cn.jaldenia.doctor.ui.visit.ShopCart;

import java.math.BigDecimal;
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

/** A visit the doctor starts from a resident's timeline (or visits): time, reason, items, then the bill. */
@RunWith(RobolectricTestRunner.class)
public class GoVisitTest {
    /**
     * The tests share this intent. The draft test's putExtra changes this same object, so its
     * second screen also carries patient_id 4.
     */
    private final Intent intent = new Intent().putExtra("patient_name", "李秀英").putExtra("patient_avatar", "")
            .putExtra("patient_phone", "13900000003").putExtra("patient_address", "幸福社区");

    @Before
    public void setUp() {
        TestServer.login();
    }

    /** What the pick screen hands back: one 换药. */
    private static Intent picked() {
        // The result extra key is "shop_chart", not the "service_item" key used to open screens.
        ServiceItemBean item = new ServiceItemBean();
        item.setId(5);
        item.setName("换药");
        item.setAmount(new BigDecimal(10));
        ShopCart cart = new ShopCart();
        cart.addItem(item);
        return new Intent().putExtra("shop_chart", cart);
    }

    @Test
    public void aVisitNeedsItemsThenGoesToItsBill() {
        ActivityController<GoVisitActivity> screen = Robolectric.buildActivity(GoVisitActivity.class, Patients.fromSession(3, "上门服务")).setup();
        GoVisitActivity activity = screen.get();
        assertEquals("李秀英", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        Screens.click(activity.findViewById(R.id.next));
        // next without items only shows a toast and starts nothing.
        assertEquals("您还没有添加服务项目", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The tap is repeated until the started intent offers the hospital's 3 items.
        TestServer.await(() -> {
            Screens.click(activity.findViewById(R.id.add_item));
            return ((List<?>) shadowOf(activity).peekNextStartedActivity().getSerializableExtra("service_item")).size() == 3;
        });
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickServiceActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.item_container)).getChildCount());
        ((EditText) activity.findViewById(R.id.reason)).setText("伤口换药");
        Screens.click(activity.findViewById(R.id.time));
        // This stores "2027-1-15\t\t16:45" on the visit and "2027-01-15 16:45:00" on the server.
        Pickers.pick(activity, 2027, 0, 15, 16, 45);
        Screens.click(activity.findViewById(R.id.next));

        Intent bill = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillActivity.class.getName(), bill.getComponent().getClassName());
        GoVisitObj visit = (GoVisitObj) bill.getSerializableExtra("visit");
        assertEquals(3L, visit.getPatientId());
        assertEquals("伤口换药", visit.getReason());
        assertEquals("2027-1-15\t\t16:45", visit.getAppointedTime());
        assertEquals(5L, visit.getServiceItems().get(0).getServiceItemId());
        // The executor is 1 although none was picked here.
        assertEquals(1L, visit.getServiceItems().get(0).getExecutorId());
        BillActivity billing = Robolectric.buildActivity(BillActivity.class, bill).setup().get();
        TestServer.await(() -> ((TextView) billing.findViewById(R.id.sum)).getText().length() > 0);
        Screens.click(billing.findViewById(R.id.next));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(billing::isFinishing);
        assertEquals("2027-01-15 16:45:00", Screens.latest("visits").get("AppointedTime").getAsString());

        // the bill submitted, the screen closes and keeps no draft
        shadowOf(activity).receiveResult(bill, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();
        // The draft for patient 3 must be gone once the screen is destroyed after submitting.
        assertNull(MyApp.getInstance().getDaoSession().getShopCartEntityDao().load(3L));
    }

    @Test
    public void anUnsubmittedVisitIsKeptAsADraftForTheResident() {
        ActivityController<GoVisitActivity> first = Robolectric.buildActivity(GoVisitActivity.class, intent.putExtra("patient_id", 4L)).setup();
        // No waiting for the hospital's items here: the result from picked() is fed straight back
        // to the first started intent.
        Screens.click(first.get().findViewById(R.id.add_item));
        shadowOf(first.get()).receiveResult(shadowOf(first.get()).getNextStartedActivity(), Activity.RESULT_OK, picked());
        ((EditText) first.get().findViewById(R.id.reason)).setText("发热");
        // The screen is destroyed without submitting, which is when the reason and items must be
        // saved as patient 4's draft.
        first.pause().stop().destroy();

        // The shared intent now carries patient_id 4, so this screen loads the draft from the
        // first screen.
        GoVisitActivity again = Robolectric.buildActivity(GoVisitActivity.class, intent).setup().get();
        assertEquals("发热", ((EditText) again.findViewById(R.id.reason)).getText().toString());
        ViewGroup rows = again.findViewById(R.id.item_container);
        assertEquals(1, rows.getChildCount());
        assertTrue(Screens.texts(rows).contains("换药\t x\ufe0f1"));
    }
}
