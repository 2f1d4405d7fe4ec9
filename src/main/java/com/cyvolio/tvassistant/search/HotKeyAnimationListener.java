/*
 * Runs a hot-keyword search once the tapped keyword's animation ends, then records the keyword in
 * the search history.
 */
package com.cyvolio.tvassistant.search;

import android.view.View;
import android.view.animation.Animation;

import com.cyvolio.tvassistant.protocol.KeywordItem;

class HotKeyAnimationListener implements Animation.AnimationListener {

    final NewHotKeyView view;

    final View tagView;

    HotKeyAnimationListener(NewHotKeyView view, View tagView) {
        this.view = view;
        this.tagView = tagView;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // The tapped view's tag must be a KeywordItem and the hot-key view's context must be a
        // SearchIndexActivity; otherwise these casts throw ClassCastException.
        KeywordItem keyword = (KeywordItem) tagView.getTag();
        SearchIndexActivity activity = (SearchIndexActivity) view.getContext();
        activity.search(keyword.keyword, true, view.type);
        activity.saveHistory(keyword.keyword);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

}
