// Stand-in for the geolocator plugin's location service: holds the location manager and client,
// the foreground notification and the wake/wifi locks, and hands itself out through its binder.
package com.baseflow.geolocator;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

public class GeolocatorLocationService extends Service {
    public boolean b;
    public int c;
    public int d;
    public Activity e;
    public f2.e f;
    public f2.g_2 v;
    public f2.a_2 y;
    private final LocalBinder binder = new LocalBinder();
    private PowerManager.WakeLock wakeLock;
    private WifiManager.WifiLock wifiLock;

    public final class LocalBinder extends Binder {
        public GeolocatorLocationService getLocationService() {
            return GeolocatorLocationService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        f = new f2.e();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        ++c;
        return binder;
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        --c;
        return false;
    }

    @Override
    public void onDestroy() {
        b();
        super.onDestroy();
    }

    /** Takes the locks the options ask for, after letting go of the ones held. */
    public void a(final f2.b_2 config) {
        b();
        if (config.wakeLock) {
            wakeLock = getSystemService(PowerManager.class).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "GeolocatorLocationService:WakeLock");
            wakeLock.acquire();
        }
        if (config.wifiLock) {
            wifiLock = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "GeolocatorLocationService:WifiLock");
            wifiLock.acquire();
        }
    }

    public void b() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        wakeLock = null;
        wifiLock = null;
    }
}
