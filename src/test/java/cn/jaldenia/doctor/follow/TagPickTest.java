/*
 * Robolectric tests open the tag picker and the team member picker against TestServer and check
 * what each hands back through its result. The tag test passes illness and crowd ids in, expands a
 * group and checks one more tag, then reads ids and names from the result Intent. The member test
 * first checks that confirming with nobody chosen is refused, then picks a member.
 */
package cn.jaldenia.doctor.follow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.follow.ChoosePersonActivity;
import cn.jaldenia.doctor.ui.follow.SelectTagActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Picking crowd and illness tags, the ones given checked already; picking team members (for rounds). */
@RunWith(RobolectricTestRunner.class)
public class TagPickTest {

    @Test
    public void tagsArePickedAndHandedBack() {
        // The class has no setUp, so each test logs in itself.
        TestServer.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTagActivity.class)
                .putExtra("selected_illness_ids", new int[]{1}).putExtra("selected_kind_ids", new int[0]);
        Activity activity = Robolectric.buildActivity(SelectTagActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.total);
        TestServer.await(() -> total.getText().toString().equals("已选择1类人群"));

        // 特殊人群 opened, 老年人 checked
        ((ExpandableListView) activity.findViewById(R.id.rec)).expandGroup(1);
        // The click goes to the parent of the label text, the row view that holds it.
        Follow.click((View) Follow.withText(activity.getWindow().getDecorView(), "老年人").getParent());
        assertEquals("已选择2类人群", total.getText().toString());

        Follow.click(activity.findViewById(R.id.next));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The preselected illness id comes back unchanged and the newly checked crowd tag comes
        // back as id 11. all_tag lists the names with illness first, then crowd.
        assertArrayEquals(new int[]{1}, result.getIntArrayExtra("selected_illness_ids"));
        assertArrayEquals(new int[]{11}, result.getIntArrayExtra("selected_kind_ids"));
        assertEquals(Arrays.asList("高血压", "老年人"), result.getSerializableExtra("all_tag"));
    }

    @Test
    public void teamMembersArePicked() {
        TestServer.login();
        Activity activity = Robolectric.buildActivity(ChoosePersonActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TestServer.await(() -> Follow.texts(root).contains("李护士"));
        // onOptionsItemSelected is called directly with a fake item carrying R.id.ok, so no menu
        // has to be inflated.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        assertEquals("请至少选择一个人员", ShadowToast.getTextOfLatestToast());

        Follow.click(Follow.withText(root, "李护士"));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Ids and names come back as parallel arrays, one entry per chosen member.
        assertArrayEquals(new long[]{2}, shadowOf(activity).getResultIntent().getLongArrayExtra("personnel_id"));
        assertArrayEquals(new String[]{"李护士"}, shadowOf(activity).getResultIntent().getStringArrayExtra("personnel_name"));
    }
}
