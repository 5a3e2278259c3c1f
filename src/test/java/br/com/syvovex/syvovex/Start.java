/*
 * Replays a script of lines against the app. Set-up lines shape the Robolectric device (device
 * owner, Flutter preferences, permissions, paired Bluetooth devices, a USB printer, a GPS fix),
 * while call, listen and cancel lines go over the engine's messenger. messenger() creates the
 * activity only at the first channel line, so earlier set-up is in effect when MainActivity
 * starts, and later set-up changes the device under the running activity. Replies and events print
 * through Printer, and the looper is idled after every line so each line's output appears before
 * the next echo.
 */
package br.com.syvovex.syvovex;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.baseflow.geolocator.GeolocatorLocationService;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The host's start (README): launches MainActivity under Robolectric and, as the Flutter side
 * would, sends the channel calls of the file named by -Dcalls, printing each reply and event. Lines
 * before the first call set the simulated tablet; such lines may also come between calls.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Grows with each bluetooth line and is handed whole to the adapter, so earlier devices stay
     * paired.
     */
    private final Set<BluetoothDevice> paired = new HashSet<>();
    private MainActivity activity;

    @Test
    public void start() throws Exception {
        // Every tablet has its own id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
        // A bind to GeolocatorLocationService then receives the binder of this set-up instance,
        // through which the plugin can get the service object.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GeolocatorLocationService.class),
                Robolectric.setupService(GeolocatorLocationService.class).onBind(null));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // A limit of four keeps a JSON argument whole after call CHANNEL METHOD even when it
            // has spaces: call c m {"a": 1} gives w[3] = {"a": 1}.
            String[] w = line.split("\\s+", 4);
            switch (w[0]) {
                case "owner":
                    shadowOf(app.getSystemService(DevicePolicyManager.class)).setDeviceOwner(new ComponentName(app, AdminDoTotem.class));
                    break;
                case "pref":
                    // pref NAME BOOLEAN stores flutter.NAME as the shared_preferences plugin does;
                    // any word but true, in any case, stores false.
                    app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                            .putBoolean("flutter." + w[1], Boolean.parseBoolean(w[2])).commit();
                    break;
                case "grant":
                    shadowOf(app).grantPermissions(w[1]);
                    break;
                case "bluetooth":
                    BluetoothDevice device = ShadowBluetoothDevice.newInstance(w[2]);
                    shadowOf(device).setName(w[1]);
                    paired.add(device);
                    shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
                    shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setBondedDevices(paired);
                    break;
                case "usb":
                    // usb NAME VENDOR PRODUCT followed by allowed or any other word: builds one
                    // printer-class interface with a single bulk OUT endpoint at address 1 with
                    // 64-byte packets.
                    UsbEndpoint out = new UsbEndpoint(1, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
                    UsbInterface printer = new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_PRINTER, 1, 2);
                    printer.setEndpoints(new UsbEndpoint[] {out});
                    UsbConfiguration configuration = new UsbConfiguration(1, null, 0, 0);
                    configuration.setInterfaces(new UsbInterface[] {printer});
                    // The line is split again without a limit, because w would leave PRODUCT and
                    // the last word joined in w[3]; Integer.decode also takes hex, so 0x1234 gives
                    // 4660.
                    String[] usb = line.split("\\s+");
                    UsbDevice printerDevice = new UsbDevice.Builder(usb[1], Integer.decode(usb[2]), Integer.decode(usb[3]), 0, 0, 0,
                            null, null, "1.0", new UsbConfiguration[] {configuration}, null, false, false, false, false, false)
                            .build(new IUsbSerialReader.Default());
                    // The device is granted permission only when the fifth word is exactly
                    // allowed, and that word must be present.
                    shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(printerDevice, "allowed".equals(usb[4]));
                    break;
                case "location":
                    Location location = new Location(LocationManager.GPS_PROVIDER);
                    location.setLatitude(Double.parseDouble(w[1]));
                    location.setLongitude(Double.parseDouble(w[2]));
                    location.setTime(System.currentTimeMillis());
                    shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
                    break;
                case "call":
                    // call CHANNEL METHOD [JSON] passes the JSON through value(), or null when it
                    // is absent; the reply prints as reply CHANNEL METHOD: VALUE.
                    messenger().invokeMethod(w[1], w[2], w.length > 3 ? value(new JSONObject(w[3])) : null, new Printer("reply " + w[1] + " " + w[2]));
                    break;
                case "listen":
                    // Here the JSON starts at the third word, so the line is split again with a
                    // limit of three to keep it whole.
                    messenger().listen(w[1], w.length > 2 ? value(new JSONObject(line.split("\\s+", 3)[2])) : null, new Printer("event " + w[1]));
                    break;
                case "cancel":
                    messenger().cancel(w[1], null);
                    break;
                default:
                    // An unknown keyword stops the run rather than being skipped.
                    throw new IllegalArgumentException("Unknown line: " + line);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts MainActivity at the first call, after the lines that set up the tablet. */
    private BinaryMessenger messenger() {
        // setup() takes the activity through create, start and resume. Focus is then given, as
        // KioskTest does before checking the system bars, and the looper is idled so what those
        // steps posted runs before the report.
        if (activity == null) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.windowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idle();
            activity = controller.get();
            DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
            ComponentName admin = new ComponentName(app, AdminDoTotem.class);
            // Lock task packages and features are asked for only when the app is device owner;
            // otherwise the report shows [] and false.
            boolean owner = dpm.isDeviceOwnerApp(app.getPackageName());
            System.out.println("MainActivity started; lock task: "
                    + (app.getSystemService(ActivityManager.class).getLockTaskModeState() == ActivityManager.LOCK_TASK_MODE_LOCKED ? "on" : "off")
                    + "; lock task packages: " + (owner ? Arrays.toString(dpm.getLockTaskPackages(admin)) : "[]")
                    + "; Home button in lock task: " + (owner && (dpm.getLockTaskFeatures(admin) & DevicePolicyManager.LOCK_TASK_FEATURE_HOME) != 0));
        }
        return activity.getFlutterEngine().getDartExecutor();
    }

    /** Prints what comes back: the reply to a call, or the events of a stream. */
    private static final class Printer implements MethodChannel.Result, EventChannel.EventSink {
        /**
         * The prefix of every printed line, for example reply CHANNEL METHOD or event CHANNEL.
         */
        private final String what;

        Printer(String what) {
            this.what = what;
        }

        @Override
        public void success(Object value) {
            System.out.println(what + ": " + value);
        }

        @Override
        public void error(String code, String message, Object details) {
            // Unlike Dart's Collector, this prints the message too; details are dropped.
            System.out.println(what + ": error " + code + " " + message);
        }

        @Override
        public void notImplemented() {
            System.out.println(what + ": not implemented");
        }

        @Override
        public void endOfStream() {
            System.out.println(what + ": end");
        }
    }

    /** JSON as the Flutter codec hands it to Java: maps, lists, numbers; a "bytes" string as UTF-8 bytes. */
    private static Object value(Object json) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object item = object.get(key);
                map.put(key, key.equals("bytes") && item instanceof String ? ((String) item).getBytes(StandardCharsets.UTF_8) : value(item));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(value(((JSONArray) json).get(i)));
            }
            return list;
        }
        // JSONObject.NULL is org.json's marker for JSON null, so it becomes Java null here.
        return json == JSONObject.NULL ? null : json;
    }
}
