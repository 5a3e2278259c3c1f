/*
 * Flutter host activity for a kiosk app. configureFlutterEngine wires each named channel to a
 * handler: permissao and aparelho share ActivityChannelHandler with different kinds, and one
 * TerminalChannelHandler serves both maquininha channels. The impressora channel goes to
 * UsbPrinterHandler, and a second TerminalChannelHandler streams posicao using the location
 * service once it binds. onResume re-enters lock task mode when the app is device owner and the
 * stored totem flag is on. onWindowFocusChanged hides the system bars with a controller chosen by
 * API level.
 */
package br.com.syvovex.syvovex;

import kiosk.KioskHelper;
import kiosk.LegacyInsetsController;
import kiosk.OreoInsetsController;
import kiosk.R30InsetsController;
import kiosk.R35InsetsController;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.Window;

import insets.WindowInsetsHelper;

import app.payment.ActivityChannelHandler;
import app.payment.PagBankBridgeFactory;
import app.payment.TerminalChannelHandler;
import app.payment.UsbPrinterHandler;

import base.BaseActivity;

import com.baseflow.geolocator.GeolocatorLocationService;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import ui.WindowController;

public final class MainActivity extends BaseActivity {
  public static final int DEFAULT_FLAGS = 0;
  public static final String CANAL_PERMISSAO = "syvovex/permissao";
  public static final String CANAL_APARELHO = "syvovex/aparelho";
  public static final String CANAL_MAQUININHA = "syvovex/maquininha";
  public static final String CANAL_MAQUININHA_EVENTOS = "syvovex/maquininha/eventos";
  public static final String CANAL_IMPRESSORA = "syvovex/impressora";
  public static final String CANAL_POSICAO = "syvovex/posicao";
  public boolean lockEnabled;

  @Override
  public void configureFlutterEngine(FlutterEngine flutterEngine) {
    super.configureFlutterEngine(flutterEngine);
    BinaryMessenger messenger = flutterEngine.getDartExecutor();
    // The second argument selects the behaviour of the shared handler class: 0 for permissao, 1
    // for aparelho.
    new MethodChannel(messenger, CANAL_PERMISSAO).setMethodCallHandler(new ActivityChannelHandler(this, 0));
    new MethodChannel(messenger, CANAL_APARELHO).setMethodCallHandler(new ActivityChannelHandler(this, 1));
    // PagBank gets its bridge factory; with Stone there is none and ThunkTask builds the Stone side.
    String maquininha = getString(R.string.maquininha);
    // The comparison is exact and case-sensitive, so a value such as "pagbank" also gets null; the
    // Stone key and Mercado Pago token are passed whichever terminal is configured.
    TerminalChannelHandler terminal = new TerminalChannelHandler(this, new PagBankBridgeFactory(this, 0), maquininha,
        getString(R.string.stone_key), getString(R.string.mercado_pago_token),
        "PagBank".equals(maquininha) ? new PagBankBridgeFactory(this, 1) : null);
    new MethodChannel(messenger, CANAL_MAQUININHA).setMethodCallHandler(terminal);
    // One handler object serves both method calls and the event stream, so state set through one
    // is visible to the other.
    new EventChannel(messenger, CANAL_MAQUININHA_EVENTOS).setStreamHandler(terminal);
    new MethodChannel(messenger, CANAL_IMPRESSORA).setMethodCallHandler(new UsbPrinterHandler(this)::handleMethodCall);
    TerminalChannelHandler posicao = new TerminalChannelHandler(new g2.a_2(), new f2.e());
    // context and activity are assigned after construction but before the stream handler is
    // registered below.
    posicao.context = this;
    posicao.activity = this;
    // Binding is asynchronous, so lazyState is only set once onServiceConnected runs, which can
    // happen after the posicao event channel is registered.
    bindService(new Intent(this, GeolocatorLocationService.class), new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder binder) {
        // A binder of any other type is ignored and leaves lazyState as it was.
        if (binder instanceof GeolocatorLocationService.LocalBinder) {
          GeolocatorLocationService service = ((GeolocatorLocationService.LocalBinder) binder).getLocationService();
          service.e = MainActivity.this;
          posicao.lazyState = service;
        }
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
        // Clearing on disconnect drops the reference to a service that is no longer bound.
        posicao.lazyState = null;
      }
    }, Context.BIND_AUTO_CREATE);
    new EventChannel(messenger, CANAL_POSICAO).setStreamHandler(posicao);
  }

  /**
   * Trava o totem ao voltar para a tela, se o app for device owner, o totem
   * estiver ligado e o modo lock task ainda não estiver ativo.
   */
  @Override
  public final void onResume() {
    super.onResume();
    DevicePolicyManager dpm =
        (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
    if (!dpm.isDeviceOwnerApp(getPackageName())) {
      return;
    }
    // Reads the preference file used by Flutter's shared_preferences plugin, whose keys carry the
    // "flutter." prefix; a missing key counts as off.
    if (!getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        .getBoolean("flutter.totem_ligado", false)) {
      return;
    }
    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    // Any state other than NONE, pinned included, skips the block, so startLockTask is not called
    // again on every resume.
    if (am.getLockTaskModeState() == ActivityManager.LOCK_TASK_MODE_NONE) {
      // These run before startLockTask, so they take effect even when it throws below.
      KioskHelper.setStatusBarLocked(this, true);
      KioskHelper.setHomeButtonLocked(this, true);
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
    // Reapplied only when focus is gained and the helper's static enabled flag is set; losing
    // focus does nothing.
    if (hasFocus && WindowInsetsHelper.enabled) {
      Window rawWindow = getWindow();
      View decorView = getWindow().getDecorView();
      WindowInsetsHelper helper = new WindowInsetsHelper(decorView);
      int api = Build.VERSION.SDK_INT;
      WindowController controller;
      // For example, API 33 fails the 35 check and gets R30InsetsController, API 28 gets
      // OreoInsetsController, and anything below 26 falls to the legacy controller.
      if (api >= 35) {
        controller = new R35InsetsController(rawWindow, helper);
      } else if (api >= 30) {
        controller = new R30InsetsController(rawWindow, helper);
      } else if (api >= 26) {
        controller = new OreoInsetsController(rawWindow, helper);
      } else {
        controller = new LegacyInsetsController(rawWindow, helper);
      }
      // A fresh controller is built each time focus returns; it hides the bars first and then sets
      // immersive mode.
      controller.hideSystemBars();
      controller.setImmersiveMode();
    }
  }
}
