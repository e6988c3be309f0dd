/*
 * Robolectric tests cover chronic disease monitoring against TestServer. They exercise the
 * monitoring table with its add-record dialog, one check item's record list and chart with
 * deletion, and the server's refusal of a record for an unknown patient. Stored rows are counted
 * with Screens.rows before and after each action, so both the screen and the server store are
 * checked.
 */
package cn.jaldenia.doctor.health;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.chronic.AddCheckRecordDialog;
import cn.jaldenia.doctor.ui.chronic.DiseaseDataActivity;
import cn.jaldenia.doctor.ui.chronic.DiseaseMonitorActivity;
import cn.jaldenia.doctor.widget.MySmartTable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChronicTest {

    @Before
    public void setUp() {
        // Every test needs a signed-in doctor, including the one that calls the API without a
        // screen.
        TestServer.login();
    }

    /** The monitoring table shows the resident's records; the dialog stores a new one. */
    @Test
    public void monitorTableShowsRecordsAndAddsOne() {
        // The store is counted before the screen opens, so both the table's size and the later +1
        // can be compared with it.
        int stored = Screens.rows("checkRecords", 1).size();
        DiseaseMonitorActivity activity = Robolectric.buildActivity(DiseaseMonitorActivity.class,
                new Intent().putExtra("patient_id", 1L)).setup().get();
        RadioGroup items = activity.findViewById(R.id.disease_rg);
        MySmartTable<?> table = activity.findViewById(R.id.smart_table);
        // The radio group's three children are the check items; the wait also needs table data
        // before its columns are read.
        TestServer.await(() -> items.getChildCount() == 3 && table.getTableData() != null);
        assertEquals(stored, table.getTableData().getT().size());
        // The column title carries a line break between the measure's name and its unit.
        assertEquals("收缩压\n(mmHg)", table.getTableData().getColumns().get(1).getColumnName());

        // a check item opens its records
        items.getChildAt(1).performClick();
        // The second check item must carry item id 2 into the records screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiseaseDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("key_disease_item_id", 0));

        // the toolbar's add item opens the dialog on the first type (blood pressure)
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction runs the toolbar's create item as if it had been tapped.
        toolbar.getMenu().performIdentifierAction(R.id.create, 0);
        AddCheckRecordDialog dialog = Screens.dialog(activity, AddCheckRecordDialog.class);
        LinearLayout rows = dialog.getView().findViewById(R.id.top_ll);
        // The dialog's three input rows appear only after a load, so values are typed once the
        // rows exist.
        TestServer.await(() -> rows.getChildCount() == 3);
        ((EditText) rows.getChildAt(0).findViewById(R.id.value_et)).setText("128");
        // With only the first of the three values filled, submit is refused and names the second
        // value, diastolic pressure.
        dialog.getView().findViewById(R.id.sb_tv).performClick();
        assertEquals("请输入舒张压", ShadowToast.getTextOfLatestToast());

        ((EditText) rows.getChildAt(1).findViewById(R.id.value_et)).setText("82");
        ((EditText) rows.getChildAt(2).findViewById(R.id.value_et)).setText("70");
        // With all three rows filled the record is sent; the table and patient 1's stored records
        // must each grow by one.
        dialog.getView().findViewById(R.id.sb_tv).performClick();
        TestServer.await(() -> table.getTableData().getT().size() == stored + 1);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(stored + 1, Screens.rows("checkRecords", 1).size());
    }

    /** One check item's records and chart; deleting a record. */
    @Test
    public void itemRecordsAndChartAndDelete() {
        // Patient 2 with item id 1 has one stored record, so the list holds one row and the first
        // data set holds one point.
        DiseaseDataActivity activity = Robolectric.buildActivity(DiseaseDataActivity.class,
                new Intent().putExtra("patient_id", 2L).putExtra("key_disease_item_id", 1)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rec);
        LineChart chart = activity.findViewById(R.id.linechart);
        TestServer.await(() -> list.getAdapter().getItemCount() == 1 && chart.getData() != null);
        // systolic, diastolic and heart rate, one point each
        assertEquals(3, ((LineData) chart.getData()).getDataSetCount());
        assertEquals(1, ((LineData) chart.getData()).getDataSetByIndex(0).getEntryCount());

        // The only row's delete icon must remove the record from the adapter and from patient 2's
        // stored records.
        Screens.row(list, 0).findViewById(R.id.del_iv).performClick();
        TestServer.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, Screens.rows("checkRecords", 2).size());
    }

    @Test
    public void aRecordOfAnUnknownResidentIsRefused() {
        // The input is sent without a screen; only the patient id is set, to one the server does
        // not know.
        cn.jaldenia.doctor.bean.chronic.AddCheckRecordInput input = new cn.jaldenia.doctor.bean.chronic.AddCheckRecordInput();
        input.setPatientId(999L);
        // A one-element array lets the anonymous callback hand the toast text back to the test.
        final String[] message = {null};
        cn.jaldenia.doctor.network.ApiClient.getApi().editCheckRecord(input).enqueue(
                new cn.jaldenia.doctor.network.BaseCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                    }

                    @Override
                    protected void afterFail() {
                        // On failure the latest toast text is copied; the wait below ends once it
                        // is non-null.
                        message[0] = ShadowToast.getTextOfLatestToast();
                    }
                });
        TestServer.await(() -> message[0] != null);
        assertEquals("居民不存在", message[0]);
    }
}
