/*
 * Applies device-owner kiosk locks through DevicePolicyManager, always naming AdminDoTotem as the
 * admin component. Each call fetches the policy service anew from the given activity, so the
 * methods need no set-up and can be called in any order.
 */
package kiosk;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import br.com.syvovex.syvovex.AdminDoTotem;

/** The totem's locks; they need the app to be device owner with AdminDoTotem as its admin. */
public final class KioskHelper {
    private KioskHelper() {
    }

    public static void setStatusBarLocked(Activity activity, boolean locked) {
        policies(activity).setStatusBarDisabled(new ComponentName(activity, AdminDoTotem.class), locked);
    }

    /** Lets the app run in lock task mode, with the Home button off (locked) or on. */
    public static void setHomeButtonLocked(Activity activity, boolean locked) {
        DevicePolicyManager dpm = policies(activity);
        ComponentName admin = new ComponentName(activity, AdminDoTotem.class);
        // Replaces any earlier allow-list with this package alone; the method only permits and
        // tunes lock task, it never starts it.
        dpm.setLockTaskPackages(admin, new String[] {activity.getPackageName()});
        // Lock task features exist from API 28; before it lock task always hides Home.
        if (Build.VERSION.SDK_INT >= 28) {
            int features = dpm.getLockTaskFeatures(admin);
            // Only the Home bit changes: with HOME|NOTIFICATIONS set, locking leaves
            // NOTIFICATIONS, and unlocking restores both.
            dpm.setLockTaskFeatures(admin, locked
                    ? features & ~DevicePolicyManager.LOCK_TASK_FEATURE_HOME
                    : features | DevicePolicyManager.LOCK_TASK_FEATURE_HOME);
        }
    }

    private static DevicePolicyManager policies(Activity activity) {
        return (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }
}
