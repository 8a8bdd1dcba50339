/*
 * Drives the Services screen through Robolectric to test the automatic feed-liking option against
 * the billing client and the file-backed client. Without a subscription, a click opens the store's
 * subscriptions page and changes nothing. With one, it saves the option and enqueues a tagged
 * WorkManager job, which likes posts in the account file once its constraints are marked met.
 */
package com.evvivan.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingClient;
import com.evvivan.android.act.MainActivity;
import com.evvivan.android.act.PrefsStore;
import com.evvivan.android.services.ServicesActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ServicesTest extends AppTestCase {

    @Before
    public void startWorkManager() {
        // What the manifest's start-up provider does on a device; Robolectric starts no provider.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @After
    public void closeWorkManager() {
        // Every test gets a new test WorkManager from startWorkManager, so the work database is
        // closed here before the next one is built.
        WorkManagerTestInitHelper.closeWorkDatabase();
    }

    private ServicesActivity openServices(MainActivity activity) {
        // The services button is expected to start ServicesActivity. Its intent is taken from the
        // shadow and replayed through the full create-to-resume lifecycle, as the system would do
        // it.
        activity.findViewById(R.id.services).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(ServicesActivity.class, intent).setup().get();
    }

    private static CheckBox likeFeedBox(ServicesActivity services) {
        return (CheckBox) services.findViewById(R.id.likeFeedAuto);
    }

    private List<WorkInfo> likeFeedWork() throws Exception {
        // Blocks until WorkManager returns every job carrying this tag, cancelled ones included,
        // which the last check relies on.
        return WorkManager.getInstance(app).getWorkInfosByTag("lfwor3kerf").get();
    }

    @Test
    public void unpaidCheckingLaunchesTheSubscriptionFlow() throws Exception {
        // No purchase is set, so the click is expected to lead to the subscriptions page instead
        // of turning the option on.
        writeAccount(9, "", "", null);
        ServicesActivity services = openServices(start());
        likeFeedBox(services).performClick();
        assertFalse(likeFeedBox(services).isChecked());
        Intent flow = shadowOf(services).getNextStartedActivity();
        assertTrue(flow.getDataString().startsWith("https://play.google.com/store/account/subscriptions?sku=lmf"));
        assertFalse(new PrefsStore(app).isAutoLfeed());
        assertTrue(likeFeedWork().isEmpty());
    }

    @Test
    public void paidCheckingSchedulesLikingTheFirstThreeFeedPages() throws Exception {
        StringBuilder feed = new StringBuilder();
        for (int i = 1; i <= 20; i++) { // four pages; the first post of each is not liked yet
            // has_liked is false only when i % 5 == 1, that is for p1, p6, p11 and p16; with five
            // posts a page, each opens a page.
            feed.append(i > 1 ? "," : "").append("{\"id\":\"p").append(i)
                    .append("\",\"has_liked\":").append(i % 5 != 1).append("}");
        }
        writeAccount(9, "", "", "\"feed\":[" + feed + "]");
        // One auto-renewing subscription with SKU lmf, the same SKU the unpaid test finds in the
        // flow URL.
        BillingClient.setPurchasesForTest(Collections.singletonList(new Purchase("lmf", BillingClient.SkuType.SUBS, true)));
        MainActivity activity = start();
        CheckBox box = likeFeedBox(openServices(activity));
        box.performClick();
        assertTrue(box.isChecked());
        assertTrue(new PrefsStore(app).isAutoLfeed());
        // A newly opened screen still shows the box checked, so the option is read back from saved
        // state.
        assertTrue(likeFeedBox(openServices(activity)).isChecked());

        List<WorkInfo> work = likeFeedWork();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        // With the synchronous executor, marking the constraints met runs the job at once, so the
        // account file is already updated when it is read below.
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(work.get(0).getId());
        String saved = new String(Files.readAllBytes(account.toPath()), StandardCharsets.UTF_8);
        // The text match relies on Gson writing Item's fields in declared order with no spaces.
        for (String post : new String[]{"p1", "p6", "p11"}) {
            assertTrue(saved.contains("{\"id\":\"" + post + "\",\"has_liked\":true}"));
        }
        // p16 opens the fourth page, so its staying false shows the job stops after three pages.
        assertTrue(saved.contains("{\"id\":\"p16\",\"has_liked\":false}"));

        box.performClick();
        assertFalse(new PrefsStore(app).isAutoLfeed());
        // The same single job is still listed, now cancelled.
        assertEquals(WorkInfo.State.CANCELLED, likeFeedWork().get(0).getState());
    }
}
