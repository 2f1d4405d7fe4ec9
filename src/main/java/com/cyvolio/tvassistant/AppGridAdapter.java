/*
 * Builds the cells of an app grid for an AdapterView. The first three positions are fixed header
 * tiles, and the owner's displayItems follow them, shifted by three. getView asks getItemViewType
 * for a type, then routes types 0 to 2 to getHeaderView, installed apps to getBoxAppView and
 * recommended entries to getRecommendView. All data comes from the AppManagerController passed in,
 * including one-shot flags that the header code clears after it starts an animation. Each built
 * view keeps its holder in its tag, so a recycled view skips inflation and lookups.
 */
package com.cyvolio.tvassistant;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socom.Log;
import com.cyvolio.tvassistant.clean.MemoryProgressBar;
import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.httpdprotocol.IconUrlBuilder;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;

/**
 * Keeps no list of its own: counts, items and header figures are read from owner on every call, so
 * changes only show when the grid asks for views again.
 */
class AppGridAdapter extends BaseAdapter {
	final AppManagerController owner;
	/**
	 * Lets only the first inflation of the header 0 tile show its figures straight away.
	 */
	private boolean firstRun = true;
	
    AppGridAdapter(AppManagerController owner) {
    	this.owner = owner;
    }
    
    /**
     * Looks up the tile's views once and stores the holder in the view tag. Header 0 puts the bar
     * in memory mode and the other headers clear it. The color rule gets the header index so it
     * can pick memory or disk drawables. The max of 100 matches the whole-number percentages the
     * callers set.
     */
    private CleanViewHolder createCleanHolder(View v, int headerView) {
        CleanViewHolder holder = new CleanViewHolder(owner);
        holder.details = (TextView) v.findViewById(R.id.details);
        holder.title = (TextView) v.findViewById(R.id.title);
        holder.label = (TextView) v.findViewById(R.id.label);
        holder.progressBar = (MemoryProgressBar) v.findViewById(R.id.MemoryProgressBar);
        if (headerView == 0) {
            holder.progressBar.setMemory(true);
        } else {
            holder.progressBar.setMemory(false);
        }
        holder.progressBar.setColorRule(new MemoryColorRule(this, headerView, holder));
        holder.progressBar.setMax(100);
        holder.needsRefresh = false;
        v.setTag(holder);
        return holder;
    }
    
    /**
     * headerView is the view type from getItemViewType, 0 to 2; position and parent are not used.
     */
    public View getHeaderView(int headerView, int position, View convertView, ViewGroup parent) {
        CleanViewHolder holder;
        View view = convertView;
        switch (headerView) {
            case 0:
                if (view == null) {
                    Log.d("ControllTVController", "0 convertview == null");
                    view = owner.inflater.inflate(R.layout.controlltv_clean, null);
                    holder = createCleanHolder(view, 0);
                    // Any later fresh inflation of this tile is marked needsRefresh, which makes
                    // the block below skip its progress and text updates.
                    if (this.firstRun) {
                        this.firstRun = false;
                    } else {
                    	holder.needsRefresh = true;
                    }

                } else {
                    holder = (CleanViewHolder) view.getTag();
                }
                if (!holder.needsRefresh) {
                    // Both percentages use cacheEnd as the whole and are truncated; for example,
                    // cacheStart 300 and cacheEnd 1200 give 25.
                    int startPercent = (int) ((owner.cacheStart * 100L) / owner.cacheEnd);
                    int endPercent = (int) ((owner.cleanedSize * 100L) / owner.cacheEnd);
                    // dataChanged requests a single animation between the two values, and clearing
                    // it stops the next redraw from restarting it. While the bar is still
                    // animating, the plain setProgress is skipped so the animation is not cut
                    // short.
                    if (owner.dataChanged) {
                        Log.d("ControllTVController", "0 setAnimProgress(" + endPercent + "," + startPercent + ")" + "  " + holder.progressBar);
                        holder.progressBar.animateProgress(endPercent, startPercent);
                        owner.dataChanged = false;
                    } else if (!holder.progressBar.isAnimating()) {
                        Log.d("ControllTVController", "0 setProgress:" + startPercent + "   " + holder.progressBar);
                        holder.progressBar.setProgress(startPercent);
                    }
                    holder.label.setText("一键加速");
                    holder.details.setText(startPercent + "%");
                }
                return view;
            case 1:
                if (view == null) {
                    Log.d("ControllTVController", "1 convertview == null");
                    view = owner.inflater.inflate(R.layout.controlltv_clean, null);
                    holder = createCleanHolder(view, 1);
                } else {
                    holder = (CleanViewHolder) view.getTag();
                }

                // A truncated share of memoryEnd; for example, 512 of 2048 gives 25. The refreshed
                // flag below follows the same one-shot pattern as header 0.
                int percent = (int) ((owner.memoryStart * 100L) / owner.memoryEnd);

                if (owner.refreshed) {
                    holder.progressBar.setAnimProgress(percent);
                    owner.refreshed = false;
                } else if (!holder.progressBar.isAnimating()) {
                    holder.progressBar.setProgress(percent);
                }
                holder.label.setText("存储空间");
                holder.details.setText(FileSizeFormatter.formatProgressSize(owner.memoryStart, owner.memoryEnd));
                return view;
            case 2:
                if (view == null) {
                    Log.d("ControllTVController", "2 convertview == null");
                    view = owner.inflater.inflate(R.layout.controlltv_clean, null);

                    holder = createCleanHolder(view, 2);
                } else {
                    holder = (CleanViewHolder) view.getTag();
                }

                SpannableString content;
                String text;
                // Precedence: installingTasks, then upgradableApps, then the installedApps count.
                if (owner.installingTasks.size() != 0) {
                	text = "" + owner.installingTasks.size();
                    content = new SpannableString(text + "项安装");
                } else if (owner.upgradableApps.size() != 0) {
                	text = "" + owner.upgradableApps.size();
                    content = new SpannableString(text + "项升级");
                } else {
                	text = "" + owner.installedApps.size();
                    content = new SpannableString(text + "款应用");
                }

                // Only the leading count digits are colored; for example, "12" gets a span from 0
                // to 2. 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                content.setSpan(new ForegroundColorSpan(Color.RED), 0, text.length(), 17);
                holder.label.setText("应用管理");
                holder.title.setBackgroundResource(R.drawable.controlltv_appmanager);

                holder.details.setText(content);
                return view;
            // getView never reaches this case, because it only passes types 0 to 2 here; the
            // convertView is returned unchanged.
            default:
                return view;
        }
    }

