/*
 * Answers Flutter method calls for the host activity, with the handled method picked by mode. Mode
 * 0 handles "bluetooth": it passes a permission list chosen by SDK level to a.a_2.L, guarded by
 * the activity's lockEnabled flag, and always replies null. Any other mode handles "androidId" and
 * replies the Settings.Secure android_id string. Any other method name gets notImplemented.
 */
package app.payment;

import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import br.com.syvovex.syvovex.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

public final class ActivityChannelHandler implements MethodCallHandler {
    public final int mode;
    public final MainActivity activity;

    public ActivityChannelHandler(final MainActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(final MethodCall call, final Result result) {
        final int mode = this.mode;
        final MainActivity activity = this.activity;
        switch (mode) {
            case 0: {
                if (call.method.equals("bluetooth")) {
                    // lockEnabled is set before the call and cleared in finally, even when the
                    // call throws. A "bluetooth" call that finds it already true skips the request
                    // but still replies null.
                    if (!activity.lockEnabled) {
                        activity.lockEnabled = true;
                        try {
                            // API 31 and above passes BLUETOOTH_CONNECT and BLUETOOTH_SCAN; lower
                            // levels pass only ACCESS_FINE_LOCATION.
                            a.a_2.L(activity, (Build.VERSION.SDK_INT >= 31) ? new String[] { "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN" } : new String[] { "android.permission.ACCESS_FINE_LOCATION" }, 4801);
                        }
                        catch (final Exception ex) {
                            Log.e("CaixaApp", "Não deu para pedir Bluetooth", ex);
                        }
                        finally {
                            activity.lockEnabled = false;
                        }
                    }
                    result.success(null);
                    return;
                }
                result.notImplemented();
                return;
            }
            default: {
                if (call.method.equals("androidId")) {
                    result.success(Settings.Secure.getString(activity.getContentResolver(), "android_id"));
                    return;
                }
                result.notImplemented();
                return;
            }
        }
    }
}
