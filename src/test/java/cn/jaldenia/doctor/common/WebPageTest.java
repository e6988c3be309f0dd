/*
 * Tests the web page screen, which loads its "url" extra into the WebView and shows "title" as the
 * screen title. The first test drives the page's file chooser by calling the WebChromeClient's
 * onShowFileChooser directly, picks an entry in the chooser dialog, and answers the started
 * activity with a result. The Uri array chosen comes back through the ValueCallback. The second
 * test checks a page that loads from the app's assets.
 */
package cn.jaldenia.doctor.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.ui.common.H5DataActivity;
import cn.jaldenia.doctor.utils.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen, and the photo its page asks for through the file chooser. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void pageLoadsItsAddressAndGetsAPhotoFromTheCamera() throws Exception {
        String url = AppConfig.wechatH5Url + "information/detail/1";
        Intent intent = new Intent().putExtra("title", "详情").putExtra("url", url);
        H5DataActivity activity = Robolectric.buildActivity(H5DataActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("详情", activity.getTitle().toString());

        // A one-slot array lets the lambda store the callback's value, since a captured local has
        // to be effectively final.
        final Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> input = uris -> chosen[0] = uris;
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, input, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen names the photo's path in this extra; three bytes are written there so that a
        // non-empty file exists when the result arrives.
        File photo = new File(camera.getStringExtra("cn.jaldenia.doctor.extra.CAMERA_OUTPUT_PATH"));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The result carries no data intent, so the screen answers from the path it chose, and the
        // callback gets that file's Uri.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(photo), chosen[0][0]);

        // a cancelled pick tells the page so, with no file
        chosen[0] = new Uri[0];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, input, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
    }

    @Test
    public void theAgreementShipsAsAnAssetPage() throws Exception {
        Intent intent = new Intent().putExtra("title", "用户协议").putExtra("url", "file:///android_asset/xy.html");
        H5DataActivity activity = Robolectric.buildActivity(H5DataActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/xy.html", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        try (InputStream in = activity.getAssets().open("xy.html")) {
            // Reads the whole asset with the \A delimiter to confirm it holds the agreement's
            // heading.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h3>用户协议</h3>"));
        }
    }
}
