/*
 * Lists media files by name from the activity's shared fileList, which QueryMediaResponseReceiver
 * refills. Rows are inflated once and recycled through a QueryMediaViewHolder kept in the view's
 * tag.
 */
package com.cyvolio.tvassistant;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvolio.tvassistant.socket.io.messages.data.FileInfo;

class QueryMediaAdapter extends BaseAdapter {

    final QueryMediaActivity activity;

    QueryMediaAdapter(QueryMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fileList.size();
    }

    @Override
    public Object getItem(int i) {
        // Reads fileList directly; the click listener uses this to fetch the FileInfo for a tapped
        // position.
        return activity.fileList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        QueryMediaViewHolder viewHolder = null;
        if (view == null) {
            view = activity.inflater.inflate(R.layout.query_media_item, null);

            viewHolder = new QueryMediaViewHolder(activity);
            viewHolder.name = (TextView) view.findViewById(R.id.name);

            view.setTag(viewHolder);
        } else {
            viewHolder = (QueryMediaViewHolder) view.getTag();
        }

        // Each element of fileList must be a FileInfo for this cast.
        FileInfo file = (FileInfo) getItem(index);
        viewHolder.name.setText(file.getName());

        return view;
    }
}
