/*
 * Handles a tap on a file's check image in the cleaning result list. It flips that file's
 * selection, adjusts the running selected size of its group and recomputes whether the whole group
 * is checked. Group index 0 works on the media list and counters, 1 on the apk list and 2 on the
 * large file list; any other index only toggles the file. After the switch it asks the activity to
 * refresh the selected total and redraw the list, so group headers pick up the new checked flag.
 */
package com.cyvolio.tvassistant;

import android.view.View;
import android.widget.ImageView;

import com.cyvolio.tvassistant.socket.io.messages.data.FileInfo;

import java.util.Iterator;

class ChildCheckListener implements View.OnClickListener {
  final CleanResultAdapter adapter;
  final FileInfo info;
  final int groupIndex;

  ChildCheckListener(CleanResultAdapter adapter, FileInfo info, int groupIndex)
  {
    this.adapter = adapter;
    this.info = info;
    this.groupIndex = groupIndex;
  }

  public void onClick(View view)
  {
	 
    // The tag must hold a Boolean giving the image's current state, or the cast throws. The image
    // is drawn from the inverted tag while the file flag is inverted on its own, so the two agree
    // only while the tag matches info.selected.
    boolean booleanValue = ((Boolean)view.getTag()).booleanValue();
    
    adapter.activity.setCheckImage((ImageView)view, !booleanValue);
    info.selected = !info.selected;
   
    switch (groupIndex) {
    case 0:
    	 
         // The same getSize value is added on select and subtracted on deselect, so toggling a 5
         // MB file on and off returns mediaSize to where it started.
         if (info.selected)
           adapter.activity.mediaSize += info.getSize();
         else
           adapter.activity.mediaSize -= info.getSize();
         
         // A group counts as checked only when every file in its list is selected, and the scan
         // stops at the first unselected one. Deselecting a file clears the flag without scanning,
         // since the group can no longer be complete.
         if (info.selected) {
           adapter.activity.mediaChecked = true;
           Iterator iterator = adapter.activity.mediaFiles.iterator();
           
           while(iterator.hasNext())
           {
        	   
             if (!((FileInfo)iterator.next()).selected)
             {
               adapter.activity.mediaChecked = false;
               break;
             }
           }
          
           
         
         } 
         else
         {
           adapter.activity.mediaChecked = false;
         }
    	break;
    case 1:
    	 
         // The apk flag is cleared first, then set again by the same all-selected scan used for
         // media.
         adapter.activity.apkChecked = false;
         if (info.selected)
           adapter.activity.apkSize += info.getSize();
         else
           adapter.activity.apkSize -= info.getSize();
         
         if (info.selected) {
           adapter.activity.apkChecked = true;
           Iterator iterator = adapter.activity.apkFiles.iterator();
           
           while(iterator.hasNext())
           {
        	   
             if (!((FileInfo)iterator.next()).selected)
             {
               adapter.activity.apkChecked = false;
               break;
             }
           }
          
           
         
         } 
         else
         {
           adapter.activity.apkChecked = false;
         }
    
      break;
    case 2:
    	 
         if (info.selected)
           adapter.activity.largeFileSize += info.getSize();
         else
           adapter.activity.largeFileSize -= info.getSize();
         
         if (info.selected) {
           adapter.activity.largeFileChecked = true;
           Iterator iterator = adapter.activity.largeFiles.iterator();
           
           while(iterator.hasNext())
           {
        	   
             if (!((FileInfo)iterator.next()).selected)
             {
               adapter.activity.largeFileChecked = false;
               break;
             }
           }
          
           
         
         } 
         else
         {
           adapter.activity.largeFileChecked = false;
         }
    
    	break;
    }
    // Runs after every group branch, so the overall total and the list redraw also follow toggles
    // for an unknown group index.
    adapter.activity.updateSelectedTotal();
    adapter. activity.adapter .  notifyDataSetChanged();

  
   }
}
