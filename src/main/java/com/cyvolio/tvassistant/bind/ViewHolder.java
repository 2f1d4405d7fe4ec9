/*
 * Caches the four child views of a device row, found once by id when the row is inflated, so
 * getView can refill them without further lookups.
 */
package com.cyvolio.tvassistant.bind;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;

class ViewHolder {
    ImageView icon;
    TextView title;
    TextView status;
    TextView bindButton;
    
    public ViewHolder(View view) {
        icon = (ImageView) view.findViewById(R.id.box_icon);
        title = (TextView) view.findViewById(R.id.box_title);
        status = (TextView) view.findViewById(R.id.bind_status);
        bindButton = (TextView) view.findViewById(R.id.bind_btn);
    }
}
