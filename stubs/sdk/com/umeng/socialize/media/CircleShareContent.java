/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which can't be had: a share to WeChat
 * Moments.
 */
package com.umeng.socialize.media;

public class CircleShareContent extends BaseShareContent {

    public CircleShareContent(UMImage image) {
        super(image);
    }
}
