/*
 * Adapter over CategoryController.categories, which it reads directly for the count and the items,
 * so the controller calls notifyDataSetChanged after changing that list. getView reuses rows
 * through a CategoryViewHolder kept as the view's tag and fills in the title, description, update
 * badge and an icon loaded by Universal Image Loader.
 */
package com.cyvolio.tvassistant;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.tvassistant.protocol.AppCategoryInfo;

class CategoryAdapter extends BaseAdapter {
    final CategoryController controller;

    CategoryAdapter(CategoryController ctrl) {
        super();
        controller = ctrl;
    }

    @Override
    public int getCount() {
        return controller.categories.size();
    }

    @Override
    public Object getItem(int pos) {
        return controller.categories.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids change whenever the list changes.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // A new row looks up its four child views once; recycled rows get them back from the tag.
        if (convertView == null) {
            convertView = controller.inflater.inflate(
                    R.layout.category_info_item, null);
            holder = new CategoryViewHolder(controller);
            convertView.setTag(holder);

            holder.title = (TextView) convertView.findViewById(R.id.category);
            holder.icon = (ImageView) convertView.findViewById(R.id.banner);
            holder.description = (TextView) convertView
                    .findViewById(R.id.description);
            holder.updateBadge = (TextView) convertView
                    .findViewById(R.id.updateNum);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        AppCategoryInfo category = (AppCategoryInfo) getItem(pos);

        holder.title.setText(category.title);
        // Sets the placeholder first, so a recycled row doesn't keep the previous category's image
        // while the new icon loads.
        holder.icon.setImageResource(R.drawable.default_img);

        // The badge shows updateNum only for categories not marked hidden whose count is above
        // zero, so a count of 3 shows "3"; INVISIBLE keeps the badge's space in the layout.
        if (!category.hidden) {
            if (category.updateNum > 0) {
                holder.updateBadge.setVisibility(View.VISIBLE);
                holder.updateBadge.setText(category.updateNum + "");
            } else
                holder.updateBadge.setVisibility(View.INVISIBLE);
        } else {
            holder.updateBadge.setVisibility(View.INVISIBLE);
        }
        holder.description.setText(category.description);

        ImageLoader.getInstance().displayImage(category.icon, holder.icon,
                controller.displayOptions);
        return convertView;
    }
}
