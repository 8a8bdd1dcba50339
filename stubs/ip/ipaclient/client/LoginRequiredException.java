// Stand-in: thrown by the ip.ipaclient stand-in when no account is signed in.
package ip.ipaclient.client;

public class LoginRequiredException extends Exception {

    public LoginRequiredException(String message) {
        super(message);
    }
}
