// Stand-in for the geolocator plugin's permission manager: reads the app's location permission
// status (0 denied, 3 while the app is in use, 4 always).
package g2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.Arrays;
import java.util.List;

public final class a_2 {
    private static final String FINE = "android.permission.ACCESS_FINE_LOCATION";
    private static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";

    public static int a(final Context context) throws e2.b_2 {
        final String[] requested;
        try {
            requested = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        }
        catch (final PackageManager.NameNotFoundException ex) {
            throw new e2.b_2();
        }
        final List<String> declared = requested == null ? List.of() : Arrays.asList(requested);
        if (!declared.contains(FINE) && !declared.contains(COARSE)) {
            throw new e2.b_2();
        }
        if (!granted(context, FINE) && !granted(context, COARSE)) {
            return 0;
        }
        return Build.VERSION.SDK_INT < 29 || granted(context, "android.permission.ACCESS_BACKGROUND_LOCATION") ? 4 : 3;
    }

    private static boolean granted(final Context context, final String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
