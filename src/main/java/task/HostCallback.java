/*
 * Runs a delivery chosen by kind on the main thread; every kind other than 6 does nothing.
 */
package task;

import app.payment.TerminalChannelHandler;

import io.flutter.plugin.common.EventChannel;

/**
 * Posted to the main looper. Kind 6 sends the map to the card terminal channel's event sink; after
 * onCancel there is no sink and the event is dropped.
 */
public final class HostCallback implements Runnable {
    public final int kind;
    public final Object host;
    public final Object value;

    public HostCallback(int kind, Object host, Object value) {
        this.kind = kind;
        this.host = host;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 6) {
            // The sink is read when the task runs, not when it is posted, so a cancel that lands
            // in between still drops the value.
            EventChannel.EventSink sink = (EventChannel.EventSink) ((TerminalChannelHandler) host).sink;
            if (sink != null) {
                sink.success(value);
            }
        }
    }
}
