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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading what a screen shows, and tapping what it shows; tap serves the tests of every area. */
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

    /**
     * Taps as a finger does the first shown view that reads label (a text, or while empty its hint; a picture
     * that shows, its description): scrolled into the screen and touched at its centre, so the tap goes to
     * whatever view there takes taps (the label, or the row holding it); then the main looper runs for a
     * moment (clicks, a section's unfolding).
     */
    public static void tap(Activity screen, String label) {
        tap(screen, screen.getWindow().getDecorView(), label);
    }

    /** The same for the first such view within a part of the screen, such as one row of a list. */
    public static void tap(Activity screen, View within, String label) {
        View root = screen.getWindow().getDecorView();
        // the lists as laid out for the window (a test may have laid a list out apart)
        relayout(root);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<View> found = new ArrayList<>();
        collect(within, label, found);
        assertFalse("nothing on the screen shows \"" + label + "\"", found.isEmpty());
        View shown = found.get(0);
        shown.requestRectangleOnScreen(new Rect(0, 0, shown.getWidth(), shown.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        assertTrue("\"" + label + "\" lies outside the screen", shown.getGlobalVisibleRect(seen));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, seen.exactCenterX(), seen.exactCenterY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static void relayout(View view) {
        if (view instanceof RecyclerView) {
            view.requestLayout();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            relayout(((ViewGroup) view).getChildAt(i));
        }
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
