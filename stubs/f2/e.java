// Stand-in for the geolocator plugin's geolocation manager: keeps the running clients and makes
// new ones. Without Play services every client uses LocationManager, forced or not.
package f2;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public final class e {
    public final CopyOnWriteArrayList<g_2> a = new CopyOnWriteArrayList<>();

    public static g_2 a(final Context context, final boolean forceLocationManager, final j_2 options) {
        return new g_2(context, options);
    }
}
