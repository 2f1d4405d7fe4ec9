/*
 * Serves both the main ViewPager and its tab indicator from the activity's pageViews and its title
 * and count arrays. Pages are prebuilt views that instantiateItem adds and destroyItem removes,
 * and each view is its own key. Tab views show the title, a count badge when the count is nonzero,
 * and a new-tab image on the second-to-last tab until the third-tab flag is set. Debug mode
 * switches both titles and counts to their debug arrays.
 */
package com.cyvolio.tvassistant;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.ui.ItemViewProvider;

class MainTabPagerAdapter extends PagerAdapter implements ItemViewProvider {

    final MainActivity activity;

    MainTabPagerAdapter(MainActivity activity) {
        this.activity = activity;
    }

    public void bindTabView(View view, final int position) {
        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        TextView countTextView = (TextView) view.findViewById(R.id.count);
        ImageView newTabImageView = (ImageView) view.findViewById(R.id.newTab);
        // Reset first, since a recycled view may still show the image from another position.
        newTabImageView.setVisibility(View.GONE);

        int[] someCount = null;
        if (SettingsManager.getInstance().isDebugEnabled()) {
            someCount = activity.debugTabCounts;
        } else {
            someCount = activity.tabCounts;
        }
        // Missing or out-of-range counts read as 0, which hides the badge; e.g. position 5 with
        // four counts gives 0.
        final int count = someCount != null && position >= 0 && position < someCount.length ? someCount[position]
                : 0;
        if (count == 0) {
            countTextView.setVisibility(View.GONE);
        } else {
            countTextView.setVisibility(View.VISIBLE);
            countTextView.setText("" + count);
        }

        // With four counts this picks position 2; the new-tab image then takes the place of the
        // count badge.
        if (someCount != null && position == someCount.length - 2
                && !SettingsManager.getInstance().isThirdTabShowed()) {
            newTabImageView.setVisibility(View.VISIBLE);
            countTextView.setVisibility(View.GONE);
        }

        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(getPageTitle(position));
    }

    @Override
    public View getItemView(View convertView, int position) {
        View view = convertView;
        if (view == null) {
            view = activity.inflater.inflate(R.layout.indicator_item, null);
        }
        bindTabView(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.pageViews.get(position));
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (SettingsManager.getInstance().isDebugEnabled()) {
            // Unlike the counts, titles have no bounds check, so each title array must be at least
            // as long as pageViews.
            return activity.debugTabTitles[position];
        }
        return activity.tabTitles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
