/*
 * Caches the icon and title views of a recommended-app cell for getRecommendView.
 */
package com.cyvolio.tvassistant;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendViewHolder {
	final AppManagerController owner;
    ImageView icon;
    TextView title;
    
    RecommendViewHolder(AppManagerController owner) {
    	this.owner = owner;
    }
}
