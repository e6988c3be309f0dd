/*
 * Robolectric tests for a resident's report screens, run against TestServer, whose Store the tests
 * seed and inspect directly. setUp logs in and seeds one report with a single image key, and
 * tearDown removes it, so each test starts with that row present. The first test reads the list,
 * opens the photo viewer and the add screen from it, then deletes the seeded row through a
 * long-press confirm dialog. The second fills and submits the add form with two generated gallery
 * pictures, then finds the new report in a fresh list. Views are read through the Ui helpers and
 * asynchronous loads are awaited with TestServer.await.
 */
package cn.jaldenia.doctor.stats;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.base.BaseCommonAdapter;
import cn.jaldenia.doctor.bean.response.ReportBean;
import cn.jaldenia.doctor.server.Store;
import cn.jaldenia.doctor.ui.patient.PhotoViewActivity;
import cn.jaldenia.doctor.ui.report.AddReportActivity;
import cn.jaldenia.doctor.ui.report.ReportListActivity;
import cn.jaldenia.doctor.utils.AppConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;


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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A resident's report list (opened from the resident's home with patient_id) and uploading a report. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * Shared store of the test server; tests write rows into it and check what the app's requests
     * changed.
     */
    private final Store store = TestServer.get().store;
    private JsonObject report;

    @Before
    public void setUp() {
        TestServer.login();
        // The list below is opened with patient_id 1 yet is expected to show this report of
        // patient 2, as the list covers the family's members.
        report = new JsonObject();
        report.addProperty("PatientId", 2);
        report.addProperty("AddUserId", 1);
        report.addProperty("PatientName", "王淑芬");
        report.addProperty("ReportTypeDesc", "检查");
        report.addProperty("DepartmentName", "外科");
        report.addProperty("HospitalName", "城东社区卫生服务中心");
        report.addProperty("VisitTimeStr", "2026-03-01");
        JsonArray images = new JsonArray();
        images.add("report/t1.jpg");
        report.add("Images", images);
        // The test later reads "Id" from this same object, so it relies on insert leaving the
        // assigned id on it; tearDown also removes by this object.
        store.insert("reports", report);
    }

    @After
    public void tearDown() {
        // Removes the seeded row by the same object; this matters when the first test stops before
        // its delete, and for the upload test, which never deletes it.
        store.table("reports").remove(report);
    }

    @Test
    public void theFamilysReportsAreListedViewedAndDeleted() {
        ReportListActivity activity = Robolectric.buildActivity(ReportListActivity.class,
                new Intent().putExtra("patient_id", 1L)).setup().get();
        // The adapter is a private field read through Ui.field; its items fill only after the list
        // request returns, hence the await.
        BaseCommonAdapter<ReportBean> adapter = Ui.field(activity, "adapter");
        TestServer.await(() -> !adapter.getItems().isEmpty());
        // The seeded report is expected at position 0 of the list.
        assertEquals(report.get("Id").getAsLong(), (long) adapter.getItems().get(0).getId());
        View row = Ui.row(adapter, activity.findViewById(R.id.rec), 0);
        assertEquals("检查", Ui.text(row, R.id.tv_type));
        assertEquals("王淑芬", Ui.text(row, R.id.tv_name));
        Ui.click(row);
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photos.getComponent().getClassName());
        // Photo extras are full URLs: the stored key prefixed with AppConfig.OSS_URL, so
        // "report/t1.jpg" becomes OSS_URL + "report/t1.jpg".
        assertEquals(AppConfig.OSS_URL + "report/t1.jpg", photos.getStringArrayListExtra("photos").get(0));

        Ui.click(activity.findViewById(R.id.add_report));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddReportActivity.class.getName(), add.getComponent().getClassName());
        // The add screen gets the same patient_id the list was opened with.
        assertEquals(1L, add.getLongExtra("patient_id", 0));

        // Count taken before the delete so the await can wait for exactly one fewer item.
        int shown = adapter.getItems().size();
        row.performLongClick();
        // Long-pressing the row opens a confirm dialog; pressing its positive button sends the
        // delete.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> adapter.getItems().size() == shown - 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The server row is gone, not only the list item.
        assertFalse(store.table("reports").contains(report));
        assertTrue(adapter.getItems().get(0).getId() != report.get("Id").getAsLong());
    }

    /**
     * Picks entry pos from a pick dialog: clicks the field with viewId, finds the dialog through
     * Ui.dialog keyed by the activity class name, and clicks the item view built by the list's
     * adapter so the dialog's item listener runs; Ui.idle then lets the resulting updates settle
     * before the caller reads the field.
     */
    private static void choose(AddReportActivity activity, int viewId, int pos) {
        Ui.click(activity.findViewById(viewId));
        ListView items = ((AlertDialog) Ui.dialog(activity, AddReportActivity.class.getName())).getListView();
        items.performItemClick(items.getAdapter().getView(pos, null, items), pos, pos);
        Ui.idle();
    }

    @Test
    public void aReportIsUploadedForAFamilyMember() {
        AddReportActivity activity = Robolectric.buildActivity(AddReportActivity.class,
                new Intent().putExtra("patient_id", 1L)).setup().get();
        TextView who = activity.findViewById(R.id.treatment_who_value_tv);
        // The who field is filled asynchronously with a default name for patient_id 1; waiting for
        // it ensures the later pick works on a loaded list.
        TestServer.await(() -> "张建国".equals(who.getText().toString()));
        Ui.click(activity.findViewById(R.id.submit));
        // With the form still empty, submit stops at the hospital-name check and shows its toast
        // instead of uploading.
        assertEquals("请输入医院名称", ShadowToast.getTextOfLatestToast());

        // Index 1 of the type list, 2 of the department list and 1 of the who list; the stored row
        // at the end shows which strings these picks produce.
        choose(activity, R.id.report_type_value_tv, 1);
        choose(activity, R.id.treatment_dep_value_tv, 2);
        choose(activity, R.id.treatment_who_value_tv, 1);
        assertEquals("王淑芬", who.getText().toString());
        ((EditText) activity.findViewById(R.id.treatment_hospital_value_tv)).setText("市第一医院");

        // the add-picture tile offers the camera or the gallery
        RecyclerView pics = activity.findViewById(R.id.add_pic_rv);
        // Row 0 is the add-picture tile while no picture is picked.
        Ui.click(Ui.row(pics.getAdapter(), pics, 0).findViewById(R.id.ratio_iv));
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("拍照", choices.getAdapter().getItem(0));
        assertEquals("从相册选择", choices.getAdapter().getItem(1));
        ShadowDialog.getLatestDialog().dismiss();
        // two pictures picked from the gallery: each is compressed, stored and shown as a tile
        for (int i = 1; i <= 2; i++) {
            // Copy of i for the lambda, which can only capture effectively final locals.
            int tiles = i;
            // The add tile sits after the picked pictures, so before picture i it is row i-1: row
            // 0, then row 1.
            Ui.click(Ui.row(pics.getAdapter(), pics, i - 1).findViewById(R.id.ratio_iv));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            // Choosing item 1 (the gallery) starts the picker activity; its result is then
            // delivered with the file URI of a generated JPEG.
            Intent gallery = shadowOf(activity).getNextStartedActivity();
            shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(activity, i))));

            // Picked pictures plus the add tile: after picture 1 the adapter holds 2 items, after
            // picture 2 it holds 3.
            TestServer.await(() -> pics.getAdapter().getItemCount() == tiles + 1);
        }

        // The new row is expected to be appended, so its index equals the table size before
        // submitting.
        int before = store.table("reports").size();
        Ui.click(activity.findViewById(R.id.submit));
        // A successful upload finishes the screen with RESULT_OK.
        TestServer.await(activity::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject stored = store.table("reports").get(before);
        assertEquals("王淑芬", stored.get("PatientName").getAsString());
        assertEquals("检查", stored.get("ReportTypeDesc").getAsString());
        assertEquals("儿科", stored.get("DepartmentName").getAsString());
        assertEquals("市第一医院", stored.get("HospitalName").getAsString());
        // Two keys, one per picked picture; each must be present in the server's file map.
        JsonArray keys = stored.get("Images").getAsJsonArray();
        assertEquals(2, keys.size());
        assertTrue(TestServer.get().files().containsKey(keys.get(0).getAsString()));
        assertTrue(TestServer.get().files().containsKey(keys.get(1).getAsString()));

        // the list shows it, and its photos open in the viewer
        ReportListActivity list = Robolectric.buildActivity(ReportListActivity.class,
                new Intent().putExtra("patient_id", 1L)).setup().get();
        BaseCommonAdapter<ReportBean> adapter = Ui.field(list, "adapter");
        // The new report's position in the list is not fixed, so it is found by id rather than
        // assumed at 0.
        long id = stored.get("Id").getAsLong();
        TestServer.await(() -> adapter.getItems().stream().anyMatch(b -> b.getId() == id));
        int at = adapter.getItems().indexOf(adapter.getItems().stream().filter(b -> b.getId() == id).findFirst().get());
        Ui.click(Ui.row(adapter, list.findViewById(R.id.rec), at));
        // Both photos open in the viewer in the stored order, each prefixed with OSS_URL.
        assertEquals(Arrays.asList(AppConfig.OSS_URL + keys.get(0).getAsString(), AppConfig.OSS_URL + keys.get(1).getAsString()),
                shadowOf(list).getNextStartedActivity().getStringArrayListExtra("photos"));
    }

    /**
     * Writes a blank 20x20 ARGB_8888 bitmap as a JPEG at quality 80 to gallery<n>.jpg in the cache
     * dir and returns it, so each picked picture is a real decodable image; an IOException is
     * rethrown unchecked to fail the test.
     */
    private static File photo(Activity activity, int n) {
        File file = new File(activity.getCacheDir(), "gallery" + n + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
