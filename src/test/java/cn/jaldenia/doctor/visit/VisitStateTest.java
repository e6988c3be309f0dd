/*
 * Opens a resident's visit screen, whose view pager holds one fragment per state tab. It checks
 * that a tab lists only visits in its state, and that tapping a row starts the matching screen
 * with the visit's id. The second test recreates the activity and takes the first fragment from
 * the fragment manager. It shows that the restored page still loads, and that its button starts
 * the new-visit screen for the same resident.
 */
package cn.jaldenia.doctor.visit;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.visit.DealVisitReqActivity;
import cn.jaldenia.doctor.ui.visit.GoVisitActivity;
import cn.jaldenia.doctor.ui.visit.VisitDetailActivity;
import cn.jaldenia.doctor.ui.visit.VisitPatientStateActivity;
import cn.jaldenia.doctor.utils.TabPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A resident's visits by state, opened from the resident's home screen. */
@RunWith(RobolectricTestRunner.class)
public class VisitStateTest {
    private VisitPatientStateActivity activity;

    private View page() {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Asks the adapter for the fragment at the pager's current item each time, so after a tab
        // switch this returns the newly shown page.
        return ((TabPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static Intent resident() {
        // Supplies the resident's id, name, address and avatar as extras, with the avatar left
        // empty.
        return new Intent().putExtra("patient_id", 1L).putExtra("patient_name", "张建国")
                .putExtra("patient_address", "幸福社区").putExtra("patient_avatar", "");
    }

    @Test
    public void eachTabShowsTheResidentsVisitsInThatStateAndOpensTheirScreen() {
        TestServer.login();
        activity = Robolectric.buildActivity(VisitPatientStateActivity.class, resident()).setup().get();

        // Tab 0 fills asynchronously. Once 未接受 shows, its rows are in, and 待支付 must be absent
        // because that state belongs to tab 1.
        TestServer.await(() -> Screens.texts(page()).contains("未接受"));
        assertTrue(Screens.texts(page()).contains("腿部伤口需要换药"));
        assertFalse(Screens.texts(page()).contains("待支付"));
        Screens.click(Screens.row(page(), "未接受"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealVisitReqActivity.class.getName(), next.getComponent().getClassName());
        // A status-0 row opens DealVisitReqActivity with visit_id as a long extra and visit_deal
        // set to true.
        assertEquals(0, Screens.visit(next.getLongExtra("visit_id", 0)).get("Status").getAsInt());
        assertTrue(next.getBooleanExtra("visit_deal", false));

        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestServer.await(() -> Screens.texts(page()).contains("待支付"));
        Screens.click(Screens.row(page(), "待支付"));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VisitDetailActivity.class.getName(), next.getComponent().getClassName());
        // The bill screen takes visit_id as a string, unlike the request screen, so the extra is
        // parsed before the lookup. The row that opens it is a status-3 visit.
        assertEquals(3, Screens.visit(Long.parseLong(next.getStringExtra("visit_id"))).get("Status").getAsInt());
    }

    @Test
    public void theTabsOutliveARecreatedScreen() {
        TestServer.login();
        ActivityController<VisitPatientStateActivity> screen = Robolectric.buildActivity(VisitPatientStateActivity.class, resident()).setup();
        // After recreate() the activity is a new instance. Both the fragment and the started
        // intent are therefore read from screen.get(), not from the activity built first.
        screen.recreate();
        Fragment first = screen.get().getSupportFragmentManager().getFragments().get(0);
        TestServer.await(() -> Screens.texts(first.getView()).contains("未接受"));
        Screens.click(first.getView().findViewById(R.id.fab));
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(GoVisitActivity.class.getName(), next.getComponent().getClassName());
        // The new-visit screen carries the resident's name from the original intent extras.
        assertEquals("张建国", next.getStringExtra("patient_name"));
    }
}
