/*
 * Tests the e-signature screen. Confirming before anything is drawn is refused with a toast. After
 * one stroke is drawn in the signature dialog, confirming uploads the image, stores its URL on
 * doctor 1, and puts the file in the server's store. find walks the dialog's view tree to reach
 * the pad by its class's simple name, and finally removes the Signature field again.
 */
package cn.jaldenia.doctor.common;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.ui.common.PrizeActivity;
import cn.jaldenia.doctor.utils.AppConfig;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.jaldenia.doctor.common.Views.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Viewing and redrawing the e-signature, stored through the image store. */
@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

    /**
     * Depth-first search: returns the view itself, or the first match among its children in order,
     * or null; the loop's instanceof test means only ViewGroups are searched below.
     */
    private static View find(View view, String simpleName) {
        if (view.getClass().getSimpleName().equals(simpleName)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), simpleName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aRedrawnSignatureIsUploadedAndStored() {
        TestServer.login();
        JsonObject doctor = TestServer.get().store.find("doctors", "Id", 1);
        PrizeActivity activity = Robolectric.buildActivity(PrizeActivity.class).setup().get();
        try {
            // nothing drawn yet: refused with the code's message
            click(activity.findViewById(R.id.tv_confirm));
            assertEquals("请重新签名", ShadowToast.getTextOfLatestToast());

            click(activity.findViewById(R.id.sign_signature));
            // The signature dialog is a DialogFragment found by the tag "signature"; its
            // AlertDialog provides the window to search and the positive button.
            AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("signature")).getDialog();
            View pad = find(dialog.getWindow().getDecorView(), "SignaturePad");
            // One down, move, up sequence at times 0, 10 and 20 draws a stroke from (10,10)
            // through (120,60) to (220,30), so the pad is no longer empty.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 220, 30, 0));
            click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

            // Cleared so that the wait ends only on the toast this confirm produces, not on the
            // earlier refusal.
            ShadowToast.reset();
            click(activity.findViewById(R.id.tv_confirm));
            TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("签名已保存", ShadowToast.getTextOfLatestToast());
            String stored = doctor.get("Signature").getAsString();
            // The stored value is passed as the failure message, so a mismatch shows the actual
            // URL.
            assertTrue(stored, stored.startsWith(AppConfig.OSS_URL + "patient/signature/1-"));
            // the image itself reached the server's image store
            String name = stored.substring(stored.lastIndexOf('/') + 1);
            assertTrue(TestServer.get().files().keySet().stream().anyMatch(key -> key.endsWith(name)));
        } finally {
            doctor.remove("Signature");
        }
    }
}
