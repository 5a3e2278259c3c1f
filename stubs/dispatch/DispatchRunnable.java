// Stand-in for the Firebase messaging plugin's main-thread runnable (kind 1, the only one used):
// hands the intent to the Dart side, then counts the waiting worker's latch down.
package dispatch;

import android.content.Intent;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.util.concurrent.CountDownLatch;

public final class DispatchRunnable implements Runnable {
    private final Intent intent;
    private final CountDownLatch latch;

    public DispatchRunnable(int kind, Intent intent, CountDownLatch latch) {
        this.intent = intent;
        this.latch = latch;
    }

    @Override
    public void run() {
        FlutterFirebaseMessagingBackgroundService.x.delivered.add(intent);
        latch.countDown();
    }
}
