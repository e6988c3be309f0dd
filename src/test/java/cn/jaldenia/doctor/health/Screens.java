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

    /** The view of a list's row, laid out as the screen shows it. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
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

    static List<JsonObject> rows(String table, long patientId) {
        return TestServer.get().store.where(table, r -> r.get("PatientId").getAsLong() == patientId);
    }
}
