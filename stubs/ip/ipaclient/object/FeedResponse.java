// Stand-in: one page of the account's feed from the ip.ipaclient stand-in; next_max_id is null
// on the last page.
package ip.ipaclient.object;

import java.util.List;

public class FeedResponse {

    private List<Item> items;
    private String next_max_id;

    public FeedResponse(List<Item> items, String nextMaxId) {
        this.items = items;
        this.next_max_id = nextMaxId;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getNext_max_id() {
        return next_max_id;
    }
}
