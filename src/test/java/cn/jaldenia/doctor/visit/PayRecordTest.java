/*
 * Logs in to the test server and opens the payment-record screen with the intent that
 * Patients.fromHome builds. It waits until the list shows a 慢病包 payment, then checks the texts of
 * a 上门出诊 payment by the resident 张建国.
 */
package cn.jaldenia.doctor.visit;

import android.view.View;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.patient.Patients;
import cn.jaldenia.doctor.ui.pay.PayRecordActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** A resident's payment records, opened from the resident's home screen's 服务记录. */
@RunWith(RobolectricTestRunner.class)
public class PayRecordTest {

    @Test
    public void theResidentsPaymentsAreListed() {
        TestServer.login();
        PayRecordActivity activity = Robolectric.buildActivity(PayRecordActivity.class,
                Patients.fromHome(1, "服务记录", "支付记录")).setup().get();
        View list = activity.findViewById(R.id.rec);
        // The list fills asynchronously, so the test waits for one known text before reading the
        // rest. Each label and its value sit in one text view, separated by four spaces, and
        // contains() needs an exact match.
        TestServer.await(() -> Screens.texts(list).contains("付费内容    慢病包"));
        List<String> texts = Screens.texts(list);
        // Screens.texts flattens every shown row into one list. These checks prove that each text
        // appears somewhere in the list, not that they all sit in the same row.
        assertTrue(texts.contains("张建国"));
        assertTrue(texts.contains("付费内容    上门出诊"));
        assertTrue(texts.contains("付费金额    120.00"));
        assertTrue(texts.contains("支付方式    现金"));
        assertTrue(texts.contains("支付时间    2026-12-01 09:40"));
    }
}
