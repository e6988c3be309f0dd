/*
 * Maps BaseInfoEntity onto the SQLite table BASE_INFO_ENTITY through greenDAO's AbstractDao: _id
 * holds pid and three TEXT columns hold the JSON made by the entity's converters. bindValues turns
 * each non-null section into JSON on write, and readEntity parses each non-null column on read.
 * Column order 0 to 3 must therefore match across Properties, createTable, bind indexes 1 to 4 and
 * the cursor offsets.
 */
package cn.jaldenia.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.jaldenia.doctor.ui.health.HealthRecordForm;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @class 患者DAO类
 * @des 用来操作本地患者数据库表
 */
public class BaseInfoEntityDao extends AbstractDao<BaseInfoEntity, Long> {

    public static final String TABLENAME = "BASE_INFO_ENTITY";

    /**
     * Properties of entity BaseInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name;
         * the sections are typed String because that is their stored form, not the entity field
         * type.
         */
        public final static Property Pid = new Property(0, long.class, "pid", true, "_id");
        public final static Property BaseInfoVO = new Property(1, String.class, "baseInfoVO", false, "BASE_INFO_VO");
        public final static Property HealthInfoVO = new Property(2, String.class, "healthInfoVO", false, "HEALTH_INFO_VO");
        public final static Property HabitInfoVO = new Property(3, String.class, "habitInfoVO", false, "HABIT_INFO_VO");
    }


    private final BaseInfoEntity.BaseInfoConvert baseInfoVOConverter = new BaseInfoEntity.BaseInfoConvert();
    private final BaseInfoEntity.HealthInfoConvert healthInfoVOConverter = new BaseInfoEntity.HealthInfoConvert();
    private final BaseInfoEntity.HabitInfoConvert habitInfoVOConverter = new BaseInfoEntity.HabitInfoConvert();

    public BaseInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public BaseInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so a repeat call
        // does nothing; with false a repeat call fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: pid
                "\"BASE_INFO_VO\" TEXT," + // 1: baseInfoVO
                "\"HEALTH_INFO_VO\" TEXT," + // 2: healthInfoVO
                "\"HABIT_INFO_VO\" TEXT);"); // 3: habitInfoVO
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseInfoEntity entity) {
        // Clearing first means a skipped null section stays unbound, which SQLite stores as NULL,
        // instead of keeping a value bound earlier on the same statement.
        stmt.clearBindings();
        // Bind indexes are 1-based, so column ordinal n is bound at n + 1: pid at 1, the three
        // sections at 2, 3 and 4.
        stmt.bindLong(1, entity.getPid());

        HealthRecordForm.BasicInfo baseInfoVO = entity.getBaseInfoVO();
        if (baseInfoVO != null) {
            stmt.bindString(2, baseInfoVOConverter.convertToDatabaseValue(baseInfoVO));
        }

        HealthRecordForm.PhysicalInfo healthInfoVO = entity.getHealthInfoVO();
        if (healthInfoVO != null) {
            stmt.bindString(3, healthInfoVOConverter.convertToDatabaseValue(healthInfoVO));
        }

        HealthRecordForm.LifestyleInfo habitInfoVO = entity.getHabitInfoVO();
        if (habitInfoVO != null) {
            stmt.bindString(4, habitInfoVOConverter.convertToDatabaseValue(habitInfoVO));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; the two
     * must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BaseInfoEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPid());

        HealthRecordForm.BasicInfo baseInfoVO = entity.getBaseInfoVO();
        if (baseInfoVO != null) {
            stmt.bindString(2, baseInfoVOConverter.convertToDatabaseValue(baseInfoVO));
        }

        HealthRecordForm.PhysicalInfo healthInfoVO = entity.getHealthInfoVO();
        if (healthInfoVO != null) {
            stmt.bindString(3, healthInfoVOConverter.convertToDatabaseValue(healthInfoVO));
        }

        HealthRecordForm.LifestyleInfo habitInfoVO = entity.getHabitInfoVO();
        if (habitInfoVO != null) {
            stmt.bindString(4, habitInfoVOConverter.convertToDatabaseValue(habitInfoVO));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the cursor, hence offset + 0.
        return cursor.getLong(offset + 0);
    }

    /**
     * @Return BaseInfoEntity.
     */
    @Override
    public BaseInfoEntity readEntity(Cursor cursor, int offset) {
        // Each section is null when its column is NULL and otherwise parsed from JSON; a row with
        // only _id set yields an entity whose three sections are null.
        BaseInfoEntity entity = new BaseInfoEntity( //
                cursor.getLong(offset + 0), // pid
                cursor.isNull(offset + 1) ? null : baseInfoVOConverter.convertToEntityProperty(cursor.getString(offset + 1)), // baseInfoVO
                cursor.isNull(offset + 2) ? null : healthInfoVOConverter.convertToEntityProperty(cursor.getString(offset + 2)), // healthInfoVO
                cursor.isNull(offset + 3) ? null : habitInfoVOConverter.convertToEntityProperty(cursor.getString(offset + 3)) // habitInfoVO
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BaseInfoEntity entity, int offset) {
        // Fills an existing instance instead of building one, using the same offsets as the
        // constructor path above.
        entity.setPid(cursor.getLong(offset + 0));
        entity.setBaseInfoVO(cursor.isNull(offset + 1) ? null : baseInfoVOConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setHealthInfoVO(cursor.isNull(offset + 2) ? null : healthInfoVOConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setHabitInfoVO(cursor.isNull(offset + 3) ? null : habitInfoVOConverter.convertToEntityProperty(cursor.getString(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(BaseInfoEntity entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid, so rowId equals
        // the pid that was bound and is copied back into the entity.
        entity.setPid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BaseInfoEntity entity) {
        // Returns pid boxed as Long; a null entity gives null rather than throwing.
        if (entity != null) {
            return entity.getPid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BaseInfoEntity entity) {
        // pid is a primitive long and cannot be null, so there is no unset-key state to report;
        // every call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
