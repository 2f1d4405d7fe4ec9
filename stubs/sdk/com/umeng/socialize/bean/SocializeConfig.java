/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which can't be had: the platforms one
 * share service offers, and the link of each WeChat platform.
 */
package com.umeng.socialize.bean;

import android.content.Context;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class SocializeConfig {

    private final Set<SHARE_MEDIA> platforms = EnumSet.of(SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT,
            SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.EMAIL);
    private final Map<SHARE_MEDIA, String> targetUrls = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);

    public void removePlatform(SHARE_MEDIA... removed) {
        platforms.removeAll(Arrays.asList(removed));
    }

    public void supportWXPlatform(Context context, String appId, String targetUrl) {
        platforms.add(SHARE_MEDIA.WEIXIN);
        targetUrls.put(SHARE_MEDIA.WEIXIN, targetUrl);
    }

    public void supportWXCirclePlatform(Context context, String appId, String targetUrl) {
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        targetUrls.put(SHARE_MEDIA.WEIXIN_CIRCLE, targetUrl);
    }

    public Set<SHARE_MEDIA> getPlatforms() {
        return platforms;
    }

    public String getTargetUrl(SHARE_MEDIA platform) {
        return targetUrls.get(platform);
    }
}
