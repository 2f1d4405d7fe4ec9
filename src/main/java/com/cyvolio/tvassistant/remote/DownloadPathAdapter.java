/*
 * Backs the download-path popup list, where each row shows one path string, and tapping a row
 * hands its index to the settings screen's handler through PathItemClickListener. Rows are
 * recycled with a PathViewHolder kept in the view tag, so only newly inflated rows look up their
 * TextView.
 */
package com.cyvolio.tvassistant.remote;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;

import java.util.ArrayList;

class DownloadPathAdapter extends BaseAdapter {
    private ArrayList<String> pathList = new ArrayList<String>();
    private Activity hostActivity = null;
    Handler handler;
    final RemoteDownloadTaskSettingActivity activity;
    
    public DownloadPathAdapter(RemoteDownloadTaskSettingActivity activity, final Activity hostActivity,
            Handler handler, ArrayList newPathList) {
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.handler = handler;
        // The caller's list is kept as given, not copied, so later changes to it show once the
        // adapter is told its data changed.
        this.pathList = newPathList;
    }

    @Override
    public int getCount() {
        return pathList.size();
    }

    @Override
    public Object getItem(int position) {
        return pathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PathViewHolder holder;
        if (convertView == null) {
            holder = new PathViewHolder(activity);
            convertView = LayoutInflater.from(hostActivity).inflate(
                    R.layout.remote_download_path_popup_item, null);
            holder.text = (TextView) convertView.findViewById(R.id.rs_download_path_item);
            convertView.setTag(holder);
        } else {
            holder = (PathViewHolder) convertView.getTag();
        }
        holder.text.setText(pathList.get(position));
        // A fresh listener is set on every bind, because a recycled row may now sit at a different
        // position than the one it was created for.
        convertView.setOnClickListener(new PathItemClickListener(this, position));
        return convertView;
    }

}
