/*
 * Holds one category row's child views, set once by CategoryAdapter when the row is inflated and
 * reused whenever the row is recycled.
 */
package com.cyvolio.tvassistant;

import android.widget.ImageView;
import android.widget.TextView;

public class CategoryViewHolder {
    public TextView title;
    public ImageView icon;
    public TextView description;
    public TextView updateBadge;
    final CategoryController controller;

    public CategoryViewHolder(CategoryController ctrl) {
        controller = ctrl;
    }
}
