// Stand-in for a Play services API client.
package api;

public interface ApiClient {
    void connect();
}
