/*
 * Keeps a set of user ids in private shared preferences, stored as decimal strings and loaded
 * lazily on first use. Each change edits the cached set and then commits the whole set back.
 */
package com.evvivan.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class UserWhitelist {

    private Context context;
    private Set<String> users;

    public UserWhitelist(Context context) {
        this.context = context;

        System.out.println(getLogText());
    }


    /**
     * Synchronized, so concurrent first calls load the set only once; later calls return the same
     * cached set that addUser and removeUser change.
     */
    private synchronized Set<String> getUsers() {
        if (users == null) {
            users = loadUsers();
        }
        return users;

    }

    private Set<String> loadUsers() {
        SharedPreferences sp = context.getSharedPreferences("trht34rh", Context.MODE_PRIVATE);
        Set<String> set = sp.getStringSet("users", new HashSet<String>());
        // The copy means edits touch a private set, not the one the preferences returned; an
        // absent key gives the empty default.
        return new HashSet<>(set);
    }


    public void addUser(long pk) {
        SharedPreferences sp = context.getSharedPreferences("trht34rh", Context.MODE_PRIVATE);

        getUsers().add(String.valueOf(pk));

        // commit writes synchronously and stores the whole set, for example ids 7 and 42 as "7"
        // and "42".
        sp.edit().putStringSet("users", getUsers()).commit();
    }


    public void removeUser(long pk) {
        SharedPreferences sp = context.getSharedPreferences("trht34rh", Context.MODE_PRIVATE);

        getUsers().remove(String.valueOf(pk));

        sp.edit().putStringSet("users", getUsers()).commit();
    }

    public boolean containsUser(long pk) {
        return getUsers().contains(String.valueOf(pk));
    }

    private String getLogText() {
        String text = "w545hthergrthb";
        return text;
    }

}
