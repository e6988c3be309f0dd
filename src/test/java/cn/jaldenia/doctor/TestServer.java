package cn.jaldenia.doctor;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.server.StandInServer;
import cn.jaldenia.doctor.utils.LoginManager;
import cn.jaldenia.doctor.server.Store;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Retrofit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server, started once for the tests on the port that the build reserved
 * (the same one that AppConfig's setting points at), and a wait for the app's requests.
 */
public final class TestServer {
    private static StandInServer server;
    /** The application of the test that last reached the server: a new one means a new test. */
    private static MyApp testApp;

    private TestServer() {
    }

    /** The server; each test starts from the seed records (the first call in a test resets them). */
    public static synchronized StandInServer get() {
        if (server == null) {
            try {
                server = new StandInServer(Store.seeded());
                server.start(Integer.getInteger("standin.port"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        if (MyApp.getInstance() != testApp) {
            testApp = MyApp.getInstance();
            reset();
        }
        return server;
    }

    /**
     * Starts a test from the seed records, and with clicks enabled: ButterKnife's click guard is shared
     * by all tests and only re-enabled on the main looper's next turn.
     */
    public static StandInServer reset() {
        settle();
        server.store.reset();
        try {
            // screens of earlier tests are still subscribed: this test's events go to its own screens
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // FileProvider keeps the first test's folders: each test has its own
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /**
     * Lets the requests that an earlier test left under way end, and runs what they post to the main
     * looper now, where a failure of that earlier test's screen can't reach this test; again while those
     * callbacks start further requests.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 5000;
        do {
            while (runningCalls() > 0 && System.currentTimeMillis() < end) {
                sleep();
            }
            idleThroughFailures();
        } while (runningCalls() > 0 && System.currentTimeMillis() < end);
    }

    private static void idleThroughFailures() {
        for (int i = 0; i < 100; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            } catch (RuntimeException e) {
                // a callback of a screen of the earlier test
            }
        }
    }

    private static int runningCalls() {
        try {
            Field field = ApiClient.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(null);
            return retrofit == null ? 0 : ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the seed doctor (Id 1, 王医生) in through the app's LoginManager and returns the user. */
    public static UserBean login() {
        get().store.find("doctors", "Id", 1).addProperty("DeviceId", "");
        LoginManager.INSTANCE.login("13800000001", "e10adc3949ba59abbe56e057f20f883e", "");
        await(() -> MyApp.getInstance().getCurrentUser() != null);
        return MyApp.getInstance().getCurrentUser();
    }

    /**
     * Runs the steps while the server is slow to answer: it answers each request holding its store, so the
     * requests the steps start are answered only after them (the steps must not wait for an answer).
     */
    public static void slowly(Runnable steps) {
        synchronized (get().store) {
            steps.run();
        }
    }

    /** Runs the main looper until the condition holds: Retrofit posts its callbacks there. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep();
        }
    }
}
