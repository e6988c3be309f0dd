package cn.jaldenia.doctor.bed;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.common.Views;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the bed and round tests share: starting a screen, typing, the rows shown, the screen started next. */
final class BedTests {
    private BedTests() {
    }

    static <T extends Activity> T start(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras).setup().get();
    }

    /** Clicks a view; ButterKnife takes the next click only after the main looper has run. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits for the list to show the given number of rows and lays them out. */
    static RecyclerView rows(Activity activity, int id, int count) {
        return rows(activity.getWindow().getDecorView(), id, count);
    }

    static RecyclerView rows(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    /** Waits for the screen started next and checks which it is. */
    static Intent next(Activity activity, Class<? extends Activity> expected) {
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks the view until its popup menu (filled once the list loads) shows, and picks the item at position. */
    static void pick(Activity activity, int id, int position) {
        pick(() -> click(activity, id), position);
    }

    /** The same, tapping the row that shows label. */
    static void pick(Activity activity, String label, int position) {
        pick(() -> Views.tap(activity, label), position);
    }

    private static void pick(Runnable tap, int position) {
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestServer.await(() -> {
            tap.run();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before;
        });
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = find(content);
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A new active bed (a copy of seed bed 1) for patient 6, for the tests that change a bed's state. */
    static long activeBed() {
        JsonObject bed = row("careBeds", 1).deepCopy();
        bed.addProperty("PatientId", 6);
        bed.addProperty("Status", 2);
        return TestServer.get().store.insert("careBeds", bed).get("Id").getAsLong();
    }

    static JsonObject row(String table, long id) {
        return TestServer.get().store.find(table, "Id", id);
    }
}
