/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which can't be had: one share service.
 * openShare shows the share panel (a list of the platforms its config offers); the platform the user
 * picks takes the share at once, and the listeners hear status 200 with what was posted: the text
 * set by setShareContent, or for WeChat the title, text and link of its share content.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {

    private final SocializeConfig config = new SocializeConfig();
    private final List<SnsPostListener> listeners = new ArrayList<SnsPostListener>();
    private String shareContent;
    private BaseShareContent weixinContent;
    private BaseShareContent circleContent;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareMedia(UMediaObject media) {
        if (media instanceof WeiXinShareContent) {
            weixinContent = (BaseShareContent) media;
        } else if (media instanceof CircleShareContent) {
            circleContent = (BaseShareContent) media;
        }
    }

    public void registerListener(SnsPostListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(SnsPostListener listener) {
        listeners.remove(listener);
    }

    public void openShare(Activity activity, boolean directShare) {
        SHARE_MEDIA[] platforms = config.getPlatforms().toArray(new SHARE_MEDIA[0]);
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].toString();
        }
        new AlertDialog.Builder(activity).setItems(names, new SharePanelClickListener(this, platforms)).show();
    }

    /** Posts the share to the platform and tells the listeners. */
    void post(SHARE_MEDIA platform) {
        BaseShareContent content = platform == SHARE_MEDIA.WEIXIN ? weixinContent
                : platform == SHARE_MEDIA.WEIXIN_CIRCLE ? circleContent : null;
        SocializeEntity entity = content == null ? new SocializeEntity(null, shareContent, null)
                : new SocializeEntity(content.getTitle(), content.getShareContent(), config.getTargetUrl(platform));
        for (SnsPostListener listener : new ArrayList<SnsPostListener>(listeners)) {
            listener.onStart();
            listener.onComplete(platform, 200, entity);
        }
    }
}
