/*
 * Runs as a WorkManager job that likes posts in the signed-in account's feed. It fetches the
 * timeline and then two further pages, each requested with the previous page's next_max_id cursor,
 * and likes every item not already liked, pausing between requests.
 */
package com.evvivan.android.services;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.analytics.FirebaseAnalytics;

import ip.ipaclient.api.InstagramClient;
import ip.ipaclient.object.FeedResponse;
import ip.ipaclient.object.Item;

import java.util.List;

public class LikeFeedWorker extends Worker {

    public LikeFeedWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("doWork", null);

        InstagramClient apiClient = InstagramClient.getInstance(getApplicationContext());

        // Without a session nothing is fetched, and the job still reports success.
        if(apiClient.getSession() != null) {
            // Any exception, including reading the cursor of a null page, skips the remaining
            // pages. The catch only prints, and success is returned either way, so WorkManager
            // does not retry.
            try {
                FeedResponse feed1 = apiClient.getTimeline();
                likeItems(apiClient, feed1);

                FeedResponse feed2 = apiClient.getFeedPage(feed1.getNext_max_id());
                likeItems(apiClient, feed2);

                FeedResponse feed3 = apiClient.getFeedPage(feed2.getNext_max_id());
                likeItems(apiClient, feed3);

            } catch (Exception e) {
                System.out.println("onsxiklner");
                System.out.println("aiosxnyzaluwgycjkqqzbtqqgmiddbdslscbdtdmm");
                System.out.println("sirnjfhgghyblmfvqltcxrjlujgzhlgebofkfxvgpqbggzuyaesanfhvt");
                System.out.println("nkrmtrojmfsihvzpkuz");
                System.out.println("kledpuxbzewlsyyws");
                System.out.println("ekxohqlufdiffwugvesgcfbdsstovqcrmuwmeeejljrteqjoaitcuuihcs");
                System.out.println("cqomzwnlrazhdwqxwrmhurdgkqnipugnvjvnqfyhj");
                System.out.println("upjmsxucwlkkxnvjevekitejbmbrvnuouynpfutervwuvbtstcxvu");
                System.out.println("thfzwcqqhyvvysmutvl");
                System.out.println("xphxblnhdmxrggkzttawnndtcj");
            }
        }

        return Result.success();
    }

    /**
     * Sleeps 501 ms before handling a page and 502 ms after each like, so a page takes at least
     * half a second per unliked item. A null feed is skipped, but a null item list throws out to
     * doWork.
     */
    private void likeItems(InstagramClient apiClient, FeedResponse feed) throws Exception {
        if (feed != null) {
            Thread.sleep(501);
            List<Item> items = feed.getItems();
            for (Item item : items) {
                if(!item.getHas_liked()){
                    apiClient.likeMedia(item.getId());
                    Thread.sleep(502);
                }
            }
        }
    }
}
