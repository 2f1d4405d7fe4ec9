/*
 * greenDAO session that owns one DAO for each of two entities, ResponseCache and PushWiFi. The
 * constructor clones each DAO class's config from the given map, gives each clone its own identity
 * scope of the requested type, builds the DAO on that clone and registers it by entity class, so
 * the base session can route generic calls. clear empties both identity caches.
 */
package com.cyvolio.tvassistant.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig responseCacheDaoConfig;
    private final DaoConfig pushWiFiDaoConfig;

    private final ResponseCacheDao responseCacheDao;
    private final PushWiFiDao pushWiFiDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope local to this session instead of changing the shared
        // config in the map. A missing map entry throws NullPointerException here.
        responseCacheDaoConfig = daoConfigMap.get(ResponseCacheDao.class).clone();
        responseCacheDaoConfig.initIdentityScope(type);

        pushWiFiDaoConfig = daoConfigMap.get(PushWiFiDao.class).clone();
        pushWiFiDaoConfig.initIdentityScope(type);

        responseCacheDao = new ResponseCacheDao(responseCacheDaoConfig, this);
        pushWiFiDao = new PushWiFiDao(pushWiFiDaoConfig, this);

        registerDao(ResponseCache.class, responseCacheDao);
        registerDao(PushWiFi.class, pushWiFiDao);
    }
    
    public void clear() {
        responseCacheDaoConfig.getIdentityScope().clear();
        pushWiFiDaoConfig.getIdentityScope().clear();
    }

    public PushWiFiDao getPushWiFiDao() {
        return pushWiFiDao;
    }

    public ResponseCacheDao getResponseCacheDao() {
        return responseCacheDao;
    }

}
