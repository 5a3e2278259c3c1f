/*
 * Drives the position event channel through Dart with Robolectric's location manager. Listening
 * without fine location permission answers with a PERMISSION_DENIED error. With permission and GPS
 * on, each simulated fix arrives as a map until the stream is cancelled.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import br.com.syvovex.syvovex.Dart;
import br.com.syvovex.syvovex.MainActivity;

import com.baseflow.geolocator.GeolocatorLocationService;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationStreamTest {
    private final LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);

    private void feed(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        shadowOf(manager).simulateLocation(location);
        // The looper is idled so that anything the fix posted to the main thread runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void positionsReachTheChannelOnlyWithPermissionAndUntilCancel() {
        Application app = RuntimeEnvironment.getApplication();
        // Binding the geolocator service resolves to this service's own binder, so the plugin
        // connects inside the test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GeolocatorLocationService.class),
                Robolectric.setupService(GeolocatorLocationService.class).onBind(null));
        Dart dart = new Dart();
        assertEquals(List.of("error PERMISSION_DENIED"), dart.listen(MainActivity.CANAL_POSICAO, null));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<Object> events = dart.listen(MainActivity.CANAL_POSICAO, null);
        feed(-23.5);
        assertEquals(-23.5, (Double) ((Map<?, ?>) events.get(0)).get("latitude"), 1e-9);
        dart.messenger.cancel(MainActivity.CANAL_POSICAO, null);
        // After cancel this fix produces nothing, leaving only the first event.
        feed(-22.9);
        assertEquals(1, events.size());
    }
}
