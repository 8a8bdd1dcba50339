// Stand-in: a post of the account's feed as the ip.ipaclient stand-in keeps it.
package ip.ipaclient.object;

public class Item {

    private String id;
    private boolean has_liked;

    public String getId() {
        return id;
    }

    public boolean getHas_liked() {
        return has_liked;
    }

    public void setHas_liked(boolean hasLiked) {
        this.has_liked = hasLiked;
    }
}
