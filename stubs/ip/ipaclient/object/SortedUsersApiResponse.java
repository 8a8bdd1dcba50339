// Stand-in: the account's follow lists as the ip.ipaclient stand-in sorts them.
package ip.ipaclient.object;

import java.util.ArrayList;
import java.util.List;

public class SortedUsersApiResponse {

    private List<User> followers;
    private List<User> following;
    private List<User> unfollowers;

    /** Unfollowers are the followed accounts that don't follow back, in the order followed. */
    public SortedUsersApiResponse(List<User> followers, List<User> following) {
        this.followers = new ArrayList<>(followers);
        this.following = new ArrayList<>(following);
        this.unfollowers = new ArrayList<>(following);
        this.unfollowers.removeAll(followers);
    }

    public List<User> getFollowers() {
        return followers;
    }

    public List<User> getUnfollowers() {
        return unfollowers;
    }

    public boolean isFollowing(User user) {
        return following.contains(user);
    }

    public void unfollow(User user) {
        following.remove(user);
        unfollowers.remove(user);
    }
}
