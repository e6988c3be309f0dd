/*
 * Static helpers that drive the sign-up screens under Robolectric. They start activities, press
 * views and dialog buttons, pick list rows and draw a signature. They also carry a started
 * screen's result back to the screen that started it. pickPackages and acceptAgreement each take
 * the next intent from the caller's queue of started screens, so they must run in the order the
 * caller opened those screens, as signUp does. The view lookups share find's depth-first walk, and
 * the row lookups share row's fixed-size layout. Several steps end with a TestServer.await call.
 */
package cn.jaldenia.doctor.sign;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.bean.PackageBean;
import cn.jaldenia.doctor.ui.sign.ChangePackageActivity;
import cn.jaldenia.doctor.ui.sign.H5ProtocolActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import static cn.jaldenia.doctor.common.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the sign-up tests do on screen: tap rows, answer dialogs, sign, pick packages, accept the agreement. */
final class SignScreens {
    /**
     * Private constructor, so the class is used only through its static helpers.
     */
    private SignScreens() {
    }

    /**
     * setup() takes the activity through create, start and resume until it is visible, so the
     * returned screen is laid out and ready for input. Building it from the given intent keeps
     * that intent's extras.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /**
     * findViewById returns null for an id missing from the layout, so a wrong id ends in a
     * NullPointerException here rather than a quiet no-op.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestServer.await(() -> true);
    }

    /** The image store can no longer be reached (the network is lost): uploads fail. */
    static void imageStoreUnreachable() throws java.io.IOException {
        // Port 0 lets the system choose a free port. The socket closes when the try block ends, so
        // nothing in this code listens on that port afterwards.
        int port;
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        com.alibaba.sdk.android.oss.ClientConfiguration conf = new com.alibaba.sdk.android.oss.ClientConfiguration();
        // With zero retries, an upload to the dead endpoint fails on its first error instead of
        // trying again.
        conf.setMaxErrorRetry(0);
        org.robolectric.util.ReflectionHelpers.setField(cn.jaldenia.doctor.utils.ImageUploader.INSTANCE, "oss",
                new com.alibaba.sdk.android.oss.OSSClient(org.robolectric.RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + port,
                        new com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider("doctor", "doctor"), conf));
    }

    /** Lets delayed work on the main looper (debounced searches) run. */
    static void later() {
        // Moves the main looper's clock forward two seconds and runs each task that falls due in
        // that span. Work posted with a shorter delay runs; work with a longer delay stays queued.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    static Dialog dialog() {
        // Waits until some dialog has been recorded, then returns whichever dialog Robolectric
        // recorded last.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    static void positive(Dialog dialog) {
        // The framework AlertDialog and the support AlertDialog are unrelated classes with the
        // same getButton call, so each needs its own cast. Any other Dialog type fails the second
        // cast with a ClassCastException.
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        TestServer.await(() -> true);
    }

    /** Taps the row of the picker dialog that shows text, once the server's rows are there. */
    static void pickRow(Dialog dialog, String text) {
        // Uses the first ListView met in a depth-first walk of the dialog's window.
        final ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        // The rows can arrive from the server after the dialog opens, so the wait repeats indexOf
        // until some row matches.
        TestServer.await(() -> indexOf(list, text) >= 0);
        int i = indexOf(list, text);
        // A null view is passed, and i serves as both the position and the id handed to the list's
        // item click listener.
        list.performItemClick(null, i, i);
        TestServer.await(() -> true);
    }

