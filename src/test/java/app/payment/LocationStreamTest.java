package app.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import br.com.syvovex.syvovex.MainActivity;

import com.baseflow.geolocator.GeolocatorLocationService;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationStreamTest {
    private final List<Object> events = new ArrayList<>();
    private final EventChannel.EventSink sink = new EventChannel.EventSink() {
        public void success(Object event) { events.add(event); }
        public void error(String code, String message, Object details) { events.add(code); }
        public void endOfStream() {}
    };

    private BinaryMessenger start(Application app) {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GeolocatorLocationService.class),
                Robolectric.setupService(GeolocatorLocationService.class).onBind(null));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFlutterEngine().getDartExecutor();
    }

    private void feed(LocationManager manager, double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(-46.6);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void positionsReachTheSinkUntilCancel() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BinaryMessenger messenger = start(app);

        messenger.listen(MainActivity.CANAL_POSICAO, null, sink);
        feed(manager, -23.5);
        assertEquals(1, events.size());
        Map<?, ?> position = (Map<?, ?>) events.get(0);
        assertEquals(-23.5, (Double) position.get("latitude"), 1e-9);
        assertEquals(-46.6, (Double) position.get("longitude"), 1e-9);

        messenger.cancel(MainActivity.CANAL_POSICAO, null);
        feed(manager, -22.9);
        assertEquals(1, events.size());
    }

    @Test
    public void withoutPermissionTheSinkGetsPermissionDenied() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        start(app).listen(MainActivity.CANAL_POSICAO, null, sink);
        assertEquals(List.of(a0.d_2.b(5)), events);
    }
}
