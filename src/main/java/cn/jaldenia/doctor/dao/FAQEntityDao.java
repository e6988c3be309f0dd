/*
 * Maps FAQEntity to the FAQENTITY table, whose primary key is the caller-supplied text KEY_ASK_ID
 * next to a nullable ASK_CONTENT. Writes go through bindValues, which fills statement positions 1
 * and 2 in column order. Reads go through readKey and readEntity, which take columns at offset+0
 * and offset+1. Property ordinals, the CREATE TABLE column order, bind positions and cursor
 * offsets all have to stay aligned. Because the key is a string rather than a row id, an insert
 * leaves the key untouched and hasKey just tests it for null.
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
 * DAO for table "FAQENTITY".
*/
public class FAQEntityDao extends AbstractDao<FAQEntity, String> {

    public static final String TABLENAME = "FAQENTITY";

    /**
     * Properties of entity FAQEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 are the cursor offsets and bind positions are ordinal plus one; the
         * fourth argument marks KeyAskId as the primary key.
         */
        public final static Property KeyAskId = new Property(0, String.class, "keyAskId", true, "KEY_ASK_ID");
        public final static Property AskContent = new Property(1, String.class, "askContent", false, "ASK_CONTENT");
    }


    public FAQEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FAQEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAQENTITY\" (" + //
                "\"KEY_ASK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: keyAskId
                "\"ASK_CONTENT\" TEXT);"); // 1: askContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAQENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FAQEntity entity) {
        // Statements are reused between entities and null fields are skipped below, so without
        // clearing, a previous entity's value would stay bound where this one should get NULL.
        stmt.clearBindings();
 
        String keyAskId = entity.getKeyAskId();
        // A null keyAskId is left unbound and so sent as NULL, which the NOT NULL primary key
        // column rejects.
        if (keyAskId != null) {
            stmt.bindString(1, keyAskId);
        }
 
        String askContent = entity.getAskContent();
        if (askContent != null) {
            stmt.bindString(2, askContent);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FAQEntity entity) {
        stmt.clearBindings();
 
        String keyAskId = entity.getKeyAskId();
        if (keyAskId != null) {
            stmt.bindString(1, keyAskId);
        }
 
        String askContent = entity.getAskContent();
        if (askContent != null) {
            stmt.bindString(2, askContent);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start within the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FAQEntity readEntity(Cursor cursor, int offset) {
        FAQEntity entity = new FAQEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // keyAskId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // askContent
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FAQEntity entity, int offset) {
        entity.setKeyAskId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAskContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(FAQEntity entity, long rowId) {
        // The key is set by the caller, so the SQLite rowid is ignored and the entity is not
        // changed.
        return entity.getKeyAskId();
    }
    
    @Override
    public String getKey(FAQEntity entity) {
        if(entity != null) {
            return entity.getKeyAskId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FAQEntity entity) {
        // greenDAO's save() uses this to pick update for a set key and insert for a null one.
        return entity.getKeyAskId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
