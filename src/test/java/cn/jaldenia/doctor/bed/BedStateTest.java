/*
 * Robolectric tests of BedStateActivity built straight from intents that carry a bed id and a
 * state. A refused state loads and shows the refusal reason and offers to apply again, while a
 * pending state shows no action.
 */
package cn.jaldenia.doctor.bed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.bed.BedStateActivity;
import cn.jaldenia.doctor.ui.bed.CreateBedChooseDrActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The application's state; a refused one shows the server's reason and can be applied for again. */
@RunWith(RobolectricTestRunner.class)
public class BedStateTest {
    @Before
    public void setUp() {
        TestServer.login();
    }

    @Test
    public void aRefusedBedShowsTheReasonAndReapplies() {
        Intent intent = new Intent().putExtra("bed_id", 3L).putExtra("bed_state", 4);
        BedStateActivity activity = Robolectric.buildActivity(BedStateActivity.class, intent).setup().get();
        TextView reason = activity.findViewById(R.id.reason);
        TextView apply = activity.findViewById(R.id.apply);
        // The reason and the button arrive with the server's answer, so the main looper is run
        // until both are there.
        TestServer.await(() -> apply.getVisibility() == View.VISIBLE && reason.getText().length() > 0);
        assertEquals("资料不全，请补充现病史", reason.getText().toString());
        assertEquals("重新申请", apply.getText().toString());

        // Applying again opens the doctor choice for the bed's patient, 2 in the seed record,
        // which the intent never passed.
        apply.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateBedChooseDrActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra("patient_id", 0));
    }

    @Test
    public void aPendingApplicationOffersNothing() {
        Intent intent = new Intent().putExtra("bed_id", 2L).putExtra("bed_state", 1);
        BedStateActivity activity = Robolectric.buildActivity(BedStateActivity.class, intent).setup().get();
        // Checked right after setup; INVISIBLE, unlike GONE, still keeps the button's space in the
        // layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.apply).getVisibility());
    }
}
