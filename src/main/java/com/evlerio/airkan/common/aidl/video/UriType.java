/*
 * Kinds of URI a ParcelVideoInfo can hold; it starts at URITYPE_UNKNOWN.
 */
package com.evlerio.airkan.common.aidl.video;

public enum UriType {
    URITYPE_URL,
    URITYPE_VIDEOID,
    URITYPE_SP,
    URITYPE_DKID,
    URITYPE_UNKNOWN
}
