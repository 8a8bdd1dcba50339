/*
 * Pairs a User with the Date of the unfollow; nothing is checked, so either field stays null until
 * it is set.
 */
package com.data;

import ip.ipaclient.object.User;

import java.util.Date;

/**
 * One unfollow in the history: HistoryStore keeps each as one JSON line.
 */
public class HistItem {

    private User user;
    private Date unfollowDate;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Date getUnfollowDate() {
        return unfollowDate;
    }

    public void setUnfollowDate(Date unfollowDate) {
        this.unfollowDate = unfollowDate;
    }
}
