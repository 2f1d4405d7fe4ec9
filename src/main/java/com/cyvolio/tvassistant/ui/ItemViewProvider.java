/*
 * Supplies the view to show at a list position, given convertView.
 */
package com.cyvolio.tvassistant.ui;

import android.view.View;

//获取item的view
public interface ItemViewProvider {
	View getItemView(View convertView, int position);
}
