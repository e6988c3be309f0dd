/*
 * Hosts a DieaseTableFragment built for the patient id from the launching intent.
 */
package cn.jaldenia.doctor.ui.chronic;

import android.os.Bundle;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;

public class DiseaseMonitorActivity extends RxBaseActivity {



    @Override
    public int getLayoutId() {
        return R.layout.activity_disease_monitor;
    }

    @Override
    public void initViews(Bundle savedState) {
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one, and adding again would stack a second copy.
        if (savedState == null) {
            long patientId = getIntent().getLongExtra("patient_id", 0);
            DieaseTableFragment fragment = DieaseTableFragment.newInstance(patientId);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
