/*
 * Supplies the unfollower list for the unfollowers tab, read from the sorted-users response held
 * by the main activity; row binding is inherited from UnfollowAdapter and uses the ro_unfollo row
 * layout.
 */
package com.evvivan.android.a.b;

import com.evvivan.android.R;
import com.evvivan.android.list.UnfollowAdapter;
import com.evvivan.android.act.MainActivity;

import ip.ipaclient.object.User;

import java.util.List;

public class UnfollowersAdapter extends UnfollowAdapter {

    public UnfollowersAdapter(MainActivity activity) {
        super(activity, R.layout.ro_unfollo);
        this.activity = activity;
    }

    /**
     * Returns null when no sorted response is loaded yet, because the resulting exception is
     * swallowed.
     */
    @Override
    public List<User> getUsers() {
        try {
            return activity.getSortedUsers().getUnfollowers();
        } catch (Exception e) {}
        return null;
    }

    @Override
    public int getUserCount() {
        return 0;
    }
}
