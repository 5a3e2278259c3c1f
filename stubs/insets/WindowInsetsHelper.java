// Stand-in for AndroidX core's SoftwareKeyboardControllerCompat, which the insets controllers are
// built with, under another name.
package insets;

import android.view.View;

public final class WindowInsetsHelper {
    /** Read by MainActivity before it hides the system bars; nothing turns it off. */
    public static boolean enabled = true;
    public final View view;

    public WindowInsetsHelper(View view) {
        this.view = view;
    }
}
