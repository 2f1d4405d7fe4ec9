/*
 * Process-wide record of app usage kept in two lists: favoriteEntries, ordered most recent first
 * and capped at 100, and recentApps, a list of package names capped at 200 that isExcluded checks.
 * getInstance loads the record from the response cache once and keeps it in a static field. Each
 * public mutator ends by calling save, which writes a copy asynchronously under "FavoriteAppList";
 * the one exception is removeFavorite with persist false.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.protocol.CacheEntry;
import com.cyvolio.tvassistant.protocol.ResponseCacheManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FavoriteAppList {

    public static FavoriteAppList instance;

    List<FavoriteAppEntry> favoriteEntries = new ArrayList<>();

    List<String> recentApps = new ArrayList<>();

    public FavoriteAppList() {
        Collections.sort(this.favoriteEntries);
    }

    /**
     * Lazy setup with no locking. A cache miss, or a cached entry with no response, starts an
     * empty list.
     */
    public static FavoriteAppList getInstance() {
        if (instance != null) {
            return instance;
        }
        CacheEntry cached = ResponseCacheManager.getInstance(TvAssistantAplication.getInstance()).getCached("FavoriteAppList", FavoriteAppList.class);
        if (cached == null || cached.getResponse() == null) {
            instance = new FavoriteAppList();
            return instance;
        }
        instance = (FavoriteAppList) cached.getResponse();
        return instance;
    }

    /**
     * Moves the entry with the matching package name to the front, or creates one, then bumps its
     * count and timestamp. Example: with entries [A, B], using B again gives [B, A] with B's
     * useCount one higher. Past 100 entries, the last one, the entry moved least recently, is
     * dropped.
     */
    public FavoriteAppEntry addFavorite(AppInfo appInfo) {
        FavoriteAppEntry favoriteAppEntry = null;
        boolean found;
        Iterator<FavoriteAppEntry> it = this.favoriteEntries.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            favoriteAppEntry = it.next();
            // Entries with a null appId never match, and the loop stops at the first match.
            if (favoriteAppEntry.appId != null && favoriteAppEntry.appId.equals(appInfo.packageName)) {
                it.remove();
                found = true;
                break;
            }
        }
        if (!found) {
            favoriteAppEntry = new FavoriteAppEntry();
            favoriteAppEntry.appId = appInfo.packageName;
        }
        favoriteAppEntry.useCount++;
        favoriteAppEntry.lastUsedTime = System.currentTimeMillis();
        this.favoriteEntries.add(0, favoriteAppEntry);
        if (this.favoriteEntries.size() > 100) {
            this.favoriteEntries.remove(this.favoriteEntries.size() - 1);
        }
        save();
        return favoriteAppEntry;
    }

    /**
     * Removes at most one entry with this package name; save runs only when an entry was removed
     * and persist is true.
     */
    public void removeFavorite(AppInfo appInfo, boolean persist) {
        Iterator<FavoriteAppEntry> it = this.favoriteEntries.iterator();
        boolean removed = false;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            FavoriteAppEntry favoriteAppEntry = it.next();
            if (favoriteAppEntry.appId != null && favoriteAppEntry.appId.equals(appInfo.packageName)) {
                it.remove();
                removed = true;
                break;
            }
        }
        if (removed && persist) {
            save();
        }
    }

    /**
     * The new lists hold the same entry objects, so later adds and removes on this instance do not
     * change what was handed to the cache.
     */
    public FavoriteAppList copy() {
        FavoriteAppList favoriteAppList = new FavoriteAppList();
        favoriteAppList.recentApps.addAll(this.recentApps);
        favoriteAppList.favoriteEntries.addAll(this.favoriteEntries);
        return favoriteAppList;
    }

    public void discardFavorite(AppInfo appInfo) {
        removeFavorite(appInfo, true);
    }

    public void save() {
        ResponseCacheManager.getInstance(TvAssistantAplication.getInstance()).putAsync("FavoriteAppList", copy(), null);
    }

    /**
     * Marks the app as recent: drops its favorite entry without saving, appends the name
     * (duplicates are kept), evicts the oldest name past 200, then saves once for both changes.
     */
    public void addRecentApp(AppInfo appInfo) {
        removeFavorite(appInfo, false);
        this.recentApps.add(appInfo.packageName);
        if (this.recentApps.size() > 200) {
            this.recentApps.remove(0);
        }
        save();
    }

    /**
     * Linear scan over at most 200 names; returns true when the package name appears anywhere in
     * recentApps.
     */
    public boolean isExcluded(AppInfo appInfo) {
        for (String packageName : this.recentApps) {
            if (packageName.equals(appInfo.packageName)) {
                return true;
            }
        }
        return false;
    }
}
