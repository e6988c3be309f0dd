/*
 * Tests the service-package catalogue. After login the screen loads packages from TestServer, and
 * the row count must equal the number of store packages with HospitalId 1. The first row's detail
 * button opens an AlertDialog whose message is that package's content, closed again with its
 * positive button.
 */
package cn.jaldenia.doctor.common;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.common.PackageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static cn.jaldenia.doctor.common.Views.click;
import static cn.jaldenia.doctor.common.Views.row;
import static cn.jaldenia.doctor.common.Views.text;
import static org.junit.Assert.assertEquals;

/** The service-package catalogue of the doctor's area and hospital. */
@RunWith(RobolectricTestRunner.class)
public class PackageTest {

    @Test
    public void catalogueShowsTheHospitalsPackagesAndTheirContent() {
        TestServer.login();
        PackageActivity activity = Robolectric.buildActivity(PackageActivity.class).setup().get();
        RecyclerView rec = activity.findViewById(R.id.rec_change_package);
        TestServer.await(() -> rec.getAdapter().getItemCount() > 0);
        // Counting from the store keeps this check right if the seeded packages change.
        assertEquals(TestServer.get().store.where("servicePackages", p -> p.get("HospitalId").getAsLong() == 1).size(),
                rec.getAdapter().getItemCount());
        View first = row(rec, 0);
        assertEquals("基础包", text(first, R.id.name));
        // The price is shown as "¥", then the amount, then "元"; the basic package costs 0.
        assertEquals("¥0元", text(first, R.id.price));

        click(first.findViewById(R.id.detail));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("健康档案、健康教育、每年一次体检", message.getText().toString());
        // Closing the dialog through its button keeps it from staying open as the latest dialog.
        click(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
    }
}
