/*
 * Holds one process-wide DaoSession over the writable database and hands out its DAOs by class.
 * The first getInstance call opens the database; later calls return the same instance whatever
 * context they pass.
 */
package com.cyvolio.tvassistant.dao;

import android.content.Context;

/**
 * The app's database, "tvassistant.db", opened once through ReleaseOpenHelper, and its DAOs.
 */
public class DaoManager {

    private static DaoManager instance;
    private final DaoSession session;

    private DaoManager(Context context) {
        ReleaseOpenHelper helper = new ReleaseOpenHelper(context, "tvassistant.db", null);
        session = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public static synchronized DaoManager getInstance(Context context) {
        if (instance == null) {
            // Using the application context instead of the caller's ties the singleton to the
            // process rather than to one screen.
            instance = new DaoManager(context.getApplicationContext());
        }
        return instance;
    }

    public <T> T getDao(Class<T> daoClass) {
        if (daoClass == ResponseCacheDao.class) {
            return daoClass.cast(session.getResponseCacheDao());
        }
        if (daoClass == PushWiFiDao.class) {
            return daoClass.cast(session.getPushWiFiDao());
        }
        // Only the two DAOs of this schema are mapped. Any other class, including a subclass of
        // either DAO, fails here because the checks compare exact classes.
        throw new IllegalArgumentException("no DAO " + daoClass.getName());
    }
}
