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

import java.net.URLDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 158: the regional health records, at the address AppConfig's setting makes. */
@RunWith(RobolectricTestRunner.class)
public class EhrTest {
    @Before
    public void setUp() {
        TestServer.login();
    }

    private static String shown(EhrActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static String sec(String url) throws Exception {
        String sec = URLDecoder.decode(url.substring(url.indexOf("?sec=") + 5), "utf-8");
        return new String(Base64.decode(sec, Base64.DEFAULT), "UTF-8");
    }

    @Test
    public void fromTheWorkbenchTheIdNumberTypedInOpensTheVisits() throws Exception {
        // the tile shows for doctors of location 2
        TestServer.get().store.find("doctors", "Id", 1).addProperty("LocationCode", 2);
        TestServer.login();
        TestServer.await(() -> MyApp.getInstance().getCurrentUser().getLocationCode() == 2);
        EhrActivity activity = Robolectric.buildActivity(EhrActivity.class, HomeTabsTest.fromWorkbench("电子健康档案")).setup().get();
        Ui.idle();
        EditText input = activity.findViewById(R.id.input_et);
        assertEquals(View.VISIBLE, input.getVisibility());
        input.setText("11010119580101123");
        assertTrue(sec(shown(activity)).contains("zjhm=null"));
        input.setText("110101195801011234");
        String url = shown(activity);
        assertTrue(AppConfig.EHR_URL.startsWith(AppConfig.SERVER));
        assertTrue(url, url.startsWith(AppConfig.EHR_URL + "ehrMobile/page/jkzgl/jkcx/jzjl/jzjl.html?sec="));
        assertTrue(sec(url).contains("zjhm=110101195801011234&zjlx=01"));
    }

    @Test
    public void aResidentsRecordsOpenAtTheirTabAndSwitchTabs() throws Exception {
        Intent intent = new Intent().putExtra("id_no", "110101195801011234").putExtra("title", "医技报告")
                .putExtra("index", 1).putExtra("url", "http://203.0.113.10:40002/ignored");
        EhrActivity activity = Robolectric.buildActivity(EhrActivity.class, intent).setup().get();
        Ui.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.input_et).getVisibility());
        assertTrue(shown(activity).startsWith(AppConfig.EHR_URL + "ehrMobile/page/jkzgl/jkcx/jcjy/jcjy.html?sec="));
        assertTrue(sec(shown(activity)).startsWith("type=3&yymc=医技报告&zjhm=110101195801011234"));
        ((ViewGroup) activity.findViewById(R.id.segment)).getChildAt(3).performClick();
        assertTrue(shown(activity).startsWith(AppConfig.EHR_URL + "ehrMobile/page/jkzgl/jkcx/yyjl/yyjl.html?sec="));
        assertTrue(sec(shown(activity)).startsWith("type=3&yymc=用药记录&"));
    }
}
