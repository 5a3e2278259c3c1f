/*
 * Checks MainActivity's kiosk behaviour under Robolectric: it enters lock task mode at start only
 * when the totem_ligado preference is on, and it hides the system bars once the window has focus.
 */
package br.com.syvovex.syvovex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KioskTest {
    @Test
    public void resumeLocksTheTotemOnlyWithTheSettingOn() {
        Application app = RuntimeEnvironment.getApplication();
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        ComponentName admin = new ComponentName(app, AdminDoTotem.class);
        // Device ownership is set first so both activities could lock; with the preference still
        // unset, the first one must leave the lock task packages empty.
        shadowOf(dpm).setDeviceOwner(admin);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertArrayEquals(new String[0], dpm.getLockTaskPackages(admin));

        // Flutter's shared_preferences plugin keeps its keys in this file with a flutter. prefix,
        // so this is the native view of the Dart setting totem_ligado.
        app.getSharedPreferences("FlutterSharedPreferences", 0).edit().putBoolean("flutter.totem_ligado", true).commit();
        // HOME and KEYGUARD are on beforehand; the last assertion expects KEYGUARD alone, so
        // starting the activity must drop HOME and keep KEYGUARD.
        dpm.setLockTaskFeatures(admin, DevicePolicyManager.LOCK_TASK_FEATURE_HOME | DevicePolicyManager.LOCK_TASK_FEATURE_KEYGUARD);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, app.getSystemService(ActivityManager.class).getLockTaskModeState());
        // The app itself is the only package allowed in lock task.
        assertArrayEquals(new String[] {app.getPackageName()}, dpm.getLockTaskPackages(admin));
        assertEquals(DevicePolicyManager.LOCK_TASK_FEATURE_KEYGUARD, dpm.getLockTaskFeatures(admin));
    }

    @Test
    public void focusHidesTheSystemBars() {
        View decor = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true)
                .get().getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        assertFalse(insets.isVisible(WindowInsets.Type.statusBars()) || insets.isVisible(WindowInsets.Type.navigationBars()));
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
                decor.getWindowInsetsController().getSystemBarsBehavior());
    }
}
