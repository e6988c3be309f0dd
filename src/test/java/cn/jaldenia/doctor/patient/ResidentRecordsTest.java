/*
 * Robolectric tests for editing a resident's tags, details and address, moving a former family
 * member back, adding blood pressure, glucose and blood-fat records, and opening service records.
 * Screens are built from Patients intents or from hand-made PatientDetailBean extras. They are
 * driven by typing, taps and menu clicks. Most tests wait for the screen to finish and then check
 * the records it wrote in TestServer's store. Some tests change a seed record in the store before
 * opening a screen, so the screen loads that state.
 */
package cn.jaldenia.doctor.patient;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.jaldenia.doctor.Pickers;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.common.Views;
import cn.jaldenia.doctor.ui.patient.AddBloodFatActivity;
import cn.jaldenia.doctor.ui.patient.AddGlucoseActivity;
import cn.jaldenia.doctor.ui.patient.AddPressureActivity;
import cn.jaldenia.doctor.ui.patient.ChronicActivity;
import cn.jaldenia.doctor.ui.patient.EditInfoActivity;
import cn.jaldenia.doctor.ui.patient.EditTagActivity;
import cn.jaldenia.doctor.ui.patient.FamilyMemberActivity;
import cn.jaldenia.doctor.ui.patient.ServiceRecordActivity;
import cn.jaldenia.doctor.ui.visit.VisitDetailActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.jaldenia.doctor.patient.Patients.click;
import static cn.jaldenia.doctor.patient.Patients.store;
import static cn.jaldenia.doctor.patient.Patients.text;
import static cn.jaldenia.doctor.patient.Patients.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The resident's tags, details, family members, chronic-disease and service records
 * (opened, but for the older chronic screens and the details form, from the resident's home or timeline).
 */
@RunWith(RobolectricTestRunner.class)
public class ResidentRecordsTest {
    @Before
    public void setUp() {
        // Logs in before each test, so each screen below loads its data as a logged-in user.
        TestServer.login();
    }

    @Test
    public void aTagIsAddedToTheResident() {
        Intent intent = Patients.fromHome(1, "编辑标签");
        EditTagActivity activity = Robolectric.buildActivity(EditTagActivity.class, intent).setup().get();
        RecyclerView rec1 = activity.findViewById(R.id.rec_his);
        // Only the adapter is awaited; the settle after it lays out rows so withText can find the
        // 冠心病 tag.
        TestServer.await(() -> rec1.getAdapter() != null);
        Patients.settle();
        // Tapping 冠心病 adds one medical-history tag. Saving stores the history ids as [1,2,3] and
        // leaves the special-crowd tags at [11].
        click(Patients.withText(rec1, "冠心病"));
        shadowOf(activity).clickMenuItem(R.id.save);
        TestServer.await(activity::isFinishing);
        // Spaces are stripped so the check does not depend on how the JSON array is printed.
        assertEquals("[1,2,3]", store().find("patients", "Id", 1).get("MedicalHistoryIds").toString().replace(" ", ""));
        assertEquals("[11]", store().find("patients", "Id", 1).get("SpecialCrowdTagIds").toString());
        // The edit screen hands RESULT_OK back to the screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void theDetailsAreEditedAndAWrongIdRefused() {
        // The form is filled from this hand-built bean rather than from a load, so these are the
        // values the save starts from.
        PatientDetailBean patient = new PatientDetailBean();
        patient.setId(2);
        patient.setName("王淑芬");
        patient.setIDNo("110101196003150026");
        patient.setPhone("13900000002");
        patient.setRelationship(1);
        patient.setAddress("幸福社区");
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class,
                new Intent().putExtra("patient", patient)).setup().get();
        // A four-digit ID is refused on save with a toast, and the screen stays open for the next
        // attempt.
        type(activity, R.id.idno, "1101");
        shadowOf(activity).clickMenuItem(R.id.save);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());

        // With a full ID the save goes through. The address was never touched, so it must be
        // stored unchanged.
        type(activity, R.id.idno, "110101196003150026");
        type(activity, R.id.phone, "13911112222");
        shadowOf(activity).clickMenuItem(R.id.save);
        TestServer.await(activity::isFinishing);
        JsonObject stored = store().find("patients", "Id", 2);
        assertEquals("13911112222", stored.get("Phone").getAsString());
        assertEquals("幸福社区", stored.get("Address").getAsString());
    }

    @Test
    public void aCommunityPickedInACancelledAddressEditIsNotStored() {
        PatientDetailBean patient = new PatientDetailBean();
        patient.setId(2);
        patient.setName("王淑芬");
        patient.setIDNo("110101196003150026");
        patient.setPhone("13900000002");
        patient.setAddress("幸福社区");
        // The resident starts in community 1; the same id must still be stored at the end.
        patient.setCommunityId(1);
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class,
                new Intent().putExtra("patient", patient)).setup().get();
        Views.tap(activity, "修改地址");
        Views.tap(activity, "选择社区");
        // The community dialog's rows live in the latest dialog's own window, so they are searched
        // there.
        ListView rows = Patients.find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The first level holds two rows. Picking position 1 loads the next level, whose row 0 is
        // awaited and then picked.
        TestServer.await(() -> rows.getCount() == 2);
        rows.performItemClick(null, 1, 1); // 城南街道
        TestServer.await(() -> "和平社区".equals(rows.getItemAtPosition(0)));
        rows.performItemClick(null, 0, 0);
        // Cancelling the address edit drops the community picked in the dialog, so saving keeps
        // the old address and CommunityId 1.
        Views.tap(activity, "取消修改");
        shadowOf(activity).clickMenuItem(R.id.save);
        TestServer.await(activity::isFinishing);
        JsonObject stored = store().find("patients", "Id", 2);
        assertEquals("幸福社区", stored.get("Address").getAsString());
        assertEquals(1, stored.get("CommunityId").getAsInt());
    }

    @Test
    public void aFormerFamilyMemberIsMovedBack() {
        // 李小明 (4) left 张建国's family (1) for family 2
        JsonObject moved = store().find("patients", "Id", 4);
        // The seed record is changed in the store before the screen opens, so the family list
        // loads resident 4 as a former member.
        moved.addProperty("FormerFamilyId", 1);
        moved.addProperty("FamilyId", 2);
        Intent intent = Patients.fromHome(1, "家庭成员");
        FamilyMemberActivity activity = Robolectric.buildActivity(FamilyMemberActivity.class, intent).setup().get();
        RecyclerView rec = activity.findViewById(R.id.rec);
        // The list shows three rows; position 2 is scrolled into view so that row is laid out
        // before it is searched.
        TestServer.await(() -> rec.getAdapter().getItemCount() == 3);
        rec.scrollToPosition(2);
        Patients.settle();
        // The move-back button is looked up inside the row holding the resident, so the button of
        // the right row is tapped.
        click(Patients.row(Patients.withText(rec, "李小明")).findViewById(R.id.add_now_family_tv));
        Patients.confirm();
        TestServer.await(() -> "更换家庭成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the confirm and the toast, resident 4 is in family 1 again.
        assertEquals(1, store().find("patients", "Id", 4).get("FamilyId").getAsInt());
    }

    @Test
    public void recordsAreAddedAndTheOverviewShowsTheLatest() {
        AddPressureActivity pressure = Robolectric.buildActivity(AddPressureActivity.class, Patients.fromSession(3, "录入血压")).setup().get();
        // Adding with an empty form is refused with a toast about the systolic value, the first
        // check the screen makes.
        click(pressure.findViewById(R.id.add));
        assertEquals("请输入收缩压!", ShadowToast.getTextOfLatestToast());
        type(pressure, R.id.pressure_high, "150");
        type(pressure, R.id.pressure_low, "95");
        type(pressure, R.id.heart_rate, "80");
        click(pressure.findViewById(R.id.time));
        // The picker's month is zero-based: month 2 is shown as 3. The stored AddTime pads month
        // and day with zeros and adds seconds.
        Pickers.pick(pressure, 2025, 2, 5, 14, 30);
        assertEquals("2025-3-5\t\t14:30", text(pressure.getWindow().getDecorView(), R.id.time));
        click(pressure.findViewById(R.id.add));
        TestServer.await(pressure::isFinishing);
        assertEquals("2025-03-05 14:30:00", store().find("bloodPressures", "PatientId", 3).get("AddTime").getAsString());

        // The glucose and blood-fat screens take the resident from Patients.resident rather than
        // from a screen that opens them.
        AddGlucoseActivity glucose = Robolectric.buildActivity(AddGlucoseActivity.class, Patients.resident(3)).setup().get();
        type(glucose, R.id.glucose, "5.6");
        click(glucose.findViewById(R.id.type1));
        click(glucose.findViewById(R.id.add));
        TestServer.await(glucose::isFinishing);

        AddBloodFatActivity fat = Robolectric.buildActivity(AddBloodFatActivity.class, Patients.resident(3)).setup().get();
        type(fat, R.id.total, "4.8");
        type(fat, R.id.high, "1.2");
        type(fat, R.id.low, "2.6");
        type(fat, R.id.three, "1.1");
        click(fat.findViewById(R.id.add));
        TestServer.await(fat::isFinishing);
        // Exactly one blood-fat record exists for resident 3, the one just added.
        assertEquals(1, store().where("bloodFats", r -> r.get("PatientId").getAsLong() == 3).size());

        ChronicActivity chronic = Robolectric.buildActivity(ChronicActivity.class, Patients.resident(3)).setup().get();
        // The overview is awaited on its pressure value, then checked for the glucose and
        // blood-fat values just entered, each with its unit.
        TestServer.await(() -> text(chronic.getWindow().getDecorView(), R.id.value1).equals("150mmHg/95mmHg"));
        assertEquals("5.6mmol/L", text(chronic.getWindow().getDecorView(), R.id.value2));
        assertEquals("4.8mmol/L", text(chronic.getWindow().getDecorView(), R.id.value3));
        click(chronic.findViewById(R.id.add_glucose));
        // The overview's add_glucose opens the glucose entry screen.
        assertEquals(AddGlucoseActivity.class.getName(), shadowOf(chronic).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServiceRecordsOpenWhatTheyRecord() {
        // The screen is opened from the resident's home via 服务记录 and then 全部服务记录.
        ServiceRecordActivity activity = Robolectric.buildActivity(ServiceRecordActivity.class,
                Patients.fromHome(1, "服务记录", "全部服务记录")).setup().get();
        RecyclerView rec = activity.findViewById(R.id.rec);
        // an answered consultation, two billed visits, and a round, a summary and two orders of the care bed
        TestServer.await(() -> rec.getAdapter().getItemCount() == 7);
        Patients.settle();
        // The first row is a 上门服务 visit; tapping it opens VisitDetailActivity with visit id 4,
        // passed as a string.
        assertEquals("上门服务", text(rec.getChildAt(0), R.id.txt2));
        click(rec.getChildAt(0));
        assertEquals("4", Patients.next(activity, VisitDetailActivity.class).getStringExtra("visit_id"));
    }
}
