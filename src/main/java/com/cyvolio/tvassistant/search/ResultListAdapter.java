/*
 * Adapts the controller's result list into rows of two kinds. Entries with a null resource id
 * become site header rows that show only a title; the others become resource rows with a poster,
 * name, size and action buttons. Rows are recycled through holders stored in each view's tag, and
 * click listeners are rebuilt on every bind, so each one refers to the row's current item.
 */
package com.cyvolio.tvassistant.search;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyvolio.downloadprovider.androidutil.DensityUtil;
import com.cyvolio.downloadprovider.util.FileSizeFormatter;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.protocol.SearchResourceResponse;
import com.cyvolio.tvassistant.setting.SettingsManager;

/**
 * 将搜索结果显示到ListView的Adapter类。
 *
 */
@SuppressLint("InflateParams")
public class ResultListAdapter extends BaseAdapter {
    final SearchController controller;

	public ResultListAdapter(SearchController searchController) {
		controller = searchController;
	}

	@Override
	public int getCount() {
        return controller.results.size();
	}

	@Override
	public Object getItem(int position) {
		return controller.results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep the list from handing a recycled site row to a resource item, or the
		// reverse; getItemViewType returns 0 or 1 to match.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		SearchResourceResponse.Resource resItem = controller.results.get(position);
        // Only a null id marks a site row (type 0); any id, even an empty string, gives a resource
        // row (type 1).
        return resItem.getResource_id() == null ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SearchResourceResponse.Resource item;

		SiteViewHolder siteViewHolder = null;
		ResourceViewHolder2 resViewHolder = null;
		
		int viewType = getItemViewType(position);

		if (convertView == null) {
			if (viewType == 0) {
				// Inflating with a null parent means the list applies its own layout params to the
				// row.
				convertView = controller.inflater.inflate(R.layout.search_resourcesite_item,null);
				siteViewHolder = new SiteViewHolder(controller, convertView);
				convertView.setTag(siteViewHolder);
			} else {
				convertView = controller.inflater.inflate(R.layout.search_resource_item,null);
				resViewHolder = new ResourceViewHolder2(controller, convertView);
				convertView.setTag(resViewHolder);
			}
		} else {
			if (viewType == 0) {
				siteViewHolder = (SiteViewHolder) convertView.getTag();
			} else {
				resViewHolder = (ResourceViewHolder2) convertView.getTag();
				// Only recycled resource rows have their poster reset to 60 dp each way, converted
				// to pixels for the screen density, before the new image loads; freshly inflated
				// rows keep the layout's size.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) resViewHolder.imageView.getLayoutParams();
				params.width = DensityUtil.dip2px(controller.activity, 60f);
				params.height = DensityUtil.dip2px(controller.activity, 60f);
				resViewHolder.imageView.setLayoutParams(params);
			}
		}

        item = (SearchResourceResponse.Resource) getItem(position);
		
		if (viewType == 0) {
			siteViewHolder.siteNameView.setText(item.getTitle());
		} else {
			// The options show the movie icon while loading and on failure, and cache the image in
			// memory and on disc; they are built again on each bind.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.lixian_movie_icon)
					.showImageOnFail(R.drawable.lixian_movie_icon)
					.cacheInMemory()
					.cacheOnDisc()
					.build();
            controller.imageLoader.displayImage(item.getPoster(), resViewHolder.imageView,options,new ImageSizeListener(this));
            resViewHolder.nameView.setText(item.getTitle());

			resViewHolder.sizeView.setText(FileSizeFormatter.formatSize(item.getFile_size(), 1));

			// An item with more than one file shows only the More button. A single-file item shows
			// Download, and shows Play and the separator only while settings report availability.
			if (item.getCount() > 1) {
				resViewHolder.downloadView.setVisibility(View.GONE);
				resViewHolder.separatorView.setVisibility(View.GONE);
				resViewHolder.playView.setVisibility(View.GONE);
				resViewHolder.moreView.setVisibility(View.VISIBLE);
				resViewHolder.moreView.setOnClickListener(new ResourceClickListener(this, item));
			} else {
				if (SettingsManager.getInstance().isAvailable()) {
					resViewHolder.separatorView.setVisibility(View.VISIBLE);
					resViewHolder.playView.setVisibility(View.VISIBLE);
					resViewHolder.playView.setOnClickListener(new DownloadClickListener(this, item));
				} else {
					resViewHolder.separatorView.setVisibility(View.GONE);
					resViewHolder.playView.setVisibility(View.GONE);
				}
				resViewHolder.downloadView.setVisibility(View.VISIBLE);
				resViewHolder.moreView.setVisibility(View.GONE);
				resViewHolder.downloadView.setOnClickListener(new ResourceSelectListener(this, item));
			}
		}

		return convertView;
	}
}
