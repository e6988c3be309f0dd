/*
 * Robolectric tests of MainActivity's tabs against TestServer. They cover the residents list with
 * its count, filters, search, row clicks and card or QR scans, plus the workbench's operation log.
 * On the profile tab they cover the update check, the avatar change, the release notes, the
 * customer-service call and the profile card. mainOnTab is the common entry point, and
 * HomeListsTest reuses it. Screens a step starts are read from the activity's queue of started
 * intents, and their results go back through receiveResult. Each test therefore handles screens in
 * the order the activity launches them.
 */
package cn.jaldenia.doctor.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.common.Views;
import cn.jaldenia.doctor.ui.common.H5DataActivity;
import cn.jaldenia.doctor.ui.home.MainActivity;
import cn.jaldenia.doctor.ui.patient.PatientHomeActivity;
import cn.jaldenia.doctor.ui.patient.ServiceItemActivity;
import cn.jaldenia.doctor.ui.sign.NewFamilyActivity;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.utils.scan.CustomCaptureActivity;

import com.baidu.ocr.ui.camera.CameraActivity;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.jaldenia.doctor.start.StartChainTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check, my avatar, the release notes, calling customer service,
 * the residents tab's list, search, rows and scans, the workbench's operation log, my profile card.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Logs in, starts MainActivity and runs the main-looper work due in its first 200 ms. It then
     * taps the tab, passing Views.tap the tab RadioButton's label text.
     */
    public static MainActivity mainOnTab(int menu) {
        TestServer.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Views.tap(main, ((RadioButton) main.findViewById(menu)).getText().toString());
        return main;
    }

    /** Taps the workbench tile that reads tile; returns the screen it started. */
    public static Intent fromWorkbench(String tile) {
        // Returns the intent the tile started, or null if the tap started nothing.
        MainActivity main = mainOnTab(R.id.menu3);
        Views.tap(main, tile);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void residentsTabListsTheTeamsResidentsWithTheirCount() {
        MainActivity main = mainOnTab(R.id.menu1);
        RecyclerView rec = main.findViewById(R.id.rec);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Once loaded, the title reads 居民( followed by the count. The test then requires a
        // non-zero count and at least one row.
        TestServer.await(() -> toolbar.getTitle().toString().startsWith("居民("));
        assertTrue(rec.getAdapter().getItemCount() > 0);
        assertTrue(!"居民(0)".equals(toolbar.getTitle().toString()));
        // The description joins sex and age with two tab characters.
        assertEquals("男\t\t68岁", text(residentRow(main, "张建国"), R.id.desc));
        assertEquals("女\t\t66岁", text(residentRow(main, "王淑芬"), R.id.desc));
        // a resident with a medical history is marked so; one without is not
        assertEquals(View.VISIBLE, residentRow(main, "张建国").findViewById(R.id.tagH).getVisibility());
        assertEquals(View.GONE, residentRow(main, "李小明").findViewById(R.id.tagH).getVisibility());
    }

    @Test
    public void theFiltersNarrowTheListToACommunitysResidentsInABed() {
        MainActivity main = mainOnTab(R.id.menu1);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Unfiltered, the title shows 4 residents.
        TestServer.await(() -> toolbar.getTitle().toString().equals("居民(4)"));
        click(main.findViewById(R.id.filter_tv));
        // the drawer slides in while frames are drawn, which Robolectric does not do: end the slide
        ((DrawerLayout) main.findViewById(R.id.drawlayout)).openDrawer(Gravity.RIGHT, false);
        ViewGroup communities = main.findViewById(R.id.community_flowlayout);
        ViewGroup beds = main.findViewById(R.id.home_bed_flowlayout);
        // The filter options come from the server. Two community chips and two bed chips must
        // appear before the first of each is chosen.
        TestServer.await(() -> communities.getChildCount() == 2 && beds.getChildCount() == 2);
        click(communities.getChildAt(0)); // 幸福社区
        click(beds.getChildAt(0)); // 已建床
        click(main.findViewById(R.id.complete_btn));
        // After applying, the title counts 1 resident while the adapter holds 2 rows. The adapter
        // has one row more than the title's count here and in the search test (居民(2) with 3 rows).
        TestServer.await(() -> toolbar.getTitle().toString().equals("居民(1)"));
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rec)).getAdapter().getItemCount());
        ImageView bedMark = residentRow(main, "张建国").findViewById(R.id.tagB);
        assertEquals(View.VISIBLE, bedMark.getVisibility());
        // The bed mark is checked by its content description and by having a drawable, not only by
        // being visible.
        assertEquals("家庭病床", String.valueOf(bedMark.getContentDescription()));
        assertNotNull("the bed mark shows a picture", bedMark.getDrawable());
    }

    @Test
    public void updateCheckSaysUpToDateThenOffersANewerRelease() {
        MainActivity main = mainOnTab(R.id.menu4);
        Views.tap(main, "检查更新");
        // Before any release is inserted, the check reports that this version is the latest.
        TestServer.await(() -> "您已经是最新版本啦".equals(ShadowToast.getTextOfLatestToast()));

        // After a release with VersionCode 2 is inserted, the same check shows the new-version
        // dialog, and its message includes the UpdateLog text.
        JsonObject release = new JsonObject();
        release.addProperty("VersionCode", 2);
        release.addProperty("VersionName", "1.1");
        release.addProperty("UpdateLog", "居民列表分页");
        release.addProperty("DownloadUrl", "http://127.0.0.1/app.apk");
        release.addProperty("IsForce", false);
        TestServer.get().store.insert("versions", release);
        Views.tap(main, "检查更新");
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("居民列表分页"));
    }

    /** The workbench's operation log, laid out once it has loaded. */
    public static RecyclerView operationLog() {
        MainActivity main = mainOnTab(R.id.menu3);
        // The list is taken from the workbench fragment's view by tag. The id rec also names the
        // residents list, which main.findViewById reaches in the residents tests.
        RecyclerView rec = main.getSupportFragmentManager().findFragmentByTag("workbench").getView().findViewById(R.id.rec);
        // Waits for an adapter with at least one entry, then gives the main looper 100 ms so the
        // rows get laid out.
        TestServer.await(() -> rec.getAdapter() != null && rec.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rec;
    }

    @Test
    public void workbenchShowsMyOperationLogNewestFirst() {
        RecyclerView rec = operationLog();
        // Three log entries are expected. The row at position 0 must be partly on screen and show
        // the newest entry's resident and type.
        assertEquals(3, rec.getAdapter().getItemCount());
        android.view.View first = rec.getLayoutManager().findViewByPosition(0);
        // below the tiles, on the screen
        assertTrue(first.getGlobalVisibleRect(new android.graphics.Rect()));
        assertEquals("张建国", ((android.widget.TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("上门服务", ((android.widget.TextView) first.findViewById(R.id.type)).getText().toString());
    }

    @Test
    public void customerServiceIsDialled() {
        MainActivity main = mainOnTab(R.id.menu4);
        Views.tap(main, "客服电话");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        assertEquals(Uri.parse("tel:0000-00000000"), dial.getData());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The residents tab's row that shows the name, once the list shows it. */
    private static View residentRow(MainActivity main, String name) {
        RecyclerView rec = main.findViewById(R.id.rec);
        // A one-element array lets the lambda pass the found row out.
        View[] row = new View[1];
        TestServer.await(() -> {
            // measure(0, 0) passes an UNSPECIFIED spec on both sides. layout then fixes the bounds
            // at 480×4000 px, so the attached children are rebuilt on each try.
            rec.measure(0, 0);
            rec.layout(0, 0, 480, 4000);
            // Child 0 is skipped. The last child whose name text starts with name is kept, so the
            // prefix 陈明 also matches 陈明(未签约).
            for (int i = 1; i < rec.getChildCount(); i++) {
                if (text(rec.getChildAt(i), R.id.name).startsWith(name)) row[0] = rec.getChildAt(i);
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Types into the residents tab's search field and waits out the typing pause. */
    private static void search(MainActivity main, String key) {
        RecyclerView rec = main.findViewById(R.id.rec);
        // Requires more than one row first, so the first load is in before the query is typed.
        TestServer.await(() -> rec.getAdapter().getItemCount() > 1);
        ((EditText) main.findViewById(R.id.search_et)).setText(key);
        // Moves the main looper 600 ms forward, so the search posted with a delay after typing
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void menu(MainActivity main, int item) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        // idle() runs what the menu action posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void photo(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 20×20 ARGB_8888 bitmap to the file as a JPEG at quality 80.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }

    @Test
    public void myTabShowsMyProfileCard() {
        MainActivity main = mainOnTab(R.id.menu4);
        // The profile views are read from the fragment tagged mine.
        View me = main.getSupportFragmentManager().findFragmentByTag("mine").getView();
        assertEquals("王医生", text(me, R.id.my_name));
        assertEquals("城东社区卫生服务中心", text(me, R.id.my_desc));
        assertEquals("城东家庭医生团队", text(me, R.id.team_name));
        assertEquals("v3.14.2", text(me, R.id.version_name));
    }

    @Test
    public void releaseNotesOpenTheServersPage() throws Exception {
        MainActivity main = mainOnTab(R.id.menu4);
        Views.tap(main, "更新说明");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5DataActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is AppConfig.baseUrl plus the version-detail path with apptype=0.
        assertEquals(AppConfig.baseUrl + "AppVersion/VersionDetail?apptype=0", page.getStringExtra("url"));
        // what the page's WebView fetches
        try (Scanner in = new Scanner(new URL(page.getStringExtra("url")).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("<h3>1.0</h3><p>2026-12-01 09:00:00</p><p>首个版本</p>"));
        }
    }

    @Test
    public void changingMyAvatarUploadsThePictureAndStoresIt() throws Exception {
        MainActivity main = mainOnTab(R.id.menu4);
        // Pressing the avatar opens a chooser, and item 0 of that chooser starts the camera
        // capture.
        click(main.findViewById(R.id.my_avatar));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Each picture is written into the external cache dir under the name the test expects the
        // screen to read, before its result is delivered. The file therefore exists when
        // onActivityResult runs.
        photo(new File(main.getExternalCacheDir(), "temp.jpg"));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        // The capture result leads to a crop request, and the crop result in turn starts the
        // upload.
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        photo(new File(main.getExternalCacheDir(), "clip.jpg"));
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        JsonObject me = TestServer.get().store.find("doctors", "Id", 1);
        // The stored Avatar key must start with patient/avatar/1- and must be among the files the
        // server received.
        TestServer.await(() -> me.get("Avatar").getAsString().startsWith("patient/avatar/1-"));
        assertTrue(TestServer.get().files().containsKey(me.get("Avatar").getAsString()));
    }

    @Test
    public void theAvatarChoiceOutlivesARecreatedScreen() {
        TestServer.login();
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Views.tap(main.get(), ((RadioButton) main.get().findViewById(R.id.menu4)).getText().toString());
        click(main.get().findViewById(R.id.my_avatar));
        // The chooser opens first and the activity is then recreated. After that, item 1 of the
        // dialog recorded last is clicked, and the ACTION_PICK intent must come from the new
        // instance that main.get() now returns.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_PICK, shadowOf(main.get()).getNextStartedActivity().getAction());
    }

    @Test
    public void searchingShowsTheMatchingResidentsAfterTheTypingPause() {
        MainActivity main = mainOnTab(R.id.menu1);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Searching 陈 matches two residents, shown in three rows. Searching 赵 matches none, and
        // only a toast appears.
        search(main, "陈");
        TestServer.await(() -> toolbar.getTitle().toString().equals("居民(2)"));
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rec)).getAdapter().getItemCount());

        search(main, "赵");
        TestServer.await(() -> "无此居民".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSignedResidentOpensTheirHomeAnUnsignedOneTheFamilyForm() {
        MainActivity main = mainOnTab(R.id.menu1);
        click(residentRow(main, "张建国"));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(PatientHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1L, home.getLongExtra("patient_id", 0));
        // the list holds the signed residents; an unsigned one is found by searching
        search(main, "陈明");
        click(residentRow(main, "陈明(未签约)"));
        Intent family = shadowOf(main).getNextStartedActivity();
        assertEquals(NewFamilyActivity.class.getName(), family.getComponent().getClassName());
        // The unsigned resident's Id 5 reaches the form as patient_id.
        assertEquals(5L, family.getLongExtra("patient_id", 0));
    }

    /** Types name and number into the camera stand-in opened last, takes the picture and hands its answer back. */
    private static void scan(MainActivity main, String name, String idNo) {
        // Takes the camera intent started by the menu step and builds CameraActivity from it.
        // Children 0 and 1 of the content's first child are the name and number fields, and child
        // 2 is the button that sets the result.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        ((EditText) form.getChildAt(1)).setText(idNo);
        form.getChildAt(2).performClick();
        // The camera's result code and intent go back to MainActivity. The wait ends once
        // MainActivity has started its next screen. peekNextStartedActivity leaves that intent
        // queued, so the caller can still take it.
        shadowOf(main).receiveResult(intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
    }

    @Test
    public void aScannedIdCardOfAStoredResidentOpensTheirHome() {
        MainActivity main = mainOnTab(R.id.menu1);
        menu(main, R.id.idcard);
        // A number belonging to a stored resident opens that resident's home with patient_id 1.
        scan(main, "张建国", "110101195801011237");
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(PatientHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1L, home.getLongExtra("patient_id", 0));
    }

    @Test
    public void aScannedUnknownSocialCardOpensTheSignUpFormPrefilled() {
        MainActivity main = mainOnTab(R.id.menu1);
        menu(main, R.id.socialcard);
        // An unknown number opens NewFamilyActivity with the scanned name and number already in
        // its form.
        scan(main, "赵六", "110101197707070010");
        NewFamilyActivity form = Robolectric.buildActivity(NewFamilyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("赵六", ((EditText) form.findViewById(R.id.sign_name)).getText().toString());
        assertEquals("110101197707070010", ((EditText) form.findViewById(R.id.sign_id_num)).getText().toString());
    }

    @Test
    public void scanningAPackageQrOpensTheResidentsServiceItems() {
        MainActivity main = mainOnTab(R.id.menu1);
        menu(main, R.id.qrcode);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomCaptureActivity.class.getName(), scan.getComponent().getClassName());
        // A SCAN_RESULT holding JSON with PatientId and Name opens ServiceItemActivity, passing
        // those values as patient_id and patient_name.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "{\"PatientId\":1,\"Name\":\"张建国\"}"));
        Intent items = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceItemActivity.class.getName(), items.getComponent().getClassName());
        assertEquals(1L, items.getLongExtra("patient_id", 0));
        assertEquals("张建国", items.getStringExtra("patient_name"));

        menu(main, R.id.qrcode);
        // Text that is not such JSON gives a toast instead, and the toast is checked without
        // waiting.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "not a package"));
        assertEquals("扫描的不是有效的服务包二维码", ShadowToast.getTextOfLatestToast());
    }
}
