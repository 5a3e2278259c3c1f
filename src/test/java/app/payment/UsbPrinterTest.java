package app.payment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.IUsbSerialReader;
import android.os.Looper;

import br.com.syvovex.syvovex.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbPrinterTest.RecordingConnection.class)
public class UsbPrinterTest {
    /** Robolectric's connection shadow pipes the bytes away; this one also keeps each bulk transfer. */
    @Implements(UsbDeviceConnection.class)
    public static class RecordingConnection extends ShadowUsbDeviceConnection {
        static final List<byte[]> sent = new ArrayList<>();

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            sent.add(Arrays.copyOf(buffer, length));
            return length;
        }
    }

    static final String EPSON = "/dev/bus/usb/001/002", TM = "/dev/bus/usb/001/003", KEYBOARD = "/dev/bus/usb/001/004";

    MainActivity activity;
    ShadowUsbManager usb;
    UsbDevice tm;
    final List<Object> replies = new ArrayList<>();
    final MethodChannel.Result result = new MethodChannel.Result() {
        public void success(Object value) { replies.add(value); }
        public void error(String code, String message, Object details) { replies.add("error " + code); }
        public void notImplemented() { replies.add("notImplemented"); }
    };

    static UsbInterface iface(int id, int cls, UsbEndpoint... endpoints) {
        UsbInterface i = new UsbInterface(id, 0, null, cls, 0, 0);
        i.setEndpoints(endpoints);
        return i;
    }

    static UsbDevice device(String name, String product, String maker, UsbInterface... interfaces) {
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(interfaces);
        return new UsbDevice.Builder(name, 0x04b8, 0x0202, 0, 0, 0, maker, product, "1.0",
                new UsbConfiguration[] {config}, null, false, false, false, false, false).build(new IUsbSerialReader.Default());
    }

    Object call(String method, Map<String, Object> args) {
        replies.clear();
        activity.getFlutterEngine().getDartExecutor().invokeMethod(MainActivity.CANAL_IMPRESSORA, method, args, result);
        shadowOf(Looper.getMainLooper()).idle();
        return replies.isEmpty() ? "no reply" : replies.get(0);
    }

    @Before
    public void setUp() {
        RecordingConnection.sent.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        usb = shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE));
        UsbEndpoint bulkOut32 = new UsbEndpoint(0x01, 2, 32, 0), bulkOut0 = new UsbEndpoint(0x02, 2, 0, 0);
        UsbEndpoint bulkIn = new UsbEndpoint(0x81, 2, 64, 0), interruptIn = new UsbEndpoint(0x83, 3, 8, 10);
        // A vendor-class bulk OUT interface comes first; the printer-class one (packet size 0) must win.
        usb.addOrUpdateUsbDevice(device(EPSON, null, "Epson", iface(0, 255, bulkOut32), iface(1, 7, bulkIn, bulkOut0)), true);
        tm = device(TM, "TM-T20", "Epson", iface(0, 255, bulkOut32));
        usb.addOrUpdateUsbDevice(tm, false);
        usb.addOrUpdateUsbDevice(device(KEYBOARD, "Teclado", "Acme", iface(0, 3, interruptIn)), true);
    }

    @Test
    public void listsOnlyDevicesWithBulkOut() {
        assertEquals(Set.of(
                Map.of("id", EPSON, "nome", "Impressora USB", "fabricante", "Epson", "vid", 0x04b8, "pid", 0x0202,
                        "declarada", true, "autorizada", true),
                Map.of("id", TM, "nome", "TM-T20", "fabricante", "Epson", "vid", 0x04b8, "pid", 0x0202,
                        "declarada", false, "autorizada", false)),
                new HashSet<>((List<?>) call("listar", null)));
    }

    @Test
    public void permission() {
        assertEquals(true, call("temPermissao", Map.of("id", EPSON)));
        assertEquals(false, call("temPermissao", Map.of("id", TM)));
        assertEquals(false, call("temPermissao", Map.of("id", "/dev/bus/usb/009/009")));
        assertEquals(true, call("pedirPermissao", Map.of("id", EPSON)));
        assertEquals(false, call("pedirPermissao", Map.of("id", "/dev/bus/usb/009/009")));

        // Not granted yet: Android is asked and the reply waits for its broadcast, answered once.
        assertEquals("no reply", call("pedirPermissao", Map.of("id", TM)));
        usb.addOrUpdateUsbDevice(tm, true);
        Intent granted = new Intent("br.com.syvovex.syvovex.USB_PERMISSAO").setPackage(activity.getPackageName());
        activity.sendBroadcast(granted);
        activity.sendBroadcast(granted);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), replies);
    }

    @Test
    public void printsInPacketSizedChunks() {
        byte[] bytes = new byte[150];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        assertEquals(null, call("imprimir", Map.of("id", EPSON, "bytes", bytes)));
        // Printer-class interface, packet size 0 read as 64: 64 + 64 + 22.
        assertEquals(3, RecordingConnection.sent.size());
        assertArrayEquals(Arrays.copyOfRange(bytes, 0, 64), RecordingConnection.sent.get(0));
        assertArrayEquals(Arrays.copyOfRange(bytes, 64, 128), RecordingConnection.sent.get(1));
        assertArrayEquals(Arrays.copyOfRange(bytes, 128, 150), RecordingConnection.sent.get(2));

        assertEquals("Não havia nada para imprimir.", call("imprimir", Map.of("id", EPSON, "bytes", new byte[0])));
        assertEquals("O Android ainda não liberou esta impressora.", call("imprimir", Map.of("id", TM, "bytes", bytes)));
        assertEquals(3, RecordingConnection.sent.size());
    }
}