    /**
     * Returns the index of the first adapter item whose String.valueOf text starts with text, so a
     * prefix is enough and the earliest match wins. It returns -1 when nothing matches, including
     * when the adapter is empty.
     */
    private static int indexOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).startsWith(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Draws a stroke on the open signature pad and confirms it. */
    static void sign(Dialog dialog) {
        // The pad is matched by its class's simple name, since View.class on its own accepts any
        // view.
        View pad = find(dialog.getWindow().getDecorView(), View.class, "SignaturePad");
        // One stroke: down at (10,10), a move to (80,40) 10 ms later, and up at (120,60) at 20 ms,
        // all with meta state 0. All three events share the down time t, so the pad reads them as
        // one gesture.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 60, 0));
        // The signature dialog is then confirmed through its positive button.
        positive(dialog);
    }

    /** Opens ChangePackageActivity as the caller did, ticks the named packages, confirms and hands the result back. */
    static void pickPackages(Activity caller, String... names) {
        // Takes the next intent the caller started; the assertion fails unless it launches
        // ChangePackageActivity.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ChangePackageActivity.class.getName(), started.getComponent().getClassName());
        // Starting the screen from that same intent lets it see the caller's extras, including the
        // package list read below.
        ChangePackageActivity screen = start(ChangePackageActivity.class, started);
        RecyclerView rec = screen.findViewById(R.id.rec_change_package);
        // Rows are matched to the service_packages extra by index, which requires the screen to
        // list packages in the extra's order. Example: with packages [A, B, C] and names (C), only
        // row 2 is clicked. Names missing from the list are ignored.
        List<PackageBean> shown = (List<PackageBean>) started.getSerializableExtra("service_packages");
        List<String> wanted = Arrays.asList(names);
        for (int i = 0; i < shown.size(); i++) {
            if (wanted.contains(shown.get(i).getName())) {
                row(rec, i).performClick();
            }
        }
        // The ok menu item sets the screen's result. receiveResult then delivers that result code
        // and intent to the caller's onActivityResult.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestServer.await(() -> true);
    }

    /** On NewFamilyActivity's form: picks the packages, signs, goes on, confirms and accepts the agreement. */
    static void signUp(Activity form, String... packages) {
        // The order matters because pickPackages and acceptAgreement each take the form's next
        // started intent. The package screen must therefore be handled before the confirmation
        // opens the agreement page.
        tap(form, "选择服务包");
        pickPackages(form, packages);
        tap(form, "点击签写电子签名");
        sign(dialog());
        tap(form, "下一步");
        // This dialog is the confirmation shown after 下一步; accepting it starts the agreement page.
        positive(dialog());
        acceptAgreement(form);
    }

    /** The agreement page opened by the caller: "同意并签约" returns RESULT_OK to it. */
    static void acceptAgreement(Activity caller) {
        // As in pickPackages, this takes the caller's next started intent, which must target
        // H5ProtocolActivity.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(H5ProtocolActivity.class.getName(), started.getComponent().getClassName());
        H5ProtocolActivity page = start(H5ProtocolActivity.class, started);
        page.findViewById(R.id.next).performClick();
        // Only the result code is passed back; the caller receives null data.
        shadowOf(caller).receiveResult(started, shadowOf(page).getResultCode(), null);
        TestServer.await(() -> true);
    }

    static View row(RecyclerView rec, int position) {
        // Measures and lays out the list at exactly 1080×4000 px, so RecyclerView creates holders
        // only for rows that fit. A position beyond that height, or beyond the adapter, has no
        // holder and fails the assertion. Unlike HomeListsTest.row, this does not wait for rows.
        rec.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rec.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rec.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static <V extends View> V find(View root, Class<V> type) {
        return find(root, type, null);
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View root, Class<V> type, String simpleName) {
        // The walk is depth-first preorder: the root is checked before its children, and children
        // go in index order, so the first match on that walk is returned. A null simpleName
        // accepts any instance of type, and null comes back when nothing matches.
        if (type.isInstance(root) && (simpleName == null || root.getClass().getSimpleName().equals(simpleName))) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, simpleName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the TextView with the given id from every adapter row in order, and row lays the list
     * out again for each one. All rows must fit in row's 4000 px height, or the assertion there
     * fails.
     */
    static List<String> texts(RecyclerView rec, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rec.getAdapter().getItemCount(); i++) {
            texts.add(((android.widget.TextView) row(rec, i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
