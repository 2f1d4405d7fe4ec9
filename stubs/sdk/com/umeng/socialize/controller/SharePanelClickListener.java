/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which can't be had: a pick in the share
 * panel.
 */
package com.umeng.socialize.controller;

import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;

class SharePanelClickListener implements DialogInterface.OnClickListener {

    final UMSocialService service;
    final SHARE_MEDIA[] platforms;

    SharePanelClickListener(UMSocialService service, SHARE_MEDIA[] platforms) {
        this.service = service;
        this.platforms = platforms;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        service.post(platforms[which]);
    }
}
