/*
 * Application object that holds the state shared across screens: the API client and whitelist
 * created in onCreate, the latest sorted-users response, and the recent users list. Activities
 * reach it through BaseActivity.getApp, and adapters and the tab pager read from it, so a value
 * set here is seen by all of them.
 */
package com.evvivan.android.act;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.evvivan.android.UserWhitelist;

import ip.ipaclient.api.InstagramClient;
import ip.ipaclient.object.SortedUsersApiResponse;
import ip.ipaclient.object.User;

import java.util.List;

public class AppMain extends MultiDexApplication {

    private UserWhitelist whitelist;
    private InstagramClient apiClient;
    private SortedUsersApiResponse sortedUsers;
    private List<User> recentUsers, unfollowers;

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("genjrgj93849g394guernogvesenlg934g");
        apiClient = InstagramClient.getInstance(getApplicationContext());
        whitelist = new UserWhitelist(getApplicationContext());
    }

    public List<User> getRecentUsers() {
        return recentUsers;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    public void clearRecentUsers() {
        recentUsers = null;
    }

    /**
     * Null or empty input is ignored. The first non-empty list is kept by reference, so it must
     * support add. Each later user not already present (by equals) goes to the front: with [a]
     * stored, adding [b, c] gives [c, b, a].
     */
    public void addRecentUsers(List<User> users) {
        if (users != null && users.size() > 0) {
            if (recentUsers == null) {
                recentUsers = users;
            } else {
                for (User u : users) {
                    if (!recentUsers.contains(u)) {
                        recentUsers.add(0, u);
                    }
                }
            }
        }
    }

    public void setUnfollowers(List<User> unfollowers) {
        this.unfollowers = unfollowers;
    }

    public UserWhitelist getWhitelist() {
        return whitelist;
    }

    public InstagramClient getApiClient() {
        return apiClient;
    }

    public SortedUsersApiResponse getSortedUsers() {
        return sortedUsers;
    }

    public void setSortedUsers(SortedUsersApiResponse sortedUsers) {
        this.sortedUsers = sortedUsers;
    }
}
