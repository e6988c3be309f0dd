/*
 * Robolectric tests that drive the resident and signing screens against TestServer and check both
 * what the screens show and what ends up in TestServer's store. Each flow is chained screen by
 * screen. A screen is opened with start(), and the intent it launches is taken with next(),
 * checked for its target class and used to open the following screen. Fixture residents are made
 * by copying a stored patient row, changing a few fields and inserting the copy. Outcomes are read
 * back from the same store by ID number, alongside the toasts, dialogs and started activities the
 * screens produce.
 */
package cn.jaldenia.doctor.sign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.patient.Patients;
import cn.jaldenia.doctor.start.HomeTabsTest;
import cn.jaldenia.doctor.ui.home.MainActivity;
import cn.jaldenia.doctor.ui.resident.AddMemberActivity2;
import cn.jaldenia.doctor.ui.resident.AddResidentActivity;
import cn.jaldenia.doctor.ui.resident.NewFamilyActivity2;
import cn.jaldenia.doctor.ui.resident.SearchFamilyActivity2;
import cn.jaldenia.doctor.ui.resident.SignActivity2;
import cn.jaldenia.doctor.ui.sign.ChangeKindActivity;
import cn.jaldenia.doctor.ui.sign.ChangeTagActivity;
import cn.jaldenia.doctor.ui.sign.NewFamilyActivity;
import cn.jaldenia.doctor.ui.sign.SearchFamilyActivity;
import cn.jaldenia.doctor.ui.sign.SignActivity;
import cn.jaldenia.doctor.ui.sign.SignInActivity;
import cn.jaldenia.doctor.ui.sign.SignSuccessActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.jaldenia.doctor.common.Views.tap;
import static cn.jaldenia.doctor.sign.SignScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign entries, the second sign flow, adding a resident, the crowd picker, the check-in (from the residents tab). */
@RunWith(RobolectricTestRunner.class)
public class ResidentTest {
    /**
     * Runs before each test, so every flow starts logged in against TestServer.
     */
    @Before
    public void setUp() {
        TestServer.login();
    }

    /** An unsigned resident without a family, stored for one test, as the resident's home passes it on. */
    private static PatientDetailBean unsignedResident(String idNo, String name) {
        // Copies the patients row with Id 5 rather than changing it, so the seeded resident stays
        // as it was; deepCopy gives the copy its own nested elements, so the edits below touch
        // only the copy.
        JsonObject row = TestServer.get().store.find("patients", "Id", 5).deepCopy();
        row.addProperty("IDNo", idNo);
        row.addProperty("Name", name);
        // FamilyId 0 together with IsSigned false is the starting state both sign-flow tests need:
        // a resident with no family and no contract.
        row.addProperty("FamilyId", 0);
        row.addProperty("IsSigned", false);
        TestServer.get().store.insert("patients", row);
        // The same JsonObject that was inserted is turned into the bean that the sign entry
        // screens receive, either through Patients.fromSession or as the "patient" extra.
        return new Gson().fromJson(row, PatientDetailBean.class);
    }

