/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which can't be had: the title, text and
 * image of a share to one platform.
 */
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {

    private String title;
    private String shareContent;

    BaseShareContent(UMImage image) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }
}
