/*
 * Drives the history screen through MainActivity. Accounts are written and refreshed, and users
 * are unfollowed from the unfollowers tab. The history button's Intent is then captured and
 * HistActivity is built from it. Covers order, profile links, a limit per account and closing
 * without a session.
 */
package com.evvivan.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evvivan.android.a.b.UnfollowersFragment;
import com.evvivan.android.act.MainActivity;
import com.evvivan.android.history.HistActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HistoryTest extends AppTestCase {

    /** Opens the history screen with the history button of the unfollowers tab. */
    private HistActivity openHistory(MainActivity activity) {
        activity.findViewById(R.id.history).performClick();
        // Robolectric records the started Intent instead of launching it, so the test builds the
        // activity from it itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HistActivity.class, intent).setup().get();
    }

    private void unfollow(MainActivity activity, final int left) {
        row(list(activity, UnfollowersFragment.class), 0).findViewById(R.id.unfollow).performClick();
        // The count drops only once the unfollow completes, hence the wait.
        waitFor(() -> activity.getSortedUsers().getUnfollowers().size() == left);
    }

    @Test
    public void listsUnfollowsNewestFirstAndOpensTheirProfiles() throws Exception {
        // No followers and three followed, so ann, bob and carl are all unfollowers.
        writeAccount(9, "", user(2, "ann") + "," + user(3, "bob") + "," + user(4, "carl"), null);
        MainActivity activity = startAndRefresh();
        // Row 0 is ann the first time, then bob, leaving carl.
        unfollow(activity, 2);
        unfollow(activity, 1);

        HistActivity history = openHistory(activity);
        ListView list = (ListView) history.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        assertEquals(View.GONE, history.findViewById(R.id.empty).getVisibility());
        // Newest first: bob, unfollowed second, is on top.
        assertEquals("@bob\nBob Surname\nmoments ago\n", texts(row(list, 0)));
        assertEquals("@ann\nAnn Surname\nmoments ago\n", texts(row(list, 1)));

        row(list, 1).findViewById(R.id.history_root).performClick();
        Intent profile = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, profile.getAction());
        assertEquals("http://instagram.com/ann", profile.getDataString());
        // ProfileNavigator's Intent is pinned to the Instagram app package, and the address
        // carries the username.
        assertEquals("com.instagram.android", profile.getPackage());
    }

    @Test
    public void tappingAnUnfollowerOpensTheProfile() throws Exception {
        writeAccount(9, "", user(3, "bob"), null);
        MainActivity activity = startAndRefresh();
        row(list(activity, UnfollowersFragment.class), 0).findViewById(R.id.non_follower_root_row).performClick();
        assertEquals("http://instagram.com/bob", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void keepsTheLast31OfEachAccountApart() throws Exception {
        writeAccount(9, "", users(1, 40), null);
        MainActivity activity = startAndRefresh();
        for (int i = 0; i < 40; i++) {
            // Adds 40 entries straight through addToHistory, without the unfollow call.
            activity.addToHistory(activity.getSortedUsers().getUnfollowers().get(i));
        }
        ListView list = (ListView) openHistory(activity).findViewById(R.id.list);
        // Only 31 are kept, and the newest, u40, comes first.
        assertEquals(31, list.getCount());
        assertTrue(texts(row(list, 0)).startsWith("@u40\n"));

        // A different user_id sees none of account 9's entries, and the empty view shows.
        writeAccount(10, "", "", null);
        HistActivity other = openHistory(activity);
        assertEquals(0, ((ListView) other.findViewById(R.id.list)).getCount());
        assertEquals(View.VISIBLE, other.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void closesWithoutSession() {
        signOut();
        // With the account property cleared, HistActivity finishes itself during setup.
        assertTrue(openHistory(start()).isFinishing());
    }
}
