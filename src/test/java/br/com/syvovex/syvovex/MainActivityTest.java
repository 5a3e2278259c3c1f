/*
 * Checks through Dart how MainActivity answers on its channels: every method channel has a handler
 * once the activity starts, the Bluetooth permission request is made or skipped, and the device id
 * comes back.
 */
package br.com.syvovex.syvovex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startRegistersEveryMethodChannel() {
        Dart dart = new Dart();
        // With no reader or printer set up, disponivel answers false and listar an empty list; the
        // last two methods only need to reply at all, since Dart.call throws when no reply comes.
        assertEquals(Boolean.FALSE, dart.call(MainActivity.CANAL_MAQUININHA, "disponivel", null));
        assertEquals(Collections.emptyList(), dart.call(MainActivity.CANAL_IMPRESSORA, "listar", null));
        assertEquals(Dart.NOT_IMPLEMENTED, dart.call(MainActivity.CANAL_PERMISSAO, "androidId", null));
        assertEquals(Dart.NOT_IMPLEMENTED, dart.call(MainActivity.CANAL_APARELHO, "bluetooth", null));
    }

    @Test
    public void bluetoothAsksForItsPermissions() {
        Dart dart = new Dart();
        // A call while a request is running skips the request.
        dart.activity.lockEnabled = true;
        assertNull(dart.call(MainActivity.CANAL_PERMISSAO, "bluetooth", null));
        assertNull(shadowOf(dart.activity).getLastRequestedPermission());
        dart.activity.lockEnabled = false;
        assertNull(dart.call(MainActivity.CANAL_PERMISSAO, "bluetooth", null));
        // Once lockEnabled is cleared, the request goes out with code 4801 and both Bluetooth
        // permissions in this order; the reply is still null.
        assertEquals(4801, shadowOf(dart.activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"},
                shadowOf(dart.activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void androidIdAnswersTheDeviceId() {
        Dart dart = new Dart();
        Settings.Secure.putString(dart.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", dart.call(MainActivity.CANAL_APARELHO, "androidId", null));
    }
}
