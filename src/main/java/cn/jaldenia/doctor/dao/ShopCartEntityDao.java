/*
 * greenDAO data-access object that maps ShopCartEntity to the SHOP_CART_ENTITY table, keyed by
 * patientId in the _id column. Writes go through bindValues, which binds columns in Properties
 * order and turns the ShopCart object into text with the converter. Reads go through readEntity,
 * which uses the same converter in reverse. The static createTable and dropTable run on a database
 * the caller passes in. Column positions in Properties, createTable, bindValues and readEntity
 * must stay in step, since each reads or binds by position.
 */
package cn.jaldenia.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.jaldenia.doctor.ui.visit.ShopCart;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHOP_CART_ENTITY".
*/
public class ShopCartEntityDao extends AbstractDao<ShopCartEntity, Long> {

    public static final String TABLENAME = "SHOP_CART_ENTITY";

    /**
     * Properties of entity ShopCartEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true argument marks patientId as the primary key, stored in the _id column.
         */
        public final static Property PatientId = new Property(0, long.class, "patientId", true, "_id");
        public final static Property Reason = new Property(1, String.class, "reason", false, "REASON");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property ShopCart = new Property(3, String.class, "shopCart", false, "SHOP_CART");
    }

    /**
     * One converter per DAO, used both to write ShopCart as text and to parse it back, so both
     * directions share one format.
     */
    private final ShopCartEntity.ShopCartConverter shopCartConverter = new ShopCartEntity.ShopCartConverter();

    public ShopCartEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ShopCartEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_CART_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: patientId
                "\"REASON\" TEXT," + // 1: reason
                "\"TIME\" TEXT," + // 2: time
                "\"SHOP_CART\" TEXT);"); // 3: shopCart
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_CART_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopCartEntity entity) {
        // The statement is reused, and a null reason, time or cart is skipped below. Without
        // clearing, that column would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
        // Parameters are 1-based, so ordinal 0 binds at index 1. patientId is a primitive long and
        // is always bound.
        stmt.bindLong(1, entity.getPatientId());
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(2, reason);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        ShopCart shopCart = entity.getShopCart();
        if (shopCart != null) {
            // Only a non-null cart is converted. A null cart leaves index 4 cleared, which stores
            // NULL.
            stmt.bindString(4, shopCartConverter.convertToDatabaseValue(shopCart));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopCartEntity entity) {
        // Same binding as the DatabaseStatement version above, for the platform SQLiteStatement;
        // the two must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPatientId());
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(2, reason);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        ShopCart shopCart = entity.getShopCart();
        if (shopCart != null) {
            stmt.bindString(4, shopCartConverter.convertToDatabaseValue(shopCart));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is the first
        // of them.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ShopCartEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from four consecutive columns. Each nullable column is checked with
        // isNull so that NULL becomes null, and the cart text is parsed only when present.
        ShopCartEntity entity = new ShopCartEntity( //
            cursor.getLong(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // reason
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : shopCartConverter.convertToEntityProperty(cursor.getString(offset + 3)) // shopCart
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShopCartEntity entity, int offset) {
        // Overwrites every field of an existing entity, patientId included, in the same column
        // order as the constructor form.
        entity.setPatientId(cursor.getLong(offset + 0));
        entity.setReason(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShopCart(cursor.isNull(offset + 3) ? null : shopCartConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ShopCartEntity entity, long rowId) {
        // _id is the INTEGER PRIMARY KEY, so SQLite's row id is that column. Since patientId is
        // always bound, the row id returned equals the id written, e.g. 15 in gives 15 back.
        entity.setPatientId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShopCartEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getPatientId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShopCartEntity entity) {
        // Always throws, so this DAO cannot tell saved entities from new ones by their key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows update calls on this table.
        return true;
    }
    
}
