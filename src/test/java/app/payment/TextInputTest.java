/*
 * Exercises UsbPrinterHandler's text input calls on a plugin built over a plain View, recording
 * input restarts and autofill commit or cancel through Robolectric shadows. The steps share one
 * plugin and run in order: switch client, push editing states, apply autofill, then set editor
 * bounds.
 */
package app.payment;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import io.flutter.plugin.editing.l_2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAutofillManager;
import org.robolectric.shadows.ShadowInputMethodManager;

import u8.j_2;
import u8.k_2;
import u8.m;

@RunWith(RobolectricTestRunner.class)
public class TextInputTest {
    /**
     * Static because Robolectric creates the shadow instances, which record here.
     */
    static final List<String> calls = new ArrayList<>();

    @Implements(InputMethodManager.class)
    public static class RecordingImm extends ShadowInputMethodManager {
        @Implementation
        protected void restartInput(View view) {
            calls.add("restart");
        }
    }

    @Implements(AutofillManager.class)
    public static class RecordingAutofill extends ShadowAutofillManager {
        @Implementation
        protected void commit() {
            calls.add("commit");
        }

        @Implementation
        protected void cancel() {
            calls.add("cancel");
        }
    }

    l_2 plugin = new l_2(new View(RuntimeEnvironment.getApplication()));
    UsbPrinterHandler handler = new UsbPrinterHandler(plugin);

    @Test
    @Config(qualifiers = "xhdpi", shadows = {RecordingImm.class, RecordingAutofill.class})
    public void clientSwitchEditingStateBoundsAndAutofill() {
        List<l_2> oldListeners = plugin.h.listeners;
        oldListeners.add(plugin);
        m state = new m("hello", 0, 3);
        handler.setTextInputClient(7, new k_2(new j_2(state)));
        assertEquals(7, plugin.e.b);
        assertEquals(List.of(), oldListeners);
        assertEquals(state, plugin.h.state);
        // The plugin leaves the listeners it was on and becomes the sole listener of the new
        // state.
        assertEquals(List.of(plugin), plugin.h.listeners);

        handler.setEditingState(state); // restart pending
        handler.setEditingState(new m("xhal", 1, 4)); // "hel" to "hal"
        handler.setEditingState(new m("hallo", 0, 2)); // to "ha"
        handler.setEditingState(new m("xhallo", 1, 3)); // same "ha"
        handler.applyAutofillCommit(true);
        handler.applyAutofillCommit(false);
        // Only three restarts, since the fourth state changes nothing the third had selected; true
        // commits autofill and false cancels it.
        assertEquals(List.of("restart", "restart", "restart", "commit", "cancel"), calls);

        // Density 2: floor left/top, ceil right/bottom
        handler.updateEditorBounds(10, 5, new double[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 10.15, 20.2, 0, 1});
        // Corners 10.15,20.2 and 20.15,25.2 times 2 give 20.3,40.4 and 40.3,50.4, so floor and
        // ceil yield 20,40,41,51.
        assertEquals(new Rect(20, 40, 41, 51), plugin.m);
        // w = 0.1 x + 1
        handler.updateEditorBounds(10, 5, new double[] {1, 0, 0, 0.1, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
        // Corner 10,0 has w 2 and maps to x 5; corner 0,5 keeps w 1 and y 5; the box 0..5 doubles
        // to 10.
        assertEquals(new Rect(0, 0, 10, 10), plugin.m);
    }
}
