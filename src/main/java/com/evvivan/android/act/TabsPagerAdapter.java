/*
 * Pager adapter for the two main tabs: index 0 builds an UnfollowersFragment and index 1 a
 * RecentFragment. Tab titles append the current list sizes read from AppMain. getItemPosition
 * returns POSITION_NONE, so notifyDataSetChanged rebuilds the pages and the titles pick up fresh
 * counts.
 */
package com.evvivan.android.act;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.evvivan.android.R;
import com.evvivan.android.a.a.RecentFragment;
import com.evvivan.android.a.b.UnfollowersFragment;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    private AppMain app;

    public TabsPagerAdapter(FragmentManager fm, AppMain app) {
        super(fm);
        this.app = app;
        System.out.println("ergj8349tg8nw4igl5gwp4509g8hwgisu"+"bg"+"lw"+"rt"+"gb"+"ul"+"45igh"+"wl"+"erg8b"+"wbgwunlwni8whlgi5uwb5"+"4lgwi"+"jbg"+"5"+"lw4"+"5u"+"b"+"t"+"w"+"l"+"4ih4igwuerngslkjgserlkjgbserler");
    }

    /**
     * An index other than 0 or 1 returns null; getCount keeps the pager to those two.
     */
    @Override
    public Fragment getItem(int index) {
        switch (index) {
            case 0:
                return new UnfollowersFragment();
            case 1:
                return new RecentFragment();
        }
        return null;
    }
    public Context getAppContext() {
        return app.getApplicationContext();
    }
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the ViewPager that every existing page is stale, so the pages are recreated on
        // each data change instead of being kept.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return getAppContext().getString(R.string.tab_unfollowers_title) + formatCount(unfollowerCount());
        } else if (position == 1) {
            return getAppContext().getString(R.string.tab_recent) + formatCount(recentCount());
        }
        // Only positions 0 and 1 get a title; any other position gets an empty string.
        return "";
    }

    /**
     * A count of 12 gives " (12)", which is appended to the localized tab name.
     */
    private String formatCount(int count) {
        return " (" + count + ")";
    }


    /**
     * If no sorted response is loaded yet, or its list is null, the exception is caught and the
     * count shows as 0.
     */
    private int unfollowerCount() {
        try {
            return app.getSortedUsers().getUnfollowers().size();
        } catch (Exception e) {}
        return 0;
    }
    /**
     * If the recent list is null, as before any users were added or after clearRecentUsers, the
     * exception is caught and the count shows as 0.
     */
    private int recentCount() {
        try {
            return app.getRecentUsers().size();
        } catch (Exception e) {}
        return 0;

    }
}
