// Stand-in for the Firebase messaging plugin's background service: x is its background executor
// (b: the Dart side has started; delivered: the intents handed to the Dart side), w the intents
// queued until it starts.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FlutterFirebaseMessagingBackgroundService extends a_2 {
    public static final BackgroundExecutor x = new BackgroundExecutor();
    public static final List<Intent> w = new LinkedList<>();

    public static final class BackgroundExecutor {
        public final AtomicBoolean b = new AtomicBoolean();
        public final List<Intent> delivered = new ArrayList<>();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
