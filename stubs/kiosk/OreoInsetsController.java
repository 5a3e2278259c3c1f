// Stand-in for AndroidX core's WindowInsetsControllerCompat.Impl26: for hiding the bars it works
// as Impl20 does.
package kiosk;

import android.view.Window;

import insets.WindowInsetsHelper;

public class OreoInsetsController extends LegacyInsetsController {
    public OreoInsetsController(Window window, WindowInsetsHelper helper) {
        super(window, helper);
    }
}
