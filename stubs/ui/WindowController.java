// Stand-in for AndroidX core's WindowInsetsControllerCompat (its per-API Impl base), under another
// name: the two calls the kiosk makes.
package ui;

public interface WindowController {
    void hideSystemBars();

    void setImmersiveMode();
}
