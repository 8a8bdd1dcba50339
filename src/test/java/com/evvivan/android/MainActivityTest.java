/*
 * Tests MainActivity end to end against account files. Covers tab titles and rows after refresh,
 * followers lost between loads moving to the recent tab, and the sign-in dialog without a session.
 * Also covers search scrolling and highlighting, the whitelist star and the rating dialog.
 */
package com.evvivan.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.evvivan.android.a.a.RecentFragment;
import com.evvivan.android.a.b.UnfollowersFragment;
import com.evvivan.android.act.MainActivity;
import com.evvivan.android.act.RatingHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestCase {

    @Test
    public void refreshListsUnfollowersAndMovesLostFollowersToRecent() throws Exception {
        // Followers are ann and dan; following are ann, bob and carl. Unfollowers are the followed
        // users who do not follow back: bob and carl.
        writeAccount(1, user(2, "ann") + "," + user(5, "dan"),
                user(2, "ann") + "," + user(3, "bob") + "," + user(4, "carl"), null);
        MainActivity activity = start();
        // Before any refresh both counts are 0.
        assertEquals("Unfollowers (0), Recent (0)", titles(activity));

        refresh(activity);
        // First load: there is no previous result, so nothing moves to recent.
        assertEquals("Unfollowers (2), Recent (0)", titles(activity));
        ListView unfollowers = list(activity, UnfollowersFragment.class);
        assertEquals(2, unfollowers.getCount());
        assertEquals("@bob\nBob Surname\nUnfollow\n", texts(row(unfollowers, 0)));
        assertEquals("@carl\nCarl Surname\nUnfollow\n", texts(row(unfollowers, 1)));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        ListView recent = list(activity, RecentFragment.class);
        View recentPage = (View) recent.getParent();
        // The page's own empty view shows while recent holds nobody.
        assertEquals(View.VISIBLE, recentPage.findViewById(R.id.empty_recent).getVisibility());

        // ann and dan stop following: ann is still followed, dan is not.
        writeAccount(1, "", user(2, "ann") + "," + user(3, "bob") + "," + user(4, "carl"), null);
        // Followers are now empty, so ann, bob and carl are unfollowers. The lost followers ann
        // and dan go to recent, giving 3 and 2.
        refresh(activity);
        assertEquals("Unfollowers (3), Recent (2)", titles(activity));
        recent = list(activity, RecentFragment.class);
        assertEquals(View.GONE, ((View) recent.getParent()).findViewById(R.id.empty_recent).getVisibility());
        assertEquals("@ann\nAnn Surname\nUnfollow\n", texts(row(recent, 0)));
        // dan is not followed, so his row has no Unfollow text.
        assertEquals("@dan\nDan Surname\n", texts(row(recent, 1)));
        // A row recycled for another user shows that user's button, not the last one's.
        View recycled = recent.getAdapter().getView(1, recent.getAdapter().getView(0, null, recent), recent);
        assertEquals("@dan\nDan Surname\n", texts(recycled));

        // Unfollowing ann from the recent tab hides her button.
        row(recent, 0).findViewById(R.id.unfollow).performClick();
        // Unfollowers drop from 3 to 2 once the unfollow completes.
        waitFor(() -> titles(activity).startsWith("Unfollowers (2)"));
        // ann stays in recent, now without the button.
        assertEquals("@ann\nAnn Surname\n", texts(row(list(activity, RecentFragment.class), 0)));
    }

    @Test
    public void refreshWithoutSessionAsksToSignIn() {
        // Clearing the account property before start leaves the client with no session.
        signOut();
        MainActivity activity = start();
        activity.findViewById(R.id.refresh).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Session ended"));
        // A failed refresh stores nothing.
        assertNull(activity.getSortedUsers());
    }

    @Test
    public void searchSelectsAndHighlightsTheFirstMatch() throws Exception {
        // Twenty users with joanna at index 14; no other username or full name contains "ann".
        writeAccount(1, "", users(1, 14) + "," + user(15, "joanna") + "," + users(16, 20), null);
        MainActivity activity = startAndRefresh();
        ((EditText) activity.findViewById(R.id.search)).setText("ANN");
        assertEquals("ann", activity.getQuery());
        ListView unfollowers = list(activity, UnfollowersFragment.class);
        // The list scrolls so the first match, joanna, is the top row.
        assertEquals(14, unfollowers.getFirstVisiblePosition());
        CharSequence name = ((TextView) row(unfollowers, 14).findViewById(R.id.username)).getText();
        TextAppearanceSpan[] spans = ((Spanned) name).getSpans(0, name.length(), TextAppearanceSpan.class);
        // Exactly one TextAppearanceSpan, covering the matched "ann" inside the username.
        assertEquals(1, spans.length);
        assertEquals("ann", name.subSequence(((Spanned) name).getSpanStart(spans[0]),
                ((Spanned) name).getSpanEnd(spans[0])).toString());

        ((EditText) activity.findViewById(R.id.search)).setText("");
        // An empty field means no search.
        assertNull(activity.getQuery());
    }

    @Test
    public void searchMatchesAUserWithoutAFullName() throws Exception {
        // joanna has no full_name, so her full-name view is empty and shows as the blank line. The
        // match still works and she stays at row 1.
        writeAccount(1, "", user(2, "bob") + ",{\"pk\":3,\"username\":\"joanna\"}", null);
        MainActivity activity = startAndRefresh();
        ((EditText) activity.findViewById(R.id.search)).setText("ann");
        assertEquals("@joanna\n\nUnfollow\n", texts(row(list(activity, UnfollowersFragment.class), 1)));
    }

    @Test
    public void starAddsAndRemovesTheUserFromTheWhitelist() throws Exception {
        writeAccount(1, "", user(7, "bob"), null);
        MainActivity activity = startAndRefresh();
        ListView unfollowers = list(activity, UnfollowersFragment.class);
        ImageView star = (ImageView) row(unfollowers, 0).findViewById(R.id.favorite);
        // Not whitelisted yet, so the star uses favorite_dis.
        assertEquals(R.drawable.favorite_dis, shadowOf(star.getDrawable()).getCreatedFromResId());

        star.performClick();
        // Looked up again after each click, since the row may be rebuilt with a new view.
        star = (ImageView) row(unfollowers, 0).findViewById(R.id.favorite);
        assertTrue(activity.getWhitelist().containsUser(7));
        assertEquals(R.drawable.favorite_ena, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals("bob added to whitelist", ShadowToast.getTextOfLatestToast());

        star.performClick();
        star = (ImageView) row(unfollowers, 0).findViewById(R.id.favorite);
        // A new UserWhitelist reads the stored state, so the removal was persisted and not only
        // held by the activity.
        assertFalse(new UserWhitelist(app).containsUser(7));
        assertEquals(R.drawable.favorite_dis, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rateButtonShowsTheRatingDialogAndAPickedRatingStopsAsking() throws Exception {
        // Empty follow lists; only the buttons matter here.
        writeAccount(1, "", "", null);
        MainActivity activity = start();
        activity.findViewById(R.id.rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The rate button opens the library's RatingDialog.
        assertTrue(dialog instanceof RatingDialog && dialog.isShowing());

        // A low rating opens the feedback form.
        ((RatingDialog) dialog).getRatingBarView().setRating(2);
        ((EditText) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback)).setText("More filters");
        ((RatingDialog) dialog).getFormSumbitTextView().performClick();
        // Lets the work posted by the submit run before the toast is read.
        idle();
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());

        new RatingHelper().showRatingDialog(activity);
        // After a rating was picked, the helper shows nothing new, so the latest dialog is still
        // the old one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.rate).performClick();
        // The rate button still opens a fresh dialog on request.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
    }
}
