package cn.jaldenia.doctor.follow;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.server.FollowEndpoints;
import cn.jaldenia.doctor.server.Store;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the follow-up tests share: the plan tables back as seeded, lookups in the store and on screen. */
final class Follow {
    private Follow() {
    }

    static Store store() {
        return TestServer.get().store;
    }

    /** Puts the follow-up projects and plans back as seeded and stores the projects' follow-ups. */
    static void resetPlans() {
        Store seed = Store.seeded();
        for (String table : new String[]{"followProjects", "followPlans"}) {
            store().table(table).clear();
            store().table(table).addAll(seed.table(table));
        }
        FollowEndpoints.materialize(store());
    }

    static List<JsonObject> plans(Predicate<JsonObject> test) {
        return store().where("followPlans", test);
    }

    static long num(JsonObject row, String field) {
        return row.get(field).getAsLong();
    }

    /** Clicks the view and runs what the click posted (ButterKnife takes one click per looper turn). */
    static void click(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen draw a frame, so lists lay out the rows they were given. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The list row (the RecyclerView's child) that holds this view. */
    static View row(View view) {
        View v = view;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Picks the item at index in the list dialog shown under this fragment tag. */
    static void choose(FragmentActivity activity, String tag, int index) {
        settle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ListView list = ((AlertDialog) fragment.getDialog()).getListView();
        list.performItemClick(list.getChildAt(index), index, index);
        settle();
    }

    /** Presses the positive button of the (support) alert dialog shown last. */
    static void confirm() {
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Every view of the given type under root, in layout order. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    /** The shown views of the given type under root, in layout order. */
    static <T extends View> List<T> shown(View root, Class<T> type) {
        settle();
        List<T> found = all(root, type);
        found.removeIf(v -> !v.isShown());
        return found;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, found);
            }
        }
    }

    /** The texts shown under root, joined by "|". */
    static String texts(View root) {
        settle();
        StringBuilder sb = new StringBuilder();
        for (TextView tv : all(root, TextView.class)) {
            if (tv.isShown()) {
                sb.append(tv.getText()).append('|');
            }
        }
        return sb.toString();
    }

    /** The shown TextView with exactly this text. */
    static TextView withText(View root, String text) {
        settle();
        for (TextView tv : all(root, TextView.class)) {
            if (tv.isShown() && tv.getText().toString().equals(text)) {
                return tv;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + texts(root));
    }
}
