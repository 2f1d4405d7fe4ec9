/*
 * Row tag for DeviceListAdapter, caching the number and name text views.
 */
package com.cyvolio.testcling;

import android.widget.TextView;

class ViewHolder {
    TextView nameView;
    TextView numberView;
}
