/*
 * Base class for the Robolectric tests. Before each test it points InstagramClient's account
 * property at a fresh temporary account.json and, unless a subclass overrides privacyAccepted,
 * records the privacy policy as accepted. Tests write the account with writeAccount, start
 * MainActivity, click refresh and use waitFor to pump the main looper while the refresh thread
 * runs. list, row and texts then read what the pages show. After each test the property is cleared
 * and the test purchases are emptied.
 */
package com.evvivan.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.evvivan.android.act.MainActivity;
import com.evvivan.android.act.PrefsStore;

import ip.ipaclient.api.InstagramClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Signs an account in through the API client stand-in's account file, with the privacy policy
 * accepted, and drives the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * JUnit creates and deletes this folder around each test, so account files never carry over.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected Application app;
    protected File account;

    @Before
    public void signIn() throws IOException {
        app = RuntimeEnvironment.getApplication();
        account = folder.newFile("account.json");
        // The file is created empty; tests fill it with writeAccount before any refresh.
        System.setProperty(InstagramClient.ACCOUNT_PROPERTY, account.getPath());
        if (privacyAccepted()) {
            new PrefsStore(app).acceptPrivacy();
        }
    }

    /**
     * Overridden to false by tests that need the privacy prompt to appear.
     */
    protected boolean privacyAccepted() {
        return true;
    }

    @After
    public void signOut() {
        // Also called inside tests to drop the session before an activity starts.
        System.clearProperty(InstagramClient.ACCOUNT_PROPERTY);
        BillingClient.setPurchasesForTest(new ArrayList<Purchase>());
    }

    /** A user as the account file holds it: pk, username "@name", full name "Name Surname". */
    protected static String user(long pk, String name) {
        // Example: user(2, "ann") gives {"pk":2,"username":"ann","full_name":"Ann Surname"}. name
        // must not be empty, since its first char is upper-cased.
        return "{\"pk\":" + pk + ",\"username\":\"" + name + "\",\"full_name\":\""
                + Character.toUpperCase(name.charAt(0)) + name.substring(1) + " Surname\"}";
    }

    /** Numbered users u1..un, pk 1..n. */
    protected static String users(int from, int to) {
        StringBuilder json = new StringBuilder();
        for (int i = from; i <= to; i++) {
            // Comma-joined with no leading comma: users(1, 2) gives user(1, "u1") then user(2,
            // "u2"). A from greater than to gives an empty string.
            json.append(i > from ? "," : "").append(user(i, "u" + i));
        }
        return json.toString();
    }

    protected void writeAccount(long userId, String followers, String following, String extra) throws IOException {
        // Example: writeAccount(9, "", "", null) writes
        // {"user_id":9,"followers":[],"following":[]}. extra, when given, is spliced in as raw
        // JSON members.
        write(account, "{\"user_id\":" + userId + ",\"followers\":[" + followers + "],\"following\":["
                + following + "]" + (extra == null ? "" : "," + extra) + "}");
    }

    protected static void write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    protected MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected MainActivity startAndRefresh() {
        MainActivity activity = start();
        refresh(activity);
        return activity;
    }

    protected void refresh(final MainActivity activity) {
        // Waits for the stored result to change by reference, so a refresh that fails and leaves
        // the old object in place runs into the time-out.
        final Object before = activity.getSortedUsers();
        activity.findViewById(R.id.refresh).performClick();
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return activity.getSortedUsers() != before;
            }
        });
    }

    /** Runs the main looper until the condition holds, while background threads work. */
    protected static void waitFor(BooleanSupplier condition) {
        // Idles first so that runOnUiThread posts from the worker get to run. Allows up to 400
        // rounds of 25 ms, about ten seconds of sleep, before failing.
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of the two tabs. */
    protected static String titles(MainActivity activity) {
        PagerAdapter pages = ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        return pages.getPageTitle(0) + ", " + pages.getPageTitle(1);
    }

    /** The list of the pager's page of the given type. */
    protected static ListView list(MainActivity activity, Class<? extends Fragment> page) {
        // Idles so pending page changes are laid out before the fragment views are searched; the
        // first matching fragment that has a view wins.
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.getView() != null) {
                return (ListView) fragment.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no page " + page);
    }

    protected static View row(ListView list, int position) {
        idle();
        // getChildAt counts only laid-out rows, so the position is shifted by the first visible
        // one. A row outside the visible window gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The texts of all visible TextViews under view, one a line. */
    protected static String texts(View view) {
        // Empty texts still give a blank line, which tests use to see an empty full name.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
