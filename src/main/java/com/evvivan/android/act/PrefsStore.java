/*
 * Wraps one private SharedPreferences file for small app settings: a request counter, the last
 * notification time, whether the privacy notice was accepted, and an automatic feed flag. Each
 * accessor opens the file by name on every call, and each setter writes synchronously with commit.
 */
package com.evvivan.android.act;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    /**
     * Name of the single preferences file that every accessor opens.
     */
    private static final String PREFS_NAME = "hrthe".trim() + "657u6h98rsg";

    private Context context;
    
    /**
     * Constructing a store seeds the last notification time with the current time when none is
     * stored (it reads as 0), so later reads count from first creation rather than from zero.
     */
    public PrefsStore(Context context) {
        this.context = context;

        if (getLastNotifTime() == 0) {
            setLastNotifTime(System.currentTimeMillis());
        }
    }
    public int getRequestCount() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt("rrcount", 0);
    }

    private void setRequestCount(int count) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("rrcount", count);
        editor.commit();
    }

    /**
     * Starts from 0 when nothing is stored, so the first call stores 1.
     */
    public void incrementRequestCount() {
        setRequestCount(getRequestCount() + 1);
    }


    /**
     * Returns 0 when the value was never set, which is the case the constructor checks for.
     */
    public long getLastNotifTime() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong("lastNotifT", 0);
    }

    public void setLastNotifTime(long time) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("lastNotifT", time);
        editor.commit();
    }


    /**
     * Defaults to false until acceptPrivacy has been called once; nothing here sets it back.
     */
    public boolean isPrivacyAccepted() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("privacy", false);
    }
    public void acceptPrivacy() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("privacy", true);
        editor.commit();
    }

    public boolean isAutoLfeed() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("lfeedAuto", false);
    }

    public void setAutoLfeed(boolean autoLfeed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("lfeedAuto", autoLfeed);
        editor.commit();
    }

}
