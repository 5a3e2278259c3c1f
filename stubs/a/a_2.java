// Stand-in for AndroidX core's ActivityCompat/ContextCompat permission calls: hands on to the
// platform's own permission request and check.
package a;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public final class a_2 {
    private a_2() {
    }

    /** Asks Android for the permissions, as Activity.requestPermissions does. */
    public static void L(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /** The permission's status for this app: 0 granted, -1 denied. */
    public static int d(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
