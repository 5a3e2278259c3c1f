/*
 * Delivers an outcome to a Flutter method-channel Result as a two-entry map keyed "ok" and "erro",
 * and is meant to be posted to a Handler as a Runnable. The kind field picks a switch branch, but
 * all three branches build and send the same map, so the output depends only on ok and error.
 */
package app.payment;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import io.flutter.plugin.common.MethodChannel.Result;

import java.util.Map;

public final class CallbackRunnable implements Runnable {
    /**
     * Set from the constructor's last argument: ResultDispatcher passes 1, 2 or 0, and values 0, 1
     * and any other number all behave identically in run.
     */
    public final int kind;
    public final Result callback;
    public final boolean ok;
    /**
     * Not checked for null here; it goes into the map under "erro" exactly as received.
     */
    public final String error;

    public CallbackRunnable(Result resultCallback, boolean z, String str, int i) {
        this.kind = i;
        this.callback = resultCallback;
        this.ok = z;
        this.error = str;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Map<String, ? extends Object> mapOf;
        switch (i) {
            case 0:
                mapOf = MapsKt.mapOf(new Pair("ok", Boolean.valueOf(this.ok)), new Pair("erro", this.error));
                this.callback.success(mapOf);
                return;
            case 1:
                mapOf = MapsKt.mapOf(new Pair("ok", Boolean.valueOf(this.ok)), new Pair("erro", this.error));
                this.callback.success(mapOf);
                return;
            default:
                mapOf = MapsKt.mapOf(new Pair("ok", Boolean.valueOf(this.ok)), new Pair("erro", this.error));
                this.callback.success(mapOf);
                return;
        }
    }
}
