// Stand-in for AndroidX core's WindowInsetsControllerCompat.Impl20: the bars through the decor
// view's system UI visibility flags.
package kiosk;

import android.view.View;
import android.view.Window;

import insets.WindowInsetsHelper;

import ui.WindowController;

public class LegacyInsetsController implements WindowController {
    private final Window window;

    public LegacyInsetsController(Window window, WindowInsetsHelper helper) {
        this.window = window;
    }

    @Override
    public void hideSystemBars() {
        setFlags(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, 0);
    }

    /** The bars come back for a while on a swipe from the edge. */
    @Override
    public void setImmersiveMode() {
        setFlags(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    private void setFlags(int set, int clear) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility((decor.getSystemUiVisibility() | set) & ~clear);
    }
}
