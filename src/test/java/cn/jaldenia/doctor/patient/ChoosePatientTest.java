/*
 * Opens ChoosePatientActivity in pick mode and checks that it lists as many residents as the store
 * holds signed to team 1, with that count in the toolbar title. Typing a surname narrows the list
 * to the two residents whose names start with it. Tapping the second row finishes the screen with
 * RESULT_OK and that resident as the serializable "patient" extra.
 */
package cn.jaldenia.doctor.patient;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.bean.PatientBean;
import cn.jaldenia.doctor.ui.home.LetterPatientAdapter;
import cn.jaldenia.doctor.ui.patient.ChoosePatientActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static cn.jaldenia.doctor.patient.Patients.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a resident (the round and the personal plan pick one with "mode" set). */
@RunWith(RobolectricTestRunner.class)
public class ChoosePatientTest {
    @Before
    public void setUp() {
        TestServer.login();
    }

    @Test
    public void theTeamsSignedResidentsAreListedSearchedAndOneIsReturned() {
        // With mode true, a tap on a row finishes the screen with a result, as checked below.
        ActivityController<ChoosePatientActivity> controller = Robolectric.buildActivity(ChoosePatientActivity.class,
                new Intent().putExtra("mode", true)).setup();
        ChoosePatientActivity activity = controller.get();
        RecyclerView rec = activity.findViewById(R.id.rec);
        LetterPatientAdapter adapter = (LetterPatientAdapter) rec.getAdapter();
        // The expected count comes from the store, so the test follows the stored data: residents
        // with TeamId 1 and IsSigned true.
        int signed = store().where("patients", p -> p.get("TeamId").getAsLong() == 1 && p.get("IsSigned").getAsBoolean()).size();
        TestServer.await(() -> adapter.getItemCount() == signed);
        assertEquals("选择居民(" + signed + ")", ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        ((EditText) activity.findViewById(R.id.search_et)).setText("李");
        // Advances the main looper clock by 600 ms so that work posted with a delay after the text
        // change gets to run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestServer.await(() -> adapter.getItemCount() == 2);
        for (PatientBean p : adapter.getPatients()) {
            assertTrue(p.getName().startsWith("李"));
        }
        Patients.settle();
        // The rows are laid out by settle first. Child 1 is the second row shown, which matches
        // adapter position 1 checked at the end.
        Patients.click(rec.getChildAt(1));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PatientBean chosen = (PatientBean) shadowOf(activity).getResultIntent().getSerializableExtra("patient");
        assertEquals(adapter.getPatients().get(1).getId(), chosen.getId());
    }
}
