package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import io.flutter.plugin.editing.g_2;
import io.flutter.plugin.editing.l_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAutofillManager;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.ArrayList;
import java.util.List;

import u8.j_2;
import u8.k_2;
import u8.m;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TextInputTest.CountingImm.class, TextInputTest.RecordingAutofill.class})
public class TextInputTest {
    /** Robolectric's shadows ignore these calls; these keep them. */
    @Implements(InputMethodManager.class)
    public static class CountingImm extends ShadowInputMethodManager {
        static int restarts;

        @Implementation
        protected void restartInput(View view) {
            restarts++;
        }
    }

    @Implements(AutofillManager.class)
    public static class RecordingAutofill extends ShadowAutofillManager {
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void commit() {
            calls.add("commit");
        }

        @Implementation
        protected void cancel() {
            calls.add("cancel");
        }
    }

    View view;
    l_2 plugin;
    UsbPrinterHandler handler;

    @Before
    public void setUp() {
        CountingImm.restarts = 0;
        RecordingAutofill.calls.clear();
        view = new View(RuntimeEnvironment.getApplication());
        plugin = new l_2(view);
        handler = new UsbPrinterHandler(plugin);
    }

    static k_2 config(m state) {
        return new k_2(new j_2(state));
    }

    @Test
    public void newClientReplacesTheOld() {
        handler.setTextInputClient(1, config(new m("velho", 0, 0)));
        g_2 old = plugin.h;
        plugin.m = new Rect(1, 2, 3, 4);
        plugin.i = false;
        m state = new m("novo", 0, 4);
        k_2 configuration = config(state);
        handler.setTextInputClient(7, configuration);

        assertSame(configuration, plugin.f);
        assertEquals(2, plugin.e.a);
        assertEquals(7, plugin.e.b);
        assertFalse(old.listeners.contains(plugin));
        assertNotSame(old, plugin.h);
        assertSame(state, plugin.h.state);
        assertSame(view, plugin.h.view);
        assertEquals(List.of(plugin), plugin.h.listeners);
        assertTrue(plugin.i);
        assertNull(plugin.m);
    }

    @Test
    public void editingStateRestartsWhenTheComposingRangeChanges() {
        handler.setTextInputClient(1, config(null));
        m first = new m("hello", 0, 3);
        handler.setEditingState(first);
        // The restart pending since the new client is done once.
        assertEquals(1, CountingImm.restarts);
        assertFalse(plugin.i);
        assertSame(first, plugin.o);
        assertSame(first, plugin.h.state);

        handler.setEditingState(new m("xhello", 1, 4)); // same "hel"
        assertEquals(1, CountingImm.restarts);
        handler.setEditingState(new m("xhal", 1, 4)); // "hal": same length, other text
        assertEquals(2, CountingImm.restarts);
        handler.setEditingState(new m("hallo", 0, 2)); // "ha": other length
        assertEquals(3, CountingImm.restarts);
        assertFalse(plugin.i);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void editorBoundsInPixels() {
        double[] translated = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 10.15, 20.2, 0, 1};
        handler.updateEditorBounds(10, 5, translated);
        // [10.15, 20.15] x [20.2, 25.2] at density 2: left/top truncated, right/bottom rounded up.
        assertEquals(new Rect(20, 40, 41, 51), plugin.m);

        // w = 0.1 x + 1: the right edge (x = 10) is divided by 2.
        double[] perspective = {1, 0, 0, 0.1, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
        handler.updateEditorBounds(10, 5, perspective);
        assertEquals(new Rect(0, 0, 10, 10), plugin.m);
    }

    @Test
    public void autofillCommitOrCancel() {
        handler.applyAutofillCommit(true);
        handler.applyAutofillCommit(false);
        assertEquals(List.of("commit", "cancel"), RecordingAutofill.calls);
    }
}