    public View getBoxAppView(int position, View convertView, ViewGroup parent) {
    	BoxAppViewHolder holder;
        if (convertView == null) {
            convertView = owner.inflater.inflate(R.layout.controlltv_boxapp, null);
            holder = new BoxAppViewHolder(owner);
            holder.favorite = (TextView)convertView.findViewById(R.id.favorite);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.appTitle);
            holder.upgrade = (TextView)convertView.findViewById(R.id.upgrade);
            convertView.setTag(holder);
        } else {
            holder = (BoxAppViewHolder) convertView.getTag();
        }
        
        // The position is type 3, so the cast relies on the item being a core AppInfo.
        AppInfo info = (AppInfo) this.getItem(position);
        ImageLoader.getInstance().displayImage(IconUrlBuilder.getIconUrl(owner.activity, info), holder.icon);
        holder.title.setText(info.appName);
        if (info.favorite) {
        	holder.favorite.setVisibility(View.VISIBLE);
        } else {
        	holder.favorite.setVisibility(View.INVISIBLE);
        }
        // The upgrade badge appears only when appInfo carries a higher versionCode than the
        // installed app, for example 12 over 10. INVISIBLE rather than GONE keeps the cell layout
        // fixed.
        if (info.appInfo != null) {
            if (info.appInfo.versionCode > info.versionCode) {
            	holder.upgrade.setVisibility(View.VISIBLE);
            } else {
            	holder.upgrade.setVisibility(View.INVISIBLE);
            }
        } else {
        	holder.upgrade.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
    
    public View getRecommendView(int position, View convertView, ViewGroup parent) {
    	RecommendViewHolder holder;
        if (convertView == null) {
            convertView = owner.inflater.inflate(R.layout.controlltv_recommendapp, null);
            holder = new RecommendViewHolder(owner);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.appTitle);
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }
        GetAppListResponse.AppInfo info = (GetAppListResponse.AppInfo) this.getItem(position);
        ImageLoader.getInstance().displayImage(info.icon, holder.icon);
        holder.title.setText(info.title);
        return convertView;
    }
    
    @Override
    public int getCount() {
        // Three header tiles always come first, so an empty list still gives 3.
        return owner.displayItems.size() + 3;
    }

    @Override
    public Object getItem(int position) {
        // Headers have no item, and later positions map back by subtracting 3; for example,
        // position 5 is displayItems index 2.
        return position < 3 ? null : owner.displayItems.get(position - 3);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    // 0-2: header tiles, 3: installed box apps, 4: recommended apps
    @Override
    public int getItemViewType(int position) {
        // With 4 installed apps, positions 3 to 6 are type 3 and positions from 7 on are type 4.
        // This split and the casts in the view methods require displayItems to list the installed
        // apps first, then the recommended ones.
        return position < 3 ? position : position < owner.installedApps.size() + 3 ? 3 : 4;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int ViewType = getItemViewType(position);
        return ViewType == 3 ? getBoxAppView(position, convertView, parent)
                : ViewType == 4 ? getRecommendView(position, convertView, parent)
                : getHeaderView(ViewType, position, convertView, parent);
    }
    
    @Override
    public int getViewTypeCount() {
        // Must match the five types 0 to 4 so that recycled views come back with the layout and
        // holder their type expects.
        return 5;
    }
}
