/*
 * Dismisses a guide overlay on tap: it removes the tinted background and all guide images, stores
 * the tag as shown so showGuideImage skips it later, and clears the flag so another overlay may be
 * shown.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.a.GuideUtil;

class GuideBgClickListener implements View.OnClickListener {
    final String guideTag;
    final BaseGuideActivity activity;

    GuideBgClickListener(final BaseGuideActivity baseGuideActivity, final String guideTag) {

        this.activity = baseGuideActivity;
        this.guideTag = guideTag;
    }

    @Override
    public void onClick(final View view) {
        this.activity.frameLayout.removeView(this.activity.bgView);
        this.activity.removeAllGuideImages();
        GuideUtil.markGuideShown(this.activity.getApplicationContext(), this.guideTag);
        this.activity.showGuideing = false;
    }
}
