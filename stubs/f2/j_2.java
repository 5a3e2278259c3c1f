// Stand-in for the geolocator plugin's location options, read from the Dart side's listen
// arguments (accuracy index, distanceFilter in meters, timeInterval in milliseconds).
package f2;

import java.util.Map;

public final class j_2 {
    /** Dart's accuracy high, best or bestForNavigation (indexes 3 to 5): GPS comes first. */
    public final boolean precise;
    public final long distanceFilter;
    public final long timeInterval;

    private j_2(final boolean precise, final long distanceFilter, final long timeInterval) {
        this.precise = precise;
        this.distanceFilter = distanceFilter;
        this.timeInterval = timeInterval;
    }

    public static j_2 a(final Map map) {
        final long accuracy = number(map, "accuracy", 4);
        return new j_2(accuracy >= 3 && accuracy <= 5, number(map, "distanceFilter", 0), number(map, "timeInterval", 0));
    }

    private static long number(final Map map, final String key, final long fallback) {
        final Object value = map == null ? null : map.get(key);
        return value == null ? fallback : ((Number) value).longValue();
    }
}
