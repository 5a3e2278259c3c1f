// Stand-in for an RPC call status: a code and an optional description.
package rpc;

public final class CallStatus {
    public static final CallStatus ok = new CallStatus("OK", null);
    public static final CallStatus closed = new CallStatus("UNAVAILABLE", null);

    public final String code;
    public final String description;

    private CallStatus(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public CallStatus withDescription(String text) {
        return new CallStatus(code, text);
    }
}
