// Stand-in: how InstagramClient.unfollowAsync (ip.ipaclient stand-in) reports, on the main thread.
package ip.ipaclient.callback;

import ip.ipaclient.object.Response;

public interface UnfollowCallback {

    /** The service answered. */
    void onResponse(Response response);

    /** The login is lost: no account is signed in. */
    void onStart();

    /** The service could not be reached (the account file can't be read or written). */
    void onFinish();

    /** Any other failure. */
    void onError(Exception e);

    void onFailure(Exception e);
}
