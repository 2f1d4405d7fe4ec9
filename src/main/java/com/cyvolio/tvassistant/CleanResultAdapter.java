/*
 * Feeds an expandable list with three fixed groups whose children come from the activity's
 * fileLists arrays. Each group position is mapped through activity.identity to an index into
 * fileLists. That same index is passed to the child click listener and to bindGroup, so rows,
 * sizes and checks stay tied to one list. Child rows bind name, formatted size and check image
 * from a FileInfo, while group rows hand all binding to the activity.
 */
package com.cyvolio.tvassistant;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.tvassistant.socket.io.messages.data.FileInfo;

import java.util.List;

class CleanResultAdapter extends BaseExpandableListAdapter {
    final CleanActivity activity;

    CleanResultAdapter(CleanActivity activity) {
        this.activity = activity;
    }

    /**
     * identity must return a valid index into fileLists, otherwise the array access throws.
     */
    private List getGroupItems(int groupPosition) {
        int groupIndex = activity.identity(groupPosition);
        return activity.fileLists[groupIndex];
    }

    public Object getChild(int groupPosition, int childPosition) {
        return getGroupItems(groupPosition).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Example: group 2, child 7 gives 2007; ids stay distinct only while each group has fewer
        // than 1000 children.
        return (1000 * groupPosition) + childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        FileInfo fileInfo;
        // A new row is inflated and its views cached in a holder on the tag; a recycled row reuses
        // that holder.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.clean_scanresult_child, null);
            holder = new ChildViewHolder(this.activity);
            holder.title = ((TextView) convertView.findViewById(R.id.title));
            holder.size = ((TextView) convertView.findViewById(R.id.size));
            holder.check = ((ImageView) convertView.findViewById(R.id.check));
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        fileInfo = (FileInfo) getChild(groupPosition, childPosition);
        holder.title.setText(fileInfo.getName());
        holder.size.setText(CleanActivity.formatSize(fileInfo.getSize(), 1));
        // The check image is reset on every bind, because a recycled row may still show another
        // file's state.
        activity.setCheckImage(holder.check, fileInfo.selected);
        int groupIndex = activity.identity(groupPosition);
        // A fresh listener replaces the old one on each bind, so a tap on a recycled row acts on
        // the file it now shows.
        holder.check.setOnClickListener(new ChildCheckListener(this, fileInfo, groupIndex));
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        return getGroupItems(groupPosition).size();
    }

    public Object getGroup(int groupPosition) {
        return getGroupItems(groupPosition);
    }

    public int getGroupCount() {
        // Fixed at three regardless of content; an empty file list still yields a group, just with
        // zero children.
        return 3;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.clean_scanresult_group, null);
            holder = new GroupViewHolder();
            holder.title = ((TextView) convertView.findViewById(R.id.groupTitle));
            holder.arrow = ((TextView) convertView.findViewById(R.id.arrow));
            holder.check = ((ImageView) convertView.findViewById(R.id.check));
            holder.totalSize = ((TextView) convertView.findViewById(R.id.totalSize));
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        int groupIndex = activity.identity(groupPosition);
        activity.bindGroup(convertView, false, holder, groupIndex, groupPosition);
        return convertView;
    }

    public boolean hasStableIds() {
        // With unstable ids the list does not rely on ids surviving across data changes.
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows themselves are never selectable; selection changes only through the check image's
        // own listener.
        return false;
    }
}
