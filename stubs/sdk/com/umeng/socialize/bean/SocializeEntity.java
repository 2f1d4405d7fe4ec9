/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which can't be had: what one share posted
 * to its platform, handed to the share listeners.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String title;
    private final String shareContent;
    private final String targetUrl;

    public SocializeEntity(String title, String shareContent, String targetUrl) {
        this.title = title;
        this.shareContent = shareContent;
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getShareContent() {
        return shareContent;
    }

    /** The link the shared message opens; null for a platform that got no link. */
    public String getTargetUrl() {
        return targetUrl;
    }
}
