/*
 * Maps CreateBedEntity objects to rows of one SQLite table through greenDAO. createTable and
 * dropTable manage the schema, the two bindValues methods write an entity's 22 fields into an
 * insert or update statement, and the readEntity methods rebuild entities from cursor rows. Three
 * places share the column positions and must stay in step: the Properties ordinals, the 1-based
 * bind indexes (ordinal plus one) and the cursor offsets (ordinal). The patientId field is the
 * primary key and also the SQLite rowid, which updateKeyAfterInsert copies back after an insert.
 * The illness list is stored as one TEXT column through a converter held by each DAO instance.
 */
package cn.jaldenia.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.jaldenia.doctor.bean.IllnessBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CREATE_BED_ENTITY".
*/
public class CreateBedEntityDao extends AbstractDao<CreateBedEntity, Long> {

    /**
     * The same name is also written out literally inside the createTable and dropTable SQL
     * strings, so renaming the table means editing those strings too.
     */
    public static final String TABLENAME = "CREATE_BED_ENTITY";

    /**
     * Properties of entity CreateBedEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the only property marked as primary key (fourth argument true), and it maps
         * to the column "_id"; every other property passes false.
         */
        public final static Property PatientId = new Property(0, long.class, "patientId", true, "_id");
        public final static Property MoreInfoOccupation = new Property(1, String.class, "moreInfoOccupation", false, "MORE_INFO_OCCUPATION");
        public final static Property MoreInfoNative = new Property(2, String.class, "moreInfoNative", false, "MORE_INFO_NATIVE");
        public final static Property MoreInfoNation = new Property(3, String.class, "moreInfoNation", false, "MORE_INFO_NATION");
        public final static Property MoreInfoMarriage = new Property(4, String.class, "moreInfoMarriage", false, "MORE_INFO_MARRIAGE");
        public final static Property MoreInfoGongshizhe = new Property(5, String.class, "moreInfoGongshizhe", false, "MORE_INFO_GONGSHIZHE");
        /**
         * This is the only non-String field besides the key. As a primitive int it has no null
         * state, so its column is declared NOT NULL and it is always bound.
         */
        public final static Property MoreInfoRelation = new Property(6, int.class, "moreInfoRelation", false, "MORE_INFO_RELATION");
        public final static Property Time = new Property(7, String.class, "time", false, "TIME");
        public final static Property Card1_edit1 = new Property(8, String.class, "card1_edit1", false, "CARD1_EDIT1");
        public final static Property Card1_edit2 = new Property(9, String.class, "card1_edit2", false, "CARD1_EDIT2");
        /**
         * It is typed String because that is the column type; the entity itself holds a List of
         * IllnessBean that is converted to and from this text value.
         */
        public final static Property IllnessBeans = new Property(10, String.class, "illnessBeans", false, "ILLNESS_BEANS");
        public final static Property Card2_edit_temp = new Property(11, String.class, "card2_edit_temp", false, "CARD2_EDIT_TEMP");
        public final static Property Card2_edit_breath = new Property(12, String.class, "card2_edit_breath", false, "CARD2_EDIT_BREATH");
        public final static Property Card2_edit_pulse = new Property(13, String.class, "card2_edit_pulse", false, "CARD2_EDIT_PULSE");
        public final static Property Card2_edit_glucose = new Property(14, String.class, "card2_edit_glucose", false, "CARD2_EDIT_GLUCOSE");
        public final static Property Card2_edit_pressure_low = new Property(15, String.class, "card2_edit_pressure_low", false, "CARD2_EDIT_PRESSURE_LOW");
        public final static Property Card2_edit_pressure_high = new Property(16, String.class, "card2_edit_pressure_high", false, "CARD2_EDIT_PRESSURE_HIGH");
        public final static Property Card2_edit1 = new Property(17, String.class, "card2_edit1", false, "CARD2_EDIT1");
        public final static Property Card2_edit2 = new Property(18, String.class, "card2_edit2", false, "CARD2_EDIT2");
        public final static Property Card3_edit1 = new Property(19, String.class, "card3_edit1", false, "CARD3_EDIT1");
        public final static Property Card3_edit2 = new Property(20, String.class, "card3_edit2", false, "CARD3_EDIT2");
        public final static Property Card4_edit1 = new Property(21, String.class, "card4_edit1", false, "CARD4_EDIT1");
    }

    /**
     * One converter instance serves both bindValues methods and both readEntity methods, so
     * writing and parsing the illness list go through the same object.
     */
    private final CreateBedEntity.IllnessConvert illnessBeansConverter = new CreateBedEntity.IllnessConvert();

    public CreateBedEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session-aware constructor gives the base class access to the owning DaoSession; the
     * single-argument constructor works without one.
     */
    public CreateBedEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the cursor indexes used in readEntity. Declaring "_id" as
        // INTEGER PRIMARY KEY makes it an alias of the SQLite rowid, so the stored patientId and
        // the rowid are the same number.
        db.execSQL("CREATE TABLE " + constraint + "\"CREATE_BED_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: patientId
                "\"MORE_INFO_OCCUPATION\" TEXT," + // 1: moreInfoOccupation
                "\"MORE_INFO_NATIVE\" TEXT," + // 2: moreInfoNative
                "\"MORE_INFO_NATION\" TEXT," + // 3: moreInfoNation
                "\"MORE_INFO_MARRIAGE\" TEXT," + // 4: moreInfoMarriage
                "\"MORE_INFO_GONGSHIZHE\" TEXT," + // 5: moreInfoGongshizhe
                "\"MORE_INFO_RELATION\" INTEGER NOT NULL ," + // 6: moreInfoRelation
                "\"TIME\" TEXT," + // 7: time
                "\"CARD1_EDIT1\" TEXT," + // 8: card1_edit1
                "\"CARD1_EDIT2\" TEXT," + // 9: card1_edit2
                "\"ILLNESS_BEANS\" TEXT," + // 10: illnessBeans
                "\"CARD2_EDIT_TEMP\" TEXT," + // 11: card2_edit_temp
                "\"CARD2_EDIT_BREATH\" TEXT," + // 12: card2_edit_breath
                "\"CARD2_EDIT_PULSE\" TEXT," + // 13: card2_edit_pulse
                "\"CARD2_EDIT_GLUCOSE\" TEXT," + // 14: card2_edit_glucose
                "\"CARD2_EDIT_PRESSURE_LOW\" TEXT," + // 15: card2_edit_pressure_low
                "\"CARD2_EDIT_PRESSURE_HIGH\" TEXT," + // 16: card2_edit_pressure_high
                "\"CARD2_EDIT1\" TEXT," + // 17: card2_edit1
                "\"CARD2_EDIT2\" TEXT," + // 18: card2_edit2
                "\"CARD3_EDIT1\" TEXT," + // 19: card3_edit1
                "\"CARD3_EDIT2\" TEXT," + // 20: card3_edit2
                "\"CARD4_EDIT1\" TEXT);"); // 21: card4_edit1
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement gets IF EXISTS, so dropping a table that was never
        // created raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREATE_BED_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * This overload binds through greenDAO's Database abstraction; the SQLiteStatement overload
     * below binds the same way against the plain Android statement, so any column change must be
     * made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CreateBedEntity entity) {
        // The statement object is reused across entities, so it must be cleared first. A field
        // that is null now is skipped, and without the clear it would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();
        // Bind indexes are 1-based, one above the property ordinal: patientId (ordinal 0) goes to
        // index 1, time (ordinal 7) to index 8 and card4_edit1 (ordinal 21) to index 22.
        stmt.bindLong(1, entity.getPatientId());
 
        String moreInfoOccupation = entity.getMoreInfoOccupation();
        // A null string is left unbound, which after clearBindings stores SQL NULL; an empty
        // string is not null and is stored as empty text.
        if (moreInfoOccupation != null) {
            stmt.bindString(2, moreInfoOccupation);
        }
 
        String moreInfoNative = entity.getMoreInfoNative();
        if (moreInfoNative != null) {
            stmt.bindString(3, moreInfoNative);
        }
 
        String moreInfoNation = entity.getMoreInfoNation();
        if (moreInfoNation != null) {
            stmt.bindString(4, moreInfoNation);
        }
 
        String moreInfoMarriage = entity.getMoreInfoMarriage();
        if (moreInfoMarriage != null) {
            stmt.bindString(5, moreInfoMarriage);
        }
 
        String moreInfoGongshizhe = entity.getMoreInfoGongshizhe();
        if (moreInfoGongshizhe != null) {
            stmt.bindString(6, moreInfoGongshizhe);
        }
        // This is bound unconditionally because a primitive int cannot be null; a value of 0 is
        // stored as 0, not NULL.
        stmt.bindLong(7, entity.getMoreInfoRelation());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
 
        String card1_edit1 = entity.getCard1_edit1();
        if (card1_edit1 != null) {
            stmt.bindString(9, card1_edit1);
        }
 
        String card1_edit2 = entity.getCard1_edit2();
        if (card1_edit2 != null) {
            stmt.bindString(10, card1_edit2);
        }
 
        List<IllnessBean> illnessBeans = entity.getIllnessBeans();
        // A null list leaves index 11 as NULL and the converter is not called. A non-null list,
        // even an empty one, goes through the converter and its text result is stored.
        if (illnessBeans != null) {
            stmt.bindString(11, illnessBeansConverter.convertToDatabaseValue(illnessBeans));
        }
 
        String card2_edit_temp = entity.getCard2_edit_temp();
        if (card2_edit_temp != null) {
            stmt.bindString(12, card2_edit_temp);
        }
 
        String card2_edit_breath = entity.getCard2_edit_breath();
        if (card2_edit_breath != null) {
            stmt.bindString(13, card2_edit_breath);
        }
 
        String card2_edit_pulse = entity.getCard2_edit_pulse();
        if (card2_edit_pulse != null) {
            stmt.bindString(14, card2_edit_pulse);
        }
 
        String card2_edit_glucose = entity.getCard2_edit_glucose();
        if (card2_edit_glucose != null) {
            stmt.bindString(15, card2_edit_glucose);
        }
 
        String card2_edit_pressure_low = entity.getCard2_edit_pressure_low();
        if (card2_edit_pressure_low != null) {
            stmt.bindString(16, card2_edit_pressure_low);
        }
 
        String card2_edit_pressure_high = entity.getCard2_edit_pressure_high();
        if (card2_edit_pressure_high != null) {
            stmt.bindString(17, card2_edit_pressure_high);
        }
 
        String card2_edit1 = entity.getCard2_edit1();
        if (card2_edit1 != null) {
            stmt.bindString(18, card2_edit1);
        }
 
        String card2_edit2 = entity.getCard2_edit2();
        if (card2_edit2 != null) {
            stmt.bindString(19, card2_edit2);
        }
 
        String card3_edit1 = entity.getCard3_edit1();
        if (card3_edit1 != null) {
            stmt.bindString(20, card3_edit1);
        }
 
        String card3_edit2 = entity.getCard3_edit2();
        if (card3_edit2 != null) {
            stmt.bindString(21, card3_edit2);
        }
 
        String card4_edit1 = entity.getCard4_edit1();
        if (card4_edit1 != null) {
            stmt.bindString(22, card4_edit1);
        }
    }

    /**
     * Same mapping and index rules as the Database overload above, applied to a raw
     * SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CreateBedEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPatientId());
 
        String moreInfoOccupation = entity.getMoreInfoOccupation();
        if (moreInfoOccupation != null) {
            stmt.bindString(2, moreInfoOccupation);
        }
 
        String moreInfoNative = entity.getMoreInfoNative();
        if (moreInfoNative != null) {
            stmt.bindString(3, moreInfoNative);
        }
 
        String moreInfoNation = entity.getMoreInfoNation();
        if (moreInfoNation != null) {
            stmt.bindString(4, moreInfoNation);
        }
 
        String moreInfoMarriage = entity.getMoreInfoMarriage();
        if (moreInfoMarriage != null) {
            stmt.bindString(5, moreInfoMarriage);
        }
 
        String moreInfoGongshizhe = entity.getMoreInfoGongshizhe();
        if (moreInfoGongshizhe != null) {
            stmt.bindString(6, moreInfoGongshizhe);
        }
        stmt.bindLong(7, entity.getMoreInfoRelation());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
 
        String card1_edit1 = entity.getCard1_edit1();
        if (card1_edit1 != null) {
            stmt.bindString(9, card1_edit1);
        }
 
        String card1_edit2 = entity.getCard1_edit2();
        if (card1_edit2 != null) {
            stmt.bindString(10, card1_edit2);
        }
 
        List<IllnessBean> illnessBeans = entity.getIllnessBeans();
        if (illnessBeans != null) {
            stmt.bindString(11, illnessBeansConverter.convertToDatabaseValue(illnessBeans));
        }
 
        String card2_edit_temp = entity.getCard2_edit_temp();
        if (card2_edit_temp != null) {
            stmt.bindString(12, card2_edit_temp);
        }
 
        String card2_edit_breath = entity.getCard2_edit_breath();
        if (card2_edit_breath != null) {
            stmt.bindString(13, card2_edit_breath);
        }
 
        String card2_edit_pulse = entity.getCard2_edit_pulse();
        if (card2_edit_pulse != null) {
            stmt.bindString(14, card2_edit_pulse);
        }
 
        String card2_edit_glucose = entity.getCard2_edit_glucose();
        if (card2_edit_glucose != null) {
            stmt.bindString(15, card2_edit_glucose);
        }
 
        String card2_edit_pressure_low = entity.getCard2_edit_pressure_low();
        if (card2_edit_pressure_low != null) {
            stmt.bindString(16, card2_edit_pressure_low);
        }
 
        String card2_edit_pressure_high = entity.getCard2_edit_pressure_high();
        if (card2_edit_pressure_high != null) {
            stmt.bindString(17, card2_edit_pressure_high);
        }
 
        String card2_edit1 = entity.getCard2_edit1();
        if (card2_edit1 != null) {
            stmt.bindString(18, card2_edit1);
        }
 
        String card2_edit2 = entity.getCard2_edit2();
        if (card2_edit2 != null) {
            stmt.bindString(19, card2_edit2);
        }
 
        String card3_edit1 = entity.getCard3_edit1();
        if (card3_edit1 != null) {
            stmt.bindString(20, card3_edit1);
        }
 
        String card3_edit2 = entity.getCard3_edit2();
        if (card3_edit2 != null) {
            stmt.bindString(21, card3_edit2);
        }
 
        String card4_edit1 = entity.getCard4_edit1();
        if (card4_edit1 != null) {
            stmt.bindString(22, card4_edit1);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor. Offset is where that
        // block starts, 0 for a plain query on this table. Because "_id" is NOT NULL, it is read
        // without a null check.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public CreateBedEntity readEntity(Cursor cursor, int offset) {
        // This builds a new entity through the all-fields constructor, so the argument order must
        // match that constructor's parameters as well as the column order. For example, with
        // offset 3 the time field is read from cursor column 10 (3 + 7).
        CreateBedEntity entity = new CreateBedEntity( //
            cursor.getLong(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // moreInfoOccupation
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // moreInfoNative
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // moreInfoNation
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // moreInfoMarriage
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // moreInfoGongshizhe
            cursor.getInt(offset + 6), // moreInfoRelation
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // card1_edit1
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // card1_edit2
            cursor.isNull(offset + 10) ? null : illnessBeansConverter.convertToEntityProperty(cursor.getString(offset + 10)), // illnessBeans
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // card2_edit_temp
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // card2_edit_breath
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // card2_edit_pulse
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // card2_edit_glucose
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // card2_edit_pressure_low
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // card2_edit_pressure_high
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // card2_edit1
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // card2_edit2
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // card3_edit1
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // card3_edit2
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // card4_edit1
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CreateBedEntity entity, int offset) {
        // This refreshes an object the caller already holds, using the same mapping as the
        // constructor-based version. Every field is overwritten, so a field whose column is NULL
        // becomes null even if the object had a value before.
        entity.setPatientId(cursor.getLong(offset + 0));
        entity.setMoreInfoOccupation(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMoreInfoNative(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMoreInfoNation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMoreInfoMarriage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMoreInfoGongshizhe(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMoreInfoRelation(cursor.getInt(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCard1_edit1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCard1_edit2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Same rule as in the constructor path: the converter runs only on non-NULL text.
        entity.setIllnessBeans(cursor.isNull(offset + 10) ? null : illnessBeansConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setCard2_edit_temp(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCard2_edit_breath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCard2_edit_pulse(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCard2_edit_glucose(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCard2_edit_pressure_low(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCard2_edit_pressure_high(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCard2_edit1(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCard2_edit2(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCard3_edit1(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCard3_edit2(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCard4_edit1(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CreateBedEntity entity, long rowId) {
        // The row id returned by SQLite is written back into patientId and returned as the
        // entity's key. Because "_id" aliases the rowid, inserting an entity with patientId 42
        // returns rowId 42 and the field stays 42.
        entity.setPatientId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CreateBedEntity entity) {
        // The primitive patientId is boxed on return, so null comes back only when the entity
        // itself is null.
        if(entity != null) {
            return entity.getPatientId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CreateBedEntity entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table in place, not only
        // insert and delete them.
        return true;
    }
    
}
