package cn.jaldenia.doctor.patient;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.ui.patient.BuyPackageActivity;
import cn.jaldenia.doctor.ui.patient.MemberActivity;
import cn.jaldenia.doctor.ui.patient.PatientDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.jaldenia.doctor.patient.Patients.store;
import static cn.jaldenia.doctor.patient.Patients.text;
import static org.junit.Assert.assertEquals;

/** Jobs 56 and 62: the resident's details with the packages bought; the care team of the resident. */
@RunWith(RobolectricTestRunner.class)
public class ResidentDetailTest {
    @Before
    public void setUp() {
        TestServer.login();
    }

    @Test
    public void theDetailsShowTheBoughtPackagesAndOpenBuying() {
        PatientDetailBean patient = new PatientDetailBean();
        patient.setId(1);
        patient.setName("张建国");
        patient.setSigned(true);
        PatientDetailActivity activity = Robolectric.buildActivity(PatientDetailActivity.class,
                new Intent().putExtra("patient", patient)).setup().get();
        assertEquals("姓名：张建国", text(activity.getWindow().getDecorView(), R.id.name));
        RecyclerView rec = activity.findViewById(R.id.rec);
        int bought = store().where("boughtPackages", b -> b.get("PatientId").getAsLong() == 1).size();
        TestServer.await(() -> rec.getAdapter() != null && rec.getAdapter().getItemCount() == bought);
        Patients.click(activity.findViewById(R.id.buy_package));
        Intent buy = Patients.next(activity, BuyPackageActivity.class);
        assertEquals(1, ((PatientDetailBean) buy.getSerializableExtra("patient")).getId());
    }

    @Test
    public void theCareTeamFollowsTheResident() {
        MemberActivity activity = Robolectric.buildActivity(MemberActivity.class,
                Patients.resident(1).putExtra("patient_name", "张建国")).setup().get();
        RecyclerView rec = activity.findViewById(R.id.rec);
        int members = store().where("doctors", d -> d.get("TeamId").getAsLong() == 1).size();
        TestServer.await(() -> rec.getAdapter() != null && rec.getAdapter().getItemCount() == members + 1);
        Patients.settle();
        assertEquals("张建国", text(rec.getChildAt(0), R.id.name));
    }
}
