// Stand-in: the signed-in account of the ip.ipaclient stand-in.
package ip.ipaclient.client;

public class Session {

    private long userId;

    public Session(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
