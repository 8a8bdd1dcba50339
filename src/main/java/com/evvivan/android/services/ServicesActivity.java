/*
 * Settings screen with one checkbox that turns the periodic feed-liking job on or off. The
 * checkbox starts from the stored PrefsStore flag. Each change is logged to Firebase Analytics,
 * then either goes to the subscription flow or schedules or cancels LikeFeedWorker and saves the
 * new state.
 */
package com.evvivan.android.services;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.evvivan.android.R;
import com.evvivan.android.act.BaseActivity;
import com.evvivan.android.act.PrefsStore;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.TimeUnit;

public class ServicesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l);
        setTitle(getString(R.string.services));
        final PrefsStore prefsStore = new PrefsStore(getApplicationContext());

        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("likeFeedActivity_opened", null);

        CheckBox likeFeedAuto = (CheckBox) findViewById(R.id.likeFeedAuto);
        likeFeedAuto.setChecked(prefsStore.isAutoLfeed());
        likeFeedAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FirebaseAnalytics.getInstance(ServicesActivity.this).logEvent("like_checkBox_pressed_" + isChecked, null);
                FirebaseAnalytics.getInstance(ServicesActivity.this).logEvent("buttonView.isPressed" + buttonView.isPressed(), null);
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("likeFeed: "+isChecked, null);

                // In this branch the preference is not saved and no work is scheduled or
                // cancelled.
                if(hasActiveSubscription()){
                    buttonView.setChecked(false);
                    launchSubscriptionFlow();
                } else {
                    if (isChecked) {
                        showToast(getString(R.string.enabled));
                        // Fifteen minutes is the shortest interval WorkManager allows for periodic
                        // work, and the job only runs while a network connection is available.
                        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(LikeFeedWorker.class, 15, TimeUnit.MINUTES)
                                .addTag("lfwor3kerf")
                                .setConstraints(new Constraints
                                        .Builder()
                                        .setRequiredNetworkType(NetworkType.CONNECTED)
                                        .build())
                                .build();

                        // KEEP leaves an already scheduled job and its timing untouched, so
                        // checking the box again does not restart the period.
                        WorkManager
                                .getInstance()
                                .enqueueUniquePeriodicWork("lfwor3kerf", ExistingPeriodicWorkPolicy.KEEP, workRequest);
                    } else {
                        // The same string serves as both the unique work name and the tag, so
                        // cancelling by tag removes the job enqueued above.
                        WorkManager.getInstance().cancelAllWorkByTag("lfwor3kerf");
                        showToast(getString(R.string.disabled));
                    }
                    // Saved only after scheduling or cancelling, so the stored flag matches the
                    // latest toggle that reached WorkManager.
                    prefsStore.setAutoLfeed(isChecked);
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

}
