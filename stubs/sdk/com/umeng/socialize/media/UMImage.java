/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which can't be had: a shared image, from a
 * URL or from a drawable of the app.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int drawableId) {
    }
}
