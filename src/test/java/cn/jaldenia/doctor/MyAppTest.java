/*
 * Robolectric tests of the app's start-up and local storage, each run against the application
 * Robolectric creates and reached through MyApp.getInstance(). They cover the DAO database with
 * its tables and file, the first-run preference reset, and storing and reading back cart and round
 * drafts through their DAOs. They also check that a schema upgrade keeps the stored rows.
 */
package cn.jaldenia.doctor;

import android.database.Cursor;

import cn.jaldenia.doctor.bean.ServiceItemBean;
import cn.jaldenia.doctor.dao.DaoMaster;
import cn.jaldenia.doctor.dao.RoundEntity;
import cn.jaldenia.doctor.dao.ShopCartEntity;
import cn.jaldenia.doctor.dao.ShopCartEntityDao;
import cn.jaldenia.doctor.ui.visit.ShopCart;
import cn.jaldenia.doctor.utils.PreferenceHelper;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void appStartsWithItsDatabaseAndServices() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertSame(app, MyApp.getInstance());
        Set<String> tables = new HashSet<>();
        // Table names are collected from sqlite_master, so a missing entity table shows up in the
        // assertion message next to the full set.
        Cursor c = app.getDaoSession().getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();
        for (String t : new String[]{"BASE_INFO_ENTITY", "CREATE_BED_ENTITY", "FAQENTITY", "QUESTION_ENTITY",
                "ROUND_ENTITY", "SHOP_CART_ENTITY", "USER_ENTITY"}) {
            assertTrue(t + " in " + tables, tables.contains(t));
        }
        // The session is backed by a named database file in the app's database directory, not by
        // an in-memory database.
        assertTrue(app.getDatabasePath("f_doctor_db").exists());
        // the OCR service can't be had here: its refusal reaches the user as the app's toast
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("licence方式获取token失败"));
    }

    @Test
    public void firstRunClearsPreferencesButKeepsTheLoginName() {
        // A login name and an auto-login flag are stored before the first-run check; only the name
        // is expected to survive it.
        PreferenceHelper.INSTANCE.putString2("sp_login_name", "13800000001");
        PreferenceHelper.INSTANCE.putBoolean2("sp_auto_login", true);
        assertTrue(PreferenceHelper.INSTANCE.checkFirstRun());
        assertEquals("13800000001", PreferenceHelper.INSTANCE.getStringOrEmpty("sp_login_name"));
        assertFalse(PreferenceHelper.INSTANCE.getBoolean("sp_auto_login", false));
        // A second check reports false, so the first one recorded that the app has run.
        assertFalse(PreferenceHelper.INSTANCE.checkFirstRun());
    }

    @Test
    public void draftsAreStoredAndReadBackThroughTheirDaos() {
        ShopCart cart = new ShopCart();
        ServiceItemBean item = new ServiceItemBean();
        item.setId(7);
        item.setName("测血压");
        item.setUnit("次");
        item.setAmount(new BigDecimal("12.50"));
        item.setOriginalCost(new BigDecimal("15"));
        // The same item is added twice, so the cart counts 2 and totals 2 × 12.50 = 25.00, which
        // uses the amount, not the original cost.
        cart.addItem(item);
        cart.addItem(item);
        ShopCartEntityDao dao = MyApp.getInstance().getDaoSession().getShopCartEntityDao();
        dao.insertOrReplace(new ShopCartEntity(42L, "复诊", "2026-12-18 09:00", cart));
        ShopCartEntity read = dao.queryBuilder().where(ShopCartEntityDao.Properties.PatientId.eq(42L)).unique();
        assertEquals("复诊", read.getReason());
        assertEquals(2, read.getShopCart().getCount());
        // compareTo ignores scale, so a total of 25.0 or 25.000 also passes, which equals would
        // reject.
        assertEquals(0, new BigDecimal("25.00").compareTo(read.getShopCart().getTotal()));

        MyApp.getInstance().getDaoSession().getRoundEntityDao().insertOrReplace(new RoundEntity(5L, "2026-12-18", "[1,2]", 3, "义诊", "张三,李四"));
        RoundEntity round = MyApp.getInstance().getDaoSession().getRoundEntityDao().load(5L);
        assertEquals("张三,李四", round.getPeopleStr());
        // The fourth constructor argument reads back through getAddress.
        assertEquals(3, round.getAddress());
    }

    /** A database of the older schema, as an update finds it, keeps its drafts. */
    @Test
    public void anUpdateKeepsTheStoredDrafts() {
        MyApp app = MyApp.getInstance();
        app.getDaoSession().getRoundEntityDao().insertOrReplace(new RoundEntity(5L, "2026-12-18", "[1,2]", 3, "义诊", "张三,李四"));
        // Lowering user_version by one makes the stored database one version behind
        // DaoMaster.SCHEMA_VERSION when onCreate opens it again.
        app.getDaoSession().getDatabase().execSQL("PRAGMA user_version = " + (DaoMaster.SCHEMA_VERSION - 1));
        app.onCreate();
        // The round row inserted before the version change is still readable afterwards.
        assertEquals("张三,李四", app.getDaoSession().getRoundEntityDao().load(5L).getPeopleStr());
    }
}
