/*
 * Tests PatientHomeActivity after TestServer.login, built from the extras that Patients.resident
 * gives. They check the header and two links, the screen behind every row when the doctor's
 * LocationCode is 2, and that deleting needs a reason and removes the resident. They also follow a
 * new avatar through camera, crop, upload and viewing, and moving members into another family
 * through SearchFamilyActivity and ChangeFamilyActivity. Patients.next asserts which screen a tap
 * started and returns its intent, which later steps reuse to build that screen.
 */
package cn.jaldenia.doctor.patient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.ui.commround.RoundActivity;
import cn.jaldenia.doctor.ui.patient.ChangeFamilyActivity;
import cn.jaldenia.doctor.ui.patient.PatientDetailActivity;
import cn.jaldenia.doctor.ui.patient.PatientHomeActivity;
import cn.jaldenia.doctor.ui.patient.PhotoViewActivity;
import cn.jaldenia.doctor.ui.sign.SearchFamilyActivity;
import cn.jaldenia.doctor.utils.AppConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static cn.jaldenia.doctor.common.Views.tap;
import static cn.jaldenia.doctor.patient.Patients.click;
import static cn.jaldenia.doctor.patient.Patients.next;
import static cn.jaldenia.doctor.patient.Patients.store;
import static cn.jaldenia.doctor.patient.Patients.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The resident's home with its links; deleting the resident; its avatar; changing its family. */
@RunWith(RobolectricTestRunner.class)
public class PatientHomeTest {
    @Before
    public void setUp() {
        TestServer.login();
    }

    @Test
    public void theHomeShowsTheResidentAndOpensItsLinks() {
        // Resident 1 is opened with the same patient_id extra the resident list passes.
        PatientHomeActivity home = Robolectric.buildActivity(PatientHomeActivity.class, Patients.resident(1)).setup().get();
        // The loaded resident's name is the sign that the home's data has arrived.
        TestServer.await(() -> text(home.getWindow().getDecorView(), R.id.name).equals("张建国"));
        // The family line is the label prefix followed by the Name stored for family 1.
        assertEquals("所属家庭：" + store().find("families", "Id", 1).get("Name").getAsString(),
                text(home.getWindow().getDecorView(), R.id.family_name_tv));
        // the seed holds a visit request of this resident not yet accepted
        TestServer.await(() -> home.findViewById(R.id.visit_remind_iv).getVisibility() == View.VISIBLE);

        tap(home, "详细资料");
        Intent detail = next(home, PatientDetailActivity.class);
        // The detail screen receives the resident as a serialized PatientDetailBean, not as an id.
        assertEquals("张建国", ((PatientDetailBean) detail.getSerializableExtra("patient")).getName());
        tap(home, "巡诊");
        // The round screen is opened for resident 1 by patient_id.
        assertEquals(1L, next(home, RoundActivity.class).getLongExtra("patient_id", 0));
    }

    /** The resident's home as a hub: each row, the sections' rows once their title is tapped, opens the screen it names (location 2 shows all). */
    @Test
    public void everyRowOpensTheScreenItNames() {
        // LocationCode 2 is stored on doctor 1 and the doctor logs in again, so the current user
        // carries it. The await confirms this before the home is built.
        store().find("doctors", "Id", 1).addProperty("LocationCode", 2);
        TestServer.login();
        TestServer.await(() -> MyApp.getInstance().getCurrentUser().getLocationCode() == 2);
        PatientHomeActivity home = Patients.home(1);
        // Rows inside a section stay hidden until the section's title is tapped; the sign-record
        // row is one of them.
        assertFalse(home.findViewById(R.id.sign_record_tv).isShown());
        // Arguments come in label and screen pairs. 服务记录 and 电子健康档案 are section titles that start
        // nothing. 就诊记录 and 用药记录 both open EhrActivity.
        Patients.opens(home, "编辑标签", "EditTag", "家庭成员", "FamilyMember", "发消息", "Session", "咨询", "Consultation",
                "上门服务", "VisitPatientState", "随访", "XinYangFollowList", "家庭病床", "Bed", "慢病监测", "DiseaseMonitor",
                "体质辨识", "PhysiqueList", "健康档案", "HealthRecord", "报告单", "ReportList", "服务记录", null,
                "签约记录", "SignList", "建档记录", "CreatedHealthRecord", "建床记录", "CreatedBedRecord", "支付记录", "PayRecord",
                "服务包记录", "ServiceItem", "全部服务记录", "ServiceRecord", "电子健康档案", null, "就诊记录", "Ehr", "用药记录", "Ehr",
                "用药管理", "DrugManage", "预约挂号", "YuyueGuahaoList", "预约转诊", "YuyueZhuanzhen");
    }

