/*
 * Exercises LoginManager and BaseCallback against TestServer's StandInServer and its store. The
 * login helper clears the collected events, starts a login and waits for the first LoginEvent,
 * which onEvent receives because setUp registers the test on the default EventBus. The tests cover
 * a successful login and the user being restored and then forgotten, a refused password, the SMS
 * step for an unknown device, and the failure path of a password change.
 */
package cn.jaldenia.doctor.network;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.bean.UpdatePwdObj;
import cn.jaldenia.doctor.event.LoginEvent;
import cn.jaldenia.doctor.server.StandInServer;
import cn.jaldenia.doctor.utils.LoginManager;
import cn.jaldenia.doctor.utils.PreferenceHelper;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The password value sent at login; the last test compares it with the Password stored for
     * doctor 1.
     */
    private static final String PWD = "e10adc3949ba59abbe56e057f20f883e";
    /**
     * Holds every LoginEvent posted while the test is registered, in the order it arrived.
     */
    private final List<LoginEvent> events = new ArrayList<>();
    private StandInServer server;

    @Subscribe
    public void onEvent(LoginEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        server = TestServer.get();
        // EventBus only accepts a register call when the class has at least one @Subscribe method,
        // which onEvent provides.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering stops the default bus from holding on to this instance in later tests.
        EventBus.getDefault().unregister(this);
    }

    private LoginEvent login(String phone, String pwd, String code) {
        // Clearing first keeps an event from an earlier call from being taken as this call's
        // result; one test logs in four times.
        events.clear();
        LoginManager.INSTANCE.login(phone, pwd, code);
        TestServer.await(() -> !events.isEmpty());
        return events.get(0);
    }

    @Test
    public void seedDoctorLogsInAndIsKept() {
        assertEquals(LoginEvent.LOGIN_SUCCESS, login("13800000001", PWD, ""));
        assertEquals("王医生", MyApp.getInstance().getCurrentUser().getName());
        assertTrue(MyApp.getInstance().getCurrentUser().isAuthPermit("InvestigationAffirm"));
        // After login, the doctor's id is kept in the sp_id preference.
        assertEquals(1L, PreferenceHelper.INSTANCE.getLong("sp_id", 0));

        // the next start restores the user; a logout forgets it
        MyApp.getInstance().setUser(null);
        LoginManager.INSTANCE.init(MyApp.getInstance());
        assertEquals(1L, MyApp.getInstance().getCurrentUser().getId());
        LoginManager.INSTANCE.logout();
        LoginManager.INSTANCE.init(MyApp.getInstance());
        // After logout, init finds nothing to restore, so no user is set.
        assertNull(MyApp.getInstance().getCurrentUser());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        assertEquals(LoginEvent.LOGIN_FAIL, login("13800000001", "wrong", ""));
        // The toast shows the server's own refusal text.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(MyApp.getInstance().getCurrentUser());
    }

    @Test
    public void aNewDeviceNeedsTheSmsCode() {
        // Giving doctor 1 a different DeviceId in the store makes this device unknown, so a login
        // without a code must stop at validation.
        server.store.find("doctors", "Id", 1).addProperty("DeviceId", "another-phone");
        assertEquals(LoginEvent.NEED_VALIDATE, login("13800000001", PWD, ""));
        // A wrong code fails and shows the server's code error text.
        assertEquals(LoginEvent.LOGIN_FAIL, login("13800000001", PWD, "000000x"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A login without a code returns NEED_VALIDATE again. The code read next is the one the
        // store holds for this phone at that point.
        assertEquals(LoginEvent.NEED_VALIDATE, login("13800000001", PWD, ""));
        String code = server.store.codes.get("13800000001");
        assertEquals(LoginEvent.LOGIN_SUCCESS, login("13800000001", PWD, code));
    }

    @Test
    public void aRefusalShowsTheMessageAndCallsAfterFail() {
        UpdatePwdObj obj = new UpdatePwdObj();
        obj.setId(1);
        obj.setOldPassword("not-the-password");
        obj.setNewPassword("x");
        // A one-element array lets the anonymous callback set a flag, since captured locals must
        // be effectively final.
        final boolean[] failed = {false};
        // The wrong old password makes the server refuse. BaseCallback then toasts the server's
        // message and calls afterFail, not onSuccess.
        ApiClient.createSecondaryService().updatePassword(obj).enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
            }

            @Override
            protected void afterFail() {
                failed[0] = true;
            }
        });
        TestServer.await(() -> failed[0]);
        assertEquals("当前密码错误", ShadowToast.getTextOfLatestToast());
        JsonObject doctor = server.store.find("doctors", "Id", 1);
        // The stored password is unchanged after the refusal.
        assertEquals(PWD, doctor.get("Password").getAsString());
    }
}
