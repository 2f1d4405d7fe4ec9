/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which can't be had: a share to a WeChat
 * friend.
 */
package com.umeng.socialize.media;

public class WeiXinShareContent extends BaseShareContent {

    public WeiXinShareContent(UMImage image) {
        super(image);
    }
}