    @Test
    public void deletingNeedsAReasonAndRemovesTheResident() {
        // Resident 2 is the one deleted here, so resident 1 stays for the other tests.
        PatientHomeActivity home = Robolectric.buildActivity(PatientHomeActivity.class, Patients.resident(2)).setup().get();
        tap(home, "删除居民");
        // An empty reason is refused with a toast, and the resident stays in the store.
        Patients.answer("");
        assertEquals("请输入删除原因", ShadowToast.getTextOfLatestToast());
        assertNotNull(store().find("patients", "Id", 2));

        tap(home, "删除居民");
        // With a reason given, the store drops resident 2 and adds deletedPatients row 1 holding
        // the reason.
        Patients.answer("已搬离本社区");
        TestServer.await(home::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(store().find("patients", "Id", 2));
        assertEquals("已搬离本社区", store().find("deletedPatients", "Id", 1).get("DeleteReason").getAsString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNewAvatarIsUploadedStoredAndViewed() throws Exception {
        PatientHomeActivity home = Robolectric.buildActivity(PatientHomeActivity.class, Patients.resident(1)).setup().get();
        TestServer.await(() -> text(home.getWindow().getDecorView(), R.id.name).equals("张建国"));
        // The avatar opens a dialog of choices. Item 0 starts the capture activity, whose result
        // is delivered by hand below.
        click(home.findViewById(R.id.avatar));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(home).getNextStartedActivity();
        // The capture file is written into the external cache dir before its result is delivered,
        // so the home finds a real JPEG there.
        photo(new File(home.getExternalCacheDir(), "temp.jpg"));
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        // The capture result leads to a crop request with the standard camera CROP action. Its
        // output file clip.jpg is written before that result is delivered too.
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        photo(new File(home.getExternalCacheDir(), "clip.jpg"));
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, null);
        // The stored Avatar key starts with patient/avatar/ and the resident id 1 followed by a
        // dash.
        TestServer.await(() -> store().find("patients", "Id", 1).get("Avatar").getAsString().startsWith("patient/avatar/1-"));
        String key = store().find("patients", "Id", 1).get("Avatar").getAsString();
        // Some uploaded file's key ends with the stored avatar key, so the upload and the stored
        // key agree.
        assertTrue(TestServer.get().files().keySet().stream().anyMatch(k -> k.endsWith(key)));
        // the server has stored it: wait for its answer to reach the screen
        TestServer.await(() -> ((PatientDetailBean) ReflectionHelpers.getField(home, "patientDetail")).getAvatar().endsWith(key));

        click(home.findViewById(R.id.avatar));
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // With an avatar now set, the last choice in the dialog views the photo at
        // AppConfig.OSS_URL plus the stored key.
        choices.getListView().performItemClick(null, choices.getListView().getCount() - 1, 0);
        assertEquals(AppConfig.OSS_URL + key, next(home, PhotoViewActivity.class).getStringArrayListExtra("photos").get(0));
    }

    /**
     * Writes a 20 by 20 ARGB bitmap as a JPEG at quality 80. Try-with-resources closes the stream,
     * so the file is complete before the activity reads it.
     */
    private static void photo(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }

    @Test
    public void membersAreMovedIntoTheFamilyFound() {
        PatientHomeActivity home = Robolectric.buildActivity(PatientHomeActivity.class, Patients.resident(1)).setup().get();
        TestServer.await(() -> text(home.getWindow().getDecorView(), R.id.name).equals("张建国"));
        tap(home, "更换家庭");
        SearchFamilyActivity search = Robolectric.buildActivity(SearchFamilyActivity.class,
                next(home, SearchFamilyActivity.class)).setup().get();
        EditText edit = search.findViewById(R.id.search_edit);
        // The edit field is given focus as it would have when the user types into it.
        shadowOf(search).setCurrentFocus(edit);
        edit.setText("李家");
        // typing searches by itself after half a second: let it, so that it can't clear the list found below
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        cn.jaldenia.doctor.common.Views.tap(search, "搜索");
        RecyclerView families = search.findViewById(R.id.search_rec);
        // Exactly one family matches the search text.
        TestServer.await(() -> families.getAdapter().getItemCount() == 1);
        Patients.settle();
        click(families.getChildAt(0));
        Intent change = next(search, ChangeFamilyActivity.class);
        // family_id2 carries the found family's id, 2.
        assertEquals(2, change.getLongExtra("family_id2", 0));

        ChangeFamilyActivity screen = Robolectric.buildActivity(ChangeFamilyActivity.class, change).setup().get();
        RecyclerView current = screen.findViewById(R.id.act_change_family_rv1);
        // The current family's list shows two members before one is picked.
        TestServer.await(() -> current.getAdapter().getItemCount() == 2);
        Patients.settle();
        click(Patients.row(Patients.withText(current, "王淑芬")));
        click(screen.findViewById(R.id.act_change_family_submit_btn));
        // The change needs a confirming press on the dialog's positive button.
        Patients.confirm();
        TestServer.await(screen::isFinishing);
        assertEquals("更换家庭成功", ShadowToast.getTextOfLatestToast());
        // Afterwards both resident 1, whose home started the change, and resident 2 have FamilyId
        // 2.
        assertEquals(2, store().find("patients", "Id", 1).get("FamilyId").getAsInt());
        assertEquals(2, store().find("patients", "Id", 2).get("FamilyId").getAsInt());
    }
}
