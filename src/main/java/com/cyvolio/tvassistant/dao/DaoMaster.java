/*
 * Ties the schema's two DAOs together. Static helpers create or drop both tables, and the
 * constructor registers both DAO classes against a database at SCHEMA_VERSION. Each newSession
 * call then builds a DaoSession from that shared config map.
 */
package com.cyvolio.tvassistant.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ResponseCacheDao.createTable(db, ifNotExists);
        PushWiFiDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ResponseCacheDao.dropTable(db, ifExists);
        PushWiFiDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // Every helper built from this class opens the file at SCHEMA_VERSION, so raising the
            // constant is what makes SQLiteOpenHelper run an upgrade on an existing database.
            super(context, name, factory, SCHEMA_VERSION);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ResponseCacheDao.class);
        registerDaoClass(PushWiFiDao.class);
    }
    
    public DaoSession newSession() {
        // The default session uses a session-wide identity scope, so loading the same key twice in
        // one session yields the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
