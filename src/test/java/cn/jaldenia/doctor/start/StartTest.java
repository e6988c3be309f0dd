package cn.jaldenia.doctor.start;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.ui.common.LoginActivity;
import cn.jaldenia.doctor.ui.common.SplashActivity;
import cn.jaldenia.doctor.server.StandInServer;
import cn.jaldenia.doctor.server.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the stand-in server running, Robolectric creating MyApp and launching SplashActivity
 * as the launcher does; the app routes itself (first run: the guide, whose last page opens the login screen).
 * Prints the screen reached and saves a picture of it as target/start-screen.png.
 * Run: mvn -B test -Dtest=StartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void start() throws IOException {
        StandInServer server = startServer();
        try {
            routeAndSave();
        } finally {
            // the other tests of the run start their own server on this port
            if (server != null) {
                server.stop();
            }
        }
    }

    private void routeAndSave() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        for (int step = 0; step < 5; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            if (screen.findViewById(R.id.naviPager) != null) {
                // the guide: the user swipes to its last page and taps into the app
                ViewPager pager = screen.findViewById(R.id.naviPager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                shadowOf(Looper.getMainLooper()).idle();
                for (int i = 0; i < pager.getChildCount(); i++) {
                    View into = pager.getChildAt(i).findViewById(R.id.into);
                    if (into.getVisibility() == View.VISIBLE) {
                        into.performClick();
                    }
                }
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                break;
            }
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName());
        }
        System.out.println("Screen reached: " + screen.getClass().getName());
        File picture = new File("target/start-screen.png");
        save(screen.getWindow().getDecorView(), picture);
        System.out.println("Picture: " + picture.getAbsolutePath());
        assertEquals(LoginActivity.class, screen.getClass());
    }

    /**
     * The stand-in server with the seed records. This test runs in its own sandbox (native graphics): when the
     * other tests of the same run already serve on the reserved port, their server answers.
     */
    private static StandInServer startServer() throws IOException {
        int port = Integer.getInteger("standin.port");
        StandInServer server = new StandInServer(Store.seeded());
        try {
            server.start(port);
            System.out.println("stand-in server started on port " + port);
            return server;
        } catch (BindException e) {
            System.out.println("stand-in server already running on port " + port);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void save(View root, File file) throws IOException {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
