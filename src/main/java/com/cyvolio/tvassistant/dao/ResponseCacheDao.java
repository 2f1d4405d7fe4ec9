/*
 * Maps ResponseCache entities to the RESPONSE_CACHE table, a cache keyed by a URL hash string that
 * holds the URL, the response JSON and a timestamp. bindValues writes an entity into a statement
 * by position. The two readEntity methods and readKey read a cursor row starting at a given
 * offset, and Properties names the same columns by index for queries. All of them rely on one
 * column order: 0 URL hash, 1 URL, 2 JSON, 3 timestamp.
 */
package com.cyvolio.tvassistant.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table RESPONSE_CACHE.
*/
public class ResponseCacheDao extends AbstractDao<ResponseCache, String> {

    public static final String TABLENAME = "RESPONSE_CACHE";

    public ResponseCacheDao(DaoConfig config) {
        super(config);
    }
    
    public ResponseCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'RESPONSE_CACHE' (" + //
                "'URL_HASH_CODE' TEXT PRIMARY KEY NOT NULL ," + // 0: urlHashCode
                "'URL' TEXT," + // 1: url
                "'RESPONSE_JSON' TEXT," + // 2: responseJson
                "'TIMESTAMP' INTEGER);"); // 3: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RESPONSE_CACHE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ResponseCache entity) {
        // Clearing first leaves the slot of any null field unbound, which SQLite stores as NULL,
        // instead of keeping a value from the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        String urlHashCode = entity.getUrlHashCode();
        if (urlHashCode != null) {
            // Statement indexes start at 1, one above the column index used by readEntity and
            // Properties; the URL hash is bound at 1 but read at offset 0.
            stmt.bindString(1, urlHashCode);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String responseJson = entity.getResponseJson();
        if (responseJson != null) {
            stmt.bindString(3, responseJson);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            // The boxed timestamp lets a missing time stay NULL instead of becoming 0.
            stmt.bindLong(4, timestamp);
        }
    }

    /** @inheritdoc */
    @Override
    public String getKey(ResponseCache entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getUrlHashCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public ResponseCache readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway along the cursor row. Each column is
        // checked for NULL first, so absent values come back as null rather than as an empty
        // string or 0.
        ResponseCache entity = new ResponseCache( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // urlHashCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // responseJson
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // timestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ResponseCache entity, int offset) {
        entity.setUrlHashCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResponseJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ResponseCache entity, long rowId) {
        // The key is the URL hash string, not the SQLite row id, so the row id returned by the
        // insert is ignored.
        return entity.getUrlHashCode();
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Properties of entity ResponseCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The primary-key flag is true only for the URL hash, matching the PRIMARY KEY column in
         * createTable.
         */
        public final static Property UrlHashCode = new Property(0, String.class, "urlHashCode", true, "URL_HASH_CODE");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property ResponseJson = new Property(2, String.class, "responseJson", false, "RESPONSE_JSON");
        public final static Property Timestamp = new Property(3, Long.class, "timestamp", false, "TIMESTAMP");
    }
}
