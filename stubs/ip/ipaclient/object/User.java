// Stand-in: an account of the social network as the ip.ipaclient stand-in reads it from its JSON
// account file (see ip.ipaclient.api.InstagramClient).
package ip.ipaclient.object;

public class User {

    private long pk;
    private String username;
    private String full_name;
    private String profile_pic_url;

    public long getPk() {
        return pk;
    }

    public String getUsername() {
        return username;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getProfile_pic_url() {
        return profile_pic_url;
    }

    /** Two users are the same account when their pk is. */
    @Override
    public boolean equals(Object o) {
        return o instanceof User && ((User) o).pk == pk;
    }

    @Override
    public int hashCode() {
        return (int) (pk ^ (pk >>> 32));
    }
}
