/*
 * Drives the app's JPush receiver under Robolectric by sending the SDK's broadcast actions to the
 * app's own package and checking what follows: the stored registration id, the auto-login flag and
 * kick broadcast, a Bugly upgrade check, and the activity each opened notification starts. The
 * send and opened helpers deliver one broadcast, drain the main looper so the receiver has run,
 * and read the next started activity from the application's shadow. Tests that need a doctor call
 * TestServer.login first. The Bugly listener is static, so tearDown clears it after each test.
 */
package cn.jaldenia.doctor.message;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.bed.BedActivity;
import cn.jaldenia.doctor.ui.bed.BedStateActivity;
import cn.jaldenia.doctor.ui.common.H5DataActivity;
import cn.jaldenia.doctor.ui.patient.AskActivity;
import cn.jaldenia.doctor.ui.session.SystemMsgActivity;
import cn.jaldenia.doctor.ui.sign.SignCheckActivity;
import cn.jaldenia.doctor.ui.visit.DealVisitReqActivity;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.utils.PreferenceHelper;
import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push receiver keeps the registration id, and key 18 for this doctor logs out and sends the kick
 * broadcast; a custom message about a patch checks for one; an opened notification opens the screen of its key.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    /**
     * The Robolectric application that every broadcast goes through; its shadow records the
     * broadcasts sent and the activities started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Beta.upgradeStateListener is a static field, so without this reset one test's listener
        // would keep counting checks in later tests.
        Beta.upgradeStateListener = null;
    }

    private void send(String action, String extra, String value) {
        // setPackage makes the intent reach only receivers inside this app's package.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(extra, value));
        // Idling the main looper runs the queued receiver work before send returns, which is why
        // opened can read the started activity straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that opening a notification with this key and value started. */
    private Intent opened(int key, String value) {
        // The value is always quoted as a JSON string: key 8 with value X3 gives
        // {"key":8,"value":"X3"}.
        send(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{\"key\":" + key + ",\"value\":\"" + value + "\"}");
        // getNextStartedActivity removes the intent it returns, so each call sees only the
        // activity its own broadcast started, or null if there was none.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void keepsTheRegistrationIdAndKicksTheDoctorOutOnKey18() {
        TestServer.login();
        // RuntimeEnvironment returns the same application as the field. This broadcast is sent
        // without idling, so the next line polls for the effect instead.
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-1"));
        TestServer.await(() -> "reg-1".equals(PreferenceHelper.INSTANCE.getStringOrEmpty("sp_registration")));

        // The flag is set after login, so its later change to false can only come from the key 18
        // notification.
        assertTrue(PreferenceHelper.INSTANCE.getBoolean("sp_auto_login", false));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"key\":18,\"value\":1}")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        // The default of true means the wait ends only once false is actually stored, not while
        // the key is merely missing.
        TestServer.await(() -> !PreferenceHelper.INSTANCE.getBoolean("sp_auto_login", true));
        boolean kicked = false;
        // The list holds every broadcast the app sent, including the test's own, so only the kick
        // action sets the flag.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            kicked |= "cn.jaldenia.doctor.kick".equals(sent.getAction());
        }
        assertTrue(kicked);
        assertFalse(PreferenceHelper.INSTANCE.getBoolean("sp_auto_login", true));
    }

    @Test
    public void aCustomMessageAboutTinkerChecksForAPatch() {
        StringBuilder checks = new StringBuilder();
        // Only onUpgrading records anything, so each entry in checks stands for one check that was
        // started.
        Beta.upgradeStateListener = new UpgradeStateListener() {
            public void onUpgradeFailed(boolean manual) { }
            public void onUpgradeSuccess(boolean manual) { }
            public void onUpgradeNoVersion(boolean manual) { }
            public void onUpgrading(boolean manual) { checks.append("checking;"); }
            public void onDownloadCompleted(boolean manual) { }
        };
        send(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "hello");
        // A message without the word tinker starts no check.
        assertEquals("", checks.toString());
        send(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "tinker patch 2");
        // The tinker message starts exactly one check.
        assertEquals("checking;", checks.toString());
    }

    /** Values of keys 2 to 13 start with the resident's 18-character ID number, then the record's id. */
    @Test
    public void anOpenedNotificationClearsTheTrayAndOpensTheScreenOfItsKey() {
        TestServer.login();
        String idNo = "110101195801011234";
        // A notification with id 7 is posted so the tray has something to clear. The next
        // assertion on size checks that opening a notification empties it.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(7, new Notification());
        Intent intent = opened(0, "");
        assertEquals(SystemMsgActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0); // app not running: a new task
        assertEquals(0, shadowOf(nm).size());
        // Key 1 opens its screen with bed_state 1.
        assertEquals(1, opened(1, "").getIntExtra("bed_state", 0));
        // The characters after the 18-character ID number become the record id: idNo + "3" gives
        // visit_id 3 as a long, and visit_deal is false.
        intent = opened(8, idNo + "3");
        assertEquals(DealVisitReqActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getLongExtra("visit_id", 0));
        assertFalse(intent.getBooleanExtra("visit_deal", true));
        // Key 13 passes its record id as the string ask_id, not as a number.
        assertEquals("1", opened(13, idNo + "1").getStringExtra("ask_id"));
        // Key 16 uses the whole value as patientId inside a page URL built on
        // AppConfig.REVISION_URL.
        assertEquals(AppConfig.REVISION_URL + "ChronicDisease/Detail?patientId=2&doctorId=1&type=2&appendType=3",
                opened(16, "2").getStringExtra("url"));
        // Key 19 takes a bare id without the ID-number prefix: value 3 gives bed_id 3 along with
        // bed_state 4.
        intent = opened(19, "3");
        assertEquals(4, intent.getIntExtra("bed_state", 0));
        assertEquals(3, intent.getLongExtra("bed_id", 0));
        // Key 23 passes the whole value unchanged as patient_id_no.
        assertEquals(idNo, opened(23, idNo).getStringExtra("patient_id_no"));

        // Once an activity has been set up, the app counts as running, so the next intent lacks
        // FLAG_ACTIVITY_CLEAR_TASK.
        Robolectric.buildActivity(SystemMsgActivity.class).setup();
        intent = opened(2, idNo + "1");
        assertEquals(BedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getLongExtra("bed_id", 0));
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK); // app running: on top of its screens
    }
}
