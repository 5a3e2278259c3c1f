// Stand-in for Flutter's text input plugin: the view it serves, the input method manager, the
// current input target, configuration and editing state that UsbPrinterHandler's text input calls
// work on.
package io.flutter.plugin.editing;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

public class l_2 {
    public final View a;
    public final InputMethodManager b;
    public final AutofillManager c;
    /** The input target: type 1 none, 2 a framework client, 3 a platform view. */
    public k_2 e = new k_2(1, 0);
    public u8.k_2 f;
    public g_2 h;
    /** A restart of the input method is pending. */
    public boolean i;
    public Boolean p;
    /** The last editor rect, in pixels. */
    public Rect m;
    /** The last editing state received. */
    public u8.m o;

    public l_2(View view) {
        a = view;
        b = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        c = android.os.Build.VERSION.SDK_INT >= 26 ? view.getContext().getSystemService(AutofillManager.class) : null;
        h = new g_2(null, view);
    }

    /** Clears the current client: stops listening to its state and drops its target and rect. */
    public void e() {
        h.e(this);
        f = null;
        e = new k_2(1, 0);
        m = null;
    }

    /** Tells autofill that the view's value changed when the configuration takes part in autofill. */
    public void f(u8.k_2 configuration) {
        if (c != null && configuration != null && configuration.j != null) {
            c.notifyValueChanged(a);
        }
    }
}
