/*
 * Caches the favorite mark, icon, title and upgrade badge of an installed-app cell so that
 * getBoxAppView needs no lookups.
 */
package com.cyvolio.tvassistant;

import android.widget.ImageView;
import android.widget.TextView;

class BoxAppViewHolder {
	final AppManagerController owner;
    public TextView favorite;
    ImageView icon;
    TextView title;
    public TextView upgrade;
    
    BoxAppViewHolder(AppManagerController owner) {
        this.owner = owner;
    }
}
