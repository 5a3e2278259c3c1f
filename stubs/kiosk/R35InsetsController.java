// Stand-in for AndroidX core's WindowInsetsControllerCompat.Impl35: for hiding the bars it works
// as Impl30 does.
package kiosk;

import android.view.Window;

import insets.WindowInsetsHelper;

public class R35InsetsController extends R30InsetsController {
    public R35InsetsController(Window window, WindowInsetsHelper helper) {
        super(window, helper);
    }
}
