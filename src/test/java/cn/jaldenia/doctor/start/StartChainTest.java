/*
 * Robolectric tests that drive the app's start-up chain: the splash screen's routing, the
 * four-page guide, the login form answered by TestServer, the user agreement page, and the main
 * screen's tab switch. Three static helpers are shared by the tests. routeFromSplash launches
 * SplashActivity and returns the intent it started. type fills an EditText, and click taps a view
 * and then drains the main looper. Server-backed steps are asynchronous, so the tests poll with
 * TestServer.await until the expected state appears instead of asserting straight after a click.
 */
package cn.jaldenia.doctor.start;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.common.H5DataActivity;
import cn.jaldenia.doctor.ui.common.LoginActivity;
import cn.jaldenia.doctor.ui.common.NavigateActivity;
import cn.jaldenia.doctor.ui.common.SplashActivity;
import cn.jaldenia.doctor.ui.home.MainActivity;
import cn.jaldenia.doctor.ui.home.MyFragment;
import cn.jaldenia.doctor.ui.home.PatientFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's routing, the first-run guide, logging in, the user agreement, the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * Grants the permissions, builds SplashActivity through setup, and advances the clock two
     * seconds. It then asserts that the splash has finished and returns the intent it started, or
     * null if none was started.
     */
    static Intent routeFromSplash() {
        // Both permissions are granted before the activity is built, so any check SplashActivity
        // makes during setup already sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs every main-looper message due within two simulated seconds, which covers delayed
        // work the splash posts when it is created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call on
        // the same splash would see the next intent or null.
        return shadowOf(splash).getNextStartedActivity();
    }

    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idling after performClick runs whatever the click listener posts to the main looper, so
     * callers can assert on its effects straight away.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherRoutesFirstRunToTheGuideThenToLogin() {
        // Two launches in one test: the first is expected to reach the guide and the second the
        // login screen. The second result depends on state left by the first, so the order of
        // these lines matters.
        assertEquals(NavigateActivity.class.getName(), routeFromSplash().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void guideHasFourPagesAndTheLastOpensLogin() {
        NavigateActivity guide = Robolectric.buildActivity(NavigateActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.naviPager);
        // Four pages, so index 3 passed to setCurrentItem below is the last one.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        View into = null;
        // The pager keeps neighbouring pages as children, and every page layout holds an R.id.into
        // view. The loop keeps the last one found visible, which should be the last page's button.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i).findViewById(R.id.into);
            if (v.getVisibility() == View.VISIBLE) into = v;
        }
        assertNotNull(into);
        // Tapping the button must start LoginActivity and finish the guide, so Back cannot return
        // to it.
        click(into);
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void loginWithPhoneAndPasswordOpensTheMainScreen() {
        // Resets doctor 1's DeviceId in the server's store before the login request.
        TestServer.get().store.find("doctors", "Id", 1).addProperty("DeviceId", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_name, "13800000001");
        type(login, R.id.user_pwd, "123456");
        click(login.findViewById(R.id.btn_login));
        // The login reply arrives asynchronously, so the test waits for the activity to finish
        // before reading the intent it started.
        TestServer.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Id 1 is the seeded doctor whose phone number was typed above.
        assertEquals(1L, MyApp.getInstance().getCurrentUser().getId());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        TestServer.get().store.find("doctors", "Id", 1).addProperty("DeviceId", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_name, "13800000001");
        type(login, R.id.user_pwd, "654321");
        click(login.findViewById(R.id.btn_login));
        // The toast text must match the server's refusal message exactly. The activity then stays
        // open.
        TestServer.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing());
        // A three-digit phone number fails the check made before any request, so its toast is
        // asserted without awaiting.
        type(login, R.id.user_name, "138");
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginOpensTheUserAgreementPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.private_btn));
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(H5DataActivity.class.getName(), page.getComponent().getClassName());
        // The captured intent is passed on unchanged, so its extras alone decide the page's title
        // and loaded URL.
        H5DataActivity h5 = Robolectric.buildActivity(H5DataActivity.class, page).setup().get();
        assertEquals("用户协议", h5.getTitle().toString());
        assertEquals("file:///android_asset/xy.html", shadowOf((android.webkit.WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void mainScreenShowsTheResidentsTabAndSwitchesTabs() {
        // Logs in before MainActivity is built, so the main screen starts with a current user.
        TestServer.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A 200 ms advance lets delayed main-looper work run before the patient fragment is looked
        // up by its tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("patient") instanceof PatientFragment);
        ((android.widget.RadioButton) main.findViewById(R.id.menu4)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("mine") instanceof MyFragment);
    }
}
