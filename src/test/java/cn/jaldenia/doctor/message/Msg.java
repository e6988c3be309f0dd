package cn.jaldenia.doctor.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the message tests share: the rows a list shows once the server answered, taps, the screen opened next. */
final class Msg {
    private Msg() {
    }

    /** The next frame: lists lay out their new rows in a frame, and ButterKnife takes one tap per looper turn. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Waits until the list shows at least pos + 1 rows, then returns row pos. */
    static View row(RecyclerView list, int pos) {
        TestServer.await(() -> {
            frame();
            return list.findViewHolderForAdapterPosition(pos) != null;
        });
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Waits until the list shows a message containing text, scrolling down to it, and returns its row. */
    static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        TestServer.await(() -> {
            frame();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (desc(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            if (found[0] == null && list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row's message text and whether its red dot (unread) shows. */
    static String desc(View row) {
        return text(row, row.findViewById(R.id.desc) != null ? R.id.desc : R.id.last);
    }

    static boolean unread(View row) {
        ImageView dot = row.findViewById(R.id.msg_remind_iv);
        return dot.getVisibility() == View.VISIBLE && dot.getDrawable() != null;
    }

    static void tap(View view) {
        assertTrue(view.performClick());
        frame();
    }

    /** The screen the tap opened: of that class. */
    static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
