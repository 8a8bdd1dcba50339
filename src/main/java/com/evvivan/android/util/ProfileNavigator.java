/*
 * Sends a User to their profile page by username, preferring one installed app and otherwise any
 * handler of the address.
 */
package com.evvivan.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import ip.ipaclient.object.User;

public class ProfileNavigator {

    /**
     * Opens the user's profile in the Instagram app, or at the same address in any other app
     * (a browser) when the Instagram app is missing.
     */
    public static void openProfile(Activity activity, User user) {
        Uri uri = Uri.parse("http://instagram.com/" + user.getUsername());
        Intent profile = new Intent(Intent.ACTION_VIEW, uri);
        // With a package set, startActivity throws ActivityNotFoundException when that app is
        // absent; the retry drops the package and lets the system choose.
        profile.setPackage("com.instagram.android");
        try {
            activity.startActivity(profile);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
