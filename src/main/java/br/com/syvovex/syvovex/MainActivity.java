package br.com.syvovex.syvovex;

import kiosk.KioskHelper;
import kiosk.LegacyInsetsController;
import kiosk.OreoInsetsController;
import kiosk.R30InsetsController;
import kiosk.R35InsetsController;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;

import insets.WindowInsetsHelper;

import base.BaseActivity;

import ui.WindowController;

public final class MainActivity extends BaseActivity {
  public static final int DEFAULT_FLAGS = 0;
  public boolean lockEnabled;

  /**
   * Trava o totem ao voltar para a tela, se o app for device owner, o totem
   * estiver ligado e o modo lock task ainda não estiver ativo.
   */
  @Override
  public final void onResume() {
    super.onResume();
    DevicePolicyManager dpm =
        (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
    // Without device owner rights the kiosk lock is skipped entirely.
    if (!dpm.isDeviceOwnerApp(getPackageName())) {
      return;
    }
    // The Flutter shared_preferences plugin writes into this file with a "flutter." key prefix. A
    // missing key counts as totem off.
    if (!getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        .getBoolean("flutter.totem_ligado", false)) {
      return;
    }
    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    // Only lock when lock task is not already active, so returning to the screen does not lock
    // again.
    if (am.getLockTaskModeState() == ActivityManager.LOCK_TASK_MODE_NONE) {
      KioskHelper.setStatusBarLocked(this, true);
      KioskHelper.setHomeButtonLocked(this, true);
      // startLockTask can throw. The error is only logged, so the screen still opens unlocked.
      try {
        startLockTask();
      } catch (Exception e) {
        Log.e("Quiosque", "Totem não travou na abertura", e);
      }
    }
  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Runs each time focus comes back, so the system bars are hidden again after they reappear.
    if (hasFocus && WindowInsetsHelper.enabled) {
      Window rawWindow = getWindow();
      View decorView = getWindow().getDecorView();
      WindowInsetsHelper helper = new WindowInsetsHelper(decorView);
      int api = Build.VERSION.SDK_INT;
      WindowController controller;
      // API ranges are 35 and up, 30 to 34, 26 to 29, and below 26.
      if (api >= 35) {
        controller = new R35InsetsController(rawWindow, helper);
      } else if (api >= 30) {
        controller = new R30InsetsController(rawWindow, helper);
      } else if (api >= 26) {
        controller = new OreoInsetsController(rawWindow, helper);
      } else {
        controller = new LegacyInsetsController(rawWindow, helper);
      }
      controller.hideSystemBars();
      controller.setImmersiveMode();
    }
  }
}
