/*
 * Handles a click on one row's check box: it flips that item's selected flag, then scans every
 * item in the dialog. If none remain selected, it disables the one-click setup button and greys
 * its text; otherwise it re-enables the button with the normal colour.
 */
package com.cyvolio.tvassistant.a;

import android.view.View;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.TvAssistantAplication;

class AppCheckListener implements View.OnClickListener
{
    
    final AppListAdapter adapter;
    final AppItem item;
    
    AppCheckListener(AppListAdapter inAdapter, AppItem inItem)
    {
        super();
        adapter = inAdapter;
        item = inItem;
    }

    @Override
    public void onClick(View v) {
        // The flag is toggled on its own rather than read from the clicked box, so flag and box
        // agree only because the adapter sets the box from the flag on every bind.
        if (item.selected)
        {
            item.selected = false;
        }
        else
        {
            item.selected = true;
        }
        
        boolean isAllUnselected = true;

        // The scan stops at the first selected item, and an empty list leaves isAllUnselected
        // true, which disables the button.
        for (AppItem appItem : adapter.dialog.appItems)
        {
            if(appItem.selected)
            {
                isAllUnselected = false;
                break;
            }
        }
        if (isAllUnselected){
            adapter.dialog.oneClickSetupButton.setEnabled(false);
            adapter.dialog.oneClickSetupButton.setTextColor(TvAssistantAplication.getInstance().getResources().getColor(R.color.disable_btn_color));
        }else{
            adapter.dialog.oneClickSetupButton.setEnabled(true);
            adapter.dialog.oneClickSetupButton.setTextColor(TvAssistantAplication.getInstance().getResources().getColor(R.color.common_dialog_top_separator));
        }
    }
    
    
}
