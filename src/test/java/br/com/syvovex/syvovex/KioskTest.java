package br.com.syvovex.syvovex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import insets.WindowInsetsHelper;

import kiosk.LegacyInsetsController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KioskTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
    private final ActivityManager am = app.getSystemService(ActivityManager.class);
    private final ComponentName admin = new ComponentName(app, AdminDoTotem.class);

    private void totem(boolean on) {
        app.getSharedPreferences("FlutterSharedPreferences", 0).edit().putBoolean("flutter.totem_ligado", on).commit();
    }

    @Test
    public void resumeLocksTheTotemOnlyAsDeviceOwnerWithTheTotemOn() {
        totem(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(dpm).setDeviceOwner(admin);
        totem(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, am.getLockTaskModeState());
        assertArrayEquals(new String[0], dpm.getLockTaskPackages(admin));

        totem(true);
        dpm.setLockTaskFeatures(admin, DevicePolicyManager.LOCK_TASK_FEATURE_HOME
                | DevicePolicyManager.LOCK_TASK_FEATURE_GLOBAL_ACTIONS);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, am.getLockTaskModeState());
        assertArrayEquals(new String[] {app.getPackageName()}, dpm.getLockTaskPackages(admin));
        // The Home button goes off; the other lock task features stay.
        assertEquals(DevicePolicyManager.LOCK_TASK_FEATURE_GLOBAL_ACTIONS, dpm.getLockTaskFeatures(admin));

        // Coming back while already locked does not lock again.
        dpm.setLockTaskFeatures(admin, DevicePolicyManager.LOCK_TASK_FEATURE_HOME);
        controller.pause().resume();
        assertEquals(DevicePolicyManager.LOCK_TASK_FEATURE_HOME, dpm.getLockTaskFeatures(admin));
    }

    @Test
    public void focusHidesTheSystemBars() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Window window = controller.get().getWindow();
        View decor = window.getDecorView();
        assertTrue(decor.getRootWindowInsets().isVisible(WindowInsets.Type.statusBars()));
        controller.windowFocusChanged(true);
        assertFalse(decor.getRootWindowInsets().isVisible(WindowInsets.Type.statusBars()));
        assertFalse(decor.getRootWindowInsets().isVisible(WindowInsets.Type.navigationBars()));
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
                window.getInsetsController().getSystemBarsBehavior());

        // Below API 30 the same job goes through the decor view's flags.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
        LegacyInsetsController legacy = new LegacyInsetsController(window, new WindowInsetsHelper(decor));
        legacy.hideSystemBars();
        legacy.setImmersiveMode();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, decor.getSystemUiVisibility());
    }
}
