// Stand-in for the geolocator plugin's stream callbacks: kinds 0 and 2 send a position to the
// sink as a map, kinds 1 and 3 send an error code (see a0.d_2).
package d2;

import android.location.Location;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    private final EventChannel.EventSink sink;
    private final int kind;

    public a_2(final EventChannel.EventSink sink, final int kind) {
        this.sink = sink;
        this.kind = kind;
    }

    public void a(final Object value) {
        if (kind % 2 == 1) {
            final int code = (Integer) value;
            sink.error(a0.d_2.b(code), a0.d_2.a(code), null);
            return;
        }
        final Location location = (Location) value;
        final Map<String, Object> map = new HashMap<>();
        map.put("latitude", location.getLatitude());
        map.put("longitude", location.getLongitude());
        map.put("timestamp", location.getTime());
        map.put("accuracy", (double) location.getAccuracy());
        map.put("altitude", location.getAltitude());
        map.put("speed", (double) location.getSpeed());
        map.put("heading", (double) location.getBearing());
        sink.success(map);
    }
}
