package cn.jaldenia.doctor;

import android.os.Looper;

import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.server.StandInServer;
import cn.jaldenia.doctor.utils.LoginManager;
import cn.jaldenia.doctor.server.Store;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server, started once for the tests on the port that the build reserved
 * (the same one that AppConfig's setting points at), and a wait for the app's requests.
 */
public final class TestServer {
    private static StandInServer server;

    private TestServer() {
    }

    public static synchronized StandInServer get() {
        if (server == null) {
            try {
                server = new StandInServer(Store.seeded());
                server.start(Integer.getInteger("standin.port"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * Starts a test from the seed records, and with clicks enabled: ButterKnife's click guard is shared
     * by all tests and only re-enabled on the main looper's next turn.
     */
    public static StandInServer reset() {
        get().store.reset();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Logs the seed doctor (Id 1, 王医生) in through the app's LoginManager, on fresh seed records, and returns the user. */
    public static UserBean login() {
        reset();
        LoginManager.INSTANCE.login("13800000001", "e10adc3949ba59abbe56e057f20f883e", "");
        await(() -> MyApp.getInstance().getCurrentUser() != null);
        return MyApp.getInstance().getCurrentUser();
    }

    /** Runs the main looper until the condition holds: Retrofit posts its callbacks there. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
