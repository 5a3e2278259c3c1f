/*
 * Two-argument callback taking a success flag and an error string. It forwards them to a Flutter
 * Result by posting a CallbackRunnable on the terminal handler's Handler, so the Result is
 * answered on that Handler's thread. The kind maps onto the runnable's kind: 0 becomes 1, 1
 * becomes 2, and anything else becomes 0.
 */
package app.payment;

import android.os.Handler;

import kotlin.Unit;

import io.flutter.plugin.common.MethodChannel.Result;

import kotlin.jvm.functions.Function2;

public final class ResultDispatcher implements Function2 {
    public final int kind;
    public final TerminalChannelHandler host;
    public final Result callback;

    public ResultDispatcher(TerminalChannelHandler host, Result callback, int kind) {
        this.kind = kind;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // The cast and unboxing throw on a null first argument instead of treating it as false.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        String str = (String) obj2;
        switch (i) {
            case 0:
                ((Handler) this.host.handler).post(new CallbackRunnable(this.callback, booleanValue, str, 1));
                break;
            case 1:
                ((Handler) this.host.handler).post(new CallbackRunnable(this.callback, booleanValue, str, 2));
                break;
            default:
                ((Handler) this.host.handler).post(new CallbackRunnable(this.callback, booleanValue, str, 0));
                break;
        }
        return Unit.INSTANCE;
    }
}
