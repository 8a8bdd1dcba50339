// Stand-in: the status answer of the ip.ipaclient stand-in ("ok", or a failure with a message).
package ip.ipaclient.object;

public class Response {

    private String status;
    private String message;

    public Response(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
