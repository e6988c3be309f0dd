package cn.jaldenia.doctor.patient;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.common.Views;
import cn.jaldenia.doctor.ui.patient.PatientHomeActivity;
import cn.jaldenia.doctor.ui.session.SessionActivity;
import cn.jaldenia.doctor.server.Store;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the resident tests share: the store, clicks, texts, dialogs, the next screen; the resident's home and timeline. */
public final class Patients {
    private Patients() {
    }

    static Store store() {
        return TestServer.get().store;
    }

    /** The extras the resident list passes to the resident's home. */
    static Intent resident(long id) {
        return new Intent().putExtra("patient_id", id);
    }

    /** Clicks the view and runs what the click posted (ButterKnife takes one click per looper turn). */
    static void click(View view) {
        view.performClick();
        settle();
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types into the (support) alert dialog shown last and presses its positive button. */
    static void answer(String input) {
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find((ViewGroup) dialog.getWindow().getDecorView(), EditText.class).setText(input);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root showing this text. */
    static View withText(View root, String text) {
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

    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The row of the list that shows this text, scrolled into view. */
    static View rowWith(android.support.v7.widget.RecyclerView rec, String text) {
        for (int i = 0; i < rec.getAdapter().getItemCount(); i++) {
            rec.scrollToPosition(i);
            settle();
            View found = withText(rec, text);
            if (found != null) {
                return row(found);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The list row (the RecyclerView's child) that holds this view. */
    static View row(View view) {
        View v = view;
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Presses the positive button of the (support or platform) alert dialog shown last. */
    static void confirm() {
        settle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        settle();
    }

    /** Asserts the screen the activity started last and returns its intent. */
    static Intent next(android.app.Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The resident's home as the residents list opens it, once it shows the resident. */
    static PatientHomeActivity home(long id) {
        PatientHomeActivity home = Robolectric.buildActivity(PatientHomeActivity.class, resident(id)).setup().get();
        TestServer.await(() -> text(home.getWindow().getDecorView(), R.id.name).length() > 0);
        return home;
    }

    /** Taps on the resident's home what reads each text in turn; returns the screen the taps started. */
    public static Intent fromHome(long id, String... texts) {
        PatientHomeActivity home = home(id);
        for (String text : texts) {
            Views.tap(home, text);
        }
        return started(home);
    }

    /** The same on the resident's timeline, opened from the home's 发消息. */
    public static Intent fromSession(long id, String... texts) {
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class, fromHome(id, "发消息")).setup().get();
        for (String text : texts) {
            Views.tap(session, text);
        }
        return started(session);
    }

    /** Taps each label in turn and asserts the screen it starts (the simple name less "Activity"; null: it starts none). */
    static void opens(android.app.Activity activity, String... labelsAndScreens) {
        for (int i = 0; i < labelsAndScreens.length; i += 2) {
            Views.tap(activity, labelsAndScreens[i]);
            if (labelsAndScreens[i + 1] != null) {
                assertEquals(labelsAndScreens[i], labelsAndScreens[i + 1] + "Activity",
                        started(activity).getComponent().getClassName().replaceAll(".*\\.", ""));
            }
        }
    }

    /** The screen the activity starts next (some taps ask the server first). */
    private static Intent started(android.app.Activity activity) {
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
