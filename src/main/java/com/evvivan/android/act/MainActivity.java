/*
 * Runs the main screen: a ViewPager of two tabs fed by TabsPagerAdapter, a refresh control, a
 * search field and a privacy prompt. Refresh fetches the follow lists on a background thread and
 * hands the result back to the UI thread. There, followers missing since the previous result are
 * added to the app's recent users before the new result is stored and the pages are told to
 * redraw. Typing in the search field only asks the shown UnfollowFragment to scroll.
 */
package com.evvivan.android.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.evvivan.android.Privacy;
import com.evvivan.android.R;
import com.evvivan.android.list.UnfollowFragment;

import ip.ipaclient.api.InstagramClient;
import ip.ipaclient.client.LoginRequiredException;
import ip.ipaclient.object.SortedUsersApiResponse;
import ip.ipaclient.object.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: two tabs (unfollowers and recent), a refresh control and a search field.
 */
public class MainActivity extends BaseActivity {

    private TabsPagerAdapter pagerAdapter;
    private EditText searchField;
    private AlertDialog privacyDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Created before any listener can run, since onResume reads it to decide on the privacy
        // prompt.
        prefs = new PrefsStore(getApplicationContext());

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // Kept in a field so notifyPagesChanged can reach it after each load.
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), getApp());
        viewPager.setAdapter(pagerAdapter);

        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        searchField = (EditText) findViewById(R.id.search);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, clearing the field included; pages of other types are
                // ignored.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    // The pager marks its current page as visible to the user.
                    if (fragment instanceof UnfollowFragment && fragment.getUserVisibleHint()) {
                        ((UnfollowFragment) fragment).scrollToPosition();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again each time the screen returns, for example from the Privacy activity,
        // so the prompt comes back until it is accepted. The isShowing check keeps a second copy
        // from stacking over one still open. Both buttons close the dialog, and
        // setCancelable(false) stops the back key from doing so.
        if (!prefs.isPrivacyAccepted() && (privacyDialog == null || !privacyDialog.isShowing())) {
            privacyDialog = new AlertDialog.Builder(this)
                    .setTitle("Privacy Policy")
                    .setMessage("Please read and accept the privacy policy to use the app.")
                    .setCancelable(false)
                    .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.acceptPrivacy();
                        }
                    })
                    .setNeutralButton("Read", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(MainActivity.this, Privacy.class));
                        }
                    })
                    .show();
        }
    }

    /**
     * Loads the follow lists off the main thread; followers lost since the previous load go to
     * the recent list. Without a session the client throws LoginRequiredException.
     */
    public void refresh() {
        // Fetched once on the UI thread; the worker thread only uses this reference.
        final InstagramClient client = getApiClient();
        new Thread(new Runnable() {
            public void run() {
                try {
                    // A blocking call, so it stays off the main thread. Its result and any error
                    // are passed back with runOnUiThread because views may only be touched there.
                    final SortedUsersApiResponse response = client.getSortedUsers();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Worked case: previous followers are ann and dan and the new
                            // followers are none, so lost is [ann, dan] by User equality. On the
                            // first load previous is null and nothing is added.
                            SortedUsersApiResponse previous = getSortedUsers();
                            if (previous != null) {
                                List<User> lost = new ArrayList<>(previous.getFollowers());
                                lost.removeAll(response.getFollowers());
                                getApp().addRecentUsers(lost);
                            }
                            // Stored only after the comparison above, which needs the old value.
                            setSortedUsers(response);
                            notifyPagesChanged();
                        }
                    });
                } catch (LoginRequiredException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // LoginRequiredException is caught before the general Exception, so a
                            // missing session shows this dialog rather than a toast.
                            showReloginDialog();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any other failure becomes a toast with the try_later text and the
                            // exception message; the previous result stays in place.
                            showToast(getString(R.string.try_later) + ": " + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    public void notifyPagesChanged() {
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * The search text lower-cased, or null when the field is empty.
     */
    public String getQuery() {
        // Lower-cased with the default locale, so "ANN" becomes "ann". Only an empty field gives
        // null; whitespace does not.
        String query = searchField.getText().toString().toLowerCase();
        return query.isEmpty() ? null : query;
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showReloginDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Session ended")
                .setMessage("Your session has ended. Please sign in again.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
