// Stand-in for Flutter's BinaryMessenger. It keeps the handlers registered by channel name and
// lets a caller play the Dart side: send a method call, or listen to and cancel an event stream.
// Messages are passed as objects; there is no binary codec.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    public final Map<String, Object> handlers = new HashMap<>();

    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Sends a call as the Dart side would; a channel with no method handler is not implemented. */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        Object handler = handlers.get(channel);
        if (handler instanceof MethodChannel.MethodCallHandler) {
            ((MethodChannel.MethodCallHandler) handler).onMethodCall(new MethodCall(method, arguments), result);
        } else {
            result.notImplemented();
        }
    }

    public void listen(String channel, Object arguments, EventChannel.EventSink events) {
        streamHandler(channel).onListen(arguments, events);
    }

    public void cancel(String channel, Object arguments) {
        streamHandler(channel).onCancel(arguments);
    }

    private EventChannel.StreamHandler streamHandler(String channel) {
        Object handler = handlers.get(channel);
        if (!(handler instanceof EventChannel.StreamHandler)) {
            throw new IllegalArgumentException("No stream handler on " + channel);
        }
        return (EventChannel.StreamHandler) handler;
    }
}
