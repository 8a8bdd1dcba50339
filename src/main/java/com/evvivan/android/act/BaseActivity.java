/*
 * Base for activities, giving them the shared AppMain state (API client, whitelist, sorted users),
 * a toast helper, a way to open the Instagram app, and recording of unfollows in per-account
 * history. Subclasses supply their layout through getLayoutResId.
 */
package com.evvivan.android.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.Toast;

import com.evvivan.android.R;
import com.evvivan.android.UserWhitelist;
import com.evvivan.android.history.HistoryStore;
import com.evvivan.android.services.SubscriptionActivity;

import ip.ipaclient.api.InstagramClient;
import ip.ipaclient.object.SortedUsersApiResponse;
import ip.ipaclient.object.User;

public abstract class BaseActivity extends SubscriptionActivity {

    protected PrefsStore prefs;

    /**
     * The constructor calls the abstract getLayoutResId before any subclass constructor body has
     * run, so an implementation must not depend on subclass fields.
     */
    public BaseActivity() {
        super();
        System.out.println(getLayoutResId());
        System.out.println("g34ogh83498gepras8ewrnf88u34g34oing");
    }

    public abstract int getLayoutResId();

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The intent is limited to the Instagram app package; if no such app can handle it,
     * startActivity throws and a toast asking the user to install the app is shown instead.
     */
    public void openInstagram() {
        Uri uri = Uri.parse("http://instagram.com/p/instagram");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.instagram.android");
        try {
            startActivity(intent);
        } catch (Exception e) {
            showToast(getString(R.string.install_inst));
        }
    }

    /**
     * History is kept per logged-in account id taken from the API session. Any failure along the
     * way is printed, and the unfollow is then not recorded.
     */
    public void addToHistory(User user) {
        try {
            HistoryStore store = new HistoryStore(getApplicationContext(), getApiClient().getSession().getUserId());
            store.recordUnfollow(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }


    public UserWhitelist getWhitelist() {
        return getApp().getWhitelist();
    }

    public InstagramClient getApiClient() {
        return getApp().getApiClient();
    }

    public SortedUsersApiResponse getSortedUsers() {
        return getApp().getSortedUsers();
    }

    public void setSortedUsers(SortedUsersApiResponse sortedUsers) {
        getApp().setSortedUsers(sortedUsers);
    }

    /**
     * Works only while AppMain is the app's Application class; otherwise the cast throws
     * ClassCastException.
     */
    public AppMain getApp() {
        return (AppMain) getApplication();
    }
}
