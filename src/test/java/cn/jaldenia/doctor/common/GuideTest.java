/*
 * Navigation tests for the guide and for settings. Each tap is followed by reading the intent
 * Robolectric recorded as the next started activity, checking its target class and extras, and
 * then building that activity from the same intent to check its title. The settings path starts
 * from MainActivity on the fourth tab, obtained through HomeTabsTest.mainOnTab, and nothing here
 * logs in.
 */
package cn.jaldenia.doctor.common;

import android.content.Intent;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.start.HomeTabsTest;
import cn.jaldenia.doctor.ui.common.AboutActivity;
import cn.jaldenia.doctor.ui.common.GuideActivity;
import cn.jaldenia.doctor.ui.common.GuideDetailActivity;
import cn.jaldenia.doctor.ui.common.SettingActivity;
import cn.jaldenia.doctor.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.jaldenia.doctor.common.Views.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The user guide and its topics (and the epidemic notice); settings and the about screen, from my tab. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void aTopicOpensItsPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide.findViewById(R.id.guide3));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(GuideDetailActivity.class.getName(), next.getComponent().getClassName());
        // The extra defaults to 0 in this read, so getting 3 shows that the guide3 button passed
        // its own index.
        assertEquals(3, next.getIntExtra("index", 0));

        GuideDetailActivity page = Robolectric.buildActivity(GuideDetailActivity.class, next).setup().get();
        assertEquals("上门出诊", page.getTitle().toString());
        // A bare intent carrying index 8 opens the epidemic notice page directly, with no topic
        // button involved.
        Intent notice = new Intent().putExtra("index", 8);
        assertEquals("防疫通知", Robolectric.buildActivity(GuideDetailActivity.class, notice).setup().get().getTitle().toString());
    }

    @Test
    public void settingsOnMyTabOpenTheAboutScreen() {
        MainActivity main = HomeTabsTest.mainOnTab(R.id.menu4);
        click(main.findViewById(R.id.layout_setting));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        click(setting.findViewById(R.id.layout_about));
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The intent recorded from the settings screen is used as it stands, so the about screen
        // is checked with exactly what settings would send.
        assertEquals("关于", Robolectric.buildActivity(AboutActivity.class, about).setup().get().getTitle().toString());
    }
}
