/*
 * Prints what the app's screen shows after one refresh, run as a Robolectric test. It resolves the
 * launcher activity through the package manager, builds and sets it up, clicks refresh and waits
 * for the result. It then walks each pager page's list rows and any open dialog. System.out is
 * muted during the run so only the dump reaches the console, and it is restored just before
 * printing.
 */
package com.evvivan.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvivan.android.a.a.RecentFragment;
import com.evvivan.android.act.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Starts the app as the phone would, under Robolectric: launches the manifest's launcher activity
 * with the API client's account file named by -Dipaclient.account, presses refresh and prints
 * what the screen shows. Run with: mvn -q test -Dtest=ShowScreen -Dipaclient.account=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen {

    @Test
    public void show() throws Exception {
        // Kept so the dump can still be printed after the muting below.
        PrintStream out = System.out;
        // The app's own console lines are not what the screen shows.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
            }
        }));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launcher class comes from the manifest at run time, so this cast throws
        // ClassCastException if that activity does not extend BaseActivity.
        BaseActivity activity = (BaseActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        activity.findViewById(R.id.refresh).performClick();
        // Remembered so that a dialog appearing during the wait, for example the sign-in one, ends
        // the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        // Waits at most 100 rounds of 50 ms, about five seconds. A failure that only shows a toast
        // changes neither condition, so it runs the full time.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == before && activity.getSortedUsers() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more pass runs anything posted after the last check, such as the page update.
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder screen = new StringBuilder();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            View page = fragment.getView();
            if (page == null) {
                continue;
            }
            // Only RecentFragment maps to tab 1; every other fragment that has a view is titled as
            // tab 0.
            int index = fragment instanceof RecentFragment ? 1 : 0;
            screen.append("== ").append(pager.getAdapter().getPageTitle(index)).append('\n');
            ListView list = (ListView) page.findViewById(R.id.list);
            for (int row = 0; row < list.getCount(); row++) {
                // A fresh row is built for every adapter position, so rows scrolled out of view
                // are printed too.
                screen.append(texts(list.getAdapter().getView(row, null, list), " | ")).append('\n');
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            screen.append("== dialog\n").append(texts(dialog.getWindow().getDecorView(), "\n"));
        }
        System.setOut(out);
        out.print(screen);
    }

    private static String texts(View view, String separator) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() == 0 ? "" : text + separator;
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i), separator));
            }
        }
        return all.toString();
    }
}
