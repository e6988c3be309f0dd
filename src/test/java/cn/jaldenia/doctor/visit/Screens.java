package cn.jaldenia.doctor.visit;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldenia.doctor.TestServer;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a screen shows, and the visits the stand-in server holds: shared by the visit tests. */
final class Screens {
    private Screens() {
    }

    /**
     * A tap, then the next frame: ButterKnife's click listeners take one tap until the main looper
     * runs again, and lists lay out their new rows in a frame.
     */
    static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The texts of all shown text views under root, in layout order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first shown view under root whose text is exactly text, or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first edit field under root, or null. */
    static EditText withEditText(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = withEditText(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (the RecyclerView's child) that shows text. */
    static View row(View root, String text) {
        View v = withText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static JsonObject visit(long id) {
        return TestServer.get().store.find("visits", "Id", id);
    }

    /** The row of table stored last. */
    static JsonObject latest(String table) {
        List<JsonObject> rows = TestServer.get().store.table(table);
        return rows.get(rows.size() - 1);
    }

    /** Stores a new visit request of the seed team's patient, as a resident would send it; returns its id. */
    static long request(long patientId) {
        JsonObject v = visit(1).deepCopy();
        v.addProperty("PatientId", patientId);
        v.addProperty("Status", 0);
        return TestServer.get().store.insert("visits", v).get("Id").getAsLong();
    }
}
