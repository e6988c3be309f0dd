package cn.jaldenia.doctor.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading what a screen shows, for the tests of the doctor's own screens; tapping what a user sees, for every test. */
public final class Views {
    private Views() {
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Clicks, then lets the main looper run: ButterKnife's click debouncer is static and enables
     * clicks again only on the next turn of the looper, so an unfinished turn would swallow the
     * next test's click.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a phone-sized screen and returns the row at the position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tap(Activity activity, String label) {
        tap(activity.getWindow().getDecorView(), label);
    }

    /**
     * Taps as a finger does the one shown view that reads label (a text, or while empty its hint; a picture
     * that shows, its description): scrolled into sight, a touch at its middle goes to whatever view takes it.
     */
    public static void tap(View root, String label) {
        List<View> found = new ArrayList<>();
        collect(root, label, found);
        assertEquals("views that show \"" + label + "\"", 1, found.size());
        View shown = found.get(0);
        shown.requestRectangleOnScreen(new Rect(0, 0, shown.getWidth(), shown.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        int[] origin = new int[2];
        shown.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        float x = at[0] - origin[0] + shown.getWidth() / 2f;
        float y = at[1] - origin[1] + shown.getHeight() / 2f;
        assertTrue("\"" + label + "\" is off the screen", x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View v, String label, List<View> found) {
        CharSequence shows = null;
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            shows = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
        } else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            shows = v.getContentDescription();
        }
        if (v.isShown() && shows != null && label.equals(shows.toString())) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), label, found);
        }
    }
}
