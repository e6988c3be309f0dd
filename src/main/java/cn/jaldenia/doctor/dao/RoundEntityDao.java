/*
 * Maps RoundEntity to ROUND_ENTITY: patientId is the _id INTEGER PRIMARY KEY, ADDRESS is a NOT
 * NULL integer, and TIME, PEOPLE, LABEL and PEOPLE_STR are nullable text. bindValues writes
 * positions 1 to 6 in column order, binding text only when it is non-null. readEntity reads
 * offsets 0 to 5, checking for NULL only on the text columns. As in QuestionEntityDao, the
 * primitive key means the row id is copied back after insert and hasKey is refused. A column
 * change must be made in Properties, createTable, both bindValues and both readEntity methods
 * together.
 */
package cn.jaldenia.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ROUND_ENTITY".
*/
public class RoundEntityDao extends AbstractDao<RoundEntity, Long> {

    public static final String TABLENAME = "ROUND_ENTITY";

    /**
     * Properties of entity RoundEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal equals cursor offset and is one less than the bind position; Label, ordinal 4,
         * is bound at 5 and read at offset+4.
         */
        public final static Property PatientId = new Property(0, long.class, "patientId", true, "_id");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property People = new Property(2, String.class, "people", false, "PEOPLE");
        /**
         * An int on a NOT NULL column, so it is always bound and read without a null check.
         */
        public final static Property Address = new Property(3, int.class, "address", false, "ADDRESS");
        public final static Property Label = new Property(4, String.class, "label", false, "LABEL");
        public final static Property PeopleStr = new Property(5, String.class, "peopleStr", false, "PEOPLE_STR");
    }


    public RoundEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RoundEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROUND_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: patientId
                "\"TIME\" TEXT," + // 1: time
                "\"PEOPLE\" TEXT," + // 2: people
                "\"ADDRESS\" INTEGER NOT NULL ," + // 3: address
                "\"LABEL\" TEXT," + // 4: label
                "\"PEOPLE_STR\" TEXT);"); // 5: peopleStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROUND_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoundEntity entity) {
        // Clearing first matters because null text fields are skipped; otherwise a reused
        // statement would carry a previous row's text into them.
        stmt.clearBindings();
        // Always bound, so a patientId of 0 inserts row 0 rather than a generated rowid.
        stmt.bindLong(1, entity.getPatientId());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
 
        String people = entity.getPeople();
        if (people != null) {
            stmt.bindString(3, people);
        }
        // The int address is widened to long for binding.
        stmt.bindLong(4, entity.getAddress());
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(5, label);
        }
 
        String peopleStr = entity.getPeopleStr();
        if (peopleStr != null) {
            stmt.bindString(6, peopleStr);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload; the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RoundEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPatientId());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
 
        String people = entity.getPeople();
        if (people != null) {
            stmt.bindString(3, people);
        }
        stmt.bindLong(4, entity.getAddress());
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(5, label);
        }
 
        String peopleStr = entity.getPeopleStr();
        if (peopleStr != null) {
            stmt.bindString(6, peopleStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public RoundEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order patientId, time, people, address, label, peopleStr,
        // which must match RoundEntity's six-argument constructor.
        RoundEntity entity = new RoundEntity( //
            cursor.getLong(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // people
            cursor.getInt(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // label
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // peopleStr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RoundEntity entity, int offset) {
        // Overwrites all six fields of an existing instance, as greenDAO's refresh does on an
        // already loaded entity.
        entity.setPatientId(cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPeople(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.getInt(offset + 3));
        entity.setLabel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPeopleStr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RoundEntity entity, long rowId) {
        // _id is the rowid, so rowId equals the bound patientId.
        entity.setPatientId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RoundEntity entity) {
        if(entity != null) {
            return entity.getPatientId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RoundEntity entity) {
        // The primitive patientId has no unset state, so callers must choose insert or update
        // themselves.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
