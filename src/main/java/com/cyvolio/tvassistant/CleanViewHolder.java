/*
 * Caches the views of one header tile built by createCleanHolder. Setting needsRefresh to true
 * makes getHeaderView skip the header 0 progress and text updates.
 */
package com.cyvolio.tvassistant;

import android.widget.TextView;

import com.cyvolio.tvassistant.clean.MemoryProgressBar;

class CleanViewHolder {
	final AppManagerController owner;
    public TextView details;
    public TextView label;
    public MemoryProgressBar progressBar;
    public boolean needsRefresh;
    public TextView title;
    
    CleanViewHolder(AppManagerController owner) {
    	this.owner = owner;
    }
}
