/*
 * Gives a progress bar a color for each fill ratio and, when the color changes, swaps the tile's
 * title background to match. Header 0 uses the memory drawables, header 1 uses the disk drawables,
 * and any other header keeps its own background.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.clean.ProgressColorRule;

class MemoryColorRule implements ProgressColorRule {
	final AppGridAdapter adapter;
	final int type;
	final CleanViewHolder holder;
	
	MemoryColorRule(AppGridAdapter adapter, int headerView, CleanViewHolder holder) {
		this.adapter = adapter;
		this.type = headerView;
		this.holder = holder;
	}
	
	@Override
	public int getLevel(float ratio) {
		int color;
		// Ratios outside 0 to 1 get a separate color that no case in onLevelChanged matches, so
		// the title background stays as it was.
		if (ratio < 0.0f || ratio > 1.0f) {
			color = 0xFFFF0000;
		} else if (ratio < 0.3) {
			color = 0xFF0079FF;
		} else if (ratio < 0.6) {
			color = 0xFF4FB816;
		} else if (ratio < 0.9) {
			color = 0xFFFF6C10;
		} else {
			color = 0xFFFF3D3D;
		}
		return color;
	}

	@Override
	public void onLevelChanged(int oldColor, int newColor) {
		// The four band colors select drawables 1 to 4 in band order; oldColor is not used.
		if (type == 0) {
            switch (newColor) {
                case 0xFF0079FF:
                    holder.title.setBackgroundResource(R.drawable.controlltv_memory1);
                    break;
                case 0xFF4FB816:
                    holder.title.setBackgroundResource(R.drawable.controlltv_memory2);
                    break;
                case 0xFFFF3D3D:
                    holder.title.setBackgroundResource(R.drawable.controlltv_memory4);
                    break;
                case 0xFFFF6C10:
                    holder.title.setBackgroundResource(R.drawable.controlltv_memory3);
                    break;
                default:
                    break;
            }
        } else if (type == 1) {
            switch (newColor) {
                case 0xFF0079FF:
                    holder.title.setBackgroundResource(R.drawable.controlltv_disk1);
                    break;
                case 0xFF4FB816:
                    holder.title.setBackgroundResource(R.drawable.controlltv_disk2);
                    break;
                case 0xFFFF3D3D:
                    holder.title.setBackgroundResource(R.drawable.controlltv_disk4);
                    break;
                case 0xFFFF6C10:
                    holder.title.setBackgroundResource(R.drawable.controlltv_disk3);
                    break;
                default:
                    break;
            }
        }
	}
}