    /**
     * Sets the text directly instead of typing key by key, then calls TestServer.await with a
     * condition that holds at once before the test goes on.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        TestServer.await(() -> true);
    }

    private static Intent next(Activity screen, Class<?> expected) {
        // Waits until the screen has launched something; getNextStartedActivity then removes that
        // intent from the queue, so a second call sees only a later start.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Compares class names as strings, so a flow that opens the wrong screen fails here,
        // naming both classes.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void olderEntryOpensNewFamilyOrSearch() {
        // The older entry takes an empty intent, unlike SignActivity2 below, which needs a
        // resident.
        SignActivity screen = start(SignActivity.class, new Intent());
        click(screen, R.id.new_family);
        next(screen, NewFamilyActivity.class);
        // Both buttons are pressed on the same screen; next() already consumed the first intent,
        // so this check sees only the search screen's intent.
        click(screen, R.id.search);
        next(screen, SearchFamilyActivity.class);
    }

    @Test
    public void unsignedResidentSignsANewFamily() {
        PatientDetailBean resident = unsignedResident("110101196604040105", "郑八");
        // The resident reaches this entry through Patients.fromSession with the new row's id,
        // whereas unsignedResidentJoinsAFamily passes it as an extra.
        SignActivity2 entry = start(SignActivity2.class, Patients.fromSession(resident.getId(), "更多", "签约"));
        click(entry, R.id.new_family);
        // The entry screen finishes as soon as new family is pressed, before the next screen is
        // checked.
        assertTrue(entry.isFinishing());
        NewFamilyActivity2 screen = start(NewFamilyActivity2.class, next(entry, NewFamilyActivity2.class));
        // The name set in unsignedResident arrives pre-filled in the form.
        assertEquals("郑八", ((EditText) screen.findViewById(R.id.sign_name)).getText().toString());
        // Going on before a signature is drawn is refused with the toast checked on the next line.
        tap(screen, "下一步");
        assertEquals("请签写电子签名", ShadowToast.getTextOfLatestToast());
        tap(screen, "点击签写电子签名");
        sign(dialog());
        tap(screen, "选择服务包");
        pickPackages(screen, "基础包");
        tap(screen, "下一步");
        // A confirm dialog and then the agreement come between the form and the success screen.
        positive(dialog());
        acceptAgreement(screen);
        next(screen, SignSuccessActivity.class);
        JsonObject patient = TestServer.get().store.find("patients", "IDNo", "110101196604040105");
        assertTrue(patient.get("IsSigned").getAsBoolean());
        // FamilyId has to move off 0 to a value above 3, which the test takes to be a family made
        // by this flow rather than any of ids 1 to 3.
        assertTrue(patient.get("FamilyId").getAsLong() > 3);
    }

    @Test
    public void unsignedResidentJoinsAFamily() {
        PatientDetailBean resident = unsignedResident("110101199505050117", "李九");
        // Here the resident bean travels as the "patient" extra.
        SignActivity2 entry = start(SignActivity2.class, new Intent().putExtra("patient", resident));
        click(entry, R.id.search);
        SearchFamilyActivity2 search = start(SearchFamilyActivity2.class, next(entry, SearchFamilyActivity2.class));
        later();
        android.view.View edit = search.findViewById(R.id.search_edit);
        // The search field is given focus both in the view and in the shadow's record of current
        // focus before text is typed into it.
        edit.requestFocus();
        shadowOf(search).setCurrentFocus(edit);
        type(search, R.id.search_edit, "李家");
        tap(search, "搜索");
        RecyclerView rows = search.findViewById(R.id.search_rec);
        // The search for 李家 has to give exactly one row; the final check shows that row is family
        // 2.
        TestServer.await(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).performClick();
        AddMemberActivity2 member = start(AddMemberActivity2.class, next(search, AddMemberActivity2.class));
        // Signing before a package is chosen is refused with a toast.
        tap(member, "签约");
        assertEquals("请选择服务包", ShadowToast.getTextOfLatestToast());
        tap(member, "选择服务包");
        pickPackages(member, "基础包");
        tap(member, "签约");
        next(member, SignSuccessActivity.class);
        JsonObject patient = TestServer.get().store.find("patients", "IDNo", "110101199505050117");
        // Joining puts the resident into the found family's id 2 instead of creating a new family.
        assertEquals(2, patient.get("FamilyId").getAsLong());
        assertTrue(patient.get("IsSigned").getAsBoolean());
    }

    @Test
    public void residentAddedWithoutSigning() {
        AddResidentActivity screen = start(AddResidentActivity.class, new Intent());
        // Saving an empty form stops at the first missing field, and the toast names the name
        // field.
        tap(screen, "保存");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.add_name, "冯十");
        type(screen, R.id.add_phone, "13700000020");
        type(screen, R.id.add_id_num, "110101198306060123");
        tap(screen, "选择社区");
        android.app.Dialog communities = dialog();
        // The community is picked in two steps in the same dialog: a street first, then a
        // community under it.
        pickRow(communities, "城南街道");
        pickRow(communities, "和平社区");
        type(screen, R.id.add_block1, "5");
        type(screen, R.id.add_block2, "301");
        tap(screen, "保存");
        // Success here is a fragment tagged add_success rather than a new activity, so the test
        // waits for that tag.
        TestServer.await(() -> screen.getSupportFragmentManager().findFragmentByTag("add_success") != null);
        JsonObject patient = TestServer.get().store.find("patients", "IDNo", "110101198306060123");
        // Adding a resident through this form leaves them unsigned.
        assertFalse(patient.get("IsSigned").getAsBoolean());
        // The address joins the community name and the two block fields with fixed unit words:
        // 和平社区 + 5 + 幢(组) + 301 + 室(号).
        assertEquals("和平社区5幢(组)301室(号)", patient.get("Address").getAsString());
    }

    /** Opens the tags from the form by the label, ticks or unticks the medical history tag, saves and goes back. */
    private static void toggleTag(Activity form, String label, String tag) {
        tap(form, label);
        // The intent is taken directly rather than through next(), because it must be handed back
        // to the form in receiveResult below.
        Intent started = shadowOf(form).getNextStartedActivity();
        ChangeTagActivity tags = start(ChangeTagActivity.class, started);
        RecyclerView history = tags.findViewById(R.id.rec_his);
        TestServer.await(() -> history.getAdapter() != null);
        // The row is found by its shown text, so the tag's position in the list does not matter;
        // clicking the name view is what ticks or unticks it.
        row(history, texts(history, R.id.name).indexOf(tag)).findViewById(R.id.name).performClick();
        tags.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // The tag screen's result code and intent are delivered to the form by hand, because the
        // two activities were started separately in the test.
        shadowOf(form).receiveResult(started, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        TestServer.await(() -> true);
    }

    @Test
    public void tagsClearedInTheDraftAreNotStored() {
        // Built with a controller rather than start(), so the test can later drive the form
        // through pause, stop and destroy.
        ActivityController<AddResidentActivity> first = Robolectric.buildActivity(AddResidentActivity.class, new Intent()).setup();
        AddResidentActivity form = first.get();
        type(form, R.id.add_name, "褚十二");
        type(form, R.id.add_phone, "13700000022");
        type(form, R.id.add_id_num, "110101198808080132");
        tap(form, "选择社区");
        android.app.Dialog communities = dialog();
        pickRow(communities, "城南街道");
        pickRow(communities, "和平社区");
        type(form, R.id.add_block1, "6");
        type(form, R.id.add_block2, "102");
        toggleTag(form, "添加标签", "高血压");
        // left and opened again: the form is kept as a draft, its tags in the app's own files
        first.pause().stop().destroy();
        // By the time the first form is destroyed, the draft's tags are in tags.txt under the
        // app's files directory.
        assertTrue(new File(form.getFilesDir(), "tags.txt").exists());
        ActivityController<AddResidentActivity> second = Robolectric.buildActivity(AddResidentActivity.class, new Intent()).setup();
        // The second form opens on the draft, so the label now reads 修改标签, and toggling 高血压 a
        // second time clears it.
        toggleTag(second.get(), "修改标签", "高血压");
        second.pause().stop().destroy();
        // A third form is saved without anything typed into it, so each stored value must come
        // from the draft left by the first two.
        AddResidentActivity screen = start(AddResidentActivity.class, new Intent());
        tap(screen, "保存");
        TestServer.await(() -> screen.getSupportFragmentManager().findFragmentByTag("add_success") != null);
        JsonObject patient = TestServer.get().store.find("patients", "IDNo", "110101198808080132");
        assertEquals("和平社区6幢(组)102室(号)", patient.get("Address").getAsString());
        // An empty MedicalHistoryIds shows that the draft kept the second toggle, which cleared
        // the tag, and not the first, which set it.
        assertEquals(0, patient.getAsJsonArray("MedicalHistoryIds").size());
    }

    @Test
    public void crowdKindsComeFromTheServer() {
        // The screen starts with kind 13 already chosen.
        ChangeKindActivity screen = start(ChangeKindActivity.class, new Intent().putExtra("selected_kind_ids", new int[]{13}));
        RecyclerView rec = screen.findViewById(R.id.rec_change_kind);
        // The list is filled from the server with five kinds.
        TestServer.await(() -> rec.getAdapter().getItemCount() == 5);
        assertTrue(texts(rec, R.id.name).contains("孕产妇"));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        // Confirming without touching the list returns the preselected ids unchanged: a single id,
        // 13.
        int[] picked = shadowOf(screen).getResultIntent().getIntArrayExtra("selected_kind_ids");
        assertEquals(1, picked.length);
        assertEquals(13, picked[0]);
    }

    @Test
    public void crowdKindsConfirmedBeforeTheyArriveKeepTheScreenOpen() {
        ActivityController<ChangeKindActivity> kinds = Robolectric.buildActivity(ChangeKindActivity.class, new Intent());
        // setup and the ok press both run inside TestServer.slowly; the screen is then expected to
        // stay open and still fill its list with all five kinds.
        TestServer.slowly(() -> kinds.setup().get().onOptionsItemSelected(new RoboMenuItem(R.id.ok)));
        assertFalse(kinds.get().isFinishing());
        RecyclerView rec = kinds.get().findViewById(R.id.rec_change_kind);
        TestServer.await(() -> rec.getAdapter().getItemCount() == 5);
    }

    private static void photo(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 20 by 20 JPEG at quality 80, a real image file that the camera and crop
            // results can point at.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }

    @Test
    public void checkInShowsWhereTheDoctorIsAndUploadsThePhoto() throws Exception {
        // The check-in action is reached through the toolbar menu of the main screen on tab menu1.
        MainActivity main = HomeTabsTest.mainOnTab(R.id.menu1);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.sign_in, 0);
        // The property holds latitude, longitude and an address. It is set only while
        // SignInActivity starts and is cleared in finally, so later tests never see it, even when
        // start fails.
        System.setProperty("jaldenia.location", "31.2304,121.4737,上海市黄浦区人民大道");
        SignInActivity screen;
        try {
            screen = start(SignInActivity.class, next(main, SignInActivity.class));
        } finally {
            System.clearProperty("jaldenia.location");
        }
        // The screen shows the address part of the property, the text after the two coordinates.
        TestServer.await(() -> "上海市黄浦区人民大道".equals(((TextView) screen.findViewById(R.id.pos_tv)).getText().toString()));
        tap(screen, "拍照");
        ((android.support.v7.app.AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data intent, so the photo is supplied as temp.jpg in the
        // external cache directory, written before the result is delivered.
        photo(new File(screen.getExternalCacheDir(), "temp.jpg"));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result likewise comes as clip.jpg, written before its result is delivered.
        photo(new File(screen.getExternalCacheDir(), "clip.jpg"));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        // The file count is kept, so the wait below needs a newly added file and not only an
        // existing key containing avatar/1-.
        int before = TestServer.get().files().size();
        tap(screen, "签到");
        TestServer.await(() -> TestServer.get().files().keySet().stream().anyMatch(k -> k.contains("avatar/1-"))
                && TestServer.get().files().size() > before);
    }
}
