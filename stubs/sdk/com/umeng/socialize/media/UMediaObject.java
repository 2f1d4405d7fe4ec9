/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which can't be had: anything a share
 * service takes as its media.
 */
package com.umeng.socialize.media;

public interface UMediaObject {
}
