/*
 * Tests the doctor's-order screen in two modes and the screen that stops an order. Started with
 * bed_id and page_state 0, it is a blank form whose save checks the people and times before
 * inserting a careBedOrders row; started with order_id and page_state 1, it loads an order that
 * the edit, save, delete and stop menu items then act on. Tests that change or remove an order
 * first insert a copy of a seed order through copyOf and work on that copy, so the seed rows
 * themselves are not altered. Results are checked both through toasts and by reading the store
 * back.
 */
package cn.jaldenia.doctor.bed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.jaldenia.doctor.Pickers;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.bed.OrderActivity;
import cn.jaldenia.doctor.ui.bed.OrderStopActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static cn.jaldenia.doctor.bed.BedTests.click;
import static cn.jaldenia.doctor.bed.BedTests.next;
import static cn.jaldenia.doctor.bed.BedTests.pick;
import static cn.jaldenia.doctor.bed.BedTests.row;
import static cn.jaldenia.doctor.bed.BedTests.start;
import static cn.jaldenia.doctor.bed.BedTests.text;
import static cn.jaldenia.doctor.bed.BedTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A doctor's order created, viewed, edited, deleted; a running long-term order stopped. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    @Before
    public void setUp() {
        TestServer.login();
    }

    /**
     * Inserts a deep copy of the seed order with the given Id and returns the Id read from the
     * inserted row, which the test then opens, edits or deletes.
     */
    private static long copyOf(long order) {
        return TestServer.get().store.insert("careBedOrders", row("careBedOrders", order).deepCopy()).get("Id").getAsLong();
    }

    @Test
    public void aNewOrderNeedsItsPeopleAndTimes() {
        OrderActivity order = start(OrderActivity.class, new Intent().putExtra("bed_id", 1L).putExtra("page_state", 0));
        // Saving an empty form reports the missing responsible doctor first.
        shadowOf(order).clickMenuItem(R.id.save);
        assertEquals("请选择责任医生", ShadowToast.getTextOfLatestToast());
        // Picks by row label, tapping the responsible-doctor row and then the executing-nurse row
        // until each popup appears and taking its first entry; that nurse entry is the one stored
        // as NurseId 2.
        pick(order, "责任医生", 0);
        pick(order, "执行护士", 0);
        assertEquals("李护士", text(order, R.id.nName));
        type(order, R.id.order, "阿司匹林 100mg 每日一次");
        shadowOf(order).clickMenuItem(R.id.save);
        // Before an end time is set, save is refused with "a temporary order must have an end
        // time"; the order is later stored with Type 1.
        assertEquals("临时医嘱必须要有结束时间", ShadowToast.getTextOfLatestToast());
        click(order, R.id.end_time);
        // The month argument counts from zero: month 0 shows as "2027-1-20" with tab-separated
        // 18:15, and is stored as "2027-01-20 18:15:00".
        Pickers.pick(order, 2027, 0, 20, 18, 15);
        assertEquals("2027-1-20\t\t18:15", text(order, R.id.end_time));
        shadowOf(order).clickMenuItem(R.id.save);
        // The screen finishes only after the server has answered, so the toast and store checks
        // must wait for it.
        TestServer.await(order::isFinishing);
        assertEquals("添加医嘱成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> stored = TestServer.get().store.where("careBedOrders", o -> o.get("DoctorOrder").getAsString().startsWith("阿司匹林"));
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).get("Type").getAsInt());
        assertEquals(2L, stored.get(0).get("NurseId").getAsLong());
        assertEquals("2027-01-20 18:15:00", stored.get(0).get("EndTime").getAsString());
    }

    @Test
    public void anOrderIsViewedEditedAndDeleted() {
        long id = copyOf(2);
        Intent view = new Intent().putExtra("order_id", id).putExtra("page_state", 1);
        OrderActivity order = start(OrderActivity.class, view);
        TestServer.await(() -> text(order, R.id.order).equals("测血压 每日一次"));
        // The end time is shown unpadded, yet after the edit the stored EndTime keeps its padded
        // form, so editing the order text leaves the time as it was.
        assertEquals("2026-12-9\t\t08:00", text(order, R.id.end_time));
        // The edit item switches the loaded order into a state where save updates the row instead
        // of inserting one.
        shadowOf(order).clickMenuItem(R.id.edit);
        type(order, R.id.order, "测血压 每日两次");
        shadowOf(order).clickMenuItem(R.id.save);
        TestServer.await(order::isFinishing);
        assertEquals("修改医嘱成功", ShadowToast.getTextOfLatestToast());
        assertEquals("测血压 每日两次", row("careBedOrders", id).get("DoctorOrder").getAsString());
        assertEquals("2026-12-09 08:00:00", row("careBedOrders", id).get("EndTime").getAsString());

        OrderActivity again = start(OrderActivity.class, view);
        // A fresh screen reloads the edited copy; delete asks for confirmation, and only the
        // dialog's positive button removes the row.
        shadowOf(again).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(again::isFinishing);
        assertEquals("删除医嘱成功", ShadowToast.getTextOfLatestToast());
        assertNull(row("careBedOrders", id));
    }

    @Test
    public void editDoesNothingWhileNoOrderIsLoaded() {
        // Order 999 does not exist: after the "order does not exist" toast, the edit item must
        // leave the order field disabled and the screen open.
        OrderActivity order = start(OrderActivity.class, new Intent().putExtra("order_id", 999L).putExtra("page_state", 1));
        TestServer.await(() -> "医嘱不存在".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(order).clickMenuItem(R.id.edit);
        assertEquals(false, order.findViewById(R.id.order).isEnabled());
        assertEquals(false, order.isFinishing());
    }

    @Test
    public void aRunningLongTermOrderIsStopped() {
        // Copies seed order 1, whose text begins with the drug name checked below; the stop item
        // must pass the copy's own id to the stop screen.
        long id = copyOf(1);
        Intent view = new Intent().putExtra("order_id", id).putExtra("page_state", 1);
        OrderActivity order = start(OrderActivity.class, view);
        TestServer.await(() -> text(order, R.id.order).startsWith("硝苯地平"));
        shadowOf(order).clickMenuItem(R.id.stop);
        Intent stopIntent = next(order, OrderStopActivity.class);
        assertEquals(id, stopIntent.getLongExtra("order_id", 0));

        OrderStopActivity stop = start(OrderStopActivity.class, stopIntent);
        // The stop screen needs a doctor as well; here pick works by view id, clicking dName and
        // nName until their popups show.
        click(stop, R.id.btn);
        assertEquals("请选择责任医生", ShadowToast.getTextOfLatestToast());
        pick(stop, R.id.dName, 0);
        pick(stop, R.id.nName, 0);
        click(stop, R.id.btn);
        TestServer.await(stop::isFinishing);
        // On success the stop screen finishes with RESULT_OK, and the copy records stop nurse 2.
        assertEquals(Activity.RESULT_OK, shadowOf(stop).getResultCode());
        assertEquals(2L, row("careBedOrders", id).get("StopNurseId").getAsLong());

        // Reopening the stopped order must show the stop section, filled with the stopping nurse's
        // name.
        OrderActivity stopped = start(OrderActivity.class, view);
        TestServer.await(() -> text(stopped, R.id.stop_name).equals("李护士"));
        assertEquals(View.VISIBLE, stopped.findViewById(R.id.stop_layout).getVisibility());
    }
}
