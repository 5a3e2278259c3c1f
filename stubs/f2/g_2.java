// Stand-in for the geolocator plugin's location client: position updates from Android's
// LocationManager on the main looper.
package f2;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public final class g_2 implements LocationListener {
    private final LocationManager manager;
    private final j_2 options;
    private d2.a_2 onPosition;

    g_2(final Context context, final j_2 options) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.options = options;
    }

    /** The activity is not needed by LocationManager. Error 2 when no provider is enabled. */
    public void e(final Activity activity, final d2.a_2 onPosition, final d2.a_2 onError) {
        this.onPosition = onPosition;
        final String first = options.precise ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        final String second = options.precise ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        final String provider = manager.isProviderEnabled(first) ? first : manager.isProviderEnabled(second) ? second : null;
        if (provider == null) {
            onError.a(2);
            return;
        }
        manager.requestLocationUpdates(provider, options.timeInterval, options.distanceFilter, this, Looper.getMainLooper());
    }

    public void d() {
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(final Location location) {
        onPosition.a(location);
    }
}
