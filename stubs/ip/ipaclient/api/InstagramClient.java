// Stand-in for the social network's private API client and the service behind it, which can't be
// had here. It keeps one signed-in account in a JSON file on this machine, named by the system
// property "ipaclient.account", and does the real work on that file:
// {"user_id": 1, "checkpoint": false,
//  "followers": [{"pk": 2, "username": "ann", "full_name": "Ann", "profile_pic_url": null}],
//  "following": [...same form...], "feed": [{"id": "p1", "has_liked": false}]}
// No setting or no file: no session. "checkpoint": true holds the account at a security check.
package ip.ipaclient.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import ip.ipaclient.callback.UnfollowCallback;
import ip.ipaclient.client.LoginRequiredException;
import ip.ipaclient.client.Session;
import ip.ipaclient.object.FeedResponse;
import ip.ipaclient.object.Item;
import ip.ipaclient.object.Response;
import ip.ipaclient.object.SortedUsersApiResponse;
import ip.ipaclient.object.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class InstagramClient {

    public static final String ACCOUNT_PROPERTY = "ipaclient.account";
    /** Posts in one page of the feed. */
    public static final int FEED_PAGE_SIZE = 5;

    private static InstagramClient instance;

    private final Gson gson = new Gson();

    public static synchronized InstagramClient getInstance(Context context) {
        if (instance == null) {
            instance = new InstagramClient();
        }
        return instance;
    }

    /** Null when no account is signed in or its file can't be read. */
    public Session getSession() {
        try {
            return new Session(readAccount().user_id);
        } catch (Exception e) {
            return null;
        }
    }

    public SortedUsersApiResponse getSortedUsers() throws LoginRequiredException, IOException {
        Account account = readAccount();
        return new SortedUsersApiResponse(account.followers, account.following);
    }

    public synchronized Response unfollowUser(long pk) throws LoginRequiredException, IOException {
        Account account = readAccount();
        if (account.checkpoint) {
            return new Response("fail", "checkpoint_required");
        }
        for (User user : account.following) {
            if (user.getPk() == pk) {
                account.following.remove(user);
                writeAccount(account);
                return new Response("ok", null);
            }
        }
        return new Response("fail", "You don't follow this user");
    }

    /**
     * Runs unfollowUser on its own thread and reports on the main thread: onResponse with the
     * answer, onStart when the login is lost, onFinish when the service can't be reached, onError
     * on any other failure.
     */
    public void unfollowAsync(final Activity activity, final long pk, final UnfollowCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable report;
                try {
                    final Response response = unfollowUser(pk);
                    report = new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response);
                        }
                    };
                } catch (LoginRequiredException e) {
                    report = new Runnable() {
                        @Override
                        public void run() {
                            callback.onStart();
                        }
                    };
                } catch (IOException e) {
                    report = new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish();
                        }
                    };
                } catch (final Exception e) {
                    report = new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    };
                }
                activity.runOnUiThread(report);
            }
        }).start();
    }

    public FeedResponse getTimeline() throws LoginRequiredException, IOException {
        return feedPage(readAccount().feed, 0);
    }

    /** The page after the post maxId; an empty page past the last one. */
    public FeedResponse getFeedPage(String maxId) throws LoginRequiredException, IOException {
        List<Item> feed = readAccount().feed;
        for (int i = 0; i < feed.size(); i++) {
            if (feed.get(i).getId().equals(maxId)) {
                return feedPage(feed, i + 1);
            }
        }
        return new FeedResponse(new ArrayList<Item>(), null);
    }

    public synchronized Response likeMedia(String mediaId) throws LoginRequiredException, IOException {
        Account account = readAccount();
        for (Item item : account.feed) {
            if (item.getId().equals(mediaId)) {
                item.setHas_liked(true);
                writeAccount(account);
                return new Response("ok", null);
            }
        }
        return new Response("fail", "Media not found");
    }

    private FeedResponse feedPage(List<Item> feed, int from) {
        int to = Math.min(feed.size(), from + FEED_PAGE_SIZE);
        String nextMaxId = to < feed.size() ? feed.get(to - 1).getId() : null;
        return new FeedResponse(new ArrayList<>(feed.subList(from, to)), nextMaxId);
    }

    private File accountFile() throws LoginRequiredException {
        String path = System.getProperty(ACCOUNT_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            throw new LoginRequiredException("login_required");
        }
        return new File(path);
    }

    private synchronized Account readAccount() throws LoginRequiredException, IOException {
        File file = accountFile();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            Account account = gson.fromJson(reader, Account.class);
            if (account == null) {
                throw new IOException("Empty account file " + file);
            }
            return account;
        } catch (JsonParseException e) {
            throw new IOException("Unreadable account file " + file, e);
        }
    }

    private synchronized void writeAccount(Account account) throws LoginRequiredException, IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(accountFile()), "UTF-8")) {
            gson.toJson(account, writer);
        }
    }

    private static class Account {
        long user_id;
        boolean checkpoint;
        List<User> followers = new ArrayList<>();
        List<User> following = new ArrayList<>();
        List<Item> feed = new ArrayList<>();
    }
}
