/*
 * Tests the invite screen's refresh menu item. The refresh fetches the doctor's public-account QR
 * code from TestServer and keeps it on the current user, in preferences and in the server's doctor
 * row. refresh opens the screen with the intent HomeTabsTest.fromWorkbench builds for the "邀请签约"
 * entry, clicks the menu item, and waits for the user's value to change. Each test edits doctor
 * 1's row in the store and resets it in finally, so the next test again starts from an empty code.
 */
package cn.jaldenia.doctor.common;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.start.HomeTabsTest;
import cn.jaldenia.doctor.ui.common.InviteActivity;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.utils.LoginManager;
import cn.jaldenia.doctor.utils.PreferenceHelper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inviting residents with the public account's QR code, refreshed from the server. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    private static InviteActivity refresh() {
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class, HomeTabsTest.fromWorkbench("邀请签约")).setup().get();
        shadowOf(activity).clickMenuItem(R.id.create);
        // The reply comes asynchronously, so the wait ends only once the user's value differs from
        // the one read here.
        String before = MyApp.getInstance().getCurrentUser().getWxPublicNumber();
        TestServer.await(() -> !MyApp.getInstance().getCurrentUser().getWxPublicNumber().equals(before));
        return activity;
    }

    @Test
    public void refreshFetchesTheQrCodeAndKeepsIt() {
        TestServer.login();
        JsonObject doctor = TestServer.get().store.find("doctors", "Id", 1);
        try {
            refresh();
            String qr = MyApp.getInstance().getCurrentUser().getWxPublicNumber();
            // In region 1 the code is a URL on the test server, and the next checks show it kept
            // in preferences, in the doctor row and as a stored file.
            assertEquals(AppConfig.SERVER + "doctor/wx/qrcode-1-1.png", qr);
            assertEquals(qr, PreferenceHelper.INSTANCE.getStringOrEmpty("sp_wx_pb"));
            assertEquals(qr, doctor.get("WxPublicNumber").getAsString());
            assertNotNull(TestServer.get().files().get("doctor/wx/qrcode-1-1.png"));
        } finally {
            doctor.addProperty("WxPublicNumber", "");
        }
    }

    @Test
    public void regionTwoShowsTheCodeInline() {
        TestServer.login();
        JsonObject doctor = TestServer.get().store.find("doctors", "Id", 1);
        // LocationCode 2 on the server row takes effect only after the fresh login below.
        doctor.addProperty("LocationCode", 2);
        doctor.addProperty("WxPublicNumber", "data:image/png;base64,AA==");
        try {
            // Logs in again with the same account so that the current user picks up the changed
            // region.
            LoginManager.INSTANCE.login("13800000001", "e14fcd72fc01736928c70c08a0328de5", "");
            TestServer.await(() -> MyApp.getInstance().getCurrentUser().getLocationCode() == 2);
            InviteActivity activity = refresh();
            ImageView qr = activity.findViewById(R.id.qr_img);
            assertTrue(MyApp.getInstance().getCurrentUser().getWxPublicNumber().startsWith("data:image/png;base64,"));
            // In region 2 the code stays a data URI, which the screen decodes into a bitmap
            // instead of loading a URL; 21 is the width of the image the server returns for it.
            assertEquals(21, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        } finally {
            doctor.addProperty("LocationCode", 1);
            doctor.addProperty("WxPublicNumber", "");
        }
    }
}
