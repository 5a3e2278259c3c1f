// Stand-in for Play services' base API client: connects, and disconnects with a reason.
package api;

public class BaseClient implements ApiClient {
    public boolean connected;
    public String reason;

    @Override
    public void connect() {
        connected = true;
    }

    public void disconnect(String reason) {
        connected = false;
        this.reason = reason;
    }
}
