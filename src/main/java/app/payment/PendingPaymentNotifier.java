/*
 * One-argument callback that reports a payment still in progress. It pairs the given reason with
 * the stored id and cents, fixes "situacao" to "esperando", and posts a HostCallback of kind 6
 * through the terminal handler's Handler.
 */
package app.payment;

import android.os.Handler;

import kotlin.Pair;

import kotlin.Unit;

import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import task.HostCallback;

public final class PendingPaymentNotifier implements Function1 {
    public final TerminalChannelHandler host;
    public final String paymentId;
    public final long amountCents;

    public PendingPaymentNotifier(TerminalChannelHandler terminalChannelHandler, String str, long j) {
        this.host = terminalChannelHandler;
        this.paymentId = str;
        this.amountCents = j;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // Unlike the finished-payment notifier, this leaves the handler's activity field untouched
        // and sends no card data.
        Map<String, ? extends Object> mapOf = MapsKt.mapOf(new Pair("id", this.paymentId), new Pair("situacao", "esperando"), new Pair("centavos", Long.valueOf(this.amountCents)), new Pair("motivo", str));
        ((Handler) this.host.handler).post(new HostCallback(6, this.host, mapOf));
        return Unit.INSTANCE;
    }
}
