/*
 * Robolectric tests of EhrActivity, which loads health-record pages into a WebView at addresses
 * built on AppConfig.EHR_URL. A query parameter, sec, carries URL-encoded Base64 text that holds
 * the request fields. The helpers read the last URL the WebView loaded, decode its sec part, fetch
 * the page over HTTP from the server, and look up patient 1's ID number in the store. One test
 * enters from the workbench, where the ID number is typed in. The other opens on a resident's tab
 * from intent extras and switches tabs through the segment view.
 */
package cn.jaldenia.doctor.stats;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.start.HomeTabsTest;
import cn.jaldenia.doctor.ui.ehr.EhrActivity;
import cn.jaldenia.doctor.utils.AppConfig;

import java.net.URL;
import java.net.URLDecoder;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The regional health records, at the address AppConfig's setting makes. */
@RunWith(RobolectricTestRunner.class)
public class EhrTest {
    @Before
    public void setUp() {
        TestServer.login();
    }

    private static String shown(EhrActivity activity) {
        // Reads the WebView shadow's last loaded URL, so each check sees the page loaded most
        // recently.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static String sec(String url) throws Exception {
        // The offset 5 skips the five characters of "?sec=". The rest is URL-decoded, then
        // Base64-decoded as UTF-8 text, which yields query text such as type=3&yymc=...&zjhm=....
        String sec = URLDecoder.decode(url.substring(url.indexOf("?sec=") + 5), "utf-8");
        return new String(Base64.decode(sec, Base64.DEFAULT), "UTF-8");
    }

    /** The page at the address, as the stand-in for the regional server answers it. */
    private static String page(String url) throws Exception {
        // Opens a real HTTP connection to the URL. The \A delimiter makes Scanner return the whole
        // stream as one token, so next() yields the full page.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** 张建国's ID number, as stored. */
    private static String idNo() {
        // Read from the store, not hard-coded, so the typed number and the expected zjhm value
        // always agree.
        return TestServer.get().store.find("patients", "Id", 1).get("IDNo").getAsString();
    }

    @Test
    public void fromTheWorkbenchTheIdNumberTypedInOpensTheVisits() throws Exception {
        // the tile shows for doctors of location 2
        TestServer.get().store.find("doctors", "Id", 1).addProperty("LocationCode", 2);
        // Logging in again after changing LocationCode makes the current user carry the new value,
        // which the await below confirms.
        TestServer.login();
        TestServer.await(() -> MyApp.getInstance().getCurrentUser().getLocationCode() == 2);
        EhrActivity activity = Robolectric.buildActivity(EhrActivity.class, HomeTabsTest.fromWorkbench("电子健康档案")).setup().get();
        Ui.idle();
        EditText input = activity.findViewById(R.id.input_et);
        assertEquals(View.VISIBLE, input.getVisibility());
        // Seventeen characters, one short of the full number, produce zjhm=null in the request and
        // a page saying no record was found.
        input.setText(idNo().substring(0, 17));
        assertTrue(sec(shown(activity)).contains("zjhm=null"));
        assertTrue(page(shown(activity)).contains("未找到该居民的健康档案"));
        input.setText(idNo());
        String url = shown(activity);
        // The record address is asserted to share the server's base, so the pages are fetched from
        // the test server.
        assertTrue(AppConfig.EHR_URL.startsWith(AppConfig.SERVER));
        assertTrue(url, url.startsWith(AppConfig.EHR_URL + "ehrMobile/page/jkzgl/jkcx/jzjl/jzjl.html?sec="));
        // The full number is sent with zjlx=01 and opens the visits page, jzjl.
        assertTrue(sec(url).contains("zjhm=" + idNo() + "&zjlx=01"));
        // the visits carried out (billed or paid), newest first; not the request still waiting
        String visits = page(url);
        assertTrue(visits, visits.contains("<p>张建国</p>"));
        // The visit with the later index in the page is expected lower down, so the page lists
        // newest first.
        assertTrue(visits, visits.indexOf("就诊原因：伤口换药") < visits.indexOf("就诊原因：血压复查"));
        assertTrue(visits, visits.contains("换药 ×1（李护士）"));
        assertFalse(visits, visits.contains("腿部伤口需要换药"));
    }

    @Test
    public void aResidentsRecordsOpenAtTheirTabAndSwitchTabs() throws Exception {
        // The url extra is passed but not loaded: the shown URL must still start with EHR_URL.
        Intent intent = new Intent().putExtra("id_no", idNo()).putExtra("title", "医技报告")
                .putExtra("index", 1).putExtra("url", "http://203.0.113.10:40002/ignored");
        EhrActivity activity = Robolectric.buildActivity(EhrActivity.class, intent).setup().get();
        Ui.idle();
        // With id_no supplied, the ID-number input is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.input_et).getVisibility());
        assertTrue(shown(activity).startsWith(AppConfig.EHR_URL + "ehrMobile/page/jkzgl/jkcx/jcjy/jcjy.html?sec="));
        // index 1 opens the report page, jcjy, with type=3 and the tab's title as yymc.
        assertTrue(sec(shown(activity)).startsWith("type=3&yymc=医技报告&zjhm=" + idNo()));
        String reports = page(shown(activity));
        assertTrue(reports, reports.contains("2026-02-10 体检</h4><p>城东社区卫生服务中心 家庭医生科"));
        assertTrue(reports, reports.contains("<img src=\"/report/1.jpg\""));
        ((ViewGroup) activity.findViewById(R.id.segment)).getChildAt(2).performClick();
        String checks = page(shown(activity));
        assertTrue(checks, checks.contains("2026-12-01 08:30:00 血压</h4><p>收缩压 142 mmHg</p>"));
        ((ViewGroup) activity.findViewById(R.id.segment)).getChildAt(3).performClick();
        assertTrue(shown(activity).startsWith(AppConfig.EHR_URL + "ehrMobile/page/jkzgl/jkcx/yyjl/yyjl.html?sec="));
        assertTrue(sec(shown(activity)).startsWith("type=3&yymc=用药记录&"));
        String drugs = page(shown(activity));
        // The ongoing prescription, 至 今, is listed before the one that ended earlier.
        assertTrue(drugs, drugs.indexOf("2026-11-01 至 今") < drugs.indexOf("2026-08-01 至 2026-10-30"));
        assertTrue(drugs, drugs.contains("疾病：高血压"));
        assertTrue(drugs, drugs.contains("硝苯地平控释片 30mg*7片 口服 每次30mg 每日1次 30天"));
    }
}
