/*
 * greenDAO access object that maps PushWiFi entities to the PUSH_WI_FI table, keyed by the text
 * column BOX_APP_HASH_CODE. Column positions 0 to 8 are shared by createTable, by bindValues (as
 * bind indexes 1 to 9), by both readEntity methods (as offset plus 0 to 8) and by the Properties
 * ordinals. Reordering or adding a column therefore means changing all of them together. Writes go
 * through bindValues, and reads go through readEntity and readKey. The key comes from the entity
 * rather than being generated, so updateKeyAfterInsert simply returns it.
 */
package com.cyvolio.tvassistant.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table PUSH_WI_FI.
*/
public class PushWiFiDao extends AbstractDao<PushWiFi, String> {

    /**
     * The SQL below spells the table name as a literal, so it and this constant must stay the
     * same.
     */
    public static final String TABLENAME = "PUSH_WI_FI";

    public PushWiFiDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-bound form, used by DaoSession.
     */
    public PushWiFiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS 'PUSH_WI_FI'
        // (...), so running it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PUSH_WI_FI' (" + //
                "'BOX_APP_HASH_CODE' TEXT PRIMARY KEY NOT NULL ," + // 0: boxAppHashCode
                "'WIFI_SSID' TEXT," + // 1: wifiSSID
                "'WIFI_MAC' TEXT," + // 2: wifiMac
                "'BOX_MAC' TEXT," + // 3: boxMac
                "'PACKAGE_NAME' TEXT," + // 4: packageName
                "'APP_NAME' TEXT," + // 5: appName
                "'APP_VERSION_CODE' INTEGER," + // 6: appVersionCode
                "'APP_VERSION_NAME' TEXT," + // 7: appVersionName
                "'TIME' INTEGER);"); // 8: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PUSH_WI_FI'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PushWiFi entity) {
        // The statement is reused across entities, so bindings must be cleared first. Otherwise a
        // field skipped below as null would keep the previous entity's value instead of becoming
        // SQL NULL.
        stmt.clearBindings();
 
        // A null key is left unbound, so the NOT NULL primary key receives NULL and the insert
        // fails.
        String boxAppHashCode = entity.getBoxAppHashCode();
        if (boxAppHashCode != null) {
            stmt.bindString(1, boxAppHashCode);
        }
 
        String wifiSSID = entity.getWifiSSID();
        if (wifiSSID != null) {
            stmt.bindString(2, wifiSSID);
        }
 
        String wifiMac = entity.getWifiMac();
        if (wifiMac != null) {
            stmt.bindString(3, wifiMac);
        }
 
        String boxMac = entity.getBoxMac();
        if (boxMac != null) {
            stmt.bindString(4, boxMac);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(5, packageName);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(6, appName);
        }
 
        // The Integer is widened to long for bindLong, and readEntity narrows it back with getInt.
        Integer appVersionCode = entity.getAppVersionCode();
        if (appVersionCode != null) {
            stmt.bindLong(7, appVersionCode);
        }
 
        String appVersionName = entity.getAppVersionName();
        if (appVersionName != null) {
            stmt.bindString(8, appVersionName);
        }
 
        // Bind index 9 is column position 8, because bind indexes are 1-based while cursor offsets
        // are 0-based.
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(9, time);
        }
    }

    /** @inheritdoc */
    @Override
    public String getKey(PushWiFi entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getBoxAppHashCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update operations for this entity type.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public PushWiFi readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin. For example, offset 3
        // reads the key from column 3 and time from column 11, so the same code serves
        // single-table and joined rows. Each isNull check turns SQL NULL into a null field instead
        // of 0.
        PushWiFi entity = new PushWiFi( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // boxAppHashCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // wifiSSID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // wifiMac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // boxMac
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // packageName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // appName
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // appVersionCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // appVersionName
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PushWiFi entity, int offset) {
        // Uses the same column mapping as the constructor-based readEntity, but overwrites every
        // field of an existing object, including its key. Keep the two methods in step.
        entity.setBoxAppHashCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setWifiSSID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWifiMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBoxMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPackageName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAppName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // getInt returns a primitive that is boxed to Integer for the setter.
        entity.setAppVersionCode(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setAppVersionName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PushWiFi entity, long rowId) {
        // The key is the entity's own string, so the SQLite rowId is ignored.
        return entity.getBoxAppHashCode();
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the first column at offset, which must be BOX_APP_HASH_CODE.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
        

    /**
     * Properties of entity PushWiFi.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * These fields are declared in a different order from their columns. The ordinal passed to
         * each constructor, not the declaration order, ties a property to its column.
         */
        public static final Property BoxAppHashCode;
        public static final Property BoxMac;
        public static final Property PackageName;
        public static final Property WifiSSID;
        public static final Property AppName;
        public static final Property WifiMac;
        public static final Property Time;
        public static final Property AppVersionName;
        public static final Property AppVersionCode;
        static {
            // true marks the primary key; ordinal 0 matches cursor offset 0 and bind index 1.
            BoxAppHashCode = new Property(0, String.class, "boxAppHashCode", true, "BOX_APP_HASH_CODE");
            WifiSSID = new Property(1, String.class, "wifiSSID", false, "WIFI_SSID");
            WifiMac = new Property(2, String.class, "wifiMac", false, "WIFI_MAC");
            BoxMac = new Property(3, String.class, "boxMac", false, "BOX_MAC");
            PackageName = new Property(4, String.class, "packageName", false, "PACKAGE_NAME");
            AppName = new Property(5, String.class, "appName", false, "APP_NAME");
            AppVersionCode = new Property(6, Integer.class, "appVersionCode", false, "APP_VERSION_CODE");
            AppVersionName = new Property(7, String.class, "appVersionName", false, "APP_VERSION_NAME");
            Time = new Property(8, Long.class, "time", false, "TIME");
        }
    }
}
