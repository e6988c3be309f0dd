package cn.jaldenia.doctor.start;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.RadioButton;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.home.MainActivity;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.jaldenia.doctor.start.StartChainTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8, 23, 30 and 37: the update check, calling customer service, the residents tab's list, the workbench's operation log. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private static MainActivity mainOnTab(int menu) {
        TestServer.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ((RadioButton) main.findViewById(menu)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void residentsTabListsTheTeamsResidentsWithTheirCount() {
        MainActivity main = mainOnTab(R.id.menu1);
        RecyclerView rec = main.findViewById(R.id.rec);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        TestServer.await(() -> toolbar.getTitle().toString().startsWith("居民("));
        assertTrue(rec.getAdapter().getItemCount() > 0);
        assertTrue(!"居民(0)".equals(toolbar.getTitle().toString()));
    }

    @Test
    public void updateCheckSaysUpToDateThenOffersANewerRelease() {
        MainActivity main = mainOnTab(R.id.menu4);
        click(main.findViewById(R.id.layout_check));
        TestServer.await(() -> "您已经是最新版本啦".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject release = new JsonObject();
        release.addProperty("VersionCode", 2);
        release.addProperty("VersionName", "1.1");
        release.addProperty("UpdateLog", "居民列表分页");
        release.addProperty("DownloadUrl", "http://127.0.0.1/app.apk");
        release.addProperty("IsForce", false);
        TestServer.get().store.insert("versions", release);
        click(main.findViewById(R.id.layout_check));
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("居民列表分页"));
    }

    @Test
    public void workbenchShowsMyOperationLogNewestFirst() {
        MainActivity main = mainOnTab(R.id.menu3);
        RecyclerView rec = main.getSupportFragmentManager().findFragmentByTag("workbench").getView().findViewById(R.id.rec);
        TestServer.await(() -> rec.getAdapter() != null && rec.getAdapter().getItemCount() > 0);
        rec.measure(0, 0);
        rec.layout(0, 0, 480, 2000);
        assertEquals(3, rec.getAdapter().getItemCount());
        android.view.View first = rec.getLayoutManager().findViewByPosition(0);
        assertEquals("张大爷", ((android.widget.TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("上门服务", ((android.widget.TextView) first.findViewById(R.id.type)).getText().toString());
    }

    @Test
    public void customerServiceIsDialled() {
        MainActivity main = mainOnTab(R.id.menu4);
        click(main.findViewById(R.id.layout_kefu));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0000-00000000"), dial.getData());
    }
}
