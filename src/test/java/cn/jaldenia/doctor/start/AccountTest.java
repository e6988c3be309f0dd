/*
 * Robolectric tests of account flows against TestServer's store. They cover logging in from a
 * device other than the stored one, resetting a forgotten password with an SMS code, changing the
 * password, and logging out. Tests edit store rows directly to set up a case. They read rows back
 * to check what the screens sent, including the codes the server recorded for each phone number.
 * The started helper takes the next intent a screen launched, so each test reads it once, after
 * the step that opens the next screen.
 */
package cn.jaldenia.doctor.start;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.common.ChangePwdActivity;
import cn.jaldenia.doctor.ui.common.ForgetPwdActivity;
import cn.jaldenia.doctor.ui.common.LoginActivity;
import cn.jaldenia.doctor.ui.home.MainActivity;
import cn.jaldenia.doctor.utils.PasswordUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.jaldenia.doctor.common.Views.tap;
import static cn.jaldenia.doctor.start.StartChainTest.click;
import static cn.jaldenia.doctor.start.StartChainTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SMS code on a new device, resetting and changing the password, logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Reads the Password stored for the doctor row with that Id. Tests compare it with
     * PasswordUtils.encrypt of the typed text, so the store keeps the encrypted form.
     */
    private static String password(long id) {
        return TestServer.get().store.find("doctors", "Id", id).get("Password").getAsString();
    }

    /**
     * Takes the activity's next started intent and returns its target class name. If nothing was
     * started, getNextStartedActivity returns null and this throws.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aNewDeviceLogsInWithTheSmsCode() {
        // Doctor 1 gets a DeviceId other than this device's, and the first login then shows the
        // code field instead of finishing.
        TestServer.get().store.find("doctors", "Id", 1).addProperty("DeviceId", "another-phone");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_name, "13800000001");
        type(login, R.id.user_pwd, "123456");
        click(login.findViewById(R.id.btn_login));
        TestServer.await(() -> login.findViewById(R.id.vcodeLayout).getVisibility() == View.VISIBLE);
        assertEquals("已向您的手机发送了验证码", ShadowToast.getTextOfLatestToast());
        // A second press with the code field still empty is refused at once; the toast is checked
        // without any wait.
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Types the code the server recorded for that phone number.
        type(login, R.id.validate, TestServer.get().store.codes.get("13800000001"));
        click(login.findViewById(R.id.btn_login));
        TestServer.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), started(login));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        TestServer.get();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.phone, "13800000001");
        tap(forget, "获取验证码");
        // The server issues the code, so the test waits until the store holds one for the number.
        TestServer.await(() -> TestServer.get().store.codes.containsKey("13800000001"));
        // Picks a code that must differ from the issued one: if the server issued 000000 the test
        // types 111111, otherwise 000000. This first attempt therefore always fails.
        type(forget, R.id.validate, "000000".equals(TestServer.get().store.codes.get("13800000001")) ? "111111" : "000000");
        type(forget, R.id.pwd, "abcdef");
        tap(forget, "确定");
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(forget, R.id.validate, TestServer.get().store.codes.get("13800000001"));
        tap(forget, "确定");
        TestServer.await(forget::isFinishing);
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        // The new password is stored as PasswordUtils.encrypt of the typed text.
        assertEquals(PasswordUtils.encrypt("abcdef"), password(1));
    }

    @Test
    public void changingThePasswordStoresItAndAsksToLogInAgain() {
        TestServer.login();
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(change, R.id.pwd_old, "123456");
        type(change, R.id.pwd_new, "654321");
        // The confirmation differs from the new password by one digit. The toast is asserted
        // straight after the tap, so the screen refuses the mismatch before any request.
        type(change, R.id.pwd_confirm, "654322");
        tap(change, "确定");
        assertEquals("两次新密码输入不一致", ShadowToast.getTextOfLatestToast());

        type(change, R.id.pwd_confirm, "654321");
        tap(change, "确定");
        TestServer.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PasswordUtils.encrypt("654321"), password(1));
        // A successful change clears the current user and starts LoginActivity.
        assertNull(MyApp.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), started(change));
    }

    @Test
    public void logoutFromMyTabOpensLogin() {
        TestServer.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs main-looper work due in the first 200 ms before the tab is switched, as
        // HomeTabsTest.mainOnTab also does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ((android.widget.RadioButton) main.findViewById(R.id.menu4)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.logout));
        // The logout confirmation is the support AlertDialog recorded last. Its positive button
        // clears the user, starts LoginActivity and finishes MainActivity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(MyApp.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }
}
