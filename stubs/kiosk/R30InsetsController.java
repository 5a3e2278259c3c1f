// Stand-in for AndroidX core's WindowInsetsControllerCompat.Impl30: the bars through the window's
// WindowInsetsController.
package kiosk;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import insets.WindowInsetsHelper;

import ui.WindowController;

public class R30InsetsController implements WindowController {
    private final WindowInsetsController controller;

    public R30InsetsController(Window window, WindowInsetsHelper helper) {
        controller = window.getInsetsController();
    }

    @Override
    public void hideSystemBars() {
        controller.hide(WindowInsets.Type.systemBars());
    }

    @Override
    public void setImmersiveMode() {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
