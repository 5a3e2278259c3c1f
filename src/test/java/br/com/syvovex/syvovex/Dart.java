/*
 * Drives MainActivity from the Dart end of its channels in tests. Each Dart builds and sets up its
 * own activity and keeps the engine's Dart executor as its messenger. call and listen send through
 * that messenger, then idle the main looper so work the handlers posted runs before the result is
 * read. One Collector class gathers replies and events alike, so tests compare plain values.
 */
package br.com.syvovex.syvovex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Plays the Flutter side in tests: starts MainActivity and talks over the channels it registers. */
public final class Dart {
    public static final String NOT_IMPLEMENTED = "not implemented";
    /**
     * Field initializers run per instance, so every new Dart means a fresh activity taken through
     * setup().
     */
    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor();

    /** The reply, after the main looper ran what the call posted; an error as "error CODE". */
    public Object call(String channel, String method, Object arguments) {
        Collector replies = new Collector();
        messenger.invokeMethod(channel, method, arguments, replies);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one reply is required: none means the handler never answered, and two means it
        // answered twice.
        if (replies.size() != 1) {
            throw new AssertionError("replies: " + replies);
        }
        return replies.get(0);
    }

    /** Listens on an event channel; the list fills with the events, an error as "error CODE". */
    public List<Object> listen(String channel, Object arguments) {
        Collector events = new Collector();
        messenger.listen(channel, arguments, events);
        shadowOf(Looper.getMainLooper()).idle();
        return events;
    }

    /** Keeps what comes back on a channel: replies or events. */
    private static final class Collector extends ArrayList<Object> implements MethodChannel.Result, EventChannel.EventSink {
        @Override
        public void success(Object value) {
            add(value);
        }

        @Override
        public void error(String code, String message, Object details) {
            add("error " + code);
        }

        @Override
        public void notImplemented() {
            add(NOT_IMPLEMENTED);
        }

        /**
         * The end of a stream adds nothing, so a listen result holds only events and errors.
         */
        @Override
        public void endOfStream() {
        }
    }
}
