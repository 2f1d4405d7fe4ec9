/*
 * Caches a group row's title, arrow, check image and total size views, stored as the row's tag.
 */
package com.cyvolio.tvassistant;

import android.widget.ImageView;
import android.widget.TextView;

public class GroupViewHolder {
   public TextView arrow;
public ImageView check;
public TextView title;
public TextView totalSize;
   
   public GroupViewHolder()
   {
      super();
   }
}
