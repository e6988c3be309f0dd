/*
 * Tests the information list screen, whose "mode" extra chooses the list; the my tab opens modes 1
 * to 3. open builds the screen for a mode and waits until TestServer's first page of rows has
 * arrived. Rows are read through Views.row, which lays the RecyclerView out so that view holders
 * exist. Tests insert rows into the server's "informations" table before opening, and the paging
 * test removes its rows again in finally.
 */
package cn.jaldenia.doctor.common;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.start.HomeTabsTest;
import cn.jaldenia.doctor.server.Store;
import cn.jaldenia.doctor.ui.common.H5DataActivity;
import cn.jaldenia.doctor.ui.common.InfoListActivity;
import cn.jaldenia.doctor.ui.home.MainActivity;
import cn.jaldenia.doctor.utils.AppConfig;

import com.google.gson.JsonObject;

import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.jaldenia.doctor.common.Views.click;
import static cn.jaldenia.doctor.common.Views.row;
import static cn.jaldenia.doctor.common.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The information lists (notices, GP class, health education) and their articles. */
@RunWith(RobolectricTestRunner.class)
public class InfoListTest {

    @Before
    public void setUp() {
        TestServer.login();
    }

    private static RecyclerView open(int mode) {
        InfoListActivity activity = Robolectric.buildActivity(InfoListActivity.class, new Intent().putExtra("mode", mode)).setup().get();
        RecyclerView rec = activity.findViewById(R.id.rec);
        // Rows arrive asynchronously, so this wait must come before any count or row is read.
        TestServer.await(() -> rec.getAdapter().getItemCount() > 0);
        return rec;
    }

    @Test
    public void myTabOpensEachList() {
        MainActivity main = HomeTabsTest.mainOnTab(R.id.menu4);
        int[] rows = {R.id.layout_notice, R.id.layout_class, R.id.layout_edu};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(InfoListActivity.class.getName(), next.getComponent().getClassName());
            // The mode is the row's index plus one: notices give 1, GP class 2, health education
            // 3.
            assertEquals(i + 1, next.getIntExtra("mode", 0));
        }
    }

    @Test
    public void noticesShowNewestFirstAndOpenTheArticle() throws Exception {
        // a notice added while the server runs
        JsonObject added = new JsonObject();
        added.addProperty("HospitalId", 1);
        added.addProperty("Module", 1);
        added.addProperty("Title", "流感疫苗接种通知");
        added.addProperty("ReadCount", 0);
        added.addProperty("AddTime", "2026-12-18T09:00:00");
        added.addProperty("Content", "本周六上午接种流感疫苗。");
        TestServer.get().store.insert("informations", added);
        RecyclerView rec = open(1);
        // Three notices means the inserted one plus two already in the store for hospital 1 and
        // module 1.
        assertEquals(3, rec.getAdapter().getItemCount());
        // Row 1 is a notice that was already in the store; row 0, opened below, is the inserted
        // one with the newest AddTime.
        View seeded = row(rec, 1);
        assertEquals("家庭医生签约服务时间调整", text(seeded, R.id.title));
        // The count shows ReadCount followed by "人次", and the time shows AddTime reformatted to
        // the minute without the "T".
        assertEquals("56人次", text(seeded, R.id.num));
        assertEquals("2026-11-20 14:00", text(seeded, R.id.time));

        click(row(rec, 0));
        Intent next = shadowOf((android.app.Activity) rec.getContext()).getNextStartedActivity();
        assertEquals(H5DataActivity.class.getName(), next.getComponent().getClassName());
        // 5 is the Id the store assigned to the notice inserted above; the article URL is the H5
        // base plus "information/detail/" and that Id.
        assertEquals(AppConfig.wechatH5Url + "information/detail/5", next.getStringExtra("url"));
        // what the page's WebView fetches
        try (Scanner in = new Scanner(new URL(next.getStringExtra("url")).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body of the page.
            assertTrue(in.useDelimiter("\\A").next().contains("<h3>流感疫苗接种通知</h3><p>本周六上午接种流感疫苗。</p>"));
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        Store store = TestServer.get().store;
        // The 25 inserted GP-class rows plus one already stored make 26, more than the first page
        // of 20.
        for (int i = 0; i < 25; i++) {
            JsonObject info = new JsonObject();
            info.addProperty("HospitalId", 1);
            info.addProperty("Module", 2);
            info.addProperty("Title", "全科学堂第" + (i + 1) + "讲");
            info.addProperty("ReadCount", i);
            info.addProperty("AddTime", "2026-12-10T10:00:00");
            store.insert("informations", info);
        }
        try {
            RecyclerView rec = open(2);
            assertEquals(20, rec.getAdapter().getItemCount());
            // At a height of 800 only part of the rows fit. Scrolling by far more than the content
            // reaches the end of the list, which asks the server for the next page.
            rec.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rec.layout(0, 0, 1080, 800);
            rec.scrollBy(0, 100000);
            TestServer.await(() -> rec.getAdapter().getItemCount() > 20);
            assertEquals(26, rec.getAdapter().getItemCount());
            // The last row, at position 25, is the lesson that was stored before; it sorts after
            // the 25 inserted ones.
            assertEquals("全科学堂：高血压的规范管理", text(row(rec, 25), R.id.title));
        } finally {
            // Drops every row with an Id above 4, so later tests see the table as seeded.
            store.table("informations").removeIf(i -> i.get("Id").getAsLong() > 4);
        }
    }
}
