/*
 * Tests the team address book, a doctor's profile and the photo viewer. The address book loads the
 * teams from TestServer into one list of a header, member rows and a footer per team, with the
 * logged-in doctor's team first. Tapping a member starts DoctorBriefActivity with that doctor's
 * id, and the second test opens the same profile directly. The profile test sets an avatar URL on
 * doctor 2 and clears it in finally; the viewer test uses no server data.
 */
package cn.jaldenia.doctor.common;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.common.DoctorBriefActivity;
import cn.jaldenia.doctor.ui.common.TeamActivity;
import cn.jaldenia.doctor.ui.patient.PhotoViewActivity;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.jaldenia.doctor.common.Views.click;
import static cn.jaldenia.doctor.common.Views.row;
import static cn.jaldenia.doctor.common.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teams' address book, a doctor's profile, the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    @Before
    public void setUp() {
        TestServer.login();
    }

    @Test
    public void addressBookShowsMyTeamFirstAndOpensAMembersProfile() {
        TeamActivity activity = Robolectric.buildActivity(TeamActivity.class).setup().get();
        RecyclerView rec = activity.findViewById(R.id.rec);
        // The list is empty until the server's reply arrives, so counts and rows are read only
        // after this wait.
        TestServer.await(() -> rec.getAdapter().getItemCount() > 0);
        // header, 王医生, 李护士, 孙医生, footer of team 1; then team 2 with 赵医生
        assertEquals(8, rec.getAdapter().getItemCount());
        assertEquals("城东社区卫生服务中心", text(activity, R.id.hospist_name_tv));
        assertEquals("城东路1号", text(activity, R.id.hospist_addr_tv));
        View header = row(rec, 0);
        assertEquals("城东家庭医生团队", text(header, R.id.team_name_tv));
        // The "my team" label shows on the first header because that team is the logged-in
        // doctor's.
        assertEquals(View.VISIBLE, header.findViewById(R.id.my_team_tv).getVisibility());
        // Team 1 takes positions 0 to 4, so 李护士, its second member, is at 2, and team 2's header
        // is at 5.
        View nurse = row(rec, 2);
        assertEquals("李护士", text(nurse, R.id.name));
        assertEquals("城西家庭医生团队", text(row(rec, 5), R.id.team_name_tv));

        click(nurse);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorBriefActivity.class.getName(), next.getComponent().getClassName());
        // 2 is the nurse's Id in the store, the same doctor row the profile test edits.
        assertEquals(2L, next.getLongExtra("doctor_id", 0));
    }

    @Test
    public void profileShowsTheDoctorAndOffersCallAndAvatar() {
        JsonObject nurse = TestServer.get().store.find("doctors", "Id", 2);
        nurse.addProperty("Avatar", "http://127.0.0.1/doctor/avatar/2.jpg");
        try {
            Intent intent = new Intent().putExtra("doctor_id", 2L);
            DoctorBriefActivity activity = Robolectric.buildActivity(DoctorBriefActivity.class, intent).setup().get();
            // The name stays empty until the profile has been fetched, so its length tells when
            // the page is filled.
            TestServer.await(() -> text(activity, R.id.dr_name).length() > 0);
            assertEquals("李护士", text(activity, R.id.dr_name));
            assertEquals("城东家庭医生团队", text(activity, R.id.dr_team));
            assertEquals("护师", text(activity, R.id.title));
            assertEquals("13800000002", text(activity, R.id.phone));

            click(activity.findViewById(R.id.call));
            // The call button shows a Snackbar, and only its action starts the dial; the wait
            // lasts until the action view exists.
            TestServer.await(() -> activity.findViewById(android.support.design.R.id.snackbar_action) != null);
            click(activity.findViewById(android.support.design.R.id.snackbar_action));
            Intent dial = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // ACTION_DIAL opens the dialer with the number filled in, as a tel: URI built from the
            // profile's phone.
            assertEquals(Uri.parse("tel:13800000002"), dial.getData());

            click(activity.findViewById(R.id.dr_avatar));
            Intent photo = shadowOf(activity).getNextStartedActivity();
            assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
            // The avatar goes to the viewer as a one-element list, so it opens as a single photo.
            assertEquals(Arrays.asList("http://127.0.0.1/doctor/avatar/2.jpg"), photo.getStringArrayListExtra("photos"));
        } finally {
            nurse.addProperty("Avatar", "");
        }
    }

    @Test
    public void photoViewerCountsPagesAndASinglePhotoClosesOnTap() {
        Intent intent = new Intent().putExtra("photos", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg"))).putExtra("index", 1);
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        android.support.v4.view.ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        // The indicator reads the position plus one over the count: index 1 of 3 photos gives
        // "2/3".
        assertEquals("2/3", text(viewer, R.id.indicate));
        pager.setCurrentItem(2);
        // Moving the pager to position 2 updates the indicator to "3/3".
        assertEquals("3/3", text(viewer, R.id.indicate));

        intent = new Intent().putExtra("photos", new ArrayList<>(Arrays.asList("a.jpg")));
        PhotoViewActivity single = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        // With a single photo the indicator is hidden.
        assertEquals(View.GONE, single.findViewById(R.id.indicate).getVisibility());
        pager = single.findViewById(R.id.view_pager);
        assertFalse(single.isFinishing());
        // The first child of the pager is the only page's view; tapping it finishes the viewer.
        click(pager.getChildAt(0));
        assertTrue(single.isFinishing());
    }
}
