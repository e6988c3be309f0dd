/*
 * Checks that the app's manifest declares the push library's PushService and AlarmReceiver with
 * exported false, reading them through the PackageManager of the Robolectric application.
 */
package cn.jaldenia.doctor.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PushClientTest {

    @Test
    public void pushServiceAndAlarmReceiverAreDeclaredPrivate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // getServiceInfo and getReceiverInfo throw NameNotFoundException for a component that is
        // not declared, so a missing entry fails the test too.
        assertFalse(pm.getServiceInfo(new ComponentName(app, PushService.class), 0).exported);
        assertFalse(pm.getReceiverInfo(new ComponentName(app, AlarmReceiver.class), 0).exported);
    }
}
