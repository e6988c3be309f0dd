/*
 * Runs one shared check over six centre screens. Each screen is built with the intent that
 * HomeTabsTest.fromWorkbench gives for its workbench tile label, after TestServer.login in setUp.
 * The helper waits for the list to load, taps the first row's resident name and expects
 * PatientHomeActivity. It then checks that the store holds that resident and at least one row with
 * that PatientId in the centre's own table.
 */
package cn.jaldenia.doctor.patient;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.common.Views;
import cn.jaldenia.doctor.start.HomeTabsTest;
import cn.jaldenia.doctor.ui.bed.BedCenterActivity;
import cn.jaldenia.doctor.ui.chronic.ChronicCenterActivity;
import cn.jaldenia.doctor.ui.health.HealthRecordCenterActivity;
import cn.jaldenia.doctor.ui.patient.PatientHomeActivity;
import cn.jaldenia.doctor.ui.patient.ServicePackageActivity;
import cn.jaldenia.doctor.ui.physique.PhysiqueCenterActivity;
import cn.jaldenia.doctor.ui.visit.VisitCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.jaldenia.doctor.patient.Patients.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The centre screens (visits, beds, chronic disease, health records, constitution) and the service-package
 * centre: their rows open the resident's home.
 */
@RunWith(RobolectricTestRunner.class)
public class CentresTest {
    @Before
    public void setUp() {
        TestServer.login();
    }

    /**
     * Opens the centre from its workbench tile, waits for its rows, taps the first row's resident by name and checks the
     * home opened for a stored resident.
     */
    private static void rowOpensTheResidentsHome(String tile, Class<? extends Activity> centre, String table) {
        // Building from the tile's intent gives the centre the same extras the workbench would
        // pass.
        Activity activity = Robolectric.buildActivity(centre, HomeTabsTest.fromWorkbench(tile)).setup().get();
        RecyclerView rec = activity.findViewById(R.id.rec);
        // The adapter may still be null before the first load sets it, hence the null check before
        // counting rows.
        TestServer.await(() -> rec.getAdapter() != null && rec.getAdapter().getItemCount() > 0);
        // Settling lets the RecyclerView lay out its rows, so that child 0 exists.
        Patients.settle();
        Views.tap(activity, Patients.text(rec.getChildAt(0), R.id.name));
        Intent home = Patients.next(activity, PatientHomeActivity.class);
        // A missing extra gives 0, and both store lookups below then fail.
        long patientId = home.getLongExtra("patient_id", 0);
        assertNotNull(store().find("patients", "Id", patientId));
        // The table argument ties the tapped resident to the centre's records; for example, the
        // bed centre's resident must have a row in careBeds.
        assertNotNull(store().find(table, "PatientId", patientId));
    }

    @Test
    public void visitCentre() {
        rowOpensTheResidentsHome("出诊管理", VisitCenterActivity.class, "visits");
    }

    @Test
    public void bedCentre() {
        rowOpensTheResidentsHome("我管理的家庭病床", BedCenterActivity.class, "careBeds");
    }

    @Test
    public void chronicCentre() {
        rowOpensTheResidentsHome("慢病居民", ChronicCenterActivity.class, "checkRecords");
    }

    @Test
    public void healthRecordCentre() {
        rowOpensTheResidentsHome("我管理的居民档案", HealthRecordCenterActivity.class, "healthRecords");
    }

    @Test
    public void physiqueCentre() {
        rowOpensTheResidentsHome("体质管理", PhysiqueCenterActivity.class, "corporeities");
    }

    @Test
    public void servicePackageCentre() {
        rowOpensTheResidentsHome("服务包", ServicePackageActivity.class, "boughtPackages");
    }
}
