/*
 * Tests unfollowing from the unfollowers list, one row at a time and many at once, against the
 * file-backed client. Each test writes an account whose followed users don't follow back, starts
 * MainActivity and then clicks. Because the client answers on its own thread and reports on the
 * main one, the test polls until the result is visible. The checks cover the rows left in
 * SortedUsers and the list view, the HistoryStore entries, and the toast, dialog or started
 * activity the app shows for each kind of answer.
 */
package com.evvivan.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.data.HistItem;
import com.evvivan.android.a.b.SelectCountDialog;
import com.evvivan.android.a.b.UnfollowersFragment;
import com.evvivan.android.act.MainActivity;
import com.evvivan.android.history.HistoryStore;

import ip.ipaclient.object.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UnfollowTest extends AppTestCase {

    private static List<String> names(List<User> users) {
        List<String> names = new ArrayList<>();
        for (User user : users) {
            names.add(user.getUsername());
        }
        return names;
    }

    private static String latestDialogText() {
        // Gathers the text shown in the newest dialog's window, whatever class that dialog is.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private void clickUnfollow(MainActivity activity, int position) {
        row(list(activity, UnfollowersFragment.class), position).findViewById(R.id.unfollow).performClick();
    }

    private void waitForToast(final String text) {
        // The toast only appears after the client thread's report reaches the main thread, so the
        // test polls instead of checking at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void okRemovesTheRowAndRecordsHistory() throws Exception {
        // ann (pk 2) and bob (pk 3) are followed and no one follows back, so both start as
        // unfollowers.
        writeAccount(9, "", user(2, "ann") + "," + user(3, "bob"), null);
        final MainActivity activity = startAndRefresh();
        clickUnfollow(activity, 0);
        // The unfollow answer comes from another thread, so the test waits until the list has
        // shrunk to one.
        waitFor(() -> activity.getSortedUsers().getUnfollowers().size() == 1);

        ListView unfollowers = list(activity, UnfollowersFragment.class);
        assertEquals(1, unfollowers.getCount());
        assertTrue(texts(row(unfollowers, 0)).startsWith("@bob"));
        assertTrue(titles(activity).startsWith("Unfollowers (1)"));
        List<HistItem> history = new HistoryStore(app, 9).getHistory();
        assertEquals("ann", history.get(0).getUser().getUsername());
        // The service no longer lists ann as followed.
        refresh(activity);
        assertEquals("[bob]", names(activity.getSortedUsers().getUnfollowers()).toString());
    }

    @Test
    public void nonOkAnswerShowsTryLaterAndKeepsTheRow() throws Exception {
        writeAccount(9, "", user(2, "ann"), null);
        MainActivity activity = startAndRefresh();
        writeAccount(9, "", "", null); // ann is no longer followed on the service
        // The client now answers fail with "You don't follow this user" instead of throwing, which
        // takes the non-ok answer path.
        clickUnfollow(activity, 0);
        waitForToast(activity.getString(R.string.try_later));
        assertEquals(1, activity.getSortedUsers().getUnfollowers().size());
        assertTrue(new HistoryStore(app, 9).getHistory().isEmpty());
        // Unlike a checkpoint answer, a plain failure starts no other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void checkpointAnswerAlsoOpensInstagram() throws Exception {
        // With checkpoint true, every unfollowUser call answers fail with checkpoint_required.
        writeAccount(9, "", user(2, "ann"), "\"checkpoint\":true");
        MainActivity activity = startAndRefresh();
        clickUnfollow(activity, 0);
        waitForToast(activity.getString(R.string.try_later));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", intent.getPackage());
        assertEquals(1, activity.getSortedUsers().getUnfollowers().size());
    }

    @Test
    public void lostLoginShowsReloginDialog() throws Exception {
        writeAccount(9, "", user(2, "ann"), null);
        MainActivity activity = startAndRefresh();
        // With no account signed in, the client throws LoginRequiredException, which unfollowAsync
        // reports as onStart; the test expects this to end in the "Session ended" dialog.
        signOut();
        clickUnfollow(activity, 0);
        waitFor(() -> latestDialogText().contains("Session ended"));
        assertEquals(1, activity.getSortedUsers().getUnfollowers().size());
    }

    @Test
    public void unreachableServiceShowsConnectionDialog() throws Exception {
        writeAccount(9, "", user(2, "ann"), null);
        MainActivity activity = startAndRefresh();
        // The file no longer holds JSON, so reading it fails with an IOException, which
        // unfollowAsync reports as onFinish and the app shows as the connection dialog.
        write(account, "<html>502 Bad Gateway</html>");
        clickUnfollow(activity, 0);
        waitFor(() -> latestDialogText().contains("Connection problem!"));
    }

    /** Picks the count and direction in the dialog of the "unfollow" button and confirms. */
    private ProgressDialog unfollowMany(MainActivity activity, int countIndex, boolean fromTop) {
        activity.findViewById(R.id.unfollow_from_top).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The same button opens the count dialog for either direction; the radio buttons pick top
        // or bottom.
        assertTrue(dialog instanceof SelectCountDialog);
        ((Spinner) dialog.findViewById(R.id.countSpinner)).setSelection(countIndex);
        dialog.findViewById(fromTop ? R.id.top_radio : R.id.bottom_radio).performClick();
        dialog.findViewById(R.id.btn_yes).performClick();
        // Confirming closes the selection dialog, so the progress dialog shown next becomes the
        // latest one.
        assertFalse(dialog.isShowing());
        return (ProgressDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void manyFromTopSkipsWhitelistedThenAsksForRating() throws Exception {
        // Twelve followed users, u1 to u12, none following back, so all twelve are unfollowers.
        writeAccount(9, "", users(1, 12), null);
        final MainActivity activity = startAndRefresh();
        activity.getWhitelist().addUser(2);
        final ProgressDialog progress = unfollowMany(activity, 0, true); // 10
        waitFor(() -> !progress.isShowing());

        // From the top, ten are taken while the whitelisted u2 is skipped: u1 and u3 to u11. That
        // leaves u2 and u12.
        assertEquals("[u2, u12]", names(activity.getSortedUsers().getUnfollowers()).toString());
        assertEquals(10, new HistoryStore(app, 9).getHistory().size());
        // A finished batch ends with the rating dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertEquals(2, list(activity, UnfollowersFragment.class).getCount());
    }

    @Test
    public void manyFromBottomStopsWhenNoneIsLeft() throws Exception {
        writeAccount(9, "", users(1, 12), null);
        final MainActivity activity = startAndRefresh();
        activity.getWhitelist().addUser(12);
        final ProgressDialog progress = unfollowMany(activity, 0, false);
        waitFor(() -> !progress.isShowing());
        // From the bottom, with u12 skipped, u11 down to u2 are the ten unfollowed, leaving u1 and
        // u12.
        assertEquals("[u1, u12]", names(activity.getSortedUsers().getUnfollowers()).toString());

        final ProgressDialog second = unfollowMany(activity, 0, false);
        waitFor(() -> !second.isShowing());
        // The second batch asks for ten, but only u1 is left to take, so it unfollows one and
        // still closes its progress dialog.
        assertEquals("[u12]", names(activity.getSortedUsers().getUnfollowers()).toString());
    }

    @Test
    public void nonOkAnswersDoNotEndUnfollowingMany() throws Exception {
        writeAccount(9, "", users(1, 12), "\"checkpoint\":true");
        final MainActivity activity = startAndRefresh();
        final ProgressDialog progress = unfollowMany(activity, 0, true);
        // Every answer is checkpoint_required, yet the progress dialog closes and the rating
        // dialog follows, with all twelve users kept.
        waitFor(() -> !progress.isShowing());
        assertEquals(activity.getString(R.string.try_later), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertEquals(12, activity.getSortedUsers().getUnfollowers().size());
    }

    @Test
    public void cancelStopsUnfollowingMany() throws Exception {
        writeAccount(9, "", users(1, 12), null);
        final MainActivity activity = startAndRefresh();
        final ProgressDialog progress = unfollowMany(activity, 0, true);
        // Cancelling right away; the check below only needs fewer than ten of the twelve to be
        // gone.
        progress.getButton(ProgressDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !progress.isShowing());
        assertTrue(activity.getSortedUsers().getUnfollowers().size() > 2);
    }

    @Test
    public void manyWithoutLoadedUsersAsksToRefresh() throws Exception {
        writeAccount(9, "", users(1, 3), null);
        // Plain start(), unlike startAndRefresh(), is expected to leave the users unloaded, so
        // confirming the default count brings up the "Refresh please!" dialog.
        MainActivity activity = start();
        activity.findViewById(R.id.unfollow_from_top).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(latestDialogText().contains("Refresh please!"));
    }
}
