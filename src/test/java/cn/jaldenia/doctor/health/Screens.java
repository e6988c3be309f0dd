package cn.jaldenia.doctor.health;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import java.util.List;

import cn.jaldenia.doctor.TestServer;

import static org.robolectric.Shadows.shadowOf;

/** What the area's tests share: rows of a list, the dialog a screen shows, the server's rows. */
final class Screens {
    private Screens() {
    }

    /** Clicks a view and lets the click's follow-ups run (ButterKnife ignores a second click until then). */
    static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The view of a list's row, laid out as the screen shows it. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    /** The shown dialog fragment of the given type, once it is there. */
    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        final Object[] found = {null};
        TestServer.await(() -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return type.cast(found[0]);
    }

    private static Object find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
            if (f != null && f.isAdded()) {
                Object inner = find(f.getChildFragmentManager(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** Clicks the view in the tree whose text is the given one (a dialog's button, say). */
    static void clickText(View root, String text) {
        View found = withText(root, text);
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        found.performClick();
    }

    /** The first view of the given type in the tree. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Stores a medication record for the resident with the given diseases and drugs; returns its Id. */
    static String medication(long patientId, String[] diseases, String... drugs) {
        cn.jaldenia.doctor.server.Store store = TestServer.get().store;
        JsonObject record = new JsonObject();
        record.addProperty("PatientId", patientId);
        record.addProperty("BeginTime", "2026-12-01 00:00:00");
        record.addProperty("EndTime", "");
        store.insert("medicationRecords", record);
        for (String name : diseases) {
            JsonObject disease = new JsonObject();
            disease.addProperty("RecordId", record.get("Id").getAsLong());
            disease.addProperty("Name", name);
            disease.addProperty("Status", 1);
            store.insert("medicationDiseases", disease);
        }
        for (String name : drugs) {
            JsonObject drug = new JsonObject();
            drug.addProperty("RecordId", record.get("Id").getAsLong());
            drug.addProperty("Name", name);
            drug.addProperty("Specification", "10mg*10片");
            drug.addProperty("Status", 1);
            store.insert("medicationDrugs", drug);
        }
        return record.get("Id").getAsString();
    }

    static List<JsonObject> parts(String table, String recordId) {
        return TestServer.get().store.where(table, r -> r.get("RecordId").getAsString().equals(recordId));
    }

    static List<JsonObject> rows(String table, long patientId) {
        return TestServer.get().store.where(table, r -> r.get("PatientId").getAsLong() == patientId);
    }
}
