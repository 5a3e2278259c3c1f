/*
 * Three-argument callback that reports a finished payment to the terminal handler. The arguments
 * are a status string, a reason string and a card map. It clears the handler's activity field,
 * then merges the stored id and cents with those arguments into one event map. It posts a
 * HostCallback of kind 6 with that map to the handler's Handler, so delivery runs on that
 * Handler's thread rather than the caller's.
 */
package app.payment;

import android.os.Handler;

import kotlin.Pair;

import kotlin.Unit;

import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.jvm.functions.Function3;

import task.HostCallback;

public final class PaymentResultNotifier implements Function3 {
    public final TerminalChannelHandler host;
    public final String paymentId;
    public final long amountCents;

    public PaymentResultNotifier(TerminalChannelHandler terminalChannelHandler, String str, long j) {
        this.host = terminalChannelHandler;
        this.paymentId = str;
        this.amountCents = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        String str = (String) obj;
        String str2 = (String) obj2;
        Map<String, ? extends Object> map = (Map) obj3;
        TerminalChannelHandler terminalChannelHandler = this.host;
        terminalChannelHandler.activity = null;
        // "bandeira" is read out of the card map and the whole map is also sent as "cartao", so a
        // null third argument throws here before anything is posted.
        Map<String, ? extends Object> mapOf = MapsKt.mapOf(new Pair("id", this.paymentId), new Pair("situacao", str), new Pair("centavos", Long.valueOf(this.amountCents)), new Pair("motivo", str2), new Pair("bandeira", map.get("bandeira")), new Pair("cartao", map));
        ((Handler) terminalChannelHandler.handler).post(new HostCallback(6, terminalChannelHandler, mapOf));
        return Unit.INSTANCE;
    }
}
