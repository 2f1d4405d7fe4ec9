/*
 * Usage record for one app id, holding a use count and a last-use time in milliseconds. compareTo
 * casts its argument, so it may only be compared with other entries of this type.
 */
package com.cyvolio.tvassistant;

public class FavoriteAppEntry implements Comparable {

    public String appId;

    public long useCount;

    public long lastUsedTime;

    // Most recently used first
    public int compareByLastUsed(FavoriteAppEntry other) {
        return Long.compare(other.lastUsedTime, this.lastUsedTime);
    }

    @Override
    public int compareTo(Object another) {
        return compareByLastUsed((FavoriteAppEntry) another);
    }
}
