/*
 * Drives the printer channel with shadowed USB classes: list devices, print, and check or ask for
 * permission. Only devices with a bulk OUT endpoint are listed, and a print is split into bulk
 * transfers. Permission requests go to the shadow manager, which grants and then answers twice.
 * Each test instance has its own Dart.
 */
package app.payment;

import static br.com.syvovex.syvovex.MainActivity.CANAL_IMPRESSORA;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import br.com.syvovex.syvovex.Dart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;

@RunWith(RobolectricTestRunner.class)
public class UsbPrinterTest {
    @Implements(UsbDeviceConnection.class)
    public static class RecordingConnection extends ShadowUsbDeviceConnection {
        /**
         * Static so that the shadow, created by Robolectric, and the test see the same list;
         * returning length reports the whole chunk as sent.
         */
        static final List<String> sent = new ArrayList<>();

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            sent.add(new String(buffer, 0, length));
            return length;
        }
    }

    // The user grants; the broadcast comes back twice.
    @Implements(UsbManager.class)
    public static class GrantingUsbManager extends ShadowUsbManager {
        @Implementation
        protected void requestPermission(UsbDevice device, PendingIntent intent) throws Exception {
            // Fails the test if the handler asks again for a device it already has.
            if (hasPermission(device)) throw new AssertionError("asked for a granted device");
            addOrUpdateUsbDevice(device, true);
            intent.send();
            // The second broadcast checks that one request is answered only once.
            intent.send();
        }
    }

    static final String EPSON = "/dev/bus/usb/001/002", TM = "/dev/bus/usb/001/003";
    final Dart dart = new Dart();

    Object call(String method, Object arguments) {
        return dart.call(CANAL_IMPRESSORA, method, arguments);
    }

    // One bulk endpoint reporting packet size 0.
    static UsbInterface iface(int interfaceClass, int address) {
        UsbInterface usbInterface = new UsbInterface(0, 0, null, interfaceClass, 0, 0);
        // Endpoint type 2 is bulk, and the address picks the direction: with bit 7 set the
        // endpoint is IN.
        usbInterface.setEndpoints(new UsbEndpoint[] {new UsbEndpoint(address, 2, 0, 0)});
        return usbInterface;
    }

    static UsbDevice device(String name, UsbInterface... interfaces) {
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(interfaces);
        // Vendor 1 and product 2 show up as vid and pid; the product name is null, so the list
        // shows Impressora USB.
        return new UsbDevice.Builder(name, 1, 2, 0, 0, 0, "Epson", null, "1.0", new UsbConfiguration[] {config},
                null, false, false, false, false, false).build(new IUsbSerialReader.Default());
    }

    @Test
    @Config(shadows = {RecordingConnection.class, GrantingUsbManager.class})
    public void listsAsksAndPrints() {
        ShadowUsbManager usb = shadowOf(dart.activity.getSystemService(UsbManager.class));
        // Both have bulk OUT; the printer-class one must win.
        usb.addOrUpdateUsbDevice(device(EPSON, iface(255, 0x01), iface(7, 0x02)), true);
        usb.addOrUpdateUsbDevice(device(TM, iface(3, 0x81)), false); // no bulk OUT
        // TM is missing because 0x81 is an IN endpoint; EPSON was added with permission, so
        // autorizada is true.
        assertEquals(List.of(Map.of("id", EPSON, "nome", "Impressora USB", "fabricante", "Epson", "vid", 1, "pid", 2,
                "declarada", true, "autorizada", true)), call("listar", null));

        String text = "0123456789".repeat(15);
        // Empty bytes are refused with a message, TM's single byte is refused because TM lacks
        // permission, and a successful print returns null.
        assertEquals("Não havia nada para imprimir.", call("imprimir", Map.of("id", EPSON, "bytes", new byte[0])));
        assertEquals("O Android ainda não liberou esta impressora.", call("imprimir", Map.of("id", TM, "bytes", new byte[1])));
        assertEquals(null, call("imprimir", Map.of("id", EPSON, "bytes", text.getBytes())));
        // The endpoint reports packet size 0, yet the 150 bytes go out as 64, 64 and 22.
        assertEquals(List.of(text.substring(0, 64), text.substring(64, 128), text.substring(128)), RecordingConnection.sent);

        // EPSON was added granted and is not asked again, TM was not granted, and an unknown path
        // answers false without asking.
        assertEquals(true, call("temPermissao", Map.of("id", EPSON)));
        assertEquals(false, call("temPermissao", Map.of("id", TM)));
        assertEquals(true, call("pedirPermissao", Map.of("id", EPSON)));
        assertEquals(false, call("pedirPermissao", Map.of("id", "/dev/bus/usb/009/009")));
        // Answered once, from the broadcast (else Dart.call fails).
        assertEquals(true, call("pedirPermissao", Map.of("id", TM)));
    }
}
