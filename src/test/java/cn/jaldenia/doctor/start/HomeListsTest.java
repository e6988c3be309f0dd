/*
 * Robolectric tests of the message tab and of the lists reached from the home screens. They cover
 * the per-kind message portal and its banner, communities and their residents, the unsigned
 * residents, and the older message list with its filter. Data comes from TestServer's store. Some
 * tests change the store directly and then post an EventBus event, so the screen reloads and its
 * new numbers can be checked. row lays a RecyclerView out at a fixed size and waits for the asked
 * position. text reads a TextView from a row, and next takes the activity's next started intent.
 */
package cn.jaldenia.doctor.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.common.Views;
import cn.jaldenia.doctor.event.RefreshType;
import cn.jaldenia.doctor.event.SignEvent;
import cn.jaldenia.doctor.ui.home.CommListActivity;
import cn.jaldenia.doctor.ui.home.CommPatientActivity;
import cn.jaldenia.doctor.ui.home.MainActivity;
import cn.jaldenia.doctor.ui.home.MsgActivity;
import cn.jaldenia.doctor.ui.home.UnsignPatientActivity;
import cn.jaldenia.doctor.ui.home.msg.MsgRoundActivity;
import cn.jaldenia.doctor.ui.home.msg.MsgVisitActivity;
import cn.jaldenia.doctor.ui.session.SessionActivity;
import cn.jaldenia.doctor.ui.sign.NewFamilyActivity;
import cn.jaldenia.doctor.ui.session.SystemMsgActivity;
import cn.jaldenia.doctor.ui.yuyue.ZhuanzhenMessageActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.jaldenia.doctor.start.StartChainTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The message portal, the communities, the unsigned residents, the older message list. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    /** Waits until the list (laid out tall enough for all its rows) shows row pos, and returns it. */
    static View row(RecyclerView list, int pos) {
        // Each try first runs pending main-looper work, so adapter updates from the server land.
        // It then measures at exactly 480×4000 px and lays out, so holders exist for each position
        // that fits. The wait ends once position pos has a holder.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            return list.findViewHolderForAdapterPosition(pos) != null;
        });
        // The holder is looked up again after the wait; the last try already found it.
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Throws a ClassCastException if the id is not a TextView, and a NullPointerException if the
     * view lacks it.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent, so a second call in a row returns the screen started after
     * it; with nothing started this throws.
     */
    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Logs in and opens MainActivity on the menu2 tab through HomeTabsTest.mainOnTab.
     */
    private static MainActivity messageTab() {
        return HomeTabsTest.mainOnTab(R.id.menu2);
    }

    @Test
    public void portalShowsEachKindsLatestTimeAndTheNewestMessagesOpenTheirLists() {
        MainActivity main = messageTab();
        RecyclerView kinds = main.findViewById(R.id.rv_msg);
        // The kinds load from the server, so the test waits for row 5's expected name before
        // reading times. Each time shows as 更新于 followed by month-day.
        TestServer.await(() -> text(row(kinds, 5), R.id.tv_name).equals("上门出诊"));
        assertEquals("更新于12-17", text(row(kinds, 5), R.id.tv_time));
        assertEquals("更新于03-05", text(row(kinds, 9), R.id.tv_time));
        // Tapping the 巡诊 text starts MsgRoundActivity; clicking the row at position 9 starts
        // ZhuanzhenMessageActivity.
        Views.tap(main, "巡诊");
        assertEquals(MsgRoundActivity.class.getName(), next(main));
        click(row(kinds, 9));
        assertEquals(ZhuanzhenMessageActivity.class.getName(), next(main));

        ViewPager banner = main.findViewById(R.id.vp);
        // Banner pages exist only once the newest messages have arrived, so the test waits for a
        // child before reading the first page's text.
        TestServer.await(() -> banner.getChildCount() > 0);
        View first = banner.getChildAt(0);
        assertEquals("张建国的上门出诊：预约上门", text(first, R.id.tv_content));
        Views.tap(main, "查看");
        assertEquals(MsgVisitActivity.class.getName(), next(main));
    }

    @Test
    public void theBannerDoesNotTurnOnWhenItsMessagesComeAfterTheScreenPaused() {
        TestServer.login();
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab tap and the pause both run inside TestServer.slowly, so the screen is already
        // paused when the messages come back.
        TestServer.slowly(() -> {
            Views.tap(main.get(), ((android.widget.RadioButton) main.get().findViewById(R.id.menu2)).getText().toString());
            main.pause();
        });
        ViewPager banner = main.get().findViewById(R.id.vp);
        TestServer.await(() -> banner.getChildCount() > 0);
        // Keeps the last MessageFragment among the manager's fragments. With none, page stays null
        // and getField throws.
        Object page = null;
        for (Object fragment : main.get().getSupportFragmentManager().getFragments()) {
            page = fragment instanceof cn.jaldenia.doctor.ui.home.MessageFragment ? fragment : page;
        }
        // Once the banner has pages, the fragment's timer field, read by reflection, must still be
        // null.
        org.junit.Assert.assertNull(org.robolectric.util.ReflectionHelpers.getField(page, "timer"));
    }

    @Test
    public void aPushedMessageRefreshesItsKindsTime() {
        MainActivity main = messageTab();
        RecyclerView kinds = main.findViewById(R.id.rv_msg);
        TestServer.await(() -> text(row(kinds, 4), R.id.tv_name).equals("咨询回复"));
        // Adds a consultation for patient 2 and team 1 to the store, then posts REFRESH_MSG. The
        // row at position 4 must then show the new AddTime as month-day.
        JsonObject consult = new JsonObject();
        consult.addProperty("PatientId", 2);
        consult.addProperty("TeamId", 1);
        consult.addProperty("Question", "能上门量血压吗？");
        consult.addProperty("AddTime", "2026-12-28 09:00:00");
        TestServer.get().store.insert("consultations", consult);
        EventBus.getDefault().post(RefreshType.REFRESH_MSG);
        TestServer.await(() -> text(row(kinds, 4), R.id.tv_time).equals("更新于12-28"));
    }

    @Test
    public void communitiesWithCountsOpenTheirResidents() {
        TestServer.login();
        CommListActivity comms = Robolectric.buildActivity(CommListActivity.class).setup().get();
        RecyclerView rec = comms.findViewById(R.id.rec);
        // The first community's row shows its resident count. Opening the second row passes
        // comm_id 2; getLongExtra's default of 0 would mean the extra is missing.
        assertEquals("4人", text(row(rec, 0), R.id.count));
        click(row(rec, 1));
        Intent open = shadowOf(comms).getNextStartedActivity();
        assertEquals(2L, open.getLongExtra("comm_id", 0));
        CommPatientActivity residents = Robolectric.buildActivity(CommPatientActivity.class, open).setup().get();
        Toolbar toolbar = residents.findViewById(R.id.toolbar);
        // The residents' toolbar title carries their count once the server has answered.
        TestServer.await(() -> "社区居民(2)".equals(String.valueOf(toolbar.getTitle())));
        assertEquals("陈明(未签约)", text(row(residents.findViewById(R.id.rec), 0), R.id.name));
        // the list has its room beside the letter index: the row shown opens the resident's sign-up
        Views.tap(residents, "陈明(未签约)");
        assertEquals(NewFamilyActivity.class.getName(), shadowOf(residents).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unsignedResidentsOfTheTeamAreListed() {
        TestServer.login();
        UnsignPatientActivity unsigned = Robolectric.buildActivity(UnsignPatientActivity.class).setup().get();
        Toolbar toolbar = unsigned.findViewById(R.id.toolbar);
        TestServer.await(() -> "未签约居民(2)".equals(String.valueOf(toolbar.getTitle())));
        // On this screen the adapter count equals the number in the title.
        assertEquals(2, ((RecyclerView) unsigned.findViewById(R.id.rec)).getAdapter().getItemCount());

        // Patient 5 is marked signed in the store and SIGN_SUCCESS is posted. The screen reloads
        // and the title count drops from 2 to 1.
        TestServer.get().store.find("patients", "Id", 5).addProperty("IsSigned", true);
        EventBus.getDefault().post(SignEvent.SIGN_SUCCESS);
        TestServer.await(() -> "未签约居民(1)".equals(String.valueOf(toolbar.getTitle())));
    }

    @Test
    public void olderListOpensFromTheMenuAndARowOpensItsConversation() {
        MainActivity main = messageTab();
        // The menu belongs to the toolbar inside the fragment tagged message, so the toolbar is
        // looked up in that fragment's view.
        Toolbar toolbar = main.getSupportFragmentManager().findFragmentByTag("message").getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.all, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), open.getComponent().getClassName());
        MsgActivity older = Robolectric.buildActivity(MsgActivity.class, open).setup().get();
        RecyclerView rec = older.findViewById(R.id.rec);
        assertEquals("张建国的上门出诊：预约上门", text(row(rec, 0), R.id.last));
        click(row(rec, 0));
        Intent session = shadowOf(older).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), session.getComponent().getClassName());
        // Row 0 opens the conversation with patient 1. Row 3 is the system row and opens
        // SystemMsgActivity instead.
        assertEquals(1L, session.getLongExtra("patient_id", 0));
        assertEquals("系统提醒", text(row(rec, 3), R.id.name));
        click(row(rec, 3));
        assertEquals(SystemMsgActivity.class.getName(), next(older));
        // The unfinished menu item narrows six rows to four, and the count is asserted with no
        // wait in between.
        assertEquals(6, rec.getAdapter().getItemCount());
        ((Toolbar) older.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.unfinished, 0);
        assertEquals(4, rec.getAdapter().getItemCount());
    }

    @Test
    public void withoutTheXinyangRightTheOlderListNamesTheSystemRowAsTheServerDoes() {
        // Doctor 1 gets an empty AuthList before logging in, and row 3's name then reads 系统通知
        // instead of 系统提醒.
        TestServer.get().store.find("doctors", "Id", 1).add("AuthList", new JsonArray());
        TestServer.login();
        MsgActivity older = Robolectric.buildActivity(MsgActivity.class).setup().get();
        assertEquals("系统通知", text(row(older.findViewById(R.id.rec), 3), R.id.name));
    }
}
