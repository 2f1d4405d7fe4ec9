/*
 * Caches the title, size and check views of one child row, so a recycled row skips repeated view
 * lookups.
 */
package com.cyvolio.tvassistant;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
  public TextView size;

public TextView title;
public ImageView check;
final CleanActivity activity;

  ChildViewHolder(CleanActivity activity)
  {
    this.activity = activity;
  }
}
