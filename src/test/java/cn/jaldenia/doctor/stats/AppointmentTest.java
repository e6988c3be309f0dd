/*
 * Robolectric tests of a resident's appointment registrations, run against TestServer after
 * logging in before each test. resident() builds the intent extras both screens read: patient_id,
 * a PatientDetailBean and its ID number. One test loads the list, matches it against the server's
 * medicalAppoints rows for patient 1, and opens the last row read-only in AddYuyueActivity. The
 * other test walks the add form through its validation toasts and checks the record stored when it
 * is submitted. Lists and dialogs are reached through the Ui helpers, and asynchronous replies are
 * awaited with TestServer.await.
 */
package cn.jaldenia.doctor.stats;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.base.BaseCommonAdapter;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.bean.response.MedicalAppoint;
import cn.jaldenia.doctor.ui.yuyue.AddYuyueActivity;
import cn.jaldenia.doctor.ui.yuyue.YuyueGuahaoListActivity;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A resident's appointment registrations; adding and viewing one. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {
    @Before
    public void setUp() {
        // Each test starts logged in, because both screens request data from the server as soon as
        // they are created.
        TestServer.login();
    }

    /** The extras the resident's home passes (PatientHomeActivity, 预约挂号). */
    static Intent resident() {
        // The bean's ID number is also passed separately as id_no. The stored record's birth date,
        // 1958-01-01, is asserted against the same digits below.
        PatientDetailBean patient = new PatientDetailBean();
        patient.setId(1);
        patient.setName("张建国");
        patient.setPhone("13900000001");
        patient.setIDNo("110101195801011237");
        patient.setSex(0);
        patient.setAge(68);
        // patient_id is put as a long, so readers must use getLongExtra. The add-button check
        // below reads it that way and expects 1L.
        return new Intent().putExtra("patient_id", 1L).putExtra("patient", patient).putExtra("id_no", patient.getIDNo());
    }

    @Test
    public void theListShowsTheResidentsAppointmentsAndOpensOne() {
        YuyueGuahaoListActivity activity = Robolectric.buildActivity(YuyueGuahaoListActivity.class, resident()).setup().get();
        // Reads the activity's private adapter by field name, so renaming that field breaks this
        // test.
        BaseCommonAdapter<MedicalAppoint> adapter = Ui.field(activity, "adapter");
        TestServer.await(() -> !adapter.getItems().isEmpty());
        // The expected count is taken from the server's medicalAppoints table, filtered by
        // PatientId 1, rather than hard-coded.
        int stored = TestServer.get().store.where("medicalAppoints", a -> a.get("PatientId").getAsLong() == 1).size();
        assertEquals(stored, adapter.getItems().size());
        // Binds the last item into a row view so its text can be read without scrolling the
        // RecyclerView.
        View row = Ui.row(adapter, activity.findViewById(R.id.rec), adapter.getItems().size() - 1);
        assertEquals("城东社区卫生服务中心", Ui.text(row, R.id.tv_jigou));
        assertEquals("2020全面健康体检", Ui.text(row, R.id.tv_item));
        Ui.click(row);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddYuyueActivity.class.getName(), view.getComponent().getClassName());

        // Opening an existing appointment shows it read-only: the title is 预约详情, the name field is
        // disabled and the submit button is GONE.
        AddYuyueActivity detail = Robolectric.buildActivity(AddYuyueActivity.class, view).setup().get();
        assertEquals("预约详情", detail.getTitle().toString());
        assertEquals("2026-03-02", ((EditText) detail.findViewById(R.id.et_time)).getText().toString());
        assertFalse(detail.findViewById(R.id.et_name).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_submit).getVisibility());

        // The add button must start AddYuyueActivity carrying the same patient_id.
        Ui.click(activity.findViewById(R.id.new_yuyue_tv));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddYuyueActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1L, add.getLongExtra("patient_id", 0));
    }

    @Test
    public void anAppointmentNeedsItsInstitutionAndIsStored() {
        AddYuyueActivity activity = Robolectric.buildActivity(AddYuyueActivity.class, resident()).setup().get();
        assertEquals("张建国", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());
        assertEquals("男", ((EditText) activity.findViewById(R.id.et_sex)).getText().toString());
        // Submitting the empty form first reports the missing institution. The time check comes
        // next, so the toasts appear in this order.
        Ui.click(activity.findViewById(R.id.tv_submit));
        assertEquals("请选择预约机构", ShadowToast.getTextOfLatestToast());

        Ui.click(activity.findViewById(R.id.et_jigou));
        // The institution list is fetched from the server before its dialog is shown, tagged with
        // the activity's class name, hence the wait.
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag(AddYuyueActivity.class.getName()) != null);
        Ui.pick(Ui.dialog(activity, AddYuyueActivity.class.getName()), 0);
        Ui.click(activity.findViewById(R.id.tv_submit));
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        Ui.click(activity.findViewById(R.id.et_time));
        // Confirming the date dialog without changes accepts its default date.
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Ui.click(activity.findViewById(R.id.et_item));
        // The item choice comes in a dialog tagged "choice", and its first entry is taken.
        Ui.pick(Ui.dialog(activity, "choice"), 0);

        // Counting before submitting lets the assertions below prove exactly one record was added.
        int before = TestServer.get().store.table("medicalAppoints").size();
        Ui.click(activity.findViewById(R.id.tv_submit));
        // The screen finishes only after the server's reply, so the test waits for that before
        // checking the toast and the store.
        TestServer.await(activity::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> appoints = TestServer.get().store.table("medicalAppoints");
        assertEquals(before + 1, appoints.size());
        // The newest record is taken as the last row of the table, which assumes the store appends
        // on insert.
        JsonObject stored = appoints.get(appoints.size() - 1);
        assertEquals("城东社区卫生服务中心", stored.get("HospitalName").getAsString());
        assertEquals("1958-01-01", stored.get("BrithDateStr").getAsString());
        assertEquals("2020全面健康体检", stored.get("ItemName").getAsString());
        // Only the date format is checked, since the picker's default date depends on the current
        // day.
        assertTrue(stored.get("AppointmentTimeStr").getAsString().matches("\\d{4}-\\d{2}-\\d{2}"));
    }
}
