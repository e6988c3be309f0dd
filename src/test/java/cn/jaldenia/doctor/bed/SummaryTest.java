/*
 * Tests the stage summary screen, which writes careBedSummaries rows. Opened with bed_id,
 * page_state 0 and bed_date, it loads the bed's creation assessment from the server and shows the
 * bed date cut to the day; spinners and text fields are then saved as a new row. Opened with
 * summary_id and page_state 1, it loads a copy of seed summary 1 for viewing, editing and
 * deleting.
 */
package cn.jaldenia.doctor.bed;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Spinner;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.bed.SummaryActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static cn.jaldenia.doctor.bed.BedTests.row;
import static cn.jaldenia.doctor.bed.BedTests.start;
import static cn.jaldenia.doctor.bed.BedTests.text;
import static cn.jaldenia.doctor.bed.BedTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A stage summary created (with the bed's creation assessment), viewed, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class SummaryTest {
    @Before
    public void setUp() {
        // Runs before each test so every screen starts with TestServer's logged-in session.
        TestServer.login();
    }

    @Test
    public void aNewSummaryCarriesTheAssessmentAndIsStored() {
        // bed_date is passed as a full timestamp but shown as just the date, "2026-12-01".
        Intent intent = new Intent().putExtra("bed_id", 1L).putExtra("page_state", 0).putExtra("bed_date", "2026-12-01 00:00:00");
        SummaryActivity summary = start(SummaryActivity.class, intent);
        // The creation assessment comes from the server, so the test waits for it before filling
        // the form.
        TestServer.await(() -> text(summary, R.id.create_bed_assess).equals("高血压控制不佳，需居家治疗"));
        assertEquals("2026-12-01", text(summary, R.id.create_bed_date));
        type(summary, R.id.edit_content, "血压平稳下降");
        ((Spinner) summary.findViewById(R.id.spinner_level)).setSelection(2);
        ((Spinner) summary.findViewById(R.id.spinner_edu_count)).setSelection(3);
        // Both spinners are stored one below their position: level position 2 is stored as
        // StageTreatAssessment 1, and education-count position 3 as EducationCount 2.
        type(summary, R.id.pulse, "72");
        shadowOf(summary).clickMenuItem(R.id.save);
        TestServer.await(summary::isFinishing);
        assertEquals("新建阶段小结成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> stored = TestServer.get().store.where("careBedSummaries", s -> s.get("StageTreatProcess").getAsString().equals("血压平稳下降"));
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).get("StageTreatAssessment").getAsInt());
        assertEquals(2, stored.get(0).get("EducationCount").getAsInt());
        // The pulse typed as "72" is stored under the key spelled "Pluse".
        assertEquals(72, stored.get(0).get("Pluse").getAsInt());
    }

    @Test
    public void aSummaryIsViewedEditedAndDeleted() {
        // A deep copy of seed summary 1 is inserted so that the edit and delete below leave the
        // seed row untouched.
        long id = TestServer.get().store.insert("careBedSummaries", row("careBedSummaries", 1).deepCopy()).get("Id").getAsLong();
        Intent view = new Intent().putExtra("summary_id", id).putExtra("page_state", 1);
        SummaryActivity summary = start(SummaryActivity.class, view);
        TestServer.await(() -> text(summary, R.id.edit_content).equals("调整降压药后血压下降"));
        // In view mode the level is shown as text in txt_level rather than as a spinner.
        assertEquals("好转", text(summary, R.id.txt_level));
        shadowOf(summary).clickMenuItem(R.id.edit);
        type(summary, R.id.edit_content, "血压稳定");
        shadowOf(summary).clickMenuItem(R.id.save);
        TestServer.await(summary::isFinishing);
        assertEquals("修改阶段小结成功", ShadowToast.getTextOfLatestToast());
        assertEquals("血压稳定", row("careBedSummaries", id).get("StageTreatProcess").getAsString());

        SummaryActivity again = start(SummaryActivity.class, view);
        // Delete acts only after the confirmation dialog's positive button is clicked; the screen
        // then finishes and the copy is gone from the store.
        shadowOf(again).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(again::isFinishing);
        assertEquals("删除阶段小结成功", ShadowToast.getTextOfLatestToast());
        assertNull(row("careBedSummaries", id));
    }
}
