/*
 * Caches the child views of one offline task row for LixianAdapter, so a reused row view need not
 * look them up again.
 */
package com.cyvolio.tvassistant.lixian;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class LixianItemHolder {

    final LixianAdapter owner;
    TextView titleView;
    TextView sizeView;
    TextView stateView;
    public ImageView iconView;
    public TextView actionView;
    public View separatorView;
    public TextView moreView;

    public LixianItemHolder(LixianAdapter lixianAdapter) {
        owner = lixianAdapter;
    }
}
