// Stand-in for Play services' ConnectionResult: a status code, its resolution and message.
package connection;

public class ConnectionStatus {
    public final int code;
    public final Object resolution;
    public final Object message;

    public ConnectionStatus(int code, Object resolution, Object message) {
        this.code = code;
        this.resolution = resolution;
        this.message = message;
    }
}
