package cn.jaldenia.doctor.message;

import android.app.Application;
import android.content.Intent;

import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.utils.PreferenceHelper;
import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the push receiver keeps the registration id, and key 18 for this doctor logs out and sends the kick broadcast. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void keepsTheRegistrationIdAndKicksTheDoctorOutOnKey18() {
        TestServer.login();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-1"));
        TestServer.await(() -> "reg-1".equals(PreferenceHelper.INSTANCE.getStringOrEmpty("sp_registration")));

        assertTrue(PreferenceHelper.INSTANCE.getBoolean("sp_auto_login", false));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"key\":18,\"value\":1}")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        TestServer.await(() -> !PreferenceHelper.INSTANCE.getBoolean("sp_auto_login", true));
        boolean kicked = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            kicked |= "cn.jaldenia.doctor.kick".equals(sent.getAction());
        }
        assertTrue(kicked);
        assertFalse(PreferenceHelper.INSTANCE.getBoolean("sp_auto_login", true));
    }
}
