package cn.jaldenia.doctor.patient;

import android.content.Intent;
import android.view.View;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.ui.commround.RoundActivity;
import cn.jaldenia.doctor.ui.patient.PatientDetailActivity;
import cn.jaldenia.doctor.ui.patient.PatientHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.jaldenia.doctor.patient.Patients.click;
import static cn.jaldenia.doctor.patient.Patients.next;
import static cn.jaldenia.doctor.patient.Patients.store;
import static cn.jaldenia.doctor.patient.Patients.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 52 and 53: the resident's home with its links; deleting the resident with a reason. */
@RunWith(RobolectricTestRunner.class)
public class PatientHomeTest {
    @Before
    public void setUp() {
        TestServer.login();
    }

    @Test
    public void theHomeShowsTheResidentAndOpensItsLinks() {
        PatientHomeActivity home = Robolectric.buildActivity(PatientHomeActivity.class, Patients.resident(1)).setup().get();
        TestServer.await(() -> text(home.getWindow().getDecorView(), R.id.name).equals("张建国"));
        assertEquals("所属家庭：" + store().find("families", "Id", 1).get("Name").getAsString(),
                text(home.getWindow().getDecorView(), R.id.family_name_tv));
        // the seed holds a visit request of this resident not yet accepted
        TestServer.await(() -> home.findViewById(R.id.visit_remind_iv).getVisibility() == View.VISIBLE);

        click(home.findViewById(R.id.detail));
        Intent detail = next(home, PatientDetailActivity.class);
        assertEquals("张建国", ((PatientDetailBean) detail.getSerializableExtra("patient")).getName());
        click(home.findViewById(R.id.round_ll));
        assertEquals(1L, next(home, RoundActivity.class).getLongExtra("patient_id", 0));
    }

    @Test
    public void deletingNeedsAReasonAndRemovesTheResident() {
        PatientHomeActivity home = Robolectric.buildActivity(PatientHomeActivity.class, Patients.resident(2)).setup().get();
        click(home.findViewById(R.id.del_tv));
        Patients.answer("");
        assertEquals("请输入删除原因", ShadowToast.getTextOfLatestToast());
        assertNotNull(store().find("patients", "Id", 2));

        click(home.findViewById(R.id.del_tv));
        Patients.answer("已搬离本社区");
        TestServer.await(home::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(store().find("patients", "Id", 2));
        assertEquals("已搬离本社区", store().find("deletedPatients", "Id", 1).get("DeleteReason").getAsString());
        assertTrue(home.isFinishing());
    }
}
