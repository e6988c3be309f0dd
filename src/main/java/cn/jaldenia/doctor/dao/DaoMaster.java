/*
 * Groups the seven table DAOs of one greenDAO schema at version 2. Static helpers create or drop
 * every table, and the constructor registers each DAO class so its configuration lands in
 * daoConfigMap, which newSession passes to every DaoSession it creates. OpenHelper builds all
 * tables when the database is first created. DevOpenHelper handles a version change by dropping
 * and recreating every table.
 */
package cn.jaldenia.doctor.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes the platform open helper call onUpgrade on databases created with
     * a lower version, which under DevOpenHelper erases all stored rows.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BaseInfoEntityDao.createTable(db, ifNotExists);
        CreateBedEntityDao.createTable(db, ifNotExists);
        FAQEntityDao.createTable(db, ifNotExists);
        QuestionEntityDao.createTable(db, ifNotExists);
        RoundEntityDao.createTable(db, ifNotExists);
        ShopCartEntityDao.createTable(db, ifNotExists);
        UserEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BaseInfoEntityDao.dropTable(db, ifExists);
        CreateBedEntityDao.dropTable(db, ifExists);
        FAQEntityDao.dropTable(db, ifExists);
        QuestionEntityDao.dropTable(db, ifExists);
        RoundEntityDao.dropTable(db, ifExists);
        ShopCartEntityDao.dropTable(db, ifExists);
        UserEntityDao.dropTable(db, ifExists);
    }

    /**
     * Opens a writable database with DevOpenHelper and returns a new session for it.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call creates a new helper, master and session over a writable database, so code
        // that needs one shared session must keep the returned object rather than calling this
        // again.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a fresh database; a table that
            // already existed here would make the CREATE fail.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS tolerates tables that the old schema never had, and onCreate then
            // recreates every table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO must be registered here before newSession can build it from daoConfigMap; having a
        // table in createAllTables alone is not enough.
        registerDaoClass(BaseInfoEntityDao.class);
        registerDaoClass(CreateBedEntityDao.class);
        registerDaoClass(FAQEntityDao.class);
        registerDaoClass(QuestionEntityDao.class);
        registerDaoClass(RoundEntityDao.class);
        registerDaoClass(ShopCartEntityDao.class);
        registerDaoClass(UserEntityDao.class);
    }
    
    public DaoSession newSession() {
        // The Session identity scope caches loaded entities for the life of the session, so
        // loading the same key twice returns the same object; the overload below lets the caller
        // pick another scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
