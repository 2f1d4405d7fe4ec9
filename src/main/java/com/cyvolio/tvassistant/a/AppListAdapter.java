/*
 * Feeds the dialog's app items to its list view, one row per item, and reuses recycled row views
 * through a view holder stored in the view tag. Each bind loads the icon through the image loader,
 * fills in the title and brief, sets the check box from the item's flag and attaches a listener
 * for that item.
 */
package com.cyvolio.tvassistant.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.tvassistant.R;

class AppListAdapter extends BaseAdapter
{
    
    final AppRecommendDialog dialog;
    
    AppListAdapter(AppRecommendDialog dialog)
    {
        this.dialog = dialog;
    }
    
    public int getCount()
    {
        // A null list counts as zero rows.
        return dialog.appItems != null ? dialog.appItems.size() : 0;
    }
    
    public Object getItem(int position)
    {
        return dialog.appItems.get(position);
    }
    
    public long getItemId(int position)
    {
        return position;
    }
    
    public View getView(int position, View view, ViewGroup viewgroup)
    {
        if (view == null) {
            view = dialog.layoutInflater.inflate(R.layout.hot_applist_item, null);
            ViewHolder viewHolder = dialog.createViewHolder(view);
            view.setTag(viewHolder);
        } 
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        AppItem appItem = (AppItem) dialog.appItems.get(position);
        ImageLoader.getInstance().displayImage(appItem.appInfo.icon, viewHolder.iconView, dialog.imageOptions);
        viewHolder.titleView.setText(appItem.appInfo.title);
        viewHolder.briefView.setText(appItem.appInfo.brief);
        viewHolder.checkBox.setChecked(appItem.selected);
        // A new listener is attached on every bind because a recycled row can move to another
        // item, and a listener kept from the earlier bind would toggle the wrong one.
        viewHolder.checkBox.setOnClickListener(new AppCheckListener(this, appItem));
        return view;
    }
}
