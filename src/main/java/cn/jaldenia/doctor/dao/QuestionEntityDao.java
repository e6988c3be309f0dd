/*
 * Maps QuestionEntity to QUESTION_ENTITY, storing questionPlanId in the _id INTEGER PRIMARY KEY
 * column and the questionnaire bean as JSON text. Both bindValues overloads bind the id at
 * position 1 and the converter's JSON at 2. Both readEntity overloads parse that JSON back through
 * the same converter. The key is a primitive long, so after an insert the row id is copied back
 * into the entity and hasKey is not supported.
 */
package cn.jaldenia.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.jaldenia.doctor.bean.QuestionnaireDetailBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QUESTION_ENTITY".
*/
public class QuestionEntityDao extends AbstractDao<QuestionEntity, Long> {

    public static final String TABLENAME = "QUESTION_ENTITY";

    /**
     * Properties of entity QuestionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Declared as String because the column holds the converter's JSON, not the bean itself.
         */
        public final static Property QuestionPlanId = new Property(0, long.class, "questionPlanId", true, "_id");
        public final static Property QuestionnaireDetailBean = new Property(1, String.class, "questionnaireDetailBean", false, "QUESTIONNAIRE_DETAIL_BEAN");
    }

    /**
     * One converter for this DAO, shared by every bind and read; it has no fields, so sharing
     * carries no state between calls.
     */
    private final QuestionEntity.QuestionConvert questionnaireDetailBeanConverter = new QuestionEntity.QuestionConvert();

    public QuestionEntityDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is the rowid, so a row inserted with plan id 42
        // gets rowid 42.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: questionPlanId
                "\"QUESTIONNAIRE_DETAIL_BEAN\" TEXT);"); // 1: questionnaireDetailBean
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionEntity entity) {
        stmt.clearBindings();
        // The primitive id is always bound, so an entity still holding 0 is inserted under key 0
        // instead of getting a generated rowid.
        stmt.bindLong(1, entity.getQuestionPlanId());
 
        QuestionnaireDetailBean questionnaireDetailBean = entity.getQuestionnaireDetailBean();
        // A null bean stays unbound after clearBindings, so the column reads back as NULL and
        // readEntity yields a null bean.
        if (questionnaireDetailBean != null) {
            stmt.bindString(2, questionnaireDetailBeanConverter.convertToDatabaseValue(questionnaireDetailBean));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getQuestionPlanId());
 
        QuestionnaireDetailBean questionnaireDetailBean = entity.getQuestionnaireDetailBean();
        if (questionnaireDetailBean != null) {
            stmt.bindString(2, questionnaireDetailBeanConverter.convertToDatabaseValue(questionnaireDetailBean));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public QuestionEntity readEntity(Cursor cursor, int offset) {
        QuestionEntity entity = new QuestionEntity( //
            cursor.getLong(offset + 0), // questionPlanId
            cursor.isNull(offset + 1) ? null : questionnaireDetailBeanConverter.convertToEntityProperty(cursor.getString(offset + 1)) // questionnaireDetailBean
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuestionEntity entity, int offset) {
        entity.setQuestionPlanId(cursor.getLong(offset + 0));
        entity.setQuestionnaireDetailBean(cursor.isNull(offset + 1) ? null : questionnaireDetailBeanConverter.convertToEntityProperty(cursor.getString(offset + 1)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QuestionEntity entity, long rowId) {
        // Because _id is the rowid, rowId equals the bound plan id: 42 in gives 42 back.
        entity.setQuestionPlanId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuestionEntity entity) {
        if(entity != null) {
            return entity.getQuestionPlanId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionEntity entity) {
        // A primitive long has no unset state to report, so callers choose insert, insertOrReplace
        // or update themselves.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
