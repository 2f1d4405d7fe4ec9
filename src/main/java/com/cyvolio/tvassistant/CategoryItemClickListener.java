/*
 * On a category click it reports a statistics event with the category id, opens that category's
 * app list, hides the row's update badge at once and marks the category hidden in the cache
 * through onCategoryClicked.
 */
package com.cyvolio.tvassistant;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.tvassistant.stat.StatEvents;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryController controller;

    CategoryItemClickListener(CategoryController ctrl) {
        controller = ctrl;
    }

    @Override
    public void onItemClick(AdapterView<?> list, View view, int pos, long id) {
        StatEvents.reportClickMarketCategory(controller.activity,
                controller.categories.get(pos).categoryId + "");
        controller.openCategory(controller.categories.get(pos));
        view.findViewById(R.id.updateNum).setVisibility(View.INVISIBLE);
        controller.onCategoryClicked(pos);
    }
}
